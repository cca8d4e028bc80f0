/*
 * News home holding the list of categories.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class NewsIndex implements Serializable {
    public List<ClassListBean> classList;
}
