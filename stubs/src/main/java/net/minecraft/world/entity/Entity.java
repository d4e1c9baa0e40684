// Stand-in for the game's Entity: a position, a heading and an id.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
    public double x;
    public double y;
    public double z;
    public float yRot;
    public boolean invisible;
    protected UUID uuid = UUID.randomUUID();

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        // Only the fields change; the game also moves the bounding box.
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
