/*
 * Tests TemplateExcepComponent against a "people" template that this class writes once before all
 * tests and removes after them. One test downloads the header and checks the file name, the
 * fallback name when file_name is null, and the null result for an unknown template. The other
 * fills the template's sheet with three rows, posts it as a multipart upload, and checks which
 * Person beans come back and how their text and numeric cells were converted.
 */
package com.xc.opal.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xc.opal.test.OpalTestContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The template "people": name (primary), birthday (Date) and count (Number) of Person.
 */
public class TemplateExcepComponentTest {

	/**
	 * Public and static, so it can be created from the class name stored as bean_name without an
	 * outer instance; its getters and setters match the bean_field values.
	 */
	public static class Person {
		private String name;
		private Date birthday;
		private Integer count;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Date getBirthday() {
			return birthday;
		}

		public void setBirthday(Date birthday) {
			this.birthday = birthday;
		}

		public Integer getCount() {
			return count;
		}

		public void setCount(Integer count) {
			this.count = count;
		}
	}

	private static TemplateExcepComponent component;

	@BeforeClass
	public static void defineTemplate() throws Exception {
		component = OpalTestContext.root().getBean(TemplateExcepComponent.class);
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		// Clears any leftover template first, so the later lookup by NAME finds exactly one id.
		dropTemplate();
		jdbc.update("INSERT INTO p_template_excel (NAME, title, bean_name, file_name) VALUES ('people', 'People', ?, 'people.xls')",
				Person.class.getName());
		int id = jdbc.queryForObject("SELECT id FROM p_template_excel WHERE NAME = 'people'", Integer.class);
		// Cells are inserted with seq 3, 1, 2, so the header test can only pass if the component
		// orders columns by seq rather than by insertion.
		jdbc.update("INSERT INTO p_template_excel_cell (template_cell_id, title, seq, data_type, data_formart, bean_field,"
				+ " is_primary_field) VALUES (?, '次数', 3, 'Number', 'java.lang.Integer', 'count', 'N'),"
				+ " (?, '姓名', 1, 'Normal', NULL, 'name', 'Y'), (?, '生日', 2, 'Date', 'yyyy-MM-dd', 'birthday', 'N')", id, id, id);
	}

	@AfterClass
	public static void dropTemplate() throws Exception {
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		// Cells go first, because their subquery needs the template row that the next statement
		// deletes.
		jdbc.update("DELETE FROM p_template_excel_cell WHERE template_cell_id IN (SELECT id FROM p_template_excel WHERE NAME = 'people')");
		jdbc.update("DELETE FROM p_template_excel WHERE NAME = 'people'");
	}

	@Test
	public void templateDownloadHasTheHeaderInSeqOrder() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		component.downloadExcelTemplate(response, "people");
		assertEquals("attachment; filename=people.xls", response.getHeader("Content-disposition"));
		// The sheet is found by the template title "People", and the header sits in row 0.
		HSSFRow header = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("People").getRow(0);
		assertEquals("姓名", header.getCell(0).getStringCellValue());
		assertEquals("生日", header.getCell(1).getStringCellValue());
		assertEquals("次数", header.getCell(2).getStringCellValue());

		// With file_name null, the download name falls back to template.xls. The value is restored
		// before asserting, so a failed assert does not leave it null for the other test.
		OpalTestContext.jdbc().update("UPDATE p_template_excel SET file_name = NULL WHERE NAME = 'people'");
		response = new MockHttpServletResponse();
		component.downloadExcelTemplate(response, "people");
		OpalTestContext.jdbc().update("UPDATE p_template_excel SET file_name = 'people.xls' WHERE NAME = 'people'");
		assertEquals("attachment; filename=template.xls", response.getHeader("Content-disposition"));
		assertNull(component.getExcelTemplate("no_such_template"));
	}

	@Test
	public void uploadedSheetBecomesBeansWithoutRowsMissingThePrimaryField() throws Exception {
		HSSFWorkbook workbook = component.getExcelTemplate("people");
		HSSFSheet sheet = workbook.getSheetAt(0);
		// Row one is complete, row two lacks the primary name, and row three lacks only the
		// birthday.
		String[][] rows = { { "Ann", "2001-02-03", "5" }, { null, "2002-03-04", "6" }, { "Bob", null, "7" } };
		for (int i = 0; i < rows.length; i++) {
			HSSFRow row = sheet.createRow(i + 1);
			for (int j = 0; j < 3; j++) {
				// Bob's count goes in as the numeric cell 7.0, while the others go in as text, so
				// both cell kinds are checked against the Integer conversion.
				if (i == 2 && j == 2) {
					row.createCell(j).setCellValue(Double.parseDouble(rows[i][j]));
				} else if (rows[i][j] != null) {
					row.createCell(j).setCellValue(rows[i][j]);
				}
			}
		}
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		workbook.write(xls);
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/upload");
		request.setContentType("multipart/form-data; boundary=XyZ");
		request.setContent(OpalTestContext.multipartBody("people.xls", xls.toByteArray()));

		List<?> people = component.getUploadModels(request, new MockHttpServletResponse(), "people");
		// Two beans: the row without a name is dropped because name is the "Y" field, while Bob
		// stays even without a birthday, which is an "N" field.
		assertEquals(2, people.size());
		Person ann = (Person) people.get(0);
		assertEquals("Ann", ann.getName());
		// The text "2001-02-03" is parsed with the template's yyyy-MM-dd pattern, so formatting it
		// back gives the same string.
		assertEquals("2001-02-03", new SimpleDateFormat("yyyy-MM-dd").format(ann.getBirthday()));
		// Text "5" becomes Integer 5, following the java.lang.Integer class stored in
		// data_formart.
		assertEquals(Integer.valueOf(5), ann.getCount());
		Person bob = (Person) people.get(1);
		assertEquals("Bob", bob.getName());
		assertNull(bob.getBirthday());
		assertEquals(Integer.valueOf(7), bob.getCount());
	}
}
