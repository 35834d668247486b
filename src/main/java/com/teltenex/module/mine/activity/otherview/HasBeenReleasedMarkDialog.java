/*
 * Shows a modal dialog with the dialog_hasbeenreleasedmark layout, centered on screen at 90% of
 * the display width, and tapping its close image dismisses it. All setup happens in the
 * constructor, so the dialog only needs show() once it is built.
 */
package com.teltenex.module.mine.activity.otherview;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.teltenex.icandoitmyself.R;

public class HasBeenReleasedMarkDialog extends Dialog {

    private View view;
    ImageView close;

    public HasBeenReleasedMarkDialog(Context context) {
        super(context, R.style.enregister_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_hasbeenreleasedmark, null);
        setContentView(view);
        close = (ImageView) view.findViewById(R.id.dialog_close);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width follows the display, not the layout: a 1080-pixel-wide screen gives (int)(1080
        // * 0.9) = 972 pixels, and the cast drops any fraction.
        wl.width = (int) (d.widthPixels * 0.9);
        window.setAttributes(wl);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
