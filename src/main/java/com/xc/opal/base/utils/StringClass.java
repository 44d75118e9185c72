package com.xc.opal.base.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Path and string helpers.
 */
public class StringClass {

	/**
	 * The path with "/" as its separator and one "/" between parts: "a//b\\c" gives "a/b/c".
	 */
	public static String getFormatPath(String path) {
		// Backslashes become slashes first, so a backslash next to a slash also collapses to one
		// "/".
		return path.replace('\\', '/').replaceAll("/{2,}", "/");
	}

	/**
	 * The string trimmed, "" for null.
	 */
	public static String getString(String s) {
		return s == null ? "" : s.trim();
	}

	/**
	 * The non-empty parts of s between the separators.
	 */
	public static List<String> getInterString(String separator, String s) {
		List<String> parts = new ArrayList<String>();
		if (s != null) {
			// The separator is quoted, so "." or "|" split literally, not as a regex; doubled
			// separators give empty parts, which are dropped.
			for (String part : s.split(java.util.regex.Pattern.quote(separator))) {
				if (!part.isEmpty()) {
					parts.add(part);
				}
			}
		}
		return parts;
	}
}
