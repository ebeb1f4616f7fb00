// Stands in for the laser framework class DisUtil: the service bus's view of the distributed cache; hands on to SupDisUtil's in-memory store.
package com.yqbsoft.laser.service.esb.core.cache.dis;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class DisUtil {

	// the JSON kept under key and field, read as one object of the class
	public static <T> T getMapJson(String key, String field, Class<T> clazz) {
		return SupDisUtil.getMapJson(key, field, clazz);
	}

	// the text kept under key and field, null when none
	public static String getRemotMap(String key, String field) {
		return SupDisUtil.getMap(key, field);
	}
}
