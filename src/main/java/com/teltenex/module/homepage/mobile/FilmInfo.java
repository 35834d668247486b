package com.teltenex.module.homepage.mobile;

/**
 * 首页画廊里的热门宝贝（getGoodsHeat.do）：宝贝id、标题、所在地、第一张图片
 */
public class FilmInfo {

    private long goodsId;
    private String title;
    private String address;
    private String path;

    public long getGoodsId() {
        return goodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPath() {
        return path;
    }
}
