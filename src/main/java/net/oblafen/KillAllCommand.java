/*
 * Handles two commands in one executor. One kicks every other online player with a given or
 * default reason. The other removes the living non-player entities in the sender's world,
 * optionally only those of one entity type. Tab completion lists lower-case entity type names,
 * only for the kill form and only for its first argument.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.List;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

// Registered as both /killall [type] and /kickall [reason]; the label tells which.
public class KillAllCommand implements TabExecutor {

    public KillAllCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The kick branch comes before the player check, so the console can kick everyone.
        if (label.equalsIgnoreCase("kickall")) {
            String reason = args.length > 0 ? String.join(" ", args) : "Kicked by an operator.";
            for (Player player : Bukkit.getOnlinePlayers()) {
                // The sender is skipped, so a player running the command stays online; from the
                // console, every player is kicked.
                if (player != sender) player.kickPlayer(reason);
            }
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can kill the entities of their world.");
            return true;
        }
        // A null type means every living non-player entity matches.
        EntityType type = null;
        if (args.length > 0) {
            try {
                // Names are upper-cased to match the enum, so zombie finds ZOMBIE.
                type = EntityType.valueOf(args[0].toUpperCase());
            } catch (IllegalArgumentException e) {
                player.sendMessage(ChatColor.RED + "Unknown entity type: " + args[0]);
                return true;
            }
        }
        int killed = 0;
        for (Entity entity : player.getWorld().getEntities()) {
            if (entity instanceof LivingEntity && !(entity instanceof Player) && (type == null || entity.getType() == type)) {
                // The entities are removed rather than damaged, so they leave no drops and raise
                // no death events. The count reports how many were removed.
                entity.remove();
                killed++;
            }
        }
        player.sendMessage(ChatColor.GREEN + "Killed " + killed + " entities.");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> types = new ArrayList<>();
        if (alias.equalsIgnoreCase("killall") && args.length == 1) {
            for (EntityType type : EntityType.values()) types.add(type.name().toLowerCase());
        }
        return types;
    }
}
