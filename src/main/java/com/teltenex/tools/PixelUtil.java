package com.teltenex.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class PixelUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
