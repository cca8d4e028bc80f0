/*
 * Reply wrapper carrying a list of delivery addresses.
 */
package com.lanroro.map.entity;

import java.util.List;

public class AddressVo extends ResultVo{
   public List<Address> data;
}
