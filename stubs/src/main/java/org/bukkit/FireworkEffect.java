// Stand-in for Bukkit 1.8.8 org.bukkit.FireworkEffect (only the members in use).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
        if (colors.isEmpty()) {
            throw new IllegalStateException("Cannot make FireworkEffect without any color");
        }
        this.flicker = flicker;
        this.trail = trail;
        this.colors = Collections.unmodifiableList(colors);
        this.fadeColors = Collections.unmodifiableList(fadeColors);
        this.type = type;
    }

    public static Builder builder() { return new Builder(); }

    /**
     * Only equals is overridden in this stub, unlike Bukkit's FireworkEffect, which also overrides
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FireworkEffect)) {
            return false;
        }
        FireworkEffect that = (FireworkEffect) obj;
        return flicker == that.flicker && trail == that.trail && type == that.type
                && colors.equals(that.colors) && fadeColors.equals(that.fadeColors);
    }

    /**
     * No trail setter here, so trail is always false; Bukkit's Builder also offers trail(boolean)
     * and withTrail().
     */
    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<Color>();
        private final List<Color> fadeColors = new ArrayList<Color>();
        private Type type = Type.BALL;

        Builder() {
        }

        public Builder with(Type type) {
            if (type == null) {
                throw new IllegalArgumentException("Cannot have null type");
            }
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }
        public Builder withColor(Color... colors) { return withColor(Arrays.asList(colors)); }
        public Builder withFade(Color... colors) { return withFade(Arrays.asList(colors)); }

        public Builder withColor(Iterable<?> colors) {
            add(this.colors, colors);
            return this;
        }

        public Builder withFade(Iterable<?> colors) {
            add(this.fadeColors, colors);
            return this;
        }

        private static void add(List<Color> list, Iterable<?> colors) {
            for (Object color : colors) {
                if (!(color instanceof Color)) {
                    throw new IllegalArgumentException(color + " is not a Color");
                }
                list.add((Color) color);
            }
        }

        public FireworkEffect build() {
            return new FireworkEffect(flicker, trail, new ArrayList<Color>(colors), new ArrayList<Color>(fadeColors), type);
        }
    }
}
