/*
 * Runs after a courseware upload finishes and, on success, publishes the result to a school space
 * filed under the chosen catalog section. The school id, title, content and outline id come from
 * the fragment's arguments, and the section id comes from the catalog. The publish request reports
 * to the fragment's defaultListener.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.pojo.Catalog;
import com.torvibex.app.wawaschool.pojo.UploadSchoolSpaceParam;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;

class CatalogUploadCallback implements UploadCallback {
    final CatalogListFragment fragment;
    private final Catalog catalog;

    CatalogUploadCallback(CatalogListFragment catalogListFragment, Catalog catalog) {
        this.fragment = catalogListFragment;
        this.catalog = catalog;
    }

    @Override
    public void onUploadResult(EditUtils.UploadCHWResult result) {
        // A null result or a detached fragment closes the loading dialog and reports an error to
        // the same listener, passing a null error.
        if ((result != null) && (this.fragment.getActivity() != null)) {
            UploadSchoolSpaceParam uploadParam = new UploadSchoolSpaceParam();
            uploadParam.MemberId = this.fragment.getUserInfo().getMemberId();
            uploadParam.SchoolId = this.fragment.getArguments().getString("schoolId");
            // Type is fixed at 2 for every upload that goes through this path.
            uploadParam.Type = 2;
            uploadParam.Title = this.fragment.getArguments().getString("Title");
            uploadParam.Content = this.fragment.getArguments().getString("Content");
            uploadParam.setOutlineId(this.fragment.getArguments().getString("bookId"));
            uploadParam.setSectionId(this.catalog.getId());
            uploadParam.DocContentList = SlideUploadHelper.toDocContentList(result);
            SlideUploadHelper.uploadSchoolSpace(this.fragment.getActivity(), uploadParam, this.fragment.defaultListener);
            return;
        }
        this.fragment.dismissLoadingDialog();
        this.fragment.defaultListener.onError(null);
    }
}
