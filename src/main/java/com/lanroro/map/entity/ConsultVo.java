/*
 * Response whose data holds consultation rows for display.
 */
package com.lanroro.map.entity;

import java.util.List;

public class ConsultVo extends ResultVo{
    public List<Consult> data;
}
