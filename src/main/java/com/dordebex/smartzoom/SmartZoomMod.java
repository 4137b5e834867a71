/*
 * Mod entry point: registers the zoom settings as a client config file, then runs client-only
 * setup only on the client distribution.
 */
package com.dordebex.smartzoom;

import com.dordebex.smartzoom.client.ClientBootstrap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(SmartZoomMod.MOD_ID)
public final class SmartZoomMod {
    public static final String MOD_ID = "smartzoom";

    public SmartZoomMod() {
        ModLoadingContext.get().registerConfig(
            ModConfig.Type.CLIENT,
            SmartZoomConfig.SPEC,
            "smartzoom-client.toml"
        );
        // The nested supplier keeps ClientBootstrap from being touched unless running on the
        // client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientBootstrap::initialize);
    }
}
