/*
 * Static helpers that set a Configuration's color mode and return components 0, 1 and 2 of a Color
 * as red, green and blue.
 */
package app.cache;

import android.content.res.Configuration;
import android.graphics.Color;

public abstract class ColorUtils2 {

    public static void setColorMode(Configuration configuration, int mode) {
        configuration.colorMode = mode;
    }
    public static float getRed(Color color) {
        return color.getComponent(0);
    }
    public static float getGreen(Color color) {
        return color.getComponent(1);
    }
    public static float getBlue(Color color) {
        return color.getComponent(2);
    }

}
