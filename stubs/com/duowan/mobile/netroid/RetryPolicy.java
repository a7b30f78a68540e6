/* Stand-in for the netroid HTTP library's retry policy (outside code that no registry serves). */
package com.duowan.mobile.netroid;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** Counts one more attempt; throws the error when no attempt is left. */
    void retry(NetroidError error) throws NetroidError;
}
