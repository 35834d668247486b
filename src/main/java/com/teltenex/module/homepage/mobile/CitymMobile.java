package com.teltenex.module.homepage.mobile;

/**
 * 城市列表的一项：城市简称、全拼（小写）、城市编号
 */
public class CitymMobile {

    private String cityname;
    private String pinyin;
    private int cityid;

    public CitymMobile(String cityname, String pinyin, int cityid) {
        this.cityname = cityname;
        this.pinyin = pinyin;
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getCityid() {
        return cityid;
    }
}
