/*
 * Sends the command's arguments to everyone on the server as one colour-coded message.
 */
package net.oblafen;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes Bukkit show the command's usage.
        if (args.length == 0) return false;
        // For example, &aHello world is sent as Hello world in green.
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.join(" ", args)));
        return true;
    }
}
