/*
 * Feeds the page thumbnail list, drawn vertically or horizontally depending on layoutType, with
 * one row per entry of the editor's pageList. Each row shows the page image, its 1-based number, a
 * play icon for audio and video pages, and a highlight for the current page. Delete requests go
 * through ThumbnailDeleteHandler.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalin.apps.views.DragSortDeleteAdapter;
import com.galtalin.apps.views.DragSortDeleteAdapter.DragSortDeleteHandler;
import com.calnolix.apps.R;
import com.osastudio.image.loader.ImageLoadOptions;
import com.osastudio.image.loader.ImageLoader;

class ThumbnailAdapter extends DragSortDeleteAdapter {
    final CourseEditor editor;
    LayoutInflater inflater = null;
    DragSortDeleteHandler deleteHandler = new ThumbnailDeleteHandler(this);
    int layoutType = 0;

    public ThumbnailAdapter(CourseEditor editor, Context context,
                            int deleteBtnId, RelativeLayout.LayoutParams rllp, int layoutType) {
        super(context, deleteBtnId, rllp);
        this.editor = editor;
        this.layoutType = layoutType;
    }

    @Override
    public int getCount() {
        // A null page list shows as empty.
        return editor.pageList != null ? editor.pageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position in editor.pageList, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected boolean getIsDeleteEnable(int position) {
        // Every page shows a delete button; the one-page limit is enforced when delete is pressed.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(editor.activity);
            }
            convertView = createConvertView(position, layoutType);
        }

        // Rows are recycled, so the position tags are set on every bind; tags left from an earlier
        // position are overwritten.
        convertView.setTag(R.id.tag_dragsortlist, Integer.valueOf(position));
        setDeleteView(convertView, position);
        convertView.findViewById(100).setTag(
                Integer.valueOf(position));
        bindItemView(convertView, position);
        return convertView;
    }

    private void bindItemView(View itemView, int position) {
        PageInfo pageInfo = editor.pageList.get(position);

        int height = 0;
        // Row height follows the list width. For the thumb_item_h layout it is 0.75 of
        // thumbListView's width, e.g. 200 px gives 150. Otherwise it is 1.333 of
        // thumbListHorizontalView's width, e.g. 150 px gives 199 after truncation. A list with
        // width 0 gives height 0.
        if (layoutType == R.layout.thumb_item_h) {
            height = (int) (editor.thumbListView.getWidth() * 0.75f);
        } else {
            height = (int) (editor.thumbListHorizontalView.getWidth() * 1.333f);
        }

        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        itemView.setLayoutParams(itemLayoutParams);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.thumb);
        TextView textView = (TextView) itemView.findViewById(R.id.page);
        ImageView playIcon = (ImageView) itemView.findViewById(R.id.play_icon);

        float length = editor.activity.getResources().getDimension(R.dimen.thumb_long);
        ImageLoadOptions displayOptions = new ImageLoadOptions();
        // Images are loaded as square thumbnails of the thumb_long dimension, with the whiteboard
        // drawable as the default image.
        displayOptions.thumbnail = true;
        displayOptions.width = (int) length;
        displayOptions.height = (int) length;
        displayOptions.defaultImageResId = R.drawable.whiteboard_color;

        ImageLoader.loadImage(pageInfo.path, imageView,
                displayOptions);
        // The number shown is 1-based, so position 0 shows 1.
        textView.setText(String.valueOf(position + 1));

        if (pageInfo.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
            playIcon.setVisibility(ImageView.VISIBLE);
            playIcon.setImageResource(R.drawable.play_icon);
        } else if (pageInfo.type.equals(PageInfo.PAGE_TYPE.VIDEO)) {
            playIcon.setVisibility(ImageView.VISIBLE);
            playIcon.setImageResource(R.drawable.play_icon);
        } else {
            playIcon.setVisibility(ImageView.GONE);
        }

        // Rows that are not current are reset to the transparent background, since a recycled row
        // may still carry the highlight.
        if (position == editor.currentPageIndex) {
            itemView.setBackgroundResource(R.drawable.thumb_item_hl_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.transparent_background);
        }
    }
}
