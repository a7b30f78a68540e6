/*
 * Stand-in for the umeng update service: told the result of an update check (0: an update exists).
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
