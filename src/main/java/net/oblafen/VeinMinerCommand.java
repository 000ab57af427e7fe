package net.oblafen;

import net.Proton;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

// Always on: breaking an ore breaks the connected blocks of the same ore.
public class VeinMinerCommand implements Listener {

    public VeinMinerCommand(Proton plugin) {
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (block.getType().name().endsWith("_ORE")) {
            TreeCapitatorCommand.breakConnected(block, block.getType());
        }
    }
}
