/*
 * Response whose data is a single news index.
 */
package com.lanroro.map.entity;

public class NewsIndexVo extends ResultVo{
    public NewsIndex data;
}
