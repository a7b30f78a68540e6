/* Stand-in for the netroid HTTP library's transport error (outside code that no registry serves). */
package com.duowan.mobile.netroid;

public class NetworkError extends NetroidError {
    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
