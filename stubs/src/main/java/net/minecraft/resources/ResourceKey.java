// Stand-in for the game's ResourceKey: keys are equal when their identifiers are.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
