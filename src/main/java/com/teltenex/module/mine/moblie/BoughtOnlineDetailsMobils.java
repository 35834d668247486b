package com.teltenex.module.mine.moblie;

/**
 * 买家的在线交易订单详情：见面交易的详情加上收货人、交易方式、快递和是否已评价。
 */
public class BoughtOnlineDetailsMobils extends BoughtMeetDetalisMoblie {

    private String consignee;
    private String phone;
    private String consigneeAddress;
    private String trading;
    private String express;
    private String expressNo;
    private boolean comment;

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getTrading() {
        return trading;
    }

    public String getExpress() {
        return express;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public boolean isComment() {
        return comment;
    }
}
