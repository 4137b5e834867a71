// Stands in for Minecraft's client main, with the Forge loader's part: loads the mods, then plays a player's input.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.json.JsonParser;
import com.electronwill.nightconfig.toml.TomlParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

/**
 * Takes {@code --gameDir DIR}, loads the mods found by their META-INF/mods.toml on the class path
 * and in DIR/mods, then reads a player's actions from standard input, one a line, until quit.
 */
public final class Main {
    // The game draws 60 frames a second and ticks 20 times a second: a tick every third frame.
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static final Minecraft MINECRAFT = Minecraft.m_91087_();
    private static final Map<Bus, List<Method>> LISTENERS = new EnumMap<>(Bus.class);
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final Map<String, Object> LANGUAGE = new HashMap<>();
    // Each frame starts with an opaque fill of the whole image, so one image serves every frame.
    private static final BufferedImage FRAME =
        new BufferedImage(MINECRAFT.window.m_85445_(), MINECRAFT.window.m_85446_(), BufferedImage.TYPE_INT_ARGB);

    private static List<String> texts = List.of();
    private static double fov;
    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : ".");
        loadMods(gameDir);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null && !line.strip().equals("quit")) {
            String[] words = line.strip().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                act(words);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("cannot read: " + line);
            }
            drawFrame();
            Screen screen = MINECRAFT.f_91080_;
            System.out.printf(Locale.ROOT, "fov %.2f | sensitivity %.4f | screen %s | texts %s%n", fov,
                MINECRAFT.f_91066_.m_231964_().m_231551_(), screen == null ? "none" : screen.getClass().getSimpleName(), texts);
        }
    }

    private static void loadMods(Path gameDir) throws Exception {
        List<URL> jars = new ArrayList<>();
        if (Files.isDirectory(gameDir.resolve("mods"))) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(gameDir.resolve("mods"), "*.jar")) {
                for (Path jar : files) {
                    jars.add(jar.toUri().toURL());
                }
            }
        }
        ClassLoader loader = new URLClassLoader(jars.toArray(URL[]::new), Main.class.getClassLoader());
        ModLoadingContext.get().configDir = gameDir.resolve("config");
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI uri = modsToml.toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystems.newFileSystem(uri, Map.of());
            }
            Path root = Path.of(uri).getParent().getParent();
            List<Config> mods = new TomlParser().parse(modsToml).get("mods");
            for (Config mod : mods) {
                loadMod(mod.get("modId"), root, loader);
            }
        }
        post(Bus.MOD, new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        for (KeyMapping mapping : KEY_MAPPINGS) {
            System.out.printf("key mapping %s in %s, bound to key %d%n", LANGUAGE.getOrDefault(mapping.name, mapping.name),
                LANGUAGE.getOrDefault(mapping.category, mapping.category), mapping.key);
        }
    }

    /** Constructs the mod's @Mod class, then registers its client event subscribers. */
    private static void loadMod(String modId, Path root, ClassLoader loader) throws Exception {
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(file -> file.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) {
                    modClass = type;
                } else if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribers.add(type);
                }
            }
        }
        ModLoadingContext.get().activeModId = modId;
        modClass.getConstructor().newInstance();
        System.out.println("loaded mod " + modId + " (" + modClass.getName() + ")");
        for (Class<?> type : subscribers) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    // Only static @SubscribeEvent methods of client @EventBusSubscriber classes
                    // get events here; Forge's buses also take listeners a mod registers in code,
                    // through register or addListener, which this loader never sees.
                    LISTENERS.computeIfAbsent(type.getAnnotation(Mod.EventBusSubscriber.class).bus(), bus -> new ArrayList<>()).add(method);
                }
            }
        }
        Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
        if (Files.exists(lang)) {
            LANGUAGE.putAll(new JsonParser().parse(lang.toUri().toURL()).valueMap());
        }
    }

    private static void act(String[] words) throws Exception {
        Screen screen = MINECRAFT.f_91080_;
        switch (words[0]) {
            // Joining only sets the player and posts nothing, where Forge fires
            // ClientPlayerNetworkEvent.LoggingIn.
            case "join" -> MINECRAFT.f_91074_ = new LocalPlayer();
            case "leave" -> {
                post(Bus.FORGE, new ClientPlayerNetworkEvent.LoggingOut());
                MINECRAFT.f_91074_ = null;
            }
            case "press", "release" -> {
                int key = Integer.parseInt(words[1]);
                boolean press = words[0].equals("press");
                if (press && screen != null) {
                    screen.m_7933_(key, 0, 0);
                } else {
                    KEY_MAPPINGS.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.down = press);
                }
            }
            case "scroll" -> {
                double delta = Double.parseDouble(words[1]);
                if (screen != null) {
                    screen.m_6050_(mouseX, mouseY, delta);
                } else {
                    boolean canceled = post(Bus.FORGE, new InputEvent.MouseScrollingEvent(delta));
                    System.out.println(canceled ? "scroll cancelled by a mod" : "scroll went to the game");
                }
            }
            case "move", "click" -> {
                mouseX = Double.parseDouble(words[1]);
                mouseY = Double.parseDouble(words[2]);
                if (words[0].equals("click") && screen != null) {
                    screen.m_6375_(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
                }
            }
            case "wait" -> run(Long.parseLong(words[1]));
            case "config" -> {
                Supplier<?> factory = ModLoadingContext.get().extensionPoints.get(List.of(words[1], ConfigScreenFactory.class));
                if (factory == null) {
                    System.out.println(words[1] + " registered no config screen");
                } else {
                    MINECRAFT.m_91152_(((ConfigScreenFactory) factory.get()).screenFunction().apply(MINECRAFT, screen));
                }
            }
            case "screenshot" -> ImageIO.write(FRAME, "png", new File(words[1]));
            default -> System.out.println("unknown action: " + words[0]);
        }
    }

    /** Runs the game for the given real time. */
    private static void run(long millis) throws Exception {
        long start = System.nanoTime();
        for (long frames = 1; frames <= millis * 60 / 1000; frames++) {
            Thread.sleep(Math.max(0, (start + frames * FRAME_NANOS - System.nanoTime()) / 1_000_000));
            if (frames % 3 == 0) {
                post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
            drawFrame();
        }
    }

    private static void drawFrame() throws Exception {
        // 70 degrees is the options' field of view.
        ViewportEvent.ComputeFov computeFov = new ViewportEvent.ComputeFov(70.0D);
        post(Bus.FORGE, computeFov);
        fov = computeFov.getFOV();

        GuiGraphics graphics = new GuiGraphics(FRAME);
        // A world is drawn as plain sky, the menus as a dark backdrop.
        graphics.m_280509_(0, 0, FRAME.getWidth(), FRAME.getHeight(), MINECRAFT.f_91074_ != null ? 0xFF7FA8D8 : 0xFF2B2620);
        if (MINECRAFT.f_91080_ != null) {
            MINECRAFT.f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0.0F);
        } else if (MINECRAFT.f_91074_ != null) {
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                // Only a Post event goes out for each vanilla overlay; no Pre is posted and the
                // game's own HUD is never drawn, so nothing can cancel an overlay.
                post(Bus.FORGE, new RenderGuiOverlayEvent.Post(MINECRAFT.window, graphics, new NamedGuiOverlay(overlay.id())));
            }
        }
        texts = graphics.texts;
    }

    /** Calls each listener on the bus that takes this event; true when one cancelled it. */
    private static boolean post(Bus bus, Event event) throws Exception {
        for (Method listener : LISTENERS.getOrDefault(bus, List.of())) {
            if (listener.getParameterTypes()[0].isInstance(event)) {
                // Every listener runs even after an earlier one cancels the event, whereas Forge's
                // bus skips listeners not set to receive cancelled events.
                listener.invoke(null, event);
            }
        }
        return event.isCanceled();
    }
}
