/*
 * Handles the deny command for a player who received a teleport request. It rejects senders that
 * are not players, looks up the request stored under the sender's UUID in the shared
 * TeleportRequestManager, plays an anvil sound to both players and then removes the request.
 */
package net.oblafen;

import net.dramenia.TeleportRequestManager;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpdenyCommand implements CommandExecutor {

    private final TeleportRequestManager teleportRequestManager;

    public TpdenyCommand(TeleportRequestManager teleportRequestManager) {
        this.teleportRequestManager = teleportRequestManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern binds the sender as the request's target, since requests are stored under
        // the receiving player's UUID.
        if (!(sender instanceof Player target)) {
            sender.sendMessage("Only players can deny teleport requests.");
            return true;
        }

        TeleportRequestManager.TeleportRequest request = teleportRequestManager.getRequest(target);
        if (request == null) {
            target.sendMessage(ChatColor.RED + "You have no pending teleport requests.");
            return true;
        }

        Player requester = request.getRequester();

        // Play an error sound to both players when the request is denied
        Sound denySound = Sound.valueOf("BLOCK_ANVIL_LAND");
        // Each player hears the sound at their own location.
        target.playSound(target.getLocation(), denySound, 1.0f, 1.0f);
        requester.playSound(requester.getLocation(), denySound, 1.0f, 1.0f);

        // Remove the teleport request from the manager
        teleportRequestManager.removeRequest(target.getUniqueId());

        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }
}
