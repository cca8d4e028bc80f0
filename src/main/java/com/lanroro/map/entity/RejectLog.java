/*
 * One log entry: a numeric returnState with its stateInfo text, the operator, and the time in two
 * string forms.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class RejectLog implements Serializable{

    public String operator;
    public String createTimeStr;
    public String stateInfo;
    public String createTime;
    public int returnState;
    public String returnId;
    public String id;
}
