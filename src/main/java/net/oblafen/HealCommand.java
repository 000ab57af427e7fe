/*
 * Restores the named online player, or the sender, to full health and a full food bar.
 */
package net.oblafen;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand extends PlayerCommand {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player target = target(sender, args, 0);
        if (target == null) return true;

        target.setHealth(target.getMaxHealth());
        // 20 is the full food bar.
        target.setFoodLevel(20);
        target.sendMessage(ChatColor.GREEN + "You have been healed.");
        return true;
    }
}
