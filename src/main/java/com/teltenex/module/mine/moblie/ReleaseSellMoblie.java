package com.teltenex.module.mine.moblie;

import java.util.List;

/**
 * 修改宝贝时回显的宝贝信息（getEchoGoods.do）
 */
public class ReleaseSellMoblie {

    private long provinceId;
    private long cityId;
    private long areaId;
    // 分类的字典key和名称
    private String type;
    private String text;
    // 交易方式 009001 包邮 / 009002 见面交易
    private String trading;
    private String title;
    private String content;
    private String price;
    private List<GoodsPic> goodsPicList;

    public long getProvinceId() {
        return provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public long getAreaId() {
        return areaId;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getTrading() {
        return trading;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public List<GoodsPic> getGoodsPicList() {
        return goodsPicList;
    }

    /**
     * 宝贝的一张图片
     */
    public static class GoodsPic {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
