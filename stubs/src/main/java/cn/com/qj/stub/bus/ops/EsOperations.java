/*
 * Part of the stand-in for the shop's back-end services (es module): the search engine's look-ups of one document,
 * answered from the records of the type they name: sku (docId = tenant + skuCode), skuno (docId = tenant + goodsType
 * + channelCode + skuNo) from rs.sku, goods (docId = tenant + goodsCode) from rs.resourceGoods with its SKUs.
 */
package cn.com.qj.stub.bus.ops;

import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class EsOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if (!"es.searchengine.findByCodeReSku".equals(apiCode) && !"es.searchengine.findBySkuCodeReGoods".equals(apiCode)) {
			return null;
		}
		String docId = String.valueOf(params.get("docId"));
		String type = String.valueOf(params.get("type"));
		boolean goods = "goods".equals(type);
		for (Map<String, Object> record : backEnd.table(goods ? "rs.resourceGoods" : "rs.sku")) {
			String id = goods ? text(record, "tenantCode", "goodsCode")
					: "skuno".equals(type) ? text(record, "tenantCode", "goodsType", "channelCode", "skuNo") : text(record, "tenantCode", "skuCode");
			if (docId.equals(id)) {
				return goods ? RsGoodsOperations.withChildren(backEnd, record) : record;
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
}
