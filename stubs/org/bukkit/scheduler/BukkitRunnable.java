// Stand-in.
package org.bukkit.scheduler;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public long countdown;
    public long period;
    private List<BukkitRunnable> tasks;

    /**
     * Returns nothing, unlike Bukkit's BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        countdown = delay;
        this.period = period;
        tasks = plugin.getServer().tasks;
        tasks.add(this);
    }

    public void cancel() { tasks.remove(this); }
}
