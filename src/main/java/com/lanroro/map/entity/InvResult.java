/*
 * Response whose data holds invoice records.
 */
package com.lanroro.map.entity;

import java.util.List;

public class InvResult extends ResultVo {
    public List<Inv> data;
}
