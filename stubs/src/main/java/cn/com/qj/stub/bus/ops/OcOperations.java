/*
 * Part of the stand-in for the shop's back-end services (oc module, orders): saving an order with its lines
 * (and lines added or changed later, e.g. the shipped quantity), reading orders with their lines and packages,
 * the order flow engine's next step, the order changes that the back end computes (price change, pickup code,
 * express data, hide/show, voucher) and the sales ranking.
 * Every oc.contract.* and oc.contractEngine.* operation is answered here (the cart places its orders through saveContractBatch).
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.pageOf;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;
import static com.yqbsoft.laser.service.tool.util.StringUtils.isBlank;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class OcOperations implements BackEndOperations {

	private static final List<String> QUERIES = Arrays.asList("queryContractPage", "queryContractPageReDomain", "queryContractNewPageReDomain",
			"queryContractReDomainModelNewPage", "queryContractPageBySearchParam", "queryOcDataTotal", "queryOcContractByContractNbillCode");

	private static final List<String> TOTALS = Arrays.asList("queryOcContractToCensus", "queryOcContractTotal", "queryOcMoneyTotal",
			"queryOcGoodsMoneyTotal", "queryContractGoodsSum");

	private static final Map<String, String> BIG_DATA = new HashMap<String, String>();

	static {
		BIG_DATA.put("queryAllUserOcConsumeBigDataPage", "memberBcode");
		BIG_DATA.put("queryAllOcConsumeBigDataForSellerPage", "memberCode");
		BIG_DATA.put("queryAllOcConsumeBigDataByDay", "gmtCreate");
	}

	private static final List<String> GETS = Arrays.asList("getContract", "getContractByCode", "getContractOneByCode");

	@SuppressWarnings("unchecked")
	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if (!apiCode.startsWith("oc.contract.") && !apiCode.startsWith("oc.contractEngine.")) {
			return null;
		}
		String op = apiCode.substring(apiCode.lastIndexOf('.') + 1);
		Map<String, Object> filter = params.get("map") instanceof Map ? new HashMap<String, Object>((Map<String, Object>) params.get("map"))
				: new HashMap<String, Object>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (!(entry.getValue() instanceof Map) && !(entry.getValue() instanceof List)) {
				filter.put(entry.getKey(), entry.getValue());
			}
		}
		if (TOTALS.contains(op)) {
			return totals(backEnd.select(op.contains("Goods") ? "oc.contractGoods" : "oc.contract", filter));
		}
		if (BIG_DATA.containsKey(op)) {
			return bigData(backEnd.select("oc.contract", filter), BIG_DATA.get(op));
		}
		if ("newCalculateFreightFare".equals(op) || "calculateFreightFare".equals(op)) {
			return freightFare(backEnd, filter, params);
		}
		if ("queryUserConByGoods".equals(op)) {
			Map<String, Object> coupons = map("memberBcode", params.get("memberBcode"), "tenantCode", params.get("tenantCode"),
					"promotionCode", params.get("promotionCodeStr"));
			return backEnd.select("pm.userCoupon", coupons);
		}
		if (QUERIES.contains(op)) {
			return query(backEnd, filter);
		}
		if (GETS.contains(op)) {
			Map<String, Object> contract = isBlank(filter.get("contractId")) && isBlank(filter.get("contractBillcode")) ? null
					: one(backEnd, filter);
			return null == contract ? NO_DATA : withChildren(backEnd, contract);
		}
		if ("saveContractBatch".equals(op) || "saveContract".equals(op)) {
			return saveContracts(backEnd, "saveContract".equals(op) ? Collections.singletonList(params.get("ocContractDomain"))
					: (List<Object>) params.get("ocContractDomainList"));
		}
		if ("queryContractGoodsSumRanking".equals(op)) {
			return ranking(backEnd, filter);
		}
		if ("saveExContractGoods".equals(op) || "saveContGoods".equals(op) || "saveContractGoods".equals(op)) {
			Object list = "saveContractGoods".equals(op) ? Collections.singletonList(params.get("ocContractGoodsDomain"))
					: params.get("saveContGoods".equals(op) ? "ocContractGoodsBeanList" : "ocContractGoodsDomainList");
			Object code = null;
			for (Object goods : (List<Object>) list) {
				Object billcode = ((Map<String, Object>) goods).get("contractBillcode");
				Object tenantCode = null == params.get("tenantCode") ? ((Map<String, Object>) goods).get("tenantCode") : params.get("tenantCode");
				// 换货须有原订单;其他商品有订单时随订单
				Map<String, Object> contract = "saveExContractGoods".equals(op) ? contract(backEnd, billcode, tenantCode)
						: isBlank(billcode) ? null : one(backEnd, map("contractBillcode", billcode, "tenantCode", tenantCode));
				code = saveGoods(backEnd, contract, (Map<String, Object>) goods, "saveExContractGoods".equals(op) ? "2" : null).get("contractGoodsCode");
			}
			return "saveContractGoods".equals(op) ? String.valueOf(code) : NO_DATA;
		}
		if ("updateTopNum".equals(op) || "sendUpdateTopNum".equals(op) || "sendUpdateBatchGoodsInfo".equals(op)) {
			Object list = null != params.get("goodsSendNumBeanList") ? params.get("goodsSendNumBeanList") : params.get("contractGoodsBeanList");
			for (Object goods : list instanceof List ? (List<Object>) list : new ArrayList<Object>()) {
				updateGoods(backEnd, (Map<String, Object>) goods);
			}
			return NO_DATA;
		}
		if ("sendContractNext".equals(op)) {
			Map<String, Object> contract = contract(backEnd, params.get("contractBillcode"), params.get("tenantCode"));
			int state = decimal(contract.get("dataState")).intValue();
			if (state < 1 || state > 3) {
				throw new Refusal("订单状态不能流转");
			}
			contract.put("dataState", state + 1);
			return NO_DATA;
		}
		if ("sendUpdateContract".equals(op)) {
			Map<String, Object> domain = (Map<String, Object>) params.get("ocContractDomain");
			Map<String, Object> contract = isBlank(domain.get("contractId")) ? contract(backEnd, domain.get("contractBillcode"), domain.get("tenantCode"))
					: one(backEnd, map("contractId", domain.get("contractId")));
			if (null == contract) {
				throw new Refusal("订单不存在");
			}
			for (Map.Entry<String, Object> entry : domain.entrySet()) {
				if (null != entry.getValue() && !(entry.getValue() instanceof List) && !entry.getKey().equals("contractId")) {
					contract.put(entry.getKey(), entry.getValue());
				}
			}
			return NO_DATA;
		}
		return change(backEnd, op, params);
	}

	/** 订单(或订单商品)合计:笔数、数量、金额 */
	private static Map<String, Object> totals(List<Map<String, Object>> records) {
		BigDecimal goodsNum = BigDecimal.ZERO;
		BigDecimal money = BigDecimal.ZERO;
		BigDecimal inmoney = BigDecimal.ZERO;
		for (Map<String, Object> record : records) {
			goodsNum = goodsNum.add(decimal(null != record.get("goodsCamount") ? record.get("goodsCamount") : record.get("goodsNum")));
			money = money.add(decimal(null != record.get("contractGoodsMoney") ? record.get("contractGoodsMoney") : record.get("contractMoney")));
			inmoney = inmoney.add(decimal(null != record.get("contractGoodsInmoney") ? record.get("contractGoodsInmoney") : record.get("contractInmoney")));
		}
		return map("contractNum", records.size(), "goodsNum", goodsNum, "contractMoney", money, "contractInmoney", inmoney);
	}

	/** 按买家、卖家或下单日分组的消费统计 */
	private static Map<String, Object> bigData(List<Map<String, Object>> records, String key) {
		Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<String, List<Map<String, Object>>>();
		for (Map<String, Object> record : records) {
			String group = String.valueOf(record.get(key));
			group = "gmtCreate".equals(key) && group.length() >= 10 ? group.substring(0, 10) : group;
			if (!groups.containsKey(group)) {
				groups.put(group, new ArrayList<Map<String, Object>>());
			}
			groups.get(group).add(record);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, Object>>> entry : groups.entrySet()) {
			Map<String, Object> row = totals(entry.getValue());
			row.put("gmtCreate".equals(key) ? "consumeDate" : key, entry.getKey());
			list.add(row);
		}
		return map("list", list, "total", list.size());
	}

	/**
	 * 运费:租户的运费模板(wl.freightExp: freightExpMoney 运费, freightExpFree 满额包邮),
	 * 金额为 price 或所选购物车商品/SKU 的金额合计;直营机构(zhiyingjigou)免运费
	 */
	private Object freightFare(HtmlIBaseService backEnd, Map<String, Object> filter, Map<String, Object> params) {
		BigDecimal price = decimal(filter.get("price"));
		for (String[] source : new String[][] { { "shoppingGoodsIdStr", "oc.shoppingGoods", "shoppingGoodsId" }, { "skuIdStr", "rs.sku", "skuId" } }) {
			if (isBlank(params.get(source[0]))) {
				continue;
			}
			for (Map<String, Object> goods : backEnd.select(source[1], map(source[2], params.get(source[0])))) {
				price = price.add(decimal(goods.get("pricesetNprice")).multiply(decimal(null == goods.get("goodsCamount") ? 1 : goods.get("goodsCamount"))));
			}
		}
		List<Map<String, Object>> rules = backEnd.select("wl.freightExp", map("tenantCode", filter.get("tenantCode")));
		if (rules.isEmpty() || !isBlank(filter.get("zhiyingjigou"))) {
			return BigDecimal.ZERO;
		}
		Map<String, Object> rule = rules.get(0);
		boolean free = !isBlank(rule.get("freightExpFree")) && price.compareTo(decimal(rule.get("freightExpFree"))) >= 0;
		return free ? BigDecimal.ZERO : decimal(rule.get("freightExpMoney"));
	}

	/** 订单的修改 */
	private Object change(HtmlIBaseService backEnd, String op, Map<String, Object> params) {
		if ("updateContractShowstate".equals(op)) {
			Map<String, Object> contract = contract(backEnd, params.get("contractBillcode"), params.get("tenantCode"));
			if (!same(params.get("oldDataState"), null == contract.get("contractShowstate") ? 0 : contract.get("contractShowstate"))) {
				throw new Refusal("状态已变更");
			}
			contract.put("contractShowstate", params.get("dataState"));
			return NO_DATA;
		}
		if ("updateContractEcflagstate".equals(op)) {
			Map<String, Object> contract = contract(backEnd, params.get("contractBillcode"), params.get("tenantCode"));
			if (null != params.get("oldDataState") && !same(params.get("oldDataState"), contract.get("dataState"))) {
				throw new Refusal("状态已变更");
			}
			contract.put("contractEcurl", params.get("contractEcurl"));
			if (null != params.get("dataState")) {
				contract.put("dataState", params.get("dataState"));
			}
			return NO_DATA;
		}
		if ("updateContractSubMoney".equals(op)) {
			Map<String, Object> contract = one(backEnd, map("contractId", params.get("contractId")));
			if (null == contract || !same(1, contract.get("dataState"))) {
				throw new Refusal(null == contract ? "订单不存在" : "订单已支付,不能改价");
			}
			BigDecimal money = decimal(contract.get("contractMoney")).subtract(decimal(params.get("subMoney")));
			if (money.signum() < 0) {
				throw new Refusal("改价金额大于订单金额");
			}
			contract.put("contractInmoney", money);
			contract.put("contractSubMoney", params.get("subMoney"));
			contract.put("contractRemark", params.get("remark"));
			return NO_DATA;
		}
		if ("updateShippedPackageExpress".equals(op)) {
			for (Map<String, Object> pack : backEnd.table("oc.package")) {
				if (same(params.get("packageId"), pack.get("packageId"))) {
					pack.put("packageBillno", params.get("packageBillno"));
					pack.put("expressCode", params.get("expressCode"));
					pack.put("expressName", params.get("expressName"));
					return NO_DATA;
				}
			}
			throw new Refusal("包裹不存在");
		}
		if ("caExistence".equals(op)) {
			Map<String, Object> contract = contract(backEnd, params.get("contractBillcode"), params.get("tenantCode"));
			contract.put("contractCaflag", 1);
			contract.put("contractCauser", params.get("userCode"));
			return map("contractBillcode", contract.get("contractBillcode"), "callbackURL", params.get("callbackURL"));
		}
		if ("updateContractDelcode".equals(op)) {
			Map<String, Object> contract = contract(backEnd, params.get("contractBillcode"), params.get("tenantCode"));
			if (isBlank(contract.get("contractDelcode")) || !same(params.get("contractDelcode"), contract.get("contractDelcode"))) {
				throw new Refusal("提货码错误");
			}
			return pickedUp(contract, null);
		}
		if ("updateContractUserinfoCode".equals(op)) {
			for (String billcode : String.valueOf(params.get("contractBillcodes")).split(",")) {
				pickedUp(contract(backEnd, billcode.trim(), params.get("tenantCode")), params.get("userinfoCode"));
			}
			return NO_DATA;
		}
		return null;
	}

	/** 提货核销:已发货(待提货)的订单完成 */
	private Object pickedUp(Map<String, Object> contract, Object userinfoCode) {
		if (decimal(contract.get("dataState")).intValue() < 2 || decimal(contract.get("dataState")).intValue() > 3) {
			throw new Refusal("订单" + contract.get("contractBillcode") + "不能核销");
		}
		contract.put("dataState", 4);
		if (null != userinfoCode) {
			contract.put("userinfoCode", userinfoCode);
		}
		return NO_DATA;
	}

	/**
	 * 每张订单存入 oc.contract(没有订单号时以订单编码为订单号),订单商品存入 oc.contractGoods,包裹存入 oc.package;
	 * 一次下单的订单同一批次号(首单订单号);答订单号
	 */
	@SuppressWarnings("unchecked")
	private Object saveContracts(HtmlIBaseService backEnd, List<Object> contracts) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Object batch = null;
		List<Object> billcodes = new ArrayList<Object>();
		for (Object item : contracts) {
			Map<String, Object> domain = new LinkedHashMap<String, Object>((Map<String, Object>) item);
			Object goodsList = domain.remove("goodsList");
			Object packageList = domain.remove("packageList");
			domain.put("gmtCreate", now);
			domain.put("dataBmoney", null == domain.get("dataBmoney") ? domain.get("contractInmoney") : domain.get("dataBmoney"));
			Map<String, Object> contract = backEnd.save("oc.contract", domain);
			if (isBlank(contract.get("contractBillcode"))) {
				contract.put("contractBillcode", contract.get("contractCode"));
			}
			batch = null == batch ? contract.get("contractBillcode") : batch;
			if (isBlank(contract.get("contractBbillcode"))) {
				contract.put("contractBbillcode", batch);
			}
			if (goodsList instanceof List) {
				for (Object goods : (List<Object>) goodsList) {
					saveGoods(backEnd, contract, (Map<String, Object>) goods, null);
				}
				// 订单数量、金额为商品合计
				Map<String, Object> sums = totals(backEnd.select("oc.contractGoods", map("contractBillcode", contract.get("contractBillcode"))));
				contract.put("goodsNum", sums.get("goodsNum"));
				contract.put("contractMoney", sums.get("contractMoney"));
			}
			if (packageList instanceof List) {
				for (Object pack : (List<Object>) packageList) {
					Map<String, Object> packageDomain = new LinkedHashMap<String, Object>((Map<String, Object>) pack);
					packageDomain.remove("contractGoodsList");
					packageDomain.put("contractBillcode", contract.get("contractBillcode"));
					backEnd.save("oc.package", packageDomain);
				}
			}
			billcodes.add(contract.get("contractBillcode"));
		}
		return billcodes.isEmpty() ? NO_DATA : billcodes.size() == 1 ? String.valueOf(billcodes.get(0)) : billcodes;
	}

	private Map<String, Object> saveGoods(HtmlIBaseService backEnd, Map<String, Object> contract, Map<String, Object> goods, String gtype) {
		Map<String, Object> record = new LinkedHashMap<String, Object>(goods);
		for (String key : new String[] { "contractBillcode", "tenantCode", "memberBcode", "memberBname", "memberCode", "memberName", "memberCcode" }) {
			if (isBlank(record.get(key)) && null != contract) {
				record.put(key, contract.get(key));
			}
		}
		if (null == record.get("contractGoodsSendnum")) {
			record.put("contractGoodsSendnum", 0);
		}
		// 数量、单价、报价、金额互补:后台按数量与单价计算
		if (null == record.get("goodsNum")) {
			record.put("goodsNum", null == record.get("goodsCamount") ? 1 : record.get("goodsCamount"));
		}
		if (null == record.get("goodsCamount")) {
			record.put("goodsCamount", record.get("goodsNum"));
		}
		if (null == record.get("contractGoodsPrice")) {
			record.put("contractGoodsPrice", decimal(record.get("pricesetNprice")));
		}
		if (null == record.get("pricesetNprice")) {
			record.put("pricesetNprice", record.get("contractGoodsPrice"));
		}
		if (null == record.get("contractGoodsMoney")) {
			record.put("contractGoodsMoney", decimal(record.get("contractGoodsPrice")).multiply(decimal(record.get("goodsCamount"))));
		}
		if (null == record.get("contractGoodsInmoney")) {
			record.put("contractGoodsInmoney", null == record.get("contractGoodsMoney") ? 0 : record.get("contractGoodsMoney"));
		}
		if (null != gtype) {
			record.put("contractGoodsGtype", gtype);
		}
		return backEnd.save("oc.contractGoods", record);
	}

	/** 订单商品的修改:按订单商品编码(或订单号与SKU)找到商品,写入给出的值;实发数量 goodsSendNum 记为 contractGoodsSendnum */
	private void updateGoods(HtmlIBaseService backEnd, Map<String, Object> goods) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : goods.entrySet()) {
			if (null != entry.getValue()) {
				values.put("goodsSendNum".equals(entry.getKey()) ? "contractGoodsSendnum" : entry.getKey(), entry.getValue());
			}
		}
		Map<String, Object> key = new HashMap<String, Object>();
		for (String name : new String[] { "contractGoodsId", "contractGoodsCode", "contractBillcode", "skuCode", "skuNo", "tenantCode" }) {
			key.put(name, values.get(name));
		}
		if (isBlank(key.get("contractGoodsId")) && isBlank(key.get("contractGoodsCode")) && isBlank(key.get("contractBillcode"))) {
			return;
		}
		for (Map<String, Object> line : backEnd.select("oc.contractGoods", key)) {
			line.putAll(values);
		}
	}

	/** 按 map 过滤订单(同通用查询),page/rows 分页,每单带商品 */
	@SuppressWarnings("unchecked")
	private Object query(HtmlIBaseService backEnd, Map<String, Object> filter) {
		Map<String, Object> result = pageOf(backEnd.select("oc.contract", filter), filter.get("page"), filter.get("rows"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> contract : (List<Map<String, Object>>) result.get("list")) {
			list.add(withChildren(backEnd, contract));
		}
		result.put("list", list);
		return result;
	}

	/** 销售排行:订单(状态、类型、租户相符)的商品按SKU编号汇总数量,多者在前 */
	private Object ranking(HtmlIBaseService backEnd, Map<String, Object> filter) {
		Map<Object, Map<String, Object>> rows = new LinkedHashMap<Object, Map<String, Object>>();
		for (Map<String, Object> contract : backEnd.select("oc.contract", filter)) {
			for (Map<String, Object> goods : backEnd.select("oc.contractGoods", map("contractBillcode", contract.get("contractBillcode")))) {
				if (null == goods.get("skuNo")) {
					continue;
				}
				Map<String, Object> row = rows.get(goods.get("skuNo"));
				if (null == row) {
					row = map("SKU_NO", goods.get("skuNo"), "SKU_CODE", goods.get("skuCode"), "GOODS_NAME", goods.get("goodsName"), "GOODS_NUM", BigDecimal.ZERO);
					rows.put(goods.get("skuNo"), row);
				}
				row.put("GOODS_NUM", decimal(row.get("GOODS_NUM")).add(decimal(goods.get("goodsCamount"))));
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(rows.values());
		Collections.sort(list, (a, b) -> decimal(b.get("GOODS_NUM")).compareTo(decimal(a.get("GOODS_NUM"))));
		return list;
	}

	private Map<String, Object> withChildren(HtmlIBaseService backEnd, Map<String, Object> contract) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(contract);
		Map<String, Object> byCode = map("contractBillcode", contract.get("contractBillcode"));
		copy.put("goodsList", backEnd.select("oc.contractGoods", byCode));
		copy.put("packageList", backEnd.select("oc.package", byCode));
		return copy;
	}

	private Map<String, Object> one(HtmlIBaseService backEnd, Map<String, Object> filter) {
		List<Map<String, Object>> list = backEnd.select("oc.contract", filter);
		return list.isEmpty() ? null : list.get(0);
	}

	private Map<String, Object> contract(HtmlIBaseService backEnd, Object contractBillcode, Object tenantCode) {
		Map<String, Object> contract = isBlank(contractBillcode) ? null
				: one(backEnd, map("contractBillcode", contractBillcode, "tenantCode", tenantCode));
		if (null == contract) {
			throw new Refusal("订单不存在");
		}
		return contract;
	}

	/** 键值对依次成的 Map */
	static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}
}
