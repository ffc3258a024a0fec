// Stand-in for Vault and an economy plug-in.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {
    public final Map<Player, Double> balances = new HashMap<>();

    public boolean has(Player player, double amount) { return balances.getOrDefault(player, 0.0) >= amount; }

    public void withdrawPlayer(Player player, double amount) { balances.merge(player, -amount, Double::sum); }
}
