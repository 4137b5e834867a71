// Stands in for Minecraft's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Draws into an ARGB image with java.awt, blending by alpha, and records each text it draws.
 */
public final class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        graphics.setFont(font.face);
        m_280056_(font, text, centerX - graphics.getFontMetrics().stringWidth(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.text(), centerX, y, color);
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // Like the game's font, an alpha below 4 is drawn as opaque.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        if (shadow) {
            // The shadow is the colour at a quarter brightness, 1 px down and right.
            draw(font, text, x + 1, y + 1, color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
        }
        draw(font, text, x, y, color);
        texts.add(text);
    }

    private void draw(Font font, String text, int x, int y, int color) {
        graphics.setFont(font.face);
        graphics.setColor(new Color(color, true));
        // y is the top of the line; java.awt places text by its baseline.
        graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
    }
}
