/*
 * Dialog that shows a course's title, knowledge point and description and lets the user save edits
 * to a local course. With no CourseInfo it is editable, and its thumbnail comes from head.jpg in
 * the course folder. With a CourseInfo it fills the fields from that object, locks them, hides
 * Cancel, and a tap on the thumbnail opens sharing. When a course path is given, a
 * CourseInfoEditor loads the stored details and reports to CourseInfoLoadCallback while a loading
 * dialog shows; saves report to CourseSaveCallback. mContext must be an Activity wherever the
 * loading dialog or read-only mode is used, since those paths cast it.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.CourseInfoEditor;
import com.calnolix.apps.iemaker.base.CourseInfoListener;
import com.calnolix.apps.iemaker.base.SaveResultListener;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class CourseDetailDialog extends Dialog {

    Context mContext = null;

    private String mCoursePath = null;

    /**
     * Loads and saves the course folder's details; it stays null when no course path was given,
     * and then nothing is loaded or saved.
     */
    private CourseInfoEditor mLocalCourseDetailHandler = null;

    private TextView mDialogTitle = null;
    private TextView mSubTitle = null;
    EditText mTitleEdit = null;

    private TextView mCancelBtn = null;
    private TextView mOKBtn = null;
    private TextView mDiscardBtn = null;

    private ImageView mThumbImg = null;
    private ImageView playBtn = null;

    EditText mKnowledgeEdit = null;
    EditText mDscpEdit = null;

    CourseDetailUpdateListener mCourseDetailUpdateListener = null;

    private boolean mbRename = false;

    LoadingDialog mLoadingDialog = null;

    /**
     * The listeners are built with this dialog so that load and save results can reach its fields.
     */
    private CourseInfoListener mParseDetailFinishListener = new CourseInfoLoadCallback(this);
    private SaveResultListener mSaveCourseFinishListener = new CourseSaveCallback(this);
    CourseInfo courseInfo;

    /**
     * coursePath may be null, which turns off loading and saving; a non-null courseInfo switches
     * setupViews into read-only mode.
     */
    public CourseDetailDialog(Context context, String coursePath, CourseInfo courseInfo,
                              CourseDetailUpdateListener courseupdatelistener) {
        super(context, R.style.Theme_PageDialog);

        mContext = context;
        mCoursePath = coursePath;
        this.courseInfo = courseInfo;

        mCourseDetailUpdateListener = courseupdatelistener;

        if (mCoursePath != null) {
            mLocalCourseDetailHandler = new CourseInfoEditor(context, mCoursePath);
        }
    }

    /**
     * Rejects a new title when a sibling of the course folder already has that name, and shows the
     * file_exist message. For example, a course at /a/b/Lesson1 renamed to Lesson2 is checked
     * against /a/b/Lesson2. Needs mCoursePath non-null.
     */
    private boolean checkTitle(String title) {
        String parentPath = new File(mCoursePath).getParent();
        File destFile = new File(parentPath, title);
        boolean bExist = destFile.exists();
        if (bExist) {
            String fileName = destFile.getName();
            FileUtils.showMessage(mContext, mContext
                    .getString(R.string.file_exist, fileName), null);
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no loading dialog was created or it is already hidden.
     */
    final void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Renames the course folder within its parent and returns the new path: /a/b/Lesson1 with
     * newtitle Lesson2 gives /a/b/Lesson2. Returns null when the name is unchanged, or when the
     * target already exists, after showing the file_exist message.
     */
    final String moveCourse(String newtitle) {
        String destpath = null;
        String parentPath = new File(mCoursePath).getParent();
        File souceFile = new File(mCoursePath);
        File destFile = null;
        if (!souceFile.getName().equals(newtitle)) {
            destFile = new File(parentPath, newtitle);
            boolean bExist = destFile.exists();
            if (bExist) {
                String fileName = destFile.getName();
                FileUtils.showMessage(mContext, mContext
                        .getString(R.string.file_exist, fileName), null);
            } else {
                souceFile.renameTo(destFile);
                destpath = destFile.getPath();
            }
        }
        return destpath;
    }

    /**
     * Collects the three fields and passes them to CourseInfoEditor.update. A title equal to the
     * folder name is kept as the folder name. A different title must first pass checkTitle, or
     * nothing is saved. Nothing is saved either when no editor exists.
     */
    final void saveCourseDetail() {
        String title = null;
        String knowledge = null;
        String dscp = null;

        boolean bAlterTitle = false;
        if (mTitleEdit != null) {
            title = mTitleEdit.getEditableText().toString();
            String fileName = new File(mCoursePath).getName();
            // getEditableText().toString() does not return null, so this test comes down to
            // comparing the text with the folder name.
            bAlterTitle = title != null && !fileName.equals(title);
            if (!bAlterTitle) {
                title = fileName;
            }
        }
        if (mKnowledgeEdit != null) {
            knowledge = mKnowledgeEdit.getEditableText().toString();
        }
        if (mDscpEdit != null) {
            dscp = mDscpEdit.getEditableText().toString();
        }
        boolean bCheckOK = true;
        if (bAlterTitle) {
            bCheckOK = checkTitle(title);
        }

        if (bCheckOK) {
            if (mLocalCourseDetailHandler != null) {
                // The loading dialog is opened before update starts the save.
                showLoadingDialog();
                mLocalCourseDetailHandler.update(title, knowledge, dscp, mSaveCourseFinishListener);
            }
        }
    }

    /**
     * Builds a LocalCourseInfo for path and writes it over the database row found by mCoursePath;
     * when no row matches, nothing is written. Any SQLException is printed, and the method returns
     * false on every path.
     */
    final boolean saveCourseToDB(String path, String title, long totaltime, String point,
                                 String dscp) {
        if (path != null) {
            String normalizePath = path;
            // Removes one trailing separator: /a/b/Lesson2/ becomes /a/b/Lesson2, with parent
            // /a/b. path must have a parent, or getParentFile returns null.
            if (path.endsWith(File.separator)) {
                normalizePath = path.substring(0, path.length() - 1);
            }
            String parentPath = new File(normalizePath).getParentFile().getPath();
            if (parentPath.endsWith(File.separator)) {
                parentPath = parentPath.substring(0, parentPath.length() - 1);
            }
            LocalCourseInfo courseinfo = new LocalCourseInfo(normalizePath, parentPath, totaltime,
                    System.currentTimeMillis(), 1, point, dscp);
            courseinfo.mParentPath = parentPath;
            try {
                LocalCourseDao localcoursehelper = new LocalCourseDao(mContext);
                List<LocalCourseDTO> localCourseDTOs = localcoursehelper
                        .getLocalCourseByPath(mCoursePath);
                if (localCourseDTOs != null && localCourseDTOs.size() > 0) {
                    LocalCourseDTO localCourseDTO = localCourseDTOs.get(0);
                    long modifiedTime = localCourseDTO.getmLastModifiedTime();
                    // Keeps the stored row's last-modified time rather than the current time given
                    // to the constructor.
                    courseinfo.mLastModifiedTime = modifiedTime;
                    localcoursehelper.updateLocalCourse(mCoursePath, courseinfo);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Binds the views and hides both spinners and the Discard button. Then it fills the dialog in
     * local or read-only mode, depending on courseInfo, and starts loading the details when a
     * course path exists.
     */
    private void setupViews() {
        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mSubTitle = (TextView) findViewById(R.id.sub_title);
        if (mDialogTitle != null) {
            mDialogTitle.setText(R.string.course_detail);
        }

        mTitleEdit = (EditText) findViewById(R.id.title_edit);

        // These lookups are used without null checks, so the layout must contain both spinner ids.
        View viewFgtchoice = findViewById(R.id.spinner_title);
        viewFgtchoice.setVisibility(View.INVISIBLE);

        viewFgtchoice = findViewById(R.id.dest_spinner);
        viewFgtchoice.setVisibility(View.INVISIBLE);

        mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(new CourseDetailCancelListener(this));

        mOKBtn = (TextView) findViewById(R.id.confirm_btn);
        if (mOKBtn != null) {
            mOKBtn.setText(R.string.save);
            mOKBtn.setOnClickListener(new CourseDetailConfirmListener(this));
        }

        mDiscardBtn = (TextView) findViewById(R.id.discard_btn);
        mDiscardBtn.setVisibility(View.GONE);

        mKnowledgeEdit = (EditText) findViewById(R.id.knowledge_edit);

        mDscpEdit = (EditText) findViewById(R.id.dscp_edit);
        mThumbImg = (ImageView) findViewById(R.id.thumb_img);
        playBtn = (ImageView) findViewById(R.id.play_btn);
        final WindowManager wm
                = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int screenheight = wm.getDefaultDisplay().getHeight();
        // A quarter of the screen height is passed to decodeRotatedBitmap: a 1920-pixel display
        // gives 1920 >> 2 = 480.
        int sampleSize = screenheight >> 2;
        // Local mode: when decoding head.jpg returns null, the brand_big drawable is shown
        // instead.
        if (courseInfo == null) {
            File headFile = new File(mCoursePath, "head.jpg");
            Bitmap bitmap = BaseUtils.decodeRotatedBitmap(headFile.getPath(), 0, sampleSize, 0);
            if (bitmap != null) {
                mThumbImg.setImageBitmap(bitmap);
            } else {
                mThumbImg.setImageResource(R.drawable.brand_big);
            }
        } else {
            // Read-only mode: the three fields are disabled and unfocusable, and the soft keyboard
            // is hidden. The thumbnail loads from courseInfo's image URL, and the confirm button
            // reads ok instead of save.
            playBtn.setVisibility(View.VISIBLE);
            mTitleEdit.setText(courseInfo.getNickname());
            mSubTitle.setVisibility(View.VISIBLE);
            // The subtitle is the creator name followed directly by the formatted view-count
            // string.
            mSubTitle.setText(new StringBuilder().append(courseInfo.getCreatename()).append(mContext.getString(R.string.n_view_count,courseInfo.getViewcount())).toString());
            mKnowledgeEdit.setText(courseInfo.getPoint());
            mDscpEdit.setText(courseInfo.getDescription());
            mTitleEdit.setEnabled(false);
            mTitleEdit.setFocusable(false);
            ActivityHelper.hideSoftKeyboard((Activity) mContext);
            mKnowledgeEdit.setEnabled(false);
            mKnowledgeEdit.setFocusable(false);
            mDscpEdit.setEnabled(false);
            mDscpEdit.setFocusable(false);
            MyApplication.getImageLoader((Activity) mContext).displayImage(courseInfo.getImgurl(), mThumbImg);
            mThumbImg.setOnClickListener(new CourseDetailShareListener(this));
            mCancelBtn.setVisibility(View.GONE);
            if (mOKBtn != null) {
                mOKBtn.setText(R.string.ok);
            }
        }
        // Load results go to mParseDetailFinishListener; the loading dialog is opened after load
        // is called.
        if (mCoursePath != null) {
            if (mLocalCourseDetailHandler == null) {
                mLocalCourseDetailHandler = new CourseInfoEditor(mContext, mCoursePath);
            }

            mLocalCourseDetailHandler.load(mParseDetailFinishListener);

            showLoadingDialog();
        }
    }

    /**
     * Returns the loading dialog that is already showing instead of stacking a second one.
     * Otherwise it gets a new one from DialogHelper and keeps it in mLoadingDialog for
     * dismissLoadingDialog.
     */
    private Dialog showLoadingDialog() {
        Dialog dialog = null;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            dialog = mLoadingDialog;
        } else {
            mLoadingDialog = DialogHelper.getInstance((Activity) mContext)
                    .showLoadingDialog(0);
            dialog = mLoadingDialog;
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupViews, because its findViewById calls would otherwise
        // find nothing.
        setContentView(R.layout.savecourse_view);
        setupViews();
    }

    /**
     * Callback passed to the constructor and kept in mCourseDetailUpdateListener; no method of
     * this class calls it.
     */
    public abstract interface CourseDetailUpdateListener {
        public abstract void onCourseDetailUpdate();
    }
}
