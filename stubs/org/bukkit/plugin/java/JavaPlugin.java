// Stand-in: reloadConfig() saves the default config.yml if missing.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public Server server;
    public Path dataFolder;
    private ConfigurationSection config;

    public abstract void onEnable();

    public void onDisable() {}

    public Server getServer() { return server; }

    public Command getCommand(String name) { return server.commands.get(name); }

    public Logger getLogger() { return Logger.getLogger(getClass().getName()); }

    /**
     * Null until reloadConfig or saveDefaultConfig runs, whereas Bukkit loads the config on first
     * call.
     */
    public ConfigurationSection getConfig() { return config; }

    /**
     * Also reloads the config, which Bukkit's method does not.
     */
    public void saveDefaultConfig() { reloadConfig(); }

    public void reloadConfig() {
        Path file = dataFolder.resolve("config.yml");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(dataFolder);
                Files.copy(getClass().getResourceAsStream("/config.yml"), file);
            }
            config = new ConfigurationSection(new Yaml().load(Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
