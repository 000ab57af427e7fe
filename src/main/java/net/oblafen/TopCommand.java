/*
 * Moves the player straight up to stand on the highest block in their current column, keeping
 * their facing.
 */
package net.oblafen;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TopCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can go to the top.");
            return true;
        }
        Location location = player.getLocation();
        // Adding 1 puts the feet on top of the highest block rather than inside it; a highest
        // block at 70 gives a Y of 71.
        location.setY(location.getWorld().getHighestBlockYAt(location) + 1);
        player.teleport(location);
        player.sendMessage(ChatColor.GREEN + "Teleported to the top.");
        return true;
    }
}
