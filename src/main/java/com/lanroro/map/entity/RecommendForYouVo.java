/*
 * Adds a list of RecommendForYou items as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class RecommendForYouVo extends ResultVo {
   public List<RecommendForYou> data;
}
