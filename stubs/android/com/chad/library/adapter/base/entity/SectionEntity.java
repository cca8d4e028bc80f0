// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): one entry of a sectioned list,
// either a section header (isHeader, header, headerId) or a content entry holding t.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;
    /** 分组标识（头部用），由三参数构造传入 */
    public String headerId;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(boolean isHeader, String header, String headerId) {
        this(isHeader, header);
        this.headerId = headerId;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
