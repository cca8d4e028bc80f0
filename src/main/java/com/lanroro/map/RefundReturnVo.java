/*
 * Response wrapper that adds a list of RefundReturn records to ResultVo.
 */
package com.lanroro.map;

import com.lanroro.map.entity.RefundReturn;
import com.lanroro.map.entity.ResultVo;

import java.util.List;

public class RefundReturnVo extends ResultVo {
    public List<RefundReturn> data;
}
