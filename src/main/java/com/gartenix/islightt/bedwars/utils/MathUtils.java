/*
 * Draws a uniform float in [min, max) from the calling thread's random generator.
 */
package com.gartenix.islightt.bedwars.utils;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtils {

    public static float randomRange(float min, float max) {
        return min + ThreadLocalRandom.current().nextFloat() * (max - min);
    }
}
