/*
 * Mixes four fields into the game's living-entity render state and implements ICustomHealthState
 * over them with plain getters and setters, so code holding a render state can cast it to that
 * interface to store and read them. Each getter returns what its setter last stored, or 0 or null
 * before any set.
 */
package io.github.ixmerex.mixin;

import io.github.ixmerex.utils.ICustomHealthState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Makes every {@link LivingEntityRenderState} an {@link ICustomHealthState}, so the health data copied in
 * extractRenderState reaches submit.
 */
@Mixin(LivingEntityRenderState.class)
public class LivingEntityRenderStateMixin implements ICustomHealthState {
    @Unique
    private float health;
    @Unique
    private float maxHealth;
    @Unique
    private float bbHeight;
    @Unique
    private LivingEntity livingEntity;

    @Override
    public float getHealth() {
        return health;
    }

    @Override
    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public float getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    @Override
    public float getBbHeight() {
        return bbHeight;
    }

    @Override
    public void setBbHeight(float bbHeight) {
        this.bbHeight = bbHeight;
    }

    @Override
    public void setLivingEntity(LivingEntity entity) {
        this.livingEntity = entity;
    }

    @Override
    public LivingEntity getLivingEntity() {
        return livingEntity;
    }
}
