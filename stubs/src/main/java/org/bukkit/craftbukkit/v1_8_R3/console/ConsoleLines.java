// Stand-in for the server console: operator, client and view lines (see console.md) driving the stand-in server.
package org.bukkit.craftbukkit.v1_8_R3.console;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandException;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftObjective;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Team;

public class ConsoleLines {
    private static final String[] ARMOUR = {"boots", "leggings", "chestplate", "helmet"};
    private final CraftServer server;
    private final Map<String, Consumer<String[]>> operatorLines = new HashMap<String, Consumer<String[]>>();
    private final Map<String, BiConsumer<Player, String[]>> clientLines = new HashMap<String, BiConsumer<Player, String[]>>();

    public ConsoleLines(CraftServer server) { this.server = server; }

    public void registerOperatorLine(String word, Consumer<String[]> handler) { operatorLines.put(word, handler); }
    public void registerClientLine(String word, BiConsumer<Player, String[]> handler) { clientLines.put(word, handler); }

    public void handle(String line) {
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("#")) {
            return;
        }
        try {
            if (!run(text, text.split("\\s+"))) {
                say("Linha desconhecida: " + text);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            say("Linha inválida: " + text + " (" + e.getMessage() + ")");
        } catch (Throwable e) {
            server.printError("Erro na linha: " + text, e);
        }
    }

    private void say(String message) { server.getConsoleSender().sendMessage(message); }

