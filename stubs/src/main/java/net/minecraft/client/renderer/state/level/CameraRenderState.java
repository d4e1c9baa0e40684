// Stand-in for the game's camera render state; the mod only passes it on.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
