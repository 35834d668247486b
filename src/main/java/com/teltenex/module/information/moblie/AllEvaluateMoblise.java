package com.teltenex.module.information.moblie;

/**
 * 用户收到的评价（getClientUserComment.do）
 */
public class AllEvaluateMoblise {

    private String portrait;
    private int integralLevel;
    private int star;
    private String nickname;
    private String createTime;
    private String content;

    public String getPortrait() {
        return portrait;
    }

    public int getIntegralLevel() {
        return integralLevel;
    }

    public int getStar() {
        return star;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
