/*
 * Cart list reply whose data holds SC_Shop entries.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CartListVo extends ResultVo{
    public List<SC_Shop> data;
}
