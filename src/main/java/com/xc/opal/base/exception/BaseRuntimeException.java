/*
 * An unchecked exception whose four constructors pass the message and cause straight to
 * RuntimeException, so callers never have to declare it.
 */
package com.xc.opal.base.exception;

/**
 * Base of the program's unchecked exceptions.
 */
public class BaseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseRuntimeException() {
		super();
	}

	public BaseRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public BaseRuntimeException(String msg) {
		super(msg);
	}

	public BaseRuntimeException(Throwable cause) {
		super(cause);
	}
}
