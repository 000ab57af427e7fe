// Stand-in for Bukkit's Scoreboard.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    private final Map<String, Team> teams = new HashMap<>();

    public Team getTeam(String name) { return teams.get(name); }

    /**
     * Replaces an existing team; Bukkit throws IllegalArgumentException.
     */
    public Team registerNewTeam(String name) {
        Team team = new Team(() -> teams.remove(name));
        teams.put(name, team);
        return team;
    }
}
