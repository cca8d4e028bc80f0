/*
 * Links a member to an activity with a level, points and a MemberGrade. serialVersionUID is fixed
 * at 1L.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class ShopActivityMembership implements Serializable {
    public static final long serialVersionUID = 1L;
    public String id;
    public String activityId;
    public String memberLevel;
    public Integer memberPoints;
    public String memberId;
    public MemberGrade memberGrade;
}
