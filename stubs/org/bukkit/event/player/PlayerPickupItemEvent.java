// Stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerPickupItemEvent extends Event {
    /**
     * Bukkit's constructor also takes the remaining amount.
     */
    public PlayerPickupItemEvent(Player player, Item item) { super(player, item); }

    public Item getItem() { return (Item) subject; }
}
