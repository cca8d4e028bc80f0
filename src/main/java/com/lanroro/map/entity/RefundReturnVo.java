/*
 * Adds a list of RefundReturn records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class RefundReturnVo extends ResultVo {
    public List<RefundReturn>  data;
}
