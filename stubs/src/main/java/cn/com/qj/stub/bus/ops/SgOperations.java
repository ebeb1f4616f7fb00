/*
 * Part of the stand-in for the shop's back-end services (sg module, delivery): saving a shipment in its first
 * state, the workflow steps and dispatcher (each step writes the shipment's process row sg.cflowPprocess), a parcel
 * with its send-log row, exchanged goods, write-back of sent quantities, print counts,
 * the dashboard counters and the sum of orders not yet picked up.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.map;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

/**
 * Dispatches each call on its apiCode string and returns null for codes it does not handle. Saving
 * a shipment sets dataState to 0, strips the id and code from any copied line whose code already
 * exists in sg.sendgoodsGoods, and copies the pickup mode from the matching oc.contract row. It
 * then forwards to the generic save and writes a sg.cflowPprocess row for state 0. next() moves
 * dataState one step through NEXT, and autoSend() calls it for every shipment in state 2. Each
 * move writes one process row per node code, and after() does the same once a state update has
 * run. one() throws a Refusal when no row matches, and forward() throws one when the back end
 * reports failure. exchange() looks up every old line before it changes anything, so a single
 * missing line rejects the whole batch.
 */
@Component
public class SgOperations implements BackEndOperations {

	/** 发货单流程:0 新建 -> 1 待审核 -> 2 已审核 -> 9 拣货中 -> 10 待发货 -> 3 配送中 -> 7 完成 */
	private static final Map<Integer, Integer> NEXT = new HashMap<Integer, Integer>();
	static {
		int[][] steps = { { 0, 1 }, { 1, 2 }, { 2, 9 }, { 9, 10 }, { 10, 3 }, { 11, 3 }, { 3, 7 } };
		for (int[] step : steps) {
			NEXT.put(step[0], step[1]);
		}
	}

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("sg.sendgoods.sendSaveSendgoods".equals(apiCode) || "sg.ocContractBase.sendSaveSplitSendgoods".equals(apiCode)) {
			Map<String, Object> domain = map(params.get("sgSendgoodsDomain"));
			domain.put("dataState", 0);
			ownLines(domain, backEnd);
			// 发货单带其订单的提货方式(自提 1;订单未给出时为配送 0)
			domain.putIfAbsent("contractPumode", null);
			for (Map<String, Object> contract : backEnd.table("oc.contract")) {
				if (null != domain.get("contractBillcode") && same(domain.get("contractBillcode"), contract.get("contractBillcode"))) {
					domain.put("contractPumode", null == contract.get("contractPumode") ? 0 : contract.get("contractPumode"));
				}
			}
			Object code = forward("sg.sendgoods.saveSendgoods", "sgSendgoodsDomain", domain, backEnd);
			process(backEnd, one(backEnd, "sg.sendgoods", "sendgoodsCode", code, domain.get("tenantCode")));
			return code;
		}
		if ("sg.sendgoods.sendSaveSendgoodsPackage".equals(apiCode)) {
			Map<String, Object> domain = map(params.get("sgSendgoodsPackageDomain"));
			Object code = forward("sg.sendgoods.saveSendgoodsPackage", "sgSendgoodsPackageDomain", domain, backEnd);
			// 包裹的发货记录
			backEnd.save("sg.sendgoodsLog", map(domain));
			return code;
		}
		if ("sg.sendgoods.updateSendgoodsDate".equals(apiCode)) {
			return forward("sg.sendgoods.updateSendgoods", "sgSendgoodsDomain", params.get("sgSendgoodsDomain"), backEnd);
		}
		if ("sg.sendgoods.querySgSendgoodsPageReDomain".equals(apiCode)) {
			return forward("sg.sendgoods.querySendgoodsPage", "map", params.get("map"), backEnd);
		}
		if ("sg.sendgoods.querySgSendgoodsCount".equals(apiCode)) {
			return String.valueOf(backEnd.select("sg.sendgoods", map(params.get("map"))).size());
		}
		if ("sg.sendgoods.queryOcRefundCount".equals(apiCode)) {
			return String.valueOf(backEnd.select("oc.refund", map(params.get("map"))).size());
		}
		if ("sg.sendgoods.querySgContractCount".equals(apiCode) || "sg.sendgoods.queryDisContractCount".equals(apiCode)) {
			return String.valueOf(backEnd.select("oc.contract", map(params.get("map"))).size());
		}
		if ("sg.sendgoods.sendSendgoodsNext".equals(apiCode)) {
			return next(backEnd, one(backEnd, "sg.sendgoods", "sendgoodsCode", params.get("sendgoodsCode"), params.get("tenantCode")));
		}
		if ("sg.sendgoods.autoSend".equals(apiCode)) {
			return autoSend(backEnd);
		}
		if ("sg.sendgoods.updateSendgoodsPrintNumByCode".equals(apiCode)) {
			Map<String, Object> filter = map(params.get("map"));
			Map<String, Object> sendgoods = one(backEnd, "sg.sendgoods", "sendgoodsCode", filter.get("sendgoodsCode"), filter.get("tenantCode"));
			sendgoods.put("sendgoodsPrintnum", decimal(sendgoods.get("sendgoodsPrintnum")).add(BigDecimal.ONE));
			return sendgoods.get("sendgoodsPrintnum").toString();
		}
		if ("sg.sendgoods.saveExSendgoodsGoods".equals(apiCode)) {
			return exchange(params, backEnd);
		}
		if ("sg.sendgoods.updateContractgoodsInfo".equals(apiCode)) {
			return writeBack(map(params.get("sgSendgoodsDomain")), backEnd);
		}
		if ("sg.sendgoods.querySendgoodsNoTakeSum".equals(apiCode)) {
			return noTakeSum(params, backEnd);
		}
		return null;
	}

	/** 发货单状态改变(updateSendgoodsState...)后记流程行 */
	@Override
	public void after(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if (apiCode.startsWith("sg.sendgoods.updateSendgoodsState")) {
			for (Map<String, Object> sendgoods : backEnd.table("sg.sendgoods")) {
				if ((same(params.get("sendgoodsId"), sendgoods.get("sendgoodsId")) || same(params.get("sendgoodsCode"), sendgoods.get("sendgoodsCode")))
						&& same(params.get("dataState"), sendgoods.get("dataState"))) {
					process(backEnd, sendgoods);
				}
			}
		}
	}

	/** 下一流程节点 */
	private Object next(HtmlIBaseService backEnd, Map<String, Object> sendgoods) {
		Integer next = NEXT.get(decimal(sendgoods.get("dataState")).intValue());
		if (null == next) {
			throw new Refusal("发货单已无下一步");
		}
		sendgoods.put("dataState", next);
		process(backEnd, sendgoods);
		return String.valueOf(next);
	}

	/** 发货单当前状态的流程行(节点编码 002 + 两位状态 + 1,如配送中 002031),同一节点只记一次 */
	private static void process(HtmlIBaseService backEnd, Map<String, Object> sendgoods) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("sendgoodsCode", sendgoods.get("sendgoodsCode"));
		row.put("cflowNodeCode", String.format("002%02d1", decimal(sendgoods.get("dataState")).intValue()));
		row.put("tenantCode", sendgoods.get("tenantCode"));
		if (backEnd.select("sg.cflowPprocess", row).isEmpty()) {
			row.put("contractBillcode", sendgoods.get("contractBillcode"));
			row.put("dataState", 0);
			backEnd.save("sg.cflowPprocess", row);
		}
	}

	/** 发货调度:已审核的发货单进入拣货,答被调度的发货单编码 */
	private Object autoSend(HtmlIBaseService backEnd) {
		List<Object> codes = new ArrayList<Object>();
		for (Map<String, Object> sendgoods : backEnd.table("sg.sendgoods")) {
			if (same(2, sendgoods.get("dataState"))) {
				next(backEnd, sendgoods);
				codes.add(sendgoods.get("sendgoodsCode"));
			}
		}
		return codes.isEmpty() ? NO_DATA : codes;
	}

	/** 换货:新商品行取代原行(sendgoodsGoodsOldcode),继承原行的发货单与订单 */
	@SuppressWarnings("unchecked")
	private Object exchange(Map<String, Object> params, HtmlIBaseService backEnd) {
		List<Object> codes = new ArrayList<Object>();
		List<Map<String, Object>> olds = new ArrayList<Map<String, Object>>();
		for (Object item : (List<Object>) params.get("sgSendgoodsGoodsDomainList")) { // 先查齐原行,拒绝时不换任何一行
			olds.add(one(backEnd, "sg.sendgoodsGoods", "sendgoodsGoodsCode", map(item).get("sendgoodsGoodsOldcode"), map(item).get("tenantCode")));
		}
		for (Object item : (List<Object>) params.get("sgSendgoodsGoodsDomainList")) {
			Map<String, Object> goods = map(item);
			Map<String, Object> old = olds.remove(0);
			Map<String, Object> record = new LinkedHashMap<String, Object>(old);
			record.remove("sendgoodsGoodsId");
			record.remove("sendgoodsGoodsCode");
			for (Map.Entry<String, Object> field : goods.entrySet()) {
				if (null != field.getValue()) {
					record.put(field.getKey(), field.getValue());
				}
			}
			backEnd.table("sg.sendgoodsGoods").remove(old);
			Object code = forward("sg.sendgoods.saveSendgoodsGoods", "sgSendgoodsGoodsDomain", record, backEnd);
			codes.add(code);
			Map<String, Object> line = one(backEnd, "sg.sendgoodsGoods", "sendgoodsGoodsCode", code, old.get("tenantCode"));
			for (Map<String, Object> sendgoods : backEnd.table("sg.sendgoods")) { // 发货单所存的明细随之换行
				if (same(old.get("sendgoodsCode"), sendgoods.get("sendgoodsCode")) && sendgoods.get("sgSendgoodsGoodsDomainList") instanceof List) {
					((List<Object>) sendgoods.get("sgSendgoodsGoodsDomainList")).replaceAll(stored -> same(old.get("sendgoodsGoodsCode"),
							map(stored).get("sendgoodsGoodsCode")) ? new LinkedHashMap<String, Object>(line) : stored);
				}
			}
		}
		return codes;
	}

	/** 回写发货数量到订单商品(oc.contractGoods)和发货池 */
	@SuppressWarnings("unchecked")
	private Object writeBack(Map<String, Object> sendgoods, HtmlIBaseService backEnd) {
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>(backEnd.table("oc.contractGoods"));
		lines.addAll(backEnd.table("sg.occontractGoods"));
		int updated = 0;
		for (Object item : sendgoods.get("sgSendgoodsGoodsDomainList") instanceof List ? (List<Object>) sendgoods.get("sgSendgoodsGoodsDomainList") : new ArrayList<Object>()) {
			Map<String, Object> goods = map(item);
			for (Map<String, Object> line : lines) {
				if (same(goods.get("contractGoodsCode"), line.get("contractGoodsCode"))) {
					line.put("contractGoodsSendnum", decimal(line.get("contractGoodsSendnum")).add(decimal(goods.get("sendgoodsGoodsCamount"))));
					updated++;
				}
			}
		}
		if (updated == 0) {
			throw new Refusal("订单商品不存在");
		}
		return String.valueOf(updated);
	}

	/** 未提货订单的实付金额与货款合计 */
	private Object noTakeSum(Map<String, Object> params, HtmlIBaseService backEnd) {
		BigDecimal contractInmoney = BigDecimal.ZERO;
		BigDecimal goodsMoney = BigDecimal.ZERO;
		List<Map<String, Object>> list = backEnd.select("sg.sendgoods", map(params.get("map")));
		for (Map<String, Object> sendgoods : list) {
			contractInmoney = contractInmoney.add(decimal(sendgoods.get("contractInmoney")));
			goodsMoney = goodsMoney.add(decimal(sendgoods.get("goodsMoney")));
		}
		Map<String, Object> sum = new LinkedHashMap<String, Object>();
		sum.put("contractInmoney", contractInmoney);
		sum.put("goodsMoney", goodsMoney);
		sum.put("count", list.size());
		return sum;
	}

	/** 复制的发货单(如推送下级)的明细行已存于原发货单:各得自己的主键、编码 */
	@SuppressWarnings("unchecked")
	private static void ownLines(Map<String, Object> domain, HtmlIBaseService backEnd) {
		if (!(domain.get("sgSendgoodsGoodsDomainList") instanceof List)) {
			return;
		}
		for (Object item : (List<Object>) domain.get("sgSendgoodsGoodsDomainList")) {
			Map<String, Object> line = (Map<String, Object>) item;
			for (Map<String, Object> stored : backEnd.table("sg.sendgoodsGoods")) {
				if (null != line.get("sendgoodsGoodsCode") && same(line.get("sendgoodsGoodsCode"), stored.get("sendgoodsGoodsCode"))) {
					line.remove("sendgoodsGoodsId");
					line.remove("sendgoodsGoodsCode");
					break;
				}
			}
		}
	}

	/** 交给一般的表操作(或其他后台操作),答其结果;不成功时拒绝 */
	static Object forward(String apiCode, String key, Object value, HtmlIBaseService backEnd) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		pmap.putParam(key, value);
		HtmlJsonReBean answer = backEnd.sendMesReBean(pmap);
		if (!answer.isSuccess()) {
			throw new Refusal(answer.getMsg());
		}
		return null == answer.getDataObj() ? NO_DATA : answer.getDataObj();
	}

	private static Map<String, Object> one(HtmlIBaseService backEnd, String table, String key, Object code, Object tenantCode) {
		for (Map<String, Object> record : backEnd.table(table)) {
			if (null != code && same(code, record.get(key)) && (null == tenantCode || same(tenantCode, record.get("tenantCode")))) {
				return record;
			}
		}
		throw new Refusal("记录不存在");
	}
}
