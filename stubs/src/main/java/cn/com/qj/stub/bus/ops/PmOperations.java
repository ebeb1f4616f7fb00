/*
 * Part of the stand-in for the shop's back-end services (pm module): loading running promotions into the
 * cache "pm-promotion" (and dropping those no longer running, also after a state change or delete), the promotions
 * and coupons that apply to a SKU, updatePromotionStr.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.util.ArrayList;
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
		List<Map<String, Object>> inTable = backEnd.table("pm.promotionIn");
		for (Map<String, Object> promotion : backEnd.table("pm.promotion")) {
			if (!same(1, promotion.get("dataState"))) {
				SupDisUtil.setMap("pm-promotion", promotion.get("promotionCode") + "-" + promotion.get("tenantCode"), null);
				continue;
			}
			Map<String, Object> in = inDomain(promotion, backEnd);
			try {
				SupDisUtil.setMapVer("pm-promotion", in.get("promotionCode") + "-" + in.get("tenantCode"), mapper.writeValueAsString(in));
			} catch (JsonProcessingException e) {
				throw new Refusal(e.getMessage());
			}
			for (int i = inTable.size() - 1; i >= 0; i--) {
				if (same(in.get("promotionCode"), inTable.get(i).get("promotionCode")) && same(in.get("tenantCode"), inTable.get(i).get("tenantCode"))) {
					inTable.remove(i);
				}
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>(in);
			row.put("promotionInId", promotion.get("promotionId"));
			row.put("dataState", 1);
			inTable.add(row);
		}
		dropStopped(backEnd);
		return NO_DATA;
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
	private String codes(Object list, String field) {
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
					&& inRange(promotion.get("pmPromotionRangeList"), sku)) {
				list.add(inDomain(promotion, backEnd));
			}
		}
		return list;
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
	 * 商品(购物车或订单商品)所带的营销:进行中、范围含该商品、对象含买家时答该营销,否则 null。对象同营销列表的规则:
	 * 对象类型空或0时都可参与;有 "=" 的对象时须含买家,其他条件的对象含买家则不可参与
	 */
	static Map<String, Object> running(HtmlIBaseService backEnd, Object promotionCode, Map<String, Object> goods, Object buyer) {
		for (Map<String, Object> promotion : backEnd.table("pm.promotion")) {
			if (null == promotionCode || !same(promotionCode, promotion.get("promotionCode")) || !same(1, promotion.get("dataState"))
					|| null != goods.get("tenantCode") && !same(goods.get("tenantCode"), promotion.get("tenantCode"))
					|| !inRange(promotion.get("pmPromotionRangeList"), goods)) {
				continue;
			}
			if (null == promotion.get("targetType") || same(0, promotion.get("targetType"))) {
				return promotion;
			}
			boolean hasIn = false, in = false;
			for (Map<String, Object> row : backEnd.table("pm.promotionTargetlist")) {
				if (same(promotionCode, row.get("promotionCode")) && same(promotion.get("tenantCode"), row.get("tenantCode"))) {
					boolean equal = null == row.get("pprlTerm") || "=".equals(row.get("pprlTerm"));
					boolean holds = null != buyer && same(buyer, row.get("targetCode"));
					if (holds && !equal) {
						return null;
					}
					hasIn = hasIn || equal;
					in = in || holds;
				}
			}
			return !hasIn || in ? promotion : null;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(Object value) {
		return (T) value;
	}
}
