// Stand-in for the game's frame timing; the mod only passes it on.
package net.minecraft.client;

public interface DeltaTracker {
}
