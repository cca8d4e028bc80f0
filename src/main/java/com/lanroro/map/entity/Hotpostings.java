/*
 * One hot forum post with its circle, author, comment count and content.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Hotpostings implements Serializable{
    public String createAuthor;
    public int commentsNum;//评论人数
    public String circlePhoto;
    public String updateTime;
    public String postingsName;
    public String postingsId;
    public String memberImg;
    public int riokin;
    public String updateAuthor;
    public String memberName;
    public String createTimeStr;
    public String circleId;
    public String circleName;
    public String updateTimeStr;
    /**
     * createTime is a long, while updateTime is a string; both also have Str display forms.
     */
    public long createTime;
    public String postingsContent;
}
