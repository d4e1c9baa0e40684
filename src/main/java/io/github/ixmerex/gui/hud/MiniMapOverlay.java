/*
 * Draws the map the player holds as a minimap near the right edge of the screen, but only on the
 * integrated server of a single-player game. Its size and vertical place come from the config. Any
 * custom name sits above the map and pushes the map down. The map contents are drawn inside a
 * border over the map background texture. The player arrow is placed from the map bounds cached by
 * the mod instance and is turned to the player's facing. Every draw is nested inside a pushed
 * transform, and each push is matched by a pop.
 */
package io.github.ixmerex.gui.hud;

import io.github.ixmerex.GeometryHudConfig;
import io.github.ixmerex.GeometryHudMod;
import io.github.ixmerex.utils.MapBounds;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jspecify.annotations.NonNull;

public class MiniMapOverlay implements HudElement {

    private static final @NonNull Identifier MAP_BG = Identifier.withDefaultNamespace("textures/map/map_background.png");
    private static final @NonNull Identifier PLAYER_ARROW = Identifier.withDefaultNamespace("textures/map/decorations/player.png");
    private static final int OFFSET = 2;

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, @NonNull DeltaTracker deltaTracker) {
        var client = Minecraft.getInstance();
        if (client.gui.hud.isHidden()) return;

        LocalPlayer player = client.player;
        var thisMod = GeometryHudMod.getInstance();
        var config = GeometryHudMod.getConfig();
        if (!config.isDisplayCurrentMap || player == null) {
            return;
        }

        var triggerItems = thisMod.getClientTriggerItems();
        var filledMap = triggerItems.player_map();
        var server = client.isMultiplayerServer() ? null : client.getSingleplayerServer();
        // A held map and a local integrated server are both needed; otherwise nothing is drawn.
        if (filledMap.isEmpty() || server == null) {
            return;
        }

        MapId mapId = filledMap.get(DataComponents.MAP_ID);
        if (client.level == null || mapId == null) return;
        MapItemSavedData mapstate = client.level.getMapData(mapId);
        if (mapstate == null) return;

        float VIEWSCALE = switch (config.mapScale) {
            case Large -> 1.0f;
            case Normal -> 0.75f;
            default -> 0.5f;
        };
        int W = client.getWindow().getGuiScaledWidth();
        int H = client.getWindow().getGuiScaledHeight();
        int TEXSIZE_MAP = 128;
        int TEXSIZE_PLAYER = 8;
        // Sizes per scale, as view / border / drawn area: Large 128 / 6 / 116, Normal 96 / 4 / 88,
        // anything else 64 / 2 / 60.
        int VIEWSIZE = (int)(TEXSIZE_MAP * VIEWSCALE);
        int VIEWOFFSET = switch (config.mapScale) {
            case Large -> OFFSET * 3;
            case Normal -> OFFSET * 2;
            default -> OFFSET;
        };
        int RENDERSIZE = VIEWSIZE - VIEWOFFSET * 2;

        var mat = graphics.pose();
        // The box is right-aligned. Top is the default; the middle and bottom placements are
        // derived from the window height.
        int org_x = W - VIEWSIZE;
        float org_y = 0;
        if (config.mapPosition == GeometryHudConfig.MapPlace.MiddleRight) {
            org_y = (H - VIEWSIZE) / 2;
        } else if (config.mapPosition == GeometryHudConfig.MapPlace.BottomRight) {
            org_y = H - VIEWSIZE;
        }
        mat.pushMatrix();
        {
            // Drops any transform the caller had applied, so the placement below is in plain GUI
            // coordinates.
            mat.identity();
            mat.translate(org_x - OFFSET, org_y + OFFSET);

            Component customName = filledMap.get(DataComponents.CUSTOM_NAME);
            if (customName != null) {
                String name = customName.getString();
                var font = client.font;
                int fontHeight = font.lineHeight;
                int fontWidth = font.width(name);
                int x = (VIEWSIZE - fontWidth) / 2;
                int y = 0;
                graphics.fill(x - 2, y - 2, x + fontWidth + 2, y + fontHeight, 0x90505050);
                graphics.text(font, name, x, y, 0xFFE0E0E0, true);

                // Moves the map and arrow down by one text line so they sit below the name.
                mat.translate(0, fontHeight);
            }

            // The background fills the whole view square; the map contents go inside its border.
            graphics.blit(MAP_BG, 0, 0, VIEWSIZE, VIEWSIZE, 0f, 1f, 0f, 1f);

            MapRenderState renderstate = new MapRenderState();
            client.getMapRenderer().extractRenderState(mapId, mapstate, renderstate);
            // Scales the 128 px map texture down to the drawn area, for example 116 / 128 =
            // 0.90625 for Large.
            float MAPSCALE = RENDERSIZE / (float)TEXSIZE_MAP;
            mat.pushMatrix();
            {
                mat.translate(VIEWOFFSET, VIEWOFFSET);
                mat.scale(MAPSCALE, MAPSCALE);
                graphics.map(renderstate);
            }
            mat.popMatrix();

            MapBounds bounds = thisMod.mapBoundsCache.get(mapId);
            if (!bounds.isEmpty()) {
                // A map at scale s covers 128 << s blocks, so px and pz are the player's offset as
                // a fraction of the map width. For example, at scale 1 (256 blocks), 64 blocks
                // east gives 0.25, which is 29 px right of centre on Large.
                float px = (float)(player.getX() - bounds.centerX()) / (TEXSIZE_MAP << bounds.scale());
                float pz = (float)(player.getZ() - bounds.centerZ()) / (TEXSIZE_MAP << bounds.scale());
                float iconX = VIEWOFFSET + RENDERSIZE / 2f + px * RENDERSIZE;
                float iconY = VIEWOFFSET + RENDERSIZE / 2f + pz * RENDERSIZE;
                // The arrow is rotated by the player's yaw plus 180 degrees.
                float rotation = player.getYRot() + 180f;

                mat.pushMatrix();
                {
                    // The transforms are applied in order: translate to the icon point, rotate,
                    // shrink by the view scale, then move back half the 8 px texture. This keeps
                    // the texture centred on the player's point, so reordering them would move the
                    // arrow off that point.
                    mat.translate(iconX, iconY);
                    mat.rotate((float)Math.toRadians(rotation));
                    mat.scale(VIEWSCALE);
                    mat.translate(-TEXSIZE_PLAYER / 2f, -TEXSIZE_PLAYER / 2f);
                    graphics.blit(RenderPipelines.GUI_TEXTURED, PLAYER_ARROW, 0, 0, 0f, 0f, TEXSIZE_PLAYER, TEXSIZE_PLAYER, TEXSIZE_PLAYER, TEXSIZE_PLAYER);
                }
                mat.popMatrix();
            }
        }
        mat.popMatrix();

    }

}
