// Stand-in for AutoConfig's registry of config classes.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass,
                                                                  BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializer) {
        var holder = new ConfigHolder<>(serializer.apply(configClass.getAnnotation(Config.class), configClass));
        // A repeat registration replaces the holder; AutoConfig throws.
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        // Unregistered classes give null; AutoConfig throws.
        return (ConfigHolder<T>) HOLDERS.get(configClass);
    }
}
