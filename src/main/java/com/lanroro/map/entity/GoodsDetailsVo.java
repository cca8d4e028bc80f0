/*
 * Response whose data holds goods details, usually read from the first element.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GoodsDetailsVo extends ResultVo {

    public List<GoodsDetails> data;

}
