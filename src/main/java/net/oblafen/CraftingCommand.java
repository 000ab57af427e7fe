/*
 * Opens a crafting table screen for the player who ran the command, without a workbench block.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CraftingCommand implements CommandExecutor {

    public CraftingCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can open a crafting table.");
            return true;
        }
        // A null location with force set opens the crafting grid at the player even with no table
        // nearby.
        player.openWorkbench(null, true);
        return true;
    }
}
