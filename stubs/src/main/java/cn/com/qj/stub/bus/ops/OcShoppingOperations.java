/*
 * Part of the stand-in for the shop's back-end services (oc module): the cart (header oc.shopping, a package
 * per shop oc.shoppingpackage, lines oc.shoppingGoods) and placing the order from the cart (saved as every order is
 * saved, through oc.contract.saveContractBatch of OcOperations).
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;
import static com.yqbsoft.laser.service.tool.util.StringUtils.isBlank;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class OcShoppingOperations implements BackEndOperations {

	private static final String CART = "oc.shopping", PACKAGE = "oc.shoppingpackage", LINE = "oc.shoppingGoods";

	@Override
	@SuppressWarnings("unchecked")
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		String op = apiCode.startsWith("oc.shopping.") ? apiCode.substring(apiCode.lastIndexOf('.') + 1) : "";
		if ("insertShoppingGoods".equals(op) || "insertBatchShoppingGoods".equals(op)) {
			Object lines = null != params.get("ocShoppingGoodsDomain") ? params.get("ocShoppingGoodsDomain") : params.get("ocShoppingGoodsDomainList");
			return addLines(lines instanceof List ? (List<Map<String, Object>>) lines : Collections.singletonList((Map<String, Object>) lines), backEnd);
		}
		if ("queryShoppingPage".equals(op)) {
			return queryCart((Map<String, Object>) params.get("map"), null, backEnd);
		}
		if ("queryShoppingToContract".equals(op)) {
			List<Object> ids = (List<Object>) params.get("shoppingGoodsIdList");
			List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
			for (Object id : null == ids ? new ArrayList<Object>() : ids) {
				lines.add(line(id, backEnd));
			}
			return ((Map<String, Object>) queryCart(new LinkedHashMap<String, Object>(), lines, backEnd)).get("list");
		}
		if ("makePm".equals(op) || "checkPromotionForShoppingList".equals(op)) {
			return sums((List<Map<String, Object>>) params.get("ocShoppingReDomainList"), backEnd,
					HtmlIBaseService.map(HtmlIBaseService.map(params.get("pmCheckBean")).get("userBean")).get("memberCode"));
		}
		if ("updateShoppingGoodsNum".equals(op)) {
			return setNum(params, backEnd);
		}
		if ("updateShoppingGoodsNumBatch".equals(op)) {
			for (Object item : (List<Object>) params.get("goodsNumDomainList")) {
				setNum((Map<String, Object>) item, backEnd);
			}
			return NO_DATA;
		}
		if ("updateShoppingGoodsListCheckState".equals(op)) {
			for (String id : String.valueOf(params.get("shoppingGoodsIdStr")).split(",")) {
				Map<String, Object> line = line(id.trim(), backEnd);
				if (!same(params.get("memberBcode"), line.get("memberBcode"))) {
					throw new Refusal("用户信息有误");
				}
				line.put("shoppingGoodsCheck", params.get("checkState"));
			}
			return NO_DATA;
		}
		if ("updateShoppingGoodsPmInfo".equals(op)) {
			line(params.get("shoppingGoodsId"), backEnd).put("shoppingGoodsPm", params.get("promotionCode"));
			return NO_DATA;
		}
		if ("deleteShoppingGoodsBatch".equals(op)) {
			List<Object> ids = (List<Object>) params.get("shoppingGoodsIdList");
			if (null == ids || ids.isEmpty()) {
				throw new Refusal("记录不存在");
			}
			for (Object id : ids) {
				backEnd.table(LINE).remove(line(id, backEnd));
			}
			return NO_DATA;
		}
		if ("saveContractByOcShopping".equals(op)) {
			return saveContract((Map<String, Object>) params.get("ocShoppingDomain"), params.get("contractTypepro"), backEnd);
		}
		return null;
	}

	/** 加入购物车:买家一个购物车,卖家(店铺)与渠道一个包裹,同一包裹中相同SKU与营销的商品累加数量 */
	private Object addLines(List<Map<String, Object>> lines, HtmlIBaseService backEnd) {
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> item : lines) {
			if (null == item || isBlank(item.get("memberBcode")) || isBlank(item.get("skuCode")) && null == item.get("skuId")) {
				throw new Refusal("商品数据异常！");
			}
			Map<String, Object> cart = first(backEnd.table(CART), "memberBcode", item.get("memberBcode"), "tenantCode", item.get("tenantCode"));
			if (null == cart) {
				cart = backEnd.save(CART, OcOperations.map("memberBcode", item.get("memberBcode"), "memberBname", item.get("memberBname"),
						"tenantCode", item.get("tenantCode")));
			}
			Map<String, Object> pack = first(backEnd.table(PACKAGE), "shoppingCode", cart.get("shoppingCode"),
					"memberCode", item.get("memberCode"), "channelCode", item.get("channelCode"));
			if (null == pack) {
				pack = backEnd.save(PACKAGE, OcOperations.map("shoppingCode", cart.get("shoppingCode"), "memberCode", item.get("memberCode"),
						"memberName", item.get("memberName"), "channelCode", item.get("channelCode"), "tenantCode", item.get("tenantCode")));
			}
			BigDecimal num = decimal(item.get("goodsNum"), BigDecimal.ONE);
			Map<String, Object> line = null;
			for (Map<String, Object> row : backEnd.table(LINE)) {
				if (null == line && same(pack.get("shoppingpackageCode"), row.get("shoppingpackageCode")) && same(item.get("skuCode"), row.get("skuCode"))
						&& same(item.get("skuId"), row.get("skuId")) && same(orNull(item.get("shoppingGoodsPm")), orNull(row.get("shoppingGoodsPm")))) {
					line = row;
				}
			}
			if (null != line) {
				line.put("goodsNum", decimal(line.get("goodsNum"), BigDecimal.ZERO).add(num));
				line.put("goodsCamount", line.get("goodsNum"));
				line.put("goodsWeight", decimal(line.get("goodsWeight"), BigDecimal.ZERO).add(decimal(item.get("goodsWeight"), BigDecimal.ZERO)));
				line.put("goodsCweight", line.get("goodsWeight"));
			} else {
				line = new LinkedHashMap<String, Object>(item);
				line.remove("dataState");
				line.put("shoppingCode", cart.get("shoppingCode"));
				line.put("shoppingpackageCode", pack.get("shoppingpackageCode"));
				line.put("goodsNum", num);
				line.put("goodsCamount", num);
				line.put("goodsWeight", decimal(item.get("goodsWeight"), BigDecimal.ZERO));
				line.put("goodsCweight", line.get("goodsWeight"));
				line.put("pricesetNprice", decimal(item.get("pricesetNprice"), BigDecimal.ZERO));
				line.put("pricesetRefrice", decimal(item.get("pricesetRefrice"), (BigDecimal) line.get("pricesetNprice")));
				line = backEnd.save(LINE, line);
			}
			ids.add(line.get("shoppingGoodsId"));
		}
		return ids.size() == 1 ? String.valueOf(ids.get(0)) : ids;
	}

	/** 购物车:购物车 -> 包裹 -> 商品;给出商品时只含这些商品,没有商品的包裹和购物车不列出 */
	private Object queryCart(Map<String, Object> map, List<Map<String, Object>> onlyLines, HtmlIBaseService backEnd) {
		List<Map<String, Object>> carts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> cart : backEnd.table(CART)) {
			if (!fits(cart, map, "memberBcode", "tenantCode", "shoppingCode", "shoppingType")) {
				continue;
			}
			List<Map<String, Object>> packs = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> pack : backEnd.table(PACKAGE)) {
				if (!same(cart.get("shoppingCode"), pack.get("shoppingCode")) || !fits(pack, map, "channelCode")) {
					continue;
				}
				List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> line : null == onlyLines ? backEnd.table(LINE) : onlyLines) {
					if (same(pack.get("shoppingpackageCode"), line.get("shoppingpackageCode"))) {
						lines.add(new LinkedHashMap<String, Object>(line));
					}
				}
				if (!lines.isEmpty()) {
					Map<String, Object> copy = new LinkedHashMap<String, Object>(pack);
					copy.put("shoppingGoodsList", lines);
					packs.add(copy);
				}
			}
			if (!packs.isEmpty()) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(cart);
				copy.put("channelCode", packs.get(0).get("channelCode"));
				copy.put("shoppingpackageList", packs);
				carts.add(copy);
			}
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("list", carts);
		result.put("total", carts.size());
		return result;
	}

	/**
	 * 营销计算:各包裹中商品所带的营销(见 promotions)给特价、满减,包裹带营销结果 pmCalcBeanList(及首个营销的编码、类型);
	 * 再算各包裹的金额、数量、重量、参考金额合计
	 */
	@SuppressWarnings("unchecked")
	private Object sums(List<Map<String, Object>> carts, HtmlIBaseService backEnd, Object buyer) {
		for (Map<String, Object> cart : null == carts ? new ArrayList<Map<String, Object>>() : carts) {
			for (Object item : cart.get("shoppingpackageList") instanceof List ? (List<Object>) cart.get("shoppingpackageList") : new ArrayList<Object>()) {
				Map<String, Object> pack = (Map<String, Object>) item;
				List<Map<String, Object>> pms = promotions(backEnd, (List<Map<String, Object>>) pack.get("shoppingGoodsList"), "shoppingGoodsPm", buyer);
				pack.put("pmCalcBeanList", pms);
				if (!pms.isEmpty()) {
					pack.put("promotionCode", pms.get(0).get("promotionCode"));
					pack.put("pbCode", pms.get(0).get("pbCode"));
				}
				BigDecimal money = BigDecimal.ZERO, num = BigDecimal.ZERO, weight = BigDecimal.ZERO, refMoney = BigDecimal.ZERO;
				for (Map<String, Object> line : (List<Map<String, Object>>) pack.get("shoppingGoodsList")) {
					BigDecimal amount = decimal(line.get("goodsCamount"), decimal(line.get("goodsNum"), BigDecimal.ZERO));
					BigDecimal price = decimal(line.get("pricesetNprice"), BigDecimal.ZERO);
					money = money.add(price.multiply(amount));
					refMoney = refMoney.add(decimal(line.get("pricesetRefrice"), price).multiply(amount));
					num = num.add(amount);
					weight = weight.add(decimal(line.get("goodsCweight"), decimal(line.get("goodsWeight"), BigDecimal.ZERO)));
				}
				pack.putAll(OcOperations.map("sumMoney", money, "sumNum", num, "sumWeight", weight, "sumRefMoney", refMoney));
			}
		}
		return null == carts ? NO_DATA : carts;
	}

	/**
	 * 营销:选中的商品所带(键 pmKey)的营销进行中、范围含该商品、对象含买家(没有给出时为商品的买家)时,范围行的特价
	 * (discountAmount1)低于单价则给该商品;满减(优惠类型空或3的优惠行 discStart 起减 discAmount,无起点时为条件 condAmount,取够到的最高一档)
	 * 按该营销商品的金额合计。答各营销的编码、类型、原金额 sumMoney、优惠金额 disMoney(其中满减的为 reduceMoney)
	 */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> promotions(HtmlIBaseService backEnd, List<Map<String, Object>> lines, String pmKey, Object buyer) {
		Map<Object, Map<String, Object>> calcs = new LinkedHashMap<Object, Map<String, Object>>();
		Map<Object, Map<String, Object>> promotions = new LinkedHashMap<Object, Map<String, Object>>();
		for (Map<String, Object> line : null == lines ? new ArrayList<Map<String, Object>>() : lines) {
			Map<String, Object> promotion = null == line.get("shoppingGoodsCheck") || same(0, line.get("shoppingGoodsCheck"))
					? PmOperations.running(backEnd, orNull(line.get(pmKey)), line, isBlank(buyer) ? line.get("memberBcode") : buyer) : null;
			if (null == promotion) {
				continue;
			}
			Object code = promotion.get("promotionCode");
			if (!calcs.containsKey(code)) {
				promotions.put(code, promotion);
				calcs.put(code, OcOperations.map("promotionCode", code, "pbCode", null == promotion.get("pbCode") ? "" : promotion.get("pbCode"),
						"sumMoney", BigDecimal.ZERO, "disMoney", BigDecimal.ZERO, "reduceMoney", BigDecimal.ZERO));
			}
			Map<String, Object> calc = calcs.get(code);
			BigDecimal amount = decimal(line.get("goodsCamount"), decimal(line.get("goodsNum"), BigDecimal.ZERO));
			BigDecimal price = decimal(line.get("pricesetNprice"), BigDecimal.ZERO);
			calc.put("sumMoney", ((BigDecimal) calc.get("sumMoney")).add(price.multiply(amount)));
			for (Object range : promotion.get("pmPromotionRangeList") instanceof List ? (List<Object>) promotion.get("pmPromotionRangeList") : new ArrayList<Object>()) {
				Object special = ((Map<String, Object>) range).get("discountAmount1");
				if (!isBlank(special) && decimal(special, price).compareTo(price) < 0
						&& PmOperations.inRange(Collections.singletonList(range), line)) {
					line.put("pricesetNprice", decimal(special, price));
					calc.put("disMoney", ((BigDecimal) calc.get("disMoney")).add(price.subtract(decimal(special, price)).multiply(amount)));
					break;
				}
			}
		}
		for (Map<String, Object> calc : calcs.values()) {
			Map<String, Object> promotion = promotions.get(calc.get("promotionCode"));
			Object conditions = promotion.get("pmPromotionConditionList");
			Object condition = conditions instanceof List && !((List<Object>) conditions).isEmpty() ? ((Map<String, Object>) ((List<Object>) conditions).get(0)).get("condAmount") : null;
			BigDecimal reached = null;
			for (Object item : promotion.get("pmPromotionDiscountList") instanceof List ? (List<Object>) promotion.get("pmPromotionDiscountList") : new ArrayList<Object>()) {
				Map<String, Object> disc = (Map<String, Object>) item;
				BigDecimal start = decimal(isBlank(disc.get("discStart")) ? condition : disc.get("discStart"), BigDecimal.ZERO);
				if ((null == disc.get("discType") || same(3, disc.get("discType"))) && ((BigDecimal) calc.get("sumMoney")).compareTo(start) >= 0
						&& (null == reached || start.compareTo(reached) > 0)) {
					reached = start;
					calc.put("reduceMoney", decimal(disc.get("discAmount"), BigDecimal.ZERO).min((BigDecimal) calc.get("sumMoney")));
				}
			}
			calc.put("disMoney", ((BigDecimal) calc.get("disMoney")).add((BigDecimal) calc.get("reduceMoney")));
		}
		return new ArrayList<Map<String, Object>>(calcs.values());
	}

	/** 改数量:数量须大于0 */
	private Object setNum(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> line = line(params.get("shoppingGoodsId"), backEnd);
		if (null != params.get("goodsNum")) {
			BigDecimal num = decimal(params.get("goodsNum"), BigDecimal.ZERO);
			if (num.signum() <= 0) {
				throw new Refusal("数量有误");
			}
			line.put("goodsNum", num);
			line.put("goodsCamount", num);
		}
		if (null != params.get("goodsWeight")) {
			line.put("goodsWeight", params.get("goodsWeight"));
			line.put("goodsCweight", params.get("goodsWeight"));
		}
		if (null != params.get("goodsDay")) {
			line.put("memo", params.get("goodsDay"));
		}
		return NO_DATA;
	}

	/**
	 * 购物车下单:选中的商品(shoppingGoodsCheck 为空或0)每个包裹一张订单,经 oc.contract.saveContractBatch 存入,
	 * 下单的商品移出购物车;答订单号
	 */
	private Object saveContract(Map<String, Object> domain, Object contractTypepro, HtmlIBaseService backEnd) {
		Map<String, Object> cart = null == domain ? null : first(backEnd.table(CART), "shoppingId", domain.get("shoppingId"),
				"shoppingCode", domain.get("shoppingCode"), "memberBcode", domain.get("memberBcode"), "tenantCode", domain.get("tenantCode"));
		if (null == cart) {
			throw new Refusal("购物车不存在");
		}
		List<Map<String, Object>> contracts = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> placed = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> pack : backEnd.table(PACKAGE)) {
			if (!same(cart.get("shoppingCode"), pack.get("shoppingCode"))) {
				continue;
			}
			List<Map<String, Object>> goodsList = new ArrayList<Map<String, Object>>();
			BigDecimal money = BigDecimal.ZERO;
			for (Map<String, Object> line : backEnd.table(LINE)) {
				if (same(pack.get("shoppingpackageCode"), line.get("shoppingpackageCode")) && (null == line.get("shoppingGoodsCheck")
						|| same(0, line.get("shoppingGoodsCheck")))) {
					placed.add(line);
					goodsList.add(OcOperations.map("skuCode", line.get("skuCode"), "skuNo", line.get("skuNo"), "skuName", line.get("skuName"), "goodsCode",
							line.get("goodsCode"), "goodsName", line.get("goodsName"), "goodsCamount", line.get("goodsCamount"), "pricesetNprice",
							line.get("pricesetNprice"), "promotionCode", orNull(line.get("shoppingGoodsPm"))));
					money = money.add(decimal(line.get("pricesetNprice"), BigDecimal.ZERO).multiply(decimal(line.get("goodsCamount"), BigDecimal.ZERO)));
				}
			}
			if (!goodsList.isEmpty()) {
				// 同下单(saveContract):待支付,卖家为供应商与所属商户,一个包裹
				contracts.add(OcOperations.map("memberBcode", cart.get("memberBcode"), "memberBname", cart.get("memberBname"), "memberCode", pack.get("memberCode"),
						"memberName", pack.get("memberName"), "memberCcode", pack.get("memberCode"), "memberMcode", pack.get("memberCode"),
						"channelCode", pack.get("channelCode"), "tenantCode", cart.get("tenantCode"),
						"contractType", null == domain.get("shoppingType") ? cart.get("shoppingType") : domain.get("shoppingType"),
						"contractTypepro", contractTypepro, "contractNbillcode", domain.get("contractNbillcode"), "contractInmoney", money, "dataState", 1, "goodsList", goodsList,
						"packageList", Collections.singletonList(OcOperations.map())));
			}
		}
		if (contracts.isEmpty()) {
			throw new Refusal("购物车为空");
		}
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.saveContractBatch");
		pmap.putParam("ocContractDomainList", contracts);
		HtmlJsonReBean answer = backEnd.sendMesReBean(pmap);
		if (!answer.isSuccess()) {
			throw new Refusal(answer.getMsg());
		}
		backEnd.table(LINE).removeAll(placed);
		return answer.getDataObj();
	}

	private Map<String, Object> line(Object shoppingGoodsId, HtmlIBaseService backEnd) {
		Map<String, Object> line = first(backEnd.table(LINE), "shoppingGoodsId", shoppingGoodsId);
		if (null == shoppingGoodsId || null == line) {
			throw new Refusal("记录不存在");
		}
		return line;
	}

	/** 第一个各键值相等的记录(值为空的键不比较) */
	private static Map<String, Object> first(List<Map<String, Object>> table, Object... keyValues) {
		for (Map<String, Object> row : table) {
			boolean ok = true;
			for (int i = 0; ok && i + 1 < keyValues.length; i += 2) {
				ok = isBlank(keyValues[i + 1]) || same(keyValues[i + 1], row.get(keyValues[i]));
			}
			if (ok) {
				return row;
			}
		}
		return null;
	}

	/** 查询条件中给出的这些键与记录相等 */
	private static boolean fits(Map<String, Object> row, Map<String, Object> map, String... keys) {
		for (String key : keys) {
			Object value = null == map ? null : map.get(key);
			if (!isBlank(value) && !Arrays.asList(String.valueOf(value).split(",")).stream().anyMatch(v -> same(v.trim(), row.get(key)))) {
				return false;
			}
		}
		return true;
	}

	private static BigDecimal decimal(Object value, BigDecimal def) {
		return isBlank(value) ? def : new BigDecimal(String.valueOf(value));
	}

	private static Object orNull(Object value) {
		return isBlank(value) ? null : value;
	}
}
