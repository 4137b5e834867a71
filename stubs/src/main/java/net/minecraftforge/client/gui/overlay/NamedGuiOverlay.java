// Stands in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay.
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(String id) {
}
