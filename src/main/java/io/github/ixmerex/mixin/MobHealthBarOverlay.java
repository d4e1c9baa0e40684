/*
 * Draws a flat health bar above living entities through two injections that share the render state
 * object. The first, at the end of `extractRenderState`, copies health, max health, bounding-box
 * height and the entity into any state implementing `ICustomHealthState`. The second, at the end
 * of `submit`, reads those values back and runs a chain of early returns. It bails out for a
 * hidden HUD, no local player, the config flag off, player targets, a spyglass trigger slot that
 * doesn't hold a spyglass, invisible targets, and full or non-positive health. It then submits two
 * coloured quads.
 */
package io.github.ixmerex.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.ixmerex.GeometryHudConfig;
import io.github.ixmerex.GeometryHudMod;
import io.github.ixmerex.utils.ICustomHealthState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Add a health bar that USES A SPYGLASS, to all living entities
 *
 * <p>It is rendered in ''submit'', which is slightly after ''extractRenderState'', so we must inject in BOTH methods.
 */
@Mixin(LivingEntityRenderer.class)
public class MobHealthBarOverlay<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> {

    /**
     * Runs at TAIL so the copied values sit on the state after the base method filled it. `submit`
     * gets only the state, not the entity.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void injectHealthData(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        // States that don't implement the interface get nothing here and are skipped again in
        // `submit`.
        if (state instanceof ICustomHealthState healthState) {
            healthState.setHealth(entity.getHealth());
            healthState.setMaxHealth(entity.getMaxHealth());
            healthState.setBbHeight(entity.getBbHeight());
            healthState.setLivingEntity(entity);
        }
    }

    @Inject(method = "submit", at = @At("TAIL"))
    private void onSubmitHealthBar(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        if (state instanceof ICustomHealthState healthState) {
            Minecraft client = Minecraft.getInstance();
            if (client.gui.hud.isHidden()) return;

            LocalPlayer player = client.player;
            if (player == null) return;

            GeometryHudConfig config = GeometryHudMod.getConfig();
            if (!config.isDisplayHealthBar) return;

            // Don't render health bar for players now
            if (healthState.getLivingEntity() instanceof Player) return;

            // ===== Check target =====
            ItemStack spyglass = GeometryHudMod.getInstance().getClientTriggerItems().spyglass();
            // The spyglass comes from the client's trigger items; the bar only appears when that
            // slot holds a spyglass.
            if (spyglass == null) return;
            if (!spyglass.is(Items.SPYGLASS)) return;

            if (state.isInvisibleToPlayer) return;

            // Don't render when health is full or zero (dead)
            if (healthState.getHealth() == healthState.getMaxHealth()) return;
            // Together with the full-health check this also guarantees a positive divisor for
            // `healthRatio`. The full-health test uses exact float equality.
            if (healthState.getHealth() <= 0 || healthState.getMaxHealth() <= 0) return;

            // ===== Render Health Bar =====
            poseStack.pushPose();

            // Get entity height
            double height = healthState.getBbHeight() + 0.5;
            // Moves the origin to 0.5 blocks above the top of the entity's bounding box.
            poseStack.translate(0, height, 0);

            // Face the player camera
            poseStack.rotate(client.gameRenderer.mainCamera().rotation());
            // One bar unit becomes 0.025 blocks, so the 40-unit bar is 1 block wide and 0.15
            // blocks tall. The negative X and Y factors mirror those axes.
            poseStack.scale(-0.025f, -0.025f, 0.025f);

            // Health Ratio
            float healthRatio = healthState.getHealth() / healthState.getMaxHealth();
            int barWidth = 40;
            int barHeight = 6;

            // x = 20 with width -40 spans units 20 down to -20, centring the translucent black
            // background (alpha 0xAA) on the entity.
            drawQuad(poseStack, submitNodeCollector, (float) barWidth / 2, 0, -barWidth, barHeight, 0xAA000000);

            // Green above half health, red at exactly half or below.
            int healthColor = healthRatio > 0.5f ? 0xFF55FF55 : 0xFFFF5555;
            // Example: 7 of 20 health gives ratio 0.35, so `healthWidth` is (int) 14 and the red
            // quad covers units 20 to 6. It grows from the same edge as the background.
            int healthWidth = (int) (barWidth * healthRatio);
            drawQuad(poseStack, submitNodeCollector, (float) barWidth / 2, 0, -healthWidth, barHeight, healthColor);

            // Pops the pose pushed above, so the caller's pose stack is left as it was.
            poseStack.popPose();
        }
    }

    /**
     * Manually submit 4 geometric vertices
     * <p>Uses <code>RenderTypes.debugQuads()</code>
     */
    private void drawQuad(@NonNull PoseStack poseStack, SubmitNodeCollector submitNodeCollector, float x, float y, float width, float height, int color) {
        // Geometry is handed over as a callback and drawn later through the given pose and
        // consumer. The captured arguments are read only when `render` runs.
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.debugQuads(), new SubmitNodeCollector.CustomGeometryRenderer() {
            @Override
            public void render(PoseStack.@NonNull Pose pose, @NonNull VertexConsumer consumer) {
                // Unpacks ARGB into 0–1 floats; for `0xAA000000`, a = 170/255 ≈ 0.667 and r = g =
                // b = 0.
                float r = ((color >> 16) & 0xFF) / 255.0f;
                float g = ((color >> 8) & 0xFF) / 255.0f;
                float b = (color & 0xFF) / 255.0f;
                float a = ((color >> 24) & 0xFF) / 255.0f;

                // Corners go (x, y), (x, y+h), (x+w, y+h), (x+w, y), forming one quad even when
                // the width is negative.
                consumer.addVertex(pose.pose(), x, y, 0).setColor(r, g, b, a);
                consumer.addVertex(pose.pose(), x, y + height, 0).setColor(r, g, b, a);
                consumer.addVertex(pose.pose(), x + width, y + height, 0).setColor(r, g, b, a);
                consumer.addVertex(pose.pose(), x + width, y, 0).setColor(r, g, b, a);
            }
        });
    }
}
