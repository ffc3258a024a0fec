// Stand-in for Bukkit's BukkitRunnable, run on the stand-in server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public long nextTick;
    public long period;
    private Server server;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        server = plugin.getServer();
        nextTick = server.currentTick + Math.max(1, delay);
        this.period = period;
        server.tasks.add(this);
    }

    public void cancel() {
        server.tasks.remove(this);
    }
}
