package com.gartenix.islightt.bedwars;

/** World "mapa" (two islands with beds, a diamond and an emerald block) and the wizard for arena "Ilhas" (QUARTETO). */
final class Arenas {

    private Arenas() {
    }

    static String build(Console console) {
        StringBuilder lines = new StringBuilder("world mapa\nsetblock mapa 0 60 3 DIAMOND_BLOCK\nsetblock mapa 0 60 -3 EMERALD_BLOCK");
        // s = -1 builds the west island and s = 1 the east one, mirrored on x.
        for (int s = -1; s <= 1; s += 2) {
            for (int x = 9; x <= 11; x++) {
                for (int z = 1; z <= 3; z++) lines.append("\nsetblock mapa ").append(s * x).append(" 60 ").append(z).append(" STONE");
            }
            // Foot at ±11, head at ±10. The west bed uses data 3 and 11 (EAST), the east bed 1 and
            // 9 (WEST), and bit 8 marks the head.
            lines.append("\nsetblock mapa ").append(s * 11).append(" 61 0 BED_BLOCK:").append(s < 0 ? 3 : 1);
            lines.append("\nsetblock mapa ").append(s * 10).append(" 61 0 BED_BLOCK:").append(s < 0 ? 11 : 9);
        }
        return console.run(lines.toString().split("\n"));
    }

    // Steve (op) sets the cube, a protection around the emerald block, both generators, then one island a team.
    static String create(Console console) {
        build(console);
        StringBuilder lines = new StringBuilder("join Steve\nop Steve\nSteve tp mapa 0 61 0\nSteve /bw criar quarteto Ilhas\n"
                + "Steve slot 0\nSteve left -20 40 -10\nSteve right 20 90 10\nSteve slot 1\nSteve left -1 60 -4\nSteve right 1 65 -2\n"
                + "Steve slot 2\nSteve right\nSteve slot 4\nSteve right 0 60 3\nSteve slot 5\nSteve right 0 60 -3\nSteve slot 8\nSteve right");
        for (int s = -1; s <= 1; s += 2) {
            // Each team clicks its bed head, then moves to x -9.5 or 10.5, z 2.5. Slots 1 to 6
            // take that position, except slot 3, which takes the clicked stone at s * 10 60 2.
            lines.append("\nSteve slot 0\nSteve right ").append(s * 10).append(" 61 0\nSteve tp mapa ").append(s * 10 + 0.5).append(" 61 2.5");
            for (int slot = 1; slot <= 6; slot++) lines.append("\nSteve slot ").append(slot).append(slot == 3 ? "\nSteve right " + s * 10 + " 60 2" : "\nSteve right");
            lines.append("\nSteve slot 7\nSteve left ").append(s * 8).append(" 50 -5\nSteve right ").append(s * 13).append(" 80 5\nSteve slot 8\nSteve right");
        }
        // tick 5 lets the new arena load.
        return console.run((lines + "\ntick 5").split("\n"));
    }

    // Steve (white, west island), Alex (red, east island) and the others given join and wait out the countdown.
    static String start(Console console, String... others) {
        create(console);
        // Steve's own /join comes after the others, so he is always the last to enter.
        StringBuilder lines = new StringBuilder("Steve tp mapa 0 61 0\njoin Alex\nAlex /join Steve");
        for (String other : others) lines.append("\njoin ").append(other).append("\n").append(other).append(" /join Steve");
        // tick 1240 covers the 60-second countdown, which is 1200 ticks at 20 per second, plus a
        // margin.
        return console.run((lines + "\nSteve /join Alex\ntick 1240").split("\n"));
    }
}
