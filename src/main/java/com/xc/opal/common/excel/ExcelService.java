/*
 * Writes title rows and data rows into a one-sheet .xls file at the given path using the jxl
 * library, and reports the outcome as an ExcelResultModel instead of throwing. exportExcel first
 * runs verifyFieldBeforeExport and calls startExport only when that check succeeds. startExport
 * opens the file, builds the workbook, writes the header rows and puts the data rows below them,
 * then writes and closes everything. Rows given as Maps are first turned into lists of their
 * values by convertListMapToListList.
 */
package com.xc.opal.common.excel;

import org.apache.commons.lang.StringUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jxl.SheetSettings;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * excel Service
 */
class ExcelService {
	/** 日志 */
	private static Logger logger = LoggerFactory.getLogger(ExcelService.class);

	/**
	 * 导出Excel
	 * 
	 * @param objectName
	 *            导出文件路径
	 * @param titles
	 *            标题，支持多行标题
	 * @param dataRows
	 *            内容
	 * */
	public ExcelResultModel exportExcel(String objectName, List<?> titles, List<?> dataRows) {
		// The validation result is returned only on failure; on success its message is dropped and
		// startExport's own result is returned instead.
		ExcelResultModel excelResultModel = verifyFieldBeforeExport(objectName, titles, dataRows);
		if (excelResultModel.isSuccess()) {
			return startExport(objectName, titles, dataRows);
		}
		return excelResultModel;
	}

