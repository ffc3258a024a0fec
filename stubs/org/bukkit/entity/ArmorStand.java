// Stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    private String customName;

    public ArmorStand(Location location) { super(location); }

    public String getCustomName() { return customName; }

    public void setCustomName(String name) { customName = name; }

    /**
     * This and the setters below do nothing; only the custom name is kept.
     */
    public void setCustomNameVisible(boolean visible) {}

    public void setGravity(boolean gravity) {}

    public void setInvulnerable(boolean invulnerable) {}

    public void setVisible(boolean visible) {}
}
