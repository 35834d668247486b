package com.teltenex.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;

/**
 * 上传时的等待框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.enregister_dialog);
        setContentView(R.layout.common_dialog_loading);
        ((TextView) findViewById(R.id.tv_common_loading)).setText("正在上传...");
        setCanceledOnTouchOutside(false);
    }
}
