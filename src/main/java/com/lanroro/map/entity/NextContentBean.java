/*
 * Metadata of an adjacent news article, with the same fields as ContentEntityBean but without
 * commentNum.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class NextContentBean implements Serializable{

    public int allowcomment;
    public int isTop;
    public String author;
    public int weight;
    public String catid;
    public int grade;
    public String publishedby;
    public int isHeadline;
    public int isposter;
    public String createdby;
    public String publishedStr;
    public String createTimeStr;
    public String constants;
    public String pv;
    public String id;
    public String title;
    /**
     * published and createTime are raw longs, paired with publishedStr and createTimeStr for
     * display.
     */
    public long published;
    public String belongName;
    public long createTime;
    public String source;
    public String belongid;
    public String digest;
}
