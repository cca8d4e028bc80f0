/*
 * Serializable group header with a name and a flag that marks whether the group is in edit mode.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 分组列表的一组（标题行），可切换编辑状态
 */
public class Section implements Serializable {

    public String name;
    public boolean enabled;//是否处于编辑状态
}
