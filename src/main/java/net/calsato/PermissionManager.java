package net.calsato;

import net.Proton;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;

/**
 * Grants derived permissions from the player's OP status and rank permissions.
 */
public class PermissionManager implements Listener {

    private final Proton plugin;

    public PermissionManager(Proton plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        updatePlayerPermissions(player);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
    }

    public void updatePlayerPermissions(Player player) {
        // A new attachment owned by this plugin is added on each call. unsetPermission below acts
        // only on this attachment, not on ones from earlier calls.
        PermissionAttachment attachment = player.addAttachment(plugin);

        // Assign 'proton.anvil' permission if player is OP or in vip+ group
        if (player.isOp() || player.hasPermission("proton.vip") || player.hasPermission("proton.mod") || player.hasPermission("proton.manager") || player.hasPermission("proton.admin") ) {
            attachment.setPermission("proton.anvil", true);
        } else {
            attachment.unsetPermission("proton.anvil");
        }

        // Assign 'proton.gm' permission if player is in mod+ group or higher
        if (player.hasPermission("proton.manager") || player.hasPermission("proton.admin") || player.hasPermission("proton.mod")) {
            attachment.setPermission("proton.gm", true);
        } else {
            attachment.unsetPermission("proton.gm");
        }

        // Assign 'proton.craft' permission if player is in mod+ group or higher
        if (player.hasPermission("proton.manager") || player.hasPermission("proton.admin") || player.hasPermission("proton.mod")) {
            attachment.setPermission("proton.craft", true);
        } else {
            attachment.unsetPermission("proton.craft");
        }

    }
}
