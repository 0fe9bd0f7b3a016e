/*
 * Lets a player place or take away floating emerald or diamond blocks. Each block is an invisible
 * armor stand wearing the block as a helmet, spun and bobbed by a repeating scheduler task.
 * Placements live in a static map shared by every instance and are mirrored into
 * generator_blocks.yml in the plugin's data folder, so building the command first opens that file
 * and then respawns each saved entry. perform turns the player's position into a block-position
 * key; spawn adds to both the map and the file, and remove deletes by exact key or falls back to a
 * nearby search. reloadBlocks despawns everything and rereads the file, but spawns nothing itself.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cmd.SubCommand;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.gartenix.islightt.nms.NMS;
import net.gartenix.islightt.nms.interfaces.entity.IArmorStand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class GeneratorBlockCommand extends SubCommand {
    
    /**
     * Keyed by getLocationKey, so two blocks in the same block position of one world cannot
     * coexist.
     */
    private static Map<String, FloatingGeneratorBlock> activeBlocks = new HashMap<>();
    private static File configFile;
    /**
     * If creating the file throws, config stays null and every method that reads it returns early,
     * so placements still work in memory but are not stored.
     */
    private static FileConfiguration config;
    
    public GeneratorBlockCommand() {
        super("blockgenerator", "blockgenerator [spawn/remove] [emerald/diamond]", 
              "Spawna ou remove um bloco gerador com animação de partida.", true);
        // setupConfig must run first, because loadBlocksFromConfig returns at once while config is
        // null.
        setupConfig();
        loadBlocksFromConfig();
    }
    
    private void setupConfig() {
        try {
            File dataFolder = Main.getInstance().getDataFolder();
            if (!dataFolder.exists()) {
                dataFolder.mkdirs();
            }
            
            configFile = new File(dataFolder, "generator_blocks.yml");
            if (!configFile.exists()) {
                configFile.createNewFile();
            }
            
            config = YamlConfiguration.loadConfiguration(configFile);
        } catch (IOException e) {
            Main.getInstance().getLogger().severe("Erro ao criar arquivo de configuração dos blocos geradores!");
            e.printStackTrace();
        }
    }
    
    /**
     * Each top-level key of the file is one placement, written by saveBlockToConfig under the same
     * key used in activeBlocks, so a loaded block can later be removed by perform. Entries whose
     * world is not loaded are skipped with a warning and stay in the file. Any other failure for
     * one entry, such as a missing type making equals throw, is logged and the loop moves on.
     */
    private void loadBlocksFromConfig() {
        if (config == null) return;
        
        Set<String> keys = config.getKeys(false);
        for (String key : keys) {
            try {
                String worldName = config.getString(key + ".world");
                double x = config.getDouble(key + ".x");
                double y = config.getDouble(key + ".y");
                double z = config.getDouble(key + ".z");
                String type = config.getString(key + ".type");
                
                // Verificar se o mundo existe
                World world = Bukkit.getWorld(worldName);
                if (world == null) {
                    Main.getInstance().getLogger().warning("Mundo '" + worldName + "' não encontrado para bloco gerador: " + key);
                    continue;
                }
                
                Location location = new Location(world, x, y, z);
                // Any stored type other than emerald, including a misspelled one, gets a diamond
                // block.
                Material blockMaterial = type.equals("emerald") ? Material.EMERALD_BLOCK : Material.DIAMOND_BLOCK;
                ItemStack blockItem = new ItemStack(blockMaterial);
                
                FloatingGeneratorBlock floatingBlock = new FloatingGeneratorBlock(location, type);
                floatingBlock.spawn(blockItem);
                
                // The stored key is reused as it is rather than recomputed, so it matches the one
                // removeBlockFromConfig will later clear.
                activeBlocks.put(key, floatingBlock);
                
                Main.getInstance().getLogger().info("Bloco gerador carregado: " + key + " (" + type + ")");
                
            } catch (Exception e) {
                Main.getInstance().getLogger().warning("Erro ao carregar bloco gerador: " + key);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Writes the five fields under key and saves the whole file at once; a key already present is
     * overwritten field by field.
     */
    private void saveBlockToConfig(String key, Location location, String type) {
        if (config == null) return;
        
        // Coordinates are saved exactly, while the key itself holds block coordinates.
        config.set(key + ".world", location.getWorld().getName());
        config.set(key + ".x", location.getX());
        config.set(key + ".y", location.getY());
        config.set(key + ".z", location.getZ());
        config.set(key + ".type", type);
        
        saveConfig();
    }
    
    private void removeBlockFromConfig(String key) {
        if (config == null) return;
        
        // Setting the section path to null drops the key together with all five children before
        // the file is rewritten.
        config.set(key, null);
        saveConfig();
    }
    
    /**
     * Writes the whole in-memory configuration back. A failed write is only logged, so the file
     * can lag behind memory until the next successful save.
     */
    private void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            Main.getInstance().getLogger().severe("Erro ao salvar arquivo de configuração dos blocos geradores!");
            e.printStackTrace();
        }
    }
    
    @Override
    public void perform(Player player, String[] args) {
        
        // Both arguments are required and checked for remove too, even though the removal paths
        // use only the position.
        if (args.length < 2) {
            player.sendMessage("§cUso correto: " + getUsage());
            return;
        }
        
        String action = args[0].toLowerCase();
        String type = args[1].toLowerCase();
        
        // Validar ação
        if (!action.equals("spawn") && !action.equals("remove")) {
            player.sendMessage("§cAção inválida! Use: spawn ou remove");
            return;
        }
        
        // Validar tipo
        if (!type.equals("emerald") && !type.equals("diamond")) {
            player.sendMessage("§cTipo inválido! Use: emerald ou diamond");
            return;
        }
        
        Location playerLocation = player.getLocation();
        // The block hovers 2.4 above the player's feet. Standing at y = 64.0 gives 66.4 and key y
        // 66, and any feet height from 63.6 up to just below 64.6 lands on that same key.
        Location blockLocation = playerLocation.clone().add(0, 2.4, 0);
        String locationKey = getLocationKey(blockLocation);
        
        if (action.equals("spawn")) {
            // Verificar se já existe um bloco nesta localização
            if (activeBlocks.containsKey(locationKey)) {
                player.sendMessage("§cJá existe um bloco gerador nesta localização!");
                return;
            }
            
            // Criar material baseado no tipo
            Material blockMaterial = type.equals("emerald") ? Material.EMERALD_BLOCK : Material.DIAMOND_BLOCK;
            ItemStack blockItem = new ItemStack(blockMaterial);
            
            // Spawnar o bloco flutuante
            FloatingGeneratorBlock floatingBlock = new FloatingGeneratorBlock(blockLocation, type);
            // The map entry is added even if spawn produced no armor stand, so this key stays
            // taken until it is removed.
            floatingBlock.spawn(blockItem);
            
            // Armazenar o bloco ativo
            activeBlocks.put(locationKey, floatingBlock);
            
            // Salvar no arquivo de configuração
            saveBlockToConfig(locationKey, blockLocation, type);
            
            // §a shows the word in green for emerald and §b in aqua for diamond.
            player.sendMessage("§aBloco gerador de §" + (type.equals("emerald") ? "a" : "b") + 
                             (type.equals("emerald") ? "esmeralda" : "diamante") + " §aspawnado com sucesso!");
            
        } else { // remove
            // Verificar se existe um bloco nesta localização
            FloatingGeneratorBlock existingBlock = activeBlocks.get(locationKey);
            // The fallback searches around the same point 2.4 above the player, not around the
            // player's feet.
            if (existingBlock == null) {
                // Tentar buscar um bloco próximo (raio de 5 blocos)
                FloatingGeneratorBlock nearbyBlock = findNearbyBlock(blockLocation, 5.0);
                if (nearbyBlock != null) {
                    // The key is found by reference, since the block object does not carry its own
                    // key.
                    String nearbyKey = findKeyByBlock(nearbyBlock);
                    if (nearbyKey != null) {
                        nearbyBlock.remove();
                        activeBlocks.remove(nearbyKey);
                        removeBlockFromConfig(nearbyKey);
                        player.sendMessage("§aBloco gerador próximo removido com sucesso!");
                        return;
                    }
                }
                
                player.sendMessage("§cNenhum bloco gerador encontrado nesta localização!");
                return;
            }
            
            // Remover o bloco
            existingBlock.remove();
            activeBlocks.remove(locationKey);
            
            // Remover do arquivo de configuração
            removeBlockFromConfig(locationKey);
            
            player.sendMessage("§aBloco gerador removido com sucesso!");
        }
    }
    
    /**
     * The world name is part of the key, so the same coordinates in two worlds never collide.
     */
    private String getLocationKey(Location location) {
        // Block coordinates round down, so x = -0.7 gives -1 and x = 0.7 gives 0; blocks on
        // either side of an axis get their own keys.
        return location.getWorld().getName() + "_" + 
               location.getBlockX() + "_" + 
               location.getBlockY() + "_" + 
               location.getBlockZ();
    }
    
    /**
     * Returns the first valid block within radius in HashMap iteration order, which is
     * unspecified, so with several candidates the one returned need not be the closest. Blocks
     * whose armor stand is missing or dead are skipped even while they are still in the map.
     */
    private FloatingGeneratorBlock findNearbyBlock(Location center, double radius) {
        for (FloatingGeneratorBlock block : activeBlocks.values()) {
            // Location.distance throws if the two locations are in different worlds, so only blocks
            // of the center's world are measured.
            if (block.isValid() && block.getLocation().getWorld().equals(center.getWorld()) && block.getLocation().distance(center) <= radius) {
                return block;
            }
        }
        return null;
    }
    
    /**
     * Linear scan that compares references with ==; returns null only if the block is no longer in
     * the map.
     */
    private String findKeyByBlock(FloatingGeneratorBlock block) {
        for (Map.Entry<String, FloatingGeneratorBlock> entry : activeBlocks.entrySet()) {
            if (entry.getValue() == block) {
                return entry.getKey();
            }
        }
        return null;
    }
    
    /**
     * Remove todos os blocos geradores ativos e recarrega a configuração
     */
    public static void reloadBlocks() {
        // Remover todos os blocos ativos
        for (FloatingGeneratorBlock block : activeBlocks.values()) {
            // Each remove cancels that block's animation task and kills its stand; clearing only
            // after the loop avoids changing the map while iterating it.
            block.remove();
        }
        activeBlocks.clear();
        
        // Recarregar a configuração
        if (configFile != null && configFile.exists()) {
            // If the file is missing, the previous in-memory config is kept.
            config = YamlConfiguration.loadConfiguration(configFile);
        }
    }
    
    /**
     * Obtém todos os blocos ativos
     */
    public static Map<String, FloatingGeneratorBlock> getActiveBlocks() {
        // Callers get a shallow copy: adding or removing entries in it does not touch
        // activeBlocks, but the block objects are shared.
        return new HashMap<>(activeBlocks);
    }
    
    /**
     * Classe interna para gerenciar blocos geradores flutuantes
     */
    public static class FloatingGeneratorBlock {
        /**
         * One instance owns at most one armor stand and one animation task at a time. location is
         * a private copy that stays at the spawn point while the stand itself moves.
         */
        private Location location;
        private IArmorStand armorStand;
        private BukkitTask animationTask;
        /**
         * The bobbing is measured against this spawn height, not against the stand's current y.
         */
        private double baseY;
        /**
         * Starts true, so the first movement is downward.
         */
        private boolean floatDown = true;
        private String type;
        
        public FloatingGeneratorBlock(Location location, String type) {
            this.location = location.clone();
            this.baseY = location.getY();
            this.type = type;
        }
        
        public void spawn(ItemStack item) {
            try {
                // Criar ArmorStand invisível usando NMS
                this.armorStand = NMS.createArmorStand(location, "", null);
                // A null result leaves armorStand null, so isValid stays false, startAnimation
                // never runs and findNearbyBlock skips this block.
                if (this.armorStand == null) {
                    return;
                }
                
                // Configurar o ArmorStand
                armorStand.getEntity().setGravity(false);
                armorStand.getEntity().setVisible(false);
                armorStand.getEntity().setBasePlate(false);
                
                // Definir o item na cabeça
                armorStand.getEntity().setHelmet(item);
                
                // Tamanho normal e sem hitbox
                armorStand.getEntity().setSmall(false);
                armorStand.getEntity().setMarker(true);
                
                startAnimation();
            } catch (Exception e) {
                // Any failure while configuring tears down whatever was already created; the
                // object can still be removed or spawned again.
                remove();
            }
        }
        
        private void startAnimation() {
            // Cancelling an earlier task first keeps at most one timer per block if spawn is
            // called again.
            if (animationTask != null) {
                animationTask.cancel();
                animationTask = null;
            }
            
            // Runs every 2 ticks after a 2-tick delay. Each run adds 6 degrees of yaw, giving a
            // full turn every 60 runs, or 120 ticks.
            animationTask = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), () -> {
                // A stand that died or vanished ends the task on its next run instead of letting
                // it throw.
                if (!isValid()) {
                    if (animationTask != null) {
                        animationTask.cancel();
                        animationTask = null;
                    }
                    return;
                }
                
                try {
                    // Rotação
                    Location currentLocation = armorStand.getEntity().getLocation();
                    currentLocation.setYaw(currentLocation.getYaw() + 6f);
                    
                    // Movimento de flutuação entre baseY - 0.25 e baseY + 0.25
                    double increment = 0.06;
                    // Steps of 0.06 overshoot the ±0.25 band by up to 0.06 before the direction
                    // flips.
                    if (!floatDown) {
                        // Starting down from baseY, five steps reach about baseY - 0.30 and flip
                        // the direction. Ten steps up then reach about baseY + 0.30 and flip it
                        // again, so one full bob takes 20 runs, or 40 ticks.
                        currentLocation.setY(currentLocation.getY() + increment);
                        if (currentLocation.getY() > baseY + 0.25) {
                            floatDown = true;
                        }
                    } else {
                        currentLocation.setY(currentLocation.getY() - increment);
                        if (currentLocation.getY() < baseY - 0.25) {
                            floatDown = false;
                        }
                    }
                    
                    // The new yaw and height are applied together, and with gravity off the stand
                    // holds that position between runs.
                    armorStand.getEntity().teleport(currentLocation);
                } catch (Exception e) {
                    // An error stops the animation but leaves the stand where it is.
                    if (animationTask != null) {
                        animationTask.cancel();
                        animationTask = null;
                    }
                }
            }, 2L, 2L);
        }
        
        /**
         * True only while a live armor stand is held; after remove, or after a failed spawn, it
         * stays false until spawn succeeds again.
         */
        public boolean isValid() {
            return armorStand != null && armorStand.getEntity() != null && !armorStand.getEntity().isDead();
        }
        
        /**
         * The task is cancelled before the stand is killed, so no later run can move a dead stand.
         * A failure in killEntity is swallowed and the reference is dropped anyway. A second call
         * does nothing further, since both fields are null by then.
         */
        public void remove() {
            if (animationTask != null) {
                animationTask.cancel();
                animationTask = null;
            }
            
            if (armorStand != null) {
                try {
                    // Usar o método killEntity() da interface IArmorStand
                    armorStand.killEntity();
                } catch (Exception e) {
                    // Ignorar erros
                }
                armorStand = null;
            }
        }
        
        public Location getLocation() {
            // Returns a copy, so callers such as findNearbyBlock cannot move the stored spawn
            // point.
            return location.clone();
        }
        
        public IArmorStand getArmorStand() {
            return armorStand;
        }
        
        public String getType() {
            return type;
        }
    }
}
