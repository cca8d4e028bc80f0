/*
 * Data is a DataEntity that holds a Store list and a GoodsDetails list.
 */
package com.lanroro.map.entity;

import java.util.List;

public class StoreVo   extends ResultVo {
      public  DataEntity data ;
   public static class DataEntity{
       public List<Store> store;
       public List<GoodsDetails>   goodsList;

   }

}
