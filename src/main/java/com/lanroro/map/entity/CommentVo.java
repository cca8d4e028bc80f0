/*
 * Response whose data holds review pages, one Comment per element.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CommentVo extends ResultVo {
    public List<Comment> data;
}
