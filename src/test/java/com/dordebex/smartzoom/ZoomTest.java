package com.dordebex.smartzoom;

import static com.dordebex.smartzoom.StandInClient.config;
import static com.dordebex.smartzoom.StandInClient.number;
import static com.dordebex.smartzoom.StandInClient.status;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Zooming in a world, as a player does it in the stand-in client. Z is key 90.
 */
class ZoomTest {
    @TempDir
    Path gameDir;

    @Test
    void holdingZEasesTheFovToAFifthAndBackOnlyInAWorld() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            // Before join there is no player, so holding Z leaves 70 and no label.
            assertEquals("70.00 []", fovAndTexts(client.act("press 90", "wait 300")));
            client.act("join");
            // The default zoom of 5 gives 70 / 5 = 14.
            assertEquals("14.00 [5x]", fovAndTexts(client.act("wait 1500")));
            assertEquals("70.00 []", fovAndTexts(client.act("release 90", "wait 1500")));
        }
    }

    @Test
    void openScreenEndsTheZoomAndRestoresSensitivityAtOnce() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            client.act("join", "press 90", "wait 1500");
            // Opening a screen restores sensitivity to 0.5 within the same action, and with Z
            // still held the FOV then goes back to 70.
            assertEquals("0.5000", status(client.act("config smartzoom"), "sensitivity"));
            assertEquals("70.00", status(client.act("wait 1500"), "fov"));
        }
    }

    @Test
    void higherAnimationSpeedGetsThereSooner() throws Exception {
        // After 3 ticks the default speed of 12 has moved less far from 70 than a speed of 30.
        assertTrue(fovAfter150Ms(null) > 16.0D);
        assertTrue(fovAfter150Ms("[zoom]\nanimationSpeed = 30.0\n") < 15.0D);
    }

    @Test
    void wheelWhileZoomingMultipliesByOnePointOneEightPerNotchWithinBounds() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            client.act("join", "press 90");
            String printed = client.act("scroll 1");
            // While zoomed the scroll event is cancelled, and one notch gives 5 x 1.18 = 5.9.
            assertTrue(printed.contains("scroll cancelled by a mod"), printed);
            assertEquals("[5.9x]", status(printed, "texts"));
            assertEquals("[5x]", status(client.act("scroll -1"), "texts"));
            // 5 x 1.18^2 = 6.962 rounds to 7.0.
            assertEquals("[7x]", status(client.act("scroll 2"), "texts"));
            // At most 4 notches an event: 7 x 1.18^4 = 13.57.
            assertEquals("[13.6x]", status(client.act("scroll 10"), "texts"));
            // Four events of at most 4 notches give 13.57 x 1.18^16, well over 100, held at the
            // maximum of 100.
            assertEquals("[100x]", status(client.act("scroll 100", "scroll 100", "scroll 100", "scroll 100"), "texts"));
            // Seven events of 4 notches down give 100 / 1.18^28, about 0.97, held at the minimum
            // of 1.
            assertEquals("[1x]", status(client.act("scroll -9", "scroll -9", "scroll -9", "scroll -9", "scroll -9", "scroll -9", "scroll -9"), "texts"));
            printed = client.act("release 90", "scroll 1");
            // With Z released the scroll goes to the game and the zoom stays at 1x.
            assertTrue(printed.contains("scroll went to the game"), printed);
            assertEquals("[1x]", status(printed, "texts"));
        }
    }

    @Test
    void invertScrollDirectionReversesTheWheel() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, "[zoom]\ninvertScrollDirection = true\n")) {
            // Inverted, a notch up divides: 5 / 1.18 = 4.24, shown as 4.2x.
            assertEquals("[4.2x]", status(client.act("join", "press 90", "scroll 1"), "texts"));
        }
    }

    @Test
    void hudShowsTheZoomAfterTheHotbarAndFadesOut() throws Exception {
        File screenshot = gameDir.resolve("hud.png").toFile();
        try (StandInClient client = new StandInClient(gameDir, null)) {
            assertEquals("[5x]", status(client.act("join", "press 90", "wait 300", "screenshot " + screenshot), "texts"));
            // The panel spans 186..240 x 175..192 of the 427 x 240 frame; the world behind it is sky.
            assertNotEquals(0xFF7FA8D8, ImageIO.read(screenshot).getRGB(190, 185));
            assertEquals("[5x]", status(client.act("release 90"), "texts"));
            assertEquals("[]", status(client.act("wait 1500"), "texts"));
            // Frames 0.1 s or more apart step 0.1 s each. From a press's first frame (opacity 0.208),
            // two steps leave 0.0127, a text alpha of 3 that the font would draw opaque.
            client.act("press 90");
            Thread.sleep(150);
            client.act("release 90");
            Thread.sleep(150);
            // The move changes nothing in a world but, like every action, draws one more frame for
            // the screenshot.
            client.act("move 0 0", "screenshot " + screenshot);
            BufferedImage frame = ImageIO.read(screenshot);
            for (int x = 186; x < 240; x++) {
                for (int y = 175; y < 192; y++) {
                    // The sky's red is 0x7F, so a red of 0x90 or more would be something brighter,
                    // such as a label drawn opaque.
                    assertTrue((frame.getRGB(x, y) >> 16 & 0xFF) < 0x90, x + "," + y);
                }
            }
        }
    }

    @Test
    void sensitivityFollowsTheSquareRootOfTheZoomUnlessSmoothSensitivityIsOff() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            // 0.5 / √5 ≈ 0.2236: the base 0.5 over the square root of the zoom of 5.
            assertEquals(0.5D / Math.sqrt(5.0D), number(client.act("join", "press 90", "wait 1500"), "sensitivity"), 0.0001D);
            assertEquals("0.5000", status(client.act("release 90", "wait 1500"), "sensitivity"));
        }
        try (StandInClient client = new StandInClient(gameDir, "[zoom]\nsmoothSensitivity = false\n")) {
            String printed = client.act("join", "press 90", "wait 1500");
            // With smoothSensitivity off the zoom still reaches 14.00 while sensitivity stays 0.5.
            assertEquals("14.00 0.5000", status(printed, "fov") + " " + status(printed, "sensitivity"));
        }
    }

    @Test
    void zoomIsRememberedTenTicksAfterTheLastScrollAndRestoredOnRestart() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            // 400 ms is 8 ticks, 100 ms 2 more.
            client.act("join", "press 90", "scroll 1", "wait 400");
            assertTrue(config(gameDir).contains("lastZoom = 5.0"));
            client.act("wait 100");
            assertTrue(config(gameDir).contains("lastZoom = 5.9"));
        }
        try (StandInClient client = new StandInClient(gameDir, null)) {
            // The restarted client loads 5.9: 70 / 5.9 = 11.86.
            assertEquals("11.86", status(client.act("join", "press 90", "wait 1500"), "fov"));
        }
    }

    @Test
    void rememberedZoomAboveMaximumZoomLoadsWithinIt() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, "[zoom]\nmaximumZoom = 20\n[state]\nlastZoom = 50.0\n")) {
            // The remembered 50 is held to the maximum of 20: 70 / 20 = 3.50.
            assertEquals("3.50", status(client.act("join", "press 90", "wait 1500"), "fov"));
        }
    }

    @Test
    void leavingWritesThePendingZoomAndRestoresSensitivityAtOnce() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            client.act("join", "press 90", "wait 1000", "scroll 1");
            // Leaving within ten ticks of the scroll still writes 5.9, and sensitivity is 0.5 in
            // the same action.
            assertEquals("0.5000", status(client.act("leave"), "sensitivity"));
            assertTrue(config(gameDir).contains("lastZoom = 5.9"));
        }
    }

    @Test
    void withoutRememberLastZoomEachWorldStartsAtFiveAndTheFileKeepsItsZoom() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, "[zoom]\nrememberLastZoom = false\n[state]\nlastZoom = 8.0\n")) {
            // The file's 8 is ignored: the zoom starts at 5, giving 14.
            assertEquals("14.00", status(client.act("join", "press 90", "wait 1500"), "fov"));
            client.act("scroll 1", "wait 600", "leave");
            // 12 ticks after the scroll and a leave, the file still keeps 8.0.
            assertTrue(config(gameDir).contains("lastZoom = 8.0"));
            assertEquals("14.00", status(client.act("join", "wait 1500"), "fov"));
        }
    }

    private double fovAfter150Ms(String config) throws Exception {
        try (StandInClient client = new StandInClient(gameDir, config)) {
            return number(client.act("join", "press 90", "wait 150"), "fov");
        }
    }

    private static String fovAndTexts(String printed) {
        return status(printed, "fov") + " " + status(printed, "texts");
    }
}
