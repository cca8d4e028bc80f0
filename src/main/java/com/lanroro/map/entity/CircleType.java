/*
 * Serializable circle category. The one-argument constructor sets only the name and leaves the id,
 * the author and both times unset.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 圈子分类
 */
public class CircleType implements Serializable {

    public String circleClassId;
    public String createAuthor;
    public long createTime;
    public String createTimeStr;
    public String circleClassName;
    public int isShow;

    public CircleType(String circleClassName){
        this.circleClassName = circleClassName;
    }
}
