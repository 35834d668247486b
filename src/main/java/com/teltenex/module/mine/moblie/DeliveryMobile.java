package com.teltenex.module.mine.moblie;

import java.io.Serializable;

/**
 * 收货地址，isDefault 为 1 表示默认地址
 */
public class DeliveryMobile implements Serializable {

    private long id;
    private String consignee;
    private String phone;
    private String consigneeAddress;
    private int isDefault;

    public long getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
