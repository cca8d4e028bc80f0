/*
 * Reply whose data is a list of maps from string keys to AddShippingType entries.
 */
package com.lanroro.map.entity;

import java.util.HashMap;
import java.util.List;

/**
 *======================================
 *        选择此物流
 *======================================
 */
public class AddShippingVo extends ResultVo {

    public List<HashMap<String, AddShippingType>> data;

}
