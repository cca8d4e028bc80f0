/*
 * One news entry as shown in ad lists. It carries display fields, ordering flags, a link url, and
 * times as longs and as strings.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class NewsAdvList implements Serializable {
    public String thumb;
    public String title;
    public String id;
    public String catid;
    public String createTimeStr;
    public String digest;
    public String author;
    public String belongid;
    public String belongName;
    public String pv;
    public String source;
    public int grade;
    public String constants;
    public String publishedStr;
    public int allowcomment;
    /**
     * isTop, isHeadline and isposter are int flags; weight and grade are ints.
     */
    public int isTop;
    public int isHeadline;
    public int weight;
    public int isposter;
    public String modifiedby;
    public String publishedby;
    public String createdby;
    public String subtitle;
    public String updateTimeStr;
    public long createTime;
    public long updateTime;
    /**
     * url is the entry's link; thumb and title are the display fields.
     */
    public String url;
    public long published;
}
