/*
 * Holds one course or resource record as a mutable bean and moves it between Android components by
 * flattening it into a Parcel. writeToParcel and the protected Parcel constructor must handle the
 * same fields in the same order and with the same types, because a Parcel is read back by
 * position; that order differs from the order the fields are declared in. Besides plain getters
 * and setters, toCourseDTO, getSharedResource and getCollectParams copy selected fields into a
 * CourseDTO, a SharedResource and a CollectParams. Nothing here validates values, so a field that
 * was never set stays null, 0 or false.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvibex.app.wawaschool.db.dto.CourseDTO;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.SharedResource;

/**
 * 传递信息介绍 Intent
 * 
 */
public class CourseInfo implements Parcelable{
	private int subject;// 学科
	private int collectioncount;
	private int courseporperty;// 课程所有者
	private int parentid;
	private int type;// 精品课 类型
	private String createtime;// 创建时间
	/**
	 * Integer key; toCourseDTO, getSharedResource and getCollectParams each pass it on as its
	 * decimal string, so id 42 becomes "42".
	 */
	private int id;
	private String thumbnailurl; //  缩略图URL
	private String resourceurl ; //   课件路径
	private String setexcellentcoursename;// 精品课
	private String description; 
	private String savename; 
	private int grade;//年级
	private int totaltime;// 总时长
	private int coursetype;
	private String imgurl; //    背景图路径
	private String setexcellentcoursedate;
	private boolean isexcellentcourse;
	private boolean isdelete;
	private int status;
	/**
	 * getSharedResource uses this as the shared title and getCollectParams copies it as the
	 * nickname, while the title field is used by neither.
	 */
	private String nickname;
	private int viewcount;
	private String originname;
	private int downloadtimes;
	private int size;
	private String unit;
	private String point;
	/**
	 * Passed on as the author id by getSharedResource and as code by getCollectParams.
	 */
	private String code;
	private String createname;
	private int createid;
	private int textbooksversion;
	private int setexcellentcourseid;
	private String groupscode;
	private int fascicule;
	/**
	 * Travels through the Parcel as one byte and is the only flag toCourseDTO copies.
	 */
	private boolean isRead;
	private String courseTypeName;
	private int xueduan;
	private String xueduanName;
	private String microId;
	private String title;
	private int resourceType;
	private String authorname;
	private int playnumber;//播放次数
	private String datetime;//更新时间
	// 传入时为True，点进去播放放大
	private boolean isSlide;
	//文件来源（后台给定类型）
	private int screenType;
	private boolean isInstant;//是否是即时通讯过来

