/*
 * Response whose data holds browse-history records.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GoodsBrowseVo extends ResultVo {

    public List<GoodsBrowse> data;

}
