/*
 * Response whose data holds spec filter groups.
 */
package com.lanroro.map.entity;

import java.util.List;

public class FilterVo extends ResultVo {

    public List<Filter> data;

}
