/*
 * Lets players toggle a mode in which breaking a log also breaks every block of the same log type
 * connected to it. The static breaking method is shared with the ore listener.
 */
package net.oblafen;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.Proton;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class TreeCapitatorCommand implements CommandExecutor, Listener {

    private final Set<UUID> enabledPlayers = new HashSet<>();

    public TreeCapitatorCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can fell trees.");
            return true;
        }
        PlayerCommand.toggle(enabledPlayers, player, "Tree capitator");
        return true;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        // Matching on the _LOG suffix covers every wood kind, e.g. OAK_LOG, and only the broken
        // block's exact type is followed.
        if (enabledPlayers.contains(event.getPlayer().getUniqueId()) && block.getType().name().endsWith("_LOG")) {
            breakConnected(block, block.getType());
        }
    }

    // Breaks the blocks of the type connected to this one, diagonals too.
    static void breakConnected(Block block, Material type) {
        // The loops cover all 27 offsets including 0,0,0, so the starting block itself is broken
        // here while it still has its type.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    Block next = block.getRelative(x, y, z);
                    if (next.getType() == type) {
                        // Breaking before recursing turns the block to air, so later visits fail
                        // the type check. This keeps a block from being broken twice and is what
                        // ends the recursion.
                        next.breakNaturally();
                        breakConnected(next, type);
                    }
                }
            }
        }
    }
}
