// Stands in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

public final class Font {
    // Minecraft's glyphs are 9 px tall at GUI scale; an 8 pt face fits that line.
    final java.awt.Font face = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
}
