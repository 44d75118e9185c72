/*
 * Both public methods hand off to one writer and differ only in the Content-Disposition type:
 * attachment asks the browser to save, inline to show.
 */
package com.xc.opal.base.utils.file;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes file bytes to a response, as an attachment or to be shown in the browser.
 */
public class FileDownLoad {

	public static void downloadFile(byte[] bytes, HttpServletResponse response, String fileName) throws IOException {
		write(bytes, response, "attachment", fileName);
	}

	public static void openFile(byte[] bytes, HttpServletResponse response, String fileName) throws IOException {
		write(bytes, response, "inline", fileName);
	}

	private static void write(byte[] bytes, HttpServletResponse response, String disposition, String fileName)
			throws IOException {
		// reset drops headers and buffered output set earlier, so only these headers and bytes
		// reach the client; it throws once the response is committed.
		response.reset();
		response.setContentType("application/octet-stream");
		// The name's UTF-8 bytes are reread as ISO-8859-1, so the header carries them byte for
		// byte; a null fileName throws.
		response.setHeader("Content-Disposition",
				disposition + "; filename=" + new String(fileName.getBytes("UTF-8"), "ISO8859-1"));
		response.setContentLength(bytes.length);
		OutputStream out = response.getOutputStream();
		out.write(bytes);
		out.flush();
	}
}
