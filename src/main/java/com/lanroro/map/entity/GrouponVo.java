/*
 * Response whose data holds group-buy pages.
 */
package com.lanroro.map.entity;

import java.util.List;

public class GrouponVo extends ResultVo {
    public List<Groupon> data;
}
