/*
 * Builds strings of random digits from one SecureRandom shared by all calls.
 */
package com.xc.opal.base.utils;

import java.security.SecureRandom;

/**
 * Random digit strings, used as file names.
 */
public class RandomSeed {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static String getSeed(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(10) gives one digit from 0 to 9, so length 4 allows 10,000 strings and
			// length 0 gives an empty one.
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
