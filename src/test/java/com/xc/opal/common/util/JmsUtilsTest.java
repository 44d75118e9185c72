/*
 * Checks two JMS paths end to end against the program started by OpalTestContext. The first sends
 * one message and expects its printed line. The second sends a batch audit-log message and expects
 * it to end up as a row in sp_audit_log. Both poll through OpalTestContext.await, since delivery
 * happens in the background.
 */
package com.xc.opal.common.util;

import static org.junit.Assert.assertEquals;

import com.xc.opal.common.CommonConstants;
import com.xc.opal.common.audit.AuditLogging;
import com.xc.opal.model.jms.JmsMessageModel;
import com.xc.opal.test.OpalTestContext;

import java.util.Collections;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class JmsUtilsTest {

	@Test
	public void messageReachesTheListenerOfItsCodeStamped() throws Exception {
		// Called only to start the program, so that its listeners are running and System.out is
		// captured before anything is sent.
		OpalTestContext.mockMvc();
		JmsUtils.sendSingle(new JmsMessageModel("JMS_001", "test", "payload-1"));
		// appId OPAL_COMMON and appNode node1 are never set by the test, so the expected line
		// shows that the running program fills them in.
		OpalTestContext.await(() -> OpalTestContext.printed().contains(
				"Jms收到!=JmsMessageModel[msgCode=JMS_001, title=test, appId=OPAL_COMMON, appNode=node1, msgData=payload-1]"));
	}

	@Test
	public void auditLogMessageLeavesItsRow() throws Exception {
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		// Rows left from an earlier run are removed first; otherwise the count could exceed 1 and
		// the exact match at the await would never hold.
		jdbc.update("DELETE FROM sp_audit_log WHERE audit_content = 'sent over jms'");
		AuditLogging log = new AuditLogging();
		log.setAuditType("WEB");
		log.setBusinessType("SPLOG");
		log.setAuditContent("sent over jms");
		log.setUserAccount("jms-user");
		JmsUtils.sendBatch(Collections.singletonList(
				new JmsMessageModel(CommonConstants.JMS_OPAL_AUDITLOG, "audit", log)));
		String sql = "SELECT COUNT(*) FROM sp_audit_log WHERE audit_content = 'sent over jms' AND user_account = 'jms-user'";
		OpalTestContext.await(() -> jdbc.queryForObject(sql, Integer.class) == 1);
		// Cleanup, followed by a check that the row is really gone.
		jdbc.update("DELETE FROM sp_audit_log WHERE audit_content = 'sent over jms'");
		assertEquals(0, (int) jdbc.queryForObject(sql, Integer.class));
	}
}
