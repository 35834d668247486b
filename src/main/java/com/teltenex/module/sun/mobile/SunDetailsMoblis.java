package com.teltenex.module.sun.mobile;

import java.util.List;

/**
 * 晒晒兑详情（loadShareDetails.do）。
 */
public class SunDetailsMoblis {

    private String portrait;
    private int integralLevel;
    private int star;
    private String nickname;
    private String releaseTime;
    private String address;
    private String title;
    private List<String> picList;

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

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPicList() {
        return picList;
    }
}
