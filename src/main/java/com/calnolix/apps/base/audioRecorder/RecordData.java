/*
 * Holds one audio record: its file path, creation time, position, page link and playback details.
 * Each constructor stamps the current time, and two of them build a file name from the date and
 * time to the second with an .m4a suffix.
 */
package com.calnolix.apps.base.audioRecorder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordData {
    
    public String path;
    
    public long timestamp;
    
    public int lengthLimit;
    
    public int flag;
    
    public int x;
    
    public int y;
    
    /**
     * Defaults to 3, which stays only when the rootPath constructor is given null.
     */
    public int mode = 3;
    
    public int parentId;
    
    public int pageIndex;
    
    public int state;
    
    public long duration;
    
    /**
     * The path is just the timestamped file name, with no directory before it.
     */
    public RecordData(int mode) {
        this.path = generateFileName();
        this.timestamp = currentTime();
        
        this.mode = mode;
    }
    
    /**
     * rootPath is used as the whole path with no generated name, so the caller gives the complete
     * file path.
     */
    public RecordData(int parent, String rootPath, int mode) {
        this.parentId = parent;
        this.path = new String(rootPath);
        this.timestamp = currentTime();
        
        this.mode = mode;
    }
    
    /**
     * A null rootPath leaves every field at its default: path null, timestamp 0, parentId 0 and
     * mode 3.
     */
    public RecordData(String rootPath, int parent, int mode) {
        do {
            if (rootPath == null) {
                break;
            }
            
            this.parentId = parent;
            this.path = new String(rootPath + generateFileName());
            this.timestamp = currentTime();
            
            this.mode = mode;
        } while (false);
    }
    
    /**
     * The name only goes down to seconds, so two records made within the same second with the same
     * root get the same path.
     */
    private String generateFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss");
        Date date = new Date(System.currentTimeMillis());
        return new String(sdf.format(date) + ".m4a");
    }
    
    private long currentTime() {
        return System.currentTimeMillis();
    }

}
