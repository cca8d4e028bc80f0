/*
 * Adds a single String as the data field of ResultVo.
 */
package com.lanroro.map.entity;

public class UpLoadFileVo  extends ResultVo{
  public   String data;
}
