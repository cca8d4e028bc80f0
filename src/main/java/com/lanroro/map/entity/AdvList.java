/*
 * One advertisement within an ad slot. Start and end times arrive both as long values and as
 * preformatted strings.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 首页广告列表
 */
public class AdvList implements Serializable{

    public String advId;
    public String apId;
    public String advTitle;
    public String advUrl;
    public String resUrl;
    public int sort;
    public long startDate;
    public String startDateStr;
    public long endDate;
    public String endDateStr;
    public String endtDateStr;

}
