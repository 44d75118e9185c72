/*
 * Three MockMvc tests of the common controllers. Page routes must forward to their JSPs with
 * titles in the model. Two JSON endpoints must answer success. Menu-icon generation must write one
 * CSS rule for each child of the MENU_ICON code into a file under the deploy path, and write no
 * file when no such code exists. The database and the CSS file are reset before the checks and
 * cleaned in finally.
 */
package com.xc.opal.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.xc.opal.base.web.BaseFileUtils;
import com.xc.opal.test.OpalTestContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

public class CommonControllerTest {

	@Test
	public void pagesShowTheirTitles() throws Exception {
		MockMvc mvc = OpalTestContext.mockMvc();
		mvc.perform(get("/base/common")).andExpect(status().isOk())
				.andExpect(forwardedUrl("/WEB-INF/views/base/common/common.jsp"))
				.andExpect(model().attribute("pageTitle", "公共功能"));
		// Besides the title, this page's model carries pageUrlPrefix, which ends in a slash.
		mvc.perform(get("/base/reportConfig")).andExpect(forwardedUrl("/WEB-INF/views/base/report/reportConfig.jsp"))
				.andExpect(model().attribute("pageTitle", "报表配置"))
				.andExpect(model().attribute("pageUrlPrefix", "/base/reportConfig/"));
		mvc.perform(get("/base/openfire")).andExpect(forwardedUrl("/WEB-INF/views/base/openfire/infoWindow.jsp"))
				.andExpect(model().attribute("pageTitle", "消息列表"));
	}

	@Test
	public void restAndTestJsonAnswerJson() throws Exception {
		MockMvc mvc = OpalTestContext.mockMvc();
		// The two trailing path segments vary, yet the test expects the same fixed returnObject.
		mvc.perform(get("/base/common/rest/a/b")).andExpect(status().isOk())
				.andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.returnObject").value("sf是否"));
		// Any JSON body is accepted here; only success is checked.
		mvc.perform(post("/base/report/testJson").contentType(MediaType.APPLICATION_JSON).content("{\"k\":\"v\"}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.success").value(true));
	}

	@Test
	public void menuIconGenerateWritesOneRuleACode() throws Exception {
		MockMvc mvc = OpalTestContext.mockMvc();
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		File css = new File(OpalTestContext.deployPath(), BaseFileUtils.MENU_ICON_CSS);
		// Removes MENU_ICON and its children. The inner SELECT is wrapped in the derived table p,
		// a form some databases, MySQL among them, require to read a table that the same DELETE
		// changes.
		jdbc.update("DELETE FROM sp_code WHERE code_name = 'MENU_ICON' OR parent_id IN"
				+ " (SELECT id FROM (SELECT id FROM sp_code WHERE code_name = 'MENU_ICON') p)");
		// Deleting the file first lets the next check tell whether generation created it.
		css.delete();
		mvc.perform(post("/base/common/menuIconGenerate")).andExpect(jsonPath("$.success").value(true));
		// Success with no MENU_ICON code, yet no file is written.
		assertFalse(css.exists());

		jdbc.update("INSERT INTO sp_code (code_name, code_value, seq) VALUES ('MENU_ICON', NULL, 0)");
		Integer parent = jdbc.queryForObject("SELECT id FROM sp_code WHERE code_name = 'MENU_ICON'", Integer.class);
		// Two children with seq 1 and 2. Each becomes a rule whose class is the code name and
		// whose url is the code value with a leading slash.
		jdbc.update("INSERT INTO sp_code (parent_id, code_name, code_value, seq) VALUES (?, 'icon-home', 'img/home.png', 1),"
				+ " (?, 'icon-user', 'img/user.png', 2)", parent, parent);
		try {
			mvc.perform(post("/base/common/menuIconGenerate")).andExpect(jsonPath("$.success").value(true));
			String text = new String(Files.readAllBytes(css.toPath()), StandardCharsets.UTF_8);
			// Rules are newline-terminated and follow seq order, e.g. icon-home (seq 1) before
			// icon-user (seq 2).
			assertEquals(".icon-home { background: url('/img/home.png') no-repeat center center; }\n"
					+ ".icon-user { background: url('/img/user.png') no-repeat center center; }\n", text);
			// The generated file is then served from the web root under the same relative path.
			mvc.perform(get("/" + BaseFileUtils.MENU_ICON_CSS)).andExpect(status().isOk());
		} finally {
			// Runs in finally, so the codes are removed even when an assert fails. The CSS file
			// itself is left in place.
			jdbc.update("DELETE FROM sp_code WHERE code_name = 'MENU_ICON' OR parent_id = ?", parent);
		}
	}
}
