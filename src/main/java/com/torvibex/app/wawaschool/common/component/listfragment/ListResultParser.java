/*
 * Extracts a typed item list and optional pager from a server response. The body must be a JSON
 * object whose NetResult fields report no error and whose "Model" object holds the array under the
 * configured key and an optional "Pager". Any failure, including a missing model or array, makes
 * parse return false.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

import java.util.List;

/**
 * 结果解析类。
 * 从Listener的服务器返回的body字符串中提取需要的字段和值。
 * 使用 ListResultParser parser; parser.parse(result) 来解析。
 */
public class ListResultParser {
	public static int TYPE_LIST = 1;

	protected PagerArgs parsePager(JSONObject modelObject) {
		if (modelObject.containsKey("Pager")) {
			return JSON.parseObject(modelObject
					.getJSONObject("Pager").toString(), PagerArgs.class);
		}
		return null;
	}

	/**
	 * 解析body数据。
	 * 它和 ListRequester 协同，通过result中的参数，将信息返回给result。
	 */
	public boolean parse(ListLoadResult result) {
		// These four fields are required inputs; the items and pager fields are outputs, filled
		// only on success.
		if (result == null || result.body == null || result.arrayKey == null
				|| result.itemClass == null) {
			return false;
		}

		try {
			JSONObject obj = JSON.parseObject(result.body);
			NetResult netResult = JSON.parseObject(result.body, NetResult.class);

            // A null parse result or a top-level error flag rejects the body before the model is
            // read.
            if (netResult == null || netResult.getHasError()) {
                return false;
            }

			JSONObject modelObject = obj.getJSONObject("Model");
			PagerArgs pagerObject = parsePager(modelObject);
			JSONArray array = modelObject.getJSONArray(result.arrayKey);
			NetResult msgResult = JSON.parseObject(modelObject.toString(), NetResult.class);

			// A non-null error message inside the model also rejects the result.
			if (msgResult.getErrorMessage() == null) {
				List items = JSON.parseArray(array.toJSONString(),
						result.itemClass);

				if (items != null) {
					result.items = items;
					result.pager = pagerObject;
					return true;
				}
			}
		} catch (Exception e) {
            e.printStackTrace();
		}

		return false;
	}
}
