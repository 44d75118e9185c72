/*
 * A plain holder of an export's outcome: a success flag, a message and an untyped payload,
 * defaulting to false and null.
 */
package com.xc.opal.common.excel;

/**
 * The result of an Excel export.
 */
public class ExcelResultModel {

	private boolean success;
	private String message;
	private Object object;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
