/*
 * Opens the named online player's inventory for the player who ran the command.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvSeeCommand extends PlayerCommand {

    public InvSeeCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can open inventories.");
            return true;
        }
        // The name is required here, so the target lookup never falls back to the sender's own
        // inventory.
        if (args.length == 0) return false;
        Player target = target(sender, args, 0);
        if (target != null) player.openInventory(target.getInventory());
        return true;
    }
}
