// Stand-in.
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    /**
     * Prints to stdout with colours stripped, instead of sending to a client.
     */
    public void sendMessage(String message) { System.out.println(name + ": " + ChatColor.stripColor(message)); }

    public PlayerInventory getInventory() { return inventory; }
}
