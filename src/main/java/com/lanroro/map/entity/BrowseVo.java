/*
 * Reply wrapper carrying Browse records as its data list.
 */
package com.lanroro.map.entity;

import java.util.List;

/**
 * 浏览记录实体类
 */
public class BrowseVo extends ResultVo {
    public List<Browse> data;
}
