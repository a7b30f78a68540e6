/*
 * Shows the stored drafts of one type in a swipeable list and lets the user open or delete them.
 * onCreate reads the draft type and an upload parameter from the intent, wires the views, then
 * calls loadDrafts, which fills the drafts list that DraftListAdapter and the click listeners read
 * directly. Opening a draft starts another screen, and whatever result comes back is passed on
 * before this screen closes. Deletion goes through DraftDeleter first and only then drops the
 * entry from the list.
 */
package com.torvibex.app.wawaschool.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DraftActivity extends BaseActivity {

    protected ArrayList<DraftData> drafts;

    private View backButton = null;
    private View topBar = null;
    private TextView topTitle = null;
    private ImageView newButton = null;
    private TextView headerText = null;
    protected SlideListView listView = null;
    protected int draftType = 0;
    protected DraftListAdapter adapter = null;
    protected String headerPic = null;
    protected SizedImageLoader imageLoader;

    PullToRefreshView pullToRefreshView;

    Serializable uploadParam = null;

    /**
     * Formats epoch milliseconds as year-month-day in the default locale and time zone, e.g. 0
     * gives 1970-01-01 in a UTC zone; a new formatter is built on each call, so no
     * SimpleDateFormat instance is shared between calls.
     */
    String formatDate(long date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(date));
    }

    /**
     * Queries the database only for a positive draft type; with type 0 the list keeps its old
     * value, which is null on first load, so the adapter shows zero rows. The adapter is created
     * and attached once, and later calls only notify it.
     */
    private void loadDrafts() {
        if (draftType > 0) {
            drafts = DraftData.getAllDraftsInType(this, draftType);
        }

        if (adapter == null) {
            adapter = new DraftListAdapter(this, this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns quietly for a null list, a position at or past the end, or a null entry. The entry
     * leaves the list only when DraftDeleter reports success, so after a failed delete the row
     * stays visible.
     */
    void deleteDraft(int position) {
        if (drafts == null) {
            return;
        }

        if (position >= drafts.size()) {
            return;
        }

        DraftData draft = drafts.get(position);
        if (draft == null) {
            return;
        }

        boolean result = DraftDeleter.delete(this, draft);
        if (result) {
            drafts.remove(draft);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any result from a screen started here, whatever its request code, is handed unchanged to
     * this screen's caller, and this screen then closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_list);
        MyApplication app = (MyApplication) getApplication();
        headerPic = app.getUserInfo().getHeaderPic();

        Intent intent = getIntent();
        // A missing extra gives type 0, for which loadDrafts loads nothing.
        draftType = intent.getIntExtra("draft_type", 0);
        uploadParam = intent.getSerializableExtra("upload_param");

        backButton = findViewById(R.id.back_btn);
        topBar = findViewById(R.id.top_bar);
        topTitle = (TextView) findViewById(R.id.top_title);
        if (topTitle != null) {
            topTitle.setText(R.string.draft);
        }

        newButton = (ImageView) findViewById(R.id.new_btn_topbar);
        if (newButton != null) {
            newButton.setVisibility(View.INVISIBLE);
        }

        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new BackClickListener(this));
        }

        listView = (SlideListView) findViewById(R.id.list);
        View newGrp = findViewById(R.id.new_grp);
        if (newGrp != null) {
            newGrp.setVisibility(View.GONE);
        }

        // imageLoader is assigned before loadDrafts, so it is already set when the adapter's
        // getView uses it.
        imageLoader = MyApplication.getImageLoader(this);
        loadDrafts();

        listView.setOnItemClickListener(new ItemClickListener(this));

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        // Touches on the pull container are consumed or passed on according to its pull state.
        pullToRefreshView.setOnTouchListener(new PullTouchListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // reset image loader
        imageLoader = MyApplication.getImageLoader(this);
    }
}
