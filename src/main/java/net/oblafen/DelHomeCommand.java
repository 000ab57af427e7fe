package net.oblafen;

import net.Proton;

// Handles /delhome through the SetHomeCommand that keeps the homes.
public class DelHomeCommand extends HomeCommand {

    public DelHomeCommand(Proton plugin, SetHomeCommand setHomeCommand) {
        super(plugin, setHomeCommand);
    }
}
