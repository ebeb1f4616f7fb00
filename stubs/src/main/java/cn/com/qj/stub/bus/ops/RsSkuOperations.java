/*
 * Part of the stand-in for the shop's back-end services (rs module, SKUs): the SKU operations that the back end
 * computes (page of SKUs, SKU by spec values, on/off shelf, listing approval and withdrawal, hot SKUs, SKU files
 * and stock, goods saved as passed or edited with their SKUs).
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

import com.fasterxml.jackson.databind.ObjectMapper;

@Component
public class RsSkuOperations implements BackEndOperations {

	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	@SuppressWarnings("unchecked")
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		switch (apiCode) {
		case "rs.sku.querySkuOnePage":
			return querySkuOnePage(params.get("map") instanceof Map ? (Map<String, Object>) params.get("map") : params, backEnd);
		case "rs.sku.getSkuDomainByCode":
			return forward(backEnd, "rs.sku.getSkuByCode", "map", params.get("map"));
		case "rs.sku.getSkuBySpec":
			return getSkuBySpec(params, backEnd);
		case "rs.sku.updateAuditSkuPass":
			return shelve(backEnd, (List<Object>) params.get("skuIdList"), 1);
		case "rs.sku.updateCannelSkuList":
			return shelve(backEnd, (List<Object>) params.get("skuIdList"), 0);
		case "rs.resourceGoods.sendUpdateShelveSku":
			return shelve(backEnd, list(params.get("skuId")), 1);
		case "rs.resourceGoods.sendUpdateSoldOutSku":
			return shelve(backEnd, list(params.get("skuId")), 0);
		case "rs.sku.queryHotSku":
			return queryHotSku(params, backEnd);
		case "rs.sku.updateSkuFile":
			return updateSkuFile(params, backEnd);
		case "rs.resource.sendToupdateSkuNum":
			return updateSkuNum(params, backEnd);
		case "rs.goodsOther.saveGoodsRelList":
			return forward(backEnd, "rs.goodsOther.saveGoodsRel", "rsGoodsRelDomainList", params.get("rsGoodsRelDomainList"));
		case "rs.resourceGoods.sendSavePassResourceGoodsBatch":
			return savePassGoods((List<Object>) params.get("rsResourceGoodsDomainList"), backEnd);
		case "rs.resourceGoods.sendUpdateResourceGoods":
			return updateGoods((Map<String, Object>) params.get("rsResourceGoodsDomain"), backEnd);
		case "rs.resourceGoods.sendUpdateSkuEdit":
			return updateSkuEdit((Map<String, Object>) params.get("editSkuDomain"), backEnd);
		default:
			return null;
		}
	}

	/**
	 * SKU分页:SKU带上其商品的字段(SKU自己为空的)再按条件筛选(相等,逗号分隔的值匹配任一部分,记录没有的键不管);
	 * goodsCodes('c1','c2')按商品编码,goodsOriginot 排除该来源
	 */
	private Object querySkuOnePage(Map<String, Object> map, HtmlIBaseService backEnd) {
		Map<String, Object> filter = new HashMap<String, Object>(map);
		Object goodsCodes = filter.remove("goodsCodes");
		if (null != goodsCodes) {
			filter.put("goodsCode", String.valueOf(goodsCodes).replace("'", ""));
		}
		Object originot = filter.remove("goodsOriginot");
		Object page = filter.remove("page");
		Object rows = filter.remove("rows");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			Map<String, Object> goods = find(backEnd.table("rs.resourceGoods"), "goodsCode", sku.get("goodsCode"));
			Map<String, Object> view = new HashMap<String, Object>(null == goods ? sku : goods);
			view.remove("rsSkuDomainList");
			for (Map.Entry<String, Object> field : sku.entrySet()) {
				if (null != field.getValue() || !view.containsKey(field.getKey())) {
					view.put(field.getKey(), field.getValue());
				}
			}
			if (matches(view, filter) && (null == originot || !same(originot, view.get("goodsOrigin")))) {
				list.add(view);
			}
		}
		int size = null == rows ? list.size() : Math.max(1, Integer.parseInt(String.valueOf(rows)));
		int from = null == rows || null == page ? 0 : (Math.max(1, Integer.parseInt(String.valueOf(page))) - 1) * size;
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("list", new ArrayList<Map<String, Object>>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
		result.put("total", list.size());
		return result;
	}

	private static boolean matches(Map<String, Object> record, Map<String, Object> filter) {
		for (Map.Entry<String, Object> entry : filter.entrySet()) {
			Object value = entry.getValue();
			if (null == value || String.valueOf(value).trim().isEmpty() || !record.containsKey(entry.getKey())
					|| java.util.Arrays.asList("startRow", "endRow", "order", "fuzzy").contains(entry.getKey())) {
				continue;
			}
			boolean any = false;
			for (String part : String.valueOf(value).split(",")) {
				any = any || same(part.trim(), record.get(entry.getKey()));
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	/** 商品下规格值(specList 的 specValueValue,或 skuName 以/分隔)与所选相同的SKU */
	@SuppressWarnings("unchecked")
	private Object getSkuBySpec(Map<String, Object> params, HtmlIBaseService backEnd) {
		Set<String> wanted = new HashSet<String>();
		for (Object spec : (List<Object>) params.get("specList")) {
			wanted.add(String.valueOf(spec).trim());
		}
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			if (!same(params.get("goodsCode"), sku.get("goodsCode")) || !same(params.get("tenantCode"), sku.get("tenantCode"))) {
				continue;
			}
			Set<String> values = new HashSet<String>();
			if (sku.get("specList") instanceof List) {
				for (Object spec : (List<Object>) sku.get("specList")) {
					values.add(String.valueOf(((Map<String, Object>) spec).get("specValueValue")).trim());
				}
			} else if (null != sku.get("skuName")) {
				for (String part : String.valueOf(sku.get("skuName")).split("/")) {
					values.add(part.trim());
				}
			}
			if (values.equals(wanted)) {
				return sku;
			}
		}
		return NO_DATA;
	}

	/** 上架(挂牌审核通过:dataOpbillstate 1,dataState 2)或下架(撤牌:dataOpbillstate 0) */
	private Object shelve(HtmlIBaseService backEnd, List<Object> skuIds, int opbillstate) {
		List<Map<String, Object>> skus = new ArrayList<Map<String, Object>>();
		for (Object skuId : null == skuIds ? new ArrayList<Object>() : skuIds) {
			Map<String, Object> sku = find(backEnd.table("rs.sku"), "skuId", skuId);
			if (null == sku) {
				throw new Refusal("SKU不存在:" + skuId);
			}
			skus.add(sku);
		}
		if (skus.isEmpty()) {
			throw new Refusal("SKU为空");
		}
		for (Map<String, Object> sku : skus) {
			sku.put("dataOpbillstate", opbillstate);
			if (1 == opbillstate) {
				sku.put("dataState", 2);
			}
		}
		return NO_DATA;
	}

	/** 猜你喜欢:租户(及渠道)在售的SKU,按销量从高到低,取 pageSize 个(默认10) */
	private Object queryHotSku(Map<String, Object> params, HtmlIBaseService backEnd) {
		List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			if (same(params.get("tenantCode"), sku.get("tenantCode")) && same(1, sku.get("dataOpbillstate"))
					&& (null == params.get("channelCode") || null == sku.get("channelCode") || same(params.get("channelCode"), sku.get("channelCode")))) {
				hot.add(sku);
			}
		}
		hot.sort((a, b) -> decimal(b.get("goodsSalesvolume")).compareTo(decimal(a.get("goodsSalesvolume"))));
		int size = null == params.get("pageSize") || String.valueOf(params.get("pageSize")).trim().isEmpty() ? 10
				: Integer.parseInt(String.valueOf(params.get("pageSize")).trim());
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("sourcelist", new ArrayList<Map<String, Object>>(hot.subList(0, Math.min(size, hot.size()))));
		result.put("count", hot.size());
		return result;
	}

	/** SKU的图片视频换成所给的文件 */
	@SuppressWarnings("unchecked")
	private Object updateSkuFile(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> sku = findSku(backEnd, "skuCode", params.get("skuCode"), params.get("tenantCode"));
		List<Object> files = params.get("rsGoodsFileDomainList") instanceof List ? (List<Object>) params.get("rsGoodsFileDomainList") : new ArrayList<Object>();
		for (Object file : files) {
			((Map<String, Object>) file).put("skuCode", sku.get("skuCode"));
			((Map<String, Object>) file).put("goodsCode", sku.get("goodsCode"));
		}
		backEnd.table("rs.goodsFile").removeIf(file -> same(sku.get("skuCode"), file.get("skuCode")));
		if (!files.isEmpty()) {
			forward(backEnd, "rs.goodsOther.saveGoodsFile", "rsGoodsFileDomainList", files);
		}
		sku.put("rsGoodsFileDomainList", files);
		return NO_DATA;
	}

	/** 按货号设SKU总库存与重量 */
	private Object updateSkuNum(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> sku = findSku(backEnd, "skuNo", params.get("skuNo"), params.get("tenantCode"));
		sku.put("goodsNum", decimal(params.get("goodsNum")));
		sku.put("goodsSupplynum", decimal(params.get("goodsNum")));
		if (null != params.get("goodsWeight")) {
			sku.put("goodsWeight", decimal(params.get("goodsWeight")));
		}
		return "success";
	}

	/** 审核通过保存商品:商品及其SKU上架 */
	@SuppressWarnings("unchecked")
	private Object savePassGoods(List<Object> goodsList, HtmlIBaseService backEnd) {
		for (Object goods : goodsList) {
			((Map<String, Object>) goods).put("dataOpbillstate", 1);
			((Map<String, Object>) goods).put("dataState", 2);
			if (((Map<String, Object>) goods).get("rsSkuDomainList") instanceof List) {
				for (Object sku : (List<Object>) ((Map<String, Object>) goods).get("rsSkuDomainList")) {
					((Map<String, Object>) sku).put("dataOpbillstate", 1);
					((Map<String, Object>) sku).put("dataState", 2);
				}
			}
		}
		return forward(backEnd, "rs.resourceGoods.saveResourceGoods", "rsResourceGoodsDomainList", goodsList);
	}

	/** 修改商品及其SKU */
	@SuppressWarnings("unchecked")
	private Object updateGoods(Map<String, Object> goods, HtmlIBaseService backEnd) {
		Object answer = forward(backEnd, "rs.resourceGoods.updateResourceGoods", "rsResourceGoodsDomain", goods);
		if (goods.get("rsSkuDomainList") instanceof List) {
			for (Object sku : (List<Object>) goods.get("rsSkuDomainList")) {
				forward(backEnd, "rs.sku.updateSku", "rsSkuDomain", sku);
			}
		}
		return answer;
	}

	/** 在售SKU的编辑:名称、描述、文件 */
	private Object updateSkuEdit(Map<String, Object> edit, HtmlIBaseService backEnd) {
		Map<String, Object> sku = find(backEnd.table("rs.sku"), "skuId", edit.get("skuId"));
		if (null == sku) {
			throw new Refusal("SKU不存在");
		}
		Map<String, Object> goods = find(backEnd.table("rs.resourceGoods"), "goodsCode", sku.get("goodsCode"));
		for (Map<String, Object> record : null == goods ? java.util.Collections.singletonList(sku) : java.util.Arrays.asList(sku, goods)) {
			for (String key : new String[] { "goodsName", "goodsRemark" }) {
				if (null != edit.get(key)) {
					record.put(key, edit.get(key));
				}
			}
		}
		if (null != edit.get("rsSkuFileDomainList")) {
			sku.put("rsGoodsFileDomainList", edit.get("rsSkuFileDomainList"));
		}
		if (null != goods && null != edit.get("rsGoodsFileDomainList")) {
			goods.put("rsGoodsFileDomainList", edit.get("rsGoodsFileDomainList"));
		}
		return NO_DATA;
	}

	private Map<String, Object> findSku(HtmlIBaseService backEnd, String key, Object value, Object tenantCode) {
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			if (same(value, sku.get(key)) && same(tenantCode, sku.get("tenantCode"))) {
				return sku;
			}
		}
		throw new Refusal("SKU不存在");
	}

	private static Map<String, Object> find(List<Map<String, Object>> table, String key, Object value) {
		for (Map<String, Object> record : table) {
			if (null != value && same(value, record.get(key))) {
				return record;
			}
		}
		return null;
	}

	/** 交给一般的表操作,答其结果 */
	private Object forward(HtmlIBaseService backEnd, String apiCode, String key, Object value) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		pmap.putParamToJson(key, value);
		HtmlJsonReBean answer = backEnd.sendMesReBean(pmap);
		if (!answer.isSuccess()) {
			throw new Refusal(answer.getMsg());
		}
		String json = (String) answer.getDataObj();
		if (null == json) {
			return NO_DATA;
		}
		try {
			return json.startsWith("{") || json.startsWith("[") ? mapper.readValue(json, Object.class) : json;
		} catch (IOException e) {
			return json;
		}
	}

	private static List<Object> list(Object value) {
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		return list;
	}

	private static BigDecimal decimal(Object value) {
		return null == value || String.valueOf(value).trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value).trim());
	}
}
