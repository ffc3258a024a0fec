// Stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;

    public Entity(Location location) {
        this.location = location;
        location.getWorld().entities.add(this);
    }

    public UUID getUniqueId() { return uniqueId; }

    /**
     * Entities never move here, so the spawn location is kept for good.
     */
    public Location getLocation() { return location; }

    public boolean isValid() { return location.getWorld().entities.contains(this); }

    public void remove() { location.getWorld().entities.remove(this); }
}
