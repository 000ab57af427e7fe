// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Host;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    public long nextTick, period;

    public BukkitTask runTaskLater(Plugin plugin, long delay) { return runTaskTimer(plugin, delay, 0); }

    /**
     * Scheduling again just re-adds; Bukkit throws IllegalStateException if already scheduled.
     */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        this.nextTick = Host.server.tick + Math.max(1, delay);
        this.period = period;
        Host.server.tasks.add(this);
        return this;
    }

    public void cancel() { Host.server.tasks.remove(this); }
}
