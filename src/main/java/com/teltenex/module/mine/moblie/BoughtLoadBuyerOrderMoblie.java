package com.teltenex.module.mine.moblie;

/**
 * 买家的见面交易订单列表项。type 为订单阶段（017xxx），status 为退款状态（024xxx）。
 */
public class BoughtLoadBuyerOrderMoblie {

    private long orderId;
    private String title;
    private String price;
    private String leftTime;
    private String picPath;
    private String type;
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

    public String getLeftTime() {
        return leftTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
