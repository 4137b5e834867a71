// Stands in for Minecraft's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by Minecraft when the screen opens, with the GUI-scaled size. */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected abstract void m_7856_();

    public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public abstract boolean m_6375_(double mouseX, double mouseY, int button);

    public abstract boolean m_6050_(double mouseX, double mouseY, double delta);

    public abstract boolean m_7933_(int keyCode, int scanCode, int modifiers);

    public abstract void m_7379_();

    public abstract boolean m_7043_();

    /** Darkens whatever lies behind the screen. */
    public void m_280273_(GuiGraphics graphics) {
        // One flat fill, in a world or not, where the game draws a gradient in a world and dirt
        // outside one.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }
}
