/*
 * Unchecked exception that AdapterBaseService throws when the REST server returns a failure
 * envelope that isn't handled by re-authentication. Its four constructors pass the message and
 * cause unchanged to BaseRuntimeException.
 */
package com.xc.opal.common.resttemplate.exception;

import com.xc.opal.base.exception.BaseRuntimeException;

/**
 * 
 * <b> 功能说明 ：REST服务异常类<br/>
 */
public class RestServiceRuntimeException extends BaseRuntimeException {

	private static final long serialVersionUID = -5340170695273658360L;
	public RestServiceRuntimeException() {
        super();
    }

    public RestServiceRuntimeException(String msg, Throwable cause) {
        super(msg,cause);
    }

    public RestServiceRuntimeException(String msg) {
        super(msg);
    }

    public RestServiceRuntimeException(Throwable cause) {
        super(cause);
    }

}
