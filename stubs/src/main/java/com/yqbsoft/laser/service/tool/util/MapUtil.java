// Stands in for the laser framework class MapUtil: null-safe emptiness checks on maps.
package com.yqbsoft.laser.service.tool.util;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class MapUtil {

	public static boolean isEmpty(Map<?, ?> map) {
		return MapUtils.isEmpty(map);
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}
}
