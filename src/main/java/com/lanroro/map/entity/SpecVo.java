/*
 * Adds a list of Spec records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class SpecVo extends ResultVo {

 public    List<Spec>    data;
}
