package com.lanroro.map.entity;

import java.io.Serializable;

/***   换货日志*/
public class ChangeGoodsLog implements Serializable{

    public String barterId;  //换货ID
    public String changeState ; //换货所处状态
    /**
     * Here createTime is a String, unlike the long in ChangeGoods.
     */
    public String createTime ; //创建时间
   public String createTimeStr ;
    public String id  ; //id
    public String operator ;  //操作人
    public String stateInfo  ; //状态详情
    public String barterState;    //状态
}
