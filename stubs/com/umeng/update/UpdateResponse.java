/*
 * Stand-in for the umeng update service: what an update check found.
 */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    public String version;
    public String updateLog;
    public String target_size;
}
