// 替身：本文件属于 app 后台服务器的替身，解析请求参数（表单、查询串、multipart、JSON 原文）。
package com.teltenex.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** 一次请求的参数 */
public class Req {

    /** multipart 里的一个文件 */
    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    public final Map<String, String> params = new HashMap<String, String>();
    public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    /** 非 multipart 时的原始请求体（JSON 请求就是 JSON 原文） */
    public String body = "";

    Req(String query, String contentType, byte[] data) {
        form(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(data, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            body = new String(data, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(body);
            }
        }
    }

    public String p(String name) {
        return params.get(name);
    }

    public String p(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** 数字 id，"17" 或 "17.0" 都可；没有时为 0 */
    public long id(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty() || "null".equals(v)) {
            return 0;
        }
        return (long) Double.parseDouble(v.trim());
    }

    public int i(String name, int def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void multipart(byte[] data, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            int next = indexOf(data, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // 去掉部件末尾的 \r\n
                byte[] part = new byte[Math.max(0, end - headEnd - 4)];
                System.arraycopy(data, headEnd + 4, part, 0, part.length);
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    files.put(name, new Upload(filename, part));
                } else if (name != null) {
                    params.put(name, new String(part, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int k = head.indexOf("; " + key + "=\"");
        if (k < 0) {
            return null;
        }
        int from = k + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
