/*
 * Response whose data is a single news detail rather than a list.
 */
package com.lanroro.map.entity;

public class NewsDetailVo extends ResultVo {
    public NewsDetail data;
}
