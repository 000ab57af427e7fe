/*
 * Opens an ender chest view for the player who ran the command: the named online player's chest,
 * or the sender's own when no name is given.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnderChestCommand extends PlayerCommand {

    public EnderChestCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can open ender chests.");
            return true;
        }
        // A name of a player who is not online yields null, and the sender has already been told
        // why.
        Player target = target(sender, args, 0);
        if (target != null) player.openInventory(target.getEnderChest());
        return true;
    }
}
