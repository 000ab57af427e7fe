/*
 * Stores named locations for each player in nested maps and serves the set, home and delete
 * commands. The label chooses the action, and home is the name used when none is given. Tab
 * completion lists the player's home names for the first argument.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

// Keeps every player's homes, in memory; /sethome, /home and /delhome run here, the label telling which.
public class SetHomeCommand implements TabExecutor {

    private final Map<UUID, Map<String, Location>> homes = new HashMap<>();

    public SetHomeCommand(Proton plugin) {
    }

    private Map<String, Location> getHomes(Player player) {
        // Creates the player's map on first use, so even a lookup or a tab completion leaves an
        // empty map behind.
        return homes.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can have homes.");
            return true;
        }
        String name = args.length > 0 ? args[0] : "home";
        // The existing home is read before the branches; setting ignores it and overwrites any
        // home of that name.
        Location home = getHomes(player).get(name);
        if (label.equalsIgnoreCase("sethome")) {
            getHomes(player).put(name, player.getLocation());
            player.sendMessage(ChatColor.GREEN + "Home " + name + " set.");
        } else if (home == null) {
            player.sendMessage(ChatColor.RED + "You have no home named " + name + ".");
        } else if (label.equalsIgnoreCase("delhome")) {
            getHomes(player).remove(name);
            player.sendMessage(ChatColor.GREEN + "Home " + name + " deleted.");
        } else {
            // Any label other than sethome or delhome ends here, including the /home calls passed
            // on by HomeCommand.
            player.teleport(home);
            player.sendMessage(ChatColor.GREEN + "Teleported to " + name + ".");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // A new list is returned, so the caller never holds the live key set.
        return sender instanceof Player player && args.length == 1 ? new ArrayList<>(getHomes(player).keySet()) : new ArrayList<>();
    }
}
