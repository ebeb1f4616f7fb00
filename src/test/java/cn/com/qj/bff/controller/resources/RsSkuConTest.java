package cn.com.qj.bff.controller.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class RsSkuConTest extends BffTestBase {

	private static final String URL = "/web/rs/sku/";

	/** 快速发布单SKU商品,答SKU记录 */
	private Map<String, Object> publish(String skuNo, String extra, String isFictitions) throws Exception {
		// extra is appended after goodsSupplynum, so it must be empty or start with a comma to
		// keep the JSON valid.
		Map<String, Object> answer = callMap(URL + "saveSkuCopy.json", "isFictitions", isFictitions, "paramStr", "{\"skuNo\":\"" + skuNo
				+ "\",\"goodsName\":\"g" + skuNo + "\",\"channelCode\":\"ch1\",\"pricesetNprice\":10,\"goodsSupplynum\":5" + extra + "}");
		assertEquals(true, answer.get("success"));
		// findFirst().get() throws if the save reported success but stored no row with this skuNo,
		// so a silent non-save fails here.
		return backEnd.table("rs.sku").stream().filter(s -> skuNo.equals(s.get("skuNo"))).findFirst().get();
	}

	private String id(Map<String, Object> sku) {
		return sku.get("skuId").toString();
	}

	@SuppressWarnings("unchecked")
	private List<Object> codes(String endpoint, String... params) throws Exception {
		List<Object> codes = new ArrayList<Object>();
		// Every endpoint passed here must answer with a "list" entry, or the loop fails.
		for (Map<String, Object> sku : (List<Map<String, Object>>) callMap(URL + endpoint, params).get("list")) {
			codes.add(sku.get("skuNo"));
		}
		return codes;
	}

	@Test
	public void aSkuIsSavedViewedEditedSwitchedAndDeleted() throws Exception {
		String code = (String) callMap(URL + "saveSku.json", "skuNo", "N1", "skuName", "白/M").get("dataObj");
		// Index 0 works only because each test starts with an empty SKU table.
		String id = backEnd.table("rs.sku").get(0).get("skuId").toString();
		assertEquals(TENANT, callMap(URL + "getSku.json", "skuId", id).get("tenantCode"));
		call(URL + "updateSku.json", "skuId", id, "skuName", "白/L");
		assertEquals("白/L", callMap(URL + "getSkuInfoByCode.json", "skuCode", code).get("skuName"));
		assertEquals(true, callMap(URL + "updateSkuState.json", "skuId", id, "dataState", "1", "oldDataState", "0").get("success"));
		// Repeating the change with the same oldDataState is refused, because the state already
		// moved from 0 to 1.
		assertEquals("状态已变更", callMap(URL + "updateSkuState.json", "skuId", id, "dataState", "1", "oldDataState", "0").get("msg"));
		assertEquals(true, callMap(URL + "deleteSku.json", "skuId", id).get("success"));
		assertNull(call(URL + "getSkuFromXn.json", "skuId", id));
		// With no skuId the failure message is the literal text "null".
		assertEquals("null", callMap(URL + "deleteSku.json").get("msg"));
	}

	@Test
	public void skusAreFoundByCodesAndOnlyInTheirTenant() throws Exception {
		String s1 = publish("N1", "", "false").get("skuCode").toString();
		Map<String, Object> s2 = publish("N2", "", "false");
		// A bare row with only skuId 9 and no tenant or code must stay invisible: it is skipped by
		// the code query and getSkuInfo returns null for it.
		backEnd.table("rs.sku").add(new java.util.HashMap<>(java.util.Collections.singletonMap("skuId", 9)));
		// Three codes are asked for; the unknown "x" is dropped, leaving 2.
		assertEquals(2, ((List<?>) call(URL + "querySkuBySkuCode.json", "skuCodeStr", s1 + "," + s2.get("skuCode") + ",x")).size());
		assertEquals("gN1", callMap(URL + "querySkuFromGiftInfo.json", "skuCode", s1).get("goodsName"));
		assertEquals("N2", callMap(URL + "getSkuInfo.json", "skuId", id(s2)).get("skuNo"));
		assertNull(call(URL + "getSkuInfo.json", "skuId", "9"));
	}

	@Test
	public void theSkuOfTheChosenSpecValuesIsFound() throws Exception {
		call(URL + "saveSku.json", "goodsCode", "g1", "skuNo", "A", "skuName", "红/XL");
		call(URL + "saveSku.json", "goodsCode", "g1", "skuNo", "B", "skuName", "蓝/XL");
		// The spec values are given in the reverse of the stored order, so the match must not
		// depend on order.
		assertEquals("B", callMap(URL + "getSkuBySpec.json", "goodsCode", "g1", "specStr", "XL/蓝").get("skuNo"));
		assertEquals("A", callMap(URL + "getSkuBySpecNew.json", "goodsCode", "g1", "specStr", "[\"红\",\"XL\"]").get("skuNo"));
		assertNull(call(URL + "getSkuBySpec.json", "goodsCode", "g1", "specStr", "红/S"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aPackagesComponentsAreReplacedAndShown() throws Exception {
		Map<String, Object> a = publish("N1", "", "false");
		Map<String, Object> b = publish("N2", "", "false");
		String s1 = a.get("skuCode").toString();
		String s2 = b.get("skuCode").toString();
		String item = "{\"goodsCode\":\"%s\",\"skuCode\":\"%s\",\"goodsNum\":%d,\"tenantCode\":\"" + TENANT + "\"}";
		call(URL + "updateSkuFromTc.json", "skuCode", "P1", "paramStr", "[" + String.format(item, a.get("goodsCode"), s1, 2) + "," + String.format(item, b.get("goodsCode"), s2, 1) + "]");
		assertEquals(2, ((List<Object>) callMap(URL + "querySkuRelation.json", "skuCode", "P1").get("list")).size());
		// The second call holds one component and replaces the earlier two, so the list shrinks to
		// 1 rather than growing to 3.
		call(URL + "updateSkuFromTc.json", "skuCode", "P1", "paramStr", "[" + String.format(item, a.get("goodsCode"), s1, 3) + "]");
		List<Map<String, Object>> rel = (List<Map<String, Object>>) callMap(URL + "querySkuRelation.json", "skuCode", "P1").get("list");
		assertEquals(1, rel.size());
		assertEquals("gN1", rel.get(0).get("goodsName"));
		assertEquals("参数为空", callMap(URL + "updateSkuFromTc.json", "skuCode", "P1", "paramStr", "[]").get("msg"));
	}

	@Test
	public void listPagesKeepTheirOriginsShopsAndShelfState() throws Exception {
		publish("N0", ",\"goodsOrigin\":\"0\",\"memberCode\":\"00000000\"", "false");
		publish("N8", ",\"goodsOrigin\":\"8\",\"memberCode\":\"00000000\"", "false");
		publish("N17", ",\"goodsOrigin\":\"17\",\"memberCode\":\"m1\",\"dataOpbillstate\":1", "false");
		publish("M0", ",\"goodsOrigin\":\"0\",\"memberCode\":\"m1\"", "false");
		assertEquals(4, codes("querySkuPage.json").size());
		// Four rows at 3 per page leave exactly 1 on page 2.
		assertEquals(1, codes("querySkuPage.json", "rows", "3", "page", "2").size());
		assertEquals(java.util.Arrays.asList("N0", "M0"), codes("querySkuForPass.json"));
		assertEquals(java.util.Arrays.asList("N17"), codes("querySkuForStore.json"));
		assertEquals(java.util.Arrays.asList("N8"), codes("querySkuFromTcToStr.json"));
		assertEquals(java.util.Arrays.asList("N0"), codes("querySkuFromTc.json"));
		assertEquals(java.util.Arrays.asList("N0"), codes("querySkuInventory.json"));
		assertEquals(java.util.Arrays.asList("M0"), codes("querySkuFromTcEdit.json"));
		// Rows keep insertion order, so index 2 is N17; approving it is what makes it appear in
		// the next two lists.
		call(URL + "updateAuditSkuPass.json", "skuIds", id(backEnd.table("rs.sku").get(2)));
		assertEquals(java.util.Arrays.asList("N17"), codes("querySkuFromLt.json"));
		assertEquals(java.util.Arrays.asList("N17"), codes("querySkuFromSc.json", "memberCode", "m1"));
		// Without a memberCode the shop query returns nothing.
		assertNull(call(URL + "querySkuFromSc.json"));
	}

	@Test
	public void activityPickersListOnlyItsGoodsSkus() throws Exception {
		publish("N19", ",\"memberCode\":\"m1\"", "false");
		publish("N1", ",\"memberCode\":\"m1\"", "false");
		// Each entry splits into field and value, so every value, including "true", is stored as a
		// string on the first goods row.
		for (String key : new String[] { "goodsOrigin:19", "memberCode:m1", "validFlag:true", "ginfoFlag:true" }) {
			backEnd.table("rs.resourceGoods").get(0).put(key.split(":")[0], key.split(":")[1]);
		}
		assertEquals(java.util.Arrays.asList("N19"), codes("queryResourceSkuPageAt.json"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void hotSkusAreTheBestSellingOnShelf() throws Exception {
		publish("N1", ",\"dataOpbillstate\":1,\"goodsSalesvolume\":3", "false");
		publish("N2", ",\"dataOpbillstate\":1,\"goodsSalesvolume\":9", "false");
		publish("N3", ",\"dataOpbillstate\":1,\"goodsSalesvolume\":5", "false");
		// N4 has the highest volume but is not on shelf, so it is excluded: total 3, ordered by
		// volume 9 then 5.
		publish("N4", ",\"goodsSalesvolume\":99", "false");
		Map<String, Object> hot = callMap(URL + "queryHotResources.json", "pageSize", "2");
		assertEquals(3, hot.get("total"));
		List<Map<String, Object>> list = (List<Map<String, Object>>) hot.get("list");
		assertEquals("N2", list.get(0).get("skuNo"));
		assertEquals("N3", list.get(1).get("skuNo"));
	}

	@Test
	public void skusAreShelvedWithdrawnAndApproved() throws Exception {
		String a = id(publish("N1", "", "false"));
		String b = id(publish("N2", "", "false"));
		call(URL + "updateAuditOrCannel.json", "skuIds", a, "flag", "1");
		assertEquals(1, callMap(URL + "getSku.json", "skuId", a).get("dataOpbillstate"));
		call(URL + "updateAuditOrCannelForStore.json", "skuIds", a, "flag", "0");
		assertEquals(0, callMap(URL + "getSku.json", "skuId", a).get("dataOpbillstate"));
		// Only flags 0 and 1 are used here; 7 is rejected as a bad parameter.
		assertEquals("参数异常", callMap(URL + "updateAuditOrCannel.json", "skuIds", a, "flag", "7").get("msg"));
		call(URL + "updateAuditSkuPass.json", "skuIds", a + "," + b);
		assertEquals(2, callMap(URL + "getSku.json", "skuId", b).get("dataState"));
		call(URL + "updateCannelSkuList.json", "skuIds", a + "," + b);
		assertEquals(0, callMap(URL + "getSku.json", "skuId", b).get("dataOpbillstate"));
		// An id that matches no SKU makes the bulk withdrawal report failure.
		assertEquals(false, callMap(URL + "updateCannelSkuList.json", "skuIds", "404").get("success"));
	}

	@Test
	public void aGoodsNumberIsCheckedWithinItsChannel() throws Exception {
		publish("N1", ",\"goodsNo\":\"N1\"", "false");
		Object other = publish("N2", "", "false").get("goodsCode");
		// N1 is held by a different goods than the one checked, so it counts as a duplicate.
		assertEquals("货品编号已经存在", callMap(URL + "checkGoodsNo.json", "goodsNo", "N1", "goodsCode", other.toString()).get("msg"));
		assertEquals(true, callMap(URL + "checkGoodsNoFromXn.json", "goodsNo", "N9").get("success"));
		assertEquals("货品编号为空", callMap(URL + "checkGoodsNoFromTc.json", "goodsNo", "").get("msg"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aSkusFilesAndStockAreReplaced() throws Exception {
		Map<String, Object> sku = publish("N1", "", "false");
		call(URL + "updateSkuFile.json", "skuCode", sku.get("skuCode").toString(), "fileList", "[{\"goodsFileUrl\":\"a.jpg\"},{\"goodsFileUrl\":\"b.mp4\"}]");
		// The second upload replaces the first two files, leaving one both in the answer and in
		// the stored table.
		call(URL + "updateSkuFilePass.json", "skuCode", sku.get("skuCode").toString(), "fileList", "[{\"goodsFileUrl\":\"c.jpg\"}]");
		List<Map<String, Object>> files = (List<Map<String, Object>>) callMap(URL + "getSku.json", "skuId", id(sku)).get("rsGoodsFileDomainList");
		assertEquals(1, files.size());
		assertEquals(1, backEnd.table("rs.goodsFile").size());
		assertEquals("success", callMap(URL + "updateSkuNumBySkuNo.json", "skuNo", "N1", "goodsNum", "40", "goodsWeight", "2", "tenantCode", TENANT).get("dataObj"));
		assertEquals(40, callMap(URL + "getSku.json", "skuId", id(sku)).get("goodsSupplynum"));
		// A fresh session carries no login, so the same stock update is refused.
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals("未登录", callMap(URL + "updateSkuNumBySkuNo.json", "skuNo", "N1", "goodsNum", "1", "goodsWeight", "1", "tenantCode", TENANT).get("msg"));
	}

	@Test
	public void theExportWritesTheQueriedSkusToASavedWorkbook() throws Exception {
		publish("N1", "", "false");
		publish("N2", "", "false");
		call(URL + "excelExportGoods.json", "json", "{\"skuNo\":\"N2\"}", "page", "1");
		String url = (String) backEnd.table("fm.file").get(0).get("fileUrl");
		org.apache.poi.hssf.usermodel.HSSFSheet sheet = new org.apache.poi.hssf.usermodel.HSSFWorkbook(savedFile(url)).getSheetAt(0);
		// getLastRowNum is zero-based, so 1 means a header row plus the single N2 row the filter
		// leaves.
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("N2", sheet.getRow(1).getCell(2).getStringCellValue());
	}

	@Test
	public void aSingleSkuGoodsIsPublishedCopiedAndEdited() throws Exception {
		Map<String, Object> virtual = publish("V1", ",\"dataOpbillstate\":1", "true");
		Map<String, Object> goods = backEnd.table("rs.resourceGoods").get(0);
		assertEquals(1, goods.get("dataOpbillstate"));
		assertEquals("m1", goods.get("memberCode"));
		assertEquals("11", goods.get("goodsOrigin"));
		assertEquals(2, virtual.get("dataState"));
		// A copy names the source goods but no skuNo and must get its own goodsCode and a second
		// SKU row.
		call(URL + "saveSkuCopy.json", "paramStr", "{\"goodsCode\":\"" + goods.get("goodsCode") + "\",\"goodsName\":\"copy\",\"channelCode\":\"ch1\"}");
		Map<String, Object> copy = backEnd.table("rs.resourceGoods").get(1);
		assertEquals("copy", copy.get("goodsName"));
		assertTrue(!goods.get("goodsCode").equals(copy.get("goodsCode")));
		assertEquals(2, backEnd.table("rs.sku").size());
		call(URL + "saveSkuCopy.json", "isUpdate", "true", "paramStr", "{\"skuId\":" + id(virtual) + ",\"goodsCode\":\"" + goods.get("goodsCode")
				+ "\",\"goodsName\":\"new\",\"channelCode\":\"ch1\",\"dataOpbillstate\":1}");
		// This reads the goods row map fetched before the edit, so the pass depends on the update
		// changing that stored row in place.
		assertEquals("new", goods.get("goodsName"));
		// A paramStr without goodsName and channelCode is refused before anything is saved.
		assertEquals("参数缺失", callMap(URL + "saveSkuCopy.json", "paramStr", "{\"skuNo\":\"x\"}").get("msg"));
	}

	@Test
	public void theStockOfAnUnknownSkuNoIsRefused() throws Exception {
		assertEquals(false, callMap(URL + "updateSkuNumBySkuNo.json", "skuNo", "N9", "goodsNum", "1", "goodsWeight", "1", "tenantCode", TENANT).get("success"));
	}
}
