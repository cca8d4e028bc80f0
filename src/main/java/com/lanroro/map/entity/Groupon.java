/*
 * Group-buy page made of a scrolling ad, a list of rush classes and a goods list.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class Groupon implements Serializable {

    public AdvPosition scrollAdv;
    public List<QiangClass> qiangClass;
    public List<GrouponGoodsList> goodsList;


}
