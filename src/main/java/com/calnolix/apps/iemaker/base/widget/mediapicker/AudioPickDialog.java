/*
 * Dialog listing the device's .aac, .mp3 and .m4a files from the external MediaStore audio table,
 * sorted by title. onCreate sets the layout, then setupViews sizes the dialog from the screen,
 * attaches the item click listener and loads mAudioList before creating the adapter. The adapter
 * and click listener both receive this dialog, and a pick is reported through
 * AudioItemClickCallback.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Files.FileColumns;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StyleResources;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class AudioPickDialog extends Dialog {
    Context mContext = null;
    private ListView mListView = null;// 列表组件
    /**
     * Null when no file matches or the query returns no cursor; otherwise it holds at least one
     * item.
     */
    List<MediaInfo> mAudioList = null;
    private AudioListAdapter mAdapter = null;// MediaList适配器，用于mAudioList列表的显示
    AudioItemClickCallback mAudioItemClickCallback = null;
    /**
     * Screen density read in setupViews; 1 until then.
     */
    float mDensity = 1f;

    public interface AudioItemClickCallback {
        void onClick(Dialog dialog, String audioPath, int transition);
    }

    /**
     * One row of the audio query; the loader fills id, title, artist, path, mimeType, albumId, uri
     * and duration, leaving thumbPath, thumbBitmap and thumbUri unset.
     */
    public class MediaInfo {
        public String title;
        public String artist;
        public String path;
        public String mimeType;
        public long id;
        public long albumId;
        public String thumbPath;
        public Bitmap thumbBitmap;
        public Uri uri;
        public Uri thumbUri;
        public int duration;
    }

    public AudioPickDialog(Context context, AudioItemClickCallback cb) {
        super(context, StyleResources.Theme_PageDialog);
        mContext = context;
        mAudioItemClickCallback = cb;
    }

    /**
     * Copies every row of cur into a MediaInfo list and closes the cursor on both the empty and
     * the filled path, so callers must not use it afterwards; a null or empty cursor gives null,
     * not an empty list.
     */
    private List<MediaInfo> loadLocalAudioMedia(Cursor cur, int selTotal) {
        List<MediaInfo> audios = null;

        if (cur == null || cur.getCount() <= 0) {
            if (cur != null) {
                cur.close();
            }
            return audios;
        }

        int audioTotal = cur.getCount();
        cur.moveToFirst();
        int i = 0;

        audios = new ArrayList<MediaInfo>();

        while (i < audioTotal) {
            MediaInfo media = new MediaInfo();
            // Column indexes are looked up by name on each row, so the projection must include
            // every column read here.
            media.id = cur.getLong(cur.getColumnIndex(AudioColumns._ID));
            media.title = cur.getString(cur.getColumnIndex(AudioColumns.TITLE));
            media.artist = cur.getString(cur.getColumnIndex(AudioColumns.ARTIST));
            media.path = cur.getString(cur.getColumnIndex(FileColumns.DATA));
            media.mimeType = cur.getString(cur.getColumnIndex(FileColumns.MIME_TYPE));
            media.albumId = cur.getLong(cur.getColumnIndex(AudioColumns.ALBUM_ID));
            // The content URI is built from the row id: id 42 gives the external audio URI with
            // /42 appended.
            media.uri = Uri.withAppendedPath(Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(media.id));
            media.duration = cur.getInt(cur.getColumnIndex(AudioColumns.DURATION));
            audios.add(media);
            cur.moveToNext();
            i++;
        }
        cur.close();
        return audios;
    }

    private List<MediaInfo> loadLocalAudioMediaByFormat(List<String> suffixes) {
        // A null or empty suffix list returns null without querying.
        if (suffixes == null || suffixes.size() <= 0) {
            return null;
        }

        ContentResolver cr = mContext.getContentResolver();

        Cursor cur = null;

        String[] projection = new String[] {
                AudioColumns._ID, AudioColumns.TITLE, AudioColumns.ARTIST,
                FileColumns.DATA, FileColumns.MIME_TYPE, AudioColumns.ALBUM_ID,
                AudioColumns.DURATION
        };

        StringBuilder selection = new StringBuilder();
        String[] selectionArgs = new String[suffixes.size()];

        for (int i = 0; i < suffixes.size(); i++) {
            if (i > 0) {
                selection.append(" OR ");
            }

            // Each suffix adds one LIKE term with a leading % wildcard, so .aac, .mp3 and .m4a
            // give three ORed terms with arguments %.aac, %.mp3 and %.m4a, matching data paths
            // that end in those suffixes.
            selection.append(FileColumns.DATA).append(" LIKE ?");
            selectionArgs[i] = "%" + suffixes.get(i);
        }

        String orderBy = AudioColumns.TITLE;

        cur = cr.query(Audio.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(),
                selectionArgs, orderBy);

        if (cur == null)
            return null;
        int selTotal = cur.getCount();

        return loadLocalAudioMedia(cur, selTotal);
    }

    /**
     * 设置对话框属性，初始化audio列表组件
     */
    private void setupViews() {
        WindowManager wManager = (WindowManager) mContext.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        mDensity = dm.density;

        int width = display.getWidth();
        int height = display.getHeight();
        // Swaps so width is the longer side whatever the rotation: 1080 by 1920 becomes width
        // 1920, height 1080.
        if (width < height) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        if (width <= 0) {
            width = 0;
        }
        if (height <= 0) {
            height = 0;
        }

        View baseLayout = this.findViewById(ViewIds.base_layout);
        ViewGroup.LayoutParams params = baseLayout.getLayoutParams();
        if (params != null) {
            // The base layout takes a quarter of the long side and three quarters of the short:
            // 1920 by 1080 gives 480 by 810.
            params.width = width / 4;
            params.height = height * 3 / 4;
            baseLayout.setLayoutParams(params);
        }

        mListView = (ListView) findViewById(ViewIds.audio_list);// 获取列表组件
        mListView.setOnItemClickListener(new AudioItemClickListener(this));

        List<String> suffixes = new ArrayList<String>();
        suffixes.add(".aac");
        suffixes.add(".mp3");
        suffixes.add(".m4a");
        // Loaded before the adapter is created and attached.
        mAudioList = loadLocalAudioMediaByFormat(suffixes);
        mAdapter = new AudioListAdapter(this);// 实例化mAudioList的适配器
        mListView.setAdapter(mAdapter);// 将适配器与mAudioList列表组件关联
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, which looks up base_layout and audio_list in
        // it.
        this.setContentView(LayoutIds.audiopicker);

        setupViews();
    }
}
