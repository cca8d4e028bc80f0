/*
 * Response whose data holds order submit screens.
 */
package com.lanroro.map.entity;

import java.util.List;

public class OrderSubToVo extends ResultVo {
    public List<OrderSubTo> data;
}
