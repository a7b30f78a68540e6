/*
 * Parcelable bundle of a User, enabled and visible flags, a position, two MediaInfo lists, a
 * source type and a hide-share-box flag. writeToParcel and the Parcel constructor, which
 * SlideInputParamCreator calls through CREATOR, must keep the same field order.
 */
package com.calnolix.apps.iemaker.base.interactionlayer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.libs.yilib.pickimages.MediaInfo;

import java.util.ArrayList;

public class SlideInputParam implements Parcelable {
    public SlideInputParam(){

    }

    /**
     * Mirrors writeToParcel's order; booleans arrive as bytes where any nonzero value means true,
     * and both lists are rebuilt with MediaInfo.CREATOR.
     */
    protected SlideInputParam(Parcel in) {
        user = in.readParcelable(User.class.getClassLoader());
        enabled = in.readByte() != 0;
        visible = in.readByte() != 0;
        position = in.readInt();
        mediaInfos = in.createTypedArrayList(MediaInfo.CREATOR);
        sourceType = in.readInt();
        resources = in.createTypedArrayList(MediaInfo.CREATOR);
        hideShareBox = in.readByte() != 0;
    }

    public static final Creator<SlideInputParam> CREATOR = new SlideInputParamCreator();


    public User user;
    public boolean enabled;
    public boolean visible;
    public int position;
    public ArrayList<MediaInfo> mediaInfos;
    /** 2: the course starts with the pictures in resources, else with a blank page */
    public int sourceType;
    public ArrayList<MediaInfo> resources;
    public boolean hideShareBox;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user is written with flags 0 regardless of the flags argument.
        dest.writeParcelable(user, 0);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(position);
        // writeTypedList marks a null list so createTypedArrayList returns null for it, meaning a
        // null mediaInfos or resources comes back null rather than empty.
        dest.writeTypedList(mediaInfos);
        dest.writeInt(sourceType);
        dest.writeTypedList(resources);
        dest.writeByte((byte) (hideShareBox ? 1 : 0));
    }
}
