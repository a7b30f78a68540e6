/*
 * Lists media types and opens a media list for the tapped type. getView shows each MediaTypeItem's
 * icon and name and, when its count is not negative, a formatted count. onItemClick builds a
 * MediaListFragment from the type fragment's own arguments plus the type and name, and passes on
 * the import finish listener. It then adds the new fragment in a back-stack transaction. The
 * isImport flag picks the fragment manager and container: the activity's support manager with
 * root_content, or this fragment's manager with activity_body. loadData delegates to loadTypeList.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.apps.weike.wawaweike.R;

class MediaTypeAdapterHelper extends AdapterViewHelper {

    /**
     * Source of the isImport flag, the arguments, the import listener and the strings.
     */
    final MediaTypeListFragment mediaTypeFragment;

    MediaTypeAdapterHelper(MediaTypeListFragment mediaTypeFragment, Context context, AdapterView adapterView, int layoutId) {
        super(context, adapterView, layoutId);
        this.mediaTypeFragment = mediaTypeFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        MediaTypeItem itemData = (MediaTypeItem) getDataAdapter().getItem(position);
        if (itemData != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = itemData;

            ImageView thumbnail = (ImageView) convertView.findViewById(
                    R.id.thumbnail);
            TextView nameView = (TextView) convertView.findViewById(
                    R.id.name);
            TextView num = (TextView) convertView.findViewById(
                    R.id.num);

            // These three views are used without null checks, so the row layout must contain the
            // thumbnail, name and num ids.
            thumbnail.setImageResource(itemData.iconRes);
            nameView.setText(itemData.nameRes);
            // A negative count hides the number. For example, -1 sets num to GONE, while 0 shows
            // the media_num text formatted with 0.
            if (itemData.count >= 0) {
                num.setText(mediaTypeFragment.getString(R.string.media_num, itemData.count));
                num.setVisibility(View.VISIBLE);
            } else {
                num.setVisibility(View.GONE);
            }

            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    @Override
    public void loadData() {
        mediaTypeFragment.loadTypeList();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null && viewHolder.data != null) {
            MediaTypeItem itemData = (MediaTypeItem) viewHolder.data;
            if (itemData != null) {
                FragmentTransaction transaction = null;
                if (mediaTypeFragment.isImport) {
                    transaction = mediaTypeFragment.getActivity().getSupportFragmentManager().beginTransaction();
                } else {
                    transaction = mediaTypeFragment.getFragmentManager().beginTransaction();
                }
                MediaListFragment mediaListFragment = new MediaListFragment();
                // The same Bundle object held by the type fragment becomes the list fragment's
                // arguments, so the keys written below also appear in the type fragment's own
                // arguments. The type fragment must have arguments set.
                Bundle args = mediaTypeFragment.getArguments();
                args.putInt("media_type", itemData.mediaType);
                // The name is resolved from its string resource into text for the list.
                args.putString("media_name", mediaTypeFragment.getString(itemData.nameRes));
                args.putBoolean("is_split", false);
                mediaListFragment.setArguments(args);
                // Passes the type fragment's import finish listener on to the new list fragment.
                mediaListFragment.setOnImportFinishListener(mediaTypeFragment.mListener);
                if (mediaTypeFragment.isImport) {
                    transaction.add(R.id.root_content, mediaListFragment,
                            MediaListFragment.TAG);
                } else {
                    transaction.add(R.id.activity_body, mediaListFragment,
                            MediaListFragment.TAG);
                }
                // Added to the back stack, so Back removes the list fragment and shows the type
                // list again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }
}
