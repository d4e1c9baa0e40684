package io.github.ixmerex;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfigClient;

import net.minecraft.client.gui.screens.Screen;

public class ModMenuApiImpl implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Builds the AutoConfig screen; closing it returns to the parent screen.
        return parent -> (Screen) AutoConfigClient.getConfigScreen(GeometryHudConfig.class, parent).get();
    }

}
