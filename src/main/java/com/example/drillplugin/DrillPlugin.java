/*
 * Provides deployable mining drills. Each configured drill type becomes a named item, and using
 * one spawns an invisible armor stand at the player plus a repeating task that carves a 3x3 tunnel
 * along the player's facing. When the drill stops, it drops back as an item that must be repaired
 * with items or Vault money before it can be picked up. Items, stands and drops are linked by
 * display name, which getDrillTypeFromName maps back to a type. Per-player state sits in
 * activeDrills and drillTasks, keyed by player UUID, and droppedDrills lets pickups of dropped
 * drills be intercepted.
 */
package com.example.drillplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class DrillPlugin extends JavaPlugin implements Listener {
    private static final String AUTHOR = "PluginDev";
    private static final String VERSION = "1.0.3";
    private static final String BUILD_ID = "DP-" + VERSION + "-" + new StringBuilder("2025").reverse().toString(); // Encoded build ID

    private static Economy econ = null;
    /**
     * Holds at most one deployed stand per player, because its presence blocks a second deployment
     * in onPlayerInteract.
     */
    private Map<UUID, ArmorStand> activeDrills = new HashMap<>();
    /**
     * Holds the repeating mining task for each player; stopDrill cancels and removes it together
     * with the stand.
     */
    private Map<UUID, BukkitRunnable> drillTasks = new HashMap<>();
    private Map<UUID, Location> drillDropLocations = new HashMap<>();
    /**
     * Holds the entity UUIDs of drill items dropped by dropDrill; a pickup of any of these is
     * cancelled and becomes a repair attempt.
     */
    private Set<UUID> droppedDrills = new HashSet<>();
    private MessagesManager messages;

    /**
     * Settings of one configured drill: duration is in server ticks, distance counts steps along
     * the facing direction, repairAmount counts repairItem items, and repairCost is money.
     */
    private static class DrillType {
        final boolean enabled;
        final Material material;
        final int cost;
        final int duration;
        final int distance;
        final int repairCost;
        final int repairAmount;

        DrillType(boolean enabled, Material material, int cost, int duration, int distance, int repairCost, int repairAmount) {
            this.enabled = enabled;
            this.material = material;
            this.cost = cost;
            this.duration = duration;
            this.distance = distance;
            this.repairCost = repairCost;
            this.repairAmount = repairAmount;
        }
    }

    /**
     * Keyed by the section name under drills in the config, which is also the suffix of the
     * item.name.<type> message key.
     */
    private Map<String, DrillType> drillTypes = new HashMap<>();
    private String repairType;
    private Material repairItem;
    private String prefix;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        messages = new MessagesManager(this);
        loadConfigValues();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("drillplugin").setExecutor(new DrillCommand(this));
        getCommand("drill").setExecutor(new DrillCommand(this));
        sendWatermark();

        // Economy is checked last, so commands and listeners are already registered when the
        // plugin disables itself for a missing Vault or economy provider.
        if (!setupEconomy()) {
            getLogger().severe("Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
    }

    @Override
    public void onDisable() {
        // Returns each still-deployed drill to the world as an item at its stand's position, so it
        // is not lost at shutdown.
        for (ArmorStand drill : activeDrills.values()) {
            drill.remove();
            dropDrill(drill.getLocation(), getDrillTypeFromName(drill.getCustomName()));
        }
    }

    private void sendWatermark() {
        String[] watermark = new String[]{
            "\u00a76\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557",
            "§6║  §e§lDrillPlugin §6v" + VERSION + "     §6║",
            "§6║  §e§lby §f" + AUTHOR + "        §6║",
            "§6║  §e§lBuild: §f" + BUILD_ID + "   §6║",
            "\u00a76\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d"
        };
        for (String line : watermark) {
            getServer().getConsoleSender().sendMessage(line);
        }
    }

    /**
     * Rebuilds drillTypes from scratch, so types removed from the config disappear on reload.
     * Missing keys get defaults, and an unknown material name makes Material.valueOf throw
     * IllegalArgumentException, which ends the load.
     */
    private void loadConfigValues() {
        drillTypes.clear();
        ConfigurationSection drillsSection = getConfig().getConfigurationSection("drills");
        if (drillsSection != null) {
            for (String type : drillsSection.getKeys(false)) {
                ConfigurationSection drillSection = drillsSection.getConfigurationSection(type);
                if (drillSection != null) {
                    // When repair_amount is unset, it follows the type name: basic gets 1,
                    // standard 2, advanced 3 and any other name 4.
                    drillTypes.put(type, new DrillType(
                        drillSection.getBoolean("enabled", true),
                        Material.valueOf(drillSection.getString("material", "DIAMOND_PICKAXE")),
                        drillSection.getInt("cost", 15000),
                        drillSection.getInt("duration", 300),
                        drillSection.getInt("distance", 50),
                        drillSection.getInt("repair_cost", 5000),
                        drillSection.getInt("repair_amount", type.equals("basic") ? 1 : type.equals("standard") ? 2 : type.equals("advanced") ? 3 : 4)
                    ));
                }
            }
        }

        repairType = getConfig().getString("repair_type", "items");
        repairItem = Material.valueOf(getConfig().getString("repair_item", "DIAMOND"));
        // Converts ampersand colour codes in the configured prefix into chat colours.
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix", "&8[&6Drill&8] &r"));
    }

    public void reloadPlugin() {
        // The config must be reread before loadConfigValues parses it, and the messages manager is
        // recreated afterwards so new message text is used.
        reloadConfig();
        loadConfigValues();
        messages = new MessagesManager(this);
        getLogger().info("DrillPlugin has been reloaded!");
    }

    /**
     * Returns false when Vault is absent or no Economy service is registered; econ stays null in
     * either case.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public static Economy getEconomy() {
        return econ;
    }

    /**
     * Builds a fresh item for a configured type, or returns null for an unknown one. The display
     * name is the identity checked everywhere else, so editing the item.name messages changes
     * which items count as drills.
     */
    public ItemStack createDrill(String type) {
        DrillType drillType = drillTypes.get(type);
        if (drillType == null) {
            return null;
        }

        ItemStack drill = new ItemStack(drillType.material);
        ItemMeta meta = drill.getItemMeta();
        meta.setDisplayName(messages.getMessage("item.name." + type));
        List<String> lore = new ArrayList<>();
        String repairMsg = repairType.equalsIgnoreCase("items") 
            ? messages.getMessage("item.lore.repair_items", "{amount}", String.valueOf(drillType.repairAmount), "{item}", repairItem.toString())
            : messages.getMessage("item.lore.repair_cash", "{cost}", String.valueOf(drillType.repairCost));
        
        lore.add(ChatColor.GRAY + messages.getMessage("item.lore.deploy"));
        // Duration is stored in ticks and shown in seconds at 20 ticks per second, so 300 displays
        // as 15.
        lore.add(ChatColor.GRAY + messages.getMessage("item.lore.duration", "{duration}", String.valueOf(drillType.duration/20)));
        lore.add(ChatColor.GRAY + messages.getMessage("item.lore.distance", "{distance}", String.valueOf(drillType.distance)));
        lore.add(ChatColor.RED + repairMsg);
        meta.setLore(lore);
        drill.setItemMeta(meta);
        return drill;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // Items without a display name can never match a drill name, so they return before the
        // per-type comparison.
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return;

        String displayName = item.getItemMeta().getDisplayName();
        for (Map.Entry<String, DrillType> entry : drillTypes.entrySet()) {
            String type = entry.getKey();
            DrillType drillType = entry.getValue();
            if (displayName.equals(messages.getMessage("item.name." + type))) {
                // Any interaction with a matching item counts, and cancelling stops the item's
                // normal use from happening.
                event.setCancelled(true);
                if (activeDrills.containsKey(player.getUniqueId())) {
                    player.sendMessage(prefix + messages.getMessage("error.active_drill"));
                    return;
                }
                deployDrill(player, type, drillType);
                // One item is consumed only after deployDrill runs, not when the player already
                // has a drill running.
                item.setAmount(item.getAmount() - 1);
                return;
            }
        }
    }

    /**
     * The stand is invisible, gravity-free and invulnerable, so only its visible custom name marks
     * the drill; stopDrill later reads that name to find the type.
     */
    private void deployDrill(Player player, String type, DrillType drillType) {
        Location loc = player.getLocation();
        ArmorStand drill = loc.getWorld().spawn(loc, ArmorStand.class);
        drill.setCustomName(messages.getMessage("item.name." + type));
        drill.setCustomNameVisible(true);
        drill.setGravity(false);
        drill.setInvulnerable(true);
        drill.setVisible(false);

        activeDrills.put(player.getUniqueId(), drill);

        // Tick interval between mining steps: longer durations mine faster, never below 1
        int ticksPerStep = Math.max(1, 5 - (drillType.duration / 100));

        // Worked example: duration 300 gives 5 - 3 = 2 ticks per step, duration 100 gives 4, and
        // 600 would give -1, which is raised to 1.
        BukkitRunnable miningTask = mineForward(drill, player, drillType, ticksPerStep);
        drillTasks.put(player.getUniqueId(), miningTask);
    }

    /**
     * The direction and the right and up axes are captured once at deployment, so turning
     * afterwards does not steer the tunnel. Each step clears a 3x3 cross-section centred
     * blocksMined blocks ahead of the start point, beginning at the start point itself.
     */
    private BukkitRunnable mineForward(ArmorStand drill, Player player, DrillType drillType, int ticksPerStep) {
        Location loc = drill.getLocation();
        Vector direction = player.getLocation().getDirection();
        Vector right = direction.clone().crossProduct(new Vector(0, 1, 0)).normalize();
        Vector up = new Vector(0, 1, 0);

        BukkitRunnable task = new BukkitRunnable() {
            int blocksMined = 0;
            int elapsedTicks = 0;
            @Override
            public void run() {
                // Stops at whichever limit is reached first. With duration 300 and 2 ticks per
                // step, the time limit allows 150 steps, so a distance of 50 ends the run after 50
                // steps.
                if (blocksMined >= drillType.distance || !drill.isValid() || elapsedTicks >= drillType.duration) {
                    stopDrill(player);
                    cancel();
                    return;
                }

                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        Location newLoc = loc.clone()
                            .add(direction.clone().multiply(blocksMined))
                            .add(right.clone().multiply(x))
                            .add(up.clone().multiply(y));
                        Block block = newLoc.getBlock();
                        // Air, liquids and other non-solid blocks are left alone, as is bedrock.
                        if (block.getType().isSolid() && !block.getType().equals(Material.BEDROCK)) {
                            // Firing a BlockBreakEvent as the deploying player lets other plugins,
                            // such as region protection, veto each block before it breaks.
                            BlockBreakEvent breakEvent = new BlockBreakEvent(block, player);
                            getServer().getPluginManager().callEvent(breakEvent);
                            if (!breakEvent.isCancelled()) {
                                block.breakNaturally();
                            }
                        }
                    }
                }
                blocksMined++;
                elapsedTicks += ticksPerStep;
            }
        };

        // The first step runs immediately with delay 0, then every ticksPerStep ticks; the task is
        // returned so deployDrill can store it for stopDrill to cancel.
        task.runTaskTimer(this, 0L, ticksPerStep);
        return task;
    }

    /**
     * Tears down both halves of a player's drill independently: the stand becomes a dropped item
     * at its last position, and the task is cancelled and forgotten. A player with neither is left
     * unchanged.
     */
    public void stopDrill(Player player) {
        UUID playerId = player.getUniqueId();
        ArmorStand drill = activeDrills.get(playerId);
        BukkitRunnable task = drillTasks.get(playerId);

        if (drill != null) {
            Location dropLocation = drill.getLocation();
            // The type is read from the custom name before remove(), then used to build the
            // replacement item.
            String type = getDrillTypeFromName(drill.getCustomName());
            drill.remove();
            activeDrills.remove(playerId);
            drillDropLocations.put(playerId, dropLocation);
            dropDrill(dropLocation, type);
        }

        if (task != null) {
            task.cancel();
            drillTasks.remove(playerId);
        }
    }

    /**
     * Compares a shown name against each type's item.name message, and falls back to "standard"
     * when none matches.
     */
    private String getDrillTypeFromName(String displayName) {
        for (String type : drillTypes.keySet()) {
            if (displayName.equals(messages.getMessage("item.name." + type))) {
                return type;
            }
        }
        return "standard";
    }

    private void dropDrill(Location loc, String type) {
        ItemStack drillItem = createDrill(type);
        Item item = loc.getWorld().dropItem(loc, drillItem);
        // Registering the entity's UUID is what later turns a pickup into a repair instead of a
        // normal pickup.
        droppedDrills.add(item.getUniqueId());
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        ItemStack item = event.getItem().getItemStack();
        // Only tracked drops are intercepted. Their pickup is always cancelled, and a drill is
        // handed over only once the repair is paid.
        if (droppedDrills.contains(event.getItem().getUniqueId())) {
            event.setCancelled(true);
            Player player = event.getPlayer();
            String type = getDrillTypeFromName(item.getItemMeta().getDisplayName());
            DrillType drillType = drillTypes.get(type);
            if (drillType == null) return;

            // The repair_type setting selects the payment; a value other than items or cash leaves
            // the drop lying there and sends no message.
            if (repairType.equalsIgnoreCase("items")) {
                if (hasEnoughItems(player, drillType.repairAmount)) {
                    removeItems(player, drillType.repairAmount);
                    giveRepairedDrill(player, event.getItem(), type);
                    player.sendMessage(prefix + messages.getMessage("success.drill_repaired", "{amount}", String.valueOf(drillType.repairAmount), "{item}", repairItem.toString()));
                } else {
                    player.sendMessage(prefix + messages.getMessage("error.need_items", "{amount}", String.valueOf(drillType.repairAmount), "{item}", repairItem.toString()));
                }
            } else if (repairType.equalsIgnoreCase("cash")) {
                // The balance is checked before the withdrawal, and the drill is given only after
                // the withdrawal.
                if (econ.has(player, drillType.repairCost)) {
                    econ.withdrawPlayer(player, drillType.repairCost);
                    giveRepairedDrill(player, event.getItem(), type);
                    player.sendMessage(prefix + messages.getMessage("success.drill_repaired_cash", "{cost}", String.valueOf(drillType.repairCost)));
                } else {
                    player.sendMessage(prefix + messages.getMessage("error.not_enough_money_repair", "{cost}", String.valueOf(drillType.repairCost)));
                }
            }
        }
    }

    /**
     * Untracks and removes the ground entity before giving a newly built drill, so the same drop
     * cannot be repaired twice.
     */
    private void giveRepairedDrill(Player player, Item droppedItem, String type) {
        droppedDrills.remove(droppedItem.getUniqueId());
        droppedItem.remove();
        player.getInventory().addItem(createDrill(type));
    }

    private boolean hasEnoughItems(Player player, int amount) {
        // Counts items that match a plain stack of repairItem, so named or otherwise modified
        // items of that material may not count.
        return player.getInventory().containsAtLeast(new ItemStack(repairItem), amount);
    }

    private void removeItems(Player player, int amount) {
        ItemStack items = new ItemStack(repairItem, amount);
        player.getInventory().removeItem(items);
    }

    /**
     * Unknown types count as disabled.
     */
    public boolean isDrillTypeEnabled(String type) {
        DrillType drillType = drillTypes.get(type);
        return drillType != null && drillType.enabled;
    }

    /**
     * Unknown types cost 0.
     */
    public int getDrillCost(String type) {
        DrillType drillType = drillTypes.get(type);
        return drillType != null ? drillType.cost : 0;
    }

    public DrillType getDrillType(String type) {
        return drillTypes.get(type);
    }

    public String getPrefix() {
        return prefix;
    }

    public MessagesManager getMessages() {
        return messages;
    }
}
