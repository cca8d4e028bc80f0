/*
 * Metadata of one news article, covering category, author, publish state, ordering flags and
 * comment settings, without the body text.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class ContentEntityBean implements Serializable {
    public String id;
    public String catid;
    /**
     * Flag fields such as allowcomment, isTop and isHeadline are ints from the server, not
     * booleans.
     */
    public int allowcomment;
    public String title;
    public String constants;
    public String publishedStr;
    public String pv;
    public String belongName;
    public long published;
    public String digest;
    public int isTop;
    public int isHeadline;
    public String author;
    public int weight;
    public String source;
    public int grade;
    public int isposter;
    public String publishedby;
    public String createdby;
    public String createTimeStr;
    public long createTime;
    /**
     * Comment count is a long, while pv (page views) is sent as a string.
     */
    public long commentNum;
    public String belongid;
}
