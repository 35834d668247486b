package com.teltenex.tools;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenex.icandoitmyself.R;
import com.teltenex.views.RoundImageView;

/**
 * 显示会员等级图标和信誉星级
 */
public class VIPAndStar {

    private static final int[] VIP = {R.drawable.v0, R.drawable.v1, R.drawable.v2,
            R.drawable.v3, R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7,
            R.drawable.v8, R.drawable.v9};

    // 星级满分
    private static final int MAX_STAR = 5;

    /**
     * 按积分等级(0-9)显示VIP图标
     */
    public static void changeVIP(int level, RoundImageView imageView) {
        int index = Math.max(0, Math.min(level, VIP.length - 1));
        imageView.setImageResource(VIP[index]);
    }

    // 列表里的小星星
    public static void addStar(int star, Context context, LinearLayout layout) {
        addStar(star, context, layout, 12);
    }

    // 个人主页里的大星星
    public static void addStarBig(int star, Context context, LinearLayout layout) {
        addStar(star, context, layout, 20);
    }

    /**
     * 五颗星，前 star 颗亮
     */
    private static void addStar(int star, Context context, LinearLayout layout, int sizeDp) {
        layout.removeAllViews();
        int size = PixelUtil.dpToPx(context, sizeDp);
        for (int i = 0; i < MAX_STAR; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(i < star ? R.drawable.shouchang_ax : R.drawable.shouchang);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = PixelUtil.dpToPx(context, 2);
            layout.addView(iv, lp);
        }
    }
}
