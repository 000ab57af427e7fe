/*
 * Opens an anvil screen for the player who ran the command; other senders are refused.
 */
package net.oblafen;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AnvilCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can open an anvil.");
            return true;
        }
        // A null location with force set opens the anvil without an anvil block being present.
        player.openAnvil(null, true);
        return true;
    }
}
