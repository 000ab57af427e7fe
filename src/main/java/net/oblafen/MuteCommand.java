/*
 * Keeps an in-memory set of muted players that the chat listener checks through isMuted. The named
 * player is added or removed depending on which label invoked the command, and both the target and
 * the sender are told the result.
 */
package net.oblafen;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteCommand extends PlayerCommand {

    /**
     * The set is held only in memory, so mutes do not survive a restart.
     */
    private final Set<UUID> mutedPlayers = new HashSet<>();

    public MuteCommand(Proton plugin) {
    }

    public boolean isMuted(Player player) {
        return mutedPlayers.contains(player.getUniqueId());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A name is required, so the target lookup never falls back to the sender.
        if (args.length == 0) return false;
        Player target = target(sender, args, 0);
        if (target == null) return true;

        // Registered as both /mute and /unmute; the label tells which.
        if (label.equalsIgnoreCase("unmute")) {
            // Removing or adding an entry that is already in that state changes nothing, but the
            // messages are sent either way.
            mutedPlayers.remove(target.getUniqueId());
            target.sendMessage(ChatColor.GREEN + "You have been unmuted.");
            sender.sendMessage(ChatColor.GREEN + target.getName() + " has been unmuted.");
        } else {
            mutedPlayers.add(target.getUniqueId());
            target.sendMessage(ChatColor.RED + "You have been muted.");
            sender.sendMessage(ChatColor.GREEN + target.getName() + " has been muted.");
        }
        return true;
    }
}
