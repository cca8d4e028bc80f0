/*
 * Circle page reply: each entry carries the member's name and image, the circle itself and its
 * list of posts.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CircleDetail extends ResultVo {
    public List<CircleDetailEntity> data;

    public static class CircleDetailEntity {

        public String memberName ;
        public String  memberImg ;
        public Circle circle ;
        public List<Hotpostings> postingsList;
    }
}
