// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("[" + altColorChar + "](?=[0-9a-fk-or])", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
