/*
 * Serializable activity entry: its name, its type value and type name, and the goods it covers.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityBean implements Serializable
{
    public String activityName;
    public String activityTypeValue;
    public String activityTypeName;
    public List<Goods> objectUnionVOList;
}
