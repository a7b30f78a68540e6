/*
 * Carries the shared error flag and message of a server reply. isSuccess is simply the negation of
 * HasError, so a new Result with no flag set counts as a success.
 */
package com.torvibex.app.wawaschool.net.library;

public class Result {
    private String ErrorMessage;
    private boolean HasError;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isHasError() {
        return HasError;
    }

    public boolean isSuccess() {
        return !isHasError();
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setHasError(boolean hasError) {
        HasError = hasError;
    }
}
