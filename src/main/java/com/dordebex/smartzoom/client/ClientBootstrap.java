package com.dordebex.smartzoom.client;

import com.dordebex.smartzoom.client.gui.SmartZoomConfigScreen;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Client-only setup, run from SmartZoomMod through DistExecutor.
 */
public final class ClientBootstrap {
    private ClientBootstrap() {
    }

    public static void initialize() {
        // The Mods list's Config button opens this screen, returning to the list when it closes.
        ModLoadingContext.get().registerExtensionPoint(
            ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new SmartZoomConfigScreen(parent))
        );
    }
}
