/*
 * Response whose data holds favourite entries.
 */
package com.lanroro.map.entity;

import java.util.List;

public class MyCollectVo extends ResultVo {
    public List<GoodsCollect> data;
}
