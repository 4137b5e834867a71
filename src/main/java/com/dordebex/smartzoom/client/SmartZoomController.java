/*
 * Holds all zoom state as statics and drives it from the client event hooks. While the zoom key is
 * held, the FOV multiplier eases toward 1/selectedZoom, scrolling changes selectedZoom by fixed
 * ratios, and a fade value drives the overlay. While zoom is active or easing back, mouse
 * sensitivity is lowered from a captured base and later written back. selectedZoom is loaded
 * lazily from config, and a changed value is saved after a short tick delay.
 */
package com.dordebex.smartzoom.client;

import com.dordebex.smartzoom.SmartZoomConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.ViewportEvent;

public final class SmartZoomController {
    private static final double DEFAULT_ZOOM = 5.0D;
    private static final double MINIMUM_ZOOM = 1.0D;
    /**
     * Each scroll step multiplies or divides the zoom by 1.18, so steps feel even at any zoom
     * level.
     */
    private static final double SCROLL_SCALE = 1.18D;

    public static final KeyMapping ZOOM_KEY = new KeyMapping(
        "key.smartzoom.zoom",
        InputConstants.Type.KEYSYM,
        90,
        "key.categories.smartzoom"
    );

    private static double selectedZoom = DEFAULT_ZOOM;
    private static double animatedFovMultiplier = 1.0D;
    private static double overlayOpacity = 0.0D;
    private static long lastFrameNanos = 0L;
    /**
     * Cleared by resetRuntimeState, so the next entry point re-reads the remembered zoom from
     * config.
     */
    private static boolean initialized = false;

    private static boolean sensitivityCaptured = false;
    /**
     * The user's own sensitivity; meaningful only while sensitivityCaptured is true.
     */
    private static double baseSensitivity;
    /**
     * NaN means nothing has been written since the last restore.
     */
    private static double lastAppliedSensitivity = Double.NaN;
    private static boolean rememberDirty = false;
    /**
     * Ticks left before a dirty zoom is saved to LAST_ZOOM.
     */
    private static int rememberSaveDelay = 0;

    private SmartZoomController() {
    }

