package net.dramenia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.Proton;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Keeps at most one pending request per target, keyed by the target's UUID. The map is touched
 * from commands and scheduler callbacks, which all run on the main server thread.
 */
public class TeleportRequestManager {

    private final Proton plugin;
    private final long timeout;
    private final Map<UUID, TeleportRequest> teleportRequests = new HashMap<>();

    public TeleportRequestManager(Proton plugin, long timeout) {
        this.plugin = plugin;
        this.timeout = timeout;
    }

    // Method to send a teleport request
    public void sendRequest(Player requester, Player target, boolean here) {
        TeleportRequest request = new TeleportRequest(requester, target, here);
        // put replaces any earlier request sent to the same target.
        teleportRequests.put(target.getUniqueId(), request);

        // Get the sound for requests from the configuration
        String requestSound = plugin.getConfig().getString("messages.request_sound", "minecraft:block.note_block.pling");

        // Play the sound for the target player
        target.playSound(target.getLocation(), getSound(requestSound, Sound.BLOCK_NOTE_BLOCK_PLING), 1.0f, 1.0f);

        // Get the message and replace %player% and color codes
        String baseMessage;

        if (here) {
            baseMessage = plugin.getConfig().getString("messages.tpahere_request_received", "%player% wants you to teleport to them.")
                    .replace("%player%", requester.getName());
        } else {
            baseMessage = plugin.getConfig().getString("messages.tpa_request_received", "%player% wants to teleport to you.")
                    .replace("%player%", requester.getName());
        }
        // Turns '&' codes from the config into colour codes, so "&6" becomes gold.
        baseMessage = ChatColor.translateAlternateColorCodes('&', baseMessage);

        // Create TextComponent objects for "accept" and "deny"
        TextComponent acceptMessage = new TextComponent(ChatColor.GREEN + "Click to accept with /tpaccept");
        // RUN_COMMAND makes the client send "/tpaccept" as if the target had typed it. It resolves
        // through the same map entry as typing the command.
        acceptMessage.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"));

        TextComponent denyMessage = new TextComponent(ChatColor.RED + "Click to deny with /tpdeny");
        denyMessage.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpdeny"));

        // Combine baseMessage, accept and deny messages
        TextComponent finalMessage = new TextComponent(baseMessage + " ");
        finalMessage.addExtra(acceptMessage);
        finalMessage.addExtra(" ");
        finalMessage.addExtra(denyMessage);

        // Send the combined message to the target player
        target.spigot().sendMessage(finalMessage);

        // Start the timeout for the request
        BukkitTask timeoutTask = new BukkitRunnable() {
            @Override
            public void run() {
                // This runs only if this request is still the target's pending one: a request that
                // was replaced, accepted or denied is left alone, and so is the target's newer one.
                if (teleportRequests.get(target.getUniqueId()) == request) {
                    String timeoutMessage = plugin.getConfig().getString("messages.request_timeout", "Your teleport request to %player% has timed out.")
                            .replace("%player%", target.getName());
                    timeoutMessage = ChatColor.translateAlternateColorCodes('&', timeoutMessage);
                    requester.sendMessage(timeoutMessage);
                    teleportRequests.remove(target.getUniqueId());
                }
            }
        }.runTaskLater(plugin, timeout * 20L); // Timeout in seconds

        // The delay above is timeout seconds times 20 ticks, so 30 becomes 600 ticks. The task is
        // kept so accept and deny can cancel it.
        request.setTimeoutTask(timeoutTask);
    }

    // Method to get the teleport request message
    public String getRequestMessage(Player requester, boolean here) {
        String message;

        if (here) {
            message = plugin.getConfig().getString("messages.tpahere_request_received", "%player% wants you to teleport to them.")
                    .replace("%player%", requester.getName());
        } else {
            message = plugin.getConfig().getString("messages.tpa_request_received", "%player% wants to teleport to you.")
                    .replace("%player%", requester.getName());
        }

        return ChatColor.translateAlternateColorCodes('&', message);
    }

    // Method to get a teleport request
    public TeleportRequest getRequest(Player player) {
        // Returns null when the player has no pending request.
        return teleportRequests.get(player.getUniqueId());
    }

    // Method to remove a teleport request
    public void removeRequest(UUID playerId) {
        teleportRequests.remove(playerId);
    }

