/*
 * One page of news: the ad entries, the page number and size, and the content list.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Newslist implements Serializable {
    /**
     * Declared as the concrete ArrayList, whereas conList uses the List interface.
     */
    public ArrayList<NewsAdvList> advlist;
    public int pageNo;
    public int pageSize;
    public List<PrvContentBean> conList;
}
