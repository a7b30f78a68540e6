/*
 * Hosts a contacts picker screen: onCreate puts either the extended or the plain entry fragment
 * into the common body container and passes the launching intent's extras to it as arguments. The
 * activity listens to its own fragment back stack, and each change re-runs the visibility pass so
 * that the newest fragment is shown and the one below it is hidden. The nested CommitParams class
 * is a plain serializable holder with getters and setters for the values gathered before
 * submitting.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.fragment.ContactsExtendedPickerEntryFragment;
import com.torvibex.app.wawaschool.fragment.ContactsPickerEntryFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsPickerActivity extends BaseFragmentActivity
        implements FragmentManager.OnBackStackChangedListener,
        ContactsPickerEntryFragment.Constants {

    /**
     * Only the last two non-null fragments are touched. Example: with [entry, A, B] the pass shows
     * B and hides A and leaves entry as it is; with [entry, A] it only shows A; with a single
     * fragment it commits nothing.
     */
    private void refreshFragmentVisibility() {
        List<Fragment> list = new ArrayList<Fragment>();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Null slots are dropped so that the indices below count only live fragments.
        for (Fragment fragment: fragmentList) {
            if (fragment != null) {
                list.add(fragment);
            }
        }
        if (list.size() > 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment topFragment = list.get(list.size() - 1);
            transaction.show(topFragment);
            if (list.size() > 2) {
                Fragment previousFragment = list.get(list.size() - 2);
                transaction.hide(previousFragment);
            }
            transaction.commit();
        }
    }

    @Override
    public void onBackStackChanged() {
        refreshFragmentVisibility();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Registered before the first transaction so that every later push or pop triggers the
        // visibility pass.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        Bundle bundle = getIntent().getExtras();
        Fragment fragment = null;
        // "useExtended" defaults to false, so callers that omit it get the plain entry fragment.
        // Both choices are stored under the same tag, so a lookup by that tag finds whichever one
        // was picked.
        if (bundle.getBoolean("useExtended", false)) {
            fragment = new ContactsExtendedPickerEntryFragment();
        } else {
            fragment = new ContactsPickerEntryFragment();
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_body, fragment, ContactsPickerEntryFragment.TAG);
        transaction.commit();
    }


    /**
     * Serializable so it can travel in a Bundle or Intent extra; a non-null mUploadCHWResult must
     * itself be serializable or writing the object fails.
     */
    public static class CommitParams implements Serializable {
        String mTitle;
        String mContent;
        String mStartDate;
        String mEndDate;
        EditUtils.UploadCHWResult mUploadCHWResult;
        int mSlideType;

        public CommitParams() {}

        public String getmTitle() {
            return mTitle;
        }
        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }


        public String getmContent() {
            return mContent;
        }
        public void setmContent(String mContent) {
            this.mContent = mContent;
        }


        public String getmStartDate() {
            return mStartDate;
        }
        public void setmStartDate(String mStartDate) {
            this.mStartDate = mStartDate;
        }


        public String getmEndDate() {
            return mEndDate;
        }
        public void setmEndDate(String mEndDate) {
            this.mEndDate = mEndDate;
        }

        public EditUtils.UploadCHWResult getmUploadCHWResult() {
            return mUploadCHWResult;
        }
        public void setmUploadCHWResult(EditUtils.UploadCHWResult mUploadCHWResult) {
            this.mUploadCHWResult = mUploadCHWResult;
        }


        public int getmSlideType() {
            return mSlideType;
        }
        public void setmSlideType(int mSlideType) {
            this.mSlideType = mSlideType;
        }
    }
}
