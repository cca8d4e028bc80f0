/*
 * One ad slot, with its name, key, class, width, height and isUse flag, plus the AdvList entries
 * placed in it.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告位置
 */
public class AdvPosition implements Serializable {

    public String apId;

    public String apName;

    public String apClass;

    public int apWidth;

    public int apHeight;

    public String apKey;

    public String apIntro;

    public int isUse;

    public List<AdvList> advList;

}
