/*
 * One comment on a post, with its author, floor and type, plus a nested list of PostComments
 * entries. Its times are held as strings.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class CircleComment implements Serializable {

    public String commentId ;
    public String comments  ;  //评语
    public String memberId  ;//评论人ID
    public String memberTruename  ; //评论人姓名
    public String createTimeStr  ;
    public List<PostComments> postCommentsVos;
    public String memberAvatar  ;    //评论人头像
    public String commentFloor;
    public int  commentType ;
    public String postingsId  ;   //帖子ID
    public String createTime  ;

}
