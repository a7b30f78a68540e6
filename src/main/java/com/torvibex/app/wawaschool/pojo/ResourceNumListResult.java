package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.net.library.ModelListDataParser;

import java.util.List;

public class ResourceNumListResult extends DataModelResult<List<ResourceNum>> {

	@Override
	public ResourceNumListResult parse(String content) {
        // With no model set, this returns a new instance parsed by fastjson. Otherwise it returns
        // this object.
        ResourceNumListResult instance = getModel() == null ? JSONObject.parseObject(
				content, ResourceNumListResult.class) : this;

		ModelListDataParser<ResourceNum> parser = new ModelListDataParser<ResourceNum>(ResourceNum.class);
        List<ResourceNum> dataList = parser.parse(content);
		// The list is stored on the returned instance's model, and only when the parser returned a
		// list.
		if(instance != null && instance.getModel() != null && dataList != null){
			instance.getModel().setData(dataList);
		}
		return instance;
	}
	
}
