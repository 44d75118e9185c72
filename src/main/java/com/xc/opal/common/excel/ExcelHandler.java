package com.xc.opal.common.excel;

import java.util.List;

public class ExcelHandler {

	/**
	 * 导出Excel
	 * 
	 * @param objectName
	 *            导出文件路径
	 * @param titles
	 *            标题，支持多行标题
	 * @param rows
	 *            内容
	 * */
	public static ExcelResultModel onExport(String objectName,
			List<?> titles, List<?> rows) {
		// A new ExcelService is built per call, so no state is shared between exports.
		ExcelService excelService = new ExcelService();
		return excelService.exportExcel(objectName, titles, rows);
	}
}
