/*
 * Response whose data holds recommended goods.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GoodsRecommedVo extends ResultVo {

    public List<Goods> data;

}
