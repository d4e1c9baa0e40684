// Stand-in for AutoConfig's settings screen: one entry per public field, labelled from the mod's
// en_us.json; saving writes the entries into the live config and its file.
package me.shedaniel.autoconfig.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry.Gui.EnumHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigScreen<T extends ConfigData> extends Screen {
    public final List<Entry> entries = new ArrayList<>();
    private final ConfigHolder<T> holder;
    private final Screen parent;

    public ConfigScreen(Class<T> configClass, Screen parent) {
        this(configClass, parent, language(configClass));
    }

    private ConfigScreen(Class<T> configClass, Screen parent, Function<String, String> label) {
        super(Component.literal(label.apply("title")));
        this.holder = AutoConfig.getConfigHolder(configClass);
        this.parent = parent;
        try {
            for (Field field : configClass.getFields()) {
                entries.add(new Entry(field, label.apply("option." + field.getName()), field.get(holder.getConfig())));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The labels of the config's keys, read once from the mod's en_us.json.
     */
    private static Function<String, String> language(Class<?> configClass) {
        String name = configClass.getAnnotation(Config.class).name();
        var in = ConfigScreen.class.getResourceAsStream("/assets/" + name + "/lang/en_us.json");
        Map<String, String> language = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {
                }.getType());
        // A key missing from en_us.json gives a null label here, where the game shows the
        // untranslated key.
        return key -> language.get("text.autoconfig." + name + "." + key);
    }

    public void save() {
        try {
            for (Entry entry : entries) {
                entry.field.set(holder.getConfig(), entry.value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        holder.save();
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }

    public static class Entry {
        public final String label;
        private final Field field;
        private Object value;

        Entry(Field field, String label, Object value) {
            this.field = field;
            this.label = label;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        /**
         * A boolean toggles; an enum shown as a button moves to its next value.
         */
        public void click() {
            EnumHandler handler = field.getAnnotation(EnumHandler.class);
            // Enums without a button handler, and values neither boolean nor enum, keep their
            // value on click; AutoConfig's screen lets those be chosen or typed.
            if (value instanceof Boolean on) {
                value = !on;
            } else if (value instanceof Enum<?> current && handler != null && handler.option() == EnumHandler.EnumDisplayOption.BUTTON) {
                Object[] values = current.getDeclaringClass().getEnumConstants();
                value = values[(current.ordinal() + 1) % values.length];
            }
        }
    }
}
