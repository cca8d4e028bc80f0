/*
 * Reply wrapper carrying the top-level list of areas.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CityVo extends ResultVo {
    public List<City> data;
}
