// Stands in for Minecraft's net.minecraft.client.KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final String name;
    public final int key;
    public final String category;
    /** Set by the host while the bound key is held. */
    public boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90857_() {
        return down;
    }
}
