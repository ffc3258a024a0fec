// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names and runs the console lines of README.md.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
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
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final JavaPlugin plugin;
    public long currentTick;
    private final boolean vault;
    private final Economy economy = new Economy();
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public Server(File dataFolder, boolean vault) throws Exception {
        this.vault = vault;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = dataFolder;
        ((Map<String, Map<String, String>>) description.get("commands"))
            .forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server/plugins/DrillPlugin"), !Arrays.asList(args).contains("--no-vault"));
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            server.run(console.nextLine());
        }
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getServicesManager() {
        return this;
    }

    public CommandSender getConsoleSender() {
        return message -> System.out.println(ChatColor.stripColor(message));
    }

    public void registerEvents(Listener listener, JavaPlugin owner) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    // Vault and its economy are there unless the server was started with --no-vault.
    public Object getPlugin(String name) {
        return vault && name.equals("Vault") ? economy : null;
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return vault && service == Economy.class ? new RegisteredServiceProvider<>((T) economy) : null;
    }

    public void disablePlugin(JavaPlugin disabled) {
        commands.clear();
        listeners.clear();
        tasks.clear();
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, new Location(world, new Vector(0.5, 1, 0.5), 0)));
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("tick")) {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    currentTick++;
                    for (BukkitRunnable task : new ArrayList<>(tasks)) {
                        if (tasks.contains(task) && task.nextTick <= currentTick) {
                            task.nextTick += task.period;
                            task.run();
                        }
                    }
                }
            } else if (words[0].equals("block")) {
                int[] xyz = Arrays.stream(words, 1, 4).mapToInt(Integer::parseInt).toArray();
                System.out.println(new Block(world, xyz[0], xyz[1], xyz[2]).getType());
            } else if (words[1].startsWith("/")) {
                CommandSender sender = words[0].equals("console") ? getConsoleSender() : player(words[0]);
                String label = words[1].substring(1);
                Command command = commands.get(label);
                if (command == null) {
                    sender.sendMessage("Unknown command: " + label);
                } else if (!command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length))) {
                    sender.sendMessage(command.usage.replace("<command>", label));
                }
            } else {
                runPlayerLine(player(words[0]), words);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        players.values().forEach(player -> player.getInventory().contents.removeIf(stack -> stack.getAmount() <= 0));
    }

    private void runPlayerLine(Player player, String[] words) {
        List<ItemStack> contents = player.getInventory().contents;
        switch (words[1]) {
            case "money" -> System.out.println(words[0] + " balance: "
                + economy.balances.merge(player.getUniqueId(), Double.parseDouble(words[2]), Double::sum));
            case "item" -> contents.add(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
            case "use" -> callEvent(new PlayerInteractEvent(player, contents.isEmpty() ? null : contents.get(0)));
            case "pickup" -> {
                for (Object entity : new ArrayList<>(world.entities)) {
                    if (entity instanceof Item item) {
                        PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
                        callEvent(event);
                        if (!event.isCancelled()) {
                            contents.add(item.getItemStack());
                            item.remove();
                        }
                    }
                }
            }
            case "inv" -> contents.forEach(stack -> System.out.println(words[0] + " inv: " + ChatColor.stripColor(stack.toString())));
            default -> System.out.println("unknown line: " + String.join(" ", words));
        }
    }
}
