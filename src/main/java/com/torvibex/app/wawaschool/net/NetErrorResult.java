/*
 * Holds an error flag and message with bean accessors; it has the same two fields as NetResult but
 * exposes the flag through isHasError rather than getHasError.
 */
package com.torvibex.app.wawaschool.net;

public class NetErrorResult {
    boolean HasError;
    String ErrorMessage;
    public NetErrorResult()
    {}
    public NetErrorResult(boolean hasError,String errorMessage) {
        HasError = hasError;
        ErrorMessage = errorMessage;
    }
    public String getErrorMessage() {
        return ErrorMessage;
    }
    public boolean isHasError() {
        return HasError;
    }
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
    public void setHasError(boolean hasError) {
        HasError = hasError;
    }
}
