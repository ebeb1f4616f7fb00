/*
 * Static concurrent map storing each value with its put time; get treats entries older than
 * TIMEOUT as absent, and put ignores null keys or values.
 */
package cn.com.qj.bff.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地缓存:一项保留 TIMEOUT 毫秒,过期后取不到(调用方重新查询)
 */
public class CacheMap {

	private static final long TIMEOUT = 3000L;

	private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<String, Object[]>();

	public static Object get(String key) {
		Object[] entry = null == key ? null : CACHE.get(key);
		if (null != entry && System.currentTimeMillis() - (Long) entry[1] > TIMEOUT) {
			// Removes only this stale pair, so a newer value that another thread put meanwhile
			// survives.
			CACHE.remove(key, entry);
			return null;
		}
		return null == entry ? null : entry[0];
	}

	public static void put(String key, Object value) {
		if (null == key || null == value) {
			return;
		}
		CACHE.put(key, new Object[] { value, System.currentTimeMillis() });
	}
}
