// Stand-in for NMS v1_8_R3 PathfinderGoal: a() may start, b() may go on, e() does one tick's work.
// Goals sharing a mutex bit never run together (the higher priority one wins).
package net.minecraft.server.v1_8_R3;

public abstract class PathfinderGoal {
    int mutex;

    public abstract boolean a();

    public boolean b() { return a(); }

    public abstract void e();
}
