/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class SavaComment  implements Serializable {
}
