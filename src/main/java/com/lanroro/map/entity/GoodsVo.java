/*
 * Response whose data holds goods summaries.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GoodsVo extends ResultVo {

    public List<Goods> data;

}
