package com.lanroro.map.adapter;

import com.lanroro.map.entity.Section;

/**
 * Callers use this to react when a section switches editing on or off.
 */
public interface SectionStateChangeListener {

    /**
     * 当Section状态改变时被调用(比如切换编辑操作等）
     * @param section 状态改变的Section
     * @param enabled true:打开编辑状态，表示能编辑 false：关闭编辑状态，表示不能编辑，默认状态
     */
    void onSectionStateChanged(Section section, boolean enabled);
}
