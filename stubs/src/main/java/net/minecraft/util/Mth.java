// Stands in for Minecraft's net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Linear interpolation: delta 0 gives start, 1 gives end. */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
