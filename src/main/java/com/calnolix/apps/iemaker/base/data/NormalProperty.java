/*
 * Course file record with an export path, thumbnail path and page count, plus a title and
 * last-view time inherited from SortableItem, that can travel in a Parcel. Null strings become
 * empty ones both when built from arguments and when written, and the Parcel constructor, reached
 * through NormalPropertyCreator, reads back in write order.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnolix.apps.iemaker.base.SortableItem;

/**
 * 通用的课程文件属性，包括
 * mPath 课程文件ie导出地址
 * mThumbPath 课程缩略图地址
 * mCount 课程总页数
 * mTitle 课程题目
 * mLastViewTime 文件最后一次修改时间
 */
public class NormalProperty extends SortableItem implements Parcelable{
    public String mPath = "";//该文件的ie导出地址
    public String mThumbPath = "";//课程缩略图地址
    public long mCount = 0;//课程总页数

    public NormalProperty() {

    }

    public NormalProperty(Parcel in) {
        // writeToParcel writes empty strings in place of null, so these reads return non-null text
        // for parcels it produced; trim also strips surrounding whitespace, so a path of " a "
        // comes back as "a".
        mPath = in.readString().trim();
        mThumbPath = in.readString().trim();
        mCount = in.readLong();
        mTitle = in.readString().trim();
        mLastViewTime = in.readLong();
    }

    public NormalProperty(String path, String title,String thumb,long count,long lastView){
        // Null arguments become empty strings so later parceling and trimming see non-null values.
        mPath = path == null ? "" : path;
        mTitle = title == null ? "" : title;
        mThumbPath = thumb == null ? "" : thumb;
        mCount = count;
        mLastViewTime = lastView;
    }

    public static final Creator<NormalProperty> CREATOR = new NormalPropertyCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath != null ? mPath : "");
        dest.writeString(mThumbPath != null ? mThumbPath : "");
        dest.writeLong(mCount);
        dest.writeString(mTitle != null ? mTitle : "");
        dest.writeLong(mLastViewTime);
    }
}
