/*
 * Carries the member who plays the course across a Parcel as one nested User; the Parcel
 * constructor reads it back with User's class loader, in the same order writeToParcel writes it.
 */
package com.calnolix.apps.iemaker.base.interactionlayer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the app hands to the player: the member who plays the course.
 */
public class SlideInPlaybackParam implements Parcelable {
    public User user;

    public SlideInPlaybackParam() {
    }

    protected SlideInPlaybackParam(Parcel in) {
        user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<SlideInPlaybackParam> CREATOR = new SlideInPlaybackParamCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed as 0 whatever the caller gives, so the user is written the same way in
        // every case.
        dest.writeParcelable(user, 0);
    }
}
