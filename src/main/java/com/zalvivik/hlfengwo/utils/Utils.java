/*
 * Static conversion from dp to pixels using the Context's display density.
 */
package com.zalvivik.hlfengwo.utils;

import android.content.Context;

public class Utils {

    private Utils() {
    }

    /** dp to px, rounded to the nearest pixel; negative values keep their sign. */
    public static int convertDipOrPx(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero. At density 2, 28 dp gives (int)(56 + 0.5) = 56 px; at
        // density 1.5, -3 dp gives (int)(-4.5 - 0.5) = -5 px.
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }
}
