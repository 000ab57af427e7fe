/*
 * Sends a teleport request from the player who ran the command to a named online player by handing
 * it to the shared request manager. A flag set at construction is passed along with each request,
 * and the here subclass sets it to true.
 */
package net.oblafen;

import net.dramenia.TeleportRequestManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaCommand extends PlayerCommand {

    private final TeleportRequestManager teleportRequestManager;
    private final boolean here;

    public TpaCommand(TeleportRequestManager teleportRequestManager) {
        this(teleportRequestManager, false);
    }

    protected TpaCommand(TeleportRequestManager teleportRequestManager, boolean here) {
        this.teleportRequestManager = teleportRequestManager;
        this.here = here;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can send teleport requests.");
            return true;
        }
        // A name is required, so the target never falls back to the sender.
        if (args.length == 0) return false;

        Player target = target(sender, args, 0);
        if (target == null) return true;
        // A request to oneself is refused before the manager sees it.
        if (target == player) {
            player.sendMessage(ChatColor.RED + "You cannot send a teleport request to yourself.");
            return true;
        }

        teleportRequestManager.sendRequest(player, target, here);
        player.sendMessage(ChatColor.GREEN + "Teleport request sent to " + target.getName() + ".");
        return true;
    }
}
