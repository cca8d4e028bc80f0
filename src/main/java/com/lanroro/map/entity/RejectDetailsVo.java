/*
 * Adds a list of RejectDetails records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class RejectDetailsVo extends ResultVo {
   public List<RejectDetails> data ;
}
