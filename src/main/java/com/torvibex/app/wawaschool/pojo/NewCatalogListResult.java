/*
 * Parses a response into a catalog list result. It reuses this object when it already has a model
 * and otherwise builds one with fastjson, then replaces the model's data with the Catalog list
 * from ModelListDataParser.
 */
package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.net.library.ModelListDataParser;

import java.util.List;

//新版目录列表结果
public class NewCatalogListResult extends DataModelResult<List<Catalog>> {

    @Override
    public NewCatalogListResult parse(String response) {
        NewCatalogListResult result = getModel() != null
                ? this : JSONObject.parseObject(response, NewCatalogListResult.class);
        List<Catalog> courseInfoList =
                new ModelListDataParser<Catalog>(Catalog.class).parse(response);
        // When either parse yields null, the data is left unchanged and the result, possibly null,
        // is returned as is.
        if (result != null && result.getModel() != null && courseInfoList != null) {
            result.getModel().setData(courseInfoList);
        }
        return result;
    }

}
