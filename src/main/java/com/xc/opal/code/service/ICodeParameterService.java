package com.xc.opal.code.service;

import com.xc.opal.model.code.CodeModel;

import java.util.List;

/**
 * System parameters (sp_parameter) and codes (sp_code).
 */
public interface ICodeParameterService {

	/**
	 * The value of a parameter, null when absent.
	 */
	String getParameterValue(String parameterName);

	/**
	 * The codes whose parent code has that name, in their order.
	 */
	List<CodeModel> getChildCodesByName(String codeName);
}
