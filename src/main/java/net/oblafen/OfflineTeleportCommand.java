/*
 * Teleports the player who ran the command to the last location the server holds for a player
 * looked up by name, whether or not that player is online.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OfflineTeleportCommand implements CommandExecutor {

    public OfflineTeleportCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can teleport.");
            return true;
        }
        if (args.length == 0) return false;

        // The lookup is by name, so a missing location, not a missing player, is the case to catch
        // here.
        Location location = Bukkit.getOfflinePlayer(args[0]).getLocation();
        if (location == null) {
            player.sendMessage(ChatColor.RED + "No known location for " + args[0] + ".");
            return true;
        }
        player.teleport(location);
        player.sendMessage(ChatColor.GREEN + "Teleported to " + args[0] + "'s last location.");
        return true;
    }
}
