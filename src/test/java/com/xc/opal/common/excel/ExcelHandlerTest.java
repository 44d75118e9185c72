/*
 * Exports small tables with ExcelHandler.onExport to .xls files and reads them back with the jxl
 * library to check cell contents; getCell takes the column first, then the row. Titles come first,
 * as one row or as several rows when given a list of lists, followed by one row per data item,
 * which may be a list or an ordered map. Other tests check the validation messages for a blank
 * path, empty titles and null rows, and the failures for an unwritable path or a badly shaped row.
 */
package com.xc.opal.common.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

public class ExcelHandlerTest {

	/**
	 * Writes to a fresh temp file, fails the test unless the export reports success, and returns
	 * the first sheet.
	 */
	private static Sheet export(List<?> titles, List<?> rows) throws Exception {
		File file = File.createTempFile("export", ".xls");
		assertTrue(ExcelHandler.onExport(file.getAbsolutePath(), titles, rows).isSuccess());
		return Workbook.getWorkbook(file).getSheet(0);
	}

	@Test
	public void oneTitleRowThenTheData() throws Exception {
		Sheet sheet = export(Arrays.asList("姓名", "年龄"), Arrays.asList(Arrays.asList("张三", 20), Arrays.asList("李四", 21)));
		// One title row plus two data rows gives three rows; the number 21 comes back as the text
		// 21.
		assertEquals(3, sheet.getRows());
		assertEquals("姓名", sheet.getCell(0, 0).getContents());
		assertEquals("年龄", sheet.getCell(1, 0).getContents());
		assertEquals("张三", sheet.getCell(0, 1).getContents());
		assertEquals("21", sheet.getCell(1, 2).getContents());
	}

	@Test
	public void severalTitleRowsThenMapRows() throws Exception {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("name", "王五");
		row.put("age", 30);
		// Two title rows, the first with a blank second cell, push the data down to row index 2;
		// the map's values follow its insertion order.
		Sheet sheet = export(Arrays.asList(Arrays.asList("人员", ""), Arrays.asList("姓名", "年龄")),
				Collections.singletonList(row));
		assertEquals("人员", sheet.getCell(0, 0).getContents());
		assertEquals("姓名", sheet.getCell(0, 1).getContents());
		assertEquals("年龄", sheet.getCell(1, 1).getContents());
		assertEquals("王五", sheet.getCell(0, 2).getContents());
		assertEquals("30", sheet.getCell(1, 2).getContents());
	}

	@Test
	public void blankPathNoTitlesOrNoRowsFail() {
		List<String> titles = Arrays.asList("a");
		List<List<String>> rows = Collections.singletonList(Arrays.asList("1"));
		// A path made only of a space counts as blank.
		ExcelResultModel result = ExcelHandler.onExport(" ", titles, rows);
		assertFalse(result.isSuccess());
		assertEquals("对象名称不能为空", result.getMessage());
		assertEquals("标题不能为空", ExcelHandler.onExport("a.xls", Collections.emptyList(), rows).getMessage());
		assertEquals("内容不能为空", ExcelHandler.onExport("a.xls", titles, null).getMessage());
	}

	@Test
	public void aNullCellIsWrittenEmpty() throws Exception {
		Sheet sheet = export(Arrays.asList("a", "b"), Collections.singletonList(Arrays.asList("1", null)));
		assertEquals("1", sheet.getCell(0, 1).getContents());
		assertEquals("", sheet.getCell(1, 1).getContents());
	}

	@Test
	public void aFileThatCannotBeCreatedOrWrittenFailsTheExportAndIsClosed() throws Exception {
		ExcelResultModel result = ExcelHandler.onExport(new File("no-such-folder", "a.xls").getPath(), Arrays.asList("a"),
				Collections.singletonList(Arrays.asList("1")));
		assertFalse(result.isSuccess());
		assertEquals("创建本地excel文件错误", result.getMessage());

		File file = File.createTempFile("export", ".xls");
		// The second row is a String rather than a list, which fails the export after the file was
		// opened.
		result = ExcelHandler.onExport(file.getAbsolutePath(), Arrays.asList("a"), Arrays.asList(Arrays.asList("1"), "2"));
		assertEquals("导出Excel失败", result.getMessage());
		// Each entry of /proc/self/fd links to a file this process holds open; none may resolve to
		// the export file, which shows the writer was closed despite the failure.
		File[] open = new File("/proc/self/fd").listFiles();
		for (File fd : open) {
			assertFalse(file.getCanonicalPath().equals(fd.getCanonicalPath()));
		}
	}
}
