package com.teltenex.othermobile;

/**
 * 首页轮播图。pathType 为 1 时打开 url，否则打开服务器上 id 对应的内容页。
 */
public class CyclepictureMoblie {

    private long id;
    private String picPath;
    private int pathType;
    private String url;

    public long getId() {
        return id;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPathType() {
        return pathType;
    }

    public String getUrl() {
        return url;
    }
}
