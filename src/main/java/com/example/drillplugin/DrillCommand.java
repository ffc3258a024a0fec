/*
 * Runs the plugin's command. "reload" reloads the plugin, and "buy <type>" charges the player
 * through the economy and hands over a drill item. Each branch only picks a message key, and one
 * shared line at the end sends that message with {type} and {cost} filled in. Any other argument
 * shape returns false, so the server prints the command's usage instead.
 */
package com.example.drillplugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DrillCommand implements CommandExecutor {
    private final DrillPlugin plugin;

    public DrillCommand(DrillPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The type and cost are worked out before any branch runs. So even the reload message gets
        // a {cost} from getDrillCost, with an empty type unless there are exactly two arguments.
        String type = args.length == 2 ? args[1] : "";
        int cost = plugin.getDrillCost(type);
        String message;
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.reloadPlugin();
            message = "success.reloaded";
        } else if (args.length != 2 || !args[0].equalsIgnoreCase("buy")) {
            return false;
        } else if (!(sender instanceof Player)) {
            message = "error.players_only";
        } else if (!plugin.isDrillTypeEnabled(type)) {
            message = "error.invalid_type";
        } else if (!DrillPlugin.getEconomy().has((Player) sender, cost)) {
            message = "error.not_enough_money";
        } else {
            // This runs only after has() accepted the cost, and the money is taken before the item
            // is added.
            DrillPlugin.getEconomy().withdrawPlayer((Player) sender, cost);
            ((Player) sender).getInventory().addItem(plugin.createDrill(type));
            message = "success.drill_bought";
        }
        sender.sendMessage(plugin.getPrefix() + plugin.getMessages().getMessage(message, "{type}", type, "{cost}", String.valueOf(cost)));
        return true;
    }
}
