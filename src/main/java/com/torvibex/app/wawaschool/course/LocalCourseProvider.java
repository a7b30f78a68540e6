/*
 * Feeds the slide activity's page picker from locally stored type-0 courses, all read and written
 * through the activity's courseDao. Folder listings group course records by parent path, adding an
 * item count and thumbnail. Listing a folder's pages returns the courses inside it that still
 * exist on disk. Adding a course writes a record for its directory once. Picking opens either the
 * personal-resource list or the syllabus list for a result. Paths are compared with one trailing
 * separator removed, so stored and requested paths match whether or not they end in a separator.
 */
package com.torvibex.app.wawaschool.course;

import android.content.Intent;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.PersonalResourceActivity;
import com.torvibex.app.wawaschool.SyllabusListActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.PageDataSource;
import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class LocalCourseProvider implements PageDataSource {
	final SlideActivityNew activity;
	
	LocalCourseProvider(SlideActivityNew san) {
		this.activity = san;
	}

	@Override
	public ArrayList<NormalProperty> getFolderList() {
		ArrayList<NormalProperty> result = null;
		// Removes the last character of courseDir; a root ending in a separator loses it, matching
		// the form the stored paths are cut to below.
		String dirPath = FileUtils.courseDir.substring(0, FileUtils.courseDir.length()-1);

		if (result == null) {
			result = new ArrayList<NormalProperty>();
		}
		try {
			List<LocalCourseDTO> courses = activity.courseDao.getLocalCoursesByType(0);
			if (courses != null && courses.size() > 0) {
				for (LocalCourseDTO course : courses) {
					if (course != null) {
						String title = null;
						String path = course.getmParentPath();
						// Strips one trailing separator so "/a/b/" and "/a/b" give the same entry
						// and the same title.
						if (path != null && path.endsWith(File.separator)) {
							path = path.substring(0, path.length() - 1);
						}
						// The course root shows the localized default folder name; any other
						// folder shows its last path segment, e.g. "/x/math" gives "math".
						if (path != null && dirPath.equals(path)) {
							title = activity
									.getString(R.string.default_coursefolder);
						} else {
							title = path.substring(path.lastIndexOf('/') + 1,
									path.length());
						}

                        // An entry is added for each course record even if its folder is missing
                        // on disk; count stays 0 and thumbnail null unless filled in below.
                        NormalProperty item = new NormalProperty(path, title,
                                null, 0, 0);
                        if (result == null) {
                            result = new ArrayList<NormalProperty>();
                        }
                        result.add(item);
                        if (new File(path).exists()) {
                            File fileFolder = new File(path);

                            // The course records in this folder decide whether it counts as
                            // non-empty, and the first record's own path is tried as the thumbnail
                            // source.
                            List<LocalCourseDTO> temp = activity.courseDao.getLocalCoursesByFolder(0,
                                    path);
                            int childCount = 0;
                            String childPath = null;
                            if(temp!=null && temp.size()>0){
                                childCount = temp.size();
                                LocalCourseDTO dto=temp.get(0);
                                if(dto!=null){
                                    childPath=dto.getmPath();
                                }
                            }
							if (childCount > 0){
                                // If that record has no path, the first file listed on disk is
                                // used instead; File.listFiles returns entries in no guaranteed
                                // order.
                                if(TextUtils.isEmpty(childPath) && fileFolder
                                        .listFiles().length >0){
                                    childPath=fileFolder.listFiles()[0].getPath();
                                }
                                if(!TextUtils.isEmpty(childPath)){
                                    String thumbnailPath;
                                    // Outside the root, the shown count is the number of files on
                                    // disk, not the number of records; the root keeps the record
                                    // count.
                                    if(!path.equals(dirPath)){
                                        childCount = fileFolder.listFiles().
                                                length;
                                    }
                                    // Thumbnail fallback: thumbnail.jpg in the child directory,
                                    // else its pdf_page_1.jpg, else no thumbnail.
                                    thumbnailPath = childPath+ File.separator+"thumbnail.jpg";
                                    if(!new File(thumbnailPath).exists()){
                                        thumbnailPath = childPath+ File.separator+"pdf_page_"+1+".jpg";
                                        if(!new File(thumbnailPath).exists()){
                                            thumbnailPath = null;
                                        }
                                    }
                                    item.mThumbPath = thumbnailPath;
                                    item.mCount = childCount;
                                }else {
                                    // A folder with records but no usable child path reports zero
                                    // items.
                                    item.mCount=0;
                                }
                            }
                        }
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Ensures the root is listed: if no entry has the root path, a default entry is inserted
		// at index 0; if one exists, it stays wherever the loop placed it.
		boolean b = false;
		if (result != null && result.size() > 0) {
			for (int i = 0;i<result.size();i++) {
				if (result.get(i).mPath.equals(dirPath)) {
					b = true;
				}
			}
		}
		
		if (b == false) {
			result.add(0, new NormalProperty(dirPath, activity.getString(R.string.default_coursefolder), 
				null, 0, 0));
		}
		return result;
	}
	
	@Override
	public void pickResource(int source) {
		// Source 0 picks from personal resources, which needs a logged-in user with a member id,
		// otherwise a login toast is shown and the account screen opens; any other source picks
		// from the syllabus list.
		if (source == 0) {
			UserInfo userInfo = ((MyApplication)activity.getApplication()).getUserInfo();
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getMemberId())) {
				Intent intent = new Intent(
						activity, PersonalResourceActivity.class);
				intent.putExtra("orientation", activity.orientation);
				intent.putExtra("is_pick", true);
				// Media type codes the personal-resource list is limited to.
				ArrayList<Integer> mediaTypes = new ArrayList<Integer>();
				mediaTypes.add(2);
				mediaTypes.add(4);
				mediaTypes.add(3);
				mediaTypes.add(7);
				mediaTypes.add(8);
				intent.putIntegerArrayListExtra("show_media_types", mediaTypes);
				activity.startActivityForResult(intent, 13);
			} else {
				ToastUtils.showShortToastRes(activity, R.string.pls_login);
				IntentHelper.openAccount(activity);
			}
			
		}else {
			// Course type codes offered for picking
			String slideType = "5,"
							+ "6,"
							+ "7,"
							+ "4,"
							+ 3;
			// The concatenation above yields the string "5,6,7,4,3", sent as the typeCode extra.
			Intent intent = new Intent();
			intent.setClass(activity, SyllabusListActivity.class);
			intent.putExtra("is_pick", true);
			intent.putExtra("orientation", activity.orientation);
			intent.putExtra("mode", 2);
			intent.putExtra("scope", 1);
			intent.putExtra("typeCode", slideType);
			// Both pickers use request code 13, so their results arrive under the same code.
			activity.startActivityForResult(intent, 13);
		}
	}
	
	@Override
	public boolean addCourse(String path) {
		File file = new File(path);
		if (file != null && file.exists()) {
			// The parent is read before the separator is cut; java.io.File drops a trailing
			// separator itself, so the parent is the same either way.
			String paPath = file.getParentFile().toString();
			
			if (path != null && path.endsWith(File.separator)) {
				path = path.substring(0, path.length() - 1);
			}
			if (activity.courseDao != null) {
				try {
					List<LocalCourseDTO> courses = activity.courseDao
							.getLocalCourseByPath(path);
					if (courses == null || courses.size() <= 0) {
						LocalCourseInfo courseInfo = new LocalCourseInfo(path, paPath, 0,
								0, System.currentTimeMillis());
						courseInfo.mOrientation = activity.orientation;
						LocalCourseDTO course = courseInfo.toLocalCourseDTO();
						course.setmType(0);
						activity.courseDao.addOrUpdateLocalCourseDTO(course);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	@Override
	public ArrayList<NormalProperty> getFolderPages(String dirPath) {
		if (dirPath == null) {
			return null;
		}
		
		if (dirPath.endsWith(File.separator)) {
			dirPath = dirPath.substring(0, dirPath.length() - 1);
		}

		ArrayList<NormalProperty> result = null;
		try {
			List<LocalCourseDTO> cources = activity.courseDao
					.getLocalCoursesByFolder(0, dirPath);
			for (LocalCourseDTO courseDto : cources) {
				if (courseDto != null) {
					String path = courseDto.getmPath();
					// Records whose directory is gone from disk are left out without notice.
					if (path != null && new File(path).exists()) {
						NormalProperty item = new NormalProperty();

						
						item.mPath = path;
						item.mTitle = FileUtils.getFileNameOnly(item.mPath);
						String thumbnailPath;
						// Uses the same thumbnail fallback as getFolderList.
						thumbnailPath = path+ File.separator+"thumbnail.jpg";
						if(!new File(thumbnailPath).exists()){
							thumbnailPath = path+ File.separator+"pdf_page_"+1+".jpg";
							if(!new File(thumbnailPath).exists()){
								thumbnailPath=null;
							}
						}
						item.mThumbPath=thumbnailPath;
						if (result == null) {
							result = new ArrayList<NormalProperty>();
						}
						result.add(item);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
}
