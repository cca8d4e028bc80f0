/*
 * Groups the SpecEntity values under one spec name and spId.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格分类实体类
 */
public class SpecValueAllList implements Serializable {
    public   String spName;
    public   String spId;
    public   List<SpecEntity> specValueList;
}
