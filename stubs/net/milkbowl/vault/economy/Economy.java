// Stand-in for Vault and an economy plug-in.
package net.milkbowl.vault.economy;

import java.util.Map;

import org.bukkit.entity.Player;

public record Economy(Map<Player, Double> balances) {
    public boolean has(Player player, double amount) { return balances.getOrDefault(player, 0.0) >= amount; }

    /**
     * Returns nothing and never refuses, so a balance may go negative, unlike Vault's
     * EconomyResponse.
     */
    public void withdrawPlayer(Player player, double amount) { balances.merge(player, -amount, Double::sum); }
}
