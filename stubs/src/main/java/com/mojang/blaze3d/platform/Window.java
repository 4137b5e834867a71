// Stands in for Minecraft's com.mojang.blaze3d.platform.Window.
package com.mojang.blaze3d.platform;

/**
 * An 854 x 480 window at GUI scale 2.
 */
public final class Window {
    public int m_85445_() {
        return 854 / 2;
    }

    public int m_85446_() {
        return 480 / 2;
    }
}
