// Stand-in for the game's LivingEntity: health and bounding-box height.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    public float health;
    private final float maxHealth;
    private final float bbHeight;

    public LivingEntity(float maxHealth, float bbHeight) {
        this.health = maxHealth;
        this.maxHealth = maxHealth;
        this.bbHeight = bbHeight;
    }

    public float getHealth() {
        return health;
    }

    /**
     * A fixed value here; the game reads the max-health attribute.
     */
    public float getMaxHealth() {
        return maxHealth;
    }

    public float getBbHeight() {
        return bbHeight;
    }
}
