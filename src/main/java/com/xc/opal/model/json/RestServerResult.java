/*
 * Plain bean with success, message and returnObject. ApplicationAuthenticationHelper treats only
 * success true as acceptance. success is false until set.
 */
package com.xc.opal.model.json;

/**
 * The answer of the permission (ISC) REST server.
 */
public class RestServerResult {

	private boolean success;
	private String message;
	private Object returnObject;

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

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}
}
