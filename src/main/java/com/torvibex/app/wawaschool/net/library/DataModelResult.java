package com.torvibex.app.wawaschool.net.library;

import com.alibaba.fastjson.JSONObject;

/**
 * A reply whose Model holds a page (Pager) and its items under "Data".
 */
public class DataModelResult<T> extends ModelResult<DataModelResult.DataModel<T>> {

    public static class DataModel<T> extends Model {
        private T Data;

        public T getData() {
            return Data;
        }

        public void setData(T data) {
            Data = data;
        }
    }

    /**
     * Parses a reply into an instance of this result's class; subclasses also parse their list.
     */
    public DataModelResult<T> parse(String response) {
        return JSONObject.parseObject(response, getClass());
    }
}
