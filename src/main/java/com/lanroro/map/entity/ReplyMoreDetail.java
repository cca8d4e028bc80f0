/*
 * Adds a list of PostComments as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class ReplyMoreDetail extends ResultVo{
   public List<PostComments> data;
}
