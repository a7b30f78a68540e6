package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.net.library.ModelListDataParser;

import java.util.List;

/**
 * A page of the tagged resources of a media list, in the model's Data.
 */
public class NewResourceInfoTagListResult extends DataModelResult<List<NewResourceInfoTag>> {

    /**
     * Fills this result's model when it has one; else parses a new result, list included.
     */
    @Override
    public NewResourceInfoTagListResult parse(String response) {
        NewResourceInfoTagListResult result = getModel() != null
                ? this : JSONObject.parseObject(response, NewResourceInfoTagListResult.class);
        List<NewResourceInfoTag> list = new ModelListDataParser<NewResourceInfoTag>(NewResourceInfoTag.class).parse(response);
        if (result != null && result.getModel() != null && list != null) {
            result.getModel().setData(list);
        }
        return result;
    }
}
