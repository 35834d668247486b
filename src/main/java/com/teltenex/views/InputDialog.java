package com.teltenex.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义内容的对话框（确认框、分享面板、选择面板）
 */
public class InputDialog extends Dialog {

    // 分享面板：贴底，占满宽度
    private static final int TYPE_BOTTOM = 0;

    private View content;

    public InputDialog(Context context, View content, int theme) {
        this(context, content, theme, 1);
    }

    /**
     * @param type 0 贴在底部占满宽度，其它居中
     */
    public InputDialog(Context context, View content, int theme, int type) {
        super(context, theme);
        this.content = content;
        setContentView(content);
        setCanceledOnTouchOutside(true);
        if (type == TYPE_BOTTOM) {
            setGravity(Gravity.BOTTOM, 1f, 0f);
        } else {
            setGravity(Gravity.CENTER);
        }
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * @param widthScale 宽度占屏幕宽的比例
     * @param heightScale 最小高度占屏幕高的比例（内容更高时随内容）
     */
    public void setGravity(int gravity, float widthScale, float heightScale) {
        Window window = getWindow();
        window.setGravity(gravity);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * widthScale);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        content.setMinimumHeight((int) (dm.heightPixels * heightScale));
    }
}
