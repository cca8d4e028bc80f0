/*
 * Wraps the shared ResultVo status and paging fields around a list of postEntity records; each
 * record groups one Hotpostings with its related goods, store, circle and comment lists.
 */
package com.lanroro.map.entity;

import java.util.List;

public class PostingDetails  extends ResultVo {
    public List<postEntity>  data;

    public static class postEntity{
        public Hotpostings  postings  ;
        public List<Goods>  goodsList ;
        public  List<Store> storeList ;
        public Circle  circle  ;
        public List<CircleComment>  commentsList;
        public  int selectType ;
    }
}
