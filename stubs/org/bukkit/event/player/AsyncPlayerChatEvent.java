// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Carries no message or recipients, unlike Bukkit, whose constructor takes both.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {
    private String format = "<%1$s> %2$s";
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player) {
        super(player);
    }

    public String getFormat() { return format; }

    public void setFormat(String format) { this.format = format; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
