// Stand-in for the game's entity model; only its type is used.
package net.minecraft.client.model;

public abstract class EntityModel<S> {
}
