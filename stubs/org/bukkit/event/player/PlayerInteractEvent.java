// Stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
    /**
     * Bukkit's constructor also takes the action, clicked block and face.
     */
    public PlayerInteractEvent(Player player, ItemStack item) { super(player, item); }

    public ItemStack getItem() { return (ItemStack) subject; }
}
