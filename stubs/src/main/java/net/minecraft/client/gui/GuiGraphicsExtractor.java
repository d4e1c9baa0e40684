// Stand-in for the game's GUI drawing: records each call with its corners after pose(), so a frame can be
// printed and checked.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // The corners are recorded as passed here, while the game's fill swaps them so that the
        // first corner is the smaller one.
        record("fill", Integer.toHexString(color), x1, y1, x2, y2);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // Colour and shadow are dropped from the record here, although the game's text drawing
        // uses both.
        record("text", text, x, y, x + font.width(text), y + font.lineHeight);
    }

    public void blit(Identifier texture, int x, int y, int width, int height, float u0, float u1, float v0, float v1) {
        record("blit", texture.toString(), x, y, x + width, y + height);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record("blit", texture.toString(), x, y, x + width, y + height);
    }

    public void map(MapRenderState state) {
        record("map", "#" + state.mapId.id(), 0, 0, 128, 128);
    }

    private void record(String kind, String what, float x1, float y1, float x2, float y2) {
        Vector2f from = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f to = pose.transformPosition(x2, y2, new Vector2f());
        drawn.add(new Drawn(kind, what, from.x, from.y, to.x, to.y));
    }

    public record Drawn(String kind, String what, float x1, float y1, float x2, float y2) {
    }
}
