/*
 * Starts the shared test context and waits for the 80-character line of d characters printed at
 * startup; after a half-second pause, that line must appear exactly once.
 */
package com.xc.opal.common.init;

import static org.junit.Assert.assertEquals;

import com.xc.opal.test.OpalTestContext;

import org.junit.Test;

public class InitManagerTest {

	private static final String LINE = new String(new char[80]).replace('\0', 'd');

	@Test
	public void initTestRunsOnceAtStartup() throws Exception {
		OpalTestContext.mockMvc();
		OpalTestContext.await(() -> OpalTestContext.printed().contains(LINE));
		Thread.sleep(500);
		String printed = OpalTestContext.printed();
		assertEquals(printed.indexOf(LINE), printed.lastIndexOf(LINE));
	}
}
