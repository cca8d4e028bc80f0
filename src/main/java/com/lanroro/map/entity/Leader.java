/*
 * Item in a single-choice list, holding a name, a numeric id and a selected flag. The id has a
 * setter but no getter, so readers use the public field leaderid directly.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 单选列表的一项（如选择银行）：名称、id、是否选中
 */
public class Leader implements Serializable {

    public String name;
    public int leaderid;
    public boolean flag;//是否选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLeaderid(int leaderid) {
        this.leaderid = leaderid;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
