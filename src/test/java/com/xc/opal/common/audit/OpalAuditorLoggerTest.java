/*
 * Two database tests reached through OpalTestContext. One binds a mock request that carries a
 * session user and a proxy header, logs one audit line, waits for its row and checks each column.
 * The other inserts three rows with far-future times and reads them back two per page through
 * IAuditLogService. Each test finds its rows by their content text and deletes them before and
 * after.
 */
package com.xc.opal.common.audit;

import static org.junit.Assert.assertEquals;

import com.xc.opal.base.web.WebBaseUtils;
import com.xc.opal.common.audit.service.IAuditLogService;
import com.xc.opal.model.security.SecurityUserDetails;
import com.xc.opal.test.OpalTestContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

public class OpalAuditorLoggerTest {

	@Test
	public void logAuditWritesTheRowOfTheRequestAndUser() throws Exception {
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		// Removes rows left by an earlier failed run, so the later wait for exactly one row can
		// succeed.
		jdbc.update("DELETE FROM sp_audit_log WHERE audit_content = 'logged in a request'");
		SecurityUserDetails user = new SecurityUserDetails();
		user.setUserId("u-7");
		user.setUserAccount("zhang");
		user.setUserName("Zhang San");
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute(WebBaseUtils.SESSION_USER, user);
		request.setRemoteAddr("127.0.0.2");
		request.addHeader("X-Forwarded-For", "127.0.0.9, 127.0.0.2");
		request.setServerName("opal.example");
		request.setServerPort(8443);
		// The request must be bound before logging, and it is unbound in finally so the thread
		// keeps no request even when logAudit throws.
		WebBaseUtils.bind(request);
		try {
			OpalAuditorLogger.logAudit("logged in a request");
		} finally {
			WebBaseUtils.unbind();
		}
		String sql = "SELECT * FROM sp_audit_log WHERE audit_content = 'logged in a request'";
		// Polls for the row, so the test does not assume the row exists once logAudit returns.
		OpalTestContext.await(() -> jdbc.queryForList(sql).size() == 1);
		Map<String, Object> row = jdbc.queryForMap(sql);
		assertEquals("DEFAULT", row.get("audit_type"));
		assertEquals("SPLOG", row.get("business_type"));
		assertEquals("u-7", row.get("user_id"));
		assertEquals("zhang", row.get("user_account"));
		assertEquals("Zhang San", row.get("user_name"));
		assertEquals("127.0.0.9", row.get("client_ip"));
		assertEquals("opal.example", row.get("server_name"));
		assertEquals("8443", row.get("server_port"));
		// Expects year and month as one six-digit Integer built with the pattern yyyyMM from the
		// current time.
		assertEquals(Integer.valueOf(new SimpleDateFormat("yyyyMM").format(new Date())), row.get("audit_ym"));
		jdbc.update("DELETE FROM sp_audit_log WHERE audit_content = 'logged in a request'");
	}

	@Test
	public void auditLoggingListPagesNewestFirst() throws Exception {
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		jdbc.update("DELETE FROM sp_audit_log WHERE audit_content LIKE 'page-%'");
		for (int i = 1; i <= 3; i++) {
			// Times in the year 2999 put these rows ahead of any real row, with page-3 the newest.
			jdbc.update("INSERT INTO sp_audit_log (id, audit_content, audit_time) VALUES (UUID(), ?, ?)", "page-" + i,
					"2999-01-0" + i + " 00:00:00");
		}
		IAuditLogService service = OpalTestContext.root().getBean(IAuditLogService.class);
		// Arguments are page then size. With three rows and size 2, page 1 holds page-3 and
		// page-2, and page 2 holds page-1.
		List<AuditLogging> first = service.getAuditLoggingList("1", "2");
		List<AuditLogging> second = service.getAuditLoggingList("2", "2");
		// Cleanup runs before the asserts, so the rows go away even when an assert fails.
		jdbc.update("DELETE FROM sp_audit_log WHERE audit_content LIKE 'page-%'");
		assertEquals(2, first.size());
		assertEquals("page-3", first.get(0).getAuditContent());
		assertEquals("page-2", first.get(1).getAuditContent());
		assertEquals("page-1", second.get(0).getAuditContent());
	}
}
