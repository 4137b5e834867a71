/*
 * Wires the zoom controller into Forge client events. The zoom key mapping is registered on the
 * mod bus. On the game bus, the end of each client tick, each FOV computation and each mouse
 * scroll are forwarded to the controller, and a small zoom label is drawn after the hotbar
 * overlay. Scrolls that the controller consumes are cancelled so the game does not also act on
 * them. Logging out resets the controller's runtime state.
 */
package com.dordebex.smartzoom.client;

import com.dordebex.smartzoom.SmartZoomMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ClientEvents {
    private ClientEvents() {
    }

    @Mod.EventBusSubscriber(modid = SmartZoomMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(SmartZoomController.ZOOM_KEY);
        }
    }

    @Mod.EventBusSubscriber(modid = SmartZoomMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ForgeBus {
        @SubscribeEvent
        public static void clientTick(TickEvent.ClientTickEvent event) {
            // Client tick events fire in two phases; checking the phase runs the controller once
            // per tick instead of twice.
            if (event.phase == TickEvent.Phase.END) {
                SmartZoomController.tick();
            }
        }

        @SubscribeEvent
        public static void fov(ViewportEvent.ComputeFov event) {
            SmartZoomController.applyFov(event);
        }

        @SubscribeEvent
        public static void mouseScroll(InputEvent.MouseScrollingEvent event) {
            // handleScroll returns true only while zoom is requested and the delta is not
            // negligible, so normal hotbar scrolling is blocked only while zooming.
            if (SmartZoomController.handleScroll(event.getScrollDelta())) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void renderOverlay(RenderGuiOverlayEvent.Post event) {
            // Post events arrive for every overlay; filtering on the hotbar draws the label once
            // per frame, on top of the hotbar.
            if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
                return;
            }

            float opacity = SmartZoomController.overlayOpacity();
            // Opacity keeps fading after the key is released; below 0.01 the label would be close
            // to invisible, so drawing stops.
            if (opacity <= 0.01F) {
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91074_ == null) {
                return;
            }

            GuiGraphics graphics = event.getGuiGraphics();
            int screenWidth = event.getWindow().m_85445_();
            int screenHeight = event.getWindow().m_85446_();
            int centerX = screenWidth / 2;
            // The label's text row is 61 pixels above the bottom edge, e.g. 419 on a 480-high
            // screen. The panel spans 27 pixels either side of centre, from y-4 to y+13, with a
            // one-pixel accent strip along its top.
            int y = screenHeight - 61;
            int textAlpha = Math.min(255, Math.max(4, Math.round(opacity * 255.0F)));
            // Opacity is packed into the top byte of an ARGB colour. At full opacity the panel
            // alpha is 145 and the accent alpha is 210. The text alpha is bounded to 4–255, as the
            // font draws an alpha below 4 as opaque.
            int panelAlpha = Math.round(opacity * 145.0F);
            int accentAlpha = Math.round(opacity * 210.0F);

            graphics.m_280509_(centerX - 27, y - 4, centerX + 27, y + 13, panelAlpha << 24 | 0x10191D);
            graphics.m_280509_(centerX - 27, y - 4, centerX + 27, y - 3, accentAlpha << 24 | 0x4EDDE8);
            graphics.m_280137_(
                minecraft.f_91062_,
                SmartZoomController.displayZoom(),
                centerX,
                y,
                textAlpha << 24 | 0xF4FDFF
            );
        }

        /**
         * Saves any pending zoom, puts back the user's sensitivity and makes the controller reload
         * its zoom from config on next use.
         */
        @SubscribeEvent
        public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
            SmartZoomController.resetRuntimeState();
        }
    }
}
