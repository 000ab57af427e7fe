/*
 * Bukkit plugin entry point: on enable it makes sure the config file exists, reads the TPA
 * switches and the default permission list, builds the command and listener objects, and binds
 * them to the command names declared for the plugin. Several objects are shared. One
 * SetHomeCommand backs /sethome, /delhome and /home. One RankCommand and one PermissionManager
 * serve the rank command and the chat and player-event listeners. One MuteCommand serves /mute,
 * /unmute and chat. The xray and treecapitator objects act both as commands and as event
 * listeners.
 */
package net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;

import net.oblafen.AnvilCommand;
import net.oblafen.BroadcastCommand;
import net.oblafen.CraftingCommand;
import net.oblafen.DelHomeCommand;
import net.oblafen.EnchantCommand;
import net.oblafen.EnderChestCommand;
import net.oblafen.FlyCommand;
import net.oblafen.GameModeCommand;
import net.oblafen.GodCommand;
import net.oblafen.HalfGodCommand;
import net.oblafen.HatCommand;
import net.oblafen.HealCommand;
import net.oblafen.HomeCommand;
import net.oblafen.InvSeeCommand;
import net.oblafen.KillAllCommand;
import net.oblafen.LaunchCommand;
import net.oblafen.MuteCommand;
import net.oblafen.OfflineTeleportCommand;
import net.oblafen.PlayerEvents;
import net.oblafen.RankCommand;
import net.oblafen.RepairCommand;
import net.oblafen.SetHomeCommand;
import net.oblafen.SkullCommand;
import net.oblafen.TopCommand;
import net.oblafen.TpaCommand;
import net.oblafen.TpaHereCommand;
import net.oblafen.TpacceptCommand;
import net.oblafen.TpdenyCommand;
import net.oblafen.TreeCapitatorCommand;
import net.oblafen.VanishCommand;
import net.oblafen.VeinMinerCommand;
import net.oblafen.XrayCommand;
import net.listeners.ChatListener;
import net.listeners.GodModeListener;
import net.listeners.PlayerJoinListener;
import net.dramenia.TeleportRequestManager;
import net.calsato.PermissionManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

public class Proton extends JavaPlugin implements Listener {
    /**
     * Lombok generates getVanishedPlayers(), which hands out this set itself, so a change made
     * through it is seen by every other holder of the set.
     */
    @Getter private final Set<UUID> vanishedPlayers = new HashSet<>();

    private final Map<String, Team> teams = new HashMap<>();
    /**
     * Created when the plugin object is constructed, before onEnable runs, and kept in a field so
     * the same instance can be both the /xray executor and a registered event listener.
     */
    private final XrayCommand xrayCommand = new XrayCommand(this);
    private final TreeCapitatorCommand treeCapitatorCommand = new TreeCapitatorCommand(this);

    /**
     * One MuteCommand instance backs /mute, /unmute and the ChatListener, and Lombok exposes it
     * through getMuteCommand().
     */
    @Getter private final MuteCommand muteCommand = new MuteCommand(this);
    private RankCommand rankCommand;
    private PlayerLocationManager locationManager;
    /**
     * Assigned in onEnable and exposed by Lombok's getRanks(), so it reads as null until onEnable
     * has built it.
     */
    @Getter private RankCommand ranks;
    private SetHomeCommand setHomeCommand;
    private TeleportRequestManager teleportRequestManager;
    // Configurable settings
    private List<String> defaultPermissions;
    /**
     * Filled by loadConfigSettings from the tpa keys, each defaulting to true when its key is
     * absent.
     */
    private boolean tpaEnabled;
    private boolean tpahereEnabled;
    private boolean tpacceptEnabled;
    private boolean tpdenyEnabled;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Must run before the TPA registration below, which reads the four flags;
        // saveDefaultConfig first writes the bundled config.yml to the data folder if no file is
        // there yet.
        loadConfigSettings();

        defaultPermissions = getConfig().getStringList("default-permissions");
        // After onEnable this guarantees getDefaultPermissions returns a list rather than null,
        // whatever the config holds.
        if (defaultPermissions == null) defaultPermissions = new ArrayList<>();

        // Stored in a field and passed to DelHomeCommand and HomeCommand, so all three home
        // commands hold the same object.
        this.setHomeCommand = new SetHomeCommand(this);
        DelHomeCommand delHomeCommand = new DelHomeCommand(this, setHomeCommand);
        HomeCommand homeCommand = new HomeCommand(this, setHomeCommand);
        GodCommand godCommand = new GodCommand(this);
        HalfGodCommand halfGodCommand = new HalfGodCommand(this);



        // The same PermissionManager is handed to RankCommand, which takes player attachments from
        // it, and is registered as an event listener further down.
        PermissionManager permissionManager = new PermissionManager(this);

        this.teleportRequestManager = new TeleportRequestManager(this, 60);

        // The RankCommand constructor already runs setupRanks; this instance then becomes the
        // /rank executor and is handed to ChatListener and PlayerEvents.
        this.ranks = new RankCommand(this, permissionManager);
        // Conditionally register TPA commands
        if (tpaEnabled) {
            // When a flag is false, this plugin gives that command name no executor.
            registerCommand("tpa", new TpaCommand(teleportRequestManager));
        }
        if (tpahereEnabled) {
            registerCommand("tpahere", new TpaHereCommand(teleportRequestManager));
        }
        if (tpacceptEnabled) {
            registerCommand("tpaccept", new TpacceptCommand(this, teleportRequestManager));
        }
        if (tpdenyEnabled) {
            registerCommand("tpdeny", new TpdenyCommand(teleportRequestManager));
        }

