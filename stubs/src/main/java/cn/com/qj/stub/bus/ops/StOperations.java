/*
 * Part of the stand-in for the shop's back-end services (st module): the purchase-quota check.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class StOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("st.salequota.checkSalequota".equals(apiCode)) {
			return checkSalequota(params, backEnd);
		}
		return null;
	}

	/**
	 * 商品限额检查:适用的限额(租户、渠道 all 或相同、启用、会员 all 或相同、商品属性相符)
	 * 按限额累计数量(salequotaNumtype 0)或金额(1),超出则 quotaOkflag 为 false
	 */
	@SuppressWarnings("unchecked")
	private Object checkSalequota(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> salequotaGoods = (Map<String, Object>) params.get("salequotaGoods");
		if (null == salequotaGoods || !(salequotaGoods.get("goodsDomainList") instanceof List)) {
			return null == salequotaGoods ? NO_DATA : salequotaGoods;
		}
		Map<Object, BigDecimal> used = new HashMap<Object, BigDecimal>();
		for (Object item : (List<Object>) salequotaGoods.get("goodsDomainList")) {
			Map<String, Object> goods = (Map<String, Object>) item;
			goods.put("quotaflag", false);
			goods.put("quotaOkflag", true);
			for (Map<String, Object> rule : backEnd.table("st.salequota")) {
				if (!same(salequotaGoods.get("tenantCode"), rule.get("tenantCode")) || !same(0, rule.get("dataState"))
						|| !("all".equals(rule.get("channelCode")) || same(salequotaGoods.get("channelCode"), rule.get("channelCode")))
						|| !("all".equals(rule.get("salequotaUpro")) || same(salequotaGoods.get("memberBcode"), rule.get("salequotaUprovalue")))
						|| null == rule.get("salequotaSpro") || !same(rule.get("salequotaSprovalue"), goods.get(rule.get("salequotaSpro")))) {
					continue;
				}
				BigDecimal amount = decimal(goods.get("goodsCamount"));
				if ("1".equals(rule.get("salequotaNumtype"))) {
					amount = amount.multiply(decimal(goods.get("pricesetNprice")));
				}
				BigDecimal total = amount.add(used.containsKey(rule.get("salequotaCode")) ? used.get(rule.get("salequotaCode")) : BigDecimal.ZERO);
				used.put(rule.get("salequotaCode"), total);
				BigDecimal nums = decimal(rule.get("salequotaNums"));
				goods.put("quotaflag", true);
				goods.put("salequotaNums", nums);
				goods.put("quotaOkflag", total.compareTo(nums) <= 0);
				break;
			}
		}
		return salequotaGoods;
	}

	private static BigDecimal decimal(Object value) {
		return new BigDecimal(String.valueOf(null == value ? 0 : value));
	}
}
