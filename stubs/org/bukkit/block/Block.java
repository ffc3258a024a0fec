// Stand-in.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.Server;

public record Block(Server world, int x, int y, int z) {
    public Material getType() { return world.blocks.getOrDefault(this, y == 0 ? Material.BEDROCK : Material.STONE); }

    /**
     * Drops no items, unlike Bukkit.
     */
    public void breakNaturally() { world.blocks.put(this, Material.AIR); }
}