	/**
	 * Leaves every field at its Java default (0, false or null); callers fill the record in
	 * through the setters.
	 */
	public CourseInfo() {
		
	}
	
	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel, reading each value in exactly
	 * the order and type it was written. Adding, removing or reordering one read without the
	 * matching write shifts every later value into the wrong field.
	 */
	protected CourseInfo(Parcel in) {
        subject = in.readInt();
        collectioncount = in.readInt();
        courseporperty = in.readInt();
        parentid = in.readInt();
        type = in.readInt();
        createtime = in.readString();
        id = in.readInt();
        thumbnailurl = in.readString();
        resourceurl = in.readString();
        setexcellentcoursename = in.readString();
        description = in.readString();
        savename = in.readString();
        grade = in.readInt();
        totaltime = in.readInt();
        coursetype = in.readInt();
        imgurl = in.readString();
        setexcellentcoursedate = in.readString();
        // A boolean arrives as one byte; any non-zero byte reads as true, which matches the 1 or 0
        // that writeToParcel writes.
        isexcellentcourse = in.readByte() != 0;
        status = in.readInt();
        nickname = in.readString();
        isdelete = in.readByte() != 0;
        viewcount = in.readInt();
        originname = in.readString();
        // code is read straight after originname and before downloadtimes, following the write
        // order rather than the declaration order.
        code = in.readString();
        downloadtimes = in.readInt();
        size = in.readInt();
        unit = in.readString();
        point = in.readString();
        createid = in.readInt();
        textbooksversion = in.readInt();
        setexcellentcourseid = in.readInt();
        createname = in.readString();
        groupscode = in.readString();
        fascicule = in.readInt();
        isRead = in.readByte() != 0;
        courseTypeName = in.readString();
        xueduan = in.readInt();
        xueduanName = in.readString();
        microId = in.readString();
        // resourceType is read before title to mirror writeToParcel, although the fields are
        // declared the other way round.
        resourceType = in.readInt();
        title = in.readString();
        authorname = in.readString();
        playnumber = in.readInt();
        datetime = in.readString();
    }
	
	
	/**
	 * Returns 0 because no field holds a file descriptor or other special object that the Parcel
	 * must track.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the fields in the fixed order that the Parcel constructor reads them, and ignores the
	 * flags argument. isSlide, screenType and isInstant are not written, so a copy rebuilt from a
	 * Parcel has false, 0 and false for them whatever the sender held.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		 parcel.writeInt(subject);
	     parcel.writeInt(collectioncount);
	     parcel.writeInt(courseporperty);
	     parcel.writeInt(parentid);
	     parcel.writeInt(type);
	     parcel.writeString(createtime);
	     parcel.writeInt(id);
	     parcel.writeString(thumbnailurl);
	     parcel.writeString(resourceurl);
	     parcel.writeString(setexcellentcoursename);
	     parcel.writeString(description);
	     parcel.writeString(savename);
	     parcel.writeInt(grade);
	     parcel.writeInt(totaltime);
	     parcel.writeInt(coursetype);
	     parcel.writeString(imgurl);
	     parcel.writeString(setexcellentcoursedate);
	     parcel.writeByte((byte) (isexcellentcourse ? 1 : 0));
	     parcel.writeInt(status);
	     parcel.writeString(nickname);
	     parcel.writeByte((byte) (isdelete ? 1 : 0));
	     parcel.writeInt(viewcount);
	     parcel.writeString(originname);
	     parcel.writeString(code);
	     parcel.writeInt(downloadtimes);
	     parcel.writeInt(size);
	     parcel.writeString(unit);
	     parcel.writeString(point);
	     parcel.writeInt(createid);
	     parcel.writeInt(textbooksversion);
	     parcel.writeInt(setexcellentcourseid);
	     parcel.writeString(createname);
	     parcel.writeString(groupscode);
	     parcel.writeInt(fascicule);
	     parcel.writeByte((byte) (isRead ? 1 : 0));
	     parcel.writeString(courseTypeName);
	     parcel.writeInt(xueduan);
	     parcel.writeString(xueduanName);
	     parcel.writeString(microId);
	     parcel.writeInt(resourceType);
	     parcel.writeString(title);
	     parcel.writeString(authorname);
	     parcel.writeInt(playnumber);
	     parcel.writeString(datetime);
	}
	
	/**
	 * Android's Parcelable contract requires this public static CREATOR field; the platform reads
	 * it to rebuild CourseInfo objects and arrays from a Parcel.
	 */
	public static final Creator<CourseInfo> CREATOR = new CourseInfoCreator();
	
	/**
	 * Reduces the record to its id as a string and its read flag; id 42 with isRead true gives a
	 * CourseDTO built from "42" and true.
	 */
	public CourseDTO toCourseDTO() {
		return new CourseDTO(String.valueOf(id), isRead);
	}

	public int getSubject() {
		return subject;
	}

	public int getCollectioncount() {
		return collectioncount;
	}

	public int getCourseporperty() {
		return courseporperty;
	}

	public int getParentid() {
		return parentid;
	}

