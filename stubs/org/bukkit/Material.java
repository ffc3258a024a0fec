// Stand-in.
package org.bukkit;

public enum Material {
    AIR, STONE, BEDROCK, DIAMOND, STONE_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE;

    public boolean isSolid() { return this == STONE || this == BEDROCK; }
}
