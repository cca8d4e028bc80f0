/*
 * Row for a sectioned category list. It is either a header built from a title, with an empty
 * string passed as the base class's third argument, or an item wrapping one ClassCustomList.
 */
package com.lanroro.map.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 分类详情section
 */
public class ClassDetailSection extends SectionEntity<ClassCustomList> {

    public ClassDetailSection(boolean isHeader, String header) {
        super(isHeader, header, "");
    }

    public ClassDetailSection(ClassCustomList classCustomList) {
        super(classCustomList);
    }
}
