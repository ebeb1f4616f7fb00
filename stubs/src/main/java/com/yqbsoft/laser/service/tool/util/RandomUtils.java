// Stands in for the laser framework class RandomUtils: random codes, handed on to commons-lang RandomStringUtils.
package com.yqbsoft.laser.service.tool.util;

import org.apache.commons.lang.RandomStringUtils;

public class RandomUtils {

	// type 2: digits only; type 3: letters only; any other type: letters and digits
	public static String generateRandom(int length, int type) {
		if (type == 2) {
			return RandomStringUtils.randomNumeric(length);
		}
		if (type == 3) {
			return RandomStringUtils.randomAlphabetic(length);
		}
		return RandomStringUtils.randomAlphanumeric(length);
	}
}
