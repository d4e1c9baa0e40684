// Stand-in for the game's Player: inventory, ender chest and last death location.
package net.minecraft.world.entity.player;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.PlayerEnderChestContainer;

public abstract class Player extends LivingEntity {
    /**
     * Stays empty unless code sets it; the game fills it when the player dies.
     */
    public Optional<GlobalPos> lastDeathLocation = Optional.empty();
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();

    protected Player(UUID uuid) {
        super(20, 1.8f);
        this.uuid = uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public PlayerEnderChestContainer getEnderChestInventory() {
        return enderChest;
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }
}
