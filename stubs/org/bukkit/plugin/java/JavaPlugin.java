// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Host;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final File configFile = new File("plugins/" + Host.server.name + "/config.yml");
    private FileConfiguration config;

    public abstract void onEnable();

    public PluginCommand getCommand(String name) { return Host.server.commands.get(name); }

    /**
     * A plain java.util.logging logger rather than Bukkit's PluginLogger, which prefixes messages
     * with the plugin name.
     */
    public Logger getLogger() { return Logger.getLogger(Host.server.name); }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try {
            configFile.getParentFile().mkdirs();
            Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) config = new FileConfiguration(configFile);
        return config;
    }
}
