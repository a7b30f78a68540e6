/*
 * Represents a configuration node whose itemList can hold child nodes of the same type, forming a
 * tree that can be parcelled or serialized. writeToParcel and the Parcel constructor must keep the
 * same field order: id, configvalue, valueurl, haveItem as one byte, then the typed child list.
 * Any reordering on one side alone corrupts every field read after it. haveItem is a separate
 * flag; nothing here ties it to whether itemList is empty.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseConfig implements Parcelable,Serializable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.configvalue);
        dest.writeString(this.valueurl);
        // The boolean goes out as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.haveItem ? (byte) 1 : (byte) 0);
        // Each child is written through its own writeToParcel, so the whole subtree is flattened.
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.itemList);
    }

    public int id;
    public String configvalue;
    public String valueurl;
    public boolean haveItem;
    public List<CourseConfig> itemList;

    public CourseConfig() {
    }

    public CourseConfig(int id, String configvalue, String valueurl, boolean haveItem, List<CourseConfig> itemList) {
        this.id = id;
        this.configvalue = configvalue;
        this.valueurl = valueurl;
        this.haveItem = haveItem;
        this.itemList = itemList;
    }

    protected CourseConfig(Parcel in) {
        this.id = in.readInt();
        this.configvalue = in.readString();
        this.valueurl = in.readString();
        this.haveItem = in.readByte() != 0;
        // Reads the children with this class's own CREATOR, so nested lists rebuild to any depth.
        this.itemList = in.createTypedArrayList(CourseConfig.CREATOR);
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<CourseConfig> CREATOR = new Parcelable.Creator<CourseConfig>() {
        @Override
        public CourseConfig createFromParcel(Parcel source) {
            return new CourseConfig(source);
        }

        @Override
        public CourseConfig[] newArray(int size) {
            return new CourseConfig[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConfigvalue() {
        return configvalue;
    }

    public void setConfigvalue(String configvalue) {
        this.configvalue = configvalue;
    }

    public String getValueurl() {
        return valueurl;
    }

    public void setValueurl(String valueurl) {
        this.valueurl = valueurl;
    }

    public boolean isHaveItem() {
        return haveItem;
    }

    public void setHaveItem(boolean haveItem) {
        this.haveItem = haveItem;
    }

    public List<CourseConfig> getItemList() {
        return itemList;
    }

    public void setItemList(List<CourseConfig> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }
}
