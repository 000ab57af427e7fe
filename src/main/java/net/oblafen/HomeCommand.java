/*
 * Passes /home calls and tab completion straight on to the shared SetHomeCommand, which keeps the
 * homes and picks the action from the label.
 */
package net.oblafen;

import java.util.List;

import net.Proton;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

// Handles /home through the SetHomeCommand that keeps the homes.
public class HomeCommand implements TabExecutor {

    private final SetHomeCommand setHomeCommand;

    public HomeCommand(Proton plugin, SetHomeCommand setHomeCommand) {
        this.setHomeCommand = setHomeCommand;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The label is passed through unchanged, so the subclass registered for /delhome deletes
        // while /home teleports.
        return setHomeCommand.onCommand(sender, command, label, args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return setHomeCommand.onTabComplete(sender, command, alias, args);
    }
}