	public int getType() {
		return type;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getId() {
		return id;
	}

	public String getThumbnailurl() {
		return thumbnailurl;
	}

	public String getResourceurl() {
		return resourceurl;
	}

	public String getSetexcellentcoursename() {
		return setexcellentcoursename;
	}

	public String getDescription() {
		return description;
	}

	public String getSavename() {
		return savename;
	}

	public int getGrade() {
		return grade;
	}

	public int getTotaltime() {
		return totaltime;
	}

	public int getCoursetype() {
		return coursetype;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getSetexcellentcoursedate() {
		return setexcellentcoursedate;
	}

	public boolean isexcellentcourse() {
		return isexcellentcourse;
	}

	public boolean isdelete() {
		return isdelete;
	}

	public int getStatus() {
		return status;
	}

	public String getNickname() {
		return nickname;
	}

	public int getViewcount() {
		return viewcount;
	}

	public String getOriginname() {
		return originname;
	}

	public int getDownloadtimes() {
		return downloadtimes;
	}

	public int getSize() {
		return size;
	}

	public String getUnit() {
		return unit;
	}

	public String getPoint() {
		return point;
	}

	public String getCode() {
		return code;
	}

	public String getCreatename() {
		return createname;
	}

	public int getCreateid() {
		return createid;
	}

	public int getTextbooksversion() {
		return textbooksversion;
	}

	public int getSetexcellentcourseid() {
		return setexcellentcourseid;
	}

	public String getGroupscode() {
		return groupscode;
	}

	public int getFascicule() {
		return fascicule;
	}

	public boolean isRead() {
		return isRead;
	}

	public String getCourseTypeName() {
		return courseTypeName;
	}

	public String getTitle() { 
		return title;
	}

	public int getResourceType() {
		return resourceType;
	}

	public String getAuthorname() {
		return authorname;
	}

	public int getPlaynumber() {
		return playnumber;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setSubject(int subject) {
		this.subject = subject;
	}

	public void setCollectioncount(int collectioncount) {
		this.collectioncount = collectioncount;
	}

	public void setCourseporperty(int courseporperty) {
		this.courseporperty = courseporperty;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}

	public void setResourceurl(String resourceurl) {
		this.resourceurl = resourceurl;
	}

	public void setSetexcellentcoursename(String setexcellentcoursename) {
		this.setexcellentcoursename = setexcellentcoursename;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSavename(String savename) {
		this.savename = savename;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setTotaltime(int totaltime) {
		this.totaltime = totaltime;
	}

	public void setCoursetype(int coursetype) {
		this.coursetype = coursetype;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setSetexcellentcoursedate(String setexcellentcoursedate) {
		this.setexcellentcoursedate = setexcellentcoursedate;
	}

	public void setIsexcellentcourse(boolean isexcellentcourse) {
		this.isexcellentcourse = isexcellentcourse;
	}

	public void setIsdelete(boolean isdelete) {
		this.isdelete = isdelete;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setViewcount(int viewcount) {
		this.viewcount = viewcount;
	}

	public void setOriginname(String originname) {
		this.originname = originname;
	}

	public void setDownloadtimes(int downloadtimes) {
		this.downloadtimes = downloadtimes;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreatename(String createname) {
		this.createname = createname;
	}

	public void setCreateid(int createid) {
		this.createid = createid;
	}

	public void setTextbooksversion(int textbooksversion) {
		this.textbooksversion = textbooksversion;
	}

	public void setSetexcellentcourseid(int setexcellentcourseid) {
		this.setexcellentcourseid = setexcellentcourseid;
	}

	public void setGroupscode(String groupscode) {
		this.groupscode = groupscode;
	}

	public void setFascicule(int fascicule) {
		this.fascicule = fascicule;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setCourseTypeName(String courseTypeName) {
		this.courseTypeName = courseTypeName;
		
	}

	public int getXueduan() {
		return xueduan;
	}

	public void setXueduan(int xueduan) {
		this.xueduan = xueduan;
	}

	public String getXueduanName() {
		return xueduanName;
	}

	public void setXueduanName(String xueduanName) {
		this.xueduanName = xueduanName;
	}

	public void setMicroId(String microId) {
		this.microId = microId;
		
	}
	
	public String getMicroId() {
		return microId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	} 

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public void setPlaynumber(int playnumber) {
		this.playnumber = playnumber;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setIsSlide(boolean isSlidew) {
		this.isSlide = isSlidew;
	}
	public boolean isSlide() {
		return isSlide;
	}

	public void setScreenType(int mScreenType) {
		this.screenType = mScreenType;
	}

	public int getScreenType() {
		return screenType;
	}

	public void setIsInstant(boolean isInstant) {
		this.isInstant = isInstant;
	}

	public boolean isInstant() {
		return isInstant;
	}

	/**
	 * Builds a new SharedResource from the current field values on every call. The title comes
	 * from nickname rather than title, the thumbnail from imgurl rather than thumbnailurl, and the
	 * author id from code. The type is always the literal "stream" and the share URL is always an
	 * empty string, whatever the record holds. For example, id 42 and nickname "Fractions" give a
	 * resource with id "42" and title "Fractions".
	 */
	public SharedResource getSharedResource () {
		SharedResource sharedResource = new SharedResource();
		sharedResource.setId(String.valueOf(id));
		sharedResource.setType("stream");
		sharedResource.setTitle(nickname);
		sharedResource.setThumbnailUrl(imgurl);
		sharedResource.setUrl(resourceurl);
		sharedResource.setShareUrl("");  
		sharedResource.setAuthorId(code);
		sharedResource.setAuthorName(createname);
		sharedResource.setDescription(description);

		return sharedResource;
	}
	
	/**
	 * Builds a new CollectParams on every call. Its microId is filled from id as a string, not
	 * from the microId field, and resourceType is always 1 rather than a copy of the resourceType
	 * field. For example, id 7 with resourceType 3 yields microId "7" and resourceType 1.
	 */
	public CollectParams getCollectParams(){
		CollectParams collectParams = new CollectParams();
		collectParams.microId = String.valueOf(id);
		collectParams.imgUrl = imgurl;
		collectParams.nickname = nickname;
		collectParams.resourceType = 1;
		collectParams.code = code;
		collectParams.description = description;
		collectParams.point = point;
		collectParams.resourceUrl = resourceurl;
		return collectParams;
	}
}
