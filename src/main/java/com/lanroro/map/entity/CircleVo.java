/*
 * Circle home reply: each entry holds hot posts, hot circles and the user's own circles.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CircleVo extends ResultVo {
    public List<CircleEntity> data;

    public static class CircleEntity {



        public List<Hotpostings> hotpostings;
        public List<Circle> hotCircle;
        public List<Circle> myCircle;
    }
}
