/*
 * Holds the HasError flag and ErrorMessage of a response envelope; both request classes parse
 * replies into it and serialize it back to JSON as their error payload.
 */
package com.torvibex.app.wawaschool.net;

public class NetResult {
    boolean HasError;
    String ErrorMessage;
    public NetResult()
    {}
    public NetResult(boolean hasError,String errorMessage) {
        HasError = hasError;
        ErrorMessage = errorMessage;
    }
    public String getErrorMessage() {
        return ErrorMessage;
    }
    public boolean getHasError() {
        return HasError;
    }
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
    public void setHasError(boolean hasError) {
        HasError = hasError;
    }
}
