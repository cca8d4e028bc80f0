/*
 * Response whose data holds category screens.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GoodsClassVo extends ResultVo {

    public List<GoodsClass> data;

}
