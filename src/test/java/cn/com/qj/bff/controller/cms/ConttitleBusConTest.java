/*
 * Drives the CMS section and item endpoints under URL and checks both their JSON answers and the
 * rows left in backEnd's tables. Every test starts with section(), since the base setup empties
 * the tables; record() finds rows for assertions or for direct edits before a call, and sku() adds
 * SKU rows that the goods views read.
 */
package cn.com.qj.bff.controller.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class ConttitleBusConTest extends BffTestBase {

	private static final String URL = "/web/cms/conttitleBusiness/";

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String endpoint, String... nameValues) throws Exception {
		Object answer = call(URL + endpoint, nameValues);
		// Paged endpoints answer a map holding the rows under list, others a bare JSON array; both
		// cases come back as the row list.
		return (List<Map<String, Object>>) (answer instanceof Map ? ((Map<String, Object>) answer).get("list") : answer);
	}

	private String save(String endpoint, String... nameValues) throws Exception {
		Map<String, Object> answer = callMap(URL + endpoint, nameValues);
		// A save that does not report success fails the test at once, before its dataObj is read.
		assertEquals(true, answer.get("success"));
		return (String) answer.get("dataObj");
	}

	/** 栏目 T1(菜单 M1)下的三个商品 */
	private void section() throws Exception {
		save("saveConttitle.json", "conttitleCode", "T1", "conttitleName", "Floor1", "tginfoMenuCode", "M1");
		for (int i = 1; i <= 3; i++) {
			// contlistOrder is 4 - i, so L1, L2, L3 get 3, 2, 1 and an ascending sort lists L3
			// first and L1 last.
			save("saveContlist.json", "contlistCode", "L" + i, "conttitleCode", "T1", "tginfoMenuCode", "M1", "conttitleType", "goods",
					"contlistOpcode", "sku" + i, "memberCode", "m1", "contlistOrder", String.valueOf(4 - i), "contlistName", "item" + i);
		}
	}

	private Map<String, Object> record(String table, String key, Object value) {
		for (Map<String, Object> record : backEnd.table(table)) {
			// Both sides go through String.valueOf, so an Integer id matches its text and a null
			// value matches a row lacking the key, both being "null"; the first match or null is
			// answered.
			if (String.valueOf(value).equals(String.valueOf(record.get(key)))) {
				return record;
			}
		}
		return null;
	}

	private void sku(String skuNo, Object price, int onShelf) {
		// One SKU row with the given sale price and shelf state and a fixed market price of 99;
		// the same map is added to both SKU tables.
		Map<String, Object> sku = new LinkedHashMap<String, Object>();
		sku.put("skuNo", skuNo);
		sku.put("tenantCode", TENANT);
		sku.put("pricesetNprice", price);
		sku.put("pricesetMakeprice", 99);
		sku.put("goodsName", "Goods-" + skuNo);
		sku.put("dataPic", "/p/" + skuNo + ".png");
		sku.put("dataOpbillstate", onShelf);
		backEnd.table("rs.sku").add(sku);
		// rs.sku.querySkuOnePage 读 rs.skuOne,直到 rs 部分的后台操作把它接到 rs.sku
		backEnd.table("rs.skuOne").add(sku);
	}

	@Test
	public void aSectionIsCreatedViewedEditedListedAndDeleted() throws Exception {
		section();
		// T2 on menu M2 makes the full page count 2, while the M1-filtered list still starts with
		// T1.
		save("saveConttitle.json", "conttitleCode", "T2", "tginfoMenuCode", "M2");
		String id = String.valueOf(record("cms.conttitle", "conttitleCode", "T1").get("conttitleId"));
		assertEquals(TENANT, callMap(URL + "getConttitleForSc.json", "conttitleId", id).get("tenantCode"));
		save("updateConttitleForSc.json", "conttitleId", id, "conttitleName", "Floor9");
		assertEquals("Floor9", callMap(URL + "getConttitle.json", "conttitleId", id).get("conttitleName"));
		assertEquals(2, list("queryConttitlePage.json").size());
		assertEquals("T1", list("queryConttitlePageForSc.json", "tginfoMenuCode", "M1").get(0).get("conttitleCode"));
		save("deleteConttitle.json", "conttitleId", id);
		// call() answers null for the deleted section.
		assertNull(call(URL + "getConttitle.json", "conttitleId", id));
	}

	@Test
	public void sectionsOfAMenuAreSwitchedOnAndOff() throws Exception {
		section();
		save("saveConttitle.json", "conttitleCode", "T2", "tginfoMenuCode", "M1");
		// Switching by menu M1 is expected to set dataState 1 on T2, a section saved on that menu.
		save("updateConttitleStates.json", "menuOpcode", "M1", "dataState", "1");
		assertEquals(1, record("cms.conttitle", "conttitleCode", "T2").get("dataState"));
		save("updateConttitleStateStop.json", "conttitleCode", "T1", "dataState", "2", "oldDataState", "1");
		assertEquals(2, record("cms.conttitle", "conttitleCode", "T1").get("dataState"));
		// T1 now holds state 2, not the oldDataState 0 sent, and this start is expected to answer
		// success false.
		assertFalse((Boolean) callMap(URL + "updateConttitleStateStart.json", "conttitleCode", "T1", "dataState", "1", "oldDataState", "0").get("success"));
		assertEquals("null", callMap(URL + "updateConttitleStates.json", "dataState", "1").get("msg"));
	}

	@Test
	public void publishingAFloorMakesTheEditedValuesLive() throws Exception {
		section();
		// The batch row carries the old name and a pending contlistNameNow; publishing menu M1 is
		// expected to copy the pending value into contlistName.
		save("saveContlistBatchForSc.json", "parmStr", "[{\"contlistCode\":\"L5\",\"conttitleCode\":\"T1\",\"contlistName\":\"old\",\"contlistNameNow\":\"new\"}]");
		save("updateConttitleTreleaseByCode.json", "tginfoMenuCode", "M1");
		assertEquals("new", record("cms.contlist", "contlistCode", "L5").get("contlistName"));
		// A menu with no sections answers a failure message instead of success.
		assertEquals("楼层没有栏目", callMap(URL + "updateConttitleTreleaseByCode.json", "tginfoMenuCode", "M9").get("msg"));
	}

	@Test
	public void itemsAreAddedOneByOneInBatchesAndForTheMerchant() throws Exception {
		section();
		save("saveContlistForSc.json", "contlistCode", "L4", "conttitleCode", "T1");
		save("saveContlistBatchForSc.json", "parmStr", "[{\"contlistCode\":\"L5\",\"conttitleCode\":\"T1\"},{\"contlistCode\":\"L6\",\"conttitleCode\":\"T1\"}]");
		// No batch row names a memberCode; the expected m1 is the userPcode given at sign-in.
		assertEquals("m1", record("cms.contlist", "contlistCode", "L6").get("memberCode"));
		// Three items from section(), plus L4, L5 and L6, make 6.
		assertEquals(6, list("queryContlistPage.json", "conttitleCode", "T1").size());
		// Menu M5 has no section yet, so the merchant save is expected to create one coded after
		// the menu and named by conttileName, then file the item under it.
		save("saveContlistForBus.json", "parmStr", "{\"tginfoMenuCode\":\"M5\",\"contlistName\":\"x\",\"conttitleType\":\"goods\"}", "conttileName", "New floor");
		assertEquals("New floor", record("cms.conttitle", "conttitleCode", "M5").get("conttitleName"));
		assertEquals("M5", record("cms.contlist", "tginfoMenuCode", "M5").get("conttitleCode"));
		save("saveContlistForBus.json", "parmStr", "{\"tginfoMenuCode\":\"M5\",\"contlistName\":\"y\"}");
		// The second M5 item reuses that section: one section with two items.
		assertEquals(1, list("queryConttitlePageForSc.json", "tginfoMenuCode", "M5").size());
		assertEquals(2, list("queryContlistPageForScByTGmenuCode.json", "tginfoMenuCode", "M5").size());
	}

	@Test
	public void aSectionsItemListIsReplacedInTheGivenOrder() throws Exception {
		section();
		// The two listed items replace T1's three; b, second in the list, is expected to get order
		// 1.
		save("saveConttitleAndContlist.json", "paramStr", "{\"tginfoMenuCode\":\"M1\",\"cmsContlistDomainList\":[{\"contlistOpcode\":\"a\"},{\"contlistOpcode\":\"b\"}]}");
		List<Map<String, Object>> items = list("queryContlistPage.json", "conttitleCode", "T1");
		assertEquals(2, items.size());
		assertEquals(1, record("cms.contlist", "contlistOpcode", "b").get("contlistOrder"));
		// For menu M7, with no section yet, the new section is expected to take its type from the
		// item.
		save("saveConttitleAndContlist.json", "paramStr", "{\"tginfoMenuCode\":\"M7\",\"cmsContlistDomainList\":[{\"conttitleType\":\"shopdes\"}]}");
		assertEquals("shopdes", record("cms.conttitle", "tginfoMenuCode", "M7").get("conttitleType"));
		assertEquals("null", callMap(URL + "saveConttitleAndContlist.json", "paramStr", "{\"tginfoMenuCode\":\"M1\"}").get("msg"));
	}

	@Test
	public void anItemIsEditedReorderedViewedAndDeleted() throws Exception {
		section();
		String id = String.valueOf(record("cms.contlist", "contlistCode", "L1").get("contlistId"));
		save("updateContlist.json", "contlistId", id, "contlistName", "renamed");
		// L1 drops from 3 to 0 and L2 rises from 2 to 9 while L3 keeps 1, so the ascending list
		// reads L1, L3, L2.
		save("updateContlistOrderForSc.json", "contlistCode", "L1", "contlistOrder", "0");
		save("updateContlistOrderForScById.json", "contlistId", String.valueOf(record("cms.contlist", "contlistCode", "L2").get("contlistId")), "contlistOrder", "9");
		List<Map<String, Object>> items = list("queryContlistPageForSc.json", "conttitleCode", "T1", "conttitleType", "goods");
		assertEquals("L1", items.get(0).get("contlistCode"));
		assertEquals("L2", items.get(2).get("contlistCode"));
		assertEquals("renamed", callMap(URL + "getContlistForSc.json", "contlistId", id).get("contlistName"));
		save("deleteContlistForSc.json", "contlistId", id);
		assertNull(call(URL + "getContlist.json", "contlistId", id));
	}

	@Test
	public void goodsItemsShowTheSkusNamePriceAndPicture() throws Exception {
		section();
		sku("sku1", 12, 1);
		sku("sku2", 8, 1);
		// rs.sku index 1 is sku2; its picture is removed so that L2 is expected to keep its own
		// configured picture.
		backEnd.table("rs.sku").get(1).remove("dataPic");
		record("cms.contlist", "contlistCode", "L2").put("contlistPicurl", "/cfg.png");
		List<Map<String, Object>> items = list("queryContlistPageForSc.json", "conttitleCode", "T1", "conttitleType", "goods");
		// Ascending order puts L3, L2, L1 at indexes 0 to 2, so index 2 is L1 on sku1, whose name,
		// price and picture replace the item's own.
		Map<String, Object> item = items.get(2);
		assertEquals("Goods-sku1", item.get("contlistName"));
		assertEquals(12, item.get("contlistPrice"));
		assertEquals("/p/sku1.png", item.get("contlistPicurl"));
		assertEquals("/cfg.png", items.get(1).get("contlistPicurl"));
	}

	@Test
	public void savedGoodsAreListedForAMenuOrAllMenusOfASite() throws Exception {
		section();
		// L9 joins menu M2 without a section, so it counts only when the whole site G1 is queried.
		save("saveContlist.json", "contlistCode", "L9", "tginfoMenuCode", "M2");
		backEnd.table("cms.tginfoMenu").add(menu("M1"));
		backEnd.table("cms.tginfoMenu").add(menu("M2"));
		// Menus M1 and M2 both belong to site G1: M1 alone gives section()'s 3 items, the site
		// gives those plus L9.
		assertEquals(3, list("querySaveGoodsPage.json", "tginfoMenuCode", "M1").size());
		assertEquals(4, list("querySaveGoodsPage.json", "tginfoCode", "G1").size());
	}

	private Map<String, Object> menu(String code) {
		Map<String, Object> menu = new LinkedHashMap<String, Object>();
		menu.put("tginfoMenuCode", code);
		menu.put("tginfoCode", "G1");
		menu.put("tenantCode", TENANT);
		return menu;
	}

	@Test
	public void anItemsStateIsChangedByCodeOrId() throws Exception {
		section();
		// L1 is changed by code and L2 by id, both from 0 to 2, so filtering on state 2 finds
		// exactly those two.
		save("updateConttitleState.json", "tenantCode", TENANT, "contlistCode", "L1", "dataState", "2", "oldDataState", "0");
		save("updateContlistState.json", "contlistId", String.valueOf(record("cms.contlist", "contlistCode", "L2").get("contlistId")),
				"dataState", "2", "oldDataState", "0");
		assertEquals(2, list("queryContlistPage.json", "dataState", "2").size());
		assertEquals("null", callMap(URL + "updateContlistState.json", "contlistId", "1", "dataState", "2").get("msg"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aShopperSeesOnShelfGoodsOfThePageWithPrices() throws Exception {
		section();
		sku("sku1", 12, 1);
		sku("sku2", 8, 0);
		// This view lists all three items whatever their shelf state, including L3, whose sku3 has
		// no SKU row.
		assertEquals(3, ((List<Object>) list("queryConttitleByUser.json", "tginfoMenuCode", "M1").get(0).get("cmsContlistReDomainList")).size());
		// Two SupDisUtil map entries, keyed by the tenant and by member m1, are set before the
		// priced view is called.
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-channelSort-channelSort", "0");
		SupDisUtil.setMap("DisChannel-memberCode", "m1-0-" + TENANT, "{\"channelCode\":\"ch1\"}");
		List<Map<String, Object>> items = (List<Map<String, Object>>) list("queryConttitleReDomainByCode.json", "tginfoMenuCode", "M1").get(0)
				.get("cmsContlistReDomainList");
		// Only sku1 is on shelf (state 1); sku2 is off and sku3 has no row, leaving one item with
		// sale price 12 and market price 99.
		assertEquals(1, items.size());
		assertEquals(12, items.get(0).get("contlistPrice"));
		assertEquals(99, items.get(0).get("contlistPrice1"));
	}

	@Test
	public void guessYouLikeLeavesOutGoodsInTheCart() throws Exception {
		section();
		for (String code : new String[] { "L1", "L2", "L3" }) {
			record("cms.contlist", "contlistCode", code).put("dataState", 2);
		}
		Map<String, Object> cart = new LinkedHashMap<String, Object>();
		cart.put("skuNo", "sku2");
		cart.put("memberBcode", "m1");
		cart.put("tenantCode", TENANT);
		backEnd.table("oc.shoppingGoods").add(cart);
		// All three items are put in state 2; L2's sku2 is in m1's cart, so two items remain, L3
		// first by its order 1.
		List<Map<String, Object>> items = list("queryContlistGuessYouLike.json", "conttitleCode", "T1");
		assertEquals(2, items.size());
		assertEquals("L3", items.get(0).get("contlistCode"));
		// Without conttitleCode the endpoint answers null.
		assertNull(call(URL + "queryContlistGuessYouLike.json"));
	}

	@Test
	public void anItemOfAnotherTenantKeepsItsState() throws Exception {
		section();
		// L1 is moved to tenant T2; even with tenantCode T2 in the request it is expected to keep
		// its saved dataState 0.
		record("cms.contlist", "contlistCode", "L1").put("tenantCode", "T2");
		callMap(URL + "updateConttitleState.json", "tenantCode", "T2", "contlistCode", "L1", "dataState", "2", "oldDataState", "0");
		assertEquals(0, record("cms.contlist", "contlistCode", "L1").get("dataState"));
	}
}
