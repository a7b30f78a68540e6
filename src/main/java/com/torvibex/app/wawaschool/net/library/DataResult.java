package com.torvibex.app.wawaschool.net.library;

/**
 * A reply {"HasError":..,"ErrorMessage":..,"Data":..}, as the upload services give.
 */
public class DataResult extends Result {
    private Object Data;

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }
}
