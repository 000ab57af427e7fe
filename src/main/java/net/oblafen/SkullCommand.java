/*
 * Gives the player a player head bearing the skin of a named player, or their own skin when no
 * name is given.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullCommand extends PlayerCommand {

    public SkullCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can get skulls.");
            return true;
        }
        String owner = args.length > 0 ? args[0] : player.getName();
        ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        // The owner is looked up by name, which also works for players who are not online.
        meta.setOwningPlayer(Bukkit.getOfflinePlayer(owner));
        skull.setItemMeta(meta);
        player.getInventory().addItem(skull);
        player.sendMessage(ChatColor.GREEN + "You got the head of " + owner + ".");
        return true;
    }
}
