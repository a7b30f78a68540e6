/*
 * Shows a dialog listing audio files from the external media store whose path ends in .aac, .mp3
 * or .m4a. onCreate sets the layout and then calls setupViews, which sizes the dialog from the
 * display, queries the media store into mAudioList, and attaches an AudioListAdapter and an
 * AudioPickItemClickListener that receive this dialog. Taps are reported through the
 * AudioItemClickCallback given to the constructor.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.StyleRes;

import java.util.ArrayList;
import java.util.List;

public class AudioPickDialog extends Dialog {
	Context mContext = null;
	private ListView mListView = null;
	List<MediaInfo> mAudioList = null;
	private AudioListAdapter mAdapter = null;
	AudioItemClickCallback mAudioItemClickCallback = null;
	
	/**
	 * Display density captured in setupViews; stays 1.0 until onCreate has run.
	 */
	float mDensity = 1.0f;
	
	public AudioPickDialog(Context context, AudioItemClickCallback callback) {
		super(context, StyleRes.Theme_PageDialog);
		mContext = context;
		mAudioItemClickCallback = callback;
	}
	
	/**
	 * One row of the media store audio query; loadLocalAudioMedia fills id, title, artist, path,
	 * mimeType, albumId, uri and duration, and leaves the thumbnail fields unset.
	 */
	public class MediaInfo {
		public long id;
		public long albumId;
		public String artist;
		public String title;
		public String path;
		public String mimeType;
		public int duration;
		public Uri uri;
		public Uri thumbUri;
		public String thumbPath;
		public Bitmap thumbBitmap;
	}
	
	/**
	 * Receives the dialog together with the chosen audio's path and an int id.
	 */
	public static interface AudioItemClickCallback {
		public void onClick(Dialog dialog, String audioPath, int id);
	}
	
    /**
     * Walks the cursor from first to last row, building one MediaInfo per row, and closes the
     * cursor in both the empty and non-empty cases; it returns null, not an empty list, when the
     * cursor is null or has no rows.
     */
    private List<MediaInfo> loadLocalAudioMedia(Cursor cursor, int cnt) {

        List<MediaInfo> audioList = null;
        
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                int i = 0;
                final int c = cursor.getCount();
                cursor.moveToFirst();
                audioList = new ArrayList<MediaInfo>();
                
                for (; i < c; ++i) {
                    MediaInfo media = new MediaInfo();
                    media.id = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media._ID));
                    media.title = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    media.artist = cursor
                            .getString(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    media.path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    media.mimeType = cursor
                            .getString(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
                    media.albumId = cursor
                            .getLong(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    // The content URI is built by appending the row's _ID to the external audio
                    // URI, e.g. id 42 gives that URI plus "/42".
                    media.uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(media.id));
                    media.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    audioList.add(media);

                    // Advances the cursor by hand; the loop is bounded by the row count read
                    // before the loop.
                    cursor.moveToNext();
                }

                cursor.close();
            } else {
                cursor.close();
            }
        }

        return audioList;
    }
    
	/**
	 * Builds one "DATA LIKE ?" clause per format, joined with OR, and binds "%" + format so that
	 * each clause matches paths ending in that extension; e.g. [".aac", ".mp3"] gives "_data LIKE
	 * ? OR _data LIKE ?" with args "%.aac" and "%.mp3". Results are sorted by title, and the
	 * method returns null for a null or empty format list or a null cursor.
	 */
	private List<MediaInfo> loadLocalAudioMediaByFormat(List<String> format) {
		if (null != format && format.size() > 0) {
			ContentResolver cr = mContext.getContentResolver();
            Cursor cursor = null;

            String[] projection = new String[] { MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE,
                    MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION };
            
            StringBuilder sb = new StringBuilder();
            
            String[] args = new String[format.size()];
            
            for (int i=0; i < format.size(); ++i) {
                if (i > 0) {
                    sb.append(" OR ");
                }
                
                sb.append(MediaStore.Audio.Media.DATA).append(" LIKE ?");
                args[i] = "%" + format.get(i); 
            }
            
            String where = sb.toString();
            String[] selectionArgs = args;
			cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, where, selectionArgs, MediaStore.Audio.Media.TITLE);

            // The row count is passed on, but loadLocalAudioMedia reads the count from the cursor
            // itself.
            return null == cursor ? 
                    null : loadLocalAudioMedia(cursor, cursor.getCount());
		}
		
		return null;
	}
	
	/**
	 * Must run after setContentView, because it looks up base_layout and audio_list in the
	 * inflated content.
	 */
	private void setupViews() {
		Display display = ((WindowManager)mContext
				.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		mDensity = dm.density;
		
        int dh = display.getWidth();
        int dw = display.getHeight();
        int width = 0, height = 0;
        // width ends up as the display's shorter side and height as its longer side, whichever way
        // the device is held.
        width = dh < dw ? dh : dw;
        height = dh > dw ? dh : dw;
        height = height > 0 ? height : 0;
        width = width > 0 ? width : 0;
        
        View layout = findViewById(IdRes.base_layout);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (null != lp) {
            // Dialog width is a quarter of the long side and height three quarters of the short
            // side; on a 1920x1080 display that gives 480 by 810 pixels.
            lp.width = height / 4;
            lp.height = width * 3 / 4;
            layout.setLayoutParams(lp);
        }
        
		mListView = (ListView)findViewById(IdRes.audio_list);
		mListView.setOnItemClickListener(new AudioPickItemClickListener(this));
		
		List<String> formats = new ArrayList<String>();
		formats.add(".aac");
        formats.add(".mp3");
        formats.add(".m4a");
		
		// mAudioList is null when the query returns no rows or no cursor.
		mAudioList = loadLocalAudioMediaByFormat(formats);
		
		// The adapter receives the dialog itself; the list is loaded before the adapter is created
		// and set.
		mAdapter = new AudioListAdapter(this);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.audiopicker);
		setupViews();
	}
}
