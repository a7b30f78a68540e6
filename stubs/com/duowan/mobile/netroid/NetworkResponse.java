/* Stand-in for the netroid HTTP library's raw response (outside code that no registry serves). */
package com.duowan.mobile.netroid;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final String charset;

    public NetworkResponse(int statusCode, byte[] data, String charset) {
        this.statusCode = statusCode;
        this.data = data;
        this.charset = charset != null ? charset : "UTF-8";
    }

    public NetworkResponse(byte[] data, String charset) {
        this(200, data, charset);
    }
}
