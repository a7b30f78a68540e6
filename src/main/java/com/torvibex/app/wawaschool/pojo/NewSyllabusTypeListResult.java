package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.net.library.ModelListDataParser;

import java.util.List;

/**
 * A page of the filter categories of the syllabus list, in the model's Data.
 */
public class NewSyllabusTypeListResult extends DataModelResult<List<SyllabusType>> {

    /**
     * Fills this result's model when it has one; else parses a new result, list included.
     */
    @Override
    public NewSyllabusTypeListResult parse(String response) {
        NewSyllabusTypeListResult result = getModel() != null
                ? this : JSONObject.parseObject(response, NewSyllabusTypeListResult.class);
        List<SyllabusType> list = new ModelListDataParser<SyllabusType>(SyllabusType.class).parse(response);
        if (result != null && result.getModel() != null && list != null) {
            result.getModel().setData(list);
        }
        return result;
    }
}
