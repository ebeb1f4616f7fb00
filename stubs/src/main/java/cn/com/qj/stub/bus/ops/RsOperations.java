/*
 * Part of the stand-in for the shop's back-end services (rs module): goods (rs.resourceGoods) with their
 * SKUs (rs.sku) and pictures (rs.goodsFile): saving a goods with its SKUs, the goods view, SKU lists joined
 * with their goods, review and on/off-sale states, price and stock edits, deletes, and the class/spec look-ups.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
@SuppressWarnings("unchecked")
public class RsOperations implements BackEndOperations {

	private static final String GOODS = "rs.resourceGoods";
	private static final String SKU = "rs.sku";
	private static final String FILE = "rs.goodsFile";

	/** 货品列表从商品取的字段 */
	private static final String[] GOODS_FIELDS = { "goodsName", "goodsNo", "goodsOrigin", "goodsType", "goodsPro", "memberCode", "memberName",
			"memberCcode", "memberCname", "memberMcode", "classtreeCode", "classtreeName", "brandCode", "brandName", "pntreeCode", "channelCode" };

	/** 查询Map中不作过滤的键 */
	private static final List<String> NO_FILTER = Arrays.asList("page", "rows", "startRow", "endRow", "order", "fuzzy", "validFlag", "exportFlag",
			"excelTemplate", "userCode", "classCodeAll", "more", "type", "channelType");

	private final AtomicInteger sequence = new AtomicInteger(500000);

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if (!apiCode.startsWith("rs.")) {
			return null;
		}
		switch (apiCode.substring(3)) {
		case "resourceGoods.sendSaveResourceGoods":
			return saveGoods(backEnd, (Map<String, Object>) params.get("rsResourceGoodsDomain"), 0);
		case "resourceGoods.sendSavePassResourceGoodsBatch":
			List<Object> codes = new ArrayList<Object>();
			for (Object goods : (List<Object>) params.get("rsResourceGoodsDomainList")) {
				codes.add(saveGoods(backEnd, (Map<String, Object>) goods, 2));
			}
			return codes;
		case "resourceGoods.getResourceGoods":
		case "resourceGoods.getResourceGoodsByCode":
			Map<String, Object> goods = first(backEnd.table(GOODS), match(params));
			return null == goods ? NO_DATA : fullGoods(backEnd, goods);
		case "resourceGoods.queryResourceGoodsPage":
			return page(backEnd.table(GOODS), (Map<String, Object>) params.get("map"));
		case "resourceGoods.sendUpdateResourceGoods":
			return updateGoods(backEnd, (Map<String, Object>) params.get("rsResourceGoodsDomain"));
		case "resourceGoods.sendUpdateGoodsStateById":
			Map<String, Object> one = goodsOf(backEnd, params.get("goodsId"));
			if (null != params.get("oldDataState") && !same(params.get("oldDataState"), one.get("dataState"))) {
				throw new Refusal("状态已变更");
			}
			return setGoods(backEnd, one, "dataState", params.get("dataState"));
		case "resourceGoods.sendUpdateAuditResource":
			return audit(backEnd, params, Arrays.asList(0, 3), 1, null);
		case "resourceGoods.sendUpdateCanlAuditResource":
			return audit(backEnd, params, Arrays.asList(1), 0, null);
		case "resourceGoods.sendUpdateAuditResourcePass":
			return audit(backEnd, params, Arrays.asList(1), 2, 1);
		case "resourceGoods.sendUpdateAuditResourceNoPass":
			return audit(backEnd, params, Arrays.asList(1), 3, null);
		case "resourceGoods.sendUpdateShelveGoods":
		case "resourceGoods.sendUpdateSoldOutGoods":
			int state = apiCode.contains("Shelve") ? 1 : 0;
			for (Object id : (List<Object>) params.get("goodsIdList")) {
				Map<String, Object> record = goodsOf(backEnd, id);
				if (same(-1, record.get("dataState"))) {
					throw new Refusal("商品已删除");
				}
				setGoods(backEnd, record, "dataOpbillstate", state);
			}
			return NO_DATA;
		case "resourceGoods.sendUpdateShelveSku":
		case "resourceGoods.sendUpdateSoldOutSku":
			return shelveSkus(backEnd, Arrays.asList(params.get("skuId")), apiCode.contains("Shelve") ? 1 : 0);
		case "resourceGoods.sendUpdateShelveBatchSku":
		case "resourceGoods.sendUpdateSoldOutBatchSku":
			return shelveSkus(backEnd, (List<Object>) params.get("skuIdList"), apiCode.contains("Shelve") ? 1 : 0);
		case "resourceGoods.sendUpdateSkuEdit":
			return editSku(backEnd, (Map<String, Object>) params.get("editSkuDomain"));
		case "resourceGoods.sendDeleteGoodsById":
			Map<String, Object> deleted = goodsOf(backEnd, params.get("goodsId"));
			backEnd.table(GOODS).remove(deleted);
			removeAll(backEnd.table(SKU), "goodsCode", deleted.get("goodsCode"));
			removeAll(backEnd.table(FILE), "goodsCode", deleted.get("goodsCode"));
			return NO_DATA;
		case "resourceGoods.sendDeleteBatchSkuBySkuId":
			for (Object id : (List<Object>) params.get("skuIdList")) {
				backEnd.table(SKU).remove(skuOf(backEnd, id));
			}
			return NO_DATA;
		case "resourceGoods.sendUpdateChannelQuwey":
			return updateByMap(backEnd, (Map<String, Object>) params.get("map"));
		case "resourceGoods.saveGoodsFileList":
			for (Object file : (List<Object>) params.get("rsGoodsFileDomainList")) {
				addFile(backEnd, (Map<String, Object>) file, null, null);
			}
			return NO_DATA;
		case "sku.querySkuOnePage":
		case "sku.querySkuPage":
			return page(joinedSkus(backEnd), (Map<String, Object>) params.get("map"));
		case "sku.getSku":
		case "sku.getSkuByCode":
			Map<String, Object> sku = first(joinedSkus(backEnd), match(params));
			return null == sku ? NO_DATA : sku;
		case "sku.updateSkuFile":
			Map<String, Object> fileSku = first(backEnd.table(SKU), match(params));
			if (null == fileSku) {
				throw new Refusal("货品不存在");
			}
			removeAll(backEnd.table(FILE), "skuCode", fileSku.get("skuCode"));
			fileSku.put("dataPic", null);
			for (Object file : (List<Object>) params.get("rsGoodsFileDomainList")) {
				addFile(backEnd, (Map<String, Object>) file, fileSku.get("skuCode"), fileSku.get("goodsCode"));
			}
			return NO_DATA;
		case "classtree.queryClasstreeByParent":
			return classtree(backEnd, params.get("classtreeParentcode"), params.get("tenantCode"));
		case "classtree.checkClasstreeName":
			Map<String, Object> classtree = first(backEnd.table("rs.classtree"), match(params));
			return null == classtree ? NO_DATA : classtree;
		case "spec.checkSpecName":
			return checkSpecName(backEnd, params);
		case "goodsClass.getGoodsClassAllByPcode":
			List<Object> classCodes = new ArrayList<Object>();
			Map<String, Object> filter = match(params);
			filter.put("goodsClassParentcode", params.get("goodsClassParentcode"));
			filter.remove("goodsClassType");
			for (Map<String, Object> goodsClass : all(backEnd.table("rs.goodsClass"), filter)) {
				classCodes.add(goodsClass.get("goodsClassCode"));
			}
			return classCodes;
		default:
			return null;
		}
	}

	/** 保存商品及其货品、图片,答商品编码 */
	private Object saveGoods(HtmlIBaseService backEnd, Map<String, Object> domain, int dataState) {
		Map<String, Object> goods = new LinkedHashMap<String, Object>(domain);
		List<Object> skus = (List<Object>) goods.remove("rsSkuDomainList");
		List<Object> files = (List<Object>) goods.remove("rsGoodsFileDomainList");
		List<Object> rels = (List<Object>) goods.remove("rsGoodsRelDomainList");
		int id = sequence.incrementAndGet();
		goods.put("goodsId", id);
		goods.put("goodsCode", isBlank(goods.get("goodsCode")) ? "G" + id : goods.get("goodsCode"));
		goods.put("dataState", dataState);
		goods.put("dataOpbillstate", null == goods.get("dataOpbillstate") ? 0 : goods.get("dataOpbillstate"));
		goods.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		backEnd.table(GOODS).add(goods);
		for (Object file : null == files ? new ArrayList<Object>() : files) {
			addFile(backEnd, (Map<String, Object>) file, null, goods.get("goodsCode"));
		}
		for (Object sku : null == skus ? new ArrayList<Object>() : skus) {
			addSku(backEnd, goods, (Map<String, Object>) sku);
		}
		for (Object rel : null == rels ? new ArrayList<Object>() : rels) {
			Map<String, Object> record = new LinkedHashMap<String, Object>((Map<String, Object>) rel);
			record.put("goodsRelId", sequence.incrementAndGet());
			record.put("goodsCode", goods.get("goodsCode"));
			backEnd.table("rs.goodsRel").add(record);
		}
		return String.valueOf(goods.get("goodsCode"));
	}

	private void addSku(HtmlIBaseService backEnd, Map<String, Object> goods, Map<String, Object> domain) {
		Map<String, Object> sku = new LinkedHashMap<String, Object>(domain);
		List<Object> files = (List<Object>) sku.remove("rsGoodsFileDomainList");
		int id = sequence.incrementAndGet();
		sku.put("skuId", id);
		sku.put("skuCode", isBlank(sku.get("skuCode")) ? "S" + id : sku.get("skuCode"));
		sku.put("goodsId", goods.get("goodsId"));
		sku.put("goodsCode", goods.get("goodsCode"));
		sku.put("tenantCode", goods.get("tenantCode"));
		sku.put("dataState", goods.get("dataState"));
		sku.put("dataOpbillstate", goods.get("dataOpbillstate"));
		backEnd.table(SKU).add(sku);
		for (Object file : null == files ? new ArrayList<Object>() : files) {
			addFile(backEnd, (Map<String, Object>) file, sku.get("skuCode"), goods.get("goodsCode"));
		}
	}

	/** 存一个图片;首张图片为货品/商品的主图 dataPic */
	private void addFile(HtmlIBaseService backEnd, Map<String, Object> domain, Object skuCode, Object goodsCode) {
		Map<String, Object> file = new LinkedHashMap<String, Object>(domain);
		int id = sequence.incrementAndGet();
		file.put("goodsFileId", id);
		file.put("goodsFileCode", "F" + id);
		if (null != skuCode) {
			file.put("skuCode", skuCode);
		}
		if (null != goodsCode) {
			file.put("goodsCode", goodsCode);
		}
		backEnd.table(FILE).add(file);
		boolean skuFile = !isBlank(file.get("skuCode"));
		Map<String, Object> owner = skuFile ? first(backEnd.table(SKU), single("skuCode", file.get("skuCode")))
				: first(backEnd.table(GOODS), single("goodsCode", file.get("goodsCode")));
		if (null != owner && isBlank(owner.get("dataPic"))) {
			owner.put("dataPic", file.get("goodsFileUrl"));
		}
	}

	/** 商品:商品字段加货品、商品图片、关联商品 */
	private Map<String, Object> fullGoods(HtmlIBaseService backEnd, Map<String, Object> record) {
		Map<String, Object> goods = new LinkedHashMap<String, Object>(record);
		Object goodsCode = record.get("goodsCode");
		List<Map<String, Object>> skus = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sku : all(backEnd.table(SKU), single("goodsCode", goodsCode))) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(sku);
			copy.put("rsGoodsFileDomainList", all(backEnd.table(FILE), single("skuCode", sku.get("skuCode"))));
			skus.add(copy);
		}
		List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> file : all(backEnd.table(FILE), single("goodsCode", goodsCode))) {
			if (isBlank(file.get("skuCode"))) {
				files.add(file);
			}
		}
		goods.put("rsSkuDomainList", skus);
		goods.put("rsGoodsFileDomainList", files);
		goods.put("rsGoodsRelDomainList", all(backEnd.table("rs.goodsRel"), single("goodsCode", goodsCode)));
		return goods;
	}

	/** 编辑商品:商品字段合并,货品按 skuId/skuCode 合并或新增,给了图片则替换商品图片 */
	private Object updateGoods(HtmlIBaseService backEnd, Map<String, Object> domain) {
		Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsId", domain.get("goodsId")));
		goods = null != goods ? goods : first(backEnd.table(GOODS), single("goodsCode", domain.get("goodsCode")));
		if (null == goods || isBlank(domain.get("goodsId")) && isBlank(domain.get("goodsCode"))) {
			throw new Refusal("商品不存在");
		}
		List<Object> skuDomains = null == domain.get("rsSkuDomainList") ? new ArrayList<Object>() : (List<Object>) domain.get("rsSkuDomainList");
		for (Object item : skuDomains) {
			Object skuId = ((Map<String, Object>) item).get("skuId");
			if (!isBlank(skuId) && !same(goods.get("goodsCode"), skuOf(backEnd, skuId).get("goodsCode"))) {
				throw new Refusal("货品不属于该商品");
			}
		}
		for (Map.Entry<String, Object> field : domain.entrySet()) {
			if (null != field.getValue() && !(field.getValue() instanceof List) && !field.getKey().equals("goodsId") && !field.getKey().equals("goodsCode")) {
				goods.put(field.getKey(), field.getValue());
			}
		}
		for (Object item : skuDomains) {
			Map<String, Object> skuDomain = (Map<String, Object>) item;
			Map<String, Object> sku = isBlank(skuDomain.get("skuId")) ? null : first(backEnd.table(SKU), single("skuId", skuDomain.get("skuId")));
			sku = null != sku || isBlank(skuDomain.get("skuCode")) ? sku : first(backEnd.table(SKU), single("skuCode", skuDomain.get("skuCode")));
			if (null == sku) {
				addSku(backEnd, goods, skuDomain);
				continue;
			}
			for (Map.Entry<String, Object> field : skuDomain.entrySet()) {
				if (null != field.getValue() && !(field.getValue() instanceof List)) {
					sku.put(field.getKey(), field.getValue());
				}
			}
		}
		List<Object> files = (List<Object>) domain.get("rsGoodsFileDomainList");
		if (null != files) {
			for (Iterator<Map<String, Object>> it = backEnd.table(FILE).iterator(); it.hasNext();) {
				Map<String, Object> file = it.next();
				if (same(goods.get("goodsCode"), file.get("goodsCode")) && isBlank(file.get("skuCode"))) {
					it.remove();
				}
			}
			goods.put("dataPic", null);
			for (Object file : files) {
				addFile(backEnd, (Map<String, Object>) file, null, goods.get("goodsCode"));
			}
		}
		return String.valueOf(goods.get("goodsCode"));
	}

	/** 审核流转:商品须在 from 状态之一,改为 to;opbill 不空时同时上下架 */
	private Object audit(HtmlIBaseService backEnd, Map<String, Object> params, List<Integer> from, int to, Integer opbill) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Object id : (List<Object>) params.get("goodsIdList")) {
			Map<String, Object> goods = goodsOf(backEnd, id);
			boolean allowed = false;
			for (Integer state : from) {
				allowed = allowed || same(state, goods.get("dataState"));
			}
			if (!allowed) {
				throw new Refusal("商品【" + goods.get("goodsName") + "】当前状态不能进行此操作");
			}
			records.add(goods);
		}
		for (Map<String, Object> goods : records) {
			setGoods(backEnd, goods, "dataState", to);
			if (null != opbill) {
				setGoods(backEnd, goods, "dataOpbillstate", opbill);
			}
		}
		return NO_DATA;
	}

	/** 商品及其未删除的货品设同一字段 */
	private Object setGoods(HtmlIBaseService backEnd, Map<String, Object> goods, String key, Object value) {
		goods.put(key, value);
		for (Map<String, Object> sku : all(backEnd.table(SKU), single("goodsCode", goods.get("goodsCode")))) {
			if (!same(-1, sku.get("dataState")) || "dataState".equals(key)) {
				sku.put(key, value);
			}
		}
		return NO_DATA;
	}

	/** 货品上下架;商品随之:有在售货品即上架 */
	private Object shelveSkus(HtmlIBaseService backEnd, List<Object> skuIds, int state) {
		for (Object id : skuIds) {
			Map<String, Object> sku = skuOf(backEnd, id);
			if (same(-1, sku.get("dataState")) && state == 1) {
				throw new Refusal("货品已删除");
			}
			sku.put("dataOpbillstate", state);
			Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsCode", sku.get("goodsCode")));
			if (null != goods) {
				boolean onSale = false;
				for (Map<String, Object> other : all(backEnd.table(SKU), single("goodsCode", sku.get("goodsCode")))) {
					onSale = onSale || same(1, other.get("dataOpbillstate"));
				}
				goods.put("dataOpbillstate", onSale ? 1 : 0);
			}
		}
		return NO_DATA;
	}

	/** 改价格、库存,及商品名称、描述、图片 */
	private Object editSku(HtmlIBaseService backEnd, Map<String, Object> edit) {
		Map<String, Object> sku = skuOf(backEnd, edit.get("skuId"));
		for (String key : new String[] { "pricesetNprice", "pricesetMakeprice", "goodsNum" }) {
			if (null != edit.get(key)) {
				if (new BigDecimal(String.valueOf(edit.get(key))).signum() < 0) {
					throw new Refusal("价格或库存不能为负");
				}
				sku.put(key, edit.get(key));
			}
		}
		if (null != edit.get("goodsNum")) {
			sku.put("goodsSupplynum", edit.get("goodsNum"));
		}
		Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsCode", sku.get("goodsCode")));
		if (null != goods) {
			for (String key : new String[] { "goodsName", "goodsRemark" }) {
				if (!isBlank(edit.get(key))) {
					goods.put(key, edit.get(key));
				}
			}
		}
		if (edit.get("rsSkuFileDomainList") instanceof List) {
			removeAll(backEnd.table(FILE), "skuCode", sku.get("skuCode"));
			sku.put("dataPic", null);
			for (Object file : (List<Object>) edit.get("rsSkuFileDomainList")) {
				addFile(backEnd, (Map<String, Object>) file, sku.get("skuCode"), sku.get("goodsCode"));
			}
		}
		return NO_DATA;
	}

	/** 按 skuCode/skuId 或 goodsCode/goodsId 找到记录,合并其余字段 */
	private Object updateByMap(HtmlIBaseService backEnd, Map<String, Object> map) {
		Map<String, Object> fields = new HashMap<String, Object>(map);
		for (String key : NO_FILTER) {
			fields.remove(key);
		}
		fields.remove("tenantCode");
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (String key : new String[] { "skuCode", "skuId", "goodsCode", "goodsId" }) {
			if (records.isEmpty() && !isBlank(map.get(key))) {
				for (String value : String.valueOf(map.get(key)).split(",")) {
					records.addAll(all(backEnd.table(key.startsWith("sku") ? SKU : GOODS), single(key, value.trim())));
				}
			}
		}
		if (records.isEmpty()) {
			throw new Refusal("商品不存在");
		}
		for (String key : new String[] { "skuCode", "skuId", "goodsCode", "goodsId" }) {
			fields.remove(key);
		}
		for (Map<String, Object> record : records) {
			record.putAll(fields);
		}
		return NO_DATA;
	}

	/** 货品带其商品的字段 */
	private List<Map<String, Object>> joinedSkus(HtmlIBaseService backEnd) {
		Map<Object, Map<String, Object>> goodsByCode = new HashMap<Object, Map<String, Object>>();
		for (Map<String, Object> goods : backEnd.table(GOODS)) {
			goodsByCode.put(goods.get("goodsCode"), goods);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sku : backEnd.table(SKU)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(sku);
			Map<String, Object> goods = goodsByCode.get(sku.get("goodsCode"));
			if (null != goods) {
				for (String key : GOODS_FIELDS) {
					if (null != goods.get(key)) {
						row.put(key, goods.get(key));
					}
				}
				row.put("goodsDataState", goods.get("dataState"));
			}
			rows.add(row);
		}
		return rows;
	}

	/** 过滤(记录有的键相等,逗号分隔的值任一;fuzzy 时名称包含)、validFlag 去掉已删除、分页 */
	private Map<String, Object> page(List<Map<String, Object>> table, Map<String, Object> map) {
		Map<String, Object> filter = null == map ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
		boolean valid = Boolean.TRUE.equals(filter.get("validFlag")) || "true".equals(filter.get("validFlag"));
		boolean fuzzy = Boolean.TRUE.equals(filter.get("fuzzy")) || "true".equals(filter.get("fuzzy"));
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : table) {
			if (valid && (same(-1, record.get("dataState")) || same(-1, record.get("goodsDataState")))) {
				continue;
			}
			if (matches(record, filter, fuzzy)) {
				records.add(record);
			}
		}
		int total = records.size();
		if (!isBlank(filter.get("rows"))) {
			int size = Math.max(1, Integer.parseInt(String.valueOf(filter.get("rows")).trim()));
			int page = isBlank(filter.get("page")) ? 1 : Math.max(1, Integer.parseInt(String.valueOf(filter.get("page")).trim()));
			int from = (page - 1) * size;
			records = from >= total ? new ArrayList<Map<String, Object>>() : records.subList(from, Math.min(total, from + size));
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("list", new ArrayList<Map<String, Object>>(records));
		result.put("total", total);
		return result;
	}

	private boolean matches(Map<String, Object> record, Map<String, Object> filter, boolean fuzzy) {
		for (Map.Entry<String, Object> entry : filter.entrySet()) {
			Object value = entry.getValue();
			if (NO_FILTER.contains(entry.getKey()) || isBlank(value) || value instanceof Map || value instanceof List || !record.containsKey(entry.getKey())) {
				continue;
			}
			Object actual = record.get(entry.getKey());
			if (fuzzy && entry.getKey().endsWith("Name")) {
				if (null == actual || !String.valueOf(actual).contains(String.valueOf(value))) {
					return false;
				}
				continue;
			}
			boolean any = false;
			for (String part : String.valueOf(value).split(",")) {
				any = any || same(part.trim(), actual);
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	/** 分类树:父编码下的分类及其子分类 childList */
	private List<Map<String, Object>> classtree(HtmlIBaseService backEnd, Object parentCode, Object tenantCode) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> filter = single("classtreeParentcode", parentCode);
		filter.put("tenantCode", tenantCode);
		for (Map<String, Object> record : all(backEnd.table("rs.classtree"), filter)) {
			Map<String, Object> node = new LinkedHashMap<String, Object>(record);
			node.put("childList", classtree(backEnd, record.get("classtreeCode"), tenantCode));
			list.add(node);
		}
		return list;
	}

	/** 类型下(其规格组下)名称相同的规格值 */
	private Object checkSpecName(HtmlIBaseService backEnd, Map<String, Object> params) {
		List<Object> groupCodes = new ArrayList<Object>();
		for (Map<String, Object> group : all(backEnd.table("rs.specGroup"), single("pntreeCode", params.get("pntreeCode")))) {
			groupCodes.add(group.get("specGroupCode"));
		}
		for (Map<String, Object> option : all(backEnd.table("rs.specOption"), single("specOptionName", params.get("specOptionName")))) {
			if (same(params.get("pntreeCode"), option.get("pntreeCode")) || groupCodes.contains(option.get("specGroupCode"))) {
				return option;
			}
		}
		return NO_DATA;
	}

	private Map<String, Object> goodsOf(HtmlIBaseService backEnd, Object goodsId) {
		Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsId", goodsId));
		if (null == goods) {
			throw new Refusal("商品不存在");
		}
		return goods;
	}

	private Map<String, Object> skuOf(HtmlIBaseService backEnd, Object skuId) {
		Map<String, Object> sku = first(backEnd.table(SKU), single("skuId", skuId));
		if (null == sku) {
			throw new Refusal("货品不存在");
		}
		return sku;
	}

	/** 调用参数中的简单值(含 map 中的),作查找条件 */
	private static Map<String, Object> match(Map<String, Object> params) {
		Map<String, Object> match = new LinkedHashMap<String, Object>();
		if (params.get("map") instanceof Map) {
			match.putAll((Map<String, Object>) params.get("map"));
		}
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (!(entry.getValue() instanceof Map) && !(entry.getValue() instanceof List)) {
				match.put(entry.getKey(), entry.getValue());
			}
		}
		return match;
	}

	private static Map<String, Object> single(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	/** 条件中非空的键都须相等 */
	private static List<Map<String, Object>> all(List<Map<String, Object>> table, Map<String, Object> match) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : table) {
			boolean ok = true;
			for (Map.Entry<String, Object> entry : match.entrySet()) {
				ok = ok && (isBlank(entry.getValue()) || same(entry.getValue(), record.get(entry.getKey())));
			}
			if (ok && !match.values().stream().allMatch(RsOperations::isBlank)) {
				list.add(record);
			}
		}
		return list;
	}

	private static Map<String, Object> first(List<Map<String, Object>> table, Map<String, Object> match) {
		List<Map<String, Object>> list = all(table, match);
		return list.isEmpty() ? null : list.get(0);
	}

	private static void removeAll(List<Map<String, Object>> table, String key, Object value) {
		table.removeAll(all(table, single(key, value)));
	}

	private static boolean isBlank(Object value) {
		return null == value || String.valueOf(value).trim().isEmpty();
	}
}
