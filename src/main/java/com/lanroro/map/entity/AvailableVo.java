/*
 * Reply wrapper carrying a list of MyAvailable entries.
 */
package com.lanroro.map.entity;

import java.util.List;

public class AvailableVo extends ResultVo{
    public List<MyAvailable> data;
}
