/*
 * One member grade level with its name, image, deadline, points and discount.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class MemberGrade implements Serializable{

    private static final long serialVersionUID = -8426339414555997935L;
    public String gradeId;
    public String gradeName;
    public String gradeImg;
    public String deadline;
    /**
     * Numeric fields are boxed Integers and may be null.
     */
    public Integer integration;
    public Integer isDefault;
    public Integer preferential;
}
