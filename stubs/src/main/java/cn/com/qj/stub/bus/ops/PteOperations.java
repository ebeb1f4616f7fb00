/*
 * Part of the stand-in for the shop's back-end services (pte module, the payment engine; not rebuilt):
 * the platform's payment channels and the payment methods given to a slip. A slip is never reported paid.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.map;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

/**
 * Answers two payment API codes and gives null for any other. The channel query returns the
 * pte.ptfchannel rows that belong to the asked tenant, have dataState 0, and match the direction
 * and terminal through anyOf. The participant call looks up the slip by sequence number and
 * tenant, and throws Refusal if it is not found. Each part is then appended to
 * pte.ptradeParticipant, and the reply carries the slip number with total_fee set to the sum of
 * the BANK parts' orderAmount.
 */
@Component
public class PteOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("pte.ptfchannel.queryPtfchannelReList".equals(apiCode)) {
			return queryPtfchannelReList(map(params.get("map")), backEnd);
		}
		if ("pte.ptrade.sendParticipantByPtrade".equals(apiCode)) {
			return sendParticipantByPtrade(map(params.get("ptradeBean")), backEnd);
		}
		return null;
	}

	/** 租户的支付渠道(表 pte.ptfchannel,见 backend-seed.json):租户、方向(fchannelDr)、终端(fchannelPmodeCode)相符,渠道上为空或逗号分隔的值中含有即相符 */
	private List<Map<String, Object>> queryPtfchannelReList(Map<String, Object> map, HtmlIBaseService backEnd) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> channel : backEnd.table("pte.ptfchannel")) {
			if (same(map.get("tenantCode"), channel.get("tenantCode")) && same(0, channel.get("dataState"))
					&& anyOf(channel.get("fchannelDr"), map.get("fchannelDr"))
					&& anyOf(channel.get("fchannelPmodeCode"), map.get("fchannelPmodeCode"))) {
				list.add(channel);
			}
		}
		return list;
	}

	/**
	 * 支付单选定的支付方式:存为支付单的参与方(pte.ptradeParticipant),支付单仍未支付;
	 * 答复网关请求数据(流水号、须经网关支付的金额)
	 */
	private Object sendParticipantByPtrade(Map<String, Object> ptradeBean, HtmlIBaseService backEnd) {
		Map<String, Object> ptrade = null;
		for (Map<String, Object> record : backEnd.table("pte.ptrade")) {
			if (same(ptradeBean.get("ptradeSeqno"), record.get("ptradeSeqno")) && same(ptradeBean.get("tenantCode"), record.get("tenantCode"))) {
				ptrade = record;
			}
		}
		if (null == ptrade) {
			throw new Refusal("支付流水不存在");
		}
		BigDecimal bankAmount = BigDecimal.ZERO;
		List<Map<String, Object>> participants = backEnd.table("pte.ptradeParticipant");
		for (Object item : ptradeBean.get("partList") instanceof List ? (List<?>) ptradeBean.get("partList") : new ArrayList<Object>()) {
			Map<String, Object> part = map(item);
			part.put("ptradeSeqno", ptrade.get("ptradeSeqno"));
			part.put("tenantCode", ptrade.get("tenantCode"));
			participants.add(part);
			if ("BANK".equals(part.get("dicActorCode")) && null != part.get("orderAmount")) {
				bankAmount = bankAmount.add(new BigDecimal(String.valueOf(part.get("orderAmount"))));
			}
		}
		Map<String, Object> requestData = new LinkedHashMap<String, Object>();
		requestData.put("out_trade_no", ptrade.get("ptradeSeqno"));
		requestData.put("total_fee", bankAmount);
		requestData.put("tenantCode", ptrade.get("tenantCode"));
		Map<String, Object> form = new LinkedHashMap<String, Object>();
		form.put("ptradeSeqno", ptrade.get("ptradeSeqno"));
		form.put("requestData", requestData);
		return form;
	}

	/** 渠道上的值为空,或逗号分隔的值中有所查的值 */
	private static boolean anyOf(Object configured, Object wanted) {
		if (null == configured || null == wanted || String.valueOf(configured).isEmpty()) {
			return true;
		}
		for (String part : String.valueOf(configured).split(",")) {
			if (part.trim().equals(String.valueOf(wanted))) {
				return true;
			}
		}
		return false;
	}
}
