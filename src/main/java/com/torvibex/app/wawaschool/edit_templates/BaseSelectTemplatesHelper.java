/*
 * Builds the shared form for the selection-based send templates: a title field, then school, class
 * and student pickers, then a content field, with separators between them. Rows come from
 * EditTemplatesHelper's add methods, and the text views found in them are stored in inherited
 * fields that subclasses read when committing. Watchers attached to the title and content fields
 * come from the base class too. Fixed view ids let subclasses find rows again and hide them, as
 * CommentTemplatesHelper does for title and content.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class BaseSelectTemplatesHelper extends EditTemplatesHelper {

    /**
     * Fixed ids are set on the rows so that subclasses can find them through the activity's
     * findViewById; the school row gets no id, so it cannot be looked up this way.
     */
    protected final int TITLE_ITEM_ID = 50;

    protected final int STUDENT_ITEM_ID = 51;

    protected final int CLASS_ITEM_ID = 52;

    protected final int CONTENT_ITEM_ID = 53;

    public BaseSelectTemplatesHelper(SendActivity activity,LinearLayout container) {
        super(activity, container);
    }

    @Override
    protected void initViews() {
        View item = addEditItem(mActivity.getString(R.string.title),
                mActivity.getString(R.string.title_hint));
        item.setId(TITLE_ITEM_ID);
        mTitleEdit = (EditText) item.findViewById(R.id.edit);
        mTitleEdit.addTextChangedListener(mTitleEditWatcher);

        addSeparator();
        item = addSelectItem(mActivity.getString(R.string.schools),
                mActivity.getString(R.string.school_hint));
        mSchoolEdit = (TextView) item.findViewById(R.id.text);
        // Each selection row's click listener receives this helper, so it has access to the
        // helper's fields.
        item.setOnClickListener(new BaseSchoolClickListener(this));

        addSeparator();
        item = addSelectItem(mActivity.getString(R.string.classes),
                mActivity.getString(R.string.class_hint));
        item.setId(CLASS_ITEM_ID);
        mClassEdit = (TextView) item.findViewById(R.id.text);
        item.setOnClickListener(new BaseClassClickListener(this));

        addSeparator();
        item = addSelectItem(mActivity.getString(R.string.student),
                mActivity.getString(R.string.student_hint));
        item.setId(STUDENT_ITEM_ID);
        mStudentEdit = (TextView) item.findViewById(R.id.text);
        item.setOnClickListener(new BaseStudentClickListener(this));

        addSeparator();
        item = addEditItem(mActivity.getString(R.string.content),
                mActivity.getString(R.string.content_hint));
        item.setId(CONTENT_ITEM_ID);
        mContentEdit = (EditText) item.findViewById(R.id.edit);
        mContentEdit.addTextChangedListener(mContentEditWatcher);
    }
}
