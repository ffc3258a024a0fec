// Stand-in.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * Bukkit's ItemMeta is an interface, not a class.
 */
public class ItemMeta {
    private String displayName;
    private List<String> lore = List.of();

    public boolean hasDisplayName() { return displayName != null; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setLore(List<String> lore) { this.lore = lore; }

    public String toString() { return displayName + " | " + String.join(" | ", lore); }
}
