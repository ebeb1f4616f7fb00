/*
 * Part of the stand-in for the shop's back-end services (st module): the purchase-quota check, and the
 * cache of the rules in force (Salequota-ChannelCode-TenantCode) kept up to date as rules change.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import cn.com.qj.bff.service.st.StSalequotaService;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class StOperations implements BackEndOperations {

	/** 已写入缓存的字段(渠道-租户) */
	private final Set<String> cached = new HashSet<String>();

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("st.salequota.checkSalequota".equals(apiCode)) {
			return checkSalequota(params, backEnd);
		}
		return null;
	}

	/** 限额变更后重写缓存:字段 渠道-租户 与 渠道-all-租户 为该渠道启用的限额 */
	@Override
	public void after(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if (!apiCode.startsWith("st.salequota.") || apiCode.startsWith("st.salequota.query") || apiCode.startsWith("st.salequota.get")) {
			return;
		}
		Map<String, List<Map<String, Object>>> byChannel = new HashMap<String, List<Map<String, Object>>>();
		for (String field : cached) {
			byChannel.put(field, new ArrayList<Map<String, Object>>());
		}
		for (Map<String, Object> rule : backEnd.table("st.salequota")) {
			String field = rule.get("channelCode") + "-" + rule.get("tenantCode");
			if (!byChannel.containsKey(field)) {
				byChannel.put(field, new ArrayList<Map<String, Object>>());
			}
			if (same(0, rule.get("dataState"))) {
				byChannel.get(field).add(rule);
			}
		}
		for (Map.Entry<String, List<Map<String, Object>>> entry : byChannel.entrySet()) {
			String json = JsonUtil.buildNormalBinder().toJson(entry.getValue());
			String[] channelTenant = entry.getKey().split("-", 2);
			cached.add(entry.getKey());
			SupDisUtil.setMap(StSalequotaService.stkey, entry.getKey(), json);
			SupDisUtil.setMap(StSalequotaService.stkey, channelTenant[0] + "-all-" + channelTenant[1], json);
		}
	}

	/**
	 * 商品限额检查:适用的限额(租户、渠道 all 或相同、启用、会员 all 或相同或在限额的会员名单中、商品属性相符)
	 * 按限额累计数量(salequotaNumtype 0)或金额(1),超出则 quotaOkflag 为 false;名单中的会员答其名单行 salequotaListCode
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
				Map<String, Object> member = memberRow(rule, salequotaGoods.get("memberBcode"), backEnd);
				if (!same(salequotaGoods.get("tenantCode"), rule.get("tenantCode")) || !same(0, rule.get("dataState"))
						|| !("all".equals(rule.get("channelCode")) || same(salequotaGoods.get("channelCode"), rule.get("channelCode")))
						|| !("all".equals(rule.get("salequotaUpro")) || same(salequotaGoods.get("memberBcode"), rule.get("salequotaUprovalue")) || null != member)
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
				if (null != member) {
					goods.put("salequotaListCode", member.get("salequotaListCode"));
				}
				break;
			}
		}
		return salequotaGoods;
	}

	/** 限额的会员名单(st.salequotaList)中该会员的一行,无则 null */
	private Map<String, Object> memberRow(Map<String, Object> rule, Object memberBcode, HtmlIBaseService backEnd) {
		for (Map<String, Object> row : backEnd.table("st.salequotaList")) {
			if (same(rule.get("salequotaCode"), row.get("salequotaCode")) && same(rule.get("tenantCode"), row.get("tenantCode"))
					&& same(memberBcode, row.get("salequotaUprovalue"))) {
				return row;
			}
		}
		return null;
	}
}
