// Stand-in for the Bukkit server, its world and the console of README.md.
package org.bukkit;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final List<Listener> listeners = new ArrayList<>();
    public final Map<Block, Material> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final JavaPlugin plugin;
    private final boolean vault;
    private final Economy economy = new Economy(new HashMap<>());
    private final Map<String, Player> players = new HashMap<>();

    public Server(Path dataFolder, boolean vault) throws Exception {
        this.vault = vault;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = dataFolder;
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of("target/server/plugins/DrillPlugin"), !List.of(args).contains("--no-vault"));
        new Scanner(System.in).useDelimiter("\n").forEachRemaining(server::run);
    }

    /**
     * One object acts as server, world, plugin manager and services manager, unlike Bukkit.
     */
    public Server getPluginManager() { return this; }

    public Server getServicesManager() { return this; }

    public CommandSender getConsoleSender() { return message -> System.out.println(ChatColor.stripColor(message)); }

    /**
     * With Vault on, this gives the economy object, not the Vault plugin that Bukkit would return.
     */
    public Object getPlugin(String name) { return vault && name.equals("Vault") ? economy : null; }

    public RegisteredServiceProvider<Economy> getRegistration(Class<Economy> service) { return vault ? new RegisteredServiceProvider<>(economy) : null; }

    public void registerEvents(Listener listener, JavaPlugin owner) { listeners.add(listener); }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls every matching annotated method in registration order, with no priority
                // and no skipping of cancelled events, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * Always builds an ArmorStand whatever type is requested, so any other type fails the cast.
     */
    public <T extends Entity> T spawn(Location location, Class<T> type) { return type.cast(new ArmorStand(location)); }

    public Item dropItem(Location location, ItemStack stack) { return new Item(location, stack); }

    public void disablePlugin(JavaPlugin disabled) {
        // Drops all commands and listeners, not only the disabled plugin's listeners as Bukkit
        // does.
        commands.clear();
        listeners.clear();
        disabled.onDisable();
    }

    /**
     * Players are created on first mention, standing at (0.5, 1, 0.5) facing +z.
     */
    public Player player(String name) { return players.computeIfAbsent(name, key -> new Player(key, new Location(this, 0.5, 1, 0.5, 0))); }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = player(words[0]);
        PlayerInventory contents = player.getInventory();
        if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                for (BukkitRunnable task : new ArrayList<>(tasks)) {
                    if (--task.countdown <= 0) {
                        task.countdown = task.period;
                        task.run();
                    }
                }
            }
        } else if (words[0].equals("block")) {
            System.out.println(new Block(this, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).getType());
        } else if (words[1].startsWith("/")) {
            CommandSender sender = words[0].equals("console") ? getConsoleSender() : player;
            String label = words[1].substring(1);
            Command command = commands.get(label);
            if (command == null || !command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length))) {
                sender.sendMessage(command == null ? "Unknown command" : command.usage.replace("<command>", label));
            }
        } else if (words[1].equals("money")) {
            System.out.println(words[0] + " balance: " + economy.balances().merge(player, Double.valueOf(words[2]), Double::sum));
        } else if (words[1].equals("item")) {
            contents.add(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
        } else if (words[1].equals("use")) {
            callEvent(new PlayerInteractEvent(player, contents.isEmpty() ? null : contents.get(0)));
        } else if (words[1].equals("pickup")) {
            for (Object entity : new ArrayList<>(entities)) {
                if (entity instanceof Item item) {
                    PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
                    callEvent(event);
                    if (!event.isCancelled()) {
                        contents.add(item.getItemStack());
                        item.remove();
                    }
                }
            }
        } else if (words[1].equals("inv")) {
            contents.forEach(stack -> System.out.println(words[0] + " inv: " + ChatColor.stripColor(stack.toString())));
        }
        contents.removeIf(stack -> stack.getAmount() <= 0);
    }
}
