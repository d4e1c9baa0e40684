// Stand-in for AutoConfig's client side: the settings screen of a registered config.
package me.shedaniel.autoconfig;

import java.util.function.Supplier;

import me.shedaniel.autoconfig.gui.ConfigScreen;
import net.minecraft.client.gui.screens.Screen;

public final class AutoConfigClient {
    public static <T extends ConfigData> Supplier<Screen> getConfigScreen(Class<T> configClass, Screen parent) {
        return () -> new ConfigScreen<>(configClass, parent);
    }
}
