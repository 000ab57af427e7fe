/*
 * Toggles permission to fly for the named online player, or for the sender, and tells the target
 * the new state.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand extends PlayerCommand {

    public FlyCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player target = target(sender, args, 0);
        if (target == null) return true;

        boolean allowFlight = !target.getAllowFlight();
        target.setAllowFlight(allowFlight);
        // A player who is in the air when flight is taken away is also set to not flying.
        if (!allowFlight) target.setFlying(false);
        target.sendMessage(ChatColor.GREEN + "Flight " + (allowFlight ? "enabled." : "disabled."));
        return true;
    }
}
