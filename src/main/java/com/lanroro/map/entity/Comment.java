/*
 * Holds a page of goods reviews. total gives the overall count, beanList gives the reviews on this
 * page, and countAll gives the counts per rating bucket for filter tabs.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable{
    public int total;
    public List<BeanListEntity> beanList;
    public CountAllEntity countAll;
    public static class CountAllEntity implements Serializable{
        /**
         * all : 10
         * good : 6
         * general : 4
         * bad : 0
         * ImgCount : 0
         */

        public String all;
        /**
         * Counts arrive as strings, so parse them before doing arithmetic; in the sample, good 6
         * plus general 4 plus bad 0 equals all 10.
         */
        public String good;
        public String general;
        public String bad;
        public String ImgCount;
    }
    public static class BeanListEntity implements Serializable{
        public String gevalContent;
        /**
         * Anonymity flag kept as an int from the server rather than as a boolean.
         */
        public int gevalIsAnonymous;
        public String gevalFrommembername;
        public String gevalFrommemberAvatar;
        public String gevalId;
        public String gevalImage;
        public int gevalScore;
        public long orderAddTime;
        public long gevalAddTime;
        public String specInfo;
    }
}