    private boolean run(String text, String[] w) {
        if (text.startsWith("/")) {
            command(null, text);
            return true;
        }
        String[] args = Arrays.copyOfRange(w, 1, w.length);
        switch (w[0]) {
            case "tick":
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0 && !server.isStopped(); i--) {
                    server.tick();
                }
                return true;
            case "world":
                server.createWorld(new WorldCreator(w[1]));
                return true;
            case "setblock":
                setblock(w);
                return true;
            case "give":
                give(w);
                return true;
            case "op":
                server.setOp(w[1], true);
                return true;
            case "perm":
                server.addPermission(w[1], w[2]);
                return true;
            case "stop":
                server.stop();
                return true;
            case "join":
                if (server.getPlayerExact(w[1]) != null) {
                    say(w[1] + " já está online");
                } else {
                    server.join(w[1]);
                }
                return true;
            case "quit":
                server.quit(online(w[1]));
                return true;
            case "inv":
                inv(online(w[1]));
                return true;
            case "blocks":
                blocks(w);
                return true;
            case "entities":
                entities(world(w[1]));
                return true;
            case "board":
                board(online(w[1]));
                return true;
            default:
                break;
        }
        if (operatorLines.containsKey(w[0])) {
            operatorLines.get(w[0]).accept(args);
            return true;
        }
        CraftPlayer player = (CraftPlayer) server.getPlayerExact(w[0]);
        return player != null && w.length > 1 && client(player, text, w);
    }

    private CraftPlayer online(String name) {
        CraftPlayer player = (CraftPlayer) server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("Jogador não está online: " + name);
        }
        return player;
    }

    private World world(String name) {
        World world = server.getWorld(name);
        if (world == null) {
            throw new IllegalArgumentException("Mundo não carregado: " + name);
        }
        return world;
    }

    // MATERIAL[:DATA] by name (or id) into a one-item stack.
    private static ItemStack item(String spec) {
        String[] parts = spec.split(":");
        Material material = Material.matchMaterial(parts[0]);
        if (material == null) {
            throw new IllegalArgumentException("Material desconhecido: " + parts[0]);
        }
        return new ItemStack(material, 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
    }

    private void command(CraftPlayer player, String text) {
        if (player != null) {
            server.chat(player, text);
            return;
        }
        try {
            server.dispatchCommand(server.getConsoleSender(), text.substring(1));
        } catch (CommandException e) {
            server.printError(e.getMessage(), e.getCause() == null ? e : e.getCause());
        }
    }

    private void setblock(String[] w) {
        ItemStack item = item(w[5]);
        world(w[1]).getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]))
                .setTypeIdAndData(item.getTypeId(), (byte) item.getDurability(), false);
    }

    private void give(String[] w) {
        CraftPlayer player = online(w[1]);
        ItemStack item = item(w[2]);
        int nameAt = 3;
        if (w.length > 3 && w[3].matches("\\d+")) {
            item.setAmount(Integer.parseInt(w[3]));
            nameAt = 4;
        }
        if (w.length > nameAt) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(String.join(" ", Arrays.copyOfRange(w, nameAt, w.length)).replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1"));
            item.setItemMeta(meta);
        }
        player.getInventory().addItem(item);
    }

    private Block block(CraftPlayer player, String[] w, int at) {
        return player.getWorld().getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    // NAME WORD ARGS… as the player's client sends it.
    private boolean client(CraftPlayer player, String text, String[] w) {
        String rest = text.substring(w[0].length()).trim();
        if (rest.startsWith("/")) {
            command(player, rest);
            return true;
        }
        switch (w[1]) {
            case "chat":
                server.chat(player, rest.substring(4).trim());
                return true;
            case "slot":
                // This sets the slot directly, so no PlayerItemHeldEvent fires, unlike a real
                // client's slot change.
                player.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                return true;
            case "left":
            case "right":
                interact(player, w[1].equals("left"), w.length > 4 ? block(player, w, 2) : null, w.length > 5 ? BlockFace.valueOf(w[5].toUpperCase()) : BlockFace.UP);
                return true;
            case "place":
                place(player, block(player, w, 2));
                return true;
            case "break":
                Block broken = block(player, w, 2);
                if (interact(player, true, broken, BlockFace.UP)) {
                    return true;
                }
                // Unlike a real server, a break that goes ahead drops no items, whatever the game
                // mode or tool.
                BlockBreakEvent event = new BlockBreakEvent(broken, player);
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    broken.setType(Material.AIR);
                }
                return true;
            case "click":
                click(player, Integer.parseInt(w[2]));
                return true;
            case "sneak":
                // No PlayerToggleSneakEvent is fired here, unlike a real server.
                player.setSneaking(w[2].equals("on"));
                return true;
            case "close":
                player.closeInventory();
                return true;
            case "tp":
                move(player, w);
                return true;
            case "damage":
                ((CraftLivingEntity) player).damage(Double.parseDouble(w[3]), w.length > 4 ? online(w[4]) : null, DamageCause.valueOf(w[2].toUpperCase()));
                return true;
            default:
                BiConsumer<Player, String[]> handler = clientLines.get(w[1]);
                if (handler == null) {
                    return false;
                }
                handler.accept(player, Arrays.copyOfRange(w, 2, w.length));
                return true;
        }
    }

    // A click with the held item, in the air when block is null; true when a plug-in cancelled it.
    private boolean interact(CraftPlayer player, boolean left, Block block, BlockFace face) {
        Action action = block == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR) : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
        ItemStack item = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, item, block, block == null ? BlockFace.SOUTH : face);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    // A cancelled click on the block below stops it; else the held block goes in, a cancelled BlockPlaceEvent puts the old block back, else one item is used up.
    private void place(CraftPlayer player, Block block) {
        int held = player.getInventory().getHeldItemSlot();
        ItemStack hand = player.getInventory().getItem(held);
        if (hand == null || !hand.getType().isBlock()) {
            say(player.getName() + " não está segurando um bloco");
            return;
        }
        // The click is always against the block below with face UP, whereas a real server fires it
        // on the block the client clicked, which can lie on any side.
        if (interact(player, false, block.getRelative(BlockFace.DOWN), BlockFace.UP)) {
            return;
        }
        int oldType = block.getTypeId();
        byte oldData = block.getData();
        block.setTypeIdAndData(hand.getTypeId(), (byte) hand.getDurability(), false);
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN), hand, player, true);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() || !event.canBuild()) {
            block.setTypeIdAndData(oldType, oldData, false);
        } else if (player.getGameMode() != GameMode.CREATIVE) {
            if (hand.getAmount() <= 1) {
                player.getInventory().setItem(held, null);
            } else {
                hand.setAmount(hand.getAmount() - 1);
            }
        }
    }

    private void click(CraftPlayer player, int raw) {
        InventoryView view = player.getOpenInventory();
        if (raw < 0 || raw >= view.countSlots()) {
            say("Slot inválido: " + raw);
            return;
        }
        // Only the event is fired and no items move afterwards, whereas a real server carries out
        // the click when the event is not cancelled.
        server.getPluginManager().callEvent(new InventoryClickEvent(view, raw));
    }

    // A move in the same world (PlayerMoveEvent, position applied first as a server does), else a teleport.
    private void move(CraftPlayer player, String[] w) {
        Location from = player.getLocation();
        Location to = new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]),
                w.length > 7 ? Float.parseFloat(w[6]) : from.getYaw(), w.length > 7 ? Float.parseFloat(w[7]) : from.getPitch());
        if (to.getWorld() != from.getWorld()) {
            player.teleport(to, TeleportCause.UNKNOWN);
            return;
        }
        player.getHandle().setLocation(to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
        // A cancelled PlayerMoveEvent leaves the player at TO here, while a real server sends the
        // player back to FROM.
        server.getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
    }

    // Views
    private void inv(CraftPlayer player) {
        InventoryView view = player.getOpenInventory();
        String open = view.getType() == InventoryType.CRAFTING ? "nenhum" : "\"" + view.getTitle() + "\"";
        server.print("[inv " + player.getName() + "] slot na mão " + player.getInventory().getHeldItemSlot() + ", inventário aberto: " + open);
        if (view.getType() != InventoryType.CRAFTING) {
            for (int i = 0; i < view.getTopInventory().getSize(); i++) {
                ItemStack item = view.getTopInventory().getItem(i);
                if (!CraftInventory.isEmpty(item)) {
                    server.print("  slot " + i + ": " + CraftInventory.describe(item));
                }
            }
            server.print("  inventário do jogador:");
        }
        for (int i = 0; i < 40; i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (!CraftInventory.isEmpty(item)) {
                server.print("  " + (i < 36 ? "slot " + i : ARMOUR[i - 36]) + ": " + CraftInventory.describe(item));
            }
        }
    }

    private void blocks(String[] w) {
        World world = world(w[1]);
        int[] a = new int[6];
        for (int i = 0; i < 6; i++) {
            a[i] = Integer.parseInt(w[i + 2]);
        }
        server.print("[blocks " + world.getName() + "]");
        for (int x = Math.min(a[0], a[3]); x <= Math.max(a[0], a[3]); x++) {
            for (int y = Math.min(a[1], a[4]); y <= Math.max(a[1], a[4]); y++) {
                for (int z = Math.min(a[2], a[5]); z <= Math.max(a[2], a[5]); z++) {
                    Block block = world.getBlockAt(x, y, z);
                    if (block.getType() != Material.AIR) {
                        server.print("  " + x + " " + y + " " + z + " " + block.getType().name() + ":" + block.getData());
                    }
                }
            }
        }
    }

    private void entities(World world) {
        server.print("[entities " + world.getName() + "]");
        for (Entity entity : world.getEntities()) {
            Location l = entity.getLocation();
            String name = entity.getCustomName() == null ? "" : " \"" + entity.getCustomName() + "\"";
            server.print(String.format(Locale.ROOT, "  %d %s %.2f %.2f %.2f%s", entity.getEntityId(), entity.getType().name(), l.getX(), l.getY(), l.getZ(), name));
        }
    }

    private void board(CraftPlayer player) {
        CraftObjective sidebar = (CraftObjective) player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            server.print("[board " + player.getName() + "] sem sidebar");
            return;
        }
        server.print("[board " + player.getName() + "] " + sidebar.getDisplayName());
        for (Map.Entry<String, Integer> line : sidebar.sortedScores().entrySet()) {
            Team team = player.getScoreboard().getEntryTeam(line.getKey());
            String shown = team == null ? line.getKey() : team.getPrefix() + line.getKey();
            server.print("  " + shown + " = " + line.getValue());
        }
    }
}
