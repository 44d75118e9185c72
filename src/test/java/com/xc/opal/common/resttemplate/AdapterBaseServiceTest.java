/*
 * Exercises the REST adapter against a local ISC stub that records each request and its reply.
 * Before each test the application context is started, then the stub; after each test the stub is
 * stopped. The tests cover re-authentication when a call is refused with the app-auth failure
 * message, passing other failure messages up as exceptions, and giving up after a single retry.
 * They also cover the code and value checks of GeneralResultHelper.
 */
package com.xc.opal.common.resttemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.xc.opal.common.resttemplate.exception.RestServiceRuntimeException;
import com.xc.opal.common.result.helper.GeneralResultHelper;
import com.xc.opal.common.result.model.GeneralResultModel;
import com.xc.opal.interfaces.factory.OpalInterfacesFactory;
import com.xc.opal.stubs.IscServer;
import com.xc.opal.test.OpalTestContext;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdapterBaseServiceTest {

	private IscServer isc;

	@Before
	public void startServer() throws Exception {
		OpalTestContext.mockMvc();
		isc = IscServer.start();
	}

	@After
	public void stopServer() {
		isc.stop();
	}

	@Test
	public void init2PrintsTheOrgTreeAfterAuthenticating() throws Exception {
		// The first org call is refused, the adapter authenticates and repeats it, then fetches
		// the children of org 1; the printed names show the tree reached the output.
		OpalTestContext.mockMvc().perform(get("/base/common/init2"));
		assertTrue(OpalTestContext.printed().contains("总部\n华东分部\n华南分部\n"));
		assertEquals(Arrays.asList("GET /rest/org/root/OPAL_COMMON -> _OPAL_APP_AUTH_FAIL",
				"POST /rest/appAuth/OPAL_COMMON -> authenticated", "GET /rest/org/root/OPAL_COMMON -> null",
				"GET /rest/org/childs/OPAL_COMMON/1 -> null"), isc.requests());
	}

	@Test
	public void otherFailureMessagesAreThrown() {
		try {
			// A failure message other than the auth one is thrown at once, followed by ;null.
			OpalInterfacesFactory.instance().getIOrgUnitService().getBaseOrgChilds("999");
			fail();
		} catch (RestServiceRuntimeException e) {
			assertEquals("no such org: 999;null", e.getMessage());
		}
	}

	@Test
	public void aServerThatKeepsRefusingAfterAuthenticationIsAskedOnceMore() throws Exception {
		// The stub must release its port before this replacement server can bind to the same one.
		isc.stop();
		List<String> paths = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", IscServer.PORT), 0);
		// Accepts every appAuth request but refuses all others, so a retry after authenticating is
		// refused again.
		server.createContext("/rest/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			boolean auth = exchange.getRequestURI().getPath().startsWith("/rest/appAuth/");
			byte[] body = ("{\"success\":" + auth + ",\"message\":\"" + (auth ? "ok" : "_OPAL_APP_AUTH_FAIL") + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			OpalInterfacesFactory.instance().getIOrgUnitService().getRootBaseOrg();
			fail();
		} catch (RestServiceRuntimeException e) {
			assertEquals("_OPAL_APP_AUTH_FAIL;null", e.getMessage());
			// Exactly one authentication and one repeat are made before the exception, so the
			// adapter does not loop.
			assertEquals(Arrays.asList("/rest/org/root/OPAL_COMMON", "/rest/appAuth/OPAL_COMMON", "/rest/org/root/OPAL_COMMON"), paths);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void generalResultSucceedsOnCodeZeroWithAValue() {
		// Success needs code 0, and isSuccessAndNotNull also needs a value; a null result counts
		// as failure.
		GeneralResultHelper helper = new GeneralResultHelper();
		GeneralResultModel<String> result = new GeneralResultModel<String>();
		result.setCode("0");
		assertTrue(helper.isSuccess(result));
		assertFalse(helper.isSuccessAndNotNull(result));
		result.setValue("v");
		assertTrue(helper.isSuccessAndNotNull(result));
		result.setCode("1");
		assertFalse(helper.isSuccess(result));
		assertFalse(helper.isSuccessAndNotNull(result));
		assertFalse(helper.isSuccessAndNotNull(null));
	}
}
