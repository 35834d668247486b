/*
 * A mutable holder of five String values, each read and written through a plain getter and setter
 * pair with no checks or conversion. Every field starts as null until its setter is called.
 */
package com.teltenex.module.mine.moblie;

public class CreditsMobil {
    private String comeType;
    private String comeVal;
    private String goType;
    private String goVal;
    /**
     * sumIntegral is held as text like the others, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String sumIntegral;

    public String getComeType() {
        return comeType;
    }

    public void setComeType(String comeType) {
        this.comeType = comeType;
    }

    public String getComeVal() {
        return comeVal;
    }

    public void setComeVal(String comeVal) {
        this.comeVal = comeVal;
    }

    public String getGoType() {
        return goType;
    }

    public void setGoType(String goType) {
        this.goType = goType;
    }

    public String getGoVal() {
        return goVal;
    }

    public void setGoVal(String goVal) {
        this.goVal = goVal;
    }

    public String getSumIntegral() {
        return sumIntegral;
    }

    public void setSumIntegral(String sumIntegral) {
        this.sumIntegral = sumIntegral;
    }
}