        // Register commands
        registerCommand("launch", new LaunchCommand(this));
        registerCommand("fly", new FlyCommand(this));
        registerCommand("vanish", new VanishCommand(this));
        registerCommand("offlinetp", new OfflineTeleportCommand(this));
        registerCommand("echest", new EnderChestCommand(this));

        registerCommand("sethome", setHomeCommand);

        registerCommand("delhome", delHomeCommand);
        registerCommand("home", homeCommand);
        registerCommand("rank", ranks);
        registerCommand("god", godCommand);
        registerCommand("halfgod", halfGodCommand);
        registerCommand("gm", new GameModeCommand(this));
        registerCommand("hat", new HatCommand(this));
        registerCommand("craftingtable", new CraftingCommand(this));
        registerCommand("anvil", new AnvilCommand());

        // Register your commands
        registerCommand("launch", new LaunchCommand(this));
        // registerCommand calls setExecutor each time, so a name already bound earlier in onEnable
        // is bound again here, and the new instance replaces the earlier one.
        registerCommand("fly", new FlyCommand(this));
        registerCommand("vanish", new VanishCommand(this));
        registerCommand("offlinetp", new OfflineTeleportCommand(this));
        registerCommand("echest", new EnderChestCommand(this));
        registerCommand("skull", new SkullCommand(this));

        registerCommand("killall", new KillAllCommand(this));
        registerCommand("kickall", new KillAllCommand(this));
        registerCommand("broadcast", new BroadcastCommand());
        registerCommand("craft", new CraftingCommand(this));
        registerCommand("craftingtable", new CraftingCommand(this));
        registerCommand("workbench", new CraftingCommand(this));
        registerCommand("enchant", new EnchantCommand());
        registerCommand("heal", new HealCommand());

        registerCommand("invsee", new InvSeeCommand(this));
        registerCommand("mute", muteCommand);
        registerCommand("unmute", muteCommand);
        registerCommand("repair", new RepairCommand());
        registerCommand("top", new TopCommand());
        registerCommand("treecapitator", treeCapitatorCommand);
        registerCommand("xray", xrayCommand);
        // These lookups skip the null check that registerCommand does, so every name here must be
        // declared in the plugin's command list or onEnable stops with a NullPointerException.
        // Each call also replaces the tab completer that registerCommand may have set.
        getCommand("enchant").setTabCompleter(new EnchantCommand());
        getCommand("mute").setTabCompleter(muteCommand);
        getCommand("unmute").setTabCompleter(muteCommand);
        getCommand("invsee").setTabCompleter(new InvSeeCommand(this));
        getCommand("sethome").setTabCompleter(setHomeCommand);
        getCommand("delhome").setTabCompleter(delHomeCommand);
        getCommand("home").setTabCompleter(homeCommand);
        getCommand("rank").setTabCompleter(ranks);
        getCommand("launch").setTabCompleter(new LaunchCommand(this));
        getCommand("fly").setTabCompleter(new FlyCommand(this));
        getCommand("vanish").setTabCompleter(new VanishCommand(this));
        getCommand("skull").setTabCompleter(new SkullCommand(this));
        getCommand("killall").setTabCompleter(new KillAllCommand(this));

        // Register event listeners
        Bukkit.getPluginManager().registerEvents(this, this);
        // The xray and treecapitator instances registered here are the same objects bound to /xray
        // and /treecapitator above.
        Bukkit.getPluginManager().registerEvents(xrayCommand, this);
        Bukkit.getPluginManager().registerEvents(new VeinMinerCommand(this), this);
        Bukkit.getPluginManager().registerEvents(treeCapitatorCommand, this);
        Bukkit.getPluginManager().registerEvents(new ChatListener(this, muteCommand, ranks), this);
        // GodModeListener receives the same god and halfgod instances that serve /god and
        // /halfgod.
        Bukkit.getPluginManager().registerEvents(new GodModeListener(godCommand, halfGodCommand), this);
        Bukkit.getPluginManager().registerEvents(new PlayerEvents(this, ranks), this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(this), this);

        Bukkit.getPluginManager().registerEvents(permissionManager, this);


        // setupRanks only puts fixed entries into two maps, so running it again after the
        // constructor's call leaves both maps with the same contents.
        ranks.setupRanks();
    }

    private void loadConfigSettings() {
        // Load configuration values
        tpaEnabled = getConfig().getBoolean("tpa.enabled", true);
        // The nested tpahere, tpaccept and tpdeny keys are read independently of tpa.enabled, so
        // /tpaccept stays registered with /tpa switched off unless its own key is false.
        tpahereEnabled = getConfig().getBoolean("tpa.tpahere.enabled", true);
        tpacceptEnabled = getConfig().getBoolean("tpa.tpaccept.enabled", true);
        tpdenyEnabled = getConfig().getBoolean("tpa.tpdeny.enabled", true);
    }

    /**
     * Returns the list read in onEnable itself, not a copy.
     */
    public List<String> getDefaultPermissions() {
        return defaultPermissions;
    }

    /**
     * Binds an executor to a command declared in the plugin's descriptor. getCommand returns null
     * for an undeclared name, and that case is logged as a warning instead of stopping onEnable.
     */
    private void registerCommand(String commandName, CommandExecutor executor) {
        PluginCommand command = getCommand(commandName);
        if (command != null) {
            command.setExecutor(executor);
            // An executor that also implements TabExecutor becomes the command's tab completer
            // too, so callers need not set one separately.
            if (executor instanceof TabExecutor tabExecutor) {
                command.setTabCompleter(tabExecutor);
            }
        } else {
            getLogger().warning("Command " + commandName + " is not registered properly.");
        }
    }
}
