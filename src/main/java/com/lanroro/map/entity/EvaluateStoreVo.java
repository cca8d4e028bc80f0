/*
 * Response wrapping store ratings.
 */
package com.lanroro.map.entity;

import java.util.List;

public class EvaluateStoreVo  extends ResultVo{
    /**
     * Package-private, unlike the public data fields of the other responses.
     */
    List<EvaluateStore> data;
}
