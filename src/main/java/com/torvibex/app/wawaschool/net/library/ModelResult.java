package com.torvibex.app.wawaschool.net.library;

/**
 * A reply {"HasError":..,"ErrorMessage":..,"Model":{..}} with its Model parsed as T.
 */
public class ModelResult<T> extends Result {
    private T Model;

    public T getModel() {
        return Model;
    }

    public void setModel(T model) {
        Model = model;
    }
}
