package com.teltenex.module.mine.moblie;

/**
 * 买家的在线交易订单列表项：见面交易的列表项加上快递和是否已评价。type 为订单阶段（016xxx），status 为退款状态（020xxx）。
 */
public class BoughtOnlineMoblie extends BoughtLoadBuyerOrderMoblie {

    private String express;
    private String expressNo;
    private boolean comment;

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
