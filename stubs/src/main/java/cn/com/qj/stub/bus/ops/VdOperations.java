/*
 * Part of the stand-in for the shop's back-end services (vd module, the account service, and through it the
 * UnionPay wallet and the outside customer-account system, which are not to be had): a user's accounts by type,
 * the wallet (registration, top-up and withdrawal requests, balance, bill), flow sums, the outside system's
 * figures taken from the credit lines, deposit flows, open orders, recharges and refunds held here. A wallet top-up is a payment and stays unpaid.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.map;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

import com.fasterxml.jackson.databind.ObjectMapper;

@Component
public class VdOperations implements BackEndOperations {

	private final ObjectMapper mapper = new ObjectMapper();

	private int walletSeq = 7000;

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> map = map(params.get("map"));
		if ("vd.faccountOuter.queryOuterFaccount".equals(apiCode)) {
			return queryOuterFaccount(params, backEnd);
		}
		if ("vd.faccountOuter.queryFaccountOuterDtAvailableAndFreezePage".equals(apiCode)) {
			map.put("faccountOuterNo", map.get("availableOuterNo") + "," + map.get("freezeOuterNo"));
			return CrpOperations.alias("vd.faccountOuter.queryFaccountOuterDtPage", Collections.<String, Object> singletonMap("map", map), backEnd);
		}
		if ("vd.faccountOuter.saveWalletRegistration".equals(apiCode)) {
			return saveWalletRegistration(map, backEnd);
		}
		if ("vd.faccountOuter.saveWalletRecharge".equals(apiCode) || "vd.faccountOuter.saveWalletWithdrawal".equals(apiCode)) {
			return saveWalletBill(map, apiCode.endsWith("Recharge"), backEnd);
		}
		if ("vd.faccountOuter.queryWalletPay".equals(apiCode)) {
			return rows(backEnd.table("vd.wallet"), "merchantCode", map.get("extUserId"), map.get("tenantCode"));
		}
		if ("vd.faccountOuter.queryWalletBillInfo".equals(apiCode)) {
			return queryWalletBillInfo(params, map, backEnd);
		}
		if ("vd.faccount.countFaccountInDt".equals(apiCode)) {
			return countFaccountInDt(map, backEnd);
		}
		if ("vd.faccountOuter.countOrderMountByMouth".equals(apiCode)) {
			return countOrderMountByMouth(map, backEnd);
		}
		if ("vd.faccountOuter.queryCashFlow".equals(apiCode)) {
			return queryCashFlow(map, backEnd);
		}
		if ("vd.faccountOuter.updateCrpRechargeAccount".equals(apiCode)) {
			return updateCrpRechargeAccount(params, backEnd);
		}
		if (apiCode.startsWith("vd.faccountOuter.queryUserBy") || "vd.faccountOuter.queryUserAccount".equals(apiCode)
				|| "vd.faccountOuter.getUserAccInfo".equals(apiCode)) {
			return queryUserAccount(apiCode, params, backEnd);
		}
		return null;
	}

	/** 用户(merchantCode)某类型(faccountType)的账户,表 vd.faccountOuter */
	private List<Map<String, Object>> queryOuterFaccount(Map<String, Object> params, HtmlIBaseService backEnd) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> account : rows(backEnd.table("vd.faccountOuter"), "merchantCode", params.get("merchantCode"), params.get("tenantCode"))) {
			if (null == params.get("faccountType") || same(params.get("faccountType"), account.get("faccountType"))) {
				list.add(account);
			}
		}
		return list;
	}

	/** 钱包注册:每个用户(extUserId)一个钱包账户,余额 0 */
	private Object saveWalletRegistration(Map<String, Object> map, HtmlIBaseService backEnd) {
		if (!rows(backEnd.table("vd.wallet"), "merchantCode", map.get("extUserId"), map.get("tenantCode")).isEmpty()) {
			throw new Refusal("钱包已注册");
		}
		Map<String, Object> wallet = new LinkedHashMap<String, Object>();
		wallet.put("faccountOuterNo", "W" + (++walletSeq));
		wallet.put("faccountType", "wallet");
		wallet.put("faccountAmount", BigDecimal.ZERO);
		wallet.put("merchantCode", map.get("extUserId"));
		wallet.put("tenantCode", map.get("tenantCode"));
		wallet.put("dataState", 0);
		backEnd.table("vd.wallet").add(wallet);
		return wallet.get("faccountOuterNo");
	}

	/** 钱包充值/提现申请:记入账单,待支付/待处理(dataState 0),余额不变;提现不得超过余额 */
	private Object saveWalletBill(Map<String, Object> map, boolean recharge, HtmlIBaseService backEnd) {
		List<Map<String, Object>> wallets = rows(backEnd.table("vd.wallet"), "merchantCode", map.get("extUserId"), map.get("tenantCode"));
		if (wallets.isEmpty()) {
			throw new Refusal("钱包未注册");
		}
		BigDecimal amount = decimal(map.get("transAmt"));
		BigDecimal balance = decimal(wallets.get(0).get("faccountAmount"));
		if (amount.signum() <= 0 || (!recharge && amount.compareTo(balance) > 0)) {
			throw new Refusal(recharge ? "金额有误" : "余额不足");
		}
		Map<String, Object> bill = new LinkedHashMap<String, Object>();
		bill.put("billNo", "WB" + (++walletSeq));
		bill.put("transType", recharge ? "充值" : "提现");
		bill.put("transAmt", amount);
		bill.put("balance", balance);
		bill.put("transTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		bill.put("memo", map.get("memo"));
		bill.put("merchantCode", map.get("extUserId"));
		bill.put("tenantCode", map.get("tenantCode"));
		bill.put("dataState", 0);
		backEnd.table("vd.walletBill").add(bill);
		return bill.get("billNo");
	}

	/** 钱包账单:用户的账单,交易时间在 startDate 与 endDate(含当日)之间 */
	private Object queryWalletBillInfo(Map<String, Object> params, Map<String, Object> map, HtmlIBaseService backEnd) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> bill : rows(backEnd.table("vd.walletBill"), "merchantCode", params.get("userPcode"), params.get("tenantCode"))) {
			String day = String.valueOf(bill.get("transTime")).substring(0, 10);
			if ((null == map.get("startDate") || day.compareTo(String.valueOf(map.get("startDate"))) >= 0)
					&& (null == map.get("endDate") || day.compareTo(String.valueOf(map.get("endDate"))) <= 0)) {
				list.add(bill);
			}
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("list", list);
		result.put("total", list.size());
		return result;
	}

	/**
	 * 账户一段时间(startDate..endDate,按流水 gmtCreate 的日期)的收入 addTo、支出 reduce 与期末余额 balance;
	 * 期间无流水时期末余额为其后第一笔流水的变动前余额,其后也无流水时为账户余额
	 */
	private Object countFaccountInDt(Map<String, Object> map, HtmlIBaseService backEnd) {
		BigDecimal addTo = BigDecimal.ZERO;
		BigDecimal reduce = BigDecimal.ZERO;
		Object balance = null;
		Object after = null;
		String firstAfter = null;
		for (Map<String, Object> account : rows(backEnd.table("vd.faccountOuter"), "faccountOuterNo", map.get("faccountOuterNo"), map.get("tenantCode"))) {
			after = account.get("faccountAmount");
		}
		for (Map<String, Object> dt : rows(backEnd.table("vd.faccountOuterDt"), "faccountOuterNo", map.get("faccountOuterNo"), map.get("tenantCode"))) {
			if (!inDays(dt.get("gmtCreate"), map.get("startDate"), map.get("endDate"))) {
				if (null != map.get("endDate") && !inDays(dt.get("gmtCreate"), null, map.get("endDate"))
						&& (null == firstAfter || String.valueOf(dt.get("gmtCreate")).compareTo(firstAfter) < 0)) {
					firstAfter = String.valueOf(dt.get("gmtCreate"));
					after = dt.get("faccountBfamount");
				}
				continue;
			}
			BigDecimal amount = decimal(dt.get("orderAmount"));
			if (amount.signum() >= 0) {
				addTo = addTo.add(amount);
			} else {
				reduce = reduce.add(amount.negate());
			}
			balance = decimal(dt.get("faccountBfamount")).add(amount);
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("addTo", addTo);
		result.put("reduce", reduce);
		result.put("balance", null != balance ? balance : decimal(after));
		return toJson(result);
	}

	/** 用户(merchantCode)各账户流水金额按月(yyyy-MM)合计,JSON 对象 */
	private Object countOrderMountByMouth(Map<String, Object> map, HtmlIBaseService backEnd) {
		Map<String, BigDecimal> months = new TreeMap<String, BigDecimal>();
		for (Map<String, Object> account : rows(backEnd.table("vd.faccountOuter"), "merchantCode", map.get("merchantCode"), map.get("tenantCode"))) {
			for (Map<String, Object> dt : rows(backEnd.table("vd.faccountOuterDt"), "faccountOuterNo", account.get("faccountOuterNo"), map.get("tenantCode"))) {
				String month = String.valueOf(dt.get("gmtCreate")).substring(0, 7);
				months.put(month, decimal(dt.get("orderAmount")).add(months.containsKey(month) ? months.get(month) : BigDecimal.ZERO));
			}
		}
		return toJson(months);
	}

	/**
	 * 外部系统的保证金流水:保证金账户(fundType 02)的流水,日期在 sSDate..sEDate,符合其他条件(流水的字段;
	 * 客户 custAccountId/userinfoOcode 或 merchantCode/memberCode/userinfoCode 即其账户的流水),自 StartRow 起 Limit 条,
	 * 答复 {"Result":{"Data":[{TransTime,TransType,TransAmount,Balance,Memo,Rowcount}]}}
	 */
	private Object queryCashFlow(Map<String, Object> map, HtmlIBaseService backEnd) {
		Map<String, Object> filter = new LinkedHashMap<String, Object>(map);
		filter.keySet().removeAll(Arrays.asList("sSDate", "sEDate", "StartRow", "Limit", "exportFlag"));
		Object customer = null;
		for (String key : new String[] { "merchantCode", "memberCode", "userinfoCode", "custAccountId", "userinfoOcode" }) {
			Object value = filter.remove(key);
			if (null != value && !String.valueOf(value).trim().isEmpty()) {
				Map<String, Object> userinfo = key.endsWith("Code") ? null : userinfoByOcode(value, map.get("tenantCode"), backEnd);
				customer = key.endsWith("Code") ? value : null == userinfo ? "" : userinfo.get("userinfoCode");
			}
		}
		List<Object> accountNos = new ArrayList<Object>();
		for (Map<String, Object> account : rows(backEnd.table("vd.faccountOuter"), "merchantCode", customer, map.get("tenantCode"))) {
			accountNos.add(account.get("faccountOuterNo"));
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> dt : backEnd.select("vd.faccountOuterDt", filter)) {
			if (same(map.get("tenantCode"), dt.get("tenantCode")) && "02".equals(dt.get("fundType")) && (null == customer || accountNos.contains(dt.get("faccountOuterNo")))
					&& inDays(dt.get("gmtCreate"), map.get("sSDate"), map.get("sEDate"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("TransTime", dt.get("gmtCreate"));
				row.put("TransType", dt.get("businessType"));
				row.put("TransAmount", dt.get("orderAmount"));
				row.put("Balance", decimal(dt.get("faccountBfamount")).add(decimal(dt.get("orderAmount"))));
				row.put("Memo", dt.get("paymentOrderMemo"));
				rows.add(row);
			}
		}
		int from = Math.min(rows.size(), decimal(map.get("StartRow")).intValue());
		int limit = null == map.get("Limit") ? rows.size() : decimal(map.get("Limit")).intValue();
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + limit)));
		for (Map<String, Object> row : page) {
			row.put("Rowcount", rows.size());
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("Data", page);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("Result", result);
		return toJson(answer);
	}

	/** 用户(外部编码 userinfoOcode)的授信还款账户:没有则开立(类型 会员类型+03),答复账户号 */
	private Object updateCrpRechargeAccount(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> userinfo = userinfoByOcode(params.get("userinfoOcode"), params.get("tenantCode"), backEnd);
		if (null == userinfo) {
			throw new Refusal("用户不存在");
		}
		String code = String.valueOf(userinfo.get("userinfoCode"));
		Map<String, Object> query = new LinkedHashMap<String, Object>();
		query.put("merchantCode", code);
		query.put("faccountType", code.substring(0, 1) + "03");
		query.put("tenantCode", params.get("tenantCode"));
		List<Map<String, Object>> accounts = queryOuterFaccount(query, backEnd);
		if (!accounts.isEmpty()) {
			return accounts.get(0).get("faccountOuterNo");
		}
		Map<String, Object> account = new LinkedHashMap<String, Object>(query);
		account.put("memberCode", code);
		account.put("faccountOuterNo", "CR" + (++walletSeq));
		account.put("fundType", "03");
		account.put("faccountAmount", BigDecimal.ZERO);
		account.put("faccountPortion", BigDecimal.ZERO);
		account.put("dataState", 0);
		backEnd.table("vd.faccountOuter").add(account);
		return account.get("faccountOuterNo");
	}

	/**
	 * 外部客户账户系统:每个 custAccountId(用户的外部编码)的授信数字取自该用户的授信额度(crp),
	 * 已交保证金 creditAmount 取自保证金账户(fundType 02)余额。queryUserByCredit 答复一个对象,其余答复列表
	 */
	@SuppressWarnings("unchecked")
	private Object queryUserAccount(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		List<Object> ids = new ArrayList<Object>();
		Object json = params.get("jsonStr");
		if (json instanceof Map && ((Map<String, Object>) json).get("data") instanceof List) {
			for (Object item : (List<Object>) ((Map<String, Object>) json).get("data")) {
				ids.add(map(item).get("custAccountId"));
			}
		} else {
			ids.add(params.get("userinfoOcode"));
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object id : ids) {
			Map<String, Object> userinfo = userinfoByOcode(id, params.get("tenantCode"), backEnd);
			BigDecimal limit = BigDecimal.ZERO;
			BigDecimal available = BigDecimal.ZERO;
			BigDecimal deposit = BigDecimal.ZERO;
			BigDecimal openOrders = BigDecimal.ZERO;
			BigDecimal recharges = BigDecimal.ZERO;
			BigDecimal refunds = BigDecimal.ZERO;
			if (null != userinfo) {
				// 未完结的订单(状态 0..3)、未完成的充值(状态 0)、未完结的退款(非已完成 4、非取消)
				for (Map<String, Object> contract : rows(backEnd.table("oc.contract"), "memberBcode", userinfo.get("userinfoCode"), params.get("tenantCode"))) {
					int state = decimal(contract.get("dataState")).intValue();
					openOrders = state >= 0 && state < 4 ? openOrders.add(decimal(contract.get("contractMoney"))) : openOrders;
				}
				for (Map<String, Object> recharge : rows(backEnd.table("cp.recharge"), "userinfoCode", userinfo.get("userinfoCode"), params.get("tenantCode"))) {
					recharges = same(0, recharge.get("dataState")) ? recharges.add(decimal(recharge.get("rechargeMoney"))) : recharges;
				}
				for (Map<String, Object> refund : rows(backEnd.table("oc.refund"), "memberBcode", userinfo.get("userinfoCode"), params.get("tenantCode"))) {
					int state = decimal(refund.get("dataState")).intValue();
					refunds = state >= 0 && state < 4 ? refunds.add(decimal(refund.get("refundMoney"))) : refunds;
				}
				for (Map<String, Object> line : rows(backEnd.table("crp.crpUrecharge"), "userinfoCode", userinfo.get("userinfoCode"), params.get("tenantCode"))) {
					limit = limit.add(decimal(line.get("rechargeAllmoney")));
					available = available.add(decimal(line.get("rechargeSmoney")));
				}
				for (Map<String, Object> account : rows(backEnd.table("vd.faccountOuter"), "merchantCode", userinfo.get("userinfoCode"), params.get("tenantCode"))) {
					deposit = "02".equals(account.get("fundType")) ? deposit.add(decimal(account.get("faccountAmount"))) : deposit;
				}
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("custAccountId", id);
			row.put("creditLimit", limit);
			row.put("routineCreditAmount", available);
			row.put("creditAmount", deposit);
			row.put("creditBill", limit.subtract(available));
			row.put("openSalesOrders", openOrders);
			row.put("notPostedPayable", recharges);
			row.put("notPostedReceipt", refunds);
			row.put("receivableAmount", limit.subtract(available));
			list.add(row);
		}
		return toJson(apiCode.endsWith("queryUserByCredit") ? list.get(0) : list);
	}

	private Map<String, Object> userinfoByOcode(Object userinfoOcode, Object tenantCode, HtmlIBaseService backEnd) {
		List<Map<String, Object>> users = rows(backEnd.table("um.userinfo"), "userinfoOcode", userinfoOcode, tenantCode);
		return users.isEmpty() ? null : users.get(0);
	}

	/** 键 key 的值为 value(逗号分隔时任一)且租户相同的记录 */
	private static List<Map<String, Object>> rows(List<Map<String, Object>> table, String key, Object value, Object tenantCode) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table) {
			if (null != value && same(tenantCode, row.get("tenantCode"))) {
				for (String part : String.valueOf(value).split(",")) {
					if (same(part, row.get(key))) {
						list.add(row);
						break;
					}
				}
			}
		}
		return list;
	}

	/** 日期(yyyy-MM-dd 开头的文本)在 from..to 之间(含);界限为空不限 */
	private static boolean inDays(Object date, Object from, Object to) {
		String day = null == date ? "" : String.valueOf(date);
		day = day.length() > 10 ? day.substring(0, 10) : day;
		return (null == from || day.compareTo(String.valueOf(from).substring(0, Math.min(10, String.valueOf(from).length()))) >= 0)
				&& (null == to || day.compareTo(String.valueOf(to).substring(0, Math.min(10, String.valueOf(to).length()))) <= 0);
	}

	private String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (java.io.IOException e) {
			throw new Refusal(e.getMessage());
		}
	}
}
