package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds the change log list to ChangeGoods; Serializable is already inherited.
 */
public class ChangeGoodsDetail extends ChangeGoods implements Serializable{
    /** * barterId : wf2m901533614811930
     * changeState : 5
     * createTime : 1533614811
     * createTimeStr : 2018-08-07 13:33:31
     * id : rd79r51533614811803
     * operator : 门店
     * stateInfo :*/
    public List<ChangeGoodsLog> shopBarterLogList;

}
