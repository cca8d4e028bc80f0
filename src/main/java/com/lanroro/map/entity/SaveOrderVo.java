/*
 * Adds a list of Order_Save records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class SaveOrderVo extends ResultVo {
 public  List<Order_Save>    data;
}
