/*
 * Holds one started copy of the program for the whole test JVM. The first call to mockMvc() runs
 * start(). root(), jdbc() and deployPath() all go through mockMvc(), so any of them may be called
 * first. start() copies System.out into PRINTED, which printed() reads, and await() polls for
 * background work.
 */
package com.xc.opal.test;

import com.xc.opal.base.web.BaseContextFilter;
import com.xc.opal.common.listener.CommonConfigListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.filter.CharacterEncodingFilter;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the program once for all tests as web.xml joins it: CommonConfigListener, the root
 * context, the DispatcherServlet context and the filters, against MariaDB. What the program
 * prints is kept for the tests to read.
 */
public final class OpalTestContext {

	/**
	 * Also the lock object: the writer at start() and printed() both synchronize on it, because
	 * the program may print from other threads.
	 */
	private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
	private static MockMvc mockMvc;
	private static WebApplicationContext root;
	private static File deployPath;

	private OpalTestContext() {
	}

	/**
	 * A null mockMvc means the program is not started. If start() throws, it stays null and the
	 * next call runs start() again.
	 */
	public static synchronized MockMvc mockMvc() throws Exception {
		if (mockMvc == null) {
			start();
		}
		return mockMvc;
	}

	public static WebApplicationContext root() throws Exception {
		mockMvc();
		return root;
	}

	public static JdbcTemplate jdbc() throws Exception {
		return root().getBean(JdbcTemplate.class);
	}

	public static File deployPath() throws Exception {
		mockMvc();
		return deployPath;
	}

	public static String printed() {
		synchronized (PRINTED) {
			// The bytes come from a PrintStream built with the default charset, so decoding with
			// the default charset gives back the same text, non-ASCII output included.
			return new String(PRINTED.toByteArray());
		}
	}

	/**
	 * Waits up to ten seconds for work that the program does in the background.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked before each 50 ms sleep, so a condition that is already true
		// returns at once. Exceptions from the condition propagate unchanged.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				// An AssertionError makes JUnit report a failure rather than an error.
				throw new AssertionError("not done in 10 s");
			}
			Thread.sleep(50);
		}
	}

	/**
	 * A multipart/form-data body (boundary XyZ) holding one file.
	 */
	public static byte[] multipartBody(String fileName, byte[] content) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The caller's Content-Type must name boundary=XyZ. The single part is named "file".
		body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		// The closing delimiter is the boundary followed by "--".
		body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		return body.toByteArray();
	}

	private static void start() throws Exception {
		final PrintStream console = System.out;
		// Every byte goes to the original console and into PRINTED; autoflush is on.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				console.write(b);
				synchronized (PRINTED) {
					PRINTED.write(b);
				}
			}
		}, true));
		// A fresh temporary folder serves as the servlet context root, which deployPath() exposes
		// to tests.
		deployPath = Files.createTempDirectory("opal-deploy").toFile();
		MockServletContext servletContext = new MockServletContext("file:" + deployPath.getAbsolutePath(),
				new FileSystemResourceLoader());
		servletContext.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		ServletContextEvent event = new ServletContextEvent(servletContext);
		new CommonConfigListener().contextInitialized(event);
		new ContextLoaderListener().contextInitialized(event);
		// Throws IllegalStateException if the listener registered no root context.
		root = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
		MockServletConfig servletConfig = new MockServletConfig(servletContext, "dispatcher");
		servletConfig.addInitParameter("contextConfigLocation", "classpath:spring-mvc.xml");
		DispatcherServlet dispatcherServlet = new DispatcherServlet();
		// init builds the MVC context as a child of the root context it finds in servletContext.
		dispatcherServlet.init(servletConfig);
		// Filters run in the order given: forced UTF-8 encoding first, then BaseContextFilter.
		mockMvc = MockMvcBuilders.webAppContextSetup(dispatcherServlet.getWebApplicationContext())
				.addFilters(new CharacterEncodingFilter("UTF-8", true), new BaseContextFilter()).build();
	}
}
