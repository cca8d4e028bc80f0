/*
 * Extends RejectGoods with the list of RejectLog entries that belong to that record.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class RejectDetails extends RejectGoods implements Serializable{

    public List<RejectLog> returnLogList;
}
