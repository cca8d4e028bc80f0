/*
 * Response whose data holds spec filter groups.
 */
package com.lanroro.map.entity;

import java.util.List;

/**
 * Function: 产品规格筛选
 */

public class GoodsFilterVo extends ResultVo {

    public List<GoodsFilter> data;

}
