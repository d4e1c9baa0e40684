// Stand-in for the game's camera: it follows an entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    public Entity entity;

    public Vec3 position() {
        // Uses the entity's feet here; the game places the camera at eye height.
        return new Vec3(entity.getX(), entity.getY(), entity.getZ());
    }

    public float yaw() {
        return entity.getYRot();
    }

    public Quaternionf rotation() {
        return new Quaternionf().rotationY((float) Math.toRadians(180 - entity.getYRot()));
    }
}
