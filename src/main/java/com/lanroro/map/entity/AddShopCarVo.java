/*
 * Add-to-cart reply; each entry pairs cart ids with a cart count, both held as strings.
 */
package com.lanroro.map.entity;

import java.util.List;

public class AddShopCarVo extends ResultVo {
    public List<Cart> data;

    public static class Cart {
        public String cartIds;
        public String cartCount;
    }
}
