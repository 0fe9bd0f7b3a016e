/*
 * Holds the player-facing texts and one number as public static fields. Other classes read these
 * fields directly. Values carry Minecraft § colour codes, and a caller can fill only the
 * {placeholder} names it replaces. In the shown code, Cosmetic.buildIcon reads the
 * cosmetics$color$ and cosmetics$icon$ texts to build a shop icon's name colour and status line.
 */
package com.gartenix.islightt.bedwars;

// Player-facing texts; the {placeholders} are filled by the callers.
public class Language {

    public static String lobby$npc$play$connect = "§aConectando à sala...";
    public static int options$start$waiting = 60;
    public static String lobby$broadcast = "{player} §6entrou no lobby!";
    public static String lobby$tab$header = "\n§b§lBED WARS\n§7Bem-vindo ao servidor!\n";
    public static String lobby$tab$footer = "\n§7Destrua as camas inimigas e seja o último time vivo!\n";

    public static String chat$delay = "§cAguarde {time}s para enviar outra mensagem.";
    public static String chat$format$lobby = "{level} {clan}{player}§8: {color}{message}";
    public static String chat$format$spectator = "§8[Espectador] {level} {clan}{player}§8: {color}{message}";
    public static String chat$color$custom = "§f";
    public static String chat$color$default = "§7";

    /**
     * buildIcon colours a cosmetic's name with one of these four. It uses selected when the
     * cosmetic is owned and selected, and unlocked when it is owned but not selected. It uses
     * canbuy when it is not owned and is either an event cosmetic whose event is on or a buyable
     * one the player can afford. Otherwise it uses locked.
     */
    public static String cosmetics$color$selected = "§a";
    public static String cosmetics$color$unlocked = "§e";
    public static String cosmetics$color$canbuy = "§6";
    public static String cosmetics$color$locked = "§c";
    /**
     * buildIcon appends exactly one group of these texts after the rarity line: has_desc, then
     * event_desc, then buy_desc, then perm_desc, in that order of precedence. In perm_desc$role,
     * {role} is replaced by the name of the role found for the cosmetic's permission.
     */
    public static String cosmetics$icon$has_desc$selected = "§aSelecionado!";
    public static String cosmetics$icon$has_desc$select = "§eClique para selecionar!";
    public static String cosmetics$icon$event_desc$complete_missions = "§eClique para desbloquear!";
    public static String cosmetics$icon$event_desc$locked = "§cComplete as missões do evento para desbloquear.";
    public static String cosmetics$icon$buy_desc$click_to_buy = "§eClique para comprar!";
    public static String cosmetics$icon$buy_desc$enough = "§cVocê não possui saldo suficiente.";
    public static String cosmetics$icon$perm_desc$common = "§cVocê não possui permissão.";
    public static String cosmetics$icon$perm_desc$role = "§cExclusivo para {role}§c.";

    /**
     * Full lore templates. Each \n starts a new lore line and " \n" gives an empty one, the same
     * layout buildIcon assembles by hand. The last line is a {..._status} placeholder for one of
     * the status texts above.
     */
    public static String cosmetics$bed_effect$icon$has_desc$start = "§7Efeito exibido ao destruir\n§7uma cama.\n \n§fRaridade: {rarity}\n \n{has_desc_status}";
    public static String cosmetics$bed_effect$icon$event_desc$start = "§7Efeito exibido ao destruir\n§7uma cama.\n \n§fRaridade: {rarity}\n§fEvento: {event_name}\n \n{event_desc_status}";
    public static String cosmetics$bed_effect$icon$buy_desc$start = "§7Efeito exibido ao destruir\n§7uma cama.\n \n§fRaridade: {rarity}\n§fCusto: §6{coins} Coins §7ou §b{cash} Cash\n \n{buy_desc_status}";
    public static String cosmetics$bed_effect$icon$perm_desc$start = "§7Efeito exibido ao destruir\n§7uma cama.\n \n§fRaridade: {rarity}\n \n{perm_desc_status}";

    public static String cosmetics$win_animation$icon$has_desc$start = "§7Animação exibida ao vencer\n§7uma partida.\n \n§fRaridade: {rarity}\n \n{has_desc_status}";
    public static String cosmetics$win_animation$icon$event_desc$start = "§7Animação exibida ao vencer\n§7uma partida.\n \n§fRaridade: {rarity}\n§fEvento: {event_name}\n \n{event_desc_status}";
    public static String cosmetics$win_animation$icon$buy_desc$start = "§7Animação exibida ao vencer\n§7uma partida.\n \n§fRaridade: {rarity}\n§fCusto: §6{coins} Coins §7ou §b{cash} Cash\n \n{buy_desc_status}";
    public static String cosmetics$win_animation$icon$perm_desc$start = "§7Animação exibida ao vencer\n§7uma partida.\n \n§fRaridade: {rarity}\n \n{perm_desc_status}";
}
