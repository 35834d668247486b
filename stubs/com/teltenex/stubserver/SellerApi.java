// 替身：本文件属于 app 后台服务器的替身，Seller 部分的接口。
package com.teltenex.stubserver;

/** Seller 部分的接口 */
public class SellerApi {

    static void register(StubServer s) {
        // endpoints added by the Seller work
    }
}
