/*
 * Part of the stand-in for the shop's back-end services (rs module, goods and SKUs): saving goods with their SKUs,
 * reading a goods item with its SKUs and pictures, the state changes (review, on/off sale, delete), goods numbers,
 * counts, and the answers of the outside systems reached through the goods service (JD stock, a sales channel's
 * review, the ERP's BOM look-up). Tables: rs.resourceGoods, rs.sku, rs.goodsFile.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

@Component
public class RsGoodsOperations implements BackEndOperations {

	private static final String GOODS = "rs.resourceGoods";

	private static final String SKU = "rs.sku";

	private static final String FILE = "rs.goodsFile";

	/** 各操作置商品的状态:提交审核 1、审核通过/上架 2、审核不通过/下架 0 */
	private static final Map<String, Integer> GOODS_STATES = new HashMap<String, Integer>();
	static {
		GOODS_STATES.put("rs.resourceGoods.sendUpdateAuditResource", 1);
		GOODS_STATES.put("rs.resourceGoods.sendUpdateAuditResourcePass", 2);
		GOODS_STATES.put("rs.resourceGoods.sendUpdateAuditResourceNoPass", 0);
		GOODS_STATES.put("rs.resourceGoods.sendUpdateShelveGoods", 2);
		GOODS_STATES.put("rs.resourceGoods.sendUpdateSoldOutGoods", 0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> map = params.get("map") instanceof Map ? (Map<String, Object>) params.get("map") : params;
		if (GOODS_STATES.containsKey(apiCode)) {
			List<Map<String, Object>> goodsList = new ArrayList<Map<String, Object>>();
			for (Object goodsId : items(params.get("goodsIdList"))) {
				goodsList.add(goods(backEnd, goodsId));
			}
			for (Map<String, Object> goods : goodsList) {
				setGoodsState(backEnd, goods, GOODS_STATES.get(apiCode));
			}
			return NO_DATA;
		}
		switch (apiCode) {
		case "rs.resourceGoods.sendSaveResourceGoods":
		case "rs.resourceGoods.sendSaveResourceGoodsBatch":
		case "rs.resourceGoods.saveGoodsList":
			return saveGoods(backEnd, params, 0);
		case "rs.resourceGoods.sendSavePassResourceGoodsBatch":
			return saveGoods(backEnd, params, 2);
		case "rs.resourceGoods.saveGoods":
			return saveGoodsRow(backEnd, map);
		case "rs.resourceGoods.getResourceGoods":
			return withChildren(backEnd, find(backEnd.table(GOODS), "goodsId", params.get("goodsId"), null));
		case "rs.resourceGoods.getResourceGoodsByCode":
			return withChildren(backEnd, find(backEnd.table(GOODS), "goodsCode", map.get("goodsCode"), map.get("tenantCode")));
		case "rs.resourceGoods.getGoodsNo":
			return goodsNo(backEnd);
		case "rs.resourceGoods.sendUpdateGoodsStateById":
			Map<String, Object> goods = goods(backEnd, params.get("goodsId"));
			if (null != params.get("oldDataState") && !same(params.get("oldDataState"), goods.get("dataState"))) {
				throw new Refusal("状态已变更");
			}
			setGoodsState(backEnd, goods, params.get("dataState"));
			return NO_DATA;
		case "rs.resourceGoods.sendUpdateShelveSku":
			sku(backEnd, params.get("skuId")).put("dataState", 2);
			return NO_DATA;
		case "rs.resourceGoods.sendUpdateShelveBatchSku":
			List<Map<String, Object>> skuList = new ArrayList<Map<String, Object>>();
			for (Object skuId : items(params.get("skuIdList"))) {
				skuList.add(sku(backEnd, skuId));
			}
			for (Map<String, Object> sku : skuList) {
				sku.put("dataState", 2);
			}
			return NO_DATA;
		case "rs.resourceGoods.sendUpdateSoldOutSku":
			sku(backEnd, params.get("skuId")).put("dataState", 0);
			return NO_DATA;
		case "rs.resourceGoods.sendUpdateSkuEdit":
			return editSku(backEnd, (Map<String, Object>) params.get("editSkuDomain"));
		case "rs.resourceGoods.sendUpdateResourceGoods":
			return updateGoods(backEnd, (Map<String, Object>) params.get("rsResourceGoodsDomain"));
		case "rs.resourceGoods.sendDeleteGoodsById":
			Map<String, Object> deleted = goods(backEnd, params.get("goodsId"));
			backEnd.table(GOODS).remove(deleted);
			for (Map<String, Object> sku : skus(backEnd, deleted)) {
				backEnd.table(SKU).remove(sku);
			}
			removeAll(backEnd.table(FILE), "goodsCode", deleted.get("goodsCode"));
			return NO_DATA;
		case "rs.resourceGoods.queryResourcesGoodsRtagPage":
			// 商品及其标签(rs.goodsRtag)的 JSON,逗号相连
			SupQueryResult<Map<String, Object>> result = page(backEnd, GOODS + ".queryResourceGoodsPage", map);
			for (Map<String, Object> row : result.getList()) {
				StringBuilder rtag = new StringBuilder();
				for (Map<String, Object> tag : findAll(backEnd.table("rs.goodsRtag"), "goodsCode", row.get("goodsCode"), row.get("tenantCode"))) {
					rtag.append(rtag.length() > 0 ? "," : "").append(JsonUtil.buildNormalBinder().toJson(tag));
				}
				row.put("rtag", rtag.length() > 0 ? rtag.toString() : null);
			}
			return query(result);
		case "rs.resourceGoods.queryRsCount":
			return query(backEnd, GOODS + ".queryResourceGoodsPage", map);
		case "rs.resourceGoods.queryErpBaseResourceGoods":
		case "rs.resourceGoods.queryErpBaseResourceGoodsByBOM":
			// 星河erp的BOM:按条件取第一个商品
			List<Map<String, Object>> boms = list(backEnd, GOODS + ".queryResourceGoodsPage", map);
			return boms.isEmpty() ? NO_DATA : withChildren(backEnd, find(backEnd.table(GOODS), "goodsCode", boms.get(0).get("goodsCode"), null));
		case "rs.resourceGoods.resetauditSendGoods":
		case "rs.resourceGoods.auditSendGoods":
			// 外部销售渠道的审核:商品存在即受理
			goods(backEnd, map.get("goodsId"));
			return "SUCCESS";
		case "rs.resourceGoods.getgoodswarehouse":
			return goodsStates(backEnd, items(map.get("goods_ids")));
		case "rs.resourceGoods.updateGinfoCodeEnable":
			for (String code : String.valueOf(params.get("goodsStr")).split(",")) {
				for (Map<String, Object> record : backEnd.table(GOODS)) {
					if ((same(code.trim(), record.get("goodsCode")) || same(code.trim(), record.get("goodsId")))
							&& (null == params.get("tenantCode") || same(params.get("tenantCode"), record.get("tenantCode")))) {
						record.put("ginfoCode", null);
					}
				}
			}
			return NO_DATA;
		case "rs.resource.getResourceGoodsReDomain":
			return goodsOfSku(backEnd, map);
		case "rs.sku.querySkuOnePage":
		case "rs.sku.querySkuSensitPage":
			return query(backEnd, SKU + ".querySkuPage", map);
		case "rs.sku.getSkuByCode":
			return nullToNoData(find(backEnd.table(SKU), "skuCode", map.get("skuCode"), map.get("tenantCode")));
		case "rs.sku.countSkuByMap":
			// 未维护图片的SKU数
			int count = 0;
			for (Map<String, Object> sku : list(backEnd, SKU + ".querySkuPage", map)) {
				count += filesOf(backEnd, "skuCode", sku.get("skuCode")).isEmpty() ? 1 : 0;
			}
			return String.valueOf(count);
		case "rs.classtree.checkClasstreeName":
			return nullToNoData(find(backEnd.table("rs.classtree"), "classtreeName", params.get("classtreeName"), params.get("tenantCode")));
		case "rs.spec.checkSpecName":
			for (Map<String, Object> option : backEnd.table("rs.specOption")) {
				if (same(params.get("specOptionName"), option.get("specOptionName")) && sameIfHeld(option, "tenantCode", params)
						&& sameIfHeld(option, "pntreeCode", params)) {
					return option;
				}
			}
			return NO_DATA;
		case "rs.goodsRtag.stockGetNewStockById":
			return stock(backEnd, params);
		default:
			return null;
		}
	}

	/** 保存商品:补商品编码、状态、创建时间,SKU 取商品的字段(SKU 未填时),SKU 与图片存入各自的表 */
	@SuppressWarnings("unchecked")
	private Object saveGoods(HtmlIBaseService backEnd, Map<String, Object> params, int dataState) {
		List<Object> codes = new ArrayList<Object>();
		for (Object value : params.values()) {
			for (Object item : items(value)) {
				if (!(item instanceof Map)) {
					continue;
				}
				Map<String, Object> goods = new LinkedHashMap<String, Object>((Map<String, Object>) item);
				goods.putIfAbsent("goodsId", null);
				goods.putIfAbsent("goodsCode", null);
				goods.put("dataState", dataState);
				if (isBlank(goods.get("goodsPro"))) {
					goods.put("goodsPro", "0");
				}
				goods.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				List<Object> skuList = new ArrayList<Object>();
				for (Object sku : items(goods.get("rsSkuDomainList"))) {
					skuList.add(skuOfGoods(goods, (Map<String, Object>) sku));
				}
				goods.put("rsSkuDomainList", skuList);
				PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(GOODS + ".saveResourceGoods");
				pmap.putParam("rsResourceGoodsDomain", goods);
				Object code = backEnd.sendMesReBean(pmap).getDataObj();
				Map<String, Object> saved = find(backEnd.table(GOODS), "goodsCode", code, null);
				for (Map<String, Object> sku : skus(backEnd, saved)) {
					sku.put("goodsId", saved.get("goodsId"));
				}
				// SKU 与图片在各自的表中,读商品时再带上
				saved.put("rsSkuDomainList", null);
				saved.put("rsGoodsFileDomainList", null);
				codes.add(code);
			}
		}
		if (codes.isEmpty()) {
			throw new Refusal("商品为空");
		}
		return codes.size() == 1 ? codes.get(0) : codes;
	}

	/** 表格导入的一行:一个商品一个SKU,答复 {result, msg} */
	private Object saveGoodsRow(HtmlIBaseService backEnd, Map<String, Object> row) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (isBlank(row.get("goodsName")) || isBlank(row.get("skuNo"))) {
			Map<String, Object> error = new LinkedHashMap<String, Object>(row);
			error.put("errorMsg", "商品名称或货号为空");
			answer.put("result", "error");
			answer.put("msg", JsonUtil.buildNormalBinder().toJson(error));
			return answer;
		}
		Map<String, Object> goods = new LinkedHashMap<String, Object>(row);
		goods.put("rsSkuDomainList", Collections.singletonList(new LinkedHashMap<String, Object>()));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rsResourceGoodsDomain", goods);
		answer.put("result", "success");
		answer.put("msg", saveGoods(backEnd, params, 0));
		return answer;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> skuOfGoods(Map<String, Object> goods, Map<String, Object> sku) {
		Map<String, Object> record = new LinkedHashMap<String, Object>(sku);
		record.putIfAbsent("skuId", null);
		record.putIfAbsent("skuCode", null);
		for (Map.Entry<String, Object> field : goods.entrySet()) {
			if (!(field.getValue() instanceof List) && !(field.getValue() instanceof Map) && !field.getKey().endsWith("Id")
					&& !"goodsRemark".equals(field.getKey()) && isBlank(record.get(field.getKey()))) {
				record.put(field.getKey(), field.getValue());
			}
		}
		if (isBlank(record.get("skuName"))) {
			record.put("skuName", goods.get("goodsName"));
		}
		return record;
	}

	/** 修改商品:合并商品字段;SKU 有 id/编码的合并,没有的新增 */
	@SuppressWarnings("unchecked")
	private Object updateGoods(HtmlIBaseService backEnd, Map<String, Object> domain) {
		if (null == domain) {
			throw new Refusal("商品为空");
		}
		Map<String, Object> goods = null == domain.get("goodsId") ? find(backEnd.table(GOODS), "goodsCode", domain.get("goodsCode"), null)
				: find(backEnd.table(GOODS), "goodsId", domain.get("goodsId"), null);
		if (null == goods) {
			throw new Refusal("记录不存在");
		}
		merge(goods, domain);
		for (Object item : items(domain.get("rsSkuDomainList"))) {
			Map<String, Object> sku = (Map<String, Object>) item;
			Map<String, Object> record = null == sku.get("skuId") ? find(backEnd.table(SKU), "skuCode", sku.get("skuCode"), null)
					: find(backEnd.table(SKU), "skuId", sku.get("skuId"), null);
			if (null != record) {
				merge(record, sku);
				continue;
			}
			Map<String, Object> newSku = skuOfGoods(goods, sku);
			newSku.put("goodsId", goods.get("goodsId"));
			PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(SKU + ".saveSku");
			pmap.putParam("rsSkuDomain", newSku);
			backEnd.sendMesReBean(pmap);
		}
		return goods.get("goodsCode");
	}

	/** 修改SKU库存与价格 */
	private Object editSku(HtmlIBaseService backEnd, Map<String, Object> edit) {
		Map<String, Object> sku = sku(backEnd, null == edit ? null : edit.get("skuId"));
		merge(sku, edit);
		if (null != edit.get("goodsNum")) {
			sku.put("goodsSupplynum", edit.get("goodsNum"));
		}
		return NO_DATA;
	}

	/** SKU 所在的商品(按货号、渠道等条件) */
	private Object goodsOfSku(HtmlIBaseService backEnd, Map<String, Object> map) {
		for (Map<String, Object> sku : backEnd.table(SKU)) {
			boolean match = true;
			for (String key : new String[] { "skuNo", "skuCode", "goodsCode", "channelCode", "tenantCode" }) {
				match = match && (isBlank(map.get(key)) || same(map.get(key), sku.get(key)));
			}
			if (match && !isBlank(map.get("skuNo")) || match && !isBlank(map.get("skuCode"))) {
				return withChildren(backEnd, find(backEnd.table(GOODS), "goodsCode", sku.get("goodsCode"), sku.get("tenantCode")));
			}
		}
		return NO_DATA;
	}

	private Object goodsStates(HtmlIBaseService backEnd, List<Object> goodsIds) {
		List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
		for (Object goodsId : goodsIds) {
			Map<String, Object> goods = find(backEnd.table(GOODS), "goodsId", goodsId, null);
			if (null != goods) {
				Map<String, Object> state = new LinkedHashMap<String, Object>();
				state.put("goodsId", goods.get("goodsId"));
				state.put("goodsCode", goods.get("goodsCode"));
				state.put("goodsName", goods.get("goodsName"));
				state.put("dataState", goods.get("dataState"));
				states.add(state);
			}
		}
		return states;
	}

	/** 京东库存:skuNums 为 [{skuId,num}] 或 "货号:数量,..."; 按货号的可售库存答复有货(33)或无货(34) */
	@SuppressWarnings("unchecked")
	private Object stock(HtmlIBaseService backEnd, Map<String, Object> params) {
		List<Object> wanted = new ArrayList<Object>();
		if (params.get("skuNums") instanceof List) {
			wanted.addAll((List<Object>) params.get("skuNums"));
		} else if (!isBlank(params.get("skuNums"))) {
			for (String part : String.valueOf(params.get("skuNums")).split(",")) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("skuId", part.split(":")[0].trim());
				item.put("num", part.contains(":") ? part.split(":")[1].trim() : "1");
				wanted.add(item);
			}
		}
		List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
		for (Object item : wanted) {
			Map<String, Object> one = (Map<String, Object>) item;
			Map<String, Object> sku = find(backEnd.table(SKU), "skuNo", one.get("skuId"), params.get("tenantCode"));
			BigDecimal stock = null == sku ? BigDecimal.ZERO : decimal(null == sku.get("goodsSupplynum") ? sku.get("goodsNum") : sku.get("goodsSupplynum"));
			boolean enough = stock.compareTo(decimal(null == one.get("num") ? 1 : one.get("num"))) >= 0;
			Map<String, Object> state = new LinkedHashMap<String, Object>();
			state.put("skuId", one.get("skuId"));
			state.put("areaId", params.get("area"));
			state.put("stockStateId", enough ? 33 : 34);
			state.put("stockStateDesc", enough ? "有货" : "无货");
			answer.add(state);
		}
		return answer;
	}

	private String goodsNo(HtmlIBaseService backEnd) {
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		for (int i = backEnd.table(GOODS).size() + 1;; i++) {
			String goodsNo = "G" + day + String.format("%04d", i);
			if (null == find(backEnd.table(GOODS), "goodsNo", goodsNo, null)) {
				return goodsNo;
			}
		}
	}

	private void setGoodsState(HtmlIBaseService backEnd, Map<String, Object> goods, Object dataState) {
		goods.put("dataState", dataState);
		if (same(2, dataState)) {
			goods.put("dataOpbillstate", 1);
		}
		for (Map<String, Object> sku : skus(backEnd, goods)) {
			sku.put("dataState", dataState);
		}
	}

	/** 商品及其SKU(各带图片)与商品图片 */
	public static Object withChildren(HtmlIBaseService backEnd, Map<String, Object> goods) {
		if (null == goods) {
			return NO_DATA;
		}
		Map<String, Object> whole = new LinkedHashMap<String, Object>(goods);
		List<Map<String, Object>> skuList = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sku : skus(backEnd, goods)) {
			Map<String, Object> one = new LinkedHashMap<String, Object>(sku);
			one.put("rsGoodsFileDomainList", filesOf(backEnd, "skuCode", sku.get("skuCode")));
			skuList.add(one);
		}
		whole.put("rsSkuDomainList", skuList);
		List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> file : filesOf(backEnd, "goodsCode", goods.get("goodsCode"))) {
			if (isBlank(file.get("skuCode"))) {
				files.add(file);
			}
		}
		whole.put("rsGoodsFileDomainList", files);
		return whole;
	}

	private static List<Map<String, Object>> skus(HtmlIBaseService backEnd, Map<String, Object> goods) {
		return findAll(backEnd.table(SKU), "goodsCode", goods.get("goodsCode"), goods.get("tenantCode"));
	}

	private static List<Map<String, Object>> filesOf(HtmlIBaseService backEnd, String key, Object code) {
		return findAll(backEnd.table(FILE), key, code, null);
	}

	private Map<String, Object> goods(HtmlIBaseService backEnd, Object goodsId) {
		Map<String, Object> goods = find(backEnd.table(GOODS), "goodsId", goodsId, null);
		if (null == goods) {
			throw new Refusal("记录不存在");
		}
		return goods;
	}

	private Map<String, Object> sku(HtmlIBaseService backEnd, Object skuId) {
		Map<String, Object> sku = find(backEnd.table(SKU), "skuId", skuId, null);
		if (null == sku) {
			throw new Refusal("记录不存在");
		}
		return sku;
	}

	/** 经通用查询({list,total}) */
	private static Object query(HtmlIBaseService backEnd, String apiCode, Map<String, Object> map) {
		return query(page(backEnd, apiCode, map));
	}

	private static Object query(SupQueryResult<Map<String, Object>> result) {
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("list", result.getList());
		page.put("total", result.getTotal());
		return page;
	}

	private static List<Map<String, Object>> list(HtmlIBaseService backEnd, String apiCode, Map<String, Object> map) {
		Map<String, Object> filter = new HashMap<String, Object>(map);
		filter.remove("page");
		filter.remove("rows");
		return page(backEnd, apiCode, filter).getList();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static SupQueryResult<Map<String, Object>> page(HtmlIBaseService backEnd, String apiCode, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		pmap.putParam("map", new HashMap<String, Object>(map));
		return (SupQueryResult) backEnd.sendReSupObject(pmap, Map.class);
	}

	private static Map<String, Object> find(List<Map<String, Object>> table, String key, Object value, Object tenantCode) {
		List<Map<String, Object>> records = findAll(table, key, value, tenantCode);
		return records.isEmpty() ? null : records.get(0);
	}

	private static List<Map<String, Object>> findAll(List<Map<String, Object>> table, String key, Object value, Object tenantCode) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		if (isBlank(value)) {
			return records;
		}
		for (Map<String, Object> record : table) {
			if (same(value, record.get(key)) && (isBlank(tenantCode) || same(tenantCode, record.get("tenantCode")))) {
				records.add(record);
			}
		}
		return records;
	}

	private static void removeAll(List<Map<String, Object>> table, String key, Object value) {
		for (Iterator<Map<String, Object>> it = table.iterator(); it.hasNext();) {
			if (same(value, it.next().get(key))) {
				it.remove();
			}
		}
	}

	/** 合并非空的简单字段 */
	private static void merge(Map<String, Object> record, Map<String, Object> domain) {
		for (Map.Entry<String, Object> field : domain.entrySet()) {
			if (null != field.getValue() && !(field.getValue() instanceof List) && !(field.getValue() instanceof Map)) {
				record.put(field.getKey(), field.getValue());
			}
		}
	}

	private static boolean sameIfHeld(Map<String, Object> record, String key, Map<String, Object> params) {
		return isBlank(params.get(key)) || isBlank(record.get(key)) || same(params.get(key), record.get(key));
	}

	private static Object nullToNoData(Object value) {
		return null == value ? NO_DATA : value;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> items(Object value) {
		if (value instanceof List) {
			return (List<Object>) value;
		}
		return null == value ? new ArrayList<Object>() : Collections.singletonList(value);
	}

	private static BigDecimal decimal(Object value) {
		try {
			return new BigDecimal(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	private static boolean isBlank(Object value) {
		return null == value || String.valueOf(value).trim().isEmpty();
	}
}
