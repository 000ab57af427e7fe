// Stand-in for the Paper server: loads the plugin of plugin.yml, joins and quits players, runs the scheduler;
// main reads the console verbs of the README and prints what each player gets.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Host {
    public static Host server;
    public final String name;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Map<String, Player> online = new LinkedHashMap<>(), known = new HashMap<>();
    public final World world = new World();
    public final PluginManager pluginManager = new PluginManager();
    public final ScoreboardManager scoreboardManager = new ScoreboardManager();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final CommandSender console = message -> System.out.println("CONSOLE: " + message.replaceAll("\u00a7.", ""));
    public long tick;

    @SuppressWarnings("unchecked")
    public Host() throws ReflectiveOperationException {
        server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        name = (String) description.get("name");
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((command, keys) ->
                commands.put(command, new PluginCommand(keys.get("usage"), keys.get("permission"))));
        ((JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance()).onEnable();
    }

    public void quit(String name) {
        Player player = online.get(name);
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(name);
        world.entities.remove(player);
    }

    /**
     * Time passes only through this loop, driven by the wait verb at 20 ticks a second, whereas a
     * live server ticks on its own; due tasks run in list order on this thread, repeating ones
     * rescheduled by their period first and one-shot ones dropped, and a task removed from tasks
     * earlier in the same tick is skipped.
     */
    public void advance(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (task.nextTick > tick || !tasks.contains(task)) continue;
                if (task.period > 0) task.nextTick += task.period;
                else tasks.remove(task);
                task.run();
            }
        }
    }

    public void run(String line) {
        String[] words = line.trim().split(" "), parts = line.split(" ", 3);
        Player player = online.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "join" -> {
                Player last = known.get(words[1]);
                // Any third word makes the player an operator; a rejoin builds a new Player that
                // keeps only the last location, so inventory, health and game mode start fresh,
                // unlike a server restoring saved player data.
                player = new Player(words[1], words.length > 2, last == null ? new Location(world, 0, 64, 0) : last.getLocation());
                known.put(words[1], player);
                online.put(words[1], player);
                world.entities.add(player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> quit(words[1]);
            case "say" -> player.chat(parts[2]);
            case "console" -> Bukkit.dispatchCommand(console, line.split(" ", 2)[1].replaceFirst("^/", ""));
            case "tab" -> {
                String[] typed = parts[2].replaceFirst("^/", "").split(" ", -1);
                PluginCommand command = commands.get(typed[0]);
                List<String> completions = command.completer == null ? null
                        : command.completer.onTabComplete(player, command, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                System.out.println(completions == null ? online.keySet() : completions);
            }
            case "wait" -> advance(Math.round(Double.parseDouble(words[1]) * 20));
            case "setblock" -> block(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
            case "break" -> player.breakBlock(block(words, 2));
            case "hold" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()));
                if (words.length > 3) ((Damageable) item.getItemMeta()).setDamage(Integer.parseInt(words[3]));
                player.getInventory().setItemInMainHand(item);
            }
            case "move" -> player.teleport(location(words, 2));
            case "damage" -> player.damage(Double.parseDouble(words[2]));
            case "spawn" -> {
                EntityType type = EntityType.valueOf(words[1].toUpperCase());
                world.entities.add(type == EntityType.ITEM ? new Entity(type, location(words, 2)) : new LivingEntity(type, location(words, 2)));
            }
            case "look" -> {
                List<String> seenBy = new ArrayList<>();
                for (Player other : online.values()) {
                    if (other != player && other.canSee(player)) seenBy.add(other.getName());
                }
                System.out.println(player.getName() + " at " + player.getLocation() + ", " + player.getGameMode() + ", health " + player.getHealth()
                        + ", food " + player.getFoodLevel() + ", flight " + player.getAllowFlight() + ", " + player.getVelocity()
                        + ", hand " + player.getInventory().getItemInMainHand() + ", helmet " + player.getInventory().getHelmet()
                        + ", name " + player.getDisplayName().replaceAll("\u00a7.", "") + ", seen by " + seenBy);
            }
            default -> System.out.println("Unknown verb: " + words[0]);
        }
    }

    private Location location(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private Block block(String[] words, int from) {
        return new Block(world, Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                host.run(line);
            } catch (RuntimeException e) {
                System.out.println("Could not run \"" + line + "\": " + e);
            }
        }
    }
}
