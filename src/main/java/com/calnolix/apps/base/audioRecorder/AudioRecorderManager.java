/*
 * Places audio recorder widgets on a page view and keeps the lists that track them. addRecorder
 * and addRecorderWithStyle build a new RecordData, create the widget, position it and record it in
 * all three lists; restoreRecorder rebuilds a widget from saved data and adds it only to the
 * widget list. prefixRecordPaths must run after setBasePath to turn saved relative paths into full
 * ones and tag each record with its page's hash, which removeRecord then uses to find the owning
 * page. Only one recorder is current at a time: choosing a new one stops the previous one first.
 */
package com.calnolix.apps.base.audioRecorder;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnolix.apps.base.SlidePage;

import java.util.ArrayList;
import java.util.List;

public class AudioRecorderManager {
    
    /**
     * Pages searched by removeRecord; set through setAudioList.
     */
    private List<SlidePage> audioList;
    
    private String basePath;
    
    private Context context;
    
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int state = 0;
    
    /**
     * Bound to the Looper of the thread that builds this manager, so the manager must be created
     * on a thread with a Looper, such as the UI thread.
     */
    Handler handler = new Handler();
    
    /**
     * Live widgets on screen; both the add and restore paths put entries here.
     */
    private ArrayList<AudioRecorder> recorders = new ArrayList<AudioRecorder>();
    
    private ArrayList<RecordData> records = new ArrayList<RecordData>();
    
    /**
     * Filled only by the add methods, never by restores or removals, so isModified stays true
     * after the added recorder is removed again.
     */
    private ArrayList<Long> timestamps = new ArrayList<Long>();
    private ArrayList<Long> savedTimes = new ArrayList<Long>();
    
    private AudioRecorder currentRecorder;
    
    private RecorderListener callback;
    
    private boolean enabled = false;
    
    String tag = "AudioPlay";
    
    public int getState() {
        return this.state;
    }
    
    public AudioRecorder addRecorder(Context context, ViewGroup parent, PositionTransformer coord_transformer, int x, int y, int pageId, 
            String rootPath, int mode) {
        AudioRecorder recorder = null;
        do {
            // A null context or parent returns null and changes neither the lists nor the enabled
            // flag.
            if (context == null || parent == null) {
                break;
            }
            
            this.context = context;
            
            // The file name comes from the current time, so the new record's path is rootPath plus
            // a timestamped .m4a name.
            RecordData data = new RecordData(rootPath, pageId, mode);
            
            data.x = x;
            data.y = y;
            
            recorder = new AudioRecorder(this.context, parent, coord_transformer, data);
            
            // x and y are saved into the data before the transform, so the stored position stays
            // in bitmap coordinates while the view is placed in current coordinates.
            data.x = x;
            data.y = y;
            if (coord_transformer != null) {
                PointF location = coord_transformer.transformBitmapRectPositionToCurrent(x, y);
                if (location != null) {
                    x = (int) location.x;
                    y = (int) location.y;
                }
            }

            
            // The widget's top-left margin is the transformed point minus the width and height of
            // this Rect; a point of (300, 200) with a 40 x 30 rect gives margins of (260, 170).
            Rect rect = recorder.getRecorderCenter();
            
            int offset_x = rect.width();
            int offset_y = rect.height();
            
            x -= offset_x;
            y -= offset_y;
            
            RelativeLayout.LayoutParams params_child = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            params_child.setMargins(x, y, 0, 0);
            
            parent.addView(recorder, params_child);
            
            // The recorder needs this back-reference to reach the manager, for example to become
            // the current recorder.
            recorder.setRecorderManager(this);
            
            this.recorders.add(recorder);
            
            this.timestamps.add(recorder.mData.timestamp);
            
            this.records.add(data);
            
            // Adding a recorder always turns the manager on; nothing in this class turns it off
            // again.
            this.setEnabled(true);
            

        } while (false);
        
        return recorder;
    }
    
