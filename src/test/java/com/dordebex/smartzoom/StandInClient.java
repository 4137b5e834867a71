package com.dordebex.smartzoom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the stand-in Minecraft client with this mod, as a player types into it.
 */
final class StandInClient implements AutoCloseable {
    private final Process process;
    private final PrintWriter input;
    private final BufferedReader output;

    /** Starts the client in gameDir, with a config file holding the given TOML when it isn't null. */
    StandInClient(Path gameDir, String config) throws IOException {
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/smartzoom-client.toml"), config);
        }
        process = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), "-cp",
            System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
            .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        input = new PrintWriter(process.getOutputStream(), true);
        output = new BufferedReader(new InputStreamReader(process.getInputStream()));
    }

    /** Types the actions and returns what the client printed for them, ending with a status line. */
    String act(String... actions) throws IOException {
        StringBuilder printed = new StringBuilder();
        for (String action : actions) {
            input.println(action);
            String line;
            do {
                line = output.readLine();
                printed.append(line).append('\n');
            } while (line != null && !line.startsWith("fov "));
        }
        return printed.toString();
    }

    /** A field of the last status line, such as "fov" or "texts". */
    static String status(String printed, String field) {
        for (String part : printed.substring(printed.lastIndexOf("fov ")).strip().split(" \\| ")) {
            if (part.startsWith(field + " ")) {
                return part.substring(field.length() + 1);
            }
        }
        throw new IllegalArgumentException(field);
    }

    static double number(String printed, String field) {
        return Double.parseDouble(status(printed, field));
    }

    static String config(Path gameDir) throws IOException {
        return Files.readString(gameDir.resolve("config/smartzoom-client.toml"));
    }

    @Override
    public void close() throws Exception {
        input.println("quit");
        process.waitFor();
    }
}
