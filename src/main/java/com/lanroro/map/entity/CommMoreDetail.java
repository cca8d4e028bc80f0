/*
 * Response body whose data list holds comments; each CommMore carries one comment with its author,
 * time, floor number and type, plus a nested list of PostComments replies.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class CommMoreDetail extends ResultVo{
    public List<CommMore> data;
    public static class CommMore implements Serializable{
        public String comments;//评论内容
        public String createTimeStr;
        public String memberId;
        public String commentId;
        public int commentType;//评论类型 1资讯评论 2 帖子评论  3帖子的回复 4活动评论
        public String memberAvatar;// 头像
        public String memberTruename;// 名字
        /**
         * Creation time is held twice: as the raw long here and as the preformatted createTimeStr,
         * so display code need not format it.
         */
        public long createTime;
        public int commentFloor;
        public String postingsId;
        public List<PostComments> postCommentsVos;
    }
}