    /**
     * Same steps as addRecorder, except that the style is passed on to the AudioRecorder
     * constructor.
     */
    public AudioRecorder addRecorderWithStyle(Context context, ViewGroup parent, PositionTransformer coord_transformer, int x, int y, int pageId, 
            String rootPath, int mode, int style) {
        AudioRecorder recorder = null;
        do {
            if (context == null || parent == null) {
                break;
            }
            
            this.context = context;
            
            RecordData data = new RecordData(rootPath, pageId, mode);
            
            data.x = x;
            data.y = y;
            
            recorder = new AudioRecorder(this.context, parent, coord_transformer, data, style);
            
            data.x = x;
            data.y = y;
            if (coord_transformer != null) {
                PointF location = coord_transformer.transformBitmapRectPositionToCurrent(x, y);
                if (location != null) {
                    x = (int) location.x;
                    y = (int) location.y;
                }
            }

            
            Rect rect = recorder.getRecorderCenter();
            
            int offset_x = rect.width();
            int offset_y = rect.height();
            
            x -= offset_x;
            y -= offset_y;
            
            RelativeLayout.LayoutParams params_child = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            params_child.setMargins(x, y, 0, 0);
            
            parent.addView(recorder, params_child);
            
            recorder.setRecorderManager(this);
            
            this.recorders.add(recorder);
            
            this.timestamps.add(recorder.mData.timestamp);
            
            this.records.add(data);
            
            this.setEnabled(true);
            

        } while (false);
        
        return recorder;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    /**
     * Nothing happens when the page has no records; otherwise each saved record is rebuilt in
     * order through restoreRecorder.
     */
    public void restoreRecorders(Context context, ViewGroup parent, PositionTransformer coord_transformer, SlidePage page) {
        do {
            if (context == null || parent == null || page == null
                    || page.records == null || page.records.size() == 0) {
                break;
            }
            
            for(RecordData data : page.records) {
                this.restoreRecorder(context, parent, coord_transformer, data);
            }
            
        } while (false);

    }
    
    /**
     * Unlike the add methods, this adds nothing to timestamps or records and leaves the enabled
     * flag as it is, so restoring saved recorders does not make isModified true.
     */
    public void restoreRecorder(Context context, ViewGroup parent, PositionTransformer coord_transformer, RecordData data) {
        do {
            if (context == null || parent == null || data == null) {
                break;
            }
            
            AudioRecorder recorder = new AudioRecorder(context, parent, coord_transformer, data);
            
            // The saved position is in bitmap coordinates and is converted to the current view
            // before the same offset as in addRecorder is applied.
            int x = data.x;
            int y = data.y;
            if (coord_transformer != null) {
                PointF location = coord_transformer.transformBitmapRectPositionToCurrent(x, y);
                if (location != null) {
                    x = (int) location.x;
                    y = (int) location.y;
                }
            }

            
            Rect rect = recorder.getRecorderCenter();
            
            int offset_x = rect.width();
            int offset_y = rect.height();
            
            x -= offset_x;
            y -= offset_y;
            
            RelativeLayout.LayoutParams params_child = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            params_child.setMargins(x, y, 0, 0);
            
            parent.addView(recorder, params_child);
            
            recorder.setRecorderManager(this);
            
            this.recorders.add(recorder);
            
        } while (false);

    }
    
    /**
     * Drops the recorder from the widget list only; its view, its timestamp and its record entry
     * are left in place.
     */
    public void removeRecorder(AudioRecorder recorder) {
        do {
            if (recorders == null || recorders.size() <= 0) {
                break;
            }
            
            recorders.remove(recorder);
        } while (false);
    }
    
    public void setCallback(RecorderListener callback) {
        this.callback = callback;
    }
    
    /**
     * A record's parentId has to equal the page's hashCode, as prefixRecordPaths sets it, for the
     * record to be found; every page with a matching hash gets the removal.
     */
    public void removeRecord(RecordData record) {
        do {
            if (record == null || audioList == null
                    || audioList.size() == 0) {
                break;
            }
            
            for (SlidePage page : audioList) {
                if (page.hashCode() == record.parentId) {
                    page.records.remove(record);
                }
            }
            
        } while (false);
    }
    
    public void setBasePath(String path) {
        // A "/" is appended so that prefixRecordPaths can join the base path and a relative record
        // path directly.
        basePath = new String(path + "/");
    }
    
    public void setAudioList(List<SlidePage> list) {
        this.audioList = list;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * Empties the list without taking the views out of their parent.
     */
    public void clearRecorders() {
        do {
            if (this.recorders == null || this.recorders.size() <= 0) {
                break;
            }
            
            this.recorders.clear();
        } while (false);
    }
    
    /**
     * Hides the delete button on every recorder except the given one; passing null hides all of
     * them.
     */
    public void hideOtherDeleteButtons(AudioRecorder recorder) {
        do {

            for (AudioRecorder r : this.recorders) {
                if (recorder != r) {
                    if (r.isDeleteBtnShow()) {
                        r.showDelBtn(false);
                    }
                }
            }

        } while (false);
    }
    
    /**
     * Does nothing until setBasePath has been called. Each call prepends the base path again, so
     * with a base of "/a/" the path "x.m4a" becomes "/a/x.m4a", and a second call makes it
     * "/a//a/x.m4a".
     */
    public void prefixRecordPaths(List<SlidePage> directory) {
        do {
            if (directory == null || directory.size() <= 0 || basePath == null) {
                break;
            }
            
            for( SlidePage page: directory) {
                if (page.records != null && page.records.size() > 0) {
                    for (RecordData r : page.records) {
                        if (r.path != null) {
                            r.path = basePath +r.path;
                        }
                        // Tags the record with its page's hash so removeRecord can later find the
                        // page it belongs to.
                        r.parentId = page.hashCode();
                    }
                }
            }

        } while (false);
    }
    
    /**
     * Returns the live list, so changes made by the caller alter the manager's own state.
     */
    public ArrayList<AudioRecorder> getRecorders() {
        return this.recorders;
    }
    
    /**
     * The previous current recorder is stopped before being replaced, even when it is the same
     * recorder passed in again.
     */
    public void setCurrentRecorder(AudioRecorder recorder) {
        if (this.currentRecorder != null) {
            this.currentRecorder.stopPlayAndRecord();
        }
        
        this.currentRecorder = recorder;
    }
    
    /**
     * Stops playback and recording but keeps the reference, so a later setCurrentRecorder stops
     * this recorder once more.
     */
    public void stopCurrentRecorder() {
        if (this.currentRecorder != null) {
            this.currentRecorder.stopPlayAndRecord();
        }
    }
    
    public void replaceCurrentRecorder(AudioRecorder recorder) {
        if (this.currentRecorder != null) {
            this.currentRecorder.stopPlayAndRecord();
        }
        
        this.currentRecorder = recorder;
    }
    
    public String getBasePath() {
        return basePath;
    }
    
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True once a recorder has been added through this manager.
     */
    public boolean isModified() {
        return !timestamps.isEmpty();
    }
}
