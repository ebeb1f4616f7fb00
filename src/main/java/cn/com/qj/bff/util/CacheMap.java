package cn.com.qj.bff.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地缓存
 */
public class CacheMap {

	private static final Map<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

	public static Object get(String key) {
		return null == key ? null : CACHE.get(key);
	}

	public static void put(String key, Object value) {
		if (null == key || null == value) {
			return;
		}
		CACHE.put(key, value);
	}
}
