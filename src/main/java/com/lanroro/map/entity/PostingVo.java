/*
 * Adds a list of Hotpostings as the data field of the ResultVo envelope.
 */
package com.lanroro.map.entity;

import java.util.List;

public class PostingVo extends ResultVo{
  public   List<Hotpostings> data ;
}
