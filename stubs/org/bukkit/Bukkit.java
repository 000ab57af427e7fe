// Stand-in for Paper's Bukkit.
package org.bukkit;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    public static PluginManager getPluginManager() { return Host.server.pluginManager; }

    public static ScoreboardManager getScoreboardManager() { return Host.server.scoreboardManager; }

    public static List<Player> getOnlinePlayers() { return new ArrayList<>(Host.server.online.values()); }

    /**
     * Only an exact online name matches here; Bukkit's getPlayer(String) also matches
     * case-insensitively and by name prefix.
     */
    public static Player getPlayer(String name) { return Host.server.online.get(name); }

    public static Player getPlayer(UUID id) {
        for (Player player : Host.server.online.values()) {
            if (player.getUniqueId().equals(id)) return player;
        }
        return null;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player known = Host.server.known.get(name);
        return known != null ? known : new Player(name, false, null);
    }

    public static void broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) player.sendMessage(message);
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = Host.server.commands.get(words[0]);
        if (command == null || command.executor == null) {
            sender.sendMessage("Unknown command.");
        } else if (!sender.hasPermission(command.permission)) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
        return command != null;
    }
}
