/*
 * Draws the text overlays that show only while the player has certain items, as reported by the
 * mod's client trigger items. Three boxes sit side by side along the top-left edge: camera
 * coordinates (a compass or recovery compass plus a clock), clock time (a clock) and a day count
 * (a daylight detector). The running x offsets are handed from one box to the next, so each box
 * starts where the previous one ended. A compass or recovery compass also turns on a centred
 * heading tape, with an optional second row that marks where the tracked target lies.
 */
package io.github.ixmerex.gui.hud;

import io.github.ixmerex.GeometryHudConfig;
import io.github.ixmerex.GeometryHudMod;
import io.github.ixmerex.utils.Utils;

import java.util.Objects;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;

import org.jspecify.annotations.NonNull;

@Environment(EnvType.CLIENT)
public class GeometryHud implements HudElement {

    /**
     * Half-width of the heading tape in degrees. Labels are drawn one pixel per degree, so it is
     * also the half-width in pixels, and the target marker is clamped to it.
     */
    private static final int COMPASS_ANGLE_STEP = 60;
    private static final int TICKS_1DAY = 24000;
    private static final int DAYS_YEAR = 365;
    private static final int TICKS_1HOUR = 1000;
    private static final int HOURS_DAY = 24;
    private static final int MINS_HOUR = 60;
    private static final int OFFSET = 2;
    /**
     * Parallel to DIRECTIONS and SIGNS by index. The entries at -45, 360 and 405 repeat the labels
     * at 315, 0 and 45, so a window that crosses 0 or 360 still finds its neighbours. SIGNS gives
     * the sign of the x and z step for the same heading, for example "0+" for south at 0.
     */
    private static final float[] DEGREES = new float[]{-45f, 0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f, 405f};
    private static final String[] DIRECTIONS = new String[]{"SE", "S", "SW", "W", "NW", "N", "NE", "E", "SE", "S", "SW"};
    private static final String[] SIGNS = new String[]{"++", "0+", "-+", "-0", "--", "0-", "+-", "+0", "++", "0+", "-+"};

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, @NonNull DeltaTracker deltaTracker) {
        var client = Minecraft.getInstance();
        if (client.gui.hud.isHidden()) {
            return;
        }

        var camera = client.gameRenderer.mainCamera();
        var player = client.player;
        var level = client.level;
        if (player == null || level == null) return;

        var thisMod = GeometryHudMod.getInstance();
        var config = GeometryHudMod.getConfig();
        var trigger = thisMod.getClientTriggerItems();

        var compass = trigger.compass();
        var recoveryCompass = trigger.recoveryCompass();
        var clock = trigger.clock();
        var daylightDetector = trigger.daylightDetector();

        // Left edges for the time box and the days box. They stay 0 when the boxes before them are
        // not drawn, so the remaining boxes shift left.
        int time_offset_x = 0;
        int days_offset_x = 0;
        var font = client.font;
        int fontHeight = font.lineHeight;
        // The coordinates are taken from the camera, not the player's feet. The (int) cast rounds
        // toward zero, so -0.7 shows as 0.
        if (config.isDisplayCoordinate && (compass.is(Items.COMPASS) || recoveryCompass.is(Items.RECOVERY_COMPASS)) && clock.is(Items.CLOCK)) {
            var pos = camera.position();
            String str = String.format(" %d %d %d ", (int) pos.x, (int) pos.y, (int) pos.z);
            int w = font.width(Objects.requireNonNull(str));
            int x = OFFSET;
            int y = OFFSET;
            graphics.fill(x - 1, y - 1, x + w + 1, y + fontHeight + 1, 0x90505050);
            graphics.text(font, str, x, y, 0xFFE0E0E0, true);
            time_offset_x = w + x;
            days_offset_x = w + x;
        }
        if (config.isDisplayTime && clock.is(Items.CLOCK)) {
            // Worked example: time 0 gives (0 + 6) % 24 = 06:00 and time 18000 gives (18 + 6) % 24
            // = 00:00. MINS_HOUR / 10 is the 6-hour shift.
            long time = level.getOverworldClockTime() % TICKS_1DAY;
            // Minecraft Time: 6:00 start; 24,000 ticks/day; 1,000 ticks/hour
            long hour = (time / TICKS_1HOUR + MINS_HOUR / 10) % HOURS_DAY;
            // Converts the ticks within the hour to minutes, for example 500 ticks * 60 / 1000 =
            // 30.
            float min = ((time % TICKS_1HOUR) * MINS_HOUR / (float) TICKS_1HOUR) % MINS_HOUR;
            String str = String.format(" %02d:%02d ", hour, (int) min);
            int w = font.width(Objects.requireNonNull(str));
            int x = OFFSET + time_offset_x;
            int y = OFFSET;
            graphics.fill(x - 1, y - 1, x + w + 1, y + fontHeight + 1, 0x90505050);
            graphics.text(font, str, x, y, 0xFFE0E0E0, true);
            days_offset_x = x + w;
        }
        if (config.isDisplayDays && daylightDetector.is(Items.DAYLIGHT_DETECTOR)) {
            // The day count uses the trigger's player tick counter, not the world clock.
            long ticks = trigger.playerTicks();
            // Worked example: 9,000,000 ticks is 375 days, which gives 1 year and 10 days, shown
            // as "1y10d".
            int total_days = (int) (ticks / TICKS_1DAY);
            int days = total_days % DAYS_YEAR;
            int years = total_days / DAYS_YEAR;
            String str;
            if (years == 0)
                str = String.format("%dd ", days);
            else
                str = String.format("%dy%dd ", years, days);
            int w = font.width(Objects.requireNonNull(str));
            int x = OFFSET + days_offset_x;
            int y = OFFSET;
            graphics.fill(x - 1, y - 1, x + w + 1, y + fontHeight + 1, 0x90505050);
            graphics.text(font, str, x, y, 0xFFE0E0E0, true);
        }
        if (config.isDisplayDirection && (compass.is(Items.COMPASS) || recoveryCompass.is(Items.RECOVERY_COMPASS))) {
            BlockPos targetBlockPos = null;
            boolean hasTarget = false;
            // The recovery compass wins when both are present; it targets the last death location.
            if (recoveryCompass.is(Items.RECOVERY_COMPASS)) {
                Optional<GlobalPos> deathPos = player.getLastDeathLocation();
                if (deathPos != null && deathPos.isPresent()) {
                    var tPos = deathPos.get();
                    // The target counts only when it is in the current dimension, but its position
                    // is still kept.
                    hasTarget = level.dimension().equals(tPos.dimension());
                    targetBlockPos = tPos.pos();
                }
            } else if (compass.is(Items.COMPASS)) {
                if (compass.has(DataComponents.LODESTONE_TRACKER)) {
                    LodestoneTracker component = compass.getComponents().get(DataComponents.LODESTONE_TRACKER);
                    if (component != null) {
                        Optional<GlobalPos> tPos = component.target();
                        if (tPos != null && tPos.isPresent()) {
                            hasTarget = level.dimension().equals(tPos.get().dimension());
                            targetBlockPos = tPos.get().pos();
                        }
                    }
                } else {
                    // Respawn data is read from the integrated server's player, so on a remote
                    // server a plain compass has no target.
                    var server = client.isMultiplayerServer() ? null : client.getSingleplayerServer();
                    if (server != null) {
                        var serverWorld = server.getLevel(level.dimension());
                        if (serverWorld != null) {
                            var serverPlayer = (ServerPlayer) serverWorld.getPlayerByUUID(player.getUUID());
                            if (serverPlayer != null) {
                                var res = serverPlayer.getRespawnConfig();
                                if (res != null) {
                                    hasTarget = level.dimension().equals(res.respawnData().dimension());
                                    targetBlockPos = res.respawnData().pos();
                                }
                            }
                        }
                    }
                }
            }

            // Makes sure a true hasTarget always comes with a position.
            hasTarget &= (targetBlockPos != null);

            // The box gets a second text row for the marker only when there is a target.
            int h = (hasTarget ? 2 : 1) * fontHeight;
            int w = 135;
            int x = (client.getWindow().getGuiScaledWidth() - w) / 2;
            int y = OFFSET;

            if (config.coordinatePosition == GeometryHudConfig.DirectionPlace.Middle) {
                y = (client.getWindow().getGuiScaledHeight() - h) / 2 - OFFSET;
            } else if (config.coordinatePosition == GeometryHudConfig.DirectionPlace.Bottom) {
                // With Bottom, the box sits 64 GUI pixels above the window's bottom edge.
                y = client.getWindow().getGuiScaledHeight() - 64 - h;
            }

            graphics.fill(x - 1, y - 1, x + w + 1, y + h + 1, 0x90505050);
            // A darker stripe down the middle marks the current heading.
            graphics.fill(x + w / 2 - 2, y - 1, x + w / 2 + 2, y + h + 1, 0xC0303030);

            float yaw = Utils.toPositiveDegree(camera.yaw());
            float lower = yaw - COMPASS_ANGLE_STEP;
            float upper = yaw + COMPASS_ANGLE_STEP;
            // Every label whose angle is within ±60 of the yaw is drawn, offset from the centre by
            // yaw minus the angle. For example, at yaw 10, S (0) goes 10 px left, SW (45) 35 px
            // right and SE (-45) 55 px left.
            for (int i = 0; i < DEGREES.length; i++) {
                if (lower <= DEGREES[i] && DEGREES[i] <= upper) {
                    float diff = yaw - DEGREES[i];
                    String[] displayFormat = config.isDisplaySignAsDirection ? SIGNS : DIRECTIONS;
                    String dir = Objects.requireNonNull(displayFormat[i]);
                    // Shifts the label left by half its width so it is centred on its angle.
                    int centering = -font.width(dir) / 2;
                    graphics.text(font, dir, (int) (x + w / 2 - diff + centering), y, 0xFFE0E0E0, true);
                }
            }

            if (hasTarget && targetBlockPos != null) {
                y += OFFSET + fontHeight;
                // signed horizontal angle between the view direction and the direction to the target
                double rad = Math.toRadians(Utils.degreeFromEast(camera.yaw()));
                double ex = Math.cos(rad);
                double ez = Math.sin(rad);
                double tx = targetBlockPos.getX() - camera.position().x;
                double tz = targetBlockPos.getZ() - camera.position().z;
                // At zero horizontal distance the division gives NaN, the acos and (int) cast then
                // give 0, and the marker is drawn at the centre.
                double d_ct = Math.sqrt(tx * tx + tz * tz);
                tx /= d_ct;
                tz /= d_ct;
                double cosx = ex * tx + ez * tz;
                // The sign of the 2D cross product decides whether the target is on the left
                // (negative) or the right, because acos alone only gives 0 to 180 degrees.
                int sign = (ex * tz - ez * tx < 0) ? -1 : 1;
                int degree = sign * (int) Math.toDegrees(Math.acos(cosx));
                x = client.getWindow().getGuiScaledWidth() / 2;
                // Within ±60 the marker is placed one pixel per degree from the screen centre.
                // Beyond that, an arrow is pinned to the matching edge of the tape.
                if (-COMPASS_ANGLE_STEP <= degree && degree <= COMPASS_ANGLE_STEP) {
                    String mark = "※";
                    x += degree - font.width(mark) / 2;
                    graphics.text(font, mark, x, y, 0xFFE0E000, true);
                } else if (degree < -COMPASS_ANGLE_STEP) {
                    String mark = "<";
                    x += -COMPASS_ANGLE_STEP - font.width(mark) / 2;
                    graphics.text(font, mark, x, y, 0xFFE0E000, true);
                } else if (degree > COMPASS_ANGLE_STEP) {
                    String mark = ">";
                    x += COMPASS_ANGLE_STEP - font.width(mark) / 2;
                    graphics.text(font, mark, x, y, 0xFFE0E000, true);
                }
            }
        }
    }
}
