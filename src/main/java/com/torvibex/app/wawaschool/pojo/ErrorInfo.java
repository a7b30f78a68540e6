package com.torvibex.app.wawaschool.pojo;

/**
 * One entry of assets/ErrorMessage.json: the text shown for a server error code.
 */
public class ErrorInfo {
	private String ErrorCode;
	private String ErrorMessage;

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
