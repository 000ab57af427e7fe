/*
 * Adds the enchantment named in the first argument to the item in the player's main hand, at the
 * level in the second argument or at 1. Names are matched against minecraft-namespaced keys in
 * lower case, and tab completion offers those key names for the first argument only.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnchantCommand implements TabExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can enchant items.");
            return true;
        }
        if (args.length == 0) return false;

        // Lower-casing lets SHARPNESS and sharpness both find minecraft:sharpness.
        Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(args[0].toLowerCase()));
        if (enchantment == null) {
            player.sendMessage(ChatColor.RED + "Unknown enchantment: " + args[0]);
            return true;
        }
        int level;
        try {
            level = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        } catch (NumberFormatException e) {
            // A non-number becomes 0, so it falls into the same rejection as 0 or a negative
            // level.
            level = 0;
        }
        if (level < 1) {
            player.sendMessage(ChatColor.RED + "The level must be a number of at least 1.");
            return true;
        }
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() == Material.AIR) {
            player.sendMessage(ChatColor.RED + "You must hold an item.");
            return true;
        }
        // The unsafe call skips the normal level cap and item checks, so /enchant sharpness 10 on
        // a stick is applied.
        item.addUnsafeEnchantment(enchantment, level);
        player.sendMessage(ChatColor.GREEN + "Enchanted with " + args[0].toLowerCase() + " " + level + ".");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> names = new ArrayList<>();
        if (args.length == 1) {
            // Only the key part is offered, e.g. sharpness, which is what the lookup above
            // expects.
            for (Enchantment enchantment : Enchantment.values()) names.add(enchantment.getKey().getKey());
        }
        return names;
    }
}
