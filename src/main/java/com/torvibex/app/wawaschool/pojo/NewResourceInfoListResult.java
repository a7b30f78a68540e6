/*
 * Parses a response into a resource list result. It reuses this object when it already has a model
 * and otherwise builds one with fastjson, then replaces the model's data with the NewResourceInfo
 * list from ModelListDataParser.
 */
package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.net.library.ModelListDataParser;

import java.util.List;

//新版资源
public class NewResourceInfoListResult extends DataModelResult<List<NewResourceInfo>> {

    @Override
    public NewResourceInfoListResult parse(String response) {
        NewResourceInfoListResult result = getModel() != null
                ? this : JSONObject.parseObject(response, NewResourceInfoListResult.class);
        List<NewResourceInfo> courseInfoList =
                new ModelListDataParser<NewResourceInfo>(NewResourceInfo.class).parse(response);
        // The response text is parsed twice, once for the wrapper and once for the list. When
        // either parse yields null, the data is left unchanged and the result is returned as is.
        if (result != null && result.getModel() != null && courseInfoList != null) {
            result.getModel().setData(courseInfoList);
        }
        return result;
    }

}
