package com.teltenex.db;

/**
 * 地区（本地 sys_region）或字典项（服务器 findDicByPkey.do 返回的 key、text）
 */
public class AreaMobile {

    private String text;
    private String id;
    private String key;
    private long pId;

    public AreaMobile(String text, String id, long pId) {
        this.text = text;
        this.id = id;
        this.pId = pId;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
