/*
 * Extra render-state fields: `extractRenderState` writes health, max health, bounding-box height
 * and entity, and `submit` reads them back.
 */
package io.github.ixmerex.utils;

import net.minecraft.world.entity.LivingEntity;

public interface ICustomHealthState {
    float getHealth();

    void setHealth(float health);

    float getMaxHealth();

    void setMaxHealth(float maxHealth);

    float getBbHeight();

    void setBbHeight(float bbHeight);

    void setLivingEntity(LivingEntity entity);

    LivingEntity getLivingEntity();
}
