/*
 * Part of the stand-in for the shop's back-end services (upm module, points): an account's points are kept with
 * their flow; opening an account or changing its points writes a flow line with the change. A member (getMemInfoByMemberID)
 * is answered with the sum of its accounts' points.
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
		if ((module + ".upoints.getMemInfoByMemberID").equals(apiCode)) {
			return memInfo(params, backEnd);
		}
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

	/** 会员积分:memberId 为用户的 userinfoOcode,答该会员(um.userinfo)及其积分账户的积分之和 */
	private Object memInfo(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> user = null;
		for (Map<String, Object> userinfo : backEnd.table("um.userinfo")) {
			if (null != params.get("memberId") && same(params.get("memberId"), userinfo.get("userinfoOcode")) && same(params.get("tenantCode"), userinfo.get("tenantCode"))) {
				user = userinfo;
			}
		}
		if (null == user) {
			throw new Refusal("会员不存在");
		}
		BigDecimal points = BigDecimal.ZERO;
		for (Map<String, Object> upoints : backEnd.table(module + ".upoints")) {
			if (same(user.get("userinfoCode"), upoints.get("memberCode")) && same(user.get("tenantCode"), upoints.get("tenantCode"))) {
				points = points.add(decimal(upoints.get("upointsNum")));
			}
		}
		Map<String, Object> member = new LinkedHashMap<String, Object>();
		member.put("memberId", params.get("memberId"));
		member.put("memberName", user.get("userinfoCompname"));
		member.put("points", points);
		return member;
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
