/*
 * Puts the Hotpostings list one level deeper, inside a PostingReply object, rather than directly
 * in data.
 */
package com.lanroro.map.entity;

import java.util.List;

public class PostingVoList extends ResultVo{
    public PostingReply data;

    public static class PostingReply{
        public List<Hotpostings> postingsVoList  ;
    }
}
