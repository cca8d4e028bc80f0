/*
 * One floor of the home page. It carries the goods, banner and ad position for that floor, and it
 * maps its floorType to a list item type for a multi-type adapter.
 */
package com.lanroro.map.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Function:首页楼层数据
 */

public class FloorIndex extends MultiItemEntity implements Serializable {

    /**
     * floorType : 4*8
     * floorName : 香烟
     * gcId : fe9c4070dcbe4da9a9fc1cc796ea290a
     * goodsList :
     * advPosition : {"apId":"3ab857b99d4b4fbe854040bf4eed6aae","apName":"首页滚动图","apClass":2,"apDisplay":"list","apType":"circle","apPattern":"pic","apWidth":750,"apHeight":250}
     */

    public String floorType;
    public String floorName;
    public String gcId;
    public String bannerUrl;
    public AdvPosition advPosition;
    public List<GoodsList> goodsList;

    // 按楼层类型设置列表项类型
    public void setType() {
        // "2*8" becomes type 0 and "4*8" becomes type 1; any other value becomes 2, including a
        // null floorType, because equals is called on the literal. Call this after floorType is
        // filled in, or itemType keeps its inherited value.
        if ("2*8".equals(floorType)) {
            this.itemType = 0;
        } else if ("4*8".equals(floorType)) {
            this.itemType = 1;
        } else {
            this.itemType = 2;// banner
        }
    }
}
