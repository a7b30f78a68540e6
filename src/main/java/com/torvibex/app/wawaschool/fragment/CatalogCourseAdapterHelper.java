/*
 * Binds catalog course records to list rows and handles taps on those rows. getView asks the base
 * helper for the row, fills in the thumbnail, title, trimmed date, uploader and view count, and
 * wires the play icon, collection and share views to their listeners. It then stores the record in
 * a ViewHolder tag, which is where onItemClick reads it. loadData hands refreshing to the
 * fragment's loadCourses. A tap on a resource of type 2 shows a loading dialog and starts a
 * download through SlideLauncher. A tap on type 1 plays the embedded course info through
 * IntentHelper.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class CatalogCourseAdapterHelper extends AdapterViewHelper {

    /**
     * Owning fragment, which supplies the thumbnail manager, the loading dialog, the activity used
     * for strings and intents, and the course loading.
     */
    final CatalogCourseListFragment catalogFragment;

    CatalogCourseAdapterHelper(CatalogCourseListFragment catalogFragment, Context context, AdapterView adapterView, int layoutId) {
        super(context, adapterView, layoutId);
        this.catalogFragment = catalogFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base helper inflates layoutId or reuses convertView; every lookup below runs on the
        // view it returns.
        convertView = super.getView(position, convertView, parent);
        CatalogCourseInfo itemData = (CatalogCourseInfo) getDataAdapter().getItem(position);
        if (itemData != null) {
            // A recycled row already carries its ViewHolder, so only a freshly inflated row gets a
            // new one. Either way it is re-tagged at the end with the current record.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = itemData;

            ImageView thumbnailView = (ImageView) convertView.findViewById(
                    R.id.wawatv_image);
            // Each lookup is null-checked, so a layout missing any of these ids still binds the
            // views it has.
            if (thumbnailView != null) {
                // The stored thumbnail path is turned into a file URL before the thumbnail manager
                // loads it into the image view.
                catalogFragment.getThumbnailManager().displayThumbnail(
                        FileUrlUtils.toFileUrl(itemData.getThumbnail()), thumbnailView);
            }

            ImageView playIcon = (ImageView) convertView.findViewById(
                    R.id.play_icon);
            if (playIcon != null) {
                // Giving the icon its own click listener makes the icon consume its taps, so a tap
                // there goes to that listener and not to onItemClick.
                playIcon.setOnClickListener(new NoOpClickListener(this));
            }

            TextView titleView = (TextView) convertView.findViewById(
                    R.id.wawatv_title);
            if (titleView != null) {
                titleView.setText(itemData.getTitle());
            }

            TextView dateView = (TextView) convertView.findViewById(
                    R.id.wawatv_date);
            if (dateView != null) {
                String createOn = itemData.getCreatedOn();
                if (!TextUtils.isEmpty(createOn)) {
                    // Shows the text before the last space, so "A B" is shown as "A". A value
                    // without a space is shown whole.
                    dateView.setText(createOn.lastIndexOf(" ") >= 0 ? createOn.substring(0,
                            createOn.lastIndexOf(" ")) : createOn);
                }
            }

            TextView authorView = (TextView) convertView.findViewById(
                    R.id.wawatv_author);
            if (authorView != null) {
                authorView.setText(itemData.getUploaderName());
            }

            TextView viewCountView = (TextView) convertView.findViewById(
                    R.id.wawatv_viewcount);
            if (viewCountView != null) {
                // The n_viewcount string is formatted with the record's player number as its
                // argument.
                viewCountView.setText(context.getString(
                        R.string.n_viewcount, itemData.getPlayerNumber()));
            }

            TextView collection = (TextView) convertView.findViewById(
                    R.id.wawatv_collection);
            if (collection != null) {
                // The view carries the record as its tag next to its listener, so the clicked view
                // itself identifies which course was tapped.
                collection.setTag(itemData);
                collection.setOnClickListener(new CatalogCollectClickListener(this));
            }

            TextView share = (TextView) convertView.findViewById(
                    R.id.wawatv_share);
            if (share != null) {
                share.setTag(itemData);
                // The share listener also receives the parent list view, along with the helper.
                share.setOnClickListener(new ShareClickListener(this, parent));
            }

            // Written even when the holder was reused, so a new row also gets its holder attached.
            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    @Override
    public void loadData() {
        catalogFragment.loadCourses();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Relies on getView having tagged the row; an untagged row, or a holder with no record,
        // makes the tap do nothing.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null && viewHolder.data != null) {
            final CatalogCourseInfo courseInfo = (CatalogCourseInfo)
                    viewHolder.data;
            if (courseInfo.getResourceType() == 2) {
                // The loading dialog is shown before the request is built and sent, using the
                // cs_loading_wait text.
                catalogFragment.showLoadingDialog(catalogFragment.getActivity().getString(R.string.cs_loading_wait), true);
                // The request carries the micro id, resource URL and share parameters built from
                // the activity, and a CatalogCourseLoadingCallback bound to this helper to receive
                // the outcome.
                DownloadRequest request = new DownloadRequest(catalogFragment.getActivity(),
                        courseInfo.getMicroID(), courseInfo.getResourceurl(),
                        courseInfo.getShareParams(catalogFragment.getActivity()), false,
                        new CatalogCourseLoadingCallback(this));
                // Collect parameters go on the request's public field after construction and must
                // be set before prepareDownload reads the request.
                request.collectParams = courseInfo.getCollectParams();
                SlideLauncher.prepareDownload(request);
            } else if (courseInfo.getResourceType() == 1) {
                CourseInfo courseData = courseInfo.getCourseInfo();
                // The course info embedded in the record is played directly, with a null callback.
                IntentHelper.playCourseWithCallback(catalogFragment.getActivity(), courseData, null);
            } else if (courseInfo.getResourceType() == 3) {
            }
        }
    }
}
