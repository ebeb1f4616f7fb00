/*
 * Part of the stand-in for the shop's back-end services (rs module), as far as the cart needs it: the SKU page,
 * the SKU of a goods for the chosen specification, and a goods with its SKUs found by SKU number (SKUs in rs.sku,
 * goods in rs.resourceGoods). The goods and SKU parts answer the same operations; keep one of them when merged.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class RsShoppingOperations implements BackEndOperations {

	@Override
	@SuppressWarnings("unchecked")
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("rs.sku.getSkuBySpec".equals(apiCode)) {
			Set<String> wanted = new HashSet<String>();
			for (Object spec : params.get("specList") instanceof List ? (List<Object>) params.get("specList") : new ArrayList<Object>()) {
				wanted.add(String.valueOf(spec));
			}
			for (Map<String, Object> sku : backEnd.table("rs.sku")) {
				if (same(params.get("goodsCode"), sku.get("goodsCode")) && (null == params.get("tenantCode")
						|| same(params.get("tenantCode"), sku.get("tenantCode"))) && wanted.equals(specValues(sku))) {
					return sku;
				}
			}
			return NO_DATA;
		}
		if ("rs.sku.querySkuOnePage".equals(apiCode)) {
			PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.sku.querySkuPage");
			pmap.putParam("map", params.get("map"));
			return backEnd.sendMesReJson(pmap);
		}
		if ("rs.resource.getResourceGoodsReDomain".equals(apiCode)) {
			return goodsBySkuNo((Map<String, Object>) params.get("map"), backEnd);
		}
		return null;
	}

	/** SKU的规格值 */
	@SuppressWarnings("unchecked")
	private static Set<String> specValues(Map<String, Object> sku) {
		Set<String> values = new HashSet<String>();
		if (sku.get("specList") instanceof List) {
			for (Object spec : (List<Object>) sku.get("specList")) {
				values.add(String.valueOf(((Map<String, Object>) spec).get("specValueValue")));
			}
		}
		return values;
	}

	/** SKU编号所在的商品(租户、商品类别、渠道、商品类型在记录有时须相符),带其全部SKU;商品未单独存时取自SKU */
	private static Object goodsBySkuNo(Map<String, Object> map, HtmlIBaseService backEnd) {
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			if (null == map || !same(map.get("skuNo"), sku.get("skuNo"))) {
				continue;
			}
			Map<String, Object> goods = new LinkedHashMap<String, Object>(sku);
			for (Map<String, Object> row : backEnd.table("rs.resourceGoods")) {
				if (same(sku.get("goodsCode"), row.get("goodsCode"))) {
					goods = new LinkedHashMap<String, Object>(row);
				}
			}
			boolean fits = true;
			for (String key : new String[] { "tenantCode", "goodsClass", "channelCode", "goodsType" }) {
				Object value = map.get(key);
				fits = fits && (null == value || String.valueOf(value).isEmpty() || !goods.containsKey(key) || same(value, goods.get(key)));
			}
			if (!fits) {
				continue;
			}
			List<Map<String, Object>> skus = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> one : backEnd.table("rs.sku")) {
				if (same(sku.get("goodsCode"), one.get("goodsCode"))) {
					skus.add(one);
				}
			}
			goods.put("rsSkuDomainList", skus);
			return goods;
		}
		return NO_DATA;
	}
}
