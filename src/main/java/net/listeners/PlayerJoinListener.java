/*
 * On every join, gives the player a new permission attachment owned by the plugin, with each of
 * the plugin's default permissions set to true.
 */
package net.listeners;

import net.Proton;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.PermissionAttachment;

public class PlayerJoinListener implements Listener {

    private final Proton plugin;

    public PlayerJoinListener(Proton plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        PermissionAttachment attachment = event.getPlayer().addAttachment(plugin);
        // An empty default list leaves the attachment with no permissions set.
        for (String permission : plugin.getDefaultPermissions()) {
            attachment.setPermission(permission, true);
        }
    }
}
