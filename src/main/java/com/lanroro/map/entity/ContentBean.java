/*
 * Wraps the body text of a news item inside NewsDetail.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class ContentBean implements Serializable {
    public String content;
}
