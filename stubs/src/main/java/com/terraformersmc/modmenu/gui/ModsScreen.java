// Stand-in for Mod Menu's mod list: one row per modmenu entrypoint, each opening that mod's settings.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModsScreen extends Screen {
    /**
     * Only mods with a modmenu entrypoint get a row, unlike Mod Menu, which lists every loaded
     * mod.
     */
    public final List<ModMenuApi> mods = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
    private final Screen parent;

    public ModsScreen(Screen parent) {
        super(Component.literal("Mods"));
        this.parent = parent;
    }

    public void openConfig(int row) {
        Minecraft.getInstance().setScreen(mods.get(row).getModConfigScreenFactory().create(this));
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }
}
