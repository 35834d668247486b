/*
 * A mutable holder of two String numbers, a String payway and two int values, read and written
 * through plain getters and setters without checks.
 */
package com.teltenex.module.mine.moblie;

public class CxMoble {
   String alipayNo;
   String creditNo;
   /**
    * The int fields default to 0 and the String fields to null until set. All fields have package
    * access, so classes in this package can read or write them without the setters.
    */
   int  alipay;
   int  creditcard;

    public String getAlipayNo() {
        return alipayNo;
    }

    public void setAlipayNo(String alipayNo) {
        this.alipayNo = alipayNo;
    }

    public String getCreditNo() {
        return creditNo;
    }

    public void setCreditNo(String creditNo) {
        this.creditNo = creditNo;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    String payway;

    public int getAlipay() {
        return alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getCreditcard() {
        return creditcard;
    }

    public void setCreditcard(int creditcard) {
        this.creditcard = creditcard;
    }

}
