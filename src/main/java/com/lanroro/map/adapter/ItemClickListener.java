/*
 * Callback for clicks in a circle type list: one overload receives a clicked CircleType, the other
 * a clicked Section.
 */
package com.lanroro.map.adapter;

import com.lanroro.map.entity.CircleType;
import com.lanroro.map.entity.Section;

public interface ItemClickListener {
    public void itemClicked(CircleType circleType);   //item项点击事件
    public void itemClicked(Section section);         //section点击事件
}
