/*
 * Toggles the named player, or the sender, in the plugin's shared vanished set, then applies the
 * change by hiding or showing that player to everyone online.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand extends PlayerCommand {

    private final Proton plugin;

    public VanishCommand(Proton plugin) {
        this.plugin = plugin;
    }

    /**
     * Recomputes one player's visibility from scratch for every viewer, so it can be called again
     * at any time, as it is on join.
     */
    static void updateVisibility(Proton plugin, Player player) {
        boolean vanished = plugin.getVanishedPlayers().contains(player.getUniqueId());
        for (Player other : Bukkit.getOnlinePlayers()) {
            // Viewers with vanish.see still see vanished players, and everyone sees a player who
            // is not vanished.
            if (vanished && !other.hasPermission("vanish.see")) {
                other.hidePlayer(plugin, player);
            } else {
                other.showPlayer(plugin, player);
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player target = target(sender, args, 0);
        if (target == null) return true;

        toggle(plugin.getVanishedPlayers(), target, "Vanish");
        // This must come after the toggle, since visibility is read from the updated set.
        updateVisibility(plugin, target);
        return true;
    }
}
