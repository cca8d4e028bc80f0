/*
 * Reply wrapper for circle search results.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CircleSearchVo extends ResultVo{
    public List<Circle> data;
}
