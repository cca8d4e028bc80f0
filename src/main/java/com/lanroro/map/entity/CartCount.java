/*
 * Holds the cart item count as a string, not as a number.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class CartCount implements Serializable {
    /**
     * cartCount : 5
     */

    public String cartCount;
}
