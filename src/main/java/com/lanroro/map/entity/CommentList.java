/*
 * One news comment row, holding the author's names and avatar, the comment text, and its time both
 * as a raw long and as a display string.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class CommentList implements Serializable{
    /**
     * Deletion flag sent as an int, not a boolean.
     */
    public int isdel;
    public String contentid;
    public String commentid;
    public String memberAvatar;
    public String comment;
    public String createTimeStr;
    public String member;
    public String memberName;
    public String memberTruename;
    public long createTime;

}
