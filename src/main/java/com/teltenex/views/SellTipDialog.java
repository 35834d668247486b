package com.teltenex.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.teltenex.icandoitmyself.R;

/**
 * 发布成功后的提示框：返回首页 / 再发一个
 */
public class SellTipDialog extends Dialog {

    private Button btn_goback;
    private Button btn_other;

    public SellTipDialog(Context context) {
        super(context, R.style.enregister_dialog);
        setContentView(R.layout.common_dialog_selltip);
        btn_goback = (Button) findViewById(R.id.selltip_goback);
        btn_other = (Button) findViewById(R.id.selltip_other);
        setCanceledOnTouchOutside(false);
    }

    public void setGoBack(View.OnClickListener listener) {
        btn_goback.setOnClickListener(listener);
    }

    public void setOtherOnClick(View.OnClickListener listener) {
        btn_other.setOnClickListener(listener);
    }
}
