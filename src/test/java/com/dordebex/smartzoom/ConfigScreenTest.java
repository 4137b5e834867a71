package com.dordebex.smartzoom;

import static com.dordebex.smartzoom.StandInClient.config;
import static com.dordebex.smartzoom.StandInClient.status;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The config screen on the 427 x 240 GUI: rows 22 px tall from y 48, 28 apart; "-" at x 306 and
 * "+" at x 374 on the number rows; Apply, Save & Done and Cancel at y 199, from x 26, 153 and 280.
 */
class ConfigScreenTest {
    /**
     * Row 0, Maximum Zoom, moves in steps of 10: 100 becomes 90.
     */
    private static final String MAXIMUM_ZOOM_MINUS = "click 319 59";

    @TempDir
    Path gameDir;

    @Test
    void editsAreAppliedThenSaveAndDoneReturnsToTheGame() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            assertEquals("[Smart Zoom Config, Client-side settings, Maximum Zoom, -, +, 100x, Zoom Animation Speed, -, +, 12, "
                + "Smooth Sensitivity, ON, Invert Scroll Direction, OFF, Remember Last Zoom, ON, Apply, Save & Done, Cancel]",
                status(client.act("config smartzoom"), "texts"));
            String texts = status(client.act(MAXIMUM_ZOOM_MINUS, "click 387 87", "click 60 115", "click 60 143", "click 60 171"), "texts");
            assertTrue(texts.contains("+, 90x, Zoom Animation Speed, -, +, 13, Smooth Sensitivity, OFF, Invert Scroll Direction, ON, "
                + "Remember Last Zoom, OFF,"), texts);
            assertTrue(config(gameDir).contains("maximumZoom = 100"));
            // Apply writes the edits and keeps the screen open with a Settings saved label.
            assertTrue(status(client.act("click 80 209"), "texts").endsWith("Cancel, Settings saved]"));
            assertTrue(config(gameDir).matches("(?s).*maximumZoom = 90.*animationSpeed = 13.0.*smoothSensitivity = false.*"
                + "invertScrollDirection = true.*rememberLastZoom = false.*"));
            // Save & Done closes to the parent, none here as the screen was opened from the game.
            assertEquals("none", status(client.act("click 200 209"), "screen"));
        }
    }

    @Test
    void numbersStayInRangeAndOnlyLeftClicksOnARowCount() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, "[zoom]\nanimationSpeed = 2.0\n")) {
            // From animationSpeed 2, "+" at maximum 100 and "-" at speed 2 change nothing, a right
            // click (button 1) leaves the toggle ON, and y 129 falls between rows 2 and 3.
            String texts = status(client.act("config smartzoom", "click 387 59", "click 319 87", "click 60 115 1", "click 60 129"), "texts");
            assertTrue(texts.contains("+, 100x, Zoom Animation Speed, -, +, 2, Smooth Sensitivity, ON,"), texts);
            // The wheel over a number row steps it: -1 takes the maximum to 90, 1 lifts the speed
            // to 3.
            texts = status(client.act("move 60 59", "scroll -1", "move 60 87", "scroll 1"), "texts");
            assertTrue(texts.contains("+, 90x, Zoom Animation Speed, -, +, 3,"), texts);
        }
    }

    @Test
    void applyBringsTheZoomWithinALowerMaximumAndRemembersIt() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            // 5 x 1.18^8 = 18.8, then a maximum of 10.
            client.act("join", "press 90", "scroll 4", "scroll 4", "release 90", "config smartzoom");
            // Nine steps of 10 bring the maximum from 100 to 10.
            for (int click = 0; click < 9; click++) {
                client.act(MAXIMUM_ZOOM_MINUS);
            }
            client.act("click 80 209");
            assertTrue(config(gameDir).contains("lastZoom = 10.0"));
            // Escape (256) closes the screen; at the remembered 10, 70 / 10 = 7.00.
            assertEquals("7.00", status(client.act("press 256", "press 90", "wait 1500"), "fov"));
        }
    }

    @Test
    void cancelAndEscapeWriteNothingWhileEnterAndKeypadEnterSaveAndReturnToTheParent() throws Exception {
        try (StandInClient client = new StandInClient(gameDir, null)) {
            assertEquals("none", status(client.act("config smartzoom", MAXIMUM_ZOOM_MINUS, "click 340 209"), "screen"));
            assertEquals("none", status(client.act("config smartzoom", MAXIMUM_ZOOM_MINUS, "press 256"), "screen"));
            assertTrue(config(gameDir).contains("maximumZoom = 100"));
            // The second screen's parent is the first, so Enter (257) saves 90 and returns to the
            // first.
            String printed = client.act("config smartzoom", "config smartzoom", MAXIMUM_ZOOM_MINUS, "press 257");
            assertEquals("SmartZoomConfigScreen", status(printed, "screen"));
            assertTrue(config(gameDir).contains("maximumZoom = 90"));
            // Two steps reaching 70, not 80, show the parent picks up the saved 90 on return;
            // keypad Enter (335) then saves and closes.
            assertEquals("none", status(client.act(MAXIMUM_ZOOM_MINUS, MAXIMUM_ZOOM_MINUS, "press 335"), "screen"));
            assertTrue(config(gameDir).contains("maximumZoom = 70"));
        }
    }
}
