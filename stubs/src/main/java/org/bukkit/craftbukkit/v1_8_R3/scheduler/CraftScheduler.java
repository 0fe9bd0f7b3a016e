// Stand-in for CraftBukkit v1_8_R3 CraftScheduler: sync tasks run on ticks, async ones on a pool awaited by the tick.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final CraftServer server;
    private final Map<Integer, CraftTask> tasks = new LinkedHashMap<Integer, CraftTask>();
    private final List<Future<?>> running = new ArrayList<Future<?>>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Stand-in Scheduler Thread");
        t.setDaemon(true);
        return t;
    });
    private int lastId;
    private long currentTick;

    public CraftScheduler(CraftServer server) { this.server = server; }

    private synchronized CraftTask add(Plugin plugin, Runnable task, boolean sync, long delay, long period) {
        if (plugin == null || task == null) {
            throw new IllegalArgumentException("Plugin and task cannot be null");
        }
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        }
        CraftTask t = new CraftTask(this, ++lastId, plugin, task, sync, currentTick + Math.max(delay, 0), period);
        tasks.put(t.id, t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, true, 0, -1); }
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, false, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, true, delay, -1); }
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return add(plugin, task, false, delay, -1); }
    /**
     * A period below 1 becomes 1 here and in the async timer, so a negative period repeats every
     * tick; CraftBukkit turns 0 into 1 but runs a negative period only once.
     */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, true, delay, Math.max(period, 1)); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, false, delay, Math.max(period, 1)); }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, true, delay, -1).id; }

    public synchronized void cancelTask(int taskId) { tasks.remove(taskId); }

    public synchronized void cancelTasks(Plugin plugin) { tasks.values().removeIf(t -> t.owner == plugin); }

    public synchronized void cancelAllTasks() { tasks.clear(); }

    // Advances one tick: starts the async tasks that fell due and runs the due sync tasks in order.
    public void runDueTasks() {
        List<CraftTask> due = new ArrayList<CraftTask>();
        synchronized (this) {
            currentTick++;
            for (CraftTask t : tasks.values()) {
                if (t.nextRun <= currentTick) {
                    due.add(t);
                }
            }
            due.sort((a, b) -> a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id));
            for (CraftTask t : due) {
                if (!t.sync) {
                    reschedule(t);
                    running.add(pool.submit(() -> execute(t)));
                }
            }
        }
        for (CraftTask t : due) {
            if (t.sync) {
                synchronized (this) {
                    if (tasks.get(t.id) != t) {
                        continue;
                    }
                    reschedule(t);
                }
                execute(t);
            }
        }
    }

    // Waits for the async tasks started by the ticks so far.
    public void awaitAsyncTasks() {
        while (true) {
            Future<?> f;
            synchronized (this) {
                Iterator<Future<?>> it = running.iterator();
                if (!it.hasNext()) {
                    return;
                }
                f = it.next();
                it.remove();
            }
            try {
                f.get();
            } catch (Exception e) {
                server.printError("Async task failed", e);
            }
        }
    }

    private void reschedule(CraftTask t) {
        if (t.period > 0) {
            t.nextRun = currentTick + t.period;
        } else {
            tasks.remove(t.id);
        }
    }

    private void execute(CraftTask t) {
        try {
            t.task.run();
        } catch (Throwable e) {
            server.printError("Task #" + t.id + " for " + t.owner.getName() + " generated an exception", e);
        }
    }

    // Cancels every task and stops the pool when the server stops.
    public void shutdown() {
        cancelAllTasks();
        pool.shutdownNow();
    }
}
