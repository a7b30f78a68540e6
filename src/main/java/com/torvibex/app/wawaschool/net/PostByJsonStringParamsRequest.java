/*
 * POST request that sends a JSON string body. getBody encodes the parameters as UTF-8 and
 * getBodyContentType declares JSON. parseNetworkResponse decodes the reply and checks its HasError
 * flag through NetResult. On success it delivers the full response text to the listener, where the
 * Model variant extracts one object. Failures arrive as a NetroidError carrying a NetResult
 * serialized to JSON.
 */
package com.torvibex.app.wawaschool.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Response;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

public class PostByJsonStringParamsRequest extends ThisStringRequest {
	
	private String mParams;
	public PostByJsonStringParamsRequest(String url, String params, Listener<String> listener) {
		super(Method.POST, url, listener);
		LogUtils.d("", "NetRquest: url: " + url + ", params: " + params);
		this.mParams = params;
	}
	/**
	 * Collects every byte before decoding as UTF-8, so characters split across 8 KB reads are not
	 * broken.
	 */
	public static String InputStreamTOString(InputStream in) throws IOException{
		 
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    byte[] data = new byte[8192];
	    int count = -1; 
	    while((count = in.read(data,0,8192)) != -1) 
	        baos.write(data, 0, count); 
	    
	    return new String(baos.toByteArray(),"utf-8");//网络上传中防止乱码用utf-8
	}
	
	@Override
	public byte[] getBody(){
		String data="";
		 try{
             StringEntity myEntity = new StringEntity(mParams,"utf-8");//防止乱码,解决中文和json问题        
             myEntity.setContentType("application/json");//必须为json 
             data = InputStreamTOString(myEntity.getContent());
		 }catch (Exception e) {
		}
		return data.getBytes();
	}
	@Override
	public String getBodyContentType()
    {
        return "application/json";
    }
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> networkRequest = null;
		try {
		String datas = new String(response.data, response.charset);
		LogUtils.d("", "network back result: \n" + datas);
		
		// A reply that is not JSON makes parsing throw and lands in the catch with the generic
		// parse-error result; a null parse takes the else branch with the same result.
		NetResult netResult = JSON.parseObject(datas, NetResult.class);
		if(netResult != null) {
			if(!netResult.HasError) {
				networkRequest = Response.success(datas, response);
			} else {
				 // ErrorMessage is looked up as a key in the application's error-message map and
				 // swapped for the mapped value when present.
				 HashMap<String, String> errorMsgs=MyApplication.getErrorMessages();
	                if(errorMsgs!=null&& errorMsgs.size()>0&&!TextUtils.isEmpty(netResult.ErrorMessage)
	                		&&errorMsgs.containsKey(netResult.ErrorMessage))
	                	netResult.ErrorMessage=errorMsgs.get(netResult.ErrorMessage);
				networkRequest = Response.error(new NetroidError(JSON.toJSONString(netResult)));
			}
		} else {
			netResult = new NetResult(true, "pasre data error");
			networkRequest = Response.error(new NetroidError(JSON.toJSONString(netResult)));
		}
		} catch (Exception e) {
		    NetResult netResult = new NetResult(true, "pasre data error");
		    networkRequest = Response.error(new NetroidError(JSON.toJSONString(netResult)));
		}
		return networkRequest;
	}

}
