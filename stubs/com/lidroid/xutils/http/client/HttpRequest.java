/* Stand-in for the xutils request names (outside code that no registry serves). */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
