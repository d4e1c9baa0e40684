/*
 * Holds the HUD settings that AutoConfig stores under the mod's name: on/off switches for the
 * health bar, direction, coordinates, time, days and minimap, plus enum choices for where the
 * coordinates and minimap sit and how big the minimap is.
 */
package io.github.ixmerex;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = GeometryHudMod.MODNAME)
public class GeometryHudConfig implements ConfigData {
    /**
     * Minimap size choices; the BUTTON option on mapScale shows them in the settings screen as one
     * button that steps through these values.
     */
    public enum MapScale {
        Large,
        Normal,
        Small
    }

    /**
     * Screen corners or edge spots for the minimap, picked by mapPosition.
     */
    public enum MapPlace {
        TopRight,
        MiddleRight,
        BottomRight
    }

    /**
     * Vertical spots used by coordinatePosition.
     */
    public enum DirectionPlace {
        Top,
        Middle,
        Bottom
    }

    public boolean isDisplayHealthBar = true;

    // オーバーワールドで方角を表示するか（主にコンパスを使って）
    public boolean isDisplayDirection = true;
    // ↑の設定が有効のとき、コンパスではなく看板風の方角表示をするか
    public boolean isDisplaySignAsDirection = false;

    // 座標を表示するか
    public boolean isDisplayCoordinate = true;
    // 座標の配置
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    public DirectionPlace coordinatePosition = DirectionPlace.Top;

    // 時間を表示するか
    public boolean isDisplayTime = true;

    // 現在まで所持していた時間を表示するか
    public boolean isDisplayDays = true;

    // ミニマップを表示するか
    public boolean isDisplayCurrentMap = true;

    // ミニマップの場所
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    public MapPlace mapPosition = MapPlace.BottomRight;

    // ミニマップの半径
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    public MapScale mapScale = MapScale.Normal;

    public GeometryHudConfig() {
    }
}
