// 替身：本文件属于 app 后台服务器的替身，Mine 部分的接口。
package com.teltenex.stubserver;

/** Mine 部分的接口 */
public class MineApi {

    static void register(StubServer s) {
        // endpoints added by the Mine work
    }
}
