/*
 * Defines the team upgrades, each with a slot, name, icon spec, tier count, one price per tier and
 * description lines. getPrice reads a price by 1-based tier, and getDescription fills the {ownedN}
 * placeholders for a given tier: tiers already bought are struck through and the rest stay gray.
 */
package com.gartenix.islightt.bedwars.game.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum BedWarsUpgrade {

    /**
     * Arguments are slot, name, icon spec, maxTier, prices, then the description lines as varargs.
     */
    SHARPENED_SWORDS(10, "Espadas Afiadas", "DIAMOND_SWORD : 1 : esconder>tudo : nome>{color}Espadas Afiadas", 1,
            new int[] { 4 }, "§7Seus aliados ganham Afiação I", "§7permanentemente em espadas e machados.", "",
            "{owned1}Nível I: Afiação I,§b 4 Diamantes"),
    REINFORCED_ARMOR(11, "Armadura Reforçada", "DIAMOND_CHESTPLATE : 1 : nome>{color}Armadura Reforçada {tier}", 4,
            new int[] { 2, 4, 8, 16 }, "§7Todas as armaduras de seus aliados", "§7irão receber proteção extra.", "",
            "{owned1}Nível I: Proteção I,§b 2 Diamantes", "{owned2}Nível II: Proteção II,§b 4 Diamantes",
            "{owned3}Nível III: Proteção III,§b 8 Diamantes", "{owned4}Nível IV: Proteção IV,§b 16 Diamantes"),
    IRON_FORGE(12, "Forja de Ferro", "FURNACE : 1 : nome>{color}Forja de Ferro {tier}", 4, new int[] { 2, 4, 6, 8 },
            "§7Aumenta a quantidade de recursos que", "§7aparecem em sua ilha.", "", "{owned1}Nível I: +50%,§b 2 Diamantes",
            "{owned2}Nível II: +100%,§b 4 Diamantes", "{owned3}Nível III: Esmeraldas,§b 6 Diamantes",
            "{owned4}Nível IV: +200%,§b 8 Diamantes"),
    MANIAC_MINER(13, "Minerador Louco", "GOLD_PICKAXE : 1 : esconder>tudo : nome>{color}Minerador Louco {tier}", 2,
            new int[] { 2, 4 }, "§7Todos os seus aliados ganham Pressa", "§7permanentemente.", "",
            "{owned1}Nível I: Pressa I,§b 2 Diamantes", "{owned2}Nível II: Pressa II,§b 4 Diamantes"),
    HEAL_POOL(15, "Campo de Regeneração", "BEACON : 1 : nome>{color}Campo de Regeneração", 1, new int[] { 2 },
            "§7Cria um campo de regeneração", "§7para aliados em sua ilha.", "", "{owned1}Nível I: Regeneração I,§b 2 Diamantes");

    private final int slot;
    private final String name;
    private final String icon;
    private final int maxTier;
    /**
     * Holds the price of tier N at index N-1, and in every constant its length equals maxTier.
     */
    private final int[] prices;
    private final List<String> description;

    BedWarsUpgrade(int slot, String name, String icon, int maxTier, int[] prices, String... description) {
        this.slot = slot;
        this.name = name;
        this.icon = icon;
        this.maxTier = maxTier;
        this.prices = prices;
        // Arrays.asList keeps the varargs array as a fixed-size list, and getDescription copies it
        // before editing.
        this.description = Arrays.asList(description);
    }

    public int getSlot() {
        return slot;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getMaxTier() {
        return maxTier;
    }

    /**
     * Takes a 1-based tier: getPrice(2) on REINFORCED_ARMOR reads prices[1], which is 4. A tier of
     * 0 or above maxTier throws ArrayIndexOutOfBoundsException.
     */
    public int getPrice(int index) {
        return prices[index - 1];
    }

    public List<String> getDescription(int tier) {
        // Works on a copy so the shared template keeps its placeholders for later calls.
        List<String> list = new ArrayList<>(description);
        list.replaceAll(line -> line.replace("{owned1}", tier > 0 ? "§8§m" : "§7")
                .replace("{owned2}", tier > 1 ? "§8§m" : "§7").replace("{owned3}", tier > 2 ? "§8§m" : "§7")
                .replace("{owned4}", tier > 3 ? "§8§m" : "§7"));
        return list;
    }

}
