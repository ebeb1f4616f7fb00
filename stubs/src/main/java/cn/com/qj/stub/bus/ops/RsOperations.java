/*
 * Part of the stand-in for the shop's back-end services (rs module): goods (rs.resourceGoods) with their
 * SKUs (rs.sku) and pictures (rs.goodsFile): saving a goods with its SKUs, the goods view, SKU lists joined
 * with their goods, review and on/off-sale states, price, stock and file edits, deletes, SKU by spec values,
 * hot and newest SKUs, the SKU export (an .xls saved through the file service), goods numbers and counts, a goods'
 * stock (goodsSupplynum) kept as the sum of its SKUs', the class/spec look-ups, and the answers of the outside systems reached
 * through the goods service (JD stock, a sales channel's review, the ERP's BOM look-up).
 * States: goods and SKUs 0 draft, 1 in review, 2 passed/on sale, 3 rejected, -1 deleted; dataOpbillstate 1 on sale.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.pageOf;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;
import static com.yqbsoft.laser.service.tool.util.StringUtils.isBlank;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.util.ExportExcelUtlis;
import cn.com.qj.bff.controller.resources.ExcelExportTemplate;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * Handles codes that begin with "rs." by switching on the rest of the code, and reads filters from
 * params.map or else from params itself. Records are plain maps held in backEnd tables. They are
 * found through all or first, which compare only non-blank keys and return nothing when every key
 * is blank. Goods, SKU, file and relation ids all come from a single counter that starts at
 * 500000. After SKU changes, supplynum sets a goods' goodsSupplynum to the sum of its SKUs'
 * values, and after runs it for every goods once an rs.sku save, update or delete has run. Missing
 * records and disallowed states throw Refusal.
 */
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
		Map<String, Object> map = params.get("map") instanceof Map ? (Map<String, Object>) params.get("map") : params;
		switch (apiCode.substring(3)) {
		case "sku.saveSku":
			// 可售库存未填时为库存,再照常保存
			Map<String, Object> newSku = params.get("rsSkuDomain") instanceof Map ? (Map<String, Object>) params.get("rsSkuDomain") : map;
			if (isBlank(newSku.get("goodsSupplynum"))) {
				newSku.put("goodsSupplynum", newSku.get("goodsNum"));
			}
			return null;
		case "resourceGoods.sendSaveResourceGoods":
		case "resourceGoods.sendSaveResourceGoodsBatch":
		case "resourceGoods.saveGoodsList":
			return saveGoods(backEnd, params, 0);
		case "resourceGoods.sendSavePassResourceGoodsBatch":
			return saveGoods(backEnd, params, 2);
		case "resourceGoods.saveGoods":
			return saveGoodsRow(backEnd, map);
		case "resourceGoods.getResourceGoods":
		case "resourceGoods.getResourceGoodsByCode":
			// 编码(或主键)未给时不取
			Map<String, Object> goodsKey = match(params);
			return goodsKey.containsValue(null) ? NO_DATA : fullGoods(backEnd, first(backEnd.table(GOODS), goodsKey));
		case "resourceGoods.getGoodsNo":
			String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
			for (int i = backEnd.table(GOODS).size() + 1;; i++) {
				if (null == first(backEnd.table(GOODS), single("goodsNo", "G" + day + String.format("%04d", i)))) {
					return "G" + day + String.format("%04d", i);
				}
			}
		case "resourceGoods.queryResourceGoodsPage":
		case "resourceGoods.queryRsCount":
			return page(backEnd.table(GOODS), map);
		case "resourceGoods.queryResourcesGoodsRtagPage":
			// 商品及其标签(rs.goodsRtag)的 JSON,逗号相连
			Map<String, Object> tagged = page(backEnd.table(GOODS), map);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> goods : (List<Map<String, Object>>) tagged.get("list")) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(goods);
				StringBuilder rtag = new StringBuilder();
				for (Map<String, Object> tag : all(backEnd.table("rs.goodsRtag"), codeAndTenant("goodsCode", goods))) {
					rtag.append(rtag.length() > 0 ? "," : "").append(JsonUtil.buildNormalBinder().toJson(tag));
				}
				row.put("rtag", rtag.length() > 0 ? rtag.toString() : null);
				rows.add(row);
			}
			tagged.put("list", rows);
			return tagged;
		case "resourceGoods.queryErpBaseResourceGoods":
		case "resourceGoods.queryErpBaseResourceGoodsByBOM":
			// 星河erp的BOM:按条件取第一个商品
			Map<String, Object> filter = new HashMap<String, Object>(map);
			filter.remove("rows");
			List<Map<String, Object>> boms = (List<Map<String, Object>>) page(backEnd.table(GOODS), filter).get("list");
			return boms.isEmpty() ? NO_DATA : fullGoods(backEnd, boms.get(0));
		case "resourceGoods.saveGoodsInfo":
			return pullGoods(backEnd, map);
		case "resourceGoods.resetauditSendGoods":
		case "resourceGoods.auditSendGoods":
			// 外部销售渠道的审核:商品存在即受理
			goodsOf(backEnd, map.get("goodsId"));
			return "SUCCESS";
		case "resourceGoods.getgoodswarehouse":
			List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
			for (Object goodsId : items(map.get("goods_ids"))) {
				Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsId", goodsId));
				if (null != goods) {
					Map<String, Object> state = new LinkedHashMap<String, Object>();
					for (String key : new String[] { "goodsId", "goodsCode", "goodsName", "dataState" }) {
						state.put(key, goods.get(key));
					}
					states.add(state);
				}
			}
			return states;
		case "resourceGoods.updateGinfoCodeEnable":
			for (String code : String.valueOf(params.get("goodsStr")).split(",")) {
				for (Map<String, Object> goods : backEnd.table(GOODS)) {
					if ((same(code.trim(), goods.get("goodsCode")) || same(code.trim(), goods.get("goodsId")))
							&& (isBlank(params.get("tenantCode")) || same(params.get("tenantCode"), goods.get("tenantCode")))) {
						goods.put("ginfoCode", null);
					}
				}
			}
			return NO_DATA;
		case "resourceGoods.sendUpdateResourceGoods":
			return updateGoods(backEnd, (Map<String, Object>) params.get("rsResourceGoodsDomain"));
		case "resourceGoods.sendUpdateGoodsStateById":
			Map<String, Object> one = goodsOf(backEnd, params.get("goodsId"));
			if (null != params.get("oldDataState") && !same(params.get("oldDataState"), one.get("dataState"))) {
				throw new Refusal("状态已变更");
			}
			return setGoods(backEnd, one, params.get("dataState"), same(2, params.get("dataState")) ? 1 : null);
		case "resourceGoods.sendUpdateAuditResource":
			return audit(backEnd, params, Arrays.asList(0, 3), 1, null);
		case "resourceGoods.sendUpdateCanlAuditResource":
			return audit(backEnd, params, Arrays.asList(1), 0, null);
		case "resourceGoods.sendUpdateAuditResourcePass":
		case "resourceGoods.sendUpdateShelveGoods":
			return audit(backEnd, params, null, 2, 1);
		case "resourceGoods.sendUpdateAuditResourceNoPass":
			return audit(backEnd, params, null, 3, null);
		case "resourceGoods.sendUpdateSoldOutGoods":
			return audit(backEnd, params, null, 0, 0);
		case "resourceGoods.sendUpdateShelveSku":
		case "resourceGoods.sendUpdateSoldOutSku":
			return shelveSkus(backEnd, items(params.get("skuId")), apiCode.contains("Shelve"));
		case "resourceGoods.sendUpdateShelveBatchSku":
		case "resourceGoods.sendUpdateSoldOutBatchSku":
			return shelveSkus(backEnd, items(params.get("skuIdList")), apiCode.contains("Shelve"));
		case "sku.updateAuditSkuPass":
		case "sku.updateCannelSkuList":
			return shelveSkus(backEnd, items(params.get("skuIdList")), apiCode.contains("Pass"));
		case "resourceGoods.sendUpdateSkuEdit":
			return editSku(backEnd, (Map<String, Object>) params.get("editSkuDomain"));
		case "resourceGoods.sendDeleteGoodsById":
			Map<String, Object> deleted = goodsOf(backEnd, params.get("goodsId"));
			backEnd.table(GOODS).remove(deleted);
			removeAll(backEnd.table(SKU), "goodsCode", deleted.get("goodsCode"));
			removeAll(backEnd.table(FILE), "goodsCode", deleted.get("goodsCode"));
			return NO_DATA;
		case "resourceGoods.sendDeleteBatchSkuBySkuId":
			for (Object id : items(params.get("skuIdList"))) {
				Map<String, Object> removed = skuOf(backEnd, id, "货品不存在");
				backEnd.table(SKU).remove(removed);
				supplynum(backEnd, removed.get("goodsCode"));
			}
			return NO_DATA;
		case "resourceGoods.sendUpdateChannelQuwey":
			return updateByMap(backEnd, map);
		case "resourceGoods.saveGoodsFileList":
			for (Object file : items(params.get("rsGoodsFileDomainList"))) {
				addFile(backEnd, (Map<String, Object>) file, null, null);
			}
			return NO_DATA;
		case "resource.getResourceGoodsReDomain":
			return goodsOfSku(backEnd, map);
		case "resource.sendToupdateSkuNum":
			// 按货号设SKU总库存与重量
			Map<String, Object> numSku = first(backEnd.table(SKU), codeAndTenant("skuNo", params));
			if (null == numSku || isBlank(params.get("skuNo"))) {
				throw new Refusal("SKU不存在");
			}
			numSku.put("goodsNum", decimal(params.get("goodsNum")));
			numSku.put("goodsSupplynum", decimal(params.get("goodsNum")));
			if (null != params.get("goodsWeight")) {
				numSku.put("goodsWeight", decimal(params.get("goodsWeight")));
			}
			supplynum(backEnd, numSku.get("goodsCode"));
			return "success";
		case "sku.querySkuOnePage":
		case "sku.querySkuPage":
		case "sku.querySkuSensitPage":
			return page(joinedSkus(backEnd), map);
		case "sku.queryNewSkuOnePage":
			// 新品:最后存入的货品在前
			List<Map<String, Object>> newest = joinedSkus(backEnd);
			Collections.reverse(newest);
			return page(newest, map);
		case "sku.exportExcel":
			return exportExcel(backEnd, params);
		case "sku.getSku":
		case "sku.getSkuByCode":
		case "sku.getSkuDomainByCode":
			// 按 skuId/skuCode,租户在记录有时须相符
			Map<String, Object> key = match(params);
			key.keySet().retainAll(Arrays.asList("skuId", "skuCode"));
			Map<String, Object> sku = first(joinedSkus(backEnd), key);
			if (null == sku || !held(sku, match(params), "tenantCode")) {
				return NO_DATA;
			}
			sku.put("rsGoodsFileDomainList", all(backEnd.table(FILE), single("skuCode", sku.get("skuCode"))));
			return sku;
		case "sku.getSkuBySpec":
			return skuBySpec(backEnd, params);
		case "sku.countSkuByMap":
			// 未维护图片的SKU数(全部符合的,不分页)
			int count = 0;
			Map<String, Object> unpaged = new HashMap<String, Object>(map);
			unpaged.remove("rows");
			for (Map<String, Object> counted : (List<Map<String, Object>>) page(joinedSkus(backEnd), unpaged).get("list")) {
				count += all(backEnd.table(FILE), single("skuCode", counted.get("skuCode"))).isEmpty() ? 1 : 0;
			}
			return String.valueOf(count);
		case "sku.queryHotSku":
			return hotSkus(backEnd, params);
		case "sku.updateSkuFile":
			Map<String, Object> fileSku = first(backEnd.table(SKU), match(params));
			if (null == fileSku) {
				throw new Refusal("货品不存在");
			}
			replaceFiles(backEnd, fileSku, params.get("rsGoodsFileDomainList"), fileSku.get("skuCode"));
			return NO_DATA;
		case "goodsOther.saveGoodsRelList":
			return SgOperations.forward("rs.goodsOther.saveGoodsRel", "rsGoodsRelDomainList", params.get("rsGoodsRelDomainList"), backEnd);
		case "goodsRtag.stockGetNewStockById":
			return stock(backEnd, params);
		case "classtree.queryClasstreeByParent":
			return classtree(backEnd, params.get("classtreeParentcode"), params.get("tenantCode"));
		case "classtree.checkClasstreeName":
			return orNoData(first(backEnd.table("rs.classtree"), match(params)));
		case "spec.checkSpecName":
			return checkSpecName(backEnd, params);
		case "goodsClass.getGoodsClassAllByPcode":
			List<Object> classCodes = new ArrayList<Object>();
			Map<String, Object> classFilter = match(params);
			classFilter.put("goodsClassParentcode", params.get("goodsClassParentcode"));
			classFilter.remove("goodsClassType");
			for (Map<String, Object> goodsClass : all(backEnd.table("rs.goodsClass"), classFilter)) {
				classCodes.add(goodsClass.get("goodsClassCode"));
			}
			return classCodes;
		default:
			return null;
		}
	}

	/** 货品经一般的表操作存、改、删后,其商品的可售库存随之 */
	@Override
	public void after(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if (apiCode.matches("rs\\.sku\\.(save|update|delete).*")) {
			for (Map<String, Object> goods : backEnd.table(GOODS)) {
				supplynum(backEnd, goods.get("goodsCode"));
			}
		}
	}

	/** 保存商品(参数中的一个或一列)及其货品、图片、关联商品,答商品编码(多个时为列表) */
	private Object saveGoods(HtmlIBaseService backEnd, Map<String, Object> params, int dataState) {
		List<Object> codes = new ArrayList<Object>();
		for (Object value : params.values()) {
			for (Object item : items(value)) {
				if (item instanceof Map) {
					codes.add(saveOneGoods(backEnd, (Map<String, Object>) item, dataState));
				}
			}
		}
		if (codes.isEmpty()) {
			throw new Refusal("商品为空");
		}
		return codes.size() == 1 ? codes.get(0) : codes;
	}

	private String saveOneGoods(HtmlIBaseService backEnd, Map<String, Object> domain, int dataState) {
		Map<String, Object> goods = new LinkedHashMap<String, Object>(domain);
		List<Object> skus = items(goods.remove("rsSkuDomainList"));
		List<Object> files = items(goods.remove("rsGoodsFileDomainList"));
		List<Object> rels = items(goods.remove("rsGoodsRelDomainList"));
		int id = sequence.incrementAndGet();
		goods.put("goodsId", id);
		goods.put("goodsCode", isBlank(goods.get("goodsCode")) ? "G" + id : goods.get("goodsCode"));
		goods.put("dataState", dataState);
		goods.put("dataOpbillstate", null == goods.get("dataOpbillstate") ? 0 : goods.get("dataOpbillstate"));
		goods.put("goodsPro", isBlank(goods.get("goodsPro")) ? "0" : goods.get("goodsPro"));
		goods.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		backEnd.table(GOODS).add(goods);
		for (Object file : files) {
			addFile(backEnd, (Map<String, Object>) file, null, goods.get("goodsCode"));
		}
		for (Object sku : skus) {
			addSku(backEnd, goods, (Map<String, Object>) sku);
		}
		for (Object rel : rels) {
			Map<String, Object> record = new LinkedHashMap<String, Object>((Map<String, Object>) rel);
			record.put("goodsRelId", sequence.incrementAndGet());
			record.put("goodsCode", goods.get("goodsCode"));
			backEnd.table("rs.goodsRel").add(record);
		}
		supplynum(backEnd, goods.get("goodsCode"));
		return String.valueOf(goods.get("goodsCode"));
	}

	/**
	 * 拉取商品:星河erp的记录(BOM导入的商品,来源32,同 queryErpBaseResourceGoods 按请求的条件)中,还没有同租户同商品编号的商品(来源0)的,
	 * 照其商品、货品与图片新建为商品(来源0,草稿);答新建的商品编码
	 */
	private Object pullGoods(HtmlIBaseService backEnd, Map<String, Object> map) {
		Map<String, Object> filter = new HashMap<String, Object>(map);
		filter.remove("rows");
		List<Object> codes = new ArrayList<Object>();
		for (Map<String, Object> erp : (List<Map<String, Object>>) page(backEnd.table(GOODS), filter).get("list")) {
			Map<String, Object> held = codeAndTenant("goodsNo", erp);
			held.put("goodsOrigin", "0");
			if (!same("32", erp.get("goodsOrigin")) || null != first(backEnd.table(GOODS), held)) {
				continue;
			}
			Map<String, Object> goods = (Map<String, Object>) fullGoods(backEnd, erp);
			goods.keySet().removeAll(Arrays.asList("goodsId", "goodsCode", "resourceGoodsId", "dataOpbillstate", "gmtCreate", "rsGoodsRelDomainList"));
			goods.put("goodsOrigin", "0");
			for (Object sku : items(goods.get("rsSkuDomainList"))) {
				((Map<String, Object>) sku).keySet().removeAll(Arrays.asList("skuId", "skuCode", "goodsId", "goodsCode", "goodsOrigin", "dataOpbillstate"));
			}
			codes.add(saveOneGoods(backEnd, goods, 0));
		}
		return codes;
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
		// 过滤只略过记录没有的键:这些键没给时存为空,免得该行符合一切条件
		for (String key : new String[] { "goodsNo", "memberCode", "goodsOrigin", "goodsType", "channelCode", "validFlag" }) {
			goods.putIfAbsent(key, null);
		}
		goods.put("rsSkuDomainList", Collections.singletonList(new LinkedHashMap<String, Object>()));
		answer.put("result", "success");
		answer.put("msg", saveOneGoods(backEnd, goods, 0));
		return answer;
	}

	/** 新货品:取商品的简单字段(货品未填时)、编码、状态,可售库存未填时为库存,图片存入图片表 */
	private void addSku(HtmlIBaseService backEnd, Map<String, Object> goods, Map<String, Object> domain) {
		Map<String, Object> sku = new LinkedHashMap<String, Object>(domain);
		List<Object> files = items(sku.remove("rsGoodsFileDomainList"));
		for (Map.Entry<String, Object> field : goods.entrySet()) {
			if (!field.getKey().endsWith("Id") && !"goodsRemark".equals(field.getKey()) && !"goodsSupplynum".equals(field.getKey())
					&& isBlank(sku.get(field.getKey()))) {
				sku.put(field.getKey(), field.getValue());
			}
		}
		if (isBlank(sku.get("goodsSupplynum"))) {
			sku.put("goodsSupplynum", sku.get("goodsNum"));
		}
		int id = sequence.incrementAndGet();
		sku.put("skuId", id);
		sku.put("skuCode", isBlank(domain.get("skuCode")) ? "S" + id : domain.get("skuCode"));
		sku.put("skuName", isBlank(sku.get("skuName")) ? goods.get("goodsName") : sku.get("skuName"));
		sku.put("goodsId", goods.get("goodsId"));
		sku.put("dataState", goods.get("dataState"));
		sku.put("dataPic", null);
		backEnd.table(SKU).add(sku);
		for (Object file : files) {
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
		if (null != owner && isBlank(file.get("tenantCode"))) {
			file.put("tenantCode", owner.get("tenantCode"));
		}
	}

	/** 货品(skuCode 给出时)或商品的图片换成所给的(给了时) */
	private void replaceFiles(HtmlIBaseService backEnd, Map<String, Object> owner, Object files, Object skuCode) {
		if (!(files instanceof List)) {
			return;
		}
		Object goodsCode = owner.get("goodsCode");
		backEnd.table(FILE).removeIf(file -> null != skuCode ? same(skuCode, file.get("skuCode"))
				: same(goodsCode, file.get("goodsCode")) && isBlank(file.get("skuCode")));
		owner.put("dataPic", null);
		for (Object file : (List<Object>) files) {
			addFile(backEnd, (Map<String, Object>) file, skuCode, goodsCode);
		}
	}

	/** 商品:商品字段加货品(各带图片)、商品图片、关联商品 */
	static Object fullGoods(HtmlIBaseService backEnd, Map<String, Object> record) {
		if (null == record) {
			return NO_DATA;
		}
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
		Map<String, Object> goods = null == domain ? null : first(backEnd.table(GOODS), single("goodsId", domain.get("goodsId")));
		goods = null != goods || null == domain ? goods : first(backEnd.table(GOODS), single("goodsCode", domain.get("goodsCode")));
		if (null == goods) {
			throw new Refusal("记录不存在");
		}
		List<Object> skuDomains = items(domain.get("rsSkuDomainList"));
		for (Object item : skuDomains) {
			Object skuId = ((Map<String, Object>) item).get("skuId");
			if (!isBlank(skuId) && !same(goods.get("goodsCode"), skuOf(backEnd, skuId, "货品不存在").get("goodsCode"))) {
				throw new Refusal("货品不属于该商品");
			}
		}
		Map<String, Object> fields = new HashMap<String, Object>(domain);
		fields.remove("goodsId");
		fields.remove("goodsCode");
		merge(goods, fields);
		for (Object item : skuDomains) {
			Map<String, Object> skuDomain = (Map<String, Object>) item;
			Map<String, Object> sku = isBlank(skuDomain.get("skuId")) ? null : first(backEnd.table(SKU), single("skuId", skuDomain.get("skuId")));
			sku = null != sku || isBlank(skuDomain.get("skuCode")) ? sku : first(backEnd.table(SKU), single("skuCode", skuDomain.get("skuCode")));
			if (null == sku) {
				addSku(backEnd, goods, skuDomain);
			} else {
				merge(sku, skuDomain);
			}
		}
		replaceFiles(backEnd, goods, domain.get("rsGoodsFileDomainList"), null);
		supplynum(backEnd, goods.get("goodsCode"));
		return String.valueOf(goods.get("goodsCode"));
	}

	/** 审核流转、上下架:商品须在 from 状态之一(null 为任一未删除的),改为 to;opbill 不空时同时上下架 */
	private Object audit(HtmlIBaseService backEnd, Map<String, Object> params, List<Integer> from, int to, Integer opbill) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Object id : items(params.get("goodsIdList"))) {
			Map<String, Object> goods = goodsOf(backEnd, id);
			boolean allowed = null == from ? !same(-1, goods.get("dataState")) : false;
			for (Integer state : null == from ? new ArrayList<Integer>() : from) {
				allowed = allowed || same(state, goods.get("dataState"));
			}
			if (!allowed) {
				throw new Refusal(null == from ? "商品已删除" : "商品【" + goods.get("goodsName") + "】当前状态不能进行此操作");
			}
			records.add(goods);
		}
		for (Map<String, Object> goods : records) {
			setGoods(backEnd, goods, to, opbill);
		}
		return NO_DATA;
	}

	/** 商品及其货品设状态;opbill 不空时其未删除的货品同时上下架 */
	private Object setGoods(HtmlIBaseService backEnd, Map<String, Object> goods, Object dataState, Integer opbill) {
		goods.put("dataState", dataState);
		for (Map<String, Object> sku : all(backEnd.table(SKU), single("goodsCode", goods.get("goodsCode")))) {
			if (null != opbill && !same(-1, sku.get("dataState"))) {
				sku.put("dataOpbillstate", opbill);
			}
			sku.put("dataState", dataState);
		}
		if (null != opbill) {
			goods.put("dataOpbillstate", opbill);
		}
		return NO_DATA;
	}

	/** 货品上架(挂牌通过:dataOpbillstate 1,dataState 2)或下架(0, 0);商品随之:有在售货品即上架 */
	private Object shelveSkus(HtmlIBaseService backEnd, List<Object> skuIds, boolean on) {
		List<Map<String, Object>> skus = new ArrayList<Map<String, Object>>();
		for (Object id : skuIds) {
			Map<String, Object> sku = skuOf(backEnd, id, "货品不存在");
			if (same(-1, sku.get("dataState")) && on) {
				throw new Refusal("货品已删除");
			}
			skus.add(sku);
		}
		if (skus.isEmpty()) {
			throw new Refusal("SKU为空");
		}
		for (Map<String, Object> sku : skus) {
			sku.put("dataOpbillstate", on ? 1 : 0);
			sku.put("dataState", on ? 2 : 0);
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

	/** 在售货品的编辑:价格、库存等字段,商品名称、描述,货品/商品图片 */
	private Object editSku(HtmlIBaseService backEnd, Map<String, Object> edit) {
		Map<String, Object> sku = skuOf(backEnd, null == edit ? null : edit.get("skuId"), "记录不存在");
		for (String key : new String[] { "pricesetNprice", "pricesetMakeprice", "goodsNum" }) {
			if (null != edit.get(key) && decimal(edit.get(key)).signum() < 0) {
				throw new Refusal("价格或库存不能为负");
			}
		}
		merge(sku, edit);
		if (null != edit.get("goodsNum")) {
			sku.put("goodsSupplynum", edit.get("goodsNum"));
		}
		supplynum(backEnd, sku.get("goodsCode"));
		Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsCode", sku.get("goodsCode")));
		if (null != goods) {
			for (String key : new String[] { "goodsName", "goodsRemark" }) {
				if (!isBlank(edit.get(key))) {
					goods.put(key, edit.get(key));
				}
			}
			replaceFiles(backEnd, goods, edit.get("rsGoodsFileDomainList"), null);
		}
		replaceFiles(backEnd, sku, edit.get("rsSkuFileDomainList"), sku.get("skuCode"));
		return NO_DATA;
	}

	/** 按 skuCode/skuId 或 goodsCode/goodsId 找到记录,合并其余字段 */
	private Object updateByMap(HtmlIBaseService backEnd, Map<String, Object> map) {
		Map<String, Object> fields = new HashMap<String, Object>(map);
		fields.keySet().removeAll(NO_FILTER);
		fields.remove("tenantCode");
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (String key : new String[] { "skuCode", "skuId", "goodsCode", "goodsId" }) {
			if (records.isEmpty() && !isBlank(map.get(key))) {
				for (String value : String.valueOf(map.get(key)).split(",")) {
					records.addAll(all(backEnd.table(key.startsWith("sku") ? SKU : GOODS), single(key, value.trim())));
				}
			}
			fields.remove(key);
		}
		if (records.isEmpty()) {
			throw new Refusal("商品不存在");
		}
		for (Map<String, Object> record : records) {
			record.putAll(fields);
		}
		return NO_DATA;
	}

	/** SKU所在的商品(货号、编码给出的须相等,渠道等在记录有时须相符)带其全部SKU;商品未单独存时取自SKU */
	private Object goodsOfSku(HtmlIBaseService backEnd, Map<String, Object> map) {
		if (null == map || isBlank(map.get("skuNo")) && isBlank(map.get("skuCode"))) {
			return NO_DATA;
		}
		Map<String, Object> skuKey = single("skuNo", map.get("skuNo"));
		skuKey.put("skuCode", map.get("skuCode"));
		for (Map<String, Object> sku : all(backEnd.table(SKU), skuKey)) {
			if (!held(sku, map, "goodsCode", "channelCode", "tenantCode")) {
				continue;
			}
			Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsCode", sku.get("goodsCode")));
			if (!held(null == goods ? sku : goods, map, "tenantCode", "goodsClass", "channelCode", "goodsType")) {
				continue;
			}
			if (null != goods) {
				return fullGoods(backEnd, goods);
			}
			Map<String, Object> whole = new LinkedHashMap<String, Object>(sku);
			whole.put("rsSkuDomainList", all(backEnd.table(SKU), single("goodsCode", sku.get("goodsCode"))));
			return whole;
		}
		return NO_DATA;
	}

	/** 商品下规格值(specList 的 specValueValue,或 skuName 以/分隔)与所选相同的SKU */
	private Object skuBySpec(HtmlIBaseService backEnd, Map<String, Object> params) {
		Set<String> wanted = new HashSet<String>();
		for (Object spec : items(params.get("specList"))) {
			wanted.add(String.valueOf(spec).trim());
		}
		for (Map<String, Object> sku : backEnd.table(SKU)) {
			if (!same(params.get("goodsCode"), sku.get("goodsCode")) || !held(sku, params, "tenantCode")) {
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

	/** 货品导出:apiCode 的查询(不分页)的记录写成 xls(表头同商品列表的导出),经文件服务 fm.file.saveFile 存,答文件地址 */
	private Object exportExcel(HtmlIBaseService backEnd, Map<String, Object> params) {
		Map<String, Object> filter = HtmlIBaseService.map(params.get("map"));
		filter.keySet().removeAll(Arrays.asList("page", "rows"));
		PostParamMap<String, Object> query = new PostParamMap<String, Object>(String.valueOf(params.get("apiCode")));
		query.putParam("map", filter);
		List<Map<String, Object>> head = ExcelExportTemplate.covertGoodsExcelParam();
		String[] headers = new String[head.size()];
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("货品");
		HSSFRow headerRow = sheet.createRow(0);
		for (int i = 0; i < headers.length; i++) {
			headers[i] = String.valueOf(head.get(i).get("showName"));
			headerRow.createCell(i).setCellValue(headers[i]);
		}
		List<Object[]> dataList = new ArrayList<Object[]>();
		for (Map<?, ?> record : backEnd.sendReList(query, Map.class)) {
			Object[] data = new Object[headers.length];
			for (int i = 0; i < headers.length; i++) {
				data[i] = record.get(head.get(i).get("dataName"));
			}
			dataList.add(data);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ExportExcelUtlis.exportExcel(sheet, headerRow, headers, dataList, "yyyy-MM-dd HH:mm:ss", 0);
			workbook.write(out);
		} catch (Exception e) {
			throw new Refusal("导出失败");
		}
		FileBean fileBean = new FileBean();
		fileBean.setBytes(Base64.encodeBase64(out.toByteArray()));
		fileBean.setFileType("xls");
		fileBean.setOriginalFilename("货品.xls");
		fileBean.setSize(out.size());
		Map<String, Object> file = single("fileName", "货品.xls");
		file.put("fileOwner", filter.get("userInfoCode"));
		file.put("fileSort", "FILE_11");
		file.put("tenantCode", filter.get("tenantCode"));
		PostParamMap<String, Object> save = new PostParamMap<String, Object>("fm.file.saveFile");
		save.putParamToJson("fmFileDomainBean", file);
		save.putParamToJson("fileBeanList", Collections.singletonList(fileBean));
		Map<?, ?> saved = backEnd.senReObject(save, Map.class);
		if (null == saved) {
			throw new Refusal("文件保存失败");
		}
		return orNoData(saved.get("fileUrl"));
	}

	/** 猜你喜欢:租户(及渠道)在售的SKU,按销量从高到低,取 pageSize 个(默认10) */
	private Object hotSkus(HtmlIBaseService backEnd, Map<String, Object> params) {
		List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sku : backEnd.table(SKU)) {
			if (same(params.get("tenantCode"), sku.get("tenantCode")) && same(1, sku.get("dataOpbillstate")) && held(sku, params, "channelCode")) {
				hot.add(sku);
			}
		}
		hot.sort((a, b) -> decimal(b.get("goodsSalesvolume")).compareTo(decimal(a.get("goodsSalesvolume"))));
		int size = isBlank(params.get("pageSize")) ? 10 : decimal(params.get("pageSize")).intValue();
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("sourcelist", new ArrayList<Map<String, Object>>(hot.subList(0, Math.min(size, hot.size()))));
		result.put("count", hot.size());
		return result;
	}

	/** 京东库存:skuNums 为 [{skuId,num}] 或 "货号:数量,..."; 按货号的可售库存答复有货(33)或无货(34) */
	private Object stock(HtmlIBaseService backEnd, Map<String, Object> params) {
		List<Object> wanted = new ArrayList<Object>();
		if (params.get("skuNums") instanceof List) {
			wanted.addAll((List<Object>) params.get("skuNums"));
		} else if (!isBlank(params.get("skuNums"))) {
			for (String part : String.valueOf(params.get("skuNums")).split(",")) {
				Map<String, Object> item = single("skuId", part.split(":")[0].trim());
				item.put("num", part.contains(":") ? part.split(":")[1].trim() : "1");
				wanted.add(item);
			}
		}
		List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
		for (Object item : wanted) {
			Map<String, Object> one = (Map<String, Object>) item;
			Map<String, Object> filter = single("skuNo", one.get("skuId"));
			filter.put("tenantCode", params.get("tenantCode"));
			Map<String, Object> sku = first(backEnd.table(SKU), filter);
			BigDecimal stock = null == sku ? BigDecimal.ZERO : decimal(null == sku.get("goodsSupplynum") ? sku.get("goodsNum") : sku.get("goodsSupplynum"));
			boolean enough = stock.compareTo(decimal(null == one.get("num") ? 1 : one.get("num"))) >= 0;
			Map<String, Object> state = single("skuId", one.get("skuId"));
			state.put("areaId", params.get("area"));
			state.put("stockStateId", enough ? 33 : 34);
			state.put("stockStateDesc", enough ? "有货" : "无货");
			answer.add(state);
		}
		return answer;
	}

	/** 货品带其商品的字段:商品字段在先,货品非空的字段盖上,GOODS_FIELDS 取商品的 */
	static List<Map<String, Object>> joinedSkus(HtmlIBaseService backEnd) {
		Map<Object, Map<String, Object>> goodsByCode = new HashMap<Object, Map<String, Object>>();
		for (Map<String, Object> goods : backEnd.table(GOODS)) {
			goodsByCode.put(goods.get("goodsCode"), goods);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sku : backEnd.table(SKU)) {
			Map<String, Object> goods = goodsByCode.get(sku.get("goodsCode"));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			if (null != goods) {
				for (Map.Entry<String, Object> field : goods.entrySet()) {
					if (!(field.getValue() instanceof List)) {
						row.put(field.getKey(), field.getValue());
					}
				}
			}
			for (Map.Entry<String, Object> field : sku.entrySet()) {
				if (null != field.getValue() || !row.containsKey(field.getKey())) {
					row.put(field.getKey(), field.getValue());
				}
			}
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

	/**
	 * 过滤(表中记录所含的键相等,缺该键的记录不匹配,逗号分隔的值任一;fuzzy 时名称包含)、validFlag 去掉已删除、
	 * goodsCodes('c1','c2') 按商品编码、goodsOriginot 排除该来源,分页
	 */
	private Map<String, Object> page(List<Map<String, Object>> table, Map<String, Object> map) {
		Map<String, Object> filter = null == map ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
		Object goodsCodes = filter.remove("goodsCodes");
		if (null != goodsCodes) {
			filter.put("goodsCode", String.valueOf(goodsCodes).replace("'", ""));
		}
		for (Map.Entry<String, Object> entry : new HashMap<String, Object>(filter).entrySet()) {
			if (entry.getValue() instanceof List) { // 列表条件(如 skuCodeStr 对 skuCode):匹配其任一值
				filter.remove(entry.getKey());
				String key = entry.getKey().endsWith("Str") ? entry.getKey().substring(0, entry.getKey().length() - 3) : entry.getKey();
				filter.put(key, org.apache.commons.lang.StringUtils.join((List<?>) entry.getValue(), ","));
			}
		}
		Object originot = filter.remove("goodsOriginot");
		boolean valid = "true".equals(String.valueOf(filter.get("validFlag")));
		boolean fuzzy = "true".equals(String.valueOf(filter.get("fuzzy")));
		Set<String> carried = HtmlIBaseService.carried(table);
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : table) {
			if (valid && (same(-1, record.get("dataState")) || same(-1, record.get("goodsDataState")))
					|| !isBlank(originot) && same(originot, record.get("goodsOrigin"))) {
				continue;
			}
			if (matches(record, filter, fuzzy, carried)) {
				records.add(record);
			}
		}
		return pageOf(records, filter.get("page"), filter.get("rows"));
	}

	private boolean matches(Map<String, Object> record, Map<String, Object> filter, boolean fuzzy, Set<String> carried) {
		for (Map.Entry<String, Object> entry : filter.entrySet()) {
			Object value = entry.getValue();
			if (NO_FILTER.contains(entry.getKey()) || isBlank(value) || value instanceof Map || value instanceof List || !carried.contains(entry.getKey())) {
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

	/** 类型下(其规格组下,或未分类型)名称相同的规格值 */
	private Object checkSpecName(HtmlIBaseService backEnd, Map<String, Object> params) {
		List<Object> groupCodes = new ArrayList<Object>();
		for (Map<String, Object> group : all(backEnd.table("rs.specGroup"), single("pntreeCode", params.get("pntreeCode")))) {
			groupCodes.add(group.get("specGroupCode"));
		}
		for (Map<String, Object> option : all(backEnd.table("rs.specOption"), single("specOptionName", params.get("specOptionName")))) {
			if (held(option, params, "tenantCode") && (held(option, params, "pntreeCode") || groupCodes.contains(option.get("specGroupCode")))) {
				return option;
			}
		}
		return NO_DATA;
	}

	private Map<String, Object> goodsOf(HtmlIBaseService backEnd, Object goodsId) {
		Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsId", goodsId));
		if (null == goods) {
			throw new Refusal("记录不存在");
		}
		return goods;
	}

	private Map<String, Object> skuOf(HtmlIBaseService backEnd, Object skuId, String missing) {
		Map<String, Object> sku = first(backEnd.table(SKU), single("skuId", skuId));
		if (null == sku) {
			throw new Refusal(missing);
		}
		return sku;
	}

	/** 商品的可售库存为其货品可售库存之和 */
	private static void supplynum(HtmlIBaseService backEnd, Object goodsCode) {
		Map<String, Object> goods = first(backEnd.table(GOODS), single("goodsCode", goodsCode));
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> sku : all(backEnd.table(SKU), single("goodsCode", goodsCode))) {
			sum = sum.add(decimal(sku.get("goodsSupplynum")));
		}
		if (null != goods) {
			goods.put("goodsSupplynum", sum);
		}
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

	private static Map<String, Object> codeAndTenant(String key, Map<String, Object> source) {
		Map<String, Object> map = single(key, source.get(key));
		map.put("tenantCode", source.get("tenantCode"));
		return map;
	}

	/** 条件中的键,条件和记录都有值时须相等 */
	private static boolean held(Map<String, Object> record, Map<String, Object> params, String... keys) {
		for (String key : keys) {
			if (!isBlank(params.get(key)) && !isBlank(record.get(key)) && !same(params.get(key), record.get(key))) {
				return false;
			}
		}
		return true;
	}

	/** 条件中非空的键都须相等(至少一个非空) */
	private static List<Map<String, Object>> all(List<Map<String, Object>> table, Map<String, Object> match) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (match.values().stream().allMatch(StringUtils::isBlank)) {
			return list;
		}
		for (Map<String, Object> record : table) {
			boolean ok = true;
			for (Map.Entry<String, Object> entry : match.entrySet()) {
				ok = ok && (isBlank(entry.getValue()) || same(entry.getValue(), record.get(entry.getKey())));
			}
			if (ok) {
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

	/** 合并非空的简单字段 */
	private static void merge(Map<String, Object> record, Map<String, Object> domain) {
		for (Map.Entry<String, Object> field : domain.entrySet()) {
			if (null != field.getValue() && !(field.getValue() instanceof List) && !(field.getValue() instanceof Map)) {
				record.put(field.getKey(), field.getValue());
			}
		}
	}

	private static Object orNoData(Object value) {
		return null == value ? NO_DATA : value;
	}

	private static List<Object> items(Object value) {
		if (value instanceof List) {
			return (List<Object>) value;
		}
		return null == value ? new ArrayList<Object>() : Collections.singletonList(value);
	}

}
