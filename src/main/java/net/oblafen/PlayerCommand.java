package net.oblafen;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

abstract class PlayerCommand implements TabExecutor {

    // The named online player, else the sender; null, once the sender is told why, when there is none.
    static Player target(CommandSender sender, String[] args, int index) {
        if (args.length > index) {
            Player target = Bukkit.getPlayer(args[index]);
            if (target == null) sender.sendMessage(ChatColor.RED + "Player " + args[index] + " is not online.");
            return target;
        }
        if (sender instanceof Player player) return player;
        sender.sendMessage("Only players can run this command without a player name.");
        return null;
    }

    // Turns the player's entry in a set of players on or off, and tells them which.
    static void toggle(Set<UUID> players, Player player, String what) {
        boolean enabled = players.add(player.getUniqueId());
        if (!enabled) players.remove(player.getUniqueId());
        player.sendMessage(ChatColor.GREEN + what + (enabled ? " enabled." : " disabled."));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }
}
