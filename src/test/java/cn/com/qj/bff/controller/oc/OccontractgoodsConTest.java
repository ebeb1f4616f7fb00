/*
 * Tests the contract goods endpoints under URL: lines are saved, edited and deleted directly, and
 * the sales ranking is built from an order placed through the shopping cart endpoints.
 */
package cn.com.qj.bff.controller.oc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class OccontractgoodsConTest extends BffTestBase {

	private static final String URL = "/web/oc/occontractgoods/";

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list() throws Exception {
		// The paged answer holds the lines under list.
		return (List<Map<String, Object>>) callMap(URL + "queryOcContractGoodsPage.json").get("list");
	}

	@Test
	public void orderLinesAreSavedListedEditedSwitchedAndDeleted() throws Exception {
		call(URL + "saveOcContractGoods.json", "skuCode", "k1", "goodsNum", "2");
		call(URL + "saveOcContractGoods.json", "skuCode", "k2", "goodsNum", "3");
		assertEquals(2, list().size());
		String id = String.valueOf(list().get(0).get("contractGoodsId"));
		call(URL + "updateOcContractGoods.json", "contractGoodsId", id, "goodsNum", "5");
		call(URL + "updateOcContractGoodsState.json", "contractGoodsId", id, "dataState", "1", "oldDataState", "0");
		Map<String, Object> line = callMap(URL + "getOcContractGoods.json", "contractGoodsId", id);
		// Compared through Number, so 5 passes whether it comes back whole or decimal.
		assertEquals(5, ((Number) line.get("goodsNum")).intValue());
		assertEquals(1, line.get("dataState"));
		assertEquals(TENANT, line.get("tenantCode"));
		call(URL + "deleteOcContractGoods.json", "contractGoodsId", id);
		assertNull(call(URL + "getOcContractGoods.json", "contractGoodsId", id));
		assertEquals(1, list().size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void bestSellersOfPlacedOrdersComeFirstWithTheirPrices() throws Exception {
		for (int i = 1; i <= 2; i++) {
			// Two SKUs, k1 and k2, priced 10 and 20, each with a matching goods row.
			Map<String, Object> sku = new LinkedHashMap<String, Object>();
			sku.put("skuId", i);
			sku.put("skuCode", "k" + i);
			sku.put("skuNo", "no" + i);
			sku.put("goodsCode", "g" + i);
			sku.put("pricesetNprice", 10 * i);
			sku.put("tenantCode", TENANT);
			backEnd.table("rs.sku").add(sku);
			Map<String, Object> goods = new LinkedHashMap<String, Object>();
			goods.put("goodsCode", "g" + i);
			goods.put("tenantCode", TENANT);
			backEnd.table("rs.resourceGoods").add(goods);
		}
		// The cart gets 2 of k1 and 3 of k2, and is then turned into an order of type 50.
		call("/web/oc/shopping/addBatchShoppingGoods.json", "goodsBeanListJson", "[{\"skuCode\":\"k1\",\"goodsNum\":2},{\"skuCode\":\"k2\",\"goodsNum\":3}]");
		Object shoppingCode = backEnd.table("oc.shopping").get(0).get("shoppingCode");
		call("/web/oc/shopping/saveContractByOcShopping.json", "shoppingCode", String.valueOf(shoppingCode), "shoppingType", "50");
		List<Map<String, Object>> rows = (List<Map<String, Object>>) callMap(URL + "queryContractGoodsSumRanking.json", "dataState", "1").get("dataObj");
		// Ranked by quantity, no2 with 3 comes before no1, whose price is 10; the columns come
		// back in upper case.
		assertEquals("no2", rows.get(0).get("SKU_NO"));
		assertEquals(3, ((Number) rows.get(0).get("GOODS_NUM")).intValue());
		assertEquals(10, ((Number) rows.get(1).get("PRICESET_NPRICE")).intValue());
		// Without dataState the endpoint answers the msg text "null".
		assertEquals("null", callMap(URL + "queryContractGoodsSumRanking.json").get("msg"));
	}
}
