// Stand-in for Bukkit's Team.
package org.bukkit.scoreboard;

import java.util.*;

import org.bukkit.ChatColor;

public class Team {
    private final Set<String> entries = new HashSet<>();
    private final Runnable unregister;

    Team(Runnable unregister) {
        this.unregister = unregister;
    }

    /**
     * Prefix and color are ignored in this stub, unlike Bukkit.
     */
    public void setPrefix(String prefix) { }

    public void setColor(ChatColor color) { }

    public void addEntry(String entry) { entries.add(entry); }

    public void removeEntry(String entry) { entries.remove(entry); }

    public Set<String> getEntries() { return entries; }

    public void unregister() { unregister.run(); }
}
