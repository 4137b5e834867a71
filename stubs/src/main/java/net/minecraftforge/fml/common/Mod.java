// Stands in for Forge's net.minecraftforge.fml.common.Mod.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

/**
 * Marks the class that the loader constructs for the mod with this id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /**
     * Marks a class whose static {@link net.minecraftforge.eventbus.api.SubscribeEvent} methods the
     * loader registers on the bus, on the sides in value.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid();

        Bus bus();

        Dist[] value();

        enum Bus {
            /** Game events. */
            FORGE,
            /** Loading events, such as registering key mappings. */
            MOD
        }
    }
}
