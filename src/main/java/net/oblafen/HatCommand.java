/*
 * Moves the item in the player's main hand onto their head and puts whatever was in the helmet
 * slot into that hand.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HatCommand implements CommandExecutor {

    public HatCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can wear hats.");
            return true;
        }
        PlayerInventory inventory = player.getInventory();
        ItemStack item = inventory.getItemInMainHand();
        // An empty hand is refused, so the command never clears a helmet without replacing it.
        if (item.getType() == Material.AIR) {
            player.sendMessage(ChatColor.RED + "You must hold an item.");
            return true;
        }
        // The old helmet is read before the new one is set, so neither item is lost in the swap.
        inventory.setItemInMainHand(inventory.getHelmet());
        inventory.setHelmet(item);
        player.sendMessage(ChatColor.GREEN + "Enjoy your new hat!");
        return true;
    }
}
