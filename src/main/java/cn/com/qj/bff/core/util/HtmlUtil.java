/*
 * Turns servlet request parameters into a map and adds paging bounds to it; buildPageMap runs
 * tranMap, then makePage on the result.
 */
package cn.com.qj.bff.core.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * 请求参数的工具:参数转Map、分页
 */
public class HtmlUtil {

	/** 请求参数转Map:一个值的取其值,多个值的以逗号连接 */
	public static Map<String, Object> tranMap(Map<String, String[]> parameterMap) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (null == parameterMap) {
			return map;
		}
		for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
			String[] values = entry.getValue();
			if (null == values || values.length == 0) {
				continue;
			}
			// A key sent twice, e.g. ids=1&ids=2, becomes "1,2"; keys with a null or empty value
			// array are left out.
			map.put(entry.getKey(), values.length == 1 ? values[0] : String.join(",", values));
		}
		return map;
	}

	/** 请求参数加分页 */
	public static Map<String, Object> buildPageMap(HttpServletRequest request) {
		Map<String, Object> map = tranMap(request.getParameterMap());
		makePage(map);
		return map;
	}

	/** page/rows 转 startRow/endRow,默认第1页10行 */
	public static void makePage(Map<String, Object> map) {
		if (null == map) {
			return;
		}
		int page = toInt(map.get("page"), 1);
		int rows = toInt(map.get("rows"), 10);
		map.put("page", page);
		map.put("rows", rows);
		// Example: page=3, rows=20 gives startRow 40 and endRow 60; page and rows are written back
		// as Integers, so a second call yields the same values.
		map.put("startRow", rows * (page - 1));
		map.put("endRow", rows * page);
	}

	private static int toInt(Object value, int def) {
		if (null == value || StringUtils.isBlank(value.toString())) {
			return def;
		}
		try {
			int v = Integer.parseInt(value.toString().trim());
			// Zero, negatives, blank or unparsable text fall back to the default, and surrounding
			// spaces are trimmed first.
			return v > 0 ? v : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
