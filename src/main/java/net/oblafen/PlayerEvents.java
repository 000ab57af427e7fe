/*
 * On join, refreshes the new player's display name, permissions and vanish-see permission from the
 * rank command, then recomputes the visibility of every online player.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerEvents implements Listener {

    private final Proton plugin;
    private final RankCommand ranks;

    public PlayerEvents(Proton plugin, RankCommand ranks) {
        this.plugin = plugin;
        this.ranks = ranks;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        ranks.updatePlayerDisplayName(player);
        ranks.updatePlayerPermissions(player);
        ranks.updateVanishSeePermission(player);

        // vanish.see is restored now, so who sees whom can be settled.
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Each online player is recomputed as the one being seen, which also settles whether
            // the newcomer, as a viewer, sees vanished players.
            VanishCommand.updateVisibility(plugin, online);
        }
    }
}
