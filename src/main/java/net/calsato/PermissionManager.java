package net.calsato;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
    private final Map<UUID, PermissionAttachment> attachments = new HashMap<>();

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
        PermissionAttachment attachment = attachments.remove(event.getPlayer().getUniqueId());
        if (attachment != null) event.getPlayer().removeAttachment(attachment);
    }

    // The one attachment this plugin keeps for an online player, so unsetPermission revokes what
    // earlier calls granted.
    public PermissionAttachment getAttachment(Player player) {
        return attachments.computeIfAbsent(player.getUniqueId(), id -> player.addAttachment(plugin));
    }

    public void updatePlayerPermissions(Player player) {
        PermissionAttachment attachment = getAttachment(player);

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
