// Stands in for the laser framework class ListUtil: null-safe emptiness checks on collections.
package com.yqbsoft.laser.service.tool.util;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

public class ListUtil {

	public static boolean isEmpty(Collection<?> list) {
		return CollectionUtils.isEmpty(list);
	}

	public static boolean isNotEmpty(Collection<?> list) {
		return !isEmpty(list);
	}
}
