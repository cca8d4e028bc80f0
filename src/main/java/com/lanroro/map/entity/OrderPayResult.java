package com.lanroro.map.entity;

import java.util.List;

/**
 * Status fields come from ResultVo. The payload is a list of OrderPayVo entries.
 */
public class OrderPayResult extends ResultVo {
    public List<OrderPayVo> data;
}
