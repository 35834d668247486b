// 替身：本文件属于 app 后台服务器的替身，是它在内存里的全部数据（用户、附件、文件）。
package com.teltenex.stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 服务器替身的内存数据 */
public class Store {

    /** 用户表 */
    public static class User {
        public long id;
        /** 手机号，也是登录名 */
        public String phone;
        public String loginname;
        /** 客户端发来的 MD5 */
        public String password;
        public String nickname;
        public String portrait = "";
        /** "010001" 男 / "010002" 女 */
        public String gender = "010001";
        public int integral;
        public double lng, lat;
        public long createTime = System.currentTimeMillis();
    }

    /** 服务器地址，start 时设置，例如 http://127.0.0.1:8080 */
    static volatile String base = "";
    private static long lastId;
    private static final List<Object> tracked = new ArrayList<Object>();

    public static final Map<Long, User> users = track(new LinkedHashMap<Long, User>());
    /** 第三方身份（"qq:"+QQSId 或 "wx:"+WXOpenId）→ 用户 id */
    public static final Map<String, Long> thirdParty = track(new LinkedHashMap<String, Long>());
    /** 附件 id → 图片地址 */
    public static final Map<Long, String> attachments = track(new LinkedHashMap<Long, String>());
    /** /files/ 下的文件 */
    public static final Map<String, byte[]> files = track(Collections.synchronizedMap(new LinkedHashMap<String, byte[]>()));
    /** /chatfiles/ 下的聊天文件 */
    public static final Map<String, byte[]> chatFiles = track(Collections.synchronizedMap(new LinkedHashMap<String, byte[]>()));

    public static synchronized long nextId() {
        return ++lastId;
    }

    /** 登记一个 Map 或 Collection，reset 时一起清空；各模块的表用它声明 */
    public static synchronized <T> T track(T mapOrCollection) {
        tracked.add(mapOrCollection);
        return mapOrCollection;
    }

    /** 清空全部数据（id 继续递增，旧 id 不会被重新用到） */
    public static synchronized void reset() {
        for (Object o : tracked) {
            if (o instanceof Map) {
                ((Map<?, ?>) o).clear();
            } else {
                ((Collection<?>) o).clear();
            }
        }
    }

    public static User user(long id) {
        return users.get(id);
    }

    public static User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** 存一个文件，返回它的公开地址 base/files/<名字> */
    public static String saveFile(String name, byte[] data) {
        String stored = nextId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(stored, data);
        return base + "/files/" + stored;
    }
}
