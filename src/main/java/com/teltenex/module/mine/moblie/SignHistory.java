package com.teltenex.module.mine.moblie;

import java.util.List;

/**
 * 某月的签到记录（loadMonth.do）。isSign：1 今天已签到；monthSignList：这个月签到的日期 "yyyy-MM-dd"
 */
public class SignHistory {

    private int signCount;
    private int isSign;
    private List<String> monthSignList;

    public int getSignCount() {
        return signCount;
    }

    public int getIsSign() {
        return isSign;
    }

    public List<String> getMonthSignList() {
        return monthSignList;
    }
}
