/*
 * Throws the named online player, or the sender, straight upward and tells them.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class LaunchCommand extends PlayerCommand {

    public LaunchCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player target = target(sender, args, 0);
        if (target == null) return true;

        // The whole velocity is replaced, so any sideways motion is lost and only the upward push
        // of 3 remains.
        target.setVelocity(new Vector(0, 3, 0));
        target.sendMessage(ChatColor.GREEN + "Whoosh!");
        return true;
    }
}
