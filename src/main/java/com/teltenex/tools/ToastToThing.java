package com.teltenex.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastToThing {

    public static void toastToSome(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // 网络请求失败时的提示
    public static void toastToNetworkError(Context context) {
        Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
