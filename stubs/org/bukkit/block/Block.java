// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final String key;
    private final int y;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.key = x + " " + y + " " + z;
        this.y = y;
    }

    public Material getType() {
        return world.blocks.getOrDefault(key, y == 0 ? Material.BEDROCK : Material.STONE);
    }

    public void breakNaturally() {
        world.blocks.put(key, Material.AIR);
    }
}
