/* Stand-in for the netroid HTTP library's retry policy (outside code that no registry serves). */
package com.duowan.mobile.netroid;

public class DefaultRetryPolicy implements RetryPolicy {
    private int timeoutMs;
    private int retryCount;
    private final int maxRetries;
    private final float backoff;

    public DefaultRetryPolicy() {
        this(2500, 1, 1f);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(NetroidError error) throws NetroidError {
        retryCount++;
        timeoutMs += (int) (timeoutMs * backoff);
        if (retryCount > maxRetries) {
            throw error;
        }
    }
}
