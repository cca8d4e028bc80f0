/*
 * Holds one category node: id, id path, depth, child count, status, owner, sort order and parent
 * id. It supports both Java serialization and Android Parcelable, so it can be passed between
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order with matching types, or values shift into the wrong fields.
 */
package com.lanroro.map.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SectionClassVoListBean implements Serializable,Parcelable {
    public String acId;
    public String acIdPath;
    public int deep;
    public String acName;
    public int childNum;
    public int acStatus;
    public String belongid;
    public int sort;
    public String parentid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acId);
        dest.writeString(this.acIdPath);
        dest.writeInt(this.deep);
        dest.writeString(this.acName);
        dest.writeInt(this.childNum);
        dest.writeInt(this.acStatus);
        dest.writeString(this.belongid);
        dest.writeInt(this.sort);
        dest.writeString(this.parentid);
    }

    public SectionClassVoListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: string, string, int, string,
     * int, int, string, int, string.
     */
    protected SectionClassVoListBean(Parcel in) {
        this.acId = in.readString();
        this.acIdPath = in.readString();
        this.deep = in.readInt();
        this.acName = in.readString();
        this.childNum = in.readInt();
        this.acStatus = in.readInt();
        this.belongid = in.readString();
        this.sort = in.readInt();
        this.parentid = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<SectionClassVoListBean> CREATOR = new Parcelable.Creator<SectionClassVoListBean>() {
        @Override
        public SectionClassVoListBean createFromParcel(Parcel source) {
            return new SectionClassVoListBean(source);
        }

        @Override
        public SectionClassVoListBean[] newArray(int size) {
            return new SectionClassVoListBean[size];
        }
    };
}
