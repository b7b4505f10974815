/*
 * Static helpers for packed ARGB colour ints: a linear blend of two colours, and replacement of a
 * colour's alpha channel.
 */
package app.graphics;

import android.graphics.Color;

public final class ColorUtil {

    private static final ThreadLocal<double[]> tempHslCache = new ThreadLocal<double[]>();

    /**
     * Each channel is mixed linearly and truncated: ratio 0 gives color1, and reds 200 and 100 at
     * 0.25 give 175.
     */
    public static int blend(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps RGB and sets the top byte, e.g. 0xFF112233 with 128 gives 0x80112233.
        return color & 0x00ffffff | (alpha << 24);
    }

}
