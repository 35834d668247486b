package com.teltenex.module.sun.mobile;

import java.util.List;

/**
 * 晒晒兑评论（getShareComment.do）：评论总数和评论列表。
 */
public class SunDetailsComment {

    private int total;
    private List<SunCommentList> shareCommentList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SunCommentList> getShareCommentList() {
        return shareCommentList;
    }

    /**
     * 一条评论。userId 是 String：服务器发数字，经 Gson 往返成 "17.0"。
     */
    public static class SunCommentList {

        private String userId;
        private String portrait;
        private String nickname;
        private String content;
        private String releaseTime;

        public String getUserId() {
            return userId;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getReleaseTime() {
            return releaseTime;
        }
    }
}
