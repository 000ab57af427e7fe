/*
 * Cancels chat from muted players and tells them why, and puts a rank prefix in front of everyone
 * else's message format. Mute state and ranks are read from the command objects passed in, so this
 * listener must share those instances with the commands that change them.
 */
package net.listeners;

import java.util.Set;

import net.Proton;
import net.oblafen.MuteCommand;
import net.oblafen.RankCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private final MuteCommand muteCommand;
    private final RankCommand rankCommand;

    public ChatListener(Proton plugin, MuteCommand muteCommand, RankCommand rankCommand) {
        this.muteCommand = muteCommand;
        this.rankCommand = rankCommand;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (muteCommand.isMuted(player)) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.RED + "You are muted.");
            return;
        }

        // The first rank is the one the display name shows.
        Set<String> ranks = rankCommand.getPlayerRanks().get(player.getUniqueId());
        if (ranks != null && !ranks.isEmpty()) {
            // The prefix goes in front of the server's own format. Players with no rank entry, or
            // an empty set, keep the format unchanged.
            event.setFormat(rankCommand.getPrefixForRank(ranks.iterator().next()) + event.getFormat());
        }
    }
}
