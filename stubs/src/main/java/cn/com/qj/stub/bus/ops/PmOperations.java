/*
 * Part of the stand-in for the shop's back-end services (pm module): loading running promotions into the
 * cache "pm-promotion" (and dropping those no longer running, also after a state change or delete), the pushes of one
 * promotion (sendPromotion writes it as loading does, sendPromotionDeleteGoods drops it), the promotions and coupons that
 * apply to a SKU and its buyer (targets, channels, sellers), the buyer's coupons usable for goods, updatePromotionStr.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

@Component
public class PmOperations implements BackEndOperations {

	private static final String[] IN_KEYS = { "promotionCode", "pbCode", "couponBatchCode", "promotionFrequency", "couponOnceNums", "couponOnceNumd",
			"activationMode", "sendtype", "targetType", "promotionTer", "promotionMem", "tenantCode" };

	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("pm.promotion.loadPromotionIn".equals(apiCode)) {
			return loadPromotionIn(backEnd);
		}
		if ("pm.promotion.sendPromotion".equals(apiCode) || "pm.promotion.sendPromotionDeleteGoods".equals(apiCode)) {
			// 营销重推:按加载写入其缓存及 promotionIn 行;删除商品推送:移出
			Map<String, Object> promotion = null;
			for (Map<String, Object> one : backEnd.table("pm.promotion")) {
				promotion = same(params.get("promotionId"), one.get("promotionId")) ? one : promotion;
			}
			if (null == promotion) {
				throw new Refusal("营销不存在");
			}
			load(promotion, apiCode.endsWith("DeleteGoods"), backEnd);
			return NO_DATA;
		}
		if ("pm.promotion.updatePromotionStr".equals(apiCode)) {
			SgOperations.forward("pm.promotion.updatePromotion", "pmPromotionDomain", params.get("pmPromotionDomain"), backEnd);
			return NO_DATA;
		}
		if ("pm.promotion.queryPromotionPmBySkuReSkuList".equals(apiCode)) {
			List<Object> skuBeanList = cast(params.get("skuBeanList"));
			for (Object skuBean : skuBeanList) {
				Map<String, Object> sku = cast(skuBean);
				sku.put("pmlist", bySku(sku, "pm", backEnd));
			}
			return skuBeanList;
		}
		String[] kinds = { "queryPromotionPmBySku", "pm", "queryPromotionSoBySku", "so", "queryPromotionConBySku", "con" };
		for (int i = 0; i < kinds.length; i += 2) {
			if (("pm.promotion." + kinds[i]).equals(apiCode)) {
				return bySku(cast(params.get("skuBean")), kinds[i + 1], backEnd);
			}
		}
		return null;
	}

	/** 营销改状态或删除后,不再进行中的移出缓存 */
	@Override
	public void after(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if (apiCode.startsWith("pm.promotion.update") || apiCode.startsWith("pm.promotion.delete")) {
			dropStopped(backEnd);
		}
	}

	/** 进行中的营销写入缓存 pm-promotion(营销编码-租户)及表 pm.promotionIn,其余的移出 */
	private Object loadPromotionIn(HtmlIBaseService backEnd) {
		for (Map<String, Object> promotion : backEnd.table("pm.promotion")) {
			load(promotion, false, backEnd);
		}
		dropStopped(backEnd);
		return NO_DATA;
	}

	/** 一个营销:进行中且不是移出时写入缓存及表 pm.promotionIn(先去掉其旧行),否则移出 */
	private void load(Map<String, Object> promotion, boolean drop, HtmlIBaseService backEnd) {
		String field = promotion.get("promotionCode") + "-" + promotion.get("tenantCode");
		List<Map<String, Object>> inTable = backEnd.table("pm.promotionIn");
		for (int i = inTable.size() - 1; i >= 0; i--) {
			if (field.equals(inTable.get(i).get("promotionCode") + "-" + inTable.get(i).get("tenantCode"))) {
				inTable.remove(i);
			}
		}
		if (drop || !same(1, promotion.get("dataState"))) {
			SupDisUtil.setMap("pm-promotion", field, null);
			return;
		}
		Map<String, Object> in = inDomain(promotion, backEnd);
		try {
			SupDisUtil.setMapVer("pm-promotion", field, mapper.writeValueAsString(in));
		} catch (JsonProcessingException e) {
			throw new Refusal(e.getMessage());
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>(in);
		row.put("promotionInId", promotion.get("promotionId"));
		row.put("dataState", 1);
		inTable.add(row);
	}

	/** 表 pm.promotionIn 中已不在进行(停止或删除)的营销移出该表及缓存 pm-promotion */
	private void dropStopped(HtmlIBaseService backEnd) {
		Set<String> running = new HashSet<String>();
		for (Map<String, Object> promotion : backEnd.table("pm.promotion")) {
			if (same(1, promotion.get("dataState"))) {
				running.add(promotion.get("promotionCode") + "-" + promotion.get("tenantCode"));
			}
		}
		List<Map<String, Object>> inTable = backEnd.table("pm.promotionIn");
		for (int i = inTable.size() - 1; i >= 0; i--) {
			String field = inTable.get(i).get("promotionCode") + "-" + inTable.get(i).get("tenantCode");
			if (!running.contains(field)) {
				SupDisUtil.setMap("pm-promotion", field, null);
				inTable.remove(i);
			}
		}
	}

	/** 运行时的营销:范围为SKU编号 {"0-=":"|a|b|"},会员 |m|,对象按条件 {"0-=":"|c|"} */
	private Map<String, Object> inDomain(Map<String, Object> promotion, HtmlIBaseService backEnd) {
		Map<String, Object> in = new LinkedHashMap<String, Object>();
		for (String key : IN_KEYS) {
			in.put(key, promotion.get(key));
		}
		String ranges = codes(promotion.get("pmPromotionRangeList"), "rangeCode");
		in.put("rangeType", null == ranges ? 0 : 5);
		in.put("rangeCode", null == ranges ? null : "{\"0-=\":\"" + ranges + "\"}");
		in.put("ppmemMemcode", codes(promotion.get("pmPromotionMemList"), "memberCode"));
		Map<String, String> target = new LinkedHashMap<String, String>();
		for (Map<String, Object> row : backEnd.table("pm.promotionTargetlist")) {
			if (same(promotion.get("promotionCode"), row.get("promotionCode")) && same(promotion.get("tenantCode"), row.get("tenantCode"))) {
				String key = "0-" + (null == row.get("pprlTerm") ? "=" : row.get("pprlTerm"));
				target.put(key, (target.containsKey(key) ? target.get(key) : "|") + row.get("targetCode") + "|");
			}
		}
		try {
			in.put("targetCode", target.isEmpty() ? null : mapper.writeValueAsString(target));
		} catch (JsonProcessingException e) {
			throw new Refusal(e.getMessage());
		}
		return in;
	}

	/** 列表中各行字段值连成 |a|b|,无则 null */
	private static String codes(Object list, String field) {
		StringBuilder codes = new StringBuilder("|");
		if (list instanceof List) {
			for (Object item : (List<?>) list) {
				Object code = ((Map<?, ?>) item).get(field);
				if (null != code) {
					codes.append(code).append("|");
				}
			}
		}
		return codes.length() > 1 ? codes.toString() : null;
	}

	/** 适用于该SKU的进行中营销:pm 活动(不含券和特价)、so 特价 0022、con 券;SKU 无编码时不限商品 */
	private List<Map<String, Object>> bySku(Map<String, Object> sku, String kind, HtmlIBaseService backEnd) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> promotion : backEnd.table("pm.promotion")) {
			boolean coupon = same(1, promotion.get("promotionInType"));
			boolean bargain = "0022".equals(promotion.get("pbCode"));
			boolean kindOk = "con".equals(kind) ? coupon : "so".equals(kind) ? bargain : !coupon && !bargain;
			if (kindOk && same(1, promotion.get("dataState")) && same(sku.get("tenantCode"), promotion.get("tenantCode"))
					&& inRange(promotion.get("pmPromotionRangeList"), sku) && applies(promotion, sku, backEnd)) {
				list.add(inDomain(promotion, backEnd));
			}
		}
		return list;
	}

	/**
	 * 营销对用户及商品适用(同分页列表 checkBasePm 与渠道的规则):有对象(targetType 非 0)时 "=" 条件须含用户编码、其它条件不得含;
	 * promotionDis 1 时营销渠道表须有用户的渠道(pmCheckBean.channelCode);promotionMem 1 时参与商家须含SKU的商家
	 */
	private boolean applies(Map<String, Object> promotion, Map<String, Object> sku, HtmlIBaseService backEnd) {
		Map<String, Object> check = HtmlIBaseService.map(sku.get("pmCheckBean"));
		Map<String, Object> user = HtmlIBaseService.map(check.get("userBean"));
		Map<String, Object> userMap = HtmlIBaseService.map(user.get("userMap"));
		Set<String> userCodes = new HashSet<String>();
		for (Object code : new Object[] { user.get("memberCode"), user.get("userCode"), userMap.get("userinfoCode"), userMap.get("userinfCode") }) {
			if (null != code) {
				userCodes.add(String.valueOf(code));
			}
		}
		if (!inTargets(promotion, userCodes, backEnd)) {
			return false;
		}
		if (same(1, promotion.get("promotionDis"))) {
			boolean channel = false;
			for (Map<String, Object> row : rowsOf("pm.promotionDis", promotion, backEnd)) {
				channel = channel || null != check.get("channelCode") && same(check.get("channelCode"), row.get("channelCode"));
			}
			if (!channel) {
				return false;
			}
		}
		if (same(1, promotion.get("promotionMem"))) {
			Object seller = null != sku.get("memberCode") ? sku.get("memberCode") : stored(sku, backEnd).get("memberCode");
			String mems = codes(promotion.get("pmPromotionMemList"), "ppmemMemcode") + "" + codes(promotion.get("pmPromotionMemList"), "memberCode");
			return null != seller && mems.contains("|" + seller + "|");
		}
		return true;
	}

	/** 营销对象:对象类型空或0时都可参与;有 "=" 的对象时须含用户的一个编码,其他条件的对象含用户则不可参与 */
	private static boolean inTargets(Map<String, Object> promotion, Set<String> userCodes, HtmlIBaseService backEnd) {
		if (null == promotion.get("targetType") || same(0, promotion.get("targetType"))) {
			return true;
		}
		boolean hasIn = false;
		boolean in = false;
		for (Map<String, Object> row : rowsOf("pm.promotionTargetlist", promotion, backEnd)) {
			boolean mine = userCodes.contains(String.valueOf(row.get("targetCode")));
			if (null == row.get("pprlTerm") || "=".equals(row.get("pprlTerm"))) {
				hasIn = true;
				in = in || mine;
			} else if (mine) {
				return false;
			}
		}
		return !hasIn || in;
	}

	/** 子表(对象、渠道)中该营销的行 */
	private static List<Map<String, Object>> rowsOf(String table, Map<String, Object> promotion, HtmlIBaseService backEnd) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : backEnd.table(table)) {
			if (same(promotion.get("promotionCode"), row.get("promotionCode")) && same(promotion.get("tenantCode"), row.get("tenantCode"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * 可用于这些商品的券(oc.contract.queryUserConByGoods):券的营销范围含其中商品,且范围内商品的金额
	 * (行金额 contractGoodsMoney,否则数量 × 单价,单价缺时取存的SKU售价)达到营销的一个条件 condAmount(无条件时不限)
	 */
	static List<Map<String, Object>> claimsForGoods(List<Map<String, Object>> claims, Object goodsList, HtmlIBaseService backEnd) {
		List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> claim : claims) {
			for (Map<String, Object> promotion : backEnd.table("pm.promotion")) {
				if (!same(claim.get("promotionCode"), promotion.get("promotionCode")) || !same(claim.get("tenantCode"), promotion.get("tenantCode"))) {
					continue;
				}
				boolean held = false;
				BigDecimal money = BigDecimal.ZERO;
				for (Object item : goodsList instanceof List ? (List<?>) goodsList : new ArrayList<Object>()) {
					Map<String, Object> goods = HtmlIBaseService.map(item);
					if (!goods.isEmpty() && inRange(promotion.get("pmPromotionRangeList"), goods)) {
						held = true;
						money = money.add(lineMoney(goods, backEnd));
					}
				}
				boolean met = !(promotion.get("pmPromotionConditionList") instanceof List) || ((List<?>) promotion.get("pmPromotionConditionList")).isEmpty();
				for (Object condition : met ? new ArrayList<Object>() : (List<?>) promotion.get("pmPromotionConditionList")) {
					met = met || money.compareTo(decimal(HtmlIBaseService.map(condition).get("condAmount"))) >= 0;
				}
				if (held && met) {
					kept.add(claim);
				}
			}
		}
		return kept;
	}

	private static BigDecimal lineMoney(Map<String, Object> goods, HtmlIBaseService backEnd) {
		if (!StringUtils.isBlank(goods.get("contractGoodsMoney"))) {
			return decimal(goods.get("contractGoodsMoney"));
		}
		Object price = StringUtils.isBlank(goods.get("pricesetNprice")) ? stored(goods, backEnd).get("pricesetNprice") : goods.get("pricesetNprice");
		return decimal(goods.get("goodsNum")).multiply(decimal(price));
	}

	/** 按 skuCode 或 skuNo 存的SKU,无则空 */
	private static Map<String, Object> stored(Map<String, Object> sku, HtmlIBaseService backEnd) {
		for (Map<String, Object> stored : backEnd.table("rs.sku")) {
			if (null != sku.get("skuCode") && same(sku.get("skuCode"), stored.get("skuCode")) || null != sku.get("skuNo") && same(sku.get("skuNo"), stored.get("skuNo"))) {
				return stored;
			}
		}
		return new LinkedHashMap<String, Object>();
	}

	static boolean inRange(Object rangeList, Map<String, Object> sku) {
		if (!(rangeList instanceof List) || ((List<?>) rangeList).isEmpty()
				|| (null == sku.get("skuCode") && null == sku.get("skuNo") && null == sku.get("goodsCode"))) {
			return true;
		}
		for (Object item : (List<?>) rangeList) {
			Map<?, ?> range = (Map<?, ?>) item;
			for (String rangeKey : new String[] { "rangeCode", "skuNo", "skuCode", "goodsCode" }) {
				for (String skuKey : new String[] { "skuNo", "skuCode", "goodsCode" }) {
					if (null != range.get(rangeKey) && same(range.get(rangeKey), sku.get(skuKey))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 商品(购物车或订单商品)所带的营销:进行中、范围含该商品、对象含买家(inTargets)时答该营销,否则 null
	 */
	static Map<String, Object> running(HtmlIBaseService backEnd, Object promotionCode, Map<String, Object> goods, Object buyer) {
		for (Map<String, Object> promotion : backEnd.table("pm.promotion")) {
			if (null == promotionCode || !same(promotionCode, promotion.get("promotionCode")) || !same(1, promotion.get("dataState"))
					|| null != goods.get("tenantCode") && !same(goods.get("tenantCode"), promotion.get("tenantCode"))
					|| !inRange(promotion.get("pmPromotionRangeList"), goods)) {
				continue;
			}
			Set<String> buyers = null == buyer ? new HashSet<String>() : Collections.singleton(String.valueOf(buyer));
			return inTargets(promotion, buyers, backEnd) ? promotion : null;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(Object value) {
		return (T) value;
	}
}