    public static void tick() {
        ensureInitialized();
        Minecraft minecraft = Minecraft.m_91087_();

        // The pre-decrement counts down only while dirty; the save runs on the tick the counter
        // reaches zero.
        if (rememberDirty && --rememberSaveDelay <= 0) {
            saveRememberedZoom();
        }

        // applyFov returns early when idle and then skips updateSensitivity, so these restore
        // conditions are also checked here every tick.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null || !SmartZoomConfig.SMOOTH_SENSITIVITY.get()) {
            restoreSensitivity(minecraft);
        }
    }

    public static void applyFov(ViewportEvent.ComputeFov event) {
        ensureInitialized();
        boolean active = isZoomRequested();

        // Fully idle. lastFrameNanos is zeroed so the next activation starts from the 1/60 s
        // default instead of a long stale gap.
        if (!active && animatedFovMultiplier == 1.0D && overlayOpacity == 0.0D) {
            lastFrameNanos = 0L;
            return;
        }

        long nowNanos = System.nanoTime();
        double elapsedSeconds = lastFrameNanos == 0L
            ? 1.0D / 60.0D
            : Mth.m_14008_((nowNanos - lastFrameNanos) / 1_000_000_000.0D, 0.0D, 0.1D);
        lastFrameNanos = nowNanos;

        // A zoom of 5 gives a target multiplier of 0.2, a fifth of the normal FOV.
        double targetFov = active ? 1.0D / selectedZoom : 1.0D;
        double fovSpeed = SmartZoomConfig.ANIMATION_SPEED.get();
        // The factor depends on elapsed time, not frame count: speed 12 at 1/60 s gives 1 - e^-0.2
        // ≈ 0.181, and a longer frame gives a larger factor.
        double interpolation = 1.0D - Math.exp(-elapsedSeconds * fovSpeed);

        animatedFovMultiplier = Mth.m_14139_(interpolation, animatedFovMultiplier, targetFov);
        overlayOpacity = Mth.m_14139_(1.0D - Math.exp(-elapsedSeconds * 14.0D), overlayOpacity, active ? 1.0D : 0.0D);

        // Snapping within a small tolerance lets both values reach exactly 1.0 and 0.0, so the
        // idle check above can become true.
        if (Math.abs(animatedFovMultiplier - targetFov) < 0.00005D) {
            animatedFovMultiplier = targetFov;
        }
        if (Math.abs(overlayOpacity - (active ? 1.0D : 0.0D)) < 0.002D) {
            overlayOpacity = active ? 1.0D : 0.0D;
        }

        // The event's FOV is left untouched unless the multiplier is meaningfully below 1.
        if (animatedFovMultiplier < 0.99999D) {
            event.setFOV(event.getFOV() * animatedFovMultiplier);
        }

        updateSensitivity(active);
    }

    public static boolean handleScroll(double scrollDelta) {
        ensureInitialized();
        if (!isZoomRequested() || Math.abs(scrollDelta) < 0.0001D) {
            return false;
        }

        // The sign of the delta picks the direction; its magnitude, capped at 4, sets the number
        // of steps.
        double direction = Math.signum(scrollDelta);
        if (SmartZoomConfig.INVERT_SCROLL.get()) {
            direction = -direction;
        }

        double steps = Math.min(4.0D, Math.abs(scrollDelta));
        // From 5.0, a delta of +1 gives 5 × 1.18 = 5.9, and -1 gives 5 / 1.18 ≈ 4.24, which rounds
        // to 4.2.
        selectedZoom = Mth.m_14008_(selectedZoom * Math.pow(SCROLL_SCALE, direction * steps), MINIMUM_ZOOM, maximumZoom());
        selectedZoom = roundToTenth(selectedZoom);

        if (SmartZoomConfig.REMEMBER_LAST_ZOOM.get()) {
            // Each further scroll restarts the 10-tick delay, so a burst of scrolling is saved
            // once.
            rememberDirty = true;
            rememberSaveDelay = 10;
        }
        return true;
    }

    public static boolean isZoomRequested() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ != null && minecraft.f_91080_ == null && ZOOM_KEY.m_90857_();
    }

    public static float overlayOpacity() {
        return (float) Mth.m_14008_(overlayOpacity, 0.0D, 1.0D);
    }

    public static String displayZoom() {
        // Values within 0.04 of a whole number print without decimals, e.g. 5.0 as "5x" and 4.2 as
        // "4.2x".
        if (Math.abs(selectedZoom - Math.rint(selectedZoom)) < 0.04D) {
            return String.format(Locale.ROOT, "%.0fx", selectedZoom);
        }
        return String.format(Locale.ROOT, "%.1fx", selectedZoom);
    }

    public static double selectedZoom() {
        ensureInitialized();
        return selectedZoom;
    }

    public static void onConfigChanged() {
        ensureInitialized();
        // Reapplies the zoom bounds so a changed maximumZoom takes effect, saves at once and drops
        // any pending delayed save.
        selectedZoom = roundToTenth(Mth.m_14008_(selectedZoom, MINIMUM_ZOOM, maximumZoom()));
        if (SmartZoomConfig.REMEMBER_LAST_ZOOM.get()) {
            SmartZoomConfig.LAST_ZOOM.set(selectedZoom);
        }
        rememberDirty = false;
    }

    public static void resetRuntimeState() {
        // The save and restore run before the state is cleared, so they use the current selection
        // and base.
        saveRememberedZoom();
        restoreSensitivity(Minecraft.m_91087_());
        animatedFovMultiplier = 1.0D;
        overlayOpacity = 0.0D;
        lastFrameNanos = 0L;
        initialized = false;
    }

    private static void saveRememberedZoom() {
        if (rememberDirty && SmartZoomConfig.REMEMBER_LAST_ZOOM.get()) {
            SmartZoomConfig.LAST_ZOOM.set(selectedZoom);
        }
        rememberDirty = false;
        rememberSaveDelay = 0;
    }

    private static void ensureInitialized() {
        if (initialized) {
            return;
        }

        selectedZoom = SmartZoomConfig.REMEMBER_LAST_ZOOM.get()
            ? SmartZoomConfig.LAST_ZOOM.get()
            : DEFAULT_ZOOM;
        selectedZoom = roundToTenth(Mth.m_14008_(selectedZoom, MINIMUM_ZOOM, maximumZoom()));
        initialized = true;
    }

    private static double maximumZoom() {
        return Mth.m_14045_(SmartZoomConfig.MAXIMUM_ZOOM.get(), 10, 100);
    }

    private static void updateSensitivity(boolean zoomActive) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null || !SmartZoomConfig.SMOOTH_SENSITIVITY.get()) {
            restoreSensitivity(minecraft);
            return;
        }

        // The 0.9999 threshold keeps sensitivity adjusted while the FOV is still easing back after
        // release.
        boolean animating = animatedFovMultiplier < 0.9999D;
        if (!zoomActive && !animating) {
            restoreSensitivity(minecraft);
            return;
        }

        OptionInstance<Double> option = minecraft.f_91066_.m_231964_();
        double currentSensitivity = option.m_231551_();
        // The first adjusted frame captures the user's sensitivity. Later, a current value that
        // differs from what was last written means the user changed it, so it becomes the new
        // base.
        if (!sensitivityCaptured) {
            baseSensitivity = currentSensitivity;
            sensitivityCaptured = true;
        } else if (!Double.isNaN(lastAppliedSensitivity)
            && Math.abs(currentSensitivity - lastAppliedSensitivity) > 0.0005D) {
            baseSensitivity = currentSensitivity;
        }

        // Sensitivity falls with the square root of magnification: base 0.5 at 4x gives 0.5 / 2 =
        // 0.25.
        double zoomFactor = Math.max(1.0D, 1.0D / animatedFovMultiplier);
        double balancedSensitivity = baseSensitivity / Math.sqrt(zoomFactor);
        double adjustedSensitivity = Mth.m_14008_(balancedSensitivity, 0.001D, 1.0D);

        // Writes only on a real change, so the option is not set every frame.
        if (Math.abs(currentSensitivity - adjustedSensitivity) > 0.00005D) {
            option.m_231514_(adjustedSensitivity);
            lastAppliedSensitivity = adjustedSensitivity;
        }
    }

    private static void restoreSensitivity(Minecraft minecraft) {
        if (!sensitivityCaptured || minecraft == null || minecraft.f_91066_ == null) {
            return;
        }

        OptionInstance<Double> option = minecraft.f_91066_.m_231964_();
        if (Math.abs(option.m_231551_() - baseSensitivity) > 0.00005D) {
            option.m_231514_(baseSensitivity);
        }
        // Clearing the flag makes the next zoom capture the base afresh, picking up any change
        // made in between.
        sensitivityCaptured = false;
        lastAppliedSensitivity = Double.NaN;
    }

    private static double roundToTenth(double value) {
        // Math.round rounds half up: 4.237 → 42.37 → 42 → 4.2.
        return Math.round(value * 10.0D) / 10.0D;
    }
}
