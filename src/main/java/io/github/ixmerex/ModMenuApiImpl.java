/*
 * Gives Mod Menu a config screen for the mod: the factory builds AutoConfig's generated screen for
 * GeometryHudConfig on top of the given parent screen.
 */
package io.github.ixmerex;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfigClient;

public class ModMenuApiImpl implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> AutoConfigClient.getConfigScreen(GeometryHudConfig.class, parent).get();
    }

}
