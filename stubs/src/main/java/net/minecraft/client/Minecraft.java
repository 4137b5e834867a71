// Stands in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player, or null outside a world. */
    public LocalPlayer f_91074_;
    /** The open screen, or null. */
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final Window window = new Window();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }
}
