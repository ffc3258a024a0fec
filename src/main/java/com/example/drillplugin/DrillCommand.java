package com.example.drillplugin;

import net.milkbowl.vault.economy.Economy;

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
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.reloadPlugin();
            sender.sendMessage(plugin.getPrefix() + plugin.getMessages().getMessage("success.reloaded"));
            return true;
        }
        if (args.length != 2 || !args[0].equalsIgnoreCase("buy")) {
            return false;
        }
        MessagesManager messages = plugin.getMessages();
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getPrefix() + messages.getMessage("error.players_only"));
            return true;
        }
        Player player = (Player) sender;
        String type = args[1];
        if (!plugin.isDrillTypeEnabled(type)) {
            player.sendMessage(plugin.getPrefix() + messages.getMessage("error.invalid_type", "{type}", type));
            return true;
        }
        int cost = plugin.getDrillCost(type);
        Economy economy = DrillPlugin.getEconomy();
        if (!economy.has(player, cost)) {
            player.sendMessage(plugin.getPrefix() + messages.getMessage("error.not_enough_money", "{cost}", String.valueOf(cost)));
            return true;
        }
        economy.withdrawPlayer(player, cost);
        player.getInventory().addItem(plugin.createDrill(type));
        player.sendMessage(plugin.getPrefix() + messages.getMessage("success.drill_bought", "{type}", type, "{cost}", String.valueOf(cost)));
        return true;
    }
}
