/*
 * Home page payload made of the ad position, activities, two recommendation lists and the floors;
 * each floor needs setType before adapter use.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 首页数据
 */

public class Home implements Serializable{

    public AdvPosition advPosition;
    public List<ActivityBean> activityBeenList;
    public List<RecommendBean> recommendGoodslist;
    public List<RecommendBean> relGoodsRecommedlist;
    public List<FloorIndex> floorList;

}
