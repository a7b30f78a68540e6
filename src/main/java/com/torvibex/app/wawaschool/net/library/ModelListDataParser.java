package com.torvibex.app.wawaschool.net.library;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Reads the list of a paged reply, Model.Data, as items of the given class.
 */
public class ModelListDataParser<T> {
    private final Class<T> itemClass;

    public ModelListDataParser(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    /**
     * Returns null when the reply has no Model.Data list or cannot be parsed.
     */
    public List<T> parse(String response) {
        try {
            JSONObject model = JSON.parseObject(response).getJSONObject("Model");
            JSONArray data = model != null ? model.getJSONArray("Data") : null;
            return data != null ? JSON.parseArray(data.toJSONString(), itemClass) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
