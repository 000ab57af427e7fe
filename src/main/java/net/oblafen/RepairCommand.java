/*
 * Resets the damage on the item in the player's main hand, so it is back at full durability.
 */
package net.oblafen;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class RepairCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can repair items.");
            return true;
        }
        ItemStack item = player.getInventory().getItemInMainHand();
        // A maximum durability of zero marks items that never wear, such as blocks or an empty
        // hand. These, and items without damageable meta, are refused.
        if (item.getType().getMaxDurability() == 0 || !(item.getItemMeta() instanceof Damageable meta)) {
            player.sendMessage(ChatColor.RED + "This item cannot be repaired.");
            return true;
        }
        meta.setDamage(0);
        // The meta is a copy, so the repair only reaches the item once it is set back.
        item.setItemMeta(meta);
        player.sendMessage(ChatColor.GREEN + "Item repaired.");
        return true;
    }
}
