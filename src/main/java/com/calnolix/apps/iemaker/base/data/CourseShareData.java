/*
 * Holds a course's title, author, thumbnail, numeric id, share address and a SharedResource, and
 * carries them across Android Parcels. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order when CourseShareDataCreator calls it
 * through CREATOR, so the two must always change together.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnolix.apps.share.SharedResource;

/**
 * 存储课程文件的分享信息
 */
public class CourseShareData implements Parcelable{
    public CourseShareData(){

    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, the int id, shareAddress,
     * then the SharedResource using its own class loader; reordering either side shifts every
     * later value.
     */
    protected CourseShareData(Parcel in) {
        title = in.readString();
        author = in.readString();
        thumbnail = in.readString();
        id = in.readInt();
        shareAddress = in.readString();
        sharedResource = in.readParcelable(SharedResource.class.getClassLoader());
    }

    private String title;
    private String author;
    private String thumbnail;
    private int id;
    private String shareAddress;

    private SharedResource sharedResource;

    /**
     * Sets every field except shareAddress, which stays null until setShareAddress is called.
     */
    public CourseShareData(String title,String author,String thumbnail,int id,SharedResource sharedResource){
        this.title=title;
        this.author=author;
        this.thumbnail=thumbnail;
        this.id=id;
        this.sharedResource=sharedResource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SharedResource getSharedResource() {
        return sharedResource;
    }

    public void setSharedResource(SharedResource sharedResource) {
        this.sharedResource = sharedResource;
    }

    public void setShareAddress(String address){
        this.shareAddress=address;
    }

    public String getShareAddress(){
        return this.shareAddress;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<CourseShareData> CREATOR = new CourseShareDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(thumbnail);
        dest.writeInt(id);
        dest.writeString(shareAddress);
        // The nested resource is written with flags 0 regardless of the flags argument.
        dest.writeParcelable(sharedResource, 0);
    }
}
