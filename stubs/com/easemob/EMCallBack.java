// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMCallBack 异步结果回调。
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
