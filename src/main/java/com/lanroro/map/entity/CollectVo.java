package com.lanroro.map.entity;

/**
 * Response wrapper whose only payload is the isfav flag. It has no data list.
 */
public class CollectVo extends ResultVo{
    public int isfav;//0未收藏 1收藏了
}
