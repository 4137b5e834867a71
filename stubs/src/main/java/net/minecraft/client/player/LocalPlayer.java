// Stands in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

public final class LocalPlayer {
}
