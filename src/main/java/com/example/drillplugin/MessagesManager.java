/*
 * Looks up chat texts in the config's messages section, falling back to the key itself. It
 * substitutes placeholder/value pairs in order and converts & colour codes.
 */
package com.example.drillplugin;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public class MessagesManager {
    private final ConfigurationSection messages;

    public MessagesManager(DrillPlugin plugin) {
        messages = plugin.getConfig().getConfigurationSection("messages");
    }

    public String getMessage(String key, String... replacements) {
        String message = messages.getString(key, key);
        // Replacements are read as (placeholder, value) pairs, and an odd trailing element is
        // ignored.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            message = message.replace(replacements[i], replacements[i + 1]);
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
