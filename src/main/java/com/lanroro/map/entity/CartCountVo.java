/*
 * Reply wrapper whose data is a list of CartCount entries rather than a bare number.
 */
package com.lanroro.map.entity;

import java.util.List;

/**
 *======================================
 *     购物车的数量
 *======================================
 */
public class CartCountVo extends ResultVo {

    public List<CartCount> data;
}
