// Stands in for Forge's net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        CLIENT
    }
}
