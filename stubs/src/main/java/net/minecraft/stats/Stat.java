// Stand-in for the game's Stat: equal when type and value are.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
