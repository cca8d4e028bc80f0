/*
 * Adds a list of Price records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class PriceVo extends ResultVo {
    public List<Price>  data;
}
