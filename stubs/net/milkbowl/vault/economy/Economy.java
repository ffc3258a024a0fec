// Stand-in for Vault's Economy and an economy plug-in: balances in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Economy {
    public final Map<UUID, Double> balances = new HashMap<>();

    public boolean has(Player player, double amount) {
        return balances.getOrDefault(player.getUniqueId(), 0.0) >= amount;
    }

    public void withdrawPlayer(Player player, double amount) {
        balances.merge(player.getUniqueId(), -amount, Double::sum);
    }
}
