/*
 * Cancels all damage to players in god mode and halves it for players in half god mode, reading
 * both states from the command instances it was given.
 */
package net.listeners;

import net.oblafen.GodCommand;
import net.oblafen.HalfGodCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class GodModeListener implements Listener {

    private final GodCommand godCommand;
    private final HalfGodCommand halfGodCommand;

    public GodModeListener(GodCommand godCommand, HalfGodCommand halfGodCommand) {
        this.godCommand = godCommand;
        this.halfGodCommand = halfGodCommand;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // God mode is checked first, so a player in both sets takes no damage at all.
        if (godCommand.isEnabled(player)) {
            event.setCancelled(true);
        } else if (halfGodCommand.isEnabled(player)) {
            // For example, a 7-point hit becomes 3.5.
            event.setDamage(event.getDamage() / 2);
        }
    }
}
