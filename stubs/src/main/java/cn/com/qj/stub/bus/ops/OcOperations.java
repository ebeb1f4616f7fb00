/*
 * Part of the stand-in for the shop's back-end services (oc module, orders): saving an order with its lines
 * (and lines added or changed later, e.g. the shipped quantity), reading orders with their lines and packages,
 * the order flow engine's next step (a step writes the order's process row oc.cflowPprocess; paying charges the credit line
 * or deposit of the settlement rows; a paid order's lines enter the shipping pool sg.occontractGoods), the order changes that
 * the back end computes (price change, pickup code, express data, hide/show, voucher, batch edits), whether the buyer's money
 * suffices, and the sales ranking.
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
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.service.mpr.MpMpriceService;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class OcOperations implements BackEndOperations {

	private static final java.util.Random RANDOM = new java.util.Random();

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

	/** 扣款写的流水:保证金账户流水、授信额度流水 */
	private static final String[] FLOWS = { "vd.faccountOuterDt", "crp.crpUrechargelist" };

	private static final List<String> GETS = Arrays.asList("getContract", "getContractByCode", "getContractOneByCode");

	/** 订单流程节点(状态 -> 节点编码、名称) */
	private static final Map<Integer, String[]> NODES = new HashMap<Integer, String[]>();

	static {
		NODES.put(1, new String[] { "00102", "提交订单" });
		NODES.put(2, new String[] { "00105", "支付完成" });
		NODES.put(3, new String[] { "00108", "已发货" });
		NODES.put(4, new String[] { "00109", "确认收货" });
		NODES.put(-1, new String[] { "00113", "取消订单" });
	}

	@Autowired
	private MpMpriceService mpMpriceService;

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
			return PmOperations.claimsForGoods(backEnd.select("pm.userCoupon", coupons), params.get("pmContractGoodsDomainList"), backEnd);
		}
		if ("queryUserinfoPage".equals(op)) { // 商户的店铺即会员信息
			return CrpOperations.alias("um.userinfo.queryUserinfoPage", params, backEnd);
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
		if ("getNewStockByIdToVop".equals(op)) {
			return vopStock(backEnd, params);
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
			// 批量支付的业务单号为逗号分隔的订单号:每单各按其结算行扣款并流转;有一单不能时都不动(已扣的退回)
			List<Map<String, Object>> contracts = new ArrayList<Map<String, Object>>();
			for (String billcode : String.valueOf(params.get("contractBillcode")).split(",")) {
				Map<String, Object> contract = contract(backEnd, billcode.trim(), params.get("tenantCode"));
				if (decimal(contract.get("dataState")).intValue() < 1 || decimal(contract.get("dataState")).intValue() > 3) {
					throw new Refusal("订单状态不能流转");
				}
				contracts.add(contract);
			}
			Map<Map<String, Object>, Object[]> kept = new IdentityHashMap<Map<String, Object>, Object[]>();
			for (String[] account : new String[][] { { "crp.crpUrecharge", "rechargeSmoney" }, { "vd.faccountOuter", "faccountAmount" } }) {
				for (Map<String, Object> row : backEnd.table(account[0])) {
					kept.put(row, new Object[] { account[1], row.get(account[1]) });
				}
			}
			int[] flows = { backEnd.table(FLOWS[0]).size(), backEnd.table(FLOWS[1]).size() };
			try {
				for (Map<String, Object> contract : contracts) {
					if (same(1, contract.get("dataState"))) {
						charge(backEnd, contract);
					}
				}
			} catch (Refusal e) {
				for (Map.Entry<Map<String, Object>, Object[]> entry : kept.entrySet()) {
					if (!same(entry.getValue()[1], entry.getKey().get(entry.getValue()[0]))) {
						entry.getKey().put((String) entry.getValue()[0], entry.getValue()[1]);
					}
				}
				for (int i = 0; i < FLOWS.length; i++) {
					backEnd.table(FLOWS[i]).subList(flows[i], backEnd.table(FLOWS[i]).size()).clear();
				}
				throw e;
			}
			for (Map<String, Object> contract : contracts) {
				step(backEnd, contract, decimal(contract.get("dataState")).intValue() + 1);
			}
			return NO_DATA;
		}
		if ("updateContractState".equals(op)) {
			Map<String, Object> contract = isBlank(params.get("contractId")) ? null : one(backEnd, map("contractId", params.get("contractId")));
			if (null == contract || (null != params.get("oldDataState") && !same(params.get("oldDataState"), contract.get("dataState")))) {
				throw new Refusal(null == contract ? "记录不存在" : "状态已变更");
			}
			return step(backEnd, contract, decimal(params.get("dataState")).intValue());
		}
		if ("sendEcidedMoney".equals(op)) {
			return ecidedMoney(backEnd, HtmlIBaseService.map(params.get("ocContractReDomain")));
		}
		if ("updateBatchGoodsInfo".equals(op) || "updateContractBatch".equals(op)) {
			for (Object item : params.get("list") instanceof List ? (List<Object>) params.get("list") : new ArrayList<Object>()) {
				if ("updateContractBatch".equals(op)) {
					updateContract(backEnd, HtmlIBaseService.map(item));
				} else if (0 == updateGoods(backEnd, HtmlIBaseService.map(item))) {
					throw new Refusal("订单商品不存在");
				}
			}
			return NO_DATA;
		}
		if ("sendUpdateContract".equals(op)) {
			updateContract(backEnd, (Map<String, Object>) params.get("ocContractDomain"));
			return NO_DATA;
		}
		return change(backEnd, op, params);
	}

	/** 订单的修改:按订单ID(或订单号)找到订单,写入给出的值 */
	private void updateContract(HtmlIBaseService backEnd, Map<String, Object> domain) {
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
	}

	/** 订单流转到 state:记流程行;已支付(2)的订单商品进入发货池 sg.occontractGoods */
	private Object step(HtmlIBaseService backEnd, Map<String, Object> contract, int state) {
		contract.put("dataState", state);
		process(backEnd, contract);
		if (state == 2) {
			for (Map<String, Object> goods : backEnd.select("oc.contractGoods", map("contractBillcode", contract.get("contractBillcode")))) {
				backEnd.table("sg.occontractGoods").add(new LinkedHashMap<String, Object>(goods));
			}
		}
		return NO_DATA;
	}

	/** 订单当前状态的流程行 oc.cflowPprocess */
	private void process(HtmlIBaseService backEnd, Map<String, Object> contract) {
		String[] node = NODES.get(decimal(contract.get("dataState")).intValue());
		if (null != node) {
			backEnd.save("oc.cflowPprocess", map("contractBillcode", contract.get("contractBillcode"), "cflowNodeCode", node[0], "cflowNodeName", node[1],
					"tenantCode", contract.get("tenantCode"), "gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		}
	}

	/** 未付金额:实付金额(没有时订单金额)减已付金额 */
	private static BigDecimal unpaid(Map<String, Object> contract) {
		Object money = null == contract.get("contractInmoney") ? contract.get("contractMoney") : contract.get("contractInmoney");
		return decimal(money).subtract(decimal(contract.get("contractPaymoney")));
	}

	/**
	 * 支付:订单的结算行中有授信(CRP)或保证金(BZJ)时,结算行合计须够未付金额;授信行扣买家授信额度的剩余额度(crp.crpUrecharge),
	 * 保证金行扣买家保证金账户(vd.faccountOuter,账户类型 x02)余额,不足则拒绝;各写一行流水(vd.faccountOuterDt、crp.crpUrechargelist)
	 */
	private void charge(HtmlIBaseService backEnd, Map<String, Object> contract) {
		List<Map<String, Object>> settls = backEnd.select("oc.contractSettl", map("contractBillcode", contract.get("contractBillcode"),
				"tenantCode", contract.get("tenantCode")));
		BigDecimal paid = BigDecimal.ZERO;
		List<Map<String, Object>> charges = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> settl : settls) {
			paid = "PM".equals(settl.get("contractSettlBlance")) ? paid : paid.add(decimal(settl.get("contractSettlPmoney"))); // 营销行是优惠,不是支付
			if ("CRP".equals(settl.get("contractSettlBlance")) || "BZJ".equals(settl.get("contractSettlBlance"))) {
				charges.add(settl);
			}
		}
		if (charges.isEmpty()) {
			return;
		}
		if (paid.compareTo(unpaid(contract)) < 0) {
			throw new Refusal("支付金额不足");
		}
		Map<Map<String, Object>, Map<String, Object>> accounts = new IdentityHashMap<Map<String, Object>, Map<String, Object>>();
		for (Map<String, Object> settl : charges) {
			boolean credit = "CRP".equals(settl.get("contractSettlBlance"));
			Object buyer = isBlank(settl.get("memberBcode")) ? contract.get("memberBcode") : settl.get("memberBcode");
			for (Map<String, Object> row : backEnd.table(credit ? "crp.crpUrecharge" : "vd.faccountOuter")) {
				if (same(buyer, row.get(credit ? "userinfoCode" : "merchantCode")) && same(contract.get("tenantCode"), row.get("tenantCode"))
						&& (credit || String.valueOf(row.get("faccountType")).endsWith("02"))
						&& decimal(row.get(credit ? "rechargeSmoney" : "faccountAmount")).compareTo(decimal(settl.get("contractSettlPmoney"))) >= 0) {
					accounts.put(settl, row);
					break;
				}
			}
			if (!accounts.containsKey(settl)) {
				throw new Refusal(credit ? "授信额度不足" : "保证金不足");
			}
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (Map.Entry<Map<String, Object>, Map<String, Object>> entry : accounts.entrySet()) {
			Map<String, Object> account = entry.getValue();
			String key = account.containsKey("rechargeSmoney") ? "rechargeSmoney" : "faccountAmount";
			BigDecimal amount = decimal(entry.getKey().get("contractSettlPmoney"));
			BigDecimal before = decimal(account.get(key));
			account.put(key, before.subtract(amount));
			if ("faccountAmount".equals(key)) {
				// 保证金账户的支付流水:业务类型 21(订单支付),业务单号为订单号,支出为负数,变动前余额
				backEnd.save(FLOWS[0], map("faccountOuterNo", account.get("faccountOuterNo"), "fundType", account.get("fundType"), "businessType", "21",
						"orderAmount", amount.negate(), "faccountBfamount", before, "businessOrderno", contract.get("contractBillcode"), "gmtCreate", now,
						"tenantCode", contract.get("tenantCode")));
			} else {
				// 授信额度的流水:占用为负数
				SgOperations.forward("crp.urechargelist.saveCrpUrechargelistBatch", "crpUrechargelistDomainList", Collections.singletonList(map("urechargelistId",
						null, "userinfoCode", account.get("userinfoCode"), "userinfoName", account.get("userinfoName"), "rechargeMoney", amount.negate(),
						"gmtCreate", now, "tenantCode", contract.get("tenantCode"))), backEnd);
			}
		}
	}

	/** 判断金额是否够用:买家余额(基本户 x01)与授信剩余额度之和须够订单的未付金额 */
	private Object ecidedMoney(HtmlIBaseService backEnd, Map<String, Object> domain) {
		Map<String, Object> contract = isBlank(domain.get("contractId")) ? null : one(backEnd, map("contractId", domain.get("contractId")));
		if (null == contract) {
			throw new Refusal("订单不存在");
		}
		BigDecimal money = BigDecimal.ZERO;
		for (Map<String, Object> account : backEnd.table("vd.faccountOuter")) {
			if (same(contract.get("memberBcode"), account.get("merchantCode")) && same(contract.get("tenantCode"), account.get("tenantCode"))
					&& String.valueOf(account.get("faccountType")).endsWith("01")) {
				money = money.add(decimal(account.get("faccountAmount")));
			}
		}
		for (Map<String, Object> line : backEnd.table("crp.crpUrecharge")) {
			if (same(contract.get("memberBcode"), line.get("userinfoCode")) && same(contract.get("tenantCode"), line.get("tenantCode"))) {
				money = money.add(decimal(line.get("rechargeSmoney")));
			}
		}
		if (money.compareTo(unpaid(contract)) < 0) {
			throw new Refusal("金额不足");
		}
		return map("contractBillcode", contract.get("contractBillcode"), "contractMoney", unpaid(contract), "money", money);
	}

	/**
	 * VOP下单前查库存:各商品按货号(skuEocode)取租户的货品的可售库存(同京东库存),够数量(未给为1)时答有货(33),
	 * 有一个不够(或货号不存在)即拒绝,说明哪个货号无货
	 */
	@SuppressWarnings("unchecked")
	private Object vopStock(HtmlIBaseService backEnd, Map<String, Object> params) {
		List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
		for (Object item : params.get("whGoodsBeanList") instanceof List ? (List<Object>) params.get("whGoodsBeanList") : new ArrayList<Object>()) {
			Map<String, Object> goods = HtmlIBaseService.map(item);
			Map<String, Object> sku = null;
			for (Map<String, Object> row : backEnd.table("rs.sku")) {
				if (!isBlank(goods.get("skuEocode")) && same(goods.get("skuEocode"), row.get("skuNo")) && same(params.get("tenantCode"), row.get("tenantCode"))) {
					sku = row;
					break;
				}
			}
			BigDecimal stock = null == sku ? BigDecimal.ZERO : decimal(null == sku.get("goodsSupplynum") ? sku.get("goodsNum") : sku.get("goodsSupplynum"));
			BigDecimal num = null == goods.get("goodsNum") ? BigDecimal.ONE : decimal(goods.get("goodsNum"));
			if (stock.compareTo(num) < 0) {
				throw new Refusal("货号" + goods.get("skuEocode") + "无货,可售库存" + stock.stripTrailingZeros().toPlainString());
			}
			states.add(map("skuNo", goods.get("skuEocode"), "goodsNum", num, "stockNum", stock, "areaId", params.get("areaStr"), "stockStateId", 33,
					"stockStateDesc", "有货"));
		}
		if (states.isEmpty()) {
			throw new Refusal("商品为空");
		}
		return states;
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
	 * 金额为 price 或所选购物车商品/SKU 或批量(paramStr 的商品:金额或单价乘数量)的金额合计;直营机构(zhiyingjigou)免运费
	 */
	@SuppressWarnings("unchecked")
	private Object freightFare(HtmlIBaseService backEnd, Map<String, Object> filter, Map<String, Object> params) {
		BigDecimal price = decimal(filter.get("price"));
		Object lines = params.get("paramStr") instanceof Map ? Collections.singletonList(params.get("paramStr")) : params.get("paramStr");
		for (Object line : lines instanceof List ? (List<Object>) lines : new ArrayList<Object>()) {
			Map<String, Object> goods = HtmlIBaseService.map(line);
			Object unit = null != goods.get("pricesetNprice") ? goods.get("pricesetNprice") : goods.get("contractGoodsPrice");
			Object amount = null != goods.get("goodsCamount") ? goods.get("goodsCamount") : null != goods.get("goodsNum") ? goods.get("goodsNum") : 1;
			price = price.add(null != goods.get("contractGoodsMoney") ? decimal(goods.get("contractGoodsMoney")) : decimal(unit).multiply(decimal(amount)));
		}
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
				BigDecimal given = BigDecimal.ZERO;
				for (Object goods : (List<Object>) goodsList) {
					given = given.add(decimal(saveGoods(backEnd, contract, (Map<String, Object>) goods, null).get("givenMoney")));
				}
				BigDecimal reduce = promotions(backEnd, contract);
				// 订单数量、金额为商品合计;按SKU定价改变的金额计入实付金额,满减从中减去
				Map<String, Object> sums = totals(backEnd.select("oc.contractGoods", map("contractBillcode", contract.get("contractBillcode"))));
				contract.put("goodsNum", sums.get("goodsNum"));
				contract.put("contractMoney", sums.get("contractMoney"));
				BigDecimal change = decimal(sums.get("contractMoney")).subtract(given);
				for (String key : null == contract.get("contractInmoney") || change.signum() == 0 ? new String[0] : new String[] { "contractInmoney", "dataBmoney" }) {
					contract.put(key, decimal(contract.get(key)).add(change));
				}
				for (String key : reduce.signum() == 0 ? new String[0] : new String[] { "contractInmoney", "dataBmoney" }) {
					contract.put(key, decimal(null == contract.get(key) ? contract.get("contractMoney") : contract.get(key)).subtract(reduce));
				}
			}
			// 自提(contractPumode 1)的订单有6位提货码
			if (isBlank(contract.get("contractDelcode")) && same(1, contract.get("contractPumode"))) {
				contract.put("contractDelcode", String.format("%06d", RANDOM.nextInt(1000000)));
			}
			// 结算方式 2、3(分次支付)的订单分两次:首次为未付金额的一半,余下为第二次
			if ("2".equals(String.valueOf(contract.get("contractBlance"))) || "3".equals(String.valueOf(contract.get("contractBlance")))) {
				BigDecimal first = unpaid(contract).divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP);
				for (int i = 1; i <= 2; i++) {
					backEnd.save("oc.contractSub", map("contractSubCode", contract.get("contractBillcode") + "-" + i, "contractBillcode", contract.get("contractBillcode"),
							"contractSubMoney", i == 1 ? first : unpaid(contract).subtract(first), "memberCode", contract.get("memberCode"), "memberName",
							contract.get("memberName"), "appmanageIcode", contract.get("appmanageIcode"), "tenantCode", contract.get("tenantCode"), "dataState", 0));
				}
			}
			process(backEnd, contract);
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

	/**
	 * 订单商品所带的营销(promotionCode,见 OcShoppingOperations.promotions):特价商品按特价计金额;有优惠的营销各记一行结算
	 * (contractSettlBlance PM,contractSettlOpno 为营销编码,原金额、优惠金额);答满减金额合计
	 */
	private BigDecimal promotions(HtmlIBaseService backEnd, Map<String, Object> contract) {
		List<Map<String, Object>> lines = backEnd.select("oc.contractGoods", map("contractBillcode", contract.get("contractBillcode")));
		BigDecimal reduce = BigDecimal.ZERO;
		for (Map<String, Object> pm : OcShoppingOperations.promotions(backEnd, lines, "promotionCode", contract.get("memberBcode"))) {
			for (Map<String, Object> line : lines) {
				if (same(pm.get("promotionCode"), line.get("promotionCode"))) {
					line.put("contractGoodsPrice", line.get("pricesetNprice"));
					line.put("contractGoodsMoney", decimal(line.get("pricesetNprice")).multiply(decimal(line.get("goodsCamount"))));
					line.put("contractGoodsInmoney", line.get("contractGoodsMoney"));
				}
			}
			if (decimal(pm.get("disMoney")).signum() > 0) {
				reduce = reduce.add(decimal(pm.get("reduceMoney")));
				backEnd.save("oc.contractSettl", map("contractBillcode", contract.get("contractBillcode"), "contractSettlBlance", "PM", "contractSettlOpno",
						pm.get("promotionCode"), "contractSettlOpemo", pm.get("pbCode"), "contractSettlGmoney", pm.get("sumMoney"), "contractSettlPmoney",
						pm.get("disMoney"), "memberBcode", contract.get("memberBcode"), "memberBname", contract.get("memberBname"), "memberCode",
						contract.get("memberCode"), "tenantCode", contract.get("tenantCode")));
			}
		}
		return reduce;
	}

	private Map<String, Object> saveGoods(HtmlIBaseService backEnd, Map<String, Object> contract, Map<String, Object> goods, String gtype) {
		Map<String, Object> record = new LinkedHashMap<String, Object>(goods);
		for (String key : new String[] { "contractBillcode", "tenantCode", "memberBcode", "memberBname", "memberCode", "memberName", "memberCcode",
				"memberMcode" }) {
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
		// 后台有该SKU(skuCode、skuId 或 skuNo)时按价格引擎定价:买家的价格组,否则其售价
		BigDecimal given = decimal(record.get("contractGoodsMoney"));
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			if (same(record.get("tenantCode"), sku.get("tenantCode")) && (sameKey(record, sku, "skuCode") || sameKey(record, sku, "skuId")
					|| sameKey(record, sku, "skuNo")) && null != sku.get("pricesetNprice")) {
				record.put("contractGoodsPrice", price(record.get("memberBcode"), sku));
				record.put("pricesetNprice", record.get("contractGoodsPrice"));
				record.put("contractGoodsMoney", decimal(record.get("contractGoodsPrice")).multiply(decimal(record.get("goodsCamount"))));
				record.put("contractGoodsInmoney", record.get("contractGoodsMoney"));
				break;
			}
		}
		if (null == record.get("contractGoodsInmoney")) {
			record.put("contractGoodsInmoney", null == record.get("contractGoodsMoney") ? 0 : record.get("contractGoodsMoney"));
		}
		if (null != gtype) {
			record.put("contractGoodsGtype", gtype);
		}
		Map<String, Object> saved = new LinkedHashMap<String, Object>(backEnd.save("oc.contractGoods", record));
		saved.put("givenMoney", given);
		return saved;
	}

	/** 价格引擎:SKU的售价经买家的价格组调价,即程序自己的价格组计算 MpMpriceService.makeMemPrice(购物车显示的会员价同此) */
	private BigDecimal price(Object memberBcode, Map<String, Object> sku) {
		if (isBlank(memberBcode)) {
			return decimal(sku.get("pricesetNprice"));
		}
		UserSession buyer = new UserSession();
		buyer.setUserPcode(String.valueOf(memberBcode));
		buyer.setTenantCode(String.valueOf(sku.get("tenantCode")));
		Map<String, Object> priced = new LinkedHashMap<String, Object>(sku);
		mpMpriceService.makeMemPrice(Collections.singletonList(priced), buyer, (String) sku.get("channelCode"), buyer.getTenantCode());
		return new BigDecimal(decimal(priced.get("pricesetNprice")).stripTrailingZeros().toPlainString()); // 价格组给的为小数(9.0)
	}

	private static boolean sameKey(Map<String, Object> record, Map<String, Object> sku, String key) {
		return !isBlank(record.get(key)) && same(record.get(key), sku.get(key));
	}

	/** 订单商品的修改:按订单商品编码(或订单号与SKU)找到商品,写入给出的值;实发数量 goodsSendNum 记为 contractGoodsSendnum;答改的商品数 */
	private int updateGoods(HtmlIBaseService backEnd, Map<String, Object> goods) {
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
			return 0;
		}
		List<Map<String, Object>> lines = backEnd.select("oc.contractGoods", key);
		for (Map<String, Object> line : lines) {
			line.putAll(values);
		}
		return lines.size();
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
