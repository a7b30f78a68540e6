/*
 * Stand-in for the umeng update service: what an update check found (path: where the release
 * file is downloaded from).
 */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    public String version;
    public String updateLog;
    public String target_size;
    public String path;
}
