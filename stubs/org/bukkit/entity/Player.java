// Stand-in for Paper's Player; what the player gets is kept in `received` and printed.
package org.bukkit.entity;

import java.util.*;

import net.kyori.adventure.text.Component;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.*;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final boolean op;
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private final Set<UUID> hidden = new HashSet<>();
    private final PlayerInventory inventory;
    private String displayName;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private boolean allowFlight;

    public Player(String name, boolean op, Location location) {
        super(EntityType.PLAYER, location);
        this.id = UUID.nameUUIDFromBytes(name.getBytes());
        this.name = displayName = name;
        this.op = op;
        inventory = new PlayerInventory("inventory of " + name);
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println(name + ": " + message.replaceAll("\u00a7.", ""));
    }

    public void sendActionBar(String message) { sendMessage("[action bar] " + message); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("[sound] " + sound); }

    public void openInventory(Inventory inventory) { sendMessage("[opened] " + inventory); }

    public void openAnvil(Location location, boolean force) { sendMessage("[opened] anvil"); }

    public void openWorkbench(Location location, boolean force) { sendMessage("[opened] crafting table"); }

    /**
     * The reason is recorded as a [kicked] message before the quit; Bukkit shows it on the
     * disconnect screen.
     */
    public void kickPlayer(String reason) {
        sendMessage("[kicked] " + reason);
        Host.server.quit(name);
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(BaseComponent component) { Player.this.sendMessage(component.toLegacyText()); }
    }

    @Override
    public boolean hasPermission(String permission) {
        long latest = 0;
        for (PermissionAttachment attachment : attachments) {
            Long set = attachment.values.get(permission);
            if (set != null && Math.abs(set) > Math.abs(latest)) latest = set;
        }
        return latest == 0 ? op : latest > 0;
    }

    public PermissionAttachment addAttachment(Plugin plugin) {
        PermissionAttachment attachment = new PermissionAttachment();
        attachments.add(attachment);
        return attachment;
    }

    public PermissionAttachment addAttachment(Plugin plugin, String permission, boolean value) {
        PermissionAttachment attachment = addAttachment(plugin);
        attachment.setPermission(permission, value);
        return attachment;
    }

    public void removeAttachment(PermissionAttachment attachment) { attachments.remove(attachment); }

    public void chat(String message) {
        if (message.startsWith("/")) {
            Bukkit.dispatchCommand(this, message.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) Bukkit.broadcastMessage(String.format(event.getFormat(), displayName, message));
    }

    /**
     * Cancelling the event is ignored and the block still breaks, unlike Paper's breakBlock.
     */
    public boolean breakBlock(Block block) {
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(block, this));
        return block.breakNaturally();
    }

    public void hidePlayer(Plugin plugin, Player player) { hidden.add(player.getUniqueId()); }

    public void showPlayer(Plugin plugin, Player player) { hidden.remove(player.getUniqueId()); }

    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    @Override
    public String getName() { return name; }

    public boolean isOp() { return op; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /**
     * Ignored here; Bukkit sets the tab-list name.
     */
    public void setPlayerListName(String name) { }

    /**
     * Ignored here, so getDisplayName keeps the old name; Paper sets the display name.
     */
    public void displayName(Component name) { }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }

    /**
     * Ignored here; Bukkit changes whether the player is flying.
     */
    public void setFlying(boolean flying) { }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * A new empty inventory on each call, whereas Bukkit returns the player's stored ender chest.
     */
    public Inventory getEnderChest() { return new Inventory("ender chest of " + name); }
}
