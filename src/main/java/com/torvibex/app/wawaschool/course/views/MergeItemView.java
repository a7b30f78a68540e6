/*
 * A row item that shows one local course: it inflates merge_item_layout into itself, names itself
 * after the file in the course's path, and toggles a delete button for delete mode. selected()
 * switches the content background between a highlight colour and transparent. Once attached it
 * posts MSG_UPDATE_THUMB after 100 ms to a CoursewareThumbHandler bound to this view. The context
 * must be an Activity, since init casts it.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.SelectableItem;
import com.galtalin.apps.weike.wawaweike.R;

public class MergeItemView extends FrameLayout implements
        SelectableItem {
    private static final int MSG_UPDATE_THUMB       = 0;
    private Context mContext;
    LocalCourseInfo mCoursewareInfo;
    private View delete;
    int mThumbHeight;
    ImageView thumb = null;

    TextView name;

    private ViewGroup content;

    private boolean isDeleteMode = false;
    
    /**
     * Only this constructor sets mCoursewareInfo; the XML constructors leave it null, so their
     * name stays empty until setName.
     */
    public MergeItemView(Context context, LocalCourseInfo coursewareInfo) {
        super(context);
        mCoursewareInfo = coursewareInfo;
        init(context);
    }

    public MergeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MergeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.merge_item_layout, this, true);

        // The cast throws if the view is not created with an Activity context.
        Activity activity = (Activity)mContext;
        MyApplication application = (MyApplication)activity.getApplication();
        setupView();

    }
    
    private void setupView() {
        thumb = (ImageView) findViewById(R.id.thumb_img);
        
        name = (TextView) findViewById(R.id.name);
        delete = findViewById(R.id.delete_btn);
        content = (ViewGroup)findViewById(R.id.content);
        
        if (mCoursewareInfo != null) {
        	name.setText(FileUtils.getFileName(mCoursewareInfo.mPath));
        }
    }

    /**
     * The flag makes repeated calls no-ops. Leaving delete mode uses GONE, so the button takes no
     * space.
     */
    public void enterDeleteMode() {
        if (!isDeleteMode) {
            isDeleteMode = true;
            delete.setVisibility(View.VISIBLE);
        }
    }

    public void exitDeleteMode() {
        if (isDeleteMode) {
            isDeleteMode = false;
            delete.setVisibility(View.GONE);
        }
    }

    public LocalCourseInfo getCoursewareInfo() {
        return mCoursewareInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_THUMB, 100);
    }

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}

    /**
     * Field initializers run before the constructor body, so this handler exists before init and
     * before onAttachedToWindow posts to it.
     */
    Handler mHandler = new CoursewareThumbHandler(this);

	@Override
	public void selected(boolean selected) {
		if (selected) {
			content.setBackgroundColor(getResources().getColor(R.color.merge_item_selected_bg));
		} else {
			content.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
	}

	/**
	 * delete is found in setupView, which every constructor runs, so this can be called right
	 * after construction.
	 */
	public void setDeleteListener(OnClickListener listener) {
		delete.setOnClickListener(listener);
	}

	public void setName(String displayName) {
		name.setText(displayName);
	}

}
