/* Stand-in for the netroid HTTP library's text request (outside code that no registry serves). */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    public StringRequest(int method, String url, Listener<String> listener) {
        super(method, url, listener);
    }

    public StringRequest(String url, Listener<String> listener) {
        this(Method.GET, url, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new String(response.data, response.charset), response);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset gives an error in this stub, unlike netroid, which then decodes
            // the bytes with the platform's default charset.
            return Response.error(new NetroidError(e));
        }
    }
}
