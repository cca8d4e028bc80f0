/*
 * Reply wrapper carrying exchange details together with their logs.
 */
package com.lanroro.map.entity;

import java.util.List;

public class ChangeGoodsDetailsVo extends ResultVo{
    public List<ChangeGoodsDetail> data;
}
