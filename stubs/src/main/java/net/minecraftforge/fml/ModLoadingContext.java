// Stands in for Forge's net.minecraftforge.fml.ModLoadingContext.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** Set by the loader: the game's config folder, and the id of the mod it is constructing. */
    public Path configDir;
    public String activeModId;
    /** What each mod registered, by the list of its id and the extension point's class. */
    public final Map<List<Object>, Supplier<?>> extensionPoints = new HashMap<>();

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        spec.load(configDir.resolve(fileName));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(List.of(activeModId, point), extension);
    }
}
