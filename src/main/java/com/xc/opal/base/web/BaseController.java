package com.xc.opal.base.web;

import com.xc.opal.model.json.JSONResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

/**
 * Base of the controllers: the message bundle and the JSON answers.
 */
public class BaseController {

	@Autowired
	protected MessageSource messageSource;

	/**
	 * A successful JSON answer carrying returnObject, which may be null.
	 */
	protected JSONResponse successed(Object returnObject) {
		JSONResponse jsonResponse = new JSONResponse();
		jsonResponse.setSuccess(true);
		jsonResponse.setReturnObject(returnObject);
		return jsonResponse;
	}
}
