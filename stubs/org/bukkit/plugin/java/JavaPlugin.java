// Stand-in: reloadConfig() first saves the default config.yml if it is missing.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public Server server;
    public File dataFolder;
    private ConfigurationSection config;

    public abstract void onEnable();

    public Server getServer() { return server; }

    public Command getCommand(String name) { return server.commands.get(name); }

    public Logger getLogger() { return Logger.getLogger(getClass().getName()); }

    public ConfigurationSection getConfig() { return config; }

    public void saveDefaultConfig() { reloadConfig(); }

    public void reloadConfig() {
        File file = new File(dataFolder, "config.yml");
        try {
            if (!file.exists()) {
                dataFolder.mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
            }
            config = new ConfigurationSection(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
