/*
 * Reply wrapper carrying the list of circle categories.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CircleTypeVo extends ResultVo
{
    public List<CircleType> data;
}
