// Stand-in.
package org.bukkit;

public enum ChatColor {
    GRAY, RED;

    public String toString() { return this == GRAY ? "\u00a77" : "\u00a7c"; }

    /**
     * Converts every & here, unlike Bukkit, which converts only those followed by a colour code.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) { return text.replace(altColorChar, '\u00a7'); }

    public static String stripColor(String text) { return text.replaceAll("\u00a7.", ""); }
}
