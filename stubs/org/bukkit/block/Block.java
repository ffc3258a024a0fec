// Stand-in.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.Server;

public class Block {
    private final Server world;
    private final String key;
    private final int y;

    public Block(Server world, int x, int y, int z) {
        this.world = world;
        this.key = x + " " + y + " " + z;
        this.y = y;
    }

    public Material getType() { return world.blocks.getOrDefault(key, y == 0 ? Material.BEDROCK : Material.STONE); }

    public void breakNaturally() { world.blocks.put(key, Material.AIR); }
}
