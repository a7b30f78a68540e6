/*
 * Parses a response into an outline list result. It reuses this object when it already has a model
 * and otherwise builds one with fastjson, then replaces the model's data with the Outline list
 * from ModelListDataParser.
 */
package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.net.library.ModelListDataParser;

import java.util.List;

//新版大纲
public class NewOutlineListResult extends DataModelResult<List<Outline>> {

    @Override
    public NewOutlineListResult parse(String response) {
        NewOutlineListResult result = getModel() != null
                ? this : JSONObject.parseObject(response, NewOutlineListResult.class);
        List<Outline> courseInfoList =
                new ModelListDataParser<Outline>(Outline.class).parse(response);
        // When either parse yields null, the data is left unchanged and the result, possibly null,
        // is returned as is.
        if (result != null && result.getModel() != null && courseInfoList != null) {
            result.getModel().setData(courseInfoList);
        }
        return result;
    }

}
