package com.teltenex.module.mine.moblie;

/**
 * 绑定的支付宝（loadAlipayInfo.do）或银行卡（loadCreditCardInfo.do），isDefault 为 1 表示默认账户
 */
public class QueryModle {

    private int id;
    private int isDefault;
    private String bankname;
    private String createcardbank;
    private String cardNo;
    private String cardownername;
    private String acccountname;
    private String accountNo;

    public int getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCreatecardbank() {
        return createcardbank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardownername() {
        return cardownername;
    }

    public String getAcccountname() {
        return acccountname;
    }

    public String getAccountNo() {
        return accountNo;
    }
}
