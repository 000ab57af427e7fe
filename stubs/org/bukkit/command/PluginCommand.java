// Stand-in for Bukkit's PluginCommand.
package org.bukkit.command;

/**
 * Holds usage and permission fixed, unlike Bukkit's settable ones.
 */
public class PluginCommand extends Command {
    public final String usage, permission;
    public CommandExecutor executor;
    public TabCompleter completer;

    public PluginCommand(String usage, String permission) {
        this.usage = usage;
        this.permission = permission;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
