/*
 * Sends a POST whose body is the string map serialized to JSON by fastjson, declared as
 * application/json; the response is still handled as a string by the parent request.
 */
package com.torvibex.app.wawaschool.net;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class PostByMapParamsRequest extends ThisStringRequest{
    private Map<String, String> mParams;

    public PostByMapParamsRequest(String url, Map<String, String> params, Listener<String> listener){
        super(Method.POST, url, listener);
        mParams = params;
    }

    /**
     * Copies the stream into memory in 8192-byte chunks until read returns -1, then decodes the
     * bytes as UTF-8; the stream is not closed here.
     */
    public static String InputStreamTOString(InputStream in) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[8192];
        int count = -1;
        while((count = in .read(data,0,8192)) != -1)
            outStream.write(data, 0, count);

        return new String(outStream.toByteArray(),"utf-8");
    }

    @Override
    public byte[] getBody() {
        String strParams = "";
        // A null map serializes to the JSON literal null; if building or reading the entity
        // throws, the exception is swallowed and the body is sent empty.
        String json = JSON.toJSONString(mParams);
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            entity.setContentType("application/json");
            strParams = InputStreamTOString(entity.getContent());
        }catch(Exception e){
        }

        return strParams.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
