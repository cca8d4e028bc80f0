/*
 * Reply wrapper carrying the browsed-store history list.
 */
package com.lanroro.map.entity;

import java.util.List;

public class BrowseStoreVo extends ResultVo{
    public List<BrowseStore> data;
}
