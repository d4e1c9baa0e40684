// Stand-in for the game's submit collector: runs custom geometry at once and records its vertices,
// transformed by the pose, with their colours.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class SubmitNodeCollector {
    public final List<Vertex> vertices = new ArrayList<>();

    /**
     * The render type is ignored here, whereas the game groups submitted geometry by render type.
     */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                vertices.add(new Vertex(pose.transformPosition(x, y, z, new Vector3f()), new Vector4f()));
                return this;
            }

            @Override
            public VertexConsumer setColor(float red, float green, float blue, float alpha) {
                vertices.get(vertices.size() - 1).color().set(red, green, blue, alpha);
                return this;
            }
        });
    }

    public record Vertex(Vector3f position, Vector4f color) {
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
