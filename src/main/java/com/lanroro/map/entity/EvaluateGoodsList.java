package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * Both times are epoch milliseconds, as the 13-digit sample values show.
 */
public class EvaluateGoodsList implements Serializable {


    /**
     * gevalIsAnonymous : 1
     * gevalId : 273ba9598466409c9b07b9d1d723a9ed
     * gevalOrderId : 9cf2ed85193b427e9f8ab951aa118d80
     * gevalGoodsId : dd0f32ada6e447c782afe2f1958390b9
     * gevalImage :
     * gevalContent : 评论内容屌屌的
     * gevalScore : 0
     * gevalFrommembername : 匿名
     * gevalFrommemberAvatar : null
     * gevalAddTime : 1499335448000
     * specInfo : 规格：14Ah
     * orderAddTime : 1499333199000
     */

    public int gevalIsAnonymous;
    public String gevalId;
    public String gevalImage;
    public String gevalContent;
    /**
     * A float here, while Comment.BeanListEntity keeps gevalScore as an int.
     */
    public float gevalScore;
    public String gevalFrommembername;
    public String gevalFrommemberAvatar;
    public long gevalAddTime;
    public String specInfo;
    public long orderAddTime;
}
