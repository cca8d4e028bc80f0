/*
 * Adds a SavaComment as the data field of ResultVo; that class has no fields.
 */
package com.lanroro.map.entity;

public class SavaCommentVo  extends ResultVo {
  public   SavaComment  data;
}
