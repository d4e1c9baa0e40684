/*
 * Angle helpers in degrees; e.g. `degreeFromEast(180)` gives 270 after normalising, then -90.
 */
package io.github.ixmerex.utils;

public class Utils {

    public static float toPositiveDegree(float angle) {
        while (angle < 0) angle += 360;
        angle %= 360;
        return angle;
    }

    // 东为0，南为90，西为180，北为-90
    public static float degreeFromEast(float angle) {
        angle = Utils.toPositiveDegree(angle + 90.0f);
        if (angle > 180.0f) {
            angle -= 360.0f;
        }
        return angle;
    }

}
