package com.lanroro.map.entity;

import java.util.List;

/**
 * Status fields come from ResultVo. The payload is a list of Order entries.
 */
public class OrderResult extends ResultVo {
    public List<Order> data;
}
