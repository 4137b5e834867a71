/*
 * Declares the client settings for zooming as a Forge config spec built once in a static block.
 * User options sit in a "zoom" section and the stored multiplier in a "state" section. The
 * controller reads the public value handles, and the mod constructor registers SPEC.
 */
package com.dordebex.smartzoom;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SmartZoomConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue MAXIMUM_ZOOM;
    public static final ForgeConfigSpec.DoubleValue ANIMATION_SPEED;
    public static final ForgeConfigSpec.BooleanValue SMOOTH_SENSITIVITY;
    public static final ForgeConfigSpec.BooleanValue INVERT_SCROLL;
    public static final ForgeConfigSpec.BooleanValue REMEMBER_LAST_ZOOM;
    public static final ForgeConfigSpec.DoubleValue LAST_ZOOM;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("zoom");
        MAXIMUM_ZOOM = builder
            .comment("Highest selectable zoom multiplier.")
            .defineInRange("maximumZoom", 100, 10, 100);
        ANIMATION_SPEED = builder
            .comment("Zoom transition speed. Higher values feel faster.")
            .defineInRange("animationSpeed", 12.0D, 2.0D, 30.0D);
        SMOOTH_SENSITIVITY = builder
            .comment("Reduce mouse sensitivity progressively while zoomed.")
            .define("smoothSensitivity", true);
        INVERT_SCROLL = builder
            .comment("Reverse the mouse-wheel zoom direction.")
            .define("invertScrollDirection", false);
        REMEMBER_LAST_ZOOM = builder
            .comment("Restore the selected zoom multiplier after restarting Minecraft.")
            .define("rememberLastZoom", true);
        builder.pop();

        builder.push("state");
        // lastZoom allows 1 to 100, which matches the controller's minimum zoom and the highest
        // allowed maximumZoom, so any selection the controller keeps can be stored here.
        LAST_ZOOM = builder
            .comment("The last selected multiplier. Managed automatically by Smart Zoom.")
            .defineInRange("lastZoom", 5.0D, 1.0D, 100.0D);
        builder.pop();

        // build is called only after both sections are popped, so the spec is created with every
        // value defined above.
        SPEC = builder.build();
    }

    private SmartZoomConfig() {
    }
}
