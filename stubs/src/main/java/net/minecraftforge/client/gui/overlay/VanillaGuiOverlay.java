// Stands in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

/**
 * The game's own HUD layers, in the order they are drawn.
 */
public enum VanillaGuiOverlay {
    CROSSHAIR,
    HOTBAR,
    CHAT_PANEL;

    public String id() {
        return "minecraft:" + name().toLowerCase(Locale.ROOT);
    }
}
