/*
 * Keeps an in-memory set of players in god mode and toggles the target's entry. The damage
 * listener reads this set through isEnabled. The half god subclass reuses all of it with its own
 * set and message label.
 */
package net.oblafen;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.Proton;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// Toggles /god [player]; /halfgod shares this logic with its own set of players.
public class GodCommand extends PlayerCommand {

    /**
     * Each instance has its own set, which is what keeps god and half god apart.
     */
    private final Set<UUID> players = new HashSet<>();
    private final String mode;

    public GodCommand(Proton plugin) {
        this("God mode");
    }

    /**
     * The mode text is the label used in the enabled or disabled message.
     */
    protected GodCommand(String mode) {
        this.mode = mode;
    }

    public boolean isEnabled(Player player) {
        return players.contains(player.getUniqueId());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player target = target(sender, args, 0);
        if (target == null) return true;

        toggle(players, target, mode);
        return true;
    }
}
