// Stand-in for NMS v1_8_R3 PathfinderGoalSelector: goals (b) and running goals (c), ticked in priority order.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PathfinderGoalSelector {
    public final List<PathfinderGoalSelectorItem> b = new ArrayList<PathfinderGoalSelectorItem>();
    public final List<PathfinderGoalSelectorItem> c = new ArrayList<PathfinderGoalSelectorItem>();

    public void a(int priority, PathfinderGoal goal) {
        b.add(new PathfinderGoalSelectorItem(priority, goal));
        b.sort((x, y) -> Integer.compare(x.priority, y.priority));
    }

    /**
     * Unlike the server, which re-checks its goals only every third tick and calls their start and
     * stop hooks, this stub decides every tick and has no such hooks.
     */
    public void a() {
        int used = 0;
        for (PathfinderGoalSelectorItem item : new ArrayList<PathfinderGoalSelectorItem>(b)) {
            boolean free = (item.goal.mutex & used) == 0, running = c.contains(item);
            if (running && (!free || !item.goal.b())) {
                c.remove(item);
                running = false;
            }
            if (!running && free && item.goal.a()) {
                c.add(item);
                running = true;
            }
            if (running) {
                item.goal.e();
                used |= item.goal.mutex;
            }
        }
    }

    public static class PathfinderGoalSelectorItem {
        final int priority;
        final PathfinderGoal goal;

        PathfinderGoalSelectorItem(int priority, PathfinderGoal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
