package com.teltenex.module.mine.moblie;

/**
 * 卖家订单详情（见面交易和在线交易共用）。pay 为 1 表示支付宝，trading 为 "018002" 表示见面交易。
 */
public class MeetDetails {

    private long orderId;
    private String title;
    private String price;
    private String buyerUserName;
    private String orderNo;
    private String createTime;
    private String picPath;
    private String consignee;
    private String consigneeAddress;
    private String phone;
    private String umPhone;
    private String trading;
    private int pay;
    private String type;
    private String leftTime;
    private String status;

    public long getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getUmPhone() {
        return umPhone;
    }

    public String getTrading() {
        return trading;
    }

    public int getPay() {
        return pay;
    }

    public String getType() {
        return type;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getStatus() {
        return status;
    }
}
