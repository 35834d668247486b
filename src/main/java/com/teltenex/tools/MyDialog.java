package com.teltenex.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;

/**
 * 加载中的提示框
 */
public class MyDialog {

    /**
     * 创建一个带转圈和提示文字的对话框，由调用者 show() / cancel()
     */
    public static Dialog creatDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_loading, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_common_loading);
        tv.setText(message);
        Dialog dialog = new Dialog(context, R.style.enregister_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
