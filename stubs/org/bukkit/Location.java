// Stand-in: immutable; add returns a new location.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public record Location(Server world, double x, double y, double z, float yaw) {
    public Server getWorld() { return world; }

    public Location clone() { return this; }

    /**
     * Returns a new location, whereas Bukkit's add changes this one.
     */
    public Location add(Vector v) { return new Location(world, x + v.x(), y + v.y(), z + v.z(), yaw); }

    public Block getBlock() { return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public Vector getDirection() { return new Vector(-Math.sin(Math.toRadians(yaw)), 0, Math.cos(Math.toRadians(yaw))); }
}
