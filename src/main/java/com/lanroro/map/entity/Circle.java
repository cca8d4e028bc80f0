/*
 * Serializable community circle record. Counts and flags mix types: postingsNum, isShow and
 * isFavorites are ints, while concerns, auditStatus, myCircle and hotCircle are strings, so
 * compare each field in its own type.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Circle implements Serializable {

    public String circleId ;
    public String circleName ;
    public String circleDescription ;
    public String circlePhoto ;
    public String concerns  ;
    public int postingsNum ;
    public String postingsName ;
    public String postingsId ;
    public String circleClassId ;
    public String circleClassName  ;
    public int isShow ;
    public String createAuthor ;
    public String createTime;
    public String createTimeStr ;
    public String updateTimeStr ;
    public int isFavorites ;
    public String auditStatus ;
    public String myCircle ;
    public String hotCircle ;
}
