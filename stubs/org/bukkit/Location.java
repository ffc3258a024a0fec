// Stand-in.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
    private final Server world;
    private final Vector position;
    private final float yaw;

    public Location(Server world, Vector position, float yaw) {
        this.world = world;
        this.position = position;
        this.yaw = yaw;
    }

    public Server getWorld() { return world; }

    @Override
    public Location clone() { return new Location(world, position.clone(), yaw); }

    public Location add(Vector vector) {
        position.x += vector.x;
        position.y += vector.y;
        position.z += vector.z;
        return this;
    }

    public Block getBlock() { return new Block(world, (int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z)); }

    public Vector getDirection() { return new Vector(-Math.sin(Math.toRadians(yaw)), 0, Math.cos(Math.toRadians(yaw))); }
}
