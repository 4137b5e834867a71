// Stands in for Forge's net.minecraftforge.fml.DistExecutor.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** This stand-in is the client. */
    private static final Dist SIDE = Dist.CLIENT;

    private DistExecutor() {
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == SIDE) {
            toRun.get().run();
        }
    }
}
