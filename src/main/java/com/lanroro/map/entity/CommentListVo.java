/*
 * Response whose data holds the comment rows of a news item.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CommentListVo extends ResultVo {
    public List<CommentList> data;
}
