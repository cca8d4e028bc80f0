/*
 * News detail page: the category name, its comments, the body text and the article metadata.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class NewsDetail implements Serializable {
    public String acName;
    public List<CommentList> commentList;
    public ContentBean content;
    /**
     * The metadata arrives as a list even though one article is shown.
     */
    public List<ContentEntityBean> contentEntity;
}
