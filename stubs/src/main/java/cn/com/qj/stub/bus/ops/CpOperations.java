/*
 * Part of the stand-in for the shop's back-end services (cp module, recharges):
 * a recharge saved together with its payment slip (trade). The slip stays unpaid.
 */
package cn.com.qj.stub.bus.ops;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class CpOperations implements BackEndOperations {

	private final AtomicInteger sequence = new AtomicInteger(5000);

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("cp.recharge.saveSendTrade".equals(apiCode) && params.get("cpRechargeDomain") instanceof Map) {
			return saveSendTrade(params, backEnd);
		}
		return null;
	}

	/**
	 * 充值记录(新增,dataState 0)存入 cp.recharge,并为其下一张未支付的支付单(pte.ptrade,业务单号为充值编码);
	 * 答复充值编码与支付流水号
	 */
	@SuppressWarnings("unchecked")
	private Object saveSendTrade(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> recharge = new LinkedHashMap<String, Object>((Map<String, Object>) params.get("cpRechargeDomain"));
		if (null == recharge.get("rechargeMoney") || null == recharge.get("userinfoCode")) {
			throw new Refusal("充值金额或用户为空");
		}
		int id = sequence.incrementAndGet();
		recharge.put("rechargeId", id);
		recharge.put("rechargeCode", "CZ" + id);
		recharge.put("dataState", 0);
		backEnd.table("cp.recharge").add(recharge);
		Map<String, Object> ptrade = new LinkedHashMap<String, Object>();
		ptrade.put("ptradeSeqno", "PT" + id);
		ptrade.put("businessOrderno", recharge.get("rechargeCode"));
		ptrade.put("businessOrder", recharge.get("rechargeCode"));
		ptrade.put("opuserCode", recharge.get("userinfoCode"));
		ptrade.put("orderOamount", recharge.get("rechargeMoney"));
		ptrade.put("fchannelCode", recharge.get("fchannelCode"));
		ptrade.put("tenantCode", recharge.get("tenantCode"));
		ptrade.put("dataState", 0);
		backEnd.table("pte.ptrade").add(ptrade);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("rechargeCode", recharge.get("rechargeCode"));
		answer.put("ptradeSeqno", ptrade.get("ptradeSeqno"));
		return answer;
	}
}
