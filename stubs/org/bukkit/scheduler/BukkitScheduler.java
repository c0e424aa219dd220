// Bukkit API stand-in (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Runnable> queued = new ArrayList<>();

    public void runTask(Plugin plugin, Runnable task) {
        queued.add(task);
    }

    /** Runs the tasks queued before this tick; tasks they queue wait for the next one. */
    public void tick() {
        List<Runnable> due = new ArrayList<>(queued);
        queued.clear();
        due.forEach(Runnable::run);
    }
}
