// Stands in for the laser framework class StringUtils: blank/empty/equality checks on strings, handed on to commons-lang.
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

	public static boolean isBlank(String str) {
		return org.apache.commons.lang.StringUtils.isBlank(str);
	}

	public static boolean isBlank(Object obj) {
		return null == obj || isBlank(obj.toString());
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static boolean isEmpty(String str) {
		return org.apache.commons.lang.StringUtils.isEmpty(str);
	}

	public static boolean equals(String str1, String str2) {
		return org.apache.commons.lang.StringUtils.equals(str1, str2);
	}

	// true when any of the strings is blank (or none is given)
	public static boolean hasBlank(String... strs) {
		if (null == strs || strs.length == 0) {
			return true;
		}
		for (String str : strs) {
			if (isBlank(str)) {
				return true;
			}
		}
		return false;
	}
}
