/*
 * Response whose data is a single paged news list.
 */
package com.lanroro.map.entity;

public class NewsListVo extends ResultVo{
    public Newslist data;
}
