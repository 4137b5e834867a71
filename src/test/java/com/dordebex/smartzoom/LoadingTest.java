package com.dordebex.smartzoom;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void loaderFindsModWritesDefaultConfigAndRegistersZoomKey(@TempDir Path gameDir) throws Exception {
        String printed;
        try (StandInClient client = new StandInClient(gameDir, null)) {
            // wait 0 runs no frame, 0 x 60 / 1000 being 0, yet still ends on a status line once
            // loading is done.
            printed = client.act("wait 0");
        }
        assertTrue(printed.contains("loaded mod smartzoom (com.dordebex.smartzoom.SmartZoomMod)"), printed);
        assertTrue(printed.contains("key mapping Zoom in Smart Zoom, bound to key 90"), printed);
        String config = StandInClient.config(gameDir);
        for (String value : new String[] {"[zoom]", "maximumZoom = 100", "animationSpeed = 12.0", "smoothSensitivity = true",
                "invertScrollDirection = false", "rememberLastZoom = true", "[state]", "lastZoom = 5.0"}) {
            assertTrue(config.contains(value), config);
        }
    }
}
