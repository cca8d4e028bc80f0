/*
 * Holds one points log with a nested list of ShopPointsLogsList entries. plPoints is an Integer
 * while pointsNum is a String, and the time fields are boxed Longs, so any of them may be null.
 * serialVersionUID is fixed at 1L.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class ShopPointsLog implements Serializable {
    public static final long serialVersionUID = 1L;
    public String id;
    public String plMemberid;
    public String plMembername;
    public String plStage;
    public Integer plPoints;
    public String plAdminid;
    public String plAdminname;
    public String plDesc;
    public String updateBy;
    public String createBy;
    public Long createTime;
    public Long createDate;
    public Long updateDate;
    public Integer delFlag;
    public String remarks;
    public List<ShopPointsLogsList> shopPointsLogsList;
    public String pointsNum;

}
