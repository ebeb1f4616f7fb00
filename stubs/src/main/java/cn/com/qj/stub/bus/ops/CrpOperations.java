/*
 * Part of the stand-in for the shop's back-end services (crp module, credit lines): review and approval of
 * credit applications (an approved one raises the user's credit line), changes of the available credit,
 * the amounts of a user's credit lines, and the lists under the names the exports use.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.map;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

import com.fasterxml.jackson.databind.ObjectMapper;

@Component
public class CrpOperations implements BackEndOperations {

	/** 批复完成 */
	private static final int REPLIED = 7;

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private int lineSeq = 9000;

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("crp.recharge.queryPcCrpRechargePage".equals(apiCode)) {
			return alias("crp.recharge.queryCrpRechargePage", params, backEnd);
		}
		if ("crp.send.queryCrpURechargePageList".equals(apiCode)) {
			return alias("crp.urecharge.queryCrpUrechargePage", params, backEnd);
		}
		if ("crp.recharge.auditCrpRecharge".equals(apiCode)) {
			Map<String, Object> map = map(params.get("map"));
			application(map.get("rechargeId"), backEnd).putAll(pick(map, "dataState", "rechargeUcode", "rechargeUname", "memo"));
			return NO_DATA;
		}
		if ("crp.recharge.replyCrpRecharge".equals(apiCode)) {
			return replyCrpRecharge(map(params.get("crpRechargeDomain")), backEnd);
		}
		if ("crp.urecharge.changeAvailableQuota".equals(apiCode)) {
			return changeAvailableQuota(map(params.get("map")), backEnd);
		}
		if ("crp.urecharge.queryCrpURechargeMoney".equals(apiCode)) {
			return queryCrpURechargeMoney(map(params.get("map")), backEnd);
		}
		return null;
	}

	private Map<String, Object> application(Object rechargeId, HtmlIBaseService backEnd) {
		for (Map<String, Object> application : backEnd.table("crp.crpRecharge")) {
			if (null != rechargeId && same(rechargeId, application.get("rechargeId"))) {
				return application;
			}
		}
		throw new Refusal("申请不存在");
	}

	/** 用户某方式(rechargeMode,空为任一)的授信额度 */
	private Map<String, Object> line(Object userinfoCode, Object rechargeMode, Object tenantCode, HtmlIBaseService backEnd) {
		for (Map<String, Object> line : backEnd.table("crp.crpUrecharge")) {
			if (null != userinfoCode && same(userinfoCode, line.get("userinfoCode")) && same(tenantCode, line.get("tenantCode"))
					&& (null == rechargeMode || same(rechargeMode, line.get("rechargeMode")))) {
				return line;
			}
		}
		return null;
	}

	/**
	 * 批复:申请记下批复人与所给字段,状态默认为批复完成(7);批复完成时申请金额(rechargeMoney)计入用户同方式的授信额度
	 * (总额度与剩余额度,没有则开立)
	 */
	private Object replyCrpRecharge(Map<String, Object> domain, HtmlIBaseService backEnd) {
		Map<String, Object> application = application(domain.get("rechargeId"), backEnd);
		if (same(REPLIED, application.get("dataState"))) {
			throw new Refusal("申请已批复");
		}
		for (Map.Entry<String, Object> field : domain.entrySet()) {
			if (null != field.getValue()) {
				application.put(field.getKey(), field.getValue());
			}
		}
		if (null == domain.get("dataState")) {
			application.put("dataState", REPLIED);
		}
		if (!same(REPLIED, application.get("dataState"))) {
			return NO_DATA;
		}
		Map<String, Object> line = line(application.get("userinfoCode"), application.get("rechargeMode"), application.get("tenantCode"), backEnd);
		if (null == line) {
			line = new LinkedHashMap<String, Object>(pick(application, "userinfoCode", "userinfoName", "rechargeMode", "rechargeType", "tenantCode"));
			line.put("rechargeId", ++lineSeq);
			line.put("rechargeAllmoney", BigDecimal.ZERO);
			line.put("rechargeSmoney", BigDecimal.ZERO);
			line.put("dataState", 0);
			backEnd.table("crp.crpUrecharge").add(line);
		}
		BigDecimal money = decimal(application.get("rechargeMoney"));
		line.put("rechargeAllmoney", decimal(line.get("rechargeAllmoney")).add(money));
		line.put("rechargeSmoney", decimal(line.get("rechargeSmoney")).add(money));
		return String.valueOf(line.get("rechargeId"));
	}

	/**
	 * 变更可用额度:授信额度(rechargeId,或用户 userinfoCode 与方式 rechargeMode)的剩余额度加上 rechargeMoney(负数为占用),
	 * 须在 0 与总额度之间
	 */
	private Object changeAvailableQuota(Map<String, Object> map, HtmlIBaseService backEnd) {
		Map<String, Object> line = null;
		for (Map<String, Object> row : backEnd.table("crp.crpUrecharge")) {
			if (null != map.get("rechargeId") && same(map.get("rechargeId"), row.get("rechargeId"))) {
				line = row;
			}
		}
		line = null != line ? line : line(map.get("userinfoCode"), map.get("rechargeMode"), map.get("tenantCode"), backEnd);
		if (null == line || null == map.get("rechargeMoney")) {
			throw new Refusal(null == line ? "授信额度不存在" : "变更金额为空");
		}
		BigDecimal smoney = decimal(line.get("rechargeSmoney")).add(decimal(map.get("rechargeMoney")));
		if (smoney.signum() < 0 || smoney.compareTo(decimal(line.get("rechargeAllmoney"))) > 0) {
			throw new Refusal("可用额度不足");
		}
		line.put("rechargeSmoney", smoney);
		return NO_DATA;
	}

	/** 用户授信额度的合计(按 rechargeType 或 rechargeMode 所给者筛选);没有则无数据 */
	private Object queryCrpURechargeMoney(Map<String, Object> map, HtmlIBaseService backEnd) {
		Map<String, Object> sum = null;
		for (Map<String, Object> line : backEnd.table("crp.crpUrecharge")) {
			if (!same(map.get("userinfoCode"), line.get("userinfoCode")) || !same(map.get("tenantCode"), line.get("tenantCode"))
					|| (null != map.get("rechargeType") && !same(map.get("rechargeType"), line.get("rechargeType")))
					|| (null != map.get("rechargeMode") && !same(map.get("rechargeMode"), line.get("rechargeMode")))) {
				continue;
			}
			if (null == sum) {
				sum = new LinkedHashMap<String, Object>(pick(line, "userinfoCode", "userinfoName", "rechargeType", "rechargeMode", "tenantCode"));
			}
			for (String key : new String[] { "rechargeAllmoney", "rechargeSmoney", "rechargeUmoney", "rechargeBmoney" }) {
				sum.put(key, decimal(sum.get(key)).add(decimal(line.get(key))));
			}
		}
		return null == sum ? NO_DATA : sum;
	}

	/** 同名操作在通用表上的结果 */
	static Object alias(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		pmap.putAll(params);
		String json = backEnd.sendMesReJson(pmap);
		try {
			return null == json ? NO_DATA : MAPPER.readValue(json, Object.class);
		} catch (java.io.IOException e) {
			return NO_DATA;
		}
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			if (null != from.get(key)) {
				map.put(key, from.get(key));
			}
		}
		return map;
	}
}
