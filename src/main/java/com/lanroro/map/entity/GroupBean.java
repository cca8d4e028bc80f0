/*
 * Group-buy goods grouped under one dictionary category.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {

    public DicBean dic;//字典类型分组
    public List<GrouponGoodsList> goodsList;

}
