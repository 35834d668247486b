// 替身：代替 xUtils（com.lidroid.xutils 下载工具）的 HttpHandler，进行中的下载，可取消。
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
