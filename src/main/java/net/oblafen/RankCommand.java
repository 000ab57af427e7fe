/*
 * Keeps in memory which ranks exist, which players hold them and each rank's color, and keeps
 * player names, main-scoreboard teams and permissions in line with that state. rankColors is the
 * registry of existing ranks, and create, remove, join and setcolor all check it first;
 * playerRanks maps each player UUID to the rank names that player holds. Joining or leaving a rank
 * runs through updatePlayerDisplayName, which also refreshes teams, then through
 * updatePlayerPermissions and updateVanishSeePermission. Permission attachments come from the
 * shared PermissionManager.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.Proton;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.calsato.PermissionManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class RankCommand implements TabExecutor
{
    private final Proton plugin;
    private final PermissionManager permissionManager;
    /**
     * Maps a UUID to the set of rank names held. The set is created on first join and stays in
     * place, possibly empty, after the last leave.
     */
    private final Map<UUID, Set<String>> playerRanks = new HashMap<>();
    /**
     * The key set is the list of existing ranks. Names are case-sensitive here, so "VIP" and "vip"
     * are different ranks.
     */
    private final Map<String, ChatColor> rankColors = new HashMap<>();
    /**
     * Cache of scoreboard teams keyed by the upper-cased rank name, so rank "mod" maps to team
     * "MOD"; ranks whose names differ only in case share one team.
     */
    private final Map<String, Team> teams = new HashMap<>();
    /**
     * Only the four built-in ranks map to a permission node. Ranks added with createRank get none,
     * so joining one changes names and teams but grants no rank permission.
     */
    private final Map<String, String> rankPermissions = new HashMap<>();

    public RankCommand(Proton plugin, PermissionManager permissionManager)
    {
        this.plugin = plugin;
        this.permissionManager = permissionManager;
        // Fills the color and permission maps for the built-in ranks. No teams are made here; they
        // are created when a player's teams are refreshed or a rank's color is set.
        setupRanks();
    }

    /**
     * Uses put, so another call overwrites the built-in entries with these values, including a
     * built-in rank color changed earlier with setRankColor.
     */
    public void setupRanks() {
        this.rankColors.put("mod", ChatColor.GREEN);
        this.rankColors.put("admin", ChatColor.RED);
        this.rankColors.put("manager", ChatColor.DARK_PURPLE);
        this.rankColors.put("VIP", ChatColor.GOLD);

        this.rankPermissions.put("VIP", "proton.vip");
        this.rankPermissions.put("mod", "proton.mod");
        this.rankPermissions.put("admin", "proton.admin");
        this.rankPermissions.put("manager", "proton.manager");
    }

    /**
     * Registers the rank and creates its team together. Both the success message and the duplicate
     * message go to every online player by broadcast, not only to the sender.
     */
    public void createRank(String rank, ChatColor color) {
        if (rankColors.containsKey(rank)) {
            Bukkit.broadcastMessage(ChatColor.RED + "Rank already exists.");
        } else {
            rankColors.put(rank, color);
            createTeam(rank);
            Bukkit.broadcastMessage(ChatColor.GREEN + "Rank " + rank + " created.");
        }
    }

    public void removeRank(String rank) {
        if (!rankColors.containsKey(rank)) {
            Bukkit.broadcastMessage(ChatColor.RED + "Rank does not exist.");
        } else {
            // The rank leaves rankColors before its members are processed. The leaveRank calls
            // below refresh teams by looping over rankColors, so they no longer touch this rank's
            // team, which is unregistered on the next lines.
            rankColors.remove(rank);
            Team team = this.teams.remove(rank.toUpperCase());
            if (team != null) team.unregister();
            // Online members go through leaveRank, which recomputes their names, teams and
            // permissions and sends them a message. The loop after this one strips the rank from
            // every stored set, offline players included, without refreshing anything.
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (playerRanks.getOrDefault(online.getUniqueId(), Set.of()).contains(rank)) leaveRank(online, rank);
            }
            for (Set<String> ranks : playerRanks.values()) ranks.remove(rank);
            Bukkit.broadcastMessage(ChatColor.GREEN + "Rank " + rank + " removed.");
        }
    }

    /**
     * Rejects names not in rankColors. If the player already holds the rank, only a notice is
     * sent, but permissions and the vanish flag are recomputed in either case.
     */
    public void joinRank(Player targetPlayer, String rank) {
        if (!rankColors.containsKey(rank)) {
            targetPlayer.sendMessage(ChatColor.RED + "Invalid rank.");
            return;
        }
        Set<String> ranks = playerRanks.computeIfAbsent(targetPlayer.getUniqueId(), (playerId) -> new HashSet<>());
        if (ranks.add(rank)) {
            updatePlayerDisplayName(targetPlayer);
            targetPlayer.sendMessage(ChatColor.GREEN + "You have joined the rank: " + rank);
        } else {
            targetPlayer.sendMessage(ChatColor.YELLOW + "You are already in the rank: " + rank);
        }
        updatePlayerPermissions(targetPlayer);
        updateVanishSeePermission(targetPlayer);
    }

    /**
     * Does not consult rankColors. When the player does not hold the rank, nothing is recomputed.
     */
    public void leaveRank(Player targetPlayer, String rank) {
        Set<String> ranks = playerRanks.get(targetPlayer.getUniqueId());
        if (ranks != null && ranks.remove(rank)) {
            updatePlayerDisplayName(targetPlayer);
            targetPlayer.sendMessage(ChatColor.GREEN + "You have left the rank: " + rank);
            updatePlayerPermissions(targetPlayer);
            updateVanishSeePermission(targetPlayer);
        } else {
            targetPlayer.sendMessage(ChatColor.RED + "You are not in the rank: " + rank);
        }
    }

    /**
     * createTeam finds the existing team and rewrites its prefix and color. Display names set by
     * updatePlayerDisplayName keep the old color until that method runs again for each member.
     */
    public void setRankColor(String rank, ChatColor color) {
        if (rankColors.containsKey(rank)) {
            rankColors.put(rank, color);
            createTeam(rank);
            Bukkit.broadcastMessage(ChatColor.GREEN + "Color of rank " + rank + " changed to " + color.name());
        } else {
            Bukkit.broadcastMessage(ChatColor.RED + "Rank does not exist.");
        }
    }

    /**
     * Looks in the cache, then on the main scoreboard, and only then registers a new team, because
     * registerNewTeam throws for a name that already exists there. The prefix and color are
     * rewritten on every call.
     */
    private void createTeam(String rank) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        String teamName = rank.toUpperCase();
        Team team = this.teams.get(teamName);
        if (team == null) {
            team = scoreboard.getTeam(teamName);
            if (team == null) team = scoreboard.registerNewTeam(teamName);
            this.teams.put(teamName, team);
        }
        team.setPrefix(this.getPrefixForRank(rank));
        team.setColor(this.rankColors.getOrDefault(rank, ChatColor.WHITE));
    }

    private String colorToString(ChatColor color) {
        return color.name().toLowerCase();
    }

    /**
     * The color comes from the first rank the HashSet iterator yields, which follows hash order,
     * not join order, so with {"mod", "admin"} either color may win. It is applied to the tab-list
     * name, the legacy display name and the Adventure display name.
     */
    public void updatePlayerDisplayName(Player player) {
        Set<String> ranks = this.playerRanks.get(player.getUniqueId());
        if (ranks != null && !ranks.isEmpty()) {
            String firstRank = ranks.iterator().next();
            ChatColor color = this.rankColors.getOrDefault(firstRank, ChatColor.WHITE);
            player.setPlayerListName(color + player.getName());
            player.setDisplayName(color + player.getName());
            player.displayName(Component.text(player.getName()).color(TextColor.color(color.asBungee().getColor().getRGB())));
        } else {
            player.setPlayerListName(player.getName());
            player.setDisplayName(player.getName());
        }
        updatePlayerTeam(player);
    }

    /**
     * Does nothing for a player who has never joined a rank. Otherwise it walks every existing
     * rank, adding the player's name to that rank's team where the rank is held and removing it
     * elsewhere.
     */
    private void updatePlayerTeam(Player player) {
        Set<String> ranks = this.playerRanks.get(player.getUniqueId());
        if (ranks != null) {
            Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

            for(String rank : this.rankColors.keySet()) {
                String teamName = rank.toUpperCase();
                Team team = this.teams.get(teamName);
                if (ranks.contains(rank)) {
                    if (team == null) {
                        createTeam(rank);
                        team = this.teams.get(teamName);
                    }

                    team.addEntry(player.getName());
                } else if (team != null) {
                    team.removeEntry(player.getName());
                    // Only the cache entry is dropped when a team empties; the team stays on the
                    // scoreboard, so a later createTeam finds it again through getTeam.
                    if (team.getEntries().isEmpty()) this.teams.remove(teamName);
                }
            }
        }
    }

    /**
     * Clears every rank permission node first and then sets only those of ranks still held, so a
     * node from a rank just left does not linger. Example: leaving "mod" while holding "VIP"
     * unsets proton.mod and proton.vip, then sets proton.vip again.
     */
    public void updatePlayerPermissions(Player player) {
        PermissionAttachment attachment = this.permissionManager.getAttachment(player);
        for(String rank : this.rankPermissions.keySet()) {
            String permission = this.rankPermissions.get(rank);
            if (permission != null) {
                attachment.unsetPermission(permission);
            }
        }

        Set<String> ranks = this.playerRanks.get(player.getUniqueId());
        if (ranks != null) {
            for(String rank : ranks) {
                String permission = this.rankPermissions.get(rank);
                if (permission != null) {
                    attachment.setPermission(permission, true);
                    this.plugin.getLogger().info("Added permission: " + permission + " to player: " + player.getName());
                }
            }
        }
        this.permissionManager.updatePlayerPermissions(player);
    }

    public String getPrefixForRank(String rank) {
        // Example: "mod" yields GREEN's formatting code followed by "[MOD] ". The tag is always
        // upper case, while the color follows rankColors, falling back to white for an unknown
        // rank.
        return String.valueOf(this.rankColors.getOrDefault(rank, ChatColor.WHITE)) + "[" + rank.toUpperCase() + "] ";
    }

    /**
     * Grants vanish.see when any held rank is mod, admin or manager, ignoring case. Other ranks
     * set it explicitly to false, while holding no ranks unsets it so that other permission
     * sources decide. For example {"VIP"} gives false and {} leaves it unset.
     */
    public void updateVanishSeePermission(Player player) {
        Set<String> ranks = this.playerRanks.get(player.getUniqueId());
        if (ranks != null && !ranks.isEmpty()) {
            boolean hasPermission = ranks.stream().anyMatch((rank) ->
                rank.equalsIgnoreCase("mod") || rank.equalsIgnoreCase("admin") || rank.equalsIgnoreCase("manager"));
            this.permissionManager.getAttachment(player).setPermission("vanish.see", hasPermission);
        } else {
            this.permissionManager.getAttachment(player).unsetPermission("vanish.see");
        }

    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be run by players.");
            return true;
        } else if (args.length == 0) {
            // Returning false makes Bukkit show the usage text declared for the command.
            return false;
        } else {
            // Only the subcommand is lower-cased. Rank names keep the case typed, which matters
            // because rank lookups are case-sensitive.
            String subCommand = args[0].toLowerCase();
            switch (subCommand) {
                case "create":
                    if (args.length == 3) {
                        String rank = args[1];
                        ChatColor color = parseChatColor(args[2]);
                        if (color == null) {
                            player.sendMessage(ChatColor.RED + "Invalid color.");
                            return true;
                        }

                        createRank(rank, color);
                    } else {
                        player.sendMessage(ChatColor.RED + "Usage: /rank create <rank> <color>");
                    }
                    break;
                case "remove":
                    if (args.length == 2) {
                        String rank = args[1];
                        removeRank(rank);
                    } else {
                        player.sendMessage(ChatColor.RED + "Usage: /rank remove <rank>");
                    }
                    break;
                case "join":
                    if (args.length == 2) {
                        String rank = args[1];
                        joinRank(player, rank);
                    } else {
                        player.sendMessage(ChatColor.RED + "Usage: /rank join <rank>");
                    }
                    break;
                case "leave":
                    if (args.length == 2) {
                        String rank = args[1];
                        leaveRank(player, rank);
                    } else {
                        player.sendMessage(ChatColor.RED + "Usage: /rank leave <rank>");
                    }
                    break;
                case "setcolor":
                    if (args.length == 3) {
                        String rank = args[1];
                        ChatColor color = parseChatColor(args[2]);
                        if (color == null) {
                            player.sendMessage(ChatColor.RED + "Invalid color.");
                            return true;
                        }

                        setRankColor(rank, color);
                    } else {
                        player.sendMessage(ChatColor.RED + "Usage: /rank setcolor <rank> <color>");
                    }
                    break;
                default:
                    player.sendMessage(ChatColor.RED + "Unknown subcommand.");
            }

            // Every handled path returns true, wrong argument counts included, because each branch
            // prints its own usage line.
            return true;
        }
    }

    /**
     * The second argument lists existing ranks for create, remove, join and leave but nothing for
     * setcolor. Colors are offered only as the third argument of create.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return Arrays.asList("create", "remove", "join", "leave", "setcolor");
        } else if (args.length == 2) {
            return !args[0].equalsIgnoreCase("create") && !args[0].equalsIgnoreCase("remove") && !args[0].equalsIgnoreCase("join") && !args[0].equalsIgnoreCase("leave") ? Collections.emptyList() : new ArrayList<>(this.rankColors.keySet());
        } else {
            return args.length == 3 && args[0].equalsIgnoreCase("create") ? Arrays.asList("aqua", "black", "blue", "dark_aqua", "dark_blue", "dark_gray", "dark_green", "dark_purple", "dark_red", "gold", "gray", "green", "light_purple", "red", "white", "yellow") : Collections.emptyList();
        }
    }

    /**
     * Accepts any ChatColor constant name regardless of case, so "dark_purple" becomes
     * DARK_PURPLE. An unknown name gives null, which both callers report as an invalid color.
     */
    private ChatColor parseChatColor(String colorName) {
        try {
            return ChatColor.valueOf(colorName.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Read-only view of the live map: later changes show through it, and the rank sets inside are
     * the same mutable sets this class uses.
     */
    public Map<UUID, Set<String>> getPlayerRanks() {
        return Collections.unmodifiableMap(this.playerRanks);
    }

    public Map<String, ChatColor> getRankColors() {
        return Collections.unmodifiableMap(this.rankColors);
    }
}
