/*
 * Handles a player accepting a pending teleport request. It takes the request from
 * TeleportRequestManager, removes it, and starts a once-per-second task that counts down on both
 * players' action bars. When the count ends, the requester is moved to the accepting player, or
 * for a here-request the accepting player is moved to the requester, with sounds read from the
 * config. If the requester moves during the countdown, the task is cancelled.
 */
package net.oblafen;

import net.Proton;
import net.dramenia.TeleportRequestManager;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TpacceptCommand implements CommandExecutor {

    private final Proton plugin;
    private final TeleportRequestManager teleportRequestManager;

    // Constructor
    public TpacceptCommand(Proton plugin, TeleportRequestManager teleportRequestManager) {
        this.plugin = plugin;
        this.teleportRequestManager = teleportRequestManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The player running /tpaccept is the target of the request, and the pending request is
        // looked up by this player.
        if (!(sender instanceof Player target)) {
            sender.sendMessage("Only players can accept teleport requests.");
            return true;
        }

        // Fetch the TeleportRequest from the manager
        TeleportRequestManager.TeleportRequest request = teleportRequestManager.getRequest(target);
        if (request == null) {
            target.sendMessage("§cYou have no pending teleport requests.");
            return true;
        }

        // The requester and the here flag are read out before the request is removed, so the task
        // below still has them after the manager drops the request.
        Player requester = request.getRequester();
        boolean isTpahere = request.isHere();
        // Remove the request from the manager, so a second accept or a deny finds nothing pending
        teleportRequestManager.removeRequest(target.getUniqueId());

        target.sendMessage("§aTeleport request accepted. Teleporting in 5 seconds...");

        // Taken once, before the task starts, as the fixed reference point for the movement check.
        Location initialRequesterLocation = requester.getLocation();

        // Teleport countdown
        int countdown = 5; // 5 seconds countdown
        new BukkitRunnable() {
            // Kept as a field of the anonymous task because captured locals cannot change. With
            // the 0-tick delay the first run happens at once, so runs show 5, 4, 3, 2 and 1, and
            // the sixth run, about five seconds after accepting, teleports.
            int timeLeft = countdown;

            @Override
            public void run() {
                if (timeLeft <= 0) {
                    // Teleport the appropriate player based on the isTpahere flag
                    if (isTpahere) {
                        // For a here-request the accepting player travels, to wherever the
                        // requester stands at this moment rather than to the saved starting point.
                        target.teleport(requester.getLocation());
                        target.sendMessage("§aYou have been teleported to " + requester.getName() + ".");
                        requester.sendMessage("§a" + target.getName() + " has accepted your tpahere request.");
                    } else {
                        requester.teleport(target.getLocation());
                        requester.sendMessage("§aYou have been teleported to " + target.getName() + ".");
                        requester.sendMessage("§a" + target.getName() + " has accepted your tpa request.");
                    }

                    // Play teleport sound for both players
                    Sound teleportSound = Sound.valueOf(plugin.getConfig().getString("tpa.teleport-sound", "ENTITY_ENDERMAN_TELEPORT"));
                    requester.playSound(requester.getLocation(), teleportSound, 1.0f, 1.0f);
                    target.playSound(target.getLocation(), teleportSound, 1.0f, 1.0f);

                    // Cancel the teleport countdown task
                    this.cancel();
                } else {
                    // Cancel the teleportation if the requester moves
                    if (initialRequesterLocation.getWorld() != requester.getWorld() || initialRequesterLocation.distanceSquared(requester.getLocation()) > 0.25) { // Allows a small movement buffer
                        requester.sendMessage("§cTeleport cancelled due to movement.");
                        target.sendMessage("§cTeleport request was cancelled because the player moved.");
                        this.cancel();
                        return;
                    }

                    // Show action bar countdown
                    requester.sendActionBar("§7Teleporting in §6" + timeLeft + " §7seconds.");
                    target.sendActionBar("§7Teleporting " + requester.getName() + " in §6" + timeLeft + " §7seconds.");

                    // Play countdown sound from config
                    Sound countdownSound = Sound.valueOf(plugin.getConfig().getString("tpa.countdown-sound", "BLOCK_NOTE_BLOCK_HARP"));
                    requester.playSound(requester.getLocation(), countdownSound, 1.0f, 1.0f);

                    timeLeft--;
                }
            }
        }.runTaskTimer(plugin, 0L, 20L); // Repeat every 20 ticks (1 second)

        return true;
    }
}
