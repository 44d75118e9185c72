package com.xc.opal.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream and byte array conversions.
 */
public class InputStreamUtil {

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] getBytes(InputStream in) throws IOException {
		// try-with-resources closes the caller's stream even when a read fails.
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// read gives -1 only at end of stream; n may be less than the buffer, so only n bytes
			// are copied.
			while ((n = input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	public static InputStream bytesToInputStream(byte[] bytes) {
		return new ByteArrayInputStream(bytes);
	}
}
