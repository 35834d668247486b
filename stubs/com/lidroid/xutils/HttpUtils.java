// 替身：代替 xUtils（com.lidroid.xutils 下载工具）的 HttpUtils。download 用 HttpURLConnection 在后台线程真的下载、
// 写成文件，在主线程上回调 onStart / onLoading / onSuccess 或 onFailure。每次都从头下载并覆盖 target
// （autoResume、autoRename 收下不用）。
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(final String url, final String target, boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        main.post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                try {
                    final File file = fetch(url, new File(target), handler, callback);
                    main.post(new Runnable() {
                        public void run() {
                            if (file == null) {
                                callback.onCancelled();
                            } else {
                                callback.onSuccess(new ResponseInfo<File>(200, file));
                            }
                        }
                    });
                } catch (final Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    main.post(new Runnable() {
                        public void run() {
                            callback.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        }).start();
        return handler;
    }

    /** 下载到 file，进度至多每 200ms 报一次；被取消时返回 null */
    private File fetch(String url, File file, HttpHandler<File> handler, final RequestCallBack<File> callback)
            throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            final long total = conn.getContentLength();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long current = 0;
                long reported = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (handler.isCancelled()) {
                        return null;
                    }
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - reported >= 200 || current == total) {
                        reported = now;
                        final long done = current;
                        main.post(new Runnable() {
                            public void run() {
                                callback.onLoading(total, done, false);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
