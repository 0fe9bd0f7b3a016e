// Stand-in for CraftBukkit v1_8_R3 CraftTask: one scheduled task of the stand-in scheduler.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {
    private final CraftScheduler scheduler;
    final int id;
    final Plugin owner;
    final Runnable task;
    final boolean sync;
    final long period;
    long nextRun;

    CraftTask(CraftScheduler scheduler, int id, Plugin owner, Runnable task, boolean sync, long nextRun, long period) {
        this.scheduler = scheduler;
        this.id = id;
        this.owner = owner;
        this.task = task;
        this.sync = sync;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() { return id; }
    public void cancel() { scheduler.cancelTask(id); }
}
