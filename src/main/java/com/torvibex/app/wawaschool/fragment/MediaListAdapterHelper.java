/*
 * Binds MediaInfo items into MediaListFragment's list or grid and handles taps on them. For each
 * item, getView inflates the fragment's layout and sizes most media types as squares. It then
 * shows either a fixed icon or a loaded thumbnail, the title, a selection flag, and sometimes a
 * more button that opens a split view. onItemClick opens or plays an item in view mode 0; in other
 * modes it toggles the item's selection, capped at the fragment's maxCount. The fragment's
 * mediaType, isCloud, isSplit, viewMode, editMode and isPick fields decide each of these branches.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class MediaListAdapterHelper extends AdapterViewHelper {
    final MediaListFragment fragment;
    /**
     * Width and height, in pixels, given to each inflated item whose media type is neither 3 nor
     * 6.
     */
    private final int itemSize;

    MediaListAdapterHelper(MediaListFragment fragment, Context context,
                           AdapterView adapterView, int resourceId, int size) {
        super(context, adapterView, resourceId);
        this.fragment = fragment;
        itemSize = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new views are inflated and sized; a recycled convertView keeps the layout params it
        // got when first inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(fragment.layoutId, parent, false);
            // Types 3 and 6 keep the layout's own params. Every other type gets a square itemSize
            // by itemSize cell, for example 200 by 200 when size is 200.
            if (fragment.mediaType != 3
                    && fragment.mediaType != 6
                    ) {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemSize,
                        itemSize);
                convertView.setLayoutParams(layoutParams);
            }
        }
        MediaInfo mediaInfo = (MediaInfo) getDataAdapter()
                .getItem(position);
        if (mediaInfo != null) {
            // The holder is reused from the tag when present, so only its data is repointed to the
            // current item.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
            }
            holder.data = mediaInfo;
            ImageView cover = (ImageView)convertView.findViewById(R.id.media_thumbnail);
            TextView mediaName = (TextView)convertView.findViewById(R.id.media_name);
            TextView mediaMore = (TextView)convertView.findViewById(R.id.media_more);
            ImageView itemFlag = (ImageView)convertView.findViewById(R.id.media_flag);
            // This lookup goes through the fragment rather than the row, so it finds the
            // fragment's own bottom layout.
            View bottomLayout = fragment.findViewById(R.id.bottom_layout);

            // Local and cloud lists use different type codes for the fixed icon: 3 for local, 6
            // for cloud. All other types load their thumbnail URL through the thumbnail manager.
            if (!fragment.isCloud) {
                if (fragment.mediaType == 3) {
                    cover.setImageResource(R.drawable.audio_ico);
                } else {
                    String url = FileUrlUtils.toFileUrl(
                            mediaInfo.getThumbnail());
                    fragment.getThumbnailManager().displayImage(url, cover);
                }
                // Only local type 1 shows the raw title; every other case shows the display name
                // derived by FileUtils.
                if (fragment.mediaType == 1) {
                    mediaName.setText(mediaInfo.getTitle());
                } else {
                    mediaName.setText(FileUtils.getFileDisplayName(
                            mediaInfo.getTitle()));
                }
            } else {
                if (fragment.mediaType == 6) {
                    cover.setImageResource(R.drawable.audio_ico);
                } else {
                    String url = FileUrlUtils.toFileUrl(
                            mediaInfo.getThumbnail());
                    fragment.getThumbnailManager().displayImage(url, cover);
                }
                mediaName.setText(FileUtils.getFileDisplayName(mediaInfo
                                .getTitle()));
            }

            if (mediaName != null) {
                mediaName.setGravity(fragment.isSplit ? Gravity.CENTER
                        : Gravity.LEFT);
            }

            // The flag is hidden in view mode 0 and shown otherwise, and its image follows
            // isSelect.
            itemFlag.setVisibility(fragment.viewMode == 0 ? View.INVISIBLE
                    : View.VISIBLE);
            itemFlag.setImageResource(mediaInfo.isSelect() ? R.drawable.select
                    : R.drawable.unselect);

            if (mediaMore != null) {
                mediaMore.setVisibility(View.GONE);
                // The more button stays hidden unless the list is not already split and isPdfPpt
                // holds for the current cloud flag and type. The item is kept in the button's tag
                // for the click listener.
                if (!fragment.isSplit
                        && fragment.isPdfPpt(fragment.isCloud, fragment.mediaType)) {
                    mediaMore.setVisibility(View.VISIBLE);
                }
                mediaMore.setTag(mediaInfo);

                // A new listener is set on each bind; it reads the item from the tag rather than
                // holding it.
                mediaMore.setOnClickListener(new MediaMoreClickListener(this));
            }
            // For local lists the bottom layout is made unclickable.
            if (!fragment.isCloud) {
                if (bottomLayout != null) {
                    bottomLayout.setClickable(false);
                }
            }

            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {

        ViewHolder mediaViewHolder = (ViewHolder) view.getTag();
        if (mediaViewHolder != null && mediaViewHolder.data != null) {
            MediaInfo resInfo = (MediaInfo) mediaViewHolder.data;
            // View mode 0 opens only items with a non-empty path: type 1 through openCourse, type
            // 4 through playVideo. Other types do nothing.
            if (fragment.viewMode == 0) {
                if (resInfo != null && !TextUtils.isEmpty(resInfo.getPath())) {
                    switch (fragment.mediaType) {
                        case 1:
                            fragment.openCourse(resInfo);
                            break;
                        case 4:
                            fragment.playVideo(resInfo);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Selecting an unselected item is refused once the selected count reaches
                // maxCount: with maxCount 3 and three items selected, a fourth tap shows a toast
                // and returns. Outside pick mode the cap applies only in edit mode 0 and uses the
                // upload message; in pick mode it always applies and uses the select message.
                // Unselecting is never blocked.
                if (!fragment.isPick) {
                    if (fragment.editMode == 0 && !resInfo.isSelect()) {
                        int selectedCount = fragment.getSelectedDataCount();
                        if (selectedCount > 0 && selectedCount >= fragment.maxCount) {
                            ToastUtils.showShortToastText(fragment.getActivity(),
                                    fragment.getString(R.string.n_upload_max_count,
                                            fragment.maxCount));
                            return;
                        }
                    }
                }else {
                    if(!resInfo.isSelect()){
                        int selectedCount = fragment.getSelectedDataCount();
                        if (selectedCount > 0 && selectedCount >= fragment.maxCount) {
                            ToastUtils.showShortToastText(fragment.getActivity(),
                                    fragment.getString(R.string.n_select_max_count,
                                            fragment.maxCount));
                            return;
                        }
                    }
                }
                // After the toggle, the whole list is refreshed, and the fragment's select-all
                // flag and state are recomputed from the items.
                resInfo.setIsSelect(!resInfo.isSelect());
                fragment.getCurrAdapterViewHelper().update();

                fragment.isSelectAll = fragment.isSelectAll();
                fragment.checkState(fragment.isSelectAll);
            }
        }
    }

    @Override
    public void loadData() {
        fragment.loadData();
    }
}
