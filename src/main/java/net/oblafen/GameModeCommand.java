/*
 * Sets the game mode named or numbered in the first argument on the named online player, or on the
 * sender when no second argument is given.
 */
package net.oblafen;

import java.util.List;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameModeCommand extends PlayerCommand {

    // In the order of their numbers, 0 to 3.
    private static final List<String> MODES = List.of("survival", "creative", "adventure", "spectator");

    public GameModeCommand(Proton plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) return false;
        String mode = args[0].toLowerCase();
        // A single digit indexes the list, so /gamemode 1 becomes creative. Any other text must
        // already be a name in the list.
        if (mode.matches("[0-3]")) mode = MODES.get(Integer.parseInt(mode));
        if (!MODES.contains(mode)) {
            sender.sendMessage(ChatColor.RED + "Unknown game mode: " + args[0]);
            return true;
        }

        // The mode is checked before the target is looked up, so a bad mode never leads to a
        // player-not-online message.
        Player target = target(sender, args, 1);
        if (target == null) return true;
        // Upper-casing the checked name gives the enum constant, e.g. creative becomes CREATIVE.
        target.setGameMode(GameMode.valueOf(mode.toUpperCase()));
        target.sendMessage(ChatColor.GREEN + "Game mode set to " + mode + ".");
        return true;
    }
}
