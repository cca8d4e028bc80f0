/*
 * Holds one comment record as plain public fields with no behaviour; ReplyMoreDetail carries a
 * list of these in its data field.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class PostComments implements Serializable{
    public    String commentId ;
    public  String  memberId ;
    public   String postingsId  ;
    public   int commentType   ;
    public    long   createTime   ;
    public    String   comments  ;
    public    String   memberTruename  ;
    public    String   memberAvatar ;
    public    String   createTimeStr ;

}
