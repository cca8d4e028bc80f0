/*
 * Response whose data holds home page payloads.
 */
package com.lanroro.map.entity;

import java.util.List;

public class HomeVo extends ResultVo {

    public List<Home> data;

}
