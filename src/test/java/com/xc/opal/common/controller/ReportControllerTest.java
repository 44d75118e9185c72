/*
 * Runs the report controller against a demo report defined in the database: a three-row data
 * table, a department code list, the report row, four display fields and seven filter definitions.
 * The class-level setup builds all of it once and the teardown removes it, so every test shares
 * the same fixed data and the same report id. Page tests fetch the report page through MockMvc and
 * read the JSON strings the controller puts in the model. Query tests post JSON filter maps to the
 * data endpoint and compare the row names that come back, which the report orders by name.
 */
package com.xc.opal.common.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xc.opal.test.OpalTestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The report "rpt_demo" over the table rpt_test_data.
 */
public class ReportControllerTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Id the database assigned to the demo report; set in defineReport, then compared with the
	 * page model and used as the data endpoint key.
	 */
	private static int reportId;

	@BeforeClass
	public static void defineReport() throws Exception {
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		// Clears anything left by an earlier run that stopped before teardown, so the inserts
		// below do not create duplicate report or code rows.
		dropReport();
		jdbc.execute("CREATE TABLE rpt_test_data (name VARCHAR(20), dept VARCHAR(10), created DATETIME, qty INT,"
				+ " amount DECIMAL(10,2))");
		jdbc.update("INSERT INTO rpt_test_data VALUES ('alice', 'D1', '2024-01-10 08:00:00', 10, 12.50),"
				+ " ('bob', 'D2', '2024-02-20 09:30:00', 20, 99.99), ('carol', 'D1', '2024-03-05 10:00:00', 30, 150.00)");
		// Parent code row; its id is read back and becomes the parent_id of the two department
		// codes, D1 and D2, that the single-choice filter offers.
		jdbc.update("INSERT INTO sp_code (code_name, seq) VALUES ('RPT_DEPT', 0)");
		int parent = jdbc.queryForObject("SELECT id FROM sp_code WHERE code_name = 'RPT_DEPT'", Integer.class);
		jdbc.update("INSERT INTO sp_code (parent_id, code_name, code_value, seq) VALUES (?, 'Dept One', 'D1', 1),"
				+ " (?, 'Dept Two', 'D2', 2)", parent, parent);
		// The query ends in WHERE 1 = 1, a condition that always holds, and the order clause sorts
		// by name, which is why results read alice, bob, carol in every assertion.
		jdbc.update("INSERT INTO p_report (NAME, title, query_sql, order_sql, is_paging) VALUES ('rpt_demo', 'Demo',"
				+ " 'SELECT t.name, t.dept, t.created, t.qty, t.amount FROM rpt_test_data t WHERE 1 = 1', 'ORDER BY t.name', 'Y')");
		reportId = jdbc.queryForObject("SELECT id FROM p_report WHERE NAME = 'rpt_demo'", Integer.class);
		// Display fields: qty is left out, so returned rows carry no qty key and the page model
		// lists four fields; created is formatted with yyyy/MM/dd.
		jdbc.update("INSERT INTO p_report_field (report_id, NAME, field_type, date_format, seq) VALUES"
				+ " (?, 'name', 'Normal', NULL, '1'), (?, 'dept', 'Normal', NULL, '2'), (?, 'created', 'Date', 'yyyy/MM/dd', '3'),"
				+ " (?, 'amount', 'Normal', NULL, '4')", reportId, reportId, reportId, reportId);
		// Date and Number filters are shown as from/to pairs. Dept appears twice: once as a single
		// choice backed by the RPT_DEPT codes, and once as a multi choice whose code name has no
		// rows, so its SQL supplies the choices. Region is hidden with default north, so it lands
		// in queryParameters instead of the shown filter list.
		jdbc.update("INSERT INTO p_report_query_field (report_id, NAME, title, field_type, field_table, single_mul_code_name,"
				+ " single_mul_sql, number_precision, seq, isshow, default_value) VALUES"
				+ " (?, 'name', 'Name', 'Normal', 't', NULL, NULL, NULL, '1', 'Y', NULL),"
				+ " (?, 'dept', 'Dept', 'Single', 't', 'RPT_DEPT', 'SELECT 1, 2', NULL, '2', 'Y', NULL),"
				+ " (?, 'created', 'Created', 'Date', 't', NULL, NULL, NULL, '3', 'Y', NULL),"
				+ " (?, 'qty', 'Qty', 'Number', 't', NULL, NULL, 0, '4', 'Y', NULL),"
				+ " (?, 'amount', 'Amount', 'Number', 't', NULL, NULL, 2, '5', 'Y', NULL),"
				+ " (?, 'dept', 'Depts', 'Mul', 't', 'NO_SUCH_CODE', 'SELECT DISTINCT dept, CONCAT(''Dept '', dept) FROM rpt_test_data ORDER BY dept', NULL, '6', 'Y', NULL),"
				+ " (?, 'region', 'Region', NULL, 't', NULL, NULL, NULL, '7', 'N', 'north')",
				reportId, reportId, reportId, reportId, reportId, reportId, reportId);
	}

	@AfterClass
	public static void dropReport() throws Exception {
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		jdbc.execute("DROP TABLE IF EXISTS rpt_test_data");
		// Field rows are deleted before the report row because they are found through the report's
		// id, looked up by name.
		jdbc.update("DELETE FROM p_report_field WHERE report_id IN (SELECT id FROM p_report WHERE NAME = 'rpt_demo')");
		jdbc.update("DELETE FROM p_report_query_field WHERE report_id IN (SELECT id FROM p_report WHERE NAME = 'rpt_demo')");
		jdbc.update("DELETE FROM p_report WHERE NAME = 'rpt_demo'");
		// Removes the parent code and its children in one statement; the inner SELECT is wrapped
		// in a derived table so parent ids are read as a separate result rather than straight from
		// the table being deleted from.
		jdbc.update("DELETE FROM sp_code WHERE code_name = 'RPT_DEPT' OR parent_id IN"
				+ " (SELECT id FROM (SELECT id FROM sp_code WHERE code_name = 'RPT_DEPT') p)");
	}

	/**
	 * Opens the report page by name with the given query string, checks that it forwards to the
	 * report JSP, and returns the model map.
	 */
	private static Map<String, Object> page(String query) throws Exception {
		MockMvc mvc = OpalTestContext.mockMvc();
		return mvc.perform(get("/base/report/rpt_demo" + query)).andExpect(forwardedUrl("/WEB-INF/views/base/report/report.jsp"))
				.andReturn().getModelAndView().getModel();
	}

	/**
	 * Posts a JSON filter map to the data endpoint; reportKey is an Object so both the real id and
	 * an unknown number can be sent.
	 */
	private static ResultActions query(Object reportKey, String filters) throws Exception {
		return OpalTestContext.mockMvc().perform(post("/base/report/getReportQueryData/" + reportKey)
				.contentType(MediaType.APPLICATION_JSON).content(filters));
	}

	/**
	 * Reads returnObject from the JSON reply and joins each row's name into a list string, such as
	 * [alice, carol], so a filter's effect fits in one assertion.
	 */
	private static String names(ResultActions result) throws Exception {
		JsonNode rows = JSON.readTree(result.andReturn().getResponse().getContentAsString()).get("returnObject");
		List<String> names = new ArrayList<String>();
		rows.forEach(row -> names.add(row.get("name").asText()));
		return names.toString();
	}

	@Test
	public void reportPageCarriesTheReportAndItsFilters() throws Exception {
		Map<String, Object> model = page("?isAutoSearch=Y");
		assertEquals(reportId, model.get("reportId"));
		assertEquals("Y", model.get("isAutoSearch"));
		assertEquals("报表", model.get("pageTitle"));
		assertEquals("rpt_demo", JSON.readTree((String) model.get("reportInfo")).get("name").asText());
		assertEquals(4, JSON.readTree((String) model.get("reportFieldInfo")).size());
		List<String> filters = new ArrayList<String>();
		JSON.readTree((String) model.get("reportQueryFieldInfo")).forEach(f -> filters.add(f.get("nameQF").asText()));
		// Seven filter rows give nine shown filters: created, qty and amount each add a second
		// entry ending in _toDate or _toNumber, the second dept is the multi choice, and the
		// hidden region is left out.
		assertEquals("[name, dept, created, created_toDate, qty, qty_toNumber, amount, amount_toNumber, dept]",
				filters.toString());
	}

	@Test
	public void shownFiltersAreSplitAndGetTheirChoices() throws Exception {
		JsonNode filters = JSON.readTree((String) page("").get("reportQueryFieldInfo"));
		// Indexes follow the list checked in the previous test: 2 and 3 are the created pair, 4
		// and 5 the qty pair, 1 the single dept and 8 the multi dept. The lower bound keeps its
		// title plus a suffix, and the upper bound gets a fixed label.
		assertEquals("Created 从", filters.get(2).get("titleQF").asText());
		assertEquals("至  ", filters.get(3).get("titleQF").asText());
		assertEquals("Qty 从", filters.get(4).get("titleQF").asText());
		assertEquals("至  ", filters.get(5).get("titleQF").asText());
		// codes first: the child codes of RPT_DEPT, not the SQL
		assertEquals("[{\"id\":\"D1\",\"text\":\"Dept One\"},{\"id\":\"D2\",\"text\":\"Dept Two\"}]",
				filters.get(1).get("codeDataS").toString());
		// no such code: the SQL's rows, first column the id, second the text
		assertEquals("[{\"id\":\"D1\",\"text\":\"Dept D1\"},{\"id\":\"D2\",\"text\":\"Dept D2\"}]",
				filters.get(8).get("codeDataS").toString());
	}

	@Test
	public void hiddenFiltersTakeTheirDefaultUnlessQueryParametersNameThem() throws Exception {
		// With no query string the hidden filter takes its default value.
		assertEquals("[{value=north, key=region}]", page("").get("queryParameters").toString());
		// Only REGION:south changes the value. The name matches regardless of case, and the output
		// keeps the filter's own lowercase name. other:x names no hidden filter, and a bare region
		// with no value leaves south in place.
		assertEquals("[{value=south, key=region}]",
				page("?queryParameters=other:x,REGION:south,region").get("queryParameters").toString());
	}

	@Test
	public void unknownReportAndMissingFlagGiveNullValues() throws Exception {
		// An unknown report name still renders a model; its five report keys hold the string null,
		// while queryParameters is absent.
		Map<String, Object> model = OpalTestContext.mockMvc().perform(get("/base/report/no_such_report")).andReturn()
				.getModelAndView().getModel();
		for (String key : new String[] { "reportId", "reportInfo", "reportFieldInfo", "reportQueryFieldInfo", "isAutoSearch" }) {
			assertEquals(key, "null", model.get(key));
		}
		assertEquals(null, model.get("queryParameters"));
	}

	@Test
	public void queryDataReturnsRowsByFieldNameInOrder() throws Exception {
		// An empty filter map returns all three rows; created is formatted per its date format,
		// and amount keeps two decimals as text.
		query(reportId, "{}").andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.returnObject.length()").value(3))
				.andExpect(jsonPath("$.returnObject[0].name").value("alice"))
				.andExpect(jsonPath("$.returnObject[0].created").value("2024/01/10"))
				.andExpect(jsonPath("$.returnObject[0].amount").value("12.50"))
				.andExpect(jsonPath("$.returnObject[0].qty").doesNotExist());
	}

	@Test
	public void eachFilterTypeNarrowsTheRows() throws Exception {
		// Name matches by substring: only carol contains aro.
		assertEquals("[carol]", names(query(reportId, "{\"name\":\"aro\"}")));
		assertEquals("[alice, carol]", names(query(reportId, "{\"dept\":\"D1\"}")));
		// A date lower bound alone keeps bob and carol; the _toDate upper bound alone keeps alice
		// and bob.
		assertEquals("[bob, carol]", names(query(reportId, "{\"created\":\"2024-02-01\"}")));
		assertEquals("[alice, bob]", names(query(reportId, "{\"created_toDate\":\"2024-03-01\"}")));
		// With both qty bounds set, only bob's 20 lies between 15 and 25.
		assertEquals("[bob]", names(query(reportId, "{\"qty\":\"15\",\"qty_toNumber\":\"25\"}")));
		// An amount lower bound of 12.51 drops alice's 12.50. The upper bound of 99.99 keeps bob's
		// 99.99, so that bound is inclusive.
		assertEquals("[bob, carol]", names(query(reportId, "{\"amount\":\"12.51\"}")));
		assertEquals("[alice, bob]", names(query(reportId, "{\"amount_toNumber\":\"99.99\"}")));
		// Filters combine: dept D1 gives alice and carol, and a qty lower bound of 20 then drops
		// alice's 10.
		assertEquals("[carol]", names(query(reportId, "{\"dept\":\"D1\",\"qty\":\"20\"}")));
		// The multi choice sends all its choices in dept_allData plus one key per ticked value;
		// ticking only D2 gives bob, and ticking both gives every row.
		assertEquals("[bob]", names(query(reportId, "{\"dept_allData\":\"D1,D2\",\"dept_D2\":[\"D2\"]}")));
		assertEquals("[alice, bob, carol]",
				names(query(reportId, "{\"dept_allData\":\"D1,D2\",\"dept_D1\":[\"D1\"],\"dept_D2\":[\"D2\"]}")));
	}

	@Test
	public void badNumberFailsAndUnknownReportIsEmpty() throws Exception {
		// A non-number for a Number filter fails the whole query with the fixed error message
		// instead of ignoring that filter.
		query(reportId, "{\"qty\":\"many\"}").andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.error").value("查询数据失败!"));
		// An id with no report row is not an error: the reply is success with an empty list.
		query(987654, "{\"name\":\"a\"}").andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.returnObject.length()").value(0));
	}
}
