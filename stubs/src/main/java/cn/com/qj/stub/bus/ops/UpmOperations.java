/*
 * Part of the stand-in for the shop's back-end services (upm module, points): an account's points are kept with
 * their flow; opening an account or changing its points writes a flow line with the change.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class UpmOperations implements BackEndOperations {

	private static final String[] COPIED = { "memberCode", "memberName", "memberMcode", "channelCode", "tenantCode" };

	private final String module;

	public UpmOperations() {
		this("upm");
	}

	protected UpmOperations(String module) {
		this.module = module;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		String domainKey = module + "UpointsDomain";
		if (!(params.get(domainKey) instanceof Map)) {
			return null;
		}
		Map<String, Object> upoints = new LinkedHashMap<String, Object>((Map<String, Object>) params.get(domainKey));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if ((module + ".upoints.saveUpoints").equals(apiCode)) {
			upoints.put("gmtCreate", now);
			upoints.put("gmtModified", now);
			Object code = SgOperations.forward(module + ".upoints.addUpoints", domainKey, upoints, backEnd);
			flow(upoints, decimal(upoints.get("upointsNum")), "开户", backEnd);
			return code;
		}
		if ((module + ".upoints.updateUpoints").equals(apiCode)) {
			Map<String, Object> old = find(backEnd, upoints.get("upointsId"));
			BigDecimal before = null == old ? BigDecimal.ZERO : decimal(old.get("upointsNum"));
			upoints.put("gmtModified", now);
			Object answer = SgOperations.forward(module + ".upoints.updateUpointsById", domainKey, upoints, backEnd);
			Map<String, Object> record = find(backEnd, upoints.get("upointsId"));
			if (null != upoints.get("upointsNum") && null != record && decimal(upoints.get("upointsNum")).compareTo(before) != 0) {
				flow(record, decimal(upoints.get("upointsNum")).subtract(before), "调整", backEnd);
			}
			return answer;
		}
		return null;
	}

	/** 积分流水:变动数,增加为类型 0,减少为 1 */
	private void flow(Map<String, Object> upoints, BigDecimal change, String memo, HtmlIBaseService backEnd) {
		Map<String, Object> flow = new LinkedHashMap<String, Object>();
		for (String key : COPIED) {
			flow.put(key, upoints.get(key));
		}
		flow.put("upointsListNum", change);
		flow.put("upointsType", change.signum() < 0 ? "1" : "0");
		flow.put("memo", memo);
		flow.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		SgOperations.forward(module + ".upoints.saveUpointsList", module + "UpointsListDomain", flow, backEnd);
	}

	private Map<String, Object> find(HtmlIBaseService backEnd, Object upointsId) {
		for (Map<String, Object> record : backEnd.table(module + ".upoints")) {
			if (null != upointsId && same(upointsId, record.get("upointsId"))) {
				return record;
			}
		}
		return null;
	}
}
