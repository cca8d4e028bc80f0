/*
 * Reply wrapper carrying a list of brands.
 */
package com.lanroro.map.entity;

import java.util.List;

public class BrandVo extends ResultVo {
    public List<Brand> data;
}
