/*
 * Response whose data holds spec values.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GoodsSpecVo extends ResultVo {

    public List<GoodsSpec> data;

}
