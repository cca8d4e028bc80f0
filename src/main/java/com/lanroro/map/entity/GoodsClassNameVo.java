/*
 * Response whose data holds goods category names.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GoodsClassNameVo extends ResultVo {

    public List<GoodsClassName> data;

}
