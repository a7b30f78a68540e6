package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.pojo.Catalog;
import com.torvibex.app.wawaschool.pojo.UploadSchoolSpaceParam;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;

/**
 * After the file upload, posts the result to the school space under the chosen catalog section.
 */
class CatalogUploadCallback implements UploadCallback {
    final CatalogListFragment fragment;
    private final Catalog catalog;

    CatalogUploadCallback(CatalogListFragment catalogListFragment, Catalog paramCatalog) {
        this.fragment = catalogListFragment;
        this.catalog = paramCatalog;
    }

    @Override
    public void onUploadResult(EditUtils.UploadCHWResult paramUploadCHWResult) {
        // A null result or a fragment with no activity takes the error path below.
        if ((paramUploadCHWResult != null) && (this.fragment.getActivity() != null)) {
            UploadSchoolSpaceParam localUploadSchoolSpaceParam = new UploadSchoolSpaceParam();
            localUploadSchoolSpaceParam.MemberId = this.fragment.getUserInfo().getMemberId();
            // Values come from the argument keys "schoolId", "Title", "Content" and "bookId"; a
            // missing key gives null.
            localUploadSchoolSpaceParam.SchoolId = this.fragment.getArguments().getString("schoolId");
            localUploadSchoolSpaceParam.Type = 2;
            localUploadSchoolSpaceParam.Title = this.fragment.getArguments().getString("Title");
            localUploadSchoolSpaceParam.Content = this.fragment.getArguments().getString("Content");
            localUploadSchoolSpaceParam.setOutlineId(this.fragment.getArguments().getString("bookId"));
            localUploadSchoolSpaceParam.setSectionId(this.catalog.getId());
            localUploadSchoolSpaceParam.DocContentList = SlideUploadHelper.toDocContentList(paramUploadCHWResult);
            SlideUploadHelper.uploadSchoolSpace(this.fragment.getActivity(), localUploadSchoolSpaceParam, this.fragment.defaultListener);
            return;
        }
        // The error path closes the dialog itself and reports through the shared listener with a
        // null error.
        this.fragment.dismissLoadingDialog();
        this.fragment.defaultListener.onError(null);
    }
}
