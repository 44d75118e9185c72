/*
 * Builds ExcelResultModel results for the export code. The onSucceeded overloads set success to
 * true and can also set a message, an object or both. The onFailed overloads set success to false
 * and can also set a message. Each call returns a new model, so callers never share a result.
 */
package com.xc.opal.common.excel;

public class ExcelResultHandler {

	public static ExcelResultModel onSucceeded() {
		ExcelResultModel excelResultModel = new ExcelResultModel();
		excelResultModel.setSuccess(true);
		return excelResultModel;
	}

	public static ExcelResultModel onSucceeded(String message) {
		ExcelResultModel excelResultModel = new ExcelResultModel();
		excelResultModel.setSuccess(true);
		excelResultModel.setMessage(message);
		return excelResultModel;
	}

	/**
	 * Java picks the String overload above for a String argument because it is the more specific
	 * type, so passing a String here needs a cast to Object.
	 */
	public static ExcelResultModel onSucceeded(Object object) {
		ExcelResultModel excelResultModel = new ExcelResultModel();
		excelResultModel.setSuccess(true);
		excelResultModel.setObject(object);
		return excelResultModel;
	}

	public static ExcelResultModel onSucceeded(String message, Object object) {
		ExcelResultModel excelResultModel = new ExcelResultModel();
		excelResultModel.setSuccess(true);
		excelResultModel.setMessage(message);
		excelResultModel.setObject(object);
		return excelResultModel;
	}

	public static ExcelResultModel onFailed() {
		ExcelResultModel excelResultModel = new ExcelResultModel();
		excelResultModel.setSuccess(false);
		return excelResultModel;
	}

	public static ExcelResultModel onFailed(String message) {
		ExcelResultModel excelResultModel = new ExcelResultModel();
		excelResultModel.setSuccess(false);
		excelResultModel.setMessage(message);
		return excelResultModel;
	}


}
