// Stands in for Forge's net.minecraftforge.client.ConfigScreenHandler.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ConfigScreenHandler {
    private ConfigScreenHandler() {
    }

    /** Makes a mod's config screen from the Minecraft and the screen it returns to. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
