// 替身：代替 xUtils（com.lidroid.xutils 下载工具）的 ResponseInfo，一次请求的结果（下载时是写好的文件）。
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
