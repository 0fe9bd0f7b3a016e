// Stand-in for PlaceholderAPI: a source of placeholders under one identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/**
 * Unlike PlaceholderAPI, this stub does not require getAuthor and getVersion.
 */
public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    // The value of %identifier_params%, or null to leave it as it is.
    public abstract String onPlaceholderRequest(Player player, String params);

    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }
}