	/**
	 * 开始导出
	 * 
	 * @param objectName
	 *            导出文件路径
	 * @param titles
	 *            标题，支持多行标题
	 * @param dataRows
	 *            内容
	 * */
	private ExcelResultModel startExport(String objectName, List<?> titles, List<?> dataRows) {
		// Opening the file, creating the workbook and writing cells are separate try blocks; a
		// failure in any of them ends the export as failed, with the file closed.
		OutputStream os = null;
			/** 创建本地excel文件 */
		try {
			// An existing file at this path is overwritten.
			os = new FileOutputStream(objectName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error("创建本地excel文件错误");
			return ExcelResultHandler.onFailed("创建本地excel文件错误");
		}
			WritableWorkbook workbook = null;
			try {
			// If creating the workbook fails, the stream opened above is closed before failing.
			workbook = Workbook.createWorkbook(os);
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(os);
				return ExcelResultHandler.onFailed("导出Excel失败");
			}

			// 创建excel表，位于当前excel中的第一个位置
			WritableSheet sheet = workbook.createSheet("Sheet1", 0);
			// The sheet is left unprotected, so it stays editable when opened.
			SheetSettings sheetset = sheet.getSettings();
			sheetset.setProtected(false);

			/** 导出说明列字体 标题 */
			WritableFont boldFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			/** 导出说明列字体 内容 */
			WritableFont normalFont = new WritableFont(WritableFont.ARIAL, 10);
		try {
			// Header cells are bold, centred and boxed with thin borders; data cells below are
			// plain, left-aligned and borderless.
			WritableCellFormat wcf_center = new WritableCellFormat(boldFont);
			wcf_center.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcf_center.setVerticalAlignment(VerticalAlignment.CENTRE);
			wcf_center.setAlignment(Alignment.CENTRE);
			wcf_center.setWrap(false);

			WritableCellFormat wcf_left = new WritableCellFormat(normalFont);
			wcf_left.setBorder(Border.NONE, BorderLineStyle.THIN);
			wcf_left.setVerticalAlignment(VerticalAlignment.CENTRE);
			wcf_left.setAlignment(Alignment.LEFT);
			wcf_left.setWrap(false);

			/** 标题个数 */
			int row = 0;

			// The first element alone decides the header shape. If it is a List, every element is
			// one header row: [[Name, Age], [A, B]] fills rows 0 and 1, and data starts at row 2.
			// Otherwise the list is a single header row: [Name, Age] fills row 0, and data starts
			// at row 1.
			if (titles.get(0) instanceof java.util.List) {
				// 循环处理所有行
				for (int _row = 0; _row < titles.size(); _row++) {
					// A later element that is not a List throws ClassCastException, which the
					// catch below turns into a failed result.
					List<Object> _fieldNames = (List<Object>) titles.get(_row);
					// 遍历所有列
					for (int col = 0; col < _fieldNames.size(); col++) {
						sheet.addCell(new Label(col, _row, _fieldNames.get(col).toString(), wcf_center));
					}
				}
				row = titles.size();

			} else {
				// 遍历所有列
				for (int col = 0; col < titles.size(); col++) {
					sheet.addCell(new Label(col, 0, titles.get(col).toString(), wcf_center));
				}
				row = 1;
			}

			// Like the titles, the row format is decided by the first row only: Maps are converted
			// to value lists, and anything else is used as a list of Lists.
			List<Object> _dataRows = new ArrayList<Object>();

			if (dataRows.get(0) instanceof java.util.Map) {
				_dataRows = convertListMapToListList(dataRows);
			} else {
				_dataRows = (List<Object>) dataRows;
			}

			// 循环处理所有行
			for (int i = 0; i < _dataRows.size(); i++) {
				// A row that is neither a List nor converted from a Map fails this cast, and a
				// null row fails on size; both end as a failed result through the catch below.
				List<Object> _dataRowsTemp = (List<Object>) _dataRows.get(i);
				// 遍历所有列
				for (int j = 0; j < _dataRowsTemp.size(); j++) {
					// Each value is written as text through toString; a null value is an empty cell.
					sheet.addCell(new Label(j, i + row, Objects.toString(_dataRowsTemp.get(j), ""), wcf_left));
				}
			}

			// write serializes all added cells into the stream and must come before
			// workbook.close; the raw stream is closed last.
			workbook.write();
			os.flush();
			workbook.close();
			os.close();

		} catch (Exception e) {
			// Any jxl write error or cast or null failure above lands here, so callers get a
			// failed model rather than an exception.
			e.printStackTrace();
			return ExcelResultHandler.onFailed("导出Excel失败");
		} finally {
			// Runs on both success and failure; on success it is a second close of the already
			// closed stream.
			closeQuietly(os);
		}
		return ExcelResultHandler.onSucceeded();
	}

	/** Closes the export file; a second close of a closed file is harmless. */
	private static void closeQuietly(OutputStream os) {
		try {
			os.close();
		} catch (IOException e) {
			logger.error("关闭excel文件错误");
		}
	}

	/**
	 * 验证导出前的字段
	 * 
	 * @param objectName
	 *            导出文件路径
	 * @param titles
	 *            标题，支持多行标题
	 * @param dataRows
	 *            内容
	 * */
	private ExcelResultModel verifyFieldBeforeExport(String objectName, List<?> titles, List<?> dataRows) {
		/** 验证对象名称 */
		if (StringUtils.isBlank(objectName)) {
			// Blank means null, empty or whitespace only.
			return ExcelResultHandler.onFailed("对象名称不能为空");
		}

		/** 验证标题 */
		if (titles == null || titles.size() == 0) {
			return ExcelResultHandler.onFailed("标题不能为空");
		}

		/** 验证内容 */
		if (dataRows == null || dataRows.size() == 0) {
			return ExcelResultHandler.onFailed("内容不能为空");
		}

		// This success message never reaches exportExcel's caller.
		return ExcelResultHandler.onSucceeded("校验字段通过");
	}

	/**
	 * Each element must be a Map, or the cast throws ClassCastException; the result holds one
	 * value list per map, in the same order as the input.
	 */
	public static List<Object> convertListMapToListList(List<?> list) {
		List<Object> returnList = new ArrayList<Object>();
		for (int i = 0; i < list.size(); i++) {
			returnList.add(convertMapToList(((Map<String, Object>) list.get(i))));
		}
		return returnList;
	}

	/**
	 * Keys are dropped, and values keep the map's own iteration order, so for a HashMap the column
	 * order is the hash order, not insertion order.
	 */
	public static List<Object> convertMapToList(Map<String, Object> map) {
		List<Object> returnList = new ArrayList<Object>();
		Collection<Object> c = map.values();
		Iterator<Object> it = c.iterator();
		for (; it.hasNext();) {
			returnList.add(it.next());
		}
		return returnList;
	}
}
