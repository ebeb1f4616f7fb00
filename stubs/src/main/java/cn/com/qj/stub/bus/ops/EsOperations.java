/*
 * Part of the stand-in for the shop's back-end services (es module): the search engine's find,
 * answered from the stored records (rs.sku joined with its goods for bizType sku, rs.resourceGoods for goods, a field
 * that goods lack matched on their SKUs), sorted by sortDomain, and its
 * look-ups of one document of the type they name: sku (docId = tenant + skuCode), skuno (docId = tenant + goodsType
 * + channelCode + skuNo) from the joined SKUs, goods (docId = tenant + goodsCode) from rs.resourceGoods with its SKUs.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class EsOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("es.searchengine.find".equals(apiCode) && params.get("searchDomain") instanceof Map) {
			return find(cast(params.get("searchDomain")), backEnd);
		}
		if ("es.searchengine.findByCodeReSku".equals(apiCode) || "es.searchengine.findBySkuCodeReGoods".equals(apiCode)) {
			return findByCode(String.valueOf(params.get("docId")), String.valueOf(params.get("type")), backEnd);
		}
		return null;
	}

	private Object findByCode(String docId, String type, HtmlIBaseService backEnd) {
		boolean goods = "goods".equals(type);
		for (Map<String, Object> record : goods ? backEnd.table("rs.resourceGoods") : RsOperations.joinedSkus(backEnd)) {
			String id = goods ? text(record, "tenantCode", "goodsCode")
					: "skuno".equals(type) ? text(record, "tenantCode", "goodsType", "channelCode", "skuNo") : text(record, "tenantCode", "skuCode");
			if (docId.equals(id)) {
				return goods ? RsOperations.fullGoods(backEnd, record) : record;
			}
		}
		return NO_DATA;
	}

	private static String text(Map<String, Object> record, String... keys) {
		StringBuilder text = new StringBuilder();
		for (String key : keys) {
			text.append(record.get(key));
		}
		return text.toString();
	}

	/** 按 accurateQueryList 精确过滤(字段去掉 .keyword,记录没有的字段不限)、租户、售价 minPrice..maxPrice,pageMap 分页;答 {sourcelist,count} */
	private Object find(Map<String, Object> searchDomain, HtmlIBaseService backEnd) {
		List<Map<String, Object>> table = "goods".equals(searchDomain.get("bizType")) ? backEnd.table("rs.resourceGoods") : RsOperations.joinedSkus(backEnd);
		List<Object> accurateList = searchDomain.get("accurateQueryList") instanceof List ? cast(searchDomain.get("accurateQueryList"))
				: Collections.emptyList();
		List<Map<String, Object>> skus = "goods".equals(searchDomain.get("bizType")) ? RsOperations.joinedSkus(backEnd) : null;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : table) {
			if (null != searchDomain.get("tenantCode") && !same(searchDomain.get("tenantCode"), record.get("tenantCode"))) {
				continue;
			}
			BigDecimal price = decimal(record.get("pricesetNprice"));
			boolean match = (null == searchDomain.get("minPrice") || price.compareTo(decimal(searchDomain.get("minPrice"))) >= 0)
					&& (null == searchDomain.get("maxPrice") || price.compareTo(decimal(searchDomain.get("maxPrice"))) <= 0);
			for (Object item : accurateList) {
				match = match && (null != skus ? ofSkus(cast(item), record, skus) : accurate(cast(item), record));
			}
			if (match) {
				found.add(record);
			}
		}
		final Map<String, Object> sort = searchDomain.get("sortDomain") instanceof Map ? cast(searchDomain.get("sortDomain")) : new HashMap<String, Object>();
		if (null != sort.get("sortField")) {
			// 按 sortField(去掉 .keyword)排序,数值按数值,order 为 asc 时升序,否则降序;无该字段的在后
			final String field = String.valueOf(sort.get("sortField")).replace(".keyword", "");
			Collections.sort(found, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					if (null == a.get(field) || null == b.get(field)) {
						return null == a.get(field) ? (null == b.get(field) ? 0 : 1) : -1;
					}
					int order = "asc".equalsIgnoreCase(String.valueOf(sort.get("order"))) ? 1 : -1;
					String x = String.valueOf(a.get(field));
					String y = String.valueOf(b.get(field));
					boolean numbers = x.matches("-?\\d+(\\.\\d+)?") && y.matches("-?\\d+(\\.\\d+)?");
					return order * (numbers ? decimal(x).compareTo(decimal(y)) : x.compareTo(y));
				}
			});
		}
		Map<String, Object> pageMap = searchDomain.get("pageMap") instanceof Map ? cast(searchDomain.get("pageMap")) : new HashMap<String, Object>();
		int rows = Math.max(1, toInt(pageMap.get("rows"), 10));
		int from = (Math.max(1, toInt(pageMap.get("page"), 1)) - 1) * rows;
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("sourcelist", from >= found.size() ? new ArrayList<Object>() : new ArrayList<Object>(found.subList(from, Math.min(found.size(), from + rows))));
		answer.put("count", found.size());
		return answer;
	}

	private boolean accurate(Map<String, Object> query, Map<String, Object> record) {
		String field = String.valueOf(query.get("accurateField")).replace(".keyword", "");
		List<Object> values = query.get("accurateFieldValues") instanceof List ? cast(query.get("accurateFieldValues"))
				: Collections.singletonList(query.get("accurateFieldValue"));
		if (field.isEmpty() || "null".equals(field) || !record.containsKey(field)) {
			return true;
		}
		for (Object value : values) {
			if (same(value, record.get(field))) {
				return true;
			}
		}
		return false;
	}

	/** 商品按其不带(或为空)的字段(如范围的 skuNo)过滤时看其SKU:有SKU带该字段时须有一个符合,否则同 accurate */
	private boolean ofSkus(Map<String, Object> query, Map<String, Object> goods, List<Map<String, Object>> skus) {
		String field = String.valueOf(query.get("accurateField")).replace(".keyword", "");
		boolean carried = false;
		for (Map<String, Object> sku : skus) {
			if (null == goods.get(field) && sku.containsKey(field) && same(goods.get("goodsCode"), sku.get("goodsCode")) && same(goods.get("tenantCode"), sku.get("tenantCode"))) {
				carried = true;
				if (accurate(query, sku)) {
					return true;
				}
			}
		}
		return !carried && accurate(query, goods);
	}

	private static int toInt(Object value, int def) {
		try {
			return null == value ? def : Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(Object value) {
		return (T) value;
	}
}
