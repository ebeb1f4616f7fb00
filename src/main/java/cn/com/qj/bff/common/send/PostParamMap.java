/*
 * A HashMap of call parameters that also carries the bus API code, fixed when the map is built.
 * putParam stores values as they are; putParamToJson stores their JSON text.
 */
package cn.com.qj.bff.common.send;

import java.util.HashMap;

import com.yqbsoft.laser.service.tool.util.JsonUtil;

/**
 * 发往服务总线的参数:API编码加参数
 */
public class PostParamMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private final String apiCode;

	public PostParamMap(String apiCode) {
		this.apiCode = apiCode;
	}

	public String getApiCode() {
		return apiCode;
	}

	@SuppressWarnings("unchecked")
	public void putParam(String key, Object value) {
		put((K) key, (V) value);
	}

	@SuppressWarnings("unchecked")
	public void putParamToJson(String key, Object value) {
		// A null value is stored as null, not as JSON text; any other value is serialized with the
		// normal binder.
		put((K) key, (V) (null == value ? null : JsonUtil.buildNormalBinder().toJson(value)));
	}
}
