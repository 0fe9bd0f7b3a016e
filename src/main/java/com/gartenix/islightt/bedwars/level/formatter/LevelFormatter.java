package com.gartenix.islightt.bedwars.level.formatter;

import com.gartenix.islightt.bedwars.level.config.LevelTier;

import net.gartenix.islightt.utils.StringUtils;

/**
 * Formatter service for level display and progress bars
 * Responsible for creating visual representations of level data
 */
public class LevelFormatter {
    
    /**
     * Formats the player's level into an appropriate tag based on their level
     * 
     * @param level The player's level
     * @return The formatted level tag with appropriate colors
     */
    public String formatLevelTag(long level) {
        LevelTier tier = LevelTier.getTierForLevel(level);
        
        // Levels of 1000 and above use the per-digit layout; LEGEND's own format string is not
        // used on this path.
        if (tier.isSpecialFormat() && level >= 1000) {
            // Special handling for Legend tier with 4-digit levels
            return formatSpecialLevelTag(level);
        }
        
        // Standard formatting for other tiers
        String format = tier.getFormat();
        // Only the first four digits are coloured on the special path, but here the whole number
        // replaces the placeholder.
        String formattedTag = format.replace("{0}", String.valueOf(level));
        return StringUtils.formatColors(formattedTag);
    }
    
    /**
     * Special formatter for Legend tier, coloring each of the first four digits
     */
    private String formatSpecialLevelTag(long level) {
        // Pad level to 4 digits if needed
        String levelStr = String.format("%04d", level);
        
        // The first three digits get their own colours and the rest share the fourth, so level
        // 12345 shows whole; "%04d" pads only values under 1000, which do not reach this method.
        return StringUtils.formatColors(
                "&c&kL&6&l" + levelStr.charAt(0) +
                "&e&l" + levelStr.charAt(1) +
                "&a&l" + levelStr.charAt(2) +
                "&d&l" + levelStr.substring(3) +
                "&b\u0ca0_\u0ca0&c&kL"
        );
    }
    
    /**
     * Creates a progress bar showing current level progress
     * Colors and displays based on the percentage of XP required for next level
     * 
     * @param currentExp Current player XP
     * @param requiredExp Required XP for next level
     * @return A formatted progress bar
     */
    public String createProgressBar(double currentExp, double requiredExp) {
        // Each bar stands for 10% of the required XP.
        final int maxBars = 10;
        StringBuilder progressBar = new StringBuilder();
        
        // Calculate progress percentage
        double percentage = currentExp >= requiredExp ? 
                100.0 : (currentExp * 100.0 / requiredExp);
        
        // Calculate number of bars to display progress
        int filledBars = (int) Math.round(percentage / 100.0 * maxBars);
        
        // Add filled bars (progress)
        if (filledBars > 0) {
            // Section-sign colour codes are written directly here, unlike the '&' codes converted
            // through StringUtils elsewhere.
            progressBar.append("§b");
            for (int i = 0; i < filledBars; i++) {
                progressBar.append("■");
            }
        }
        
        // Add empty bars (remaining)
        int emptyBars = maxBars - filledBars;
        // Checking the count avoids emitting a dangling colour code when the bar is full.
        if (emptyBars > 0) {
            progressBar.append("§7");
            for (int i = 0; i < emptyBars; i++) {
                progressBar.append("■");
            }
        }
        
        return progressBar.toString();
    }
}
