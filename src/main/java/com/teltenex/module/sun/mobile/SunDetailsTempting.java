package com.teltenex.module.sun.mobile;

import java.util.List;

/**
 * 晒晒兑心动（loadTemptingHeart.do）：心动总数和心动的用户。
 */
public class SunDetailsTempting {

    private int total;
    private List<SunTemptingList> shareInfoMobileList;

    public int getTotal() {
        return total;
    }

    public List<SunTemptingList> getShareInfoMobileList() {
        return shareInfoMobileList;
    }

    /**
     * 一个心动的用户。userId 是 String：服务器发数字，经 Gson 往返成 "17.0"。
     */
    public static class SunTemptingList {

        private String userId;
        private String portrait;
        private String nickname;

        public String getUserId() {
            return userId;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
