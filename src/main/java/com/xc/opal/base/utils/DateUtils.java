package com.xc.opal.base.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date parsing and formatting.
 */
public class DateUtils {

	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static Date strToDate(String text, String pattern) throws ParseException {
		// A new formatter per call, since SimpleDateFormat is not thread-safe. Parsing is lenient,
		// so an out-of-range month rolls over.
		return new SimpleDateFormat(pattern).parse(text);
	}

	/**
	 * The timestamp in the pattern ("yyyy-MM-dd HH:mm:ss" when null); null for a null timestamp.
	 */
	public static String timestampToStr(Timestamp timestamp, String pattern) {
		if (timestamp == null) {
			return null;
		}
		return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern).format(timestamp);
	}

	/**
	 * Today as "yyyy-MM-dd", safe in a path.
	 */
	public static String getNowDate() {
		// Uses the JVM's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