    // Method to accept a teleport request
    public void acceptRequest(Player target) {
        TeleportRequest request = teleportRequests.get(target.getUniqueId());
        if (request != null) {
            // A "here" request moves the accepter to the requester; otherwise the requester moves
            // to the accepter. The destination is read at the moment of acceptance.
            if (request.isHere()) {
                Player requester = request.getRequester();

                // Teleport the accepter to the requester
                Location teleportLocation = requester.getLocation();
                target.teleport(teleportLocation);

                // Send a message to both players
                target.sendMessage(ChatColor.translateAlternateColorCodes('&', "You have been teleported to " + requester.getName() + "."));
                requester.sendMessage(ChatColor.translateAlternateColorCodes('&', target.getName() + " has accepted your tpahere request."));
            } else {
                // Teleport the requester to the accepter
                Player requester = request.getRequester();

                // Teleport the requester directly to the target without playing a sound
                Location teleportLocation = target.getLocation();
                requester.teleport(teleportLocation);

                // Tell the requester
                requester.sendMessage(ChatColor.translateAlternateColorCodes('&', "You have been teleported to " + target.getName() + "."));
                requester.sendMessage(ChatColor.translateAlternateColorCodes('&', target.getName() + " has accepted your tpa request."));
            }

            // Cancel the timeout task
            request.getTimeoutTask().cancel();
            // Remove the request
            teleportRequests.remove(target.getUniqueId());
        }
    }

    // Method to deny a teleport request
    public void denyRequest(Player target) {
        TeleportRequest request = teleportRequests.get(target.getUniqueId());
        if (request != null) {
            String denyMessage = plugin.getConfig().getString("messages.request_denied", "Your teleport request to %player% has been denied.")
                    .replace("%player%", target.getName());
            denyMessage = ChatColor.translateAlternateColorCodes('&', denyMessage);
            request.getRequester().sendMessage(denyMessage);
            teleportRequests.remove(target.getUniqueId());
            // The entry is removed before the cancel, so a timeout firing in the same tick would
            // find nothing and stay silent.
            request.getTimeoutTask().cancel();
        }
    }

    // Method to start the teleport countdown
    public void startTeleportCountdown(Player requester, Player target, boolean here) {
        // The delay is in seconds. The timer below runs every 20 ticks starting at tick 0, so a
        // delay of 5 shows 5 to 1 and teleports on the sixth run, about 5 seconds in.
        int delay = plugin.getConfig().getInt("tpa.teleport_delay", 5);

        // Get sounds from configuration
        String teleportSound = plugin.getConfig().getString("tpa.teleport_sound", "minecraft:block.note_block.pling");
        String teleportEndSound = plugin.getConfig().getString("tpa.teleport_end_sound", "minecraft:entity.enderman.teleport");

        // The destination is captured once here, so the requester moving during the countdown does
        // not change it.
        Location teleportLocation = requester.getLocation();
        // Position of the target when the countdown starts, used to detect movement
        Location startLocation = target.getLocation();

        // Resolve the configured sounds
        Sound teleportSoundEnum = getSound(teleportSound, Sound.BLOCK_NOTE_BLOCK_PLING);
        Sound teleportEndSoundEnum = getSound(teleportEndSound, Sound.ENTITY_ENDERMAN_TELEPORT);

        new BukkitRunnable() {
            int countdown = delay;

            @Override
            public void run() {
                // With a delay of 0 or less, the first run teleports at once with no countdown.
                if (countdown > 0) {
                    // Display countdown message in the Action Bar
                    String actionBarMessage = plugin.getConfig().getString("messages.actionbar_teleporting", "&7Teleporting in &6%seconds% &7seconds.")
                            .replace("%seconds%", String.valueOf(countdown));
                    actionBarMessage = ChatColor.translateAlternateColorCodes('&', actionBarMessage);
                    target.sendActionBar(actionBarMessage);

                    // Play sound for each countdown second
                    target.playSound(target.getLocation(), teleportSoundEnum, 1.0f, 1.0f);

                    countdown--;

                    // Location.equals also compares yaw and pitch, so turning the head cancels as
                    // well as walking. cancel() stops the timer, so the teleport branch never
                    // runs.
                    if (!target.getLocation().equals(startLocation)) {
                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', "Teleportation canceled because you moved."));
                        cancel();
                    }
                } else {
                    // Teleport the player after countdown
                    target.teleport(teleportLocation);
                    // Play sound when teleportation is complete
                    target.playSound(target.getLocation(), teleportEndSoundEnum, 1.0f, 1.0f);
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    private Sound getSound(String soundName, Sound defaultSound) {
        try {
            // A config name like "minecraft:block.note_block.pling" becomes BLOCK_NOTE_BLOCK_PLING.
            // An unknown name logs a warning and falls back to the default.
            return Sound.valueOf(soundName.toUpperCase().replace('.', '_').replace("MINECRAFT:", ""));
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid sound name: " + soundName);
            return defaultSound;
        }
    }

    // Class to represent a teleport request
    public class TeleportRequest {
        private final Player requester;
        private final Player target;
        private final boolean here;
        private BukkitTask timeoutTask;

        public TeleportRequest(Player requester, Player target, boolean here) {
            this.requester = requester;
            this.target = target;
            this.here = here;
        }

        public Player getRequester() {
            return requester;
        }

        public Player getTarget() {
            return target;
        }

        /**
         * true means the target travels to the requester.
         */
        public boolean isHere() {
            return here;
        }

        public BukkitTask getTimeoutTask() {
            return timeoutTask;
        }

        public void setTimeoutTask(BukkitTask timeoutTask) {
            this.timeoutTask = timeoutTask;
        }
    }
}
