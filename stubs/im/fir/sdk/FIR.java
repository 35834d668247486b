// 替身：代替 FIR（fir.im 崩溃收集/更新服务）SDK 的 FIR，只有代码调用的 init，什么也不做。
package im.fir.sdk;

import android.content.Context;

public class FIR {

    public static void init(Context context) {
    }
}
