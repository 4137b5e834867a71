// Stands in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

public final class Options {
    // Mouse sensitivity starts at 0.5, the middle of its 0..1 slider.
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5D);

    public OptionInstance<Double> m_231964_() {
        return sensitivity;
    }
}
