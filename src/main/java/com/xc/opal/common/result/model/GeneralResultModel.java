/*
 * Pairs a string code with a value of type T; nothing here checks the code or the value.
 */
package com.xc.opal.common.result.model;

/**
 * A general result: code "0" means success.
 */
public class GeneralResultModel<T> {

	private String code;
	private T value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
