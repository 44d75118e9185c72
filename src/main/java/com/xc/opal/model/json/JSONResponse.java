/*
 * Plain bean for a controller's answer: success reads false, and returnObject and error read null,
 * until set.
 */
package com.xc.opal.model.json;

/**
 * The JSON answer of a controller.
 */
public class JSONResponse {

	private boolean success;
	private Object returnObject;
	private String error;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
