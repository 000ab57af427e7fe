/*
 * Lets a player switch ore alerts on and off by command and, while they are on, tells them in chat
 * who broke a diamond ore, deepslate diamond ore or ancient debris block and at which block
 * coordinates. The command adds or removes the sender's UUID in alertedPlayers through
 * PlayerCommand.toggle, and the break listener reads that same set on every break.
 */
package net.oblafen;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class XrayCommand implements CommandExecutor, Listener {

    private static final Set<Material> ALERT_ORES = Set.of(Material.DIAMOND_ORE, Material.DEEPSLATE_DIAMOND_ORE, Material.ANCIENT_DEBRIS);

    private final Set<UUID> alertedPlayers = new HashSet<>();

    public XrayCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can get ore alerts.");
            // Returning true keeps the server from also sending the usage text, which it sends
            // after a false return.
            return true;
        }
        PlayerCommand.toggle(alertedPlayers, player, "Ore alerts");
        return true;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (!ALERT_ORES.contains(block.getType())) return;
        for (UUID id : alertedPlayers) {
            // An alerted player who is offline gives null and is skipped.
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                player.sendMessage(ChatColor.AQUA + event.getPlayer().getName() + " mined " + block.getType()
                        + " at " + block.getX() + ", " + block.getY() + ", " + block.getZ() + ".");
            }
        }
    }
}
