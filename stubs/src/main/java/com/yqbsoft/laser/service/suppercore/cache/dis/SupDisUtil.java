// Stands in for the laser framework class SupDisUtil: the distributed cache, here an in-memory store key -> field -> JSON string
// (plus key -> value for set/getRemot/getListJson), seeded at class load from the JSON file named by qj.cache.seed.
package com.yqbsoft.laser.service.suppercore.cache.dis;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.core.io.ClassPathResource;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

public class SupDisUtil {

	// system property, or key in the settings qj.properties, naming the seed file
	private static final String SEED_SETTING = "qj.cache.seed";

	private static final Logger LOGGER = Logger.getLogger(SupDisUtil.class.getName());
	private static final ConcurrentMap<String, ConcurrentMap<String, String>> MAPS = new ConcurrentHashMap<String, ConcurrentMap<String, String>>();
	private static final ConcurrentMap<String, String> VALUES = new ConcurrentHashMap<String, String>();

	static {
		seed();
	}

	// the text kept under key and field, null when none
	public static String getMap(String key, String field) {
		if (null == key || null == field) {
			return null;
		}
		Map<String, String> map = MAPS.get(key);
		return null == map ? null : map.get(field);
	}

	// the JSON kept under key and field, read as one object of the class
	public static <T> T getMapJson(String key, String field, Class<T> clazz) {
		return JsonUtil.buildNormalBinder().getJsonToObject(getMap(key, field), clazz);
	}

	// the JSON kept under key and field, read as a list of the class
	public static <T> List<T> getMapListJson(String key, String field, Class<T> clazz) {
		return JsonUtil.buildNormalBinder().getJsonToList(getMap(key, field), clazz);
	}

	// the JSON kept under key (by set), read as a list of the class
	public static <T> List<T> getListJson(String key, Class<T> clazz) {
		return JsonUtil.buildNormalBinder().getJsonToList(getRemot(key), clazz);
	}

	// the value kept under key by set, null when none
	public static String getRemot(String key) {
		return null == key ? null : VALUES.get(key);
	}

	// keeps the value under key (a null value removes it)
	public static void set(String key, String value) {
		if (null == key) {
			return;
		}
		if (null == value) {
			VALUES.remove(key);
		} else {
			VALUES.put(key, value);
		}
	}

	// keeps the value under key and field
	public static void setMapVer(String key, String field, String value) {
		setMap(key, field, value);
	}

	// keeps the value under key and field (a null value removes it); for seeding and tests
	public static void setMap(String key, String field, String value) {
		if (null == key || null == field) {
			return;
		}
		if (null == value) {
			Map<String, String> map = MAPS.get(key);
			if (null != map) {
				map.remove(field);
			}
			return;
		}
		ConcurrentMap<String, String> map = MAPS.get(key);
		if (null == map) {
			MAPS.putIfAbsent(key, new ConcurrentHashMap<String, String>());
			map = MAPS.get(key);
		}
		map.put(field, value);
	}

	// empties the cache
	public static void clear() {
		MAPS.clear();
		VALUES.clear();
	}

	// reads {"key":{"field":"json string" or json value}}; a key whose value is not an object is kept as by set (at class load; tests call it again after clear)
	public static void seed() {
		String path = System.getProperty(SEED_SETTING);
		if (StringUtils.isBlank(path)) {
			path = findSetting();
		}
		if (StringUtils.isBlank(path)) {
			return;
		}
		try (InputStream in = open(path.trim())) {
			JsonNode root = new ObjectMapper().readTree(in);
			Iterator<Map.Entry<String, JsonNode>> keys = root.fields();
			while (keys.hasNext()) {
				Map.Entry<String, JsonNode> key = keys.next();
				if (!key.getValue().isObject()) {
					set(key.getKey(), text(key.getValue()));
					continue;
				}
				Iterator<Map.Entry<String, JsonNode>> fields = key.getValue().fields();
				while (fields.hasNext()) {
					Map.Entry<String, JsonNode> field = fields.next();
					setMap(key.getKey(), field.getKey(), text(field.getValue()));
				}
			}
			LOGGER.info("cache seeded from " + path);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "cache seed " + path + " not read", e);
		}
	}

	private static String text(JsonNode node) {
		if (null == node || node.isNull()) {
			return null;
		}
		return node.isTextual() ? node.asText() : node.toString();
	}

	private static InputStream open(String path) throws Exception {
		String name = path.startsWith("classpath:") ? path.substring("classpath:".length()) : path;
		File file = new File(name);
		if (!path.startsWith("classpath:") && file.isFile()) {
			return new FileInputStream(file);
		}
		return new ClassPathResource(name).getInputStream();
	}

	private static String findSetting() {
		Properties properties = new Properties();
		try (InputStream in = new ClassPathResource("qj.properties").getInputStream()) {
			properties.load(in);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "settings not read", e);
		}
		return properties.getProperty(SEED_SETTING);
	}
}
