/*
 * Tests the message service in two parts. The first stores four messages through sendMessage and
 * checks the unread, email-only and paged queries as messages are marked read and deleted. The
 * second starts an XMPP stub and logs in a listening session for user zhang. It then binds a mock
 * request whose session holds that user and checks that disposeMessage sends a message that
 * reaches the listener.
 */
package com.xc.opal.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xc.opal.base.web.WebBaseUtils;
import com.xc.opal.model.json.GridJson;
import com.xc.opal.model.openfire.MsgModel;
import com.xc.opal.model.openfire.SpMsg;
import com.xc.opal.model.security.SecurityUserDetails;
import com.xc.opal.stubs.XmppServer;
import com.xc.opal.test.OpalTestContext;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

public class OpenfireServiceImplTest {

	/**
	 * Builds a message for app APP_T from admin01 to zhang; only the type and title vary.
	 */
	private static SpMsg message(String type, String title) {
		SpMsg msg = new SpMsg();
		msg.setAppId("APP_T");
		msg.setMsgType(type);
		msg.setMsgTitle(title);
		msg.setMsgContent("content of " + title);
		msg.setSendName("admin01");
		msg.setReceiveName("zhang");
		return msg;
	}

	@Test
	public void messageStoreKeepsReadStateAndType() throws Exception {
		IOpenfireService service = OpalTestContext.root().getBean(IOpenfireService.class);
		JdbcTemplate jdbc = OpalTestContext.jdbc();
		// Clears the table so the totals below count only these four messages.
		jdbc.update("DELETE FROM sp_message");
		service.sendMessage(message("NOTICE", "n1"));
		service.sendMessage(message("NOTICE", "n2"));
		service.sendMessage(message("EMAIL", "m1"));
		SpMsg other = message("NOTICE", "other app");
		other.setAppId("APP_X");
		service.sendMessage(other);

		// Three unread for zhang in APP_T: both notices and the email, but not the APP_X message.
		List<MsgModel> unread = service.getNoreadMessage("zhang", "APP_T");
		assertEquals(3, unread.size());
		assertEquals("zhang", unread.get(0).getReceiveName());
		assertEquals("N", unread.get(0).getIsRead());
		List<MsgModel> mails = service.getNoreadEmail("zhang", "APP_T");
		assertEquals(1, mails.size());
		assertEquals("m1", mails.get(0).getMsgTitle());

		// The arguments are read state, page number, page size and type. The paged query spans
		// both apps, so 4 unread split into 3 on page 1 and 1 on page 2, and NOTICE alone counts
		// 3.
		GridJson page = service.getMessageQueryData("N", "1", "3", null);
		assertEquals(4, page.getTotal());
		assertEquals(3, page.getRows().size());
		assertEquals(1, service.getMessageQueryData("N", "2", "3", null).getRows().size());
		assertEquals(3, service.getMessageQueryData(null, "1", "10", "NOTICE").getTotal());

		// The three ids include the email's, so marking them all read also empties the unread
		// email list.
		String[] ids = new String[3];
		for (int i = 0; i < 3; i++) {
			ids[i] = unread.get(i).getId();
		}
		service.updateGetMessage(ids[0]);
		assertEquals(1, service.getMessageQueryData("Y", "1", "10", null).getTotal());
		service.setMsgState(ids[1] + "," + ids[2]);
		assertTrue(service.getNoreadMessage("zhang", "APP_T").isEmpty());
		assertTrue(service.getNoreadEmail("zhang", "APP_T").isEmpty());
		// Deleting two of the four messages leaves a total of 2.
		service.deleteMessage(ids[0] + "," + ids[1]);
		assertEquals(2, service.getMessageQueryData(null, "1", "10", null).getTotal());
	}

	@Test
	public void disposeMessageReachesTheUsersOtherSession() throws Exception {
		IOpenfireService service = OpalTestContext.root().getBean(IOpenfireService.class);
		XmppServer xmpp = XmppServer.start(new File("target/xmpp-stub"));
		XMPPConnection listener = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "opal.local"));
		try {
			listener.connect();
			// Logs in with the resource listener, so this is a separate session of the same user
			// the service acts as.
			listener.login("zhang", "zhang-pw", "listener");
			BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
			listener.addPacketListener(packet -> bodies.add(String.valueOf(((Message) packet).getBody())),
					new PacketTypeFilter(Message.class));
			SecurityUserDetails user = new SecurityUserDetails();
			user.setUserAccount("zhang");
			user.setUserPassword("zhang-pw");
			MockHttpServletRequest request = new MockHttpServletRequest();
			// The service finds zhang's account and password through the request bound to this
			// thread; unbinding in finally keeps the request from staying attached to the thread.
			request.getSession().setAttribute(WebBaseUtils.SESSION_USER, user);
			WebBaseUtils.bind(request);
			try {
				service.disposeMessage("OPAL_COMMON");
			} finally {
				WebBaseUtils.unbind();
			}
			// poll waits up to ten seconds and returns null on timeout, which fails the
			// comparison; the expected body joins the app id, dispose and Smack with %.
			assertEquals("OPAL_COMMON%dispose%Smack", bodies.poll(10, TimeUnit.SECONDS));
		} finally {
			listener.disconnect();
			xmpp.stop();
		}
	}
}
