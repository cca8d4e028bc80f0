/*
 * Holds one content item as plain public fields. Timestamps appear twice: published and createTime
 * are longs, while publishedStr and createTimeStr are separate string forms that nothing here
 * keeps in step with the numbers.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class PrvContentBean implements Serializable{
    public String id ;
    public String catid;
    public String belongid ;
    public String belongName ;
    public String author ;
    public String source ;
    public String thumb ;
    public String title ;
    public String digest ;
    public String constants ;
    public int isposter ;
    public String pv ;
    public long published ;
    public String publishedby ;
    public String createdby  ;
    public long createTime ;
    public String createTimeStr ;
    public int isTop ;//置顶
    public int isHeadline ;//是否头条
    public int weight  ;//权重
    public int grade  ;//星级
    public int allowcomment  ;//是否允许评论
    public String publishedStr ;
}
