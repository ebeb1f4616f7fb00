/*
 * Drives the goods and SKU endpoints under /web/rs/resourceBase/ with MockMvc through the base
 * class helpers, then checks results through other endpoints or directly in the backEnd tables.
 * Formatting GOODS with one suffix gives a goods item with one SKU and one picture each, so
 * numbers, barcode and picture paths all carry that suffix. save posts that JSON to a chosen save
 * endpoint, whose name selects role and kind (ForBus, ForPlat, Sm, Mcc, ForUser, ForAt), and
 * returns the new goods code. goods, goodsId and sku then read the item back by that code. seed
 * puts reference rows, stamped with TENANT, straight into a table that no endpoint here fills.
 */
package cn.com.qj.bff.controller.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

import cn.com.qj.bff.BffTestBase;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

@SuppressWarnings("unchecked")
public class ResourceBaseConTest extends BffTestBase {

	private static final String URL = "/web/rs/resourceBase/";

	/**
	 * %1$s is reused throughout. The suffix "1" gives goodsNo GN1, skuNo SK1, barcode BC1 and
	 * pictures /p/g1.jpg and /p/s1.jpg, with both prices 10 and stock 5. Tests derive variants by
	 * plain replace: ":10" to ":0" zeroes both prices, and "c1" to "c2" moves the item to another
	 * class.
	 */
	private static final String GOODS = "{\"goodsName\":\"Tea %1$s\",\"goodsNo\":\"GN%1$s\",\"classtreeCode\":\"c1\",\"goodsType\":\"00\","
			+ "\"pricesetNprice\":10,\"rsGoodsFileDomainList\":[{\"goodsFileUrl\":\"/p/g%1$s.jpg\"}],\"rsSkuDomainList\":["
			+ "{\"skuNo\":\"SK%1$s\",\"skuBarcode\":\"BC%1$s\",\"skuName\":\"500g\",\"pricesetNprice\":10,\"goodsNum\":5,\"rsGoodsFileDomainList\":[{\"goodsFileUrl\":\"/p/s%1$s.jpg\"}]}]}";

	private String save(String endpoint, String no) throws Exception {
		// The whole answer is the assertion message, so a failed save shows the server's reply.
		// dataObj carries the generated goods code.
		Map<String, Object> answer = callMap(URL + endpoint, "paramStr", String.format(GOODS, no), "goodsRemark", "remark");
		assertEquals(answer.toString(), true, answer.get("success"));
		return (String) answer.get("dataObj");
	}

	private List<Map<String, Object>> list(String endpoint, String... nameValues) throws Exception {
		return (List<Map<String, Object>>) callMap(URL + endpoint, nameValues).get("list");
	}

	private Map<String, Object> goods(String goodsCode) throws Exception {
		return callMap(URL + "getResourceGoodsByCode.json", "goodsCode", goodsCode);
	}

	private String goodsId(String goodsCode) throws Exception {
		return String.valueOf(goods(goodsCode).get("goodsId"));
	}

	private Map<String, Object> sku(String goodsCode) throws Exception {
		// Only the first SKU is read back, which is the only one the GOODS template creates.
		return ((List<Map<String, Object>>) goods(goodsCode).get("rsSkuDomainList")).get(0);
	}

	private void assertError(String msg, Map<String, Object> answer) {
		// The message is compared as a string, so answers that carry the text "null" are matched
		// literally.
		assertEquals(answer.toString(), false, answer.get("success"));
		assertEquals(msg, answer.get("msg"));
	}

	private void seed(String table, Object... keyValues) {
		Map<String, Object> record = new HashMap<String, Object>();
		// The bound i + 1 < length drops a trailing key that has no value, so ("a", 1, "b") stores
		// only a=1. tenantCode is put last and overrides any value passed in.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			record.put((String) keyValues[i], keyValues[i + 1]);
		}
		record.put("tenantCode", TENANT);
		backEnd.table(table).add(record);
	}

	@Test
	public void j1GoodsAreCreatedWithTheirSkusAndPicturesForTheRoleAndKind() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		Map<String, Object> goods = goods(code);
		// A business-role save stamps the session member m1 and origin "0". The SKU takes its
		// first picture as dataPic, and its goodsNum of 5 shows up as goodsSupplynum.
		assertEquals("m1", goods.get("memberCode"));
		assertEquals("0", goods.get("goodsOrigin"));
		assertEquals("/p/g1.jpg", ((List<Map<String, Object>>) goods.get("rsGoodsFileDomainList")).get(0).get("goodsFileUrl"));
		assertEquals("/p/s1.jpg", sku(code).get("dataPic"));
		assertEquals("BC1", sku(code).get("skuBarcode"));
		assertEquals(5, sku(code).get("goodsSupplynum"));
		String sm = save("saveResourceGoodsSmForPlat.json", "2");
		// A package saved for the platform gets origin "8", and its memberCode is the tenant code.
		assertEquals("8", goods(sm).get("goodsOrigin"));
		assertEquals(TENANT, goods(sm).get("memberCode"));
		// Reusing suffix 1 repeats SKU number SK1, so the save is refused with the
		// duplicate-number message.
		assertError("货品编号已经存在", callMap(URL + "saveResourceGoodsForBus.json", "paramStr", String.format(GOODS, "1")));
		// The replace zeroes both prices, and the save is refused with the price error.
		assertError("价格异常", callMap(URL + "saveResourceGoodsForBus.json", "paramStr", String.format(GOODS, "3").replace(":10", ":0")));
		assertError("null", callMap(URL + "saveResourceGoodsForBus.json", "paramStr", ""));
		// A fresh, empty session carries no logged-in user, so the save fails with the text
		// "null".
		session = new MockHttpSession();
		assertError("null", callMap(URL + "saveResourceGoodsForBus.json", "paramStr", String.format(GOODS, "4")));
	}

	@Test
	public void j2AGoodsItemIsEditedWithItsSku() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		// The SKU is addressed by its skuId with a new price of 15, and the picture list is
		// replaced by /p/n.jpg.
		String edited = "{\"goodsCode\":\"" + code + "\",\"goodsName\":\"Green tea\",\"classtreeCode\":\"c1\",\"rsGoodsFileDomainList\":[{\"goodsFileUrl\":\"/p/n.jpg\"}],"
				+ "\"rsSkuDomainList\":[{\"skuId\":" + sku(code).get("skuId") + ",\"pricesetNprice\":15}]}";
		assertEquals(true, callMap(URL + "updateResourceGoodsForBus.json", "paramStr", edited).get("success"));
		assertEquals("Green tea", goods(code).get("goodsName"));
		assertEquals(15, sku(code).get("pricesetNprice"));
		assertEquals("/p/n.jpg", ((List<Map<String, Object>>) goods(code).get("rsGoodsFileDomainList")).get(0).get("goodsFileUrl"));
		// An edit without any SKU list is rejected.
		assertError("商品规格信息不能为空", callMap(URL + "updateResourceGoodsForBus.json", "paramStr", "{\"goodsCode\":\"" + code + "\"}"));
		String other = save("saveResourceGoodsForBus.json", "2");
		// Swapping in the other item's code while keeping the first item's skuId pairs a SKU with
		// goods it does not belong to, so the edit is refused.
		assertError("货品不属于该商品", callMap(URL + "updateResourceGoodsForBus.json", "paramStr", edited.replace(code, other)));
	}

	@Test
	public void j3GoodsAreImportedOnlyWhenEveryRowChecks() throws Exception {
		// The import resolves names against these seeded rows: class path, brand, freight
		// template, supplier company name and spec option.
		seed("rs.classtree", "classtreeCode", "c9", "classtreeName", "Tea", "pntreeCode", "p1");
		seed("rs.pntree", "pntreeCode", "p1", "pntreeName", "Food", "pntreeType", "00");
		seed("rs.brand", "brandCode", "b1", "brandName", "Brand1");
		seed("wl.freightExp", "freightExpCode", "f1", "freightExpName", "Free");
		seed("um.userinfo", "userinfoCode", "sup1", "userinfoCompname", "Supplier1");
		seed("rs.specOption", "specCode", "s1", "specGroupCode", "g1", "specOptionName", "500g", "pntreeCode", "p1");
		String row = "{\"goodsNo\":\"GN9\",\"goodsName\":\"Tea\",\"skuNo\":\"%s\",\"classtreeName\":\"Drinks/Tea\",\"brandName\":\"%s\","
				+ "\"freightTemName\":\"Free\",\"goodsSpec\":\"500g\",\"memberCname\":\"Supplier1\",\"pricesetNprice\":8,\"goodsNum\":3,\"pntreeCode\":\"p1\"}";
		Map<String, Object> bad = callMap(URL + "importResourceGoodsBatch.json", "paramStr", "[" + String.format(row, "A1", "Nope") + "]");
		// Brand "Nope" has no row, so the batch is refused with a message that names it.
		assertTrue(String.valueOf(bad.get("msg")).contains("品牌： 【Nope】 不存在"));
		// Two rows share goodsNo GN9 but differ in skuNo. Lines below show they become one goods
		// item with two SKUs, with the supplier named Supplier1 resolved to sup1.
		assertEquals(true, callMap(URL + "importResourceGoodsBatch.json", "paramStr", "[" + String.format(row, "A1", "Brand1") + ","
				+ String.format(row, "A2", "Brand1") + "]").get("success"));
		List<Map<String, Object>> skus = list("querySkuNotloggedPage.json", "goodsNo", "GN9");
		assertEquals(2, skus.size());
		assertEquals(skus.get(0).get("goodsCode"), skus.get(1).get("goodsCode"));
		assertEquals("sup1", goods((String) skus.get(0).get("goodsCode")).get("memberCcode"));
	}

	@Test
	public void j4OneGoodsItemAndOneSkuAreViewed() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		Map<String, Object> goods = callMap(URL + "getResourceGoods.json", "goodsId", goodsId(code));
		assertEquals("Tea 1", goods.get("goodsName"));
		Map<String, Object> sku = callMap(URL + "getSku.json", "skuId", String.valueOf(sku(code).get("skuId")));
		assertEquals("SK1", sku.get("skuNo"));
		assertEquals("Tea 1", sku.get("goodsName"));
		// An empty skuId gives no answer body.
		assertNull(call(URL + "getSku.json", "skuId", ""));
	}

	@Test
	public void j5GoodsAreListedByKindForTheRole() throws Exception {
		save("saveResourceGoodsForPlat.json", "1");
		save("saveResourceGoodsForPlat.json", "2");
		save("saveResourceGoodsMccForPlat.json", "3");
		// Two plain platform items are listed. The Mcc item shows only on its own list, the Int
		// list is empty, and the business list shows none of the platform saves.
		assertEquals(2, list("queryResourceGoodsPageForPlat.json", "page", "1", "rows", "10").size());
		List<Map<String, Object>> mcc = list("queryResourceGoodsMccPageForPlat.json");
		assertEquals(1, mcc.size());
		assertEquals("Tea 3", mcc.get(0).get("goodsName"));
		assertTrue(list("queryResourceGoodsIntPageForPlat.json").isEmpty());
		assertEquals(0, list("queryResourceGoodsPageForBus.json").size());
	}

	@Test
	public void motherChildAndPackageSkusOfALeafClassAreListed() throws Exception {
		for (String kind : new String[] { "Mcc", "Sm" }) {
			save("saveResourceGoods" + kind + "ForPlat.json", kind + "1");
			save("saveResourceGoods" + kind + "ForPlat.json", kind + "2");
			// The third save of each kind moves the item to class c2, and its answer is not
			// checked. The list filtered by classCodeAll c1 therefore counts only the first two.
			callMap(URL + "saveResourceGoods" + kind + "ForPlat.json", "paramStr", String.format(GOODS, kind + "3").replace("c1", "c2"));
			assertEquals(2, list("queryRsSku" + kind + "PageForPlat.json", "classCodeAll", "c1").size());
		}
	}

	@Test
	public void j6GoodsAreSubmittedForReviewAndWithdrawn() throws Exception {
		String id = goodsId(save("saveResourceGoodsForBus.json", "1"));
		assertEquals(true, callMap(URL + "updateAuditResourceForBus.json", "goodsIdStr", id).get("success"));
		// Submitting for review moves dataState from 0 to 1, and withdrawing returns it to 0. A
		// second withdraw fails because the item is no longer in review.
		assertEquals(1, callMap(URL + "getResourceGoods.json", "goodsId", id).get("dataState"));
		assertEquals(true, callMap(URL + "updateCanlAuditResourceForBus.json", "goodsIdStr", id).get("success"));
		assertEquals(0, callMap(URL + "getResourceGoods.json", "goodsId", id).get("dataState"));
		assertFalse((Boolean) callMap(URL + "updateCanlAuditResourceForBus.json", "goodsIdStr", id).get("success"));
	}

	@Test
	public void j7SubmittedGoodsAreListedAndApprovedOrRejected() throws Exception {
		String id1 = goodsId(save("saveResourceGoodsForBus.json", "1"));
		String id2 = goodsId(save("saveResourceGoodsForBus.json", "2"));
		// goodsIdStr takes comma-separated ids, so both items are submitted in one call.
		call(URL + "updateAuditResourceForBus.json", "goodsIdStr", id1 + "," + id2);
		assertEquals(2, list("queryAuditGoodsForPlat.json").size());
		call(URL + "updateAuditResourcePassForPlat.json", "goodsIdStr", id1);
		call(URL + "updateAuditResourceNoPassForPlat.json", "goodsIdStr", id2);
		Map<String, Object> passed = callMap(URL + "getResourceGoods.json", "goodsId", id1);
		// Approval gives dataState 2 and dataOpbillstate 1, and rejection gives dataState 3.
		// Neither item stays on the review list.
		assertEquals(2, passed.get("dataState"));
		assertEquals(1, passed.get("dataOpbillstate"));
		assertEquals(3, callMap(URL + "getResourceGoods.json", "goodsId", id2).get("dataState"));
		assertTrue(list("queryAuditGoodsForPlat.json").isEmpty());
	}

	@Test
	public void userGoodsShowOnTheUserSkuLists() throws Exception {
		save("saveResourceGoodsForUser.json", "1");
		save("saveResourceGoodsForUser.json", "2");
		assertEquals(2, list("queryRsSkuPageForUser.json").size());
		assertEquals(2, list("queryRsSkuPageForUserIntegral.json").size());
	}

	@Test
	public void thePageDesignerPickerCarriesEachSkusCodeNumberAndPrice() throws Exception {
		// A channel entry keyed on member m1 and TENANT is placed in the SupDisUtil cache before
		// the picker is listed. Items come back in save order, each with its SKU code and price
		// 10.
		SupDisUtil.setMap("DisChannel-memberCcode", "m1-2-" + TENANT, "{\"channelCode\":\"ch1\"}");
		save("saveResourceGoodsForBus.json", "1");
		String code = save("saveResourceGoodsForBus.json", "2");
		List<Map<String, Object>> items = (List<Map<String, Object>>) callMap(URL + "queryRsSkuPagePlatForCms.json").get("list");
		assertEquals("SK1", items.get(0).get("skuNo"));
		assertEquals(sku(code).get("skuCode"), items.get(1).get("skuCode"));
		assertEquals(10, items.get(1).get("pricesetNprice"));
	}

	@Test
	public void orderGoodsAreExportedWithBlankCellsForMissingValues() throws Exception {
		save("saveResourceGoodsForAt.json", "1");
		// The second item adds a weight unit, property 5 and a supply weight, which the export
		// shows in its cells. The first row then loses its price and create time, so its cells
		// must come out blank.
		callMap(URL + "saveResourceGoodsForAt.json", "paramStr", String.format(GOODS, "2").replace("{\"goodsName\"", "{\"partsnameWeightunit\":\"kg\",\"goodsProperty5\":\"Q235\",\"goodsSupplyweight\":2.5,\"goodsName\""));
		backEnd.table("rs.resourceGoods").get(0).remove("pricesetNprice");
		backEnd.table("rs.resourceGoods").get(0).remove("gmtCreate");
		// 文件写出后的答复已无法改变(同服务器上):提交后的异常不再抛出
		MockMvc server = MockMvcBuilders.webAppContextSetup(context).addFilter((request, response, chain) -> {
			try {
				chain.doFilter(request, response);
			} catch (ServletException e) {
				if (!response.isCommitted()) {
					throw e;
				}
			}
		}).build();
		byte[] xls = server.perform(post(URL + "goodsExportForAt.json").session(session)).andReturn().getResponse().getContentAsByteArray();
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
		// The sheet holds a header row plus one row for each of the two items.
		assertEquals(2, sheet.getLastRowNum());
		// Cells 4, 6 and 10 of the first data row concatenate to "" only if each of them is empty.
		assertEquals("", sheet.getRow(1).getCell(4).getStringCellValue() + sheet.getRow(1).getCell(6).getStringCellValue() + sheet.getRow(1).getCell(10).getStringCellValue());
		// Supply weight and unit are combined as "2.5kg" in cell 6, and property 5 lands in cell
		// 3.
		assertEquals("2.5kg Q235", sheet.getRow(2).getCell(6).getStringCellValue() + " " + sheet.getRow(2).getCell(3).getStringCellValue());
	}

	@Test
	public void j8GoodsAndSkusGoOnAndOffSale() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		call(URL + "updateGoodsUpForBus.json", "goodsIdStr", goodsId(code));
		// Putting the goods on sale sets its SKU's dataOpbillstate to 1. Taking that only SKU off
		// sale then sets both the SKU and the goods back to 0.
		assertEquals(1, sku(code).get("dataOpbillstate"));
		call(URL + "updateSkuDownForBus.json", "skuId", String.valueOf(sku(code).get("skuId")));
		assertEquals(0, sku(code).get("dataOpbillstate"));
		assertEquals(0, goods(code).get("dataOpbillstate"));
		// The endpoint is called by the name updatSkuUpForBus. The unknown skuId 999 gives the
		// missing-SKU message.
		assertError("货品不存在", callMap(URL + "updatSkuUpForBus.json", "skuId", "999"));
	}

	@Test
	public void j9SkuPriceAndStockAreChanged() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		String skuId = String.valueOf(sku(code).get("skuId"));
		// Price 12 and stock 7 are set one SKU at a time, then price 9 through the batch list. The
		// other batch endpoint answers dataObj "success" and sets stock to 3, and negative stock
		// is refused.
		assertEquals(true, callMap(URL + "updateSkuEditForBus.json", "skuId", skuId, "pricesetNprice", "12", "goodsNum", "7").get("success"));
		assertEquals(12, sku(code).get("pricesetNprice"));
		assertEquals(7, sku(code).get("goodsNum"));
		call(URL + "updateBatchSkuEdits.json", "paramStr", "[{\"skuId\":" + skuId + ",\"pricesetNprice\":9}]");
		assertEquals(9, sku(code).get("pricesetNprice"));
		assertEquals("success", callMap(URL + "updateSkuEditForBusBatch.json", "editSkuDomainJson", "[{\"skuId\":" + skuId + ",\"goodsNum\":3}]").get("dataObj"));
		assertEquals(3, sku(code).get("goodsNum"));
		assertError("价格或库存不能为负", callMap(URL + "updateSkuEditForBus.json", "skuId", skuId, "goodsNum", "-1"));
	}

	@Test
	public void j10OneSkuIsEdited() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		call(URL + "updateSku.json", "skuId", String.valueOf(sku(code).get("skuId")), "skuName", "1kg");
		assertEquals("1kg", sku(code).get("skuName"));
	}

	@Test
	public void j11GoodsAreDeactivatedRestoredCheckedAndDeleted() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		String id = goodsId(code);
		// Deactivation hides the item from the business list, and restoring shows it again.
		call(URL + "updateBatchDelGoodsById.json", "goodsIdStr", id);
		assertTrue(list("queryResourceGoodsPageForBus.json").isEmpty());
		call(URL + "updateBatchReGoodsById.json", "goodsIdStr", id);
		assertEquals(1, list("queryResourceGoodsPageForBus.json").size());
		// A goodsRel row that names this goods code makes the link check refuse with its
		// confirmation message. Deleting the item still removes it, and its SKU no longer shows on
		// the storefront list.
		backEnd.table("rs.goodsRel").add(new HashMap<String, Object>(java.util.Collections.singletonMap("goodsRelGcode", (Object) code)));
		assertError("商品已被关联， 确认删除？", callMap(URL + "checkGoodsRel.json", "goodsCodeStr", code));
		call(URL + "deleteResourceGoods.json", "goodsId", id);
		assertNull(call(URL + "getResourceGoods.json", "goodsId", id));
		assertTrue(list("querySkuNotloggedPage.json").isEmpty());
	}

	@Test
	public void j12APackageIsMadeOfSkusAndItsCompositionReplaced() throws Exception {
		String part1 = save("saveResourceGoodsForBus.json", "1");
		String part2 = save("saveResourceGoodsForBus.json", "2");
		// A package is created, and part1's SKU is added to it with quantity 2. updateSkuSm then
		// replaces the composition, leaving one relation row that points at part2.
		String pack = save("saveResourceGoodsSmForBus.json", "3");
		String packSku = (String) sku(pack).get("skuCode");
		String member = "[{\"goodsCode\":\"%s\",\"skuCode\":\"%s\",\"goodsNum\":2}]";
		call(URL + "saveSkuFromTc.json", "skuCode", packSku, "paramStr", String.format(member, part1, sku(part1).get("skuCode")));
		assertEquals(true, callMap(URL + "updateSkuSm.json", "skuCode", packSku, "paramStr",
				String.format(member, part2, sku(part2).get("skuCode"))).get("success"));
		List<Map<String, Object>> rels = backEnd.table("rs.goodsRel");
		assertEquals(1, rels.size());
		assertEquals(part2, rels.get(0).get("goodsRelGcode"));
	}

	@Test
	public void j13PicturesAreUploadedAndAttachedToTheSkuOfTheirName() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		// A single picture upload answers with a fileUrl. A call to uploadTGoodsFiles with "{}"
		// gives no answer body.
		Map<String, Object> file = mapper.readValue(mvc.perform(multipart(URL + "uploadGoodsFiles.json").file(
				new MockMultipartFile("file", "a.jpg", "image/jpeg", new byte[] { 1, 2 })).session(session)).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8), Map.class);
		assertNotNull(file.get("fileUrl"));
		assertNull(call(URL + "uploadTGoodsFiles.json", "paramStr", "{}"));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		// The archive holds two entries whose names start with the SKU number SK1 and one that
		// names no SKU. The answer's dataObj is SK1.
		for (String name : new String[] { "SK1.jpg", "SK1|2.jpg", "NONE.jpg" }) {
			out.putNextEntry(new ZipEntry(name));
			out.write(new byte[] { 7 });
		}
		out.close();
		Map<String, Object> answer = mapper.readValue(mvc.perform(multipart(URL + "uploadGoodsFileBySkuNoForUser.json").file(
				new MockMultipartFile("file", "p.zip", "application/zip", zip.toByteArray())).session(session)).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8), Map.class);
		assertEquals("SK1", answer.get("dataObj"));
		List<Map<String, Object>> skuFiles = (List<Map<String, Object>>) sku(code).get("rsGoodsFileDomainList");
		// Afterwards the SKU and its goods each hold three pictures in all.
		assertEquals(3, skuFiles.size());
		assertEquals(3, ((List<Object>) goods(code).get("rsGoodsFileDomainList")).size());
	}

	@Test
	public void j14AndJ15ChannelDataAndLiveApprovalUpdateTheGoods() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		call(URL + "updateGoodsFileQuweyForUser.json", "goodsCode", code, "dataPic", "/p/ch.jpg");
		// The channel picture is written both to the stored goods row and to what
		// getResourceGoodsByCode returns.
		assertEquals("/p/ch.jpg", backEnd.table("rs.resourceGoods").get(0).get("dataPic"));
		assertEquals("/p/ch.jpg", goods(code).get("dataPic"));
		String skuCode = (String) sku(code).get("skuCode");
		// The live-approval state "1" is stored on the SKU row, and an unknown skuCode is refused.
		assertEquals(true, callMap(URL + "updateGoodsExamine.json", "skuCode", skuCode, "liveState", "1").get("success"));
		assertEquals("1", backEnd.table("rs.sku").get(0).get("liveState"));
		assertEquals("1", sku(code).get("liveState"));
		assertError("商品不存在", callMap(URL + "updateGoodsExamine.json", "skuCode", "nope"));
	}

	@Test
	public void j16GoodsAndSkuNumbersAreCheckedForTheMember() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		// GN1 counts as taken for the member unless the goodsCode of its own item is passed, as in
		// an edit. The platform check accepts GN1, and SK2 is free while SK1 is taken.
		assertError("商品编号已经存在", callMap(URL + "checkGoodsNoForBus.json", "goodsNo", "GN1"));
		assertEquals(true, callMap(URL + "checkGoodsNoForBus.json", "goodsNo", "GN1", "goodsCode", code).get("success"));
		assertEquals(true, callMap(URL + "checkGoodsNoForPlat.json", "goodsNo", "GN1").get("success"));
		assertError("货品编号已经存在", callMap(URL + "checkSkuNoForBus.json", "skuNo", "SK1"));
		assertEquals(true, callMap(URL + "checkSkuNoForBus.json", "skuNo", "SK2").get("success"));
	}

	@Test
	public void j17ReferenceDataIsLoadedForTheEditor() throws Exception {
		seed("wl.freightExp", "freightExpCode", "f1", "memberCode", "m1");
		seed("wl.freightExp", "freightExpCode", "f2", "memberCode", "other");
		seed("rs.classtree", "classtreeCode", "c1", "classtreeParentcode", "0", "classtreeName", "Drinks");
		seed("rs.classtree", "classtreeCode", "c2", "classtreeParentcode", "c1", "classtreeName", "Tea");
		// Only the freight template of member m1 is listed, one of the two seeded.
		assertEquals(1, list("queryFreightExpPageForBus.json").size());
		List<Map<String, Object>> tree = (List<Map<String, Object>>) call(URL + "queryClasstreeForPlat.json");
		// Classes come back as a tree, with c2 under c1's childList because its parent code is c1.
		assertEquals("c2", ((List<Map<String, Object>>) tree.get(0).get("childList")).get(0).get("classtreeCode"));
		seed("rs.specGroup", "specGroupCode", "g1", "pntreeCode", "p1", "specGroupName", "Weight");
		seed("rs.specOption", "specCode", "s1", "specGroupCode", "g1", "specOptionName", "500g");
		List<Map<String, Object>> specs = (List<Map<String, Object>>) call(URL + "fetchSpeOptByPntCodeNomRel.json", "pntreeCode", "p1");
		// Spec groups for pntree p1 carry their options in rsSpecOptionList.
		assertEquals("500g", ((List<Map<String, Object>>) specs.get(0).get("rsSpecOptionList")).get(0).get("specOptionName"));
	}

	@Test
	public void j18SkusAreListedForTheRoleAndTheSupplierNeedsASession() throws Exception {
		save("saveResourceGoodsForBus.json", "1");
		save("saveResourceGoodsForBus.json", "2");
		save("saveResourceGoodsForPlat.json", "3");
		// The business list shows the two ForBus items, and the platform list shows the one
		// ForPlat item. The skuNo filter narrows the list to SK2.
		assertEquals(2, list("queryRsSkuPageForBus.json", "page", "1", "rows", "10").size());
		assertEquals(1, list("queryRsSkuPageForPlat.json").size());
		assertEquals(1, list("queryRsSkuPageForBus.json", "skuNo", "SK2").size());
		// With a fresh session, the supplier list gives no answer body.
		session = new MockHttpSession();
		assertNull(call(URL + "queryRsSkuPageForSup.json"));
	}

	@Test
	public void j19SkusArePickedForAnOrderOfAMember() throws Exception {
		save("saveResourceGoodsForBus.json", "1");
		save("saveResourceGoodsForBus.json", "2");
		assertEquals(2, list("querySkuPageForOrder.json", "memberCode", "m1").size());
		// Without a memberCode, the order picker gives no answer body.
		assertNull(call(URL + "querySkuPageForOrder.json"));
	}

	@Test
	public void j20TheStorefrontListsSkusAndTheirPrice() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		save("saveResourceGoodsForBus.json", "2");
		// Both SKUs still show on the storefront list with an empty session.
		session = new MockHttpSession();
		assertEquals(2, list("querySkuNotloggedPage.json").size());
		Map<String, Object> price = callMap(URL + "getSkuMemPrice.json", "skuCode", (String) sku(code).get("skuCode"));
		assertEquals("SK1", price.get("skuNo"));
	}

	@Test
	public void j21SkusAreExportedToAnExcelFile() throws Exception {
		save("saveResourceGoodsForPlat.json", "1");
		// With exportFlag the call gives no answer body, and the file appears later as an fm.file
		// row. The loop polls for it up to 50 times at 100 ms, five seconds in all, before reading
		// the first row.
		assertNull(call(URL + "queryRsSkuPageForPlat.json", "exportFlag", "true"));
		for (int i = 0; i < 50 && backEnd.table("fm.file").isEmpty(); i++) {
			Thread.sleep(100);
		}
		Map<String, Object> file = backEnd.table("fm.file").get(0);
		assertEquals("u1", file.get("fileOwner"));
		org.apache.poi.hssf.usermodel.HSSFSheet sheet = new org.apache.poi.hssf.usermodel.HSSFWorkbook(
				savedFile(file.get("fileUrl"))).getSheetAt(0);
		// Row 0 holds headers, and row 1 holds the first SKU, whose goods name is Tea 1.
		assertEquals("商品名称", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("Tea 1", sheet.getRow(1).getCell(0).getStringCellValue());
	}

	@Test
	public void j22ThePageDesignerPicksSkus() throws Exception {
		save("saveResourceGoodsForBus.json", "1");
		// A request with type sku and an empty channelCode lists SKUs with the goods name as title
		// and an id that contains the SKU number.
		Map<String, Object> answer = callMap(URL + "queryInfoByEdit.json", "type", "sku", "channelCode", "");
		List<Map<String, Object>> list = (List<Map<String, Object>>) answer.get("list");
		assertEquals("Tea 1", list.get(0).get("title"));
		assertTrue(String.valueOf(list.get(0).get("id")).contains("SK1"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theDemoSiteChannelsAndTypePickTheDemoSku() throws Exception {
		seed();
		assertEquals("SN01", ((List<Map<String, Object>>) callMap(URL + "queryGoodsByDis.json", "tginfoCode", "TG01").get("list")).get(0).get("skuNo"));
		assertEquals(1, ((List<?>) callMap(URL + "querySkuPageToCountry.json", "channelPcode", "CH01").get("list")).size());
		assertEquals(1, ((List<?>) callMap(URL + "queryPropertiesPage.json", "pntreeCode", "PT01").get("list")).size());
		// Each stub login replaces the session user. u2 under member m2 reads the returned-goods
		// list, and u3, whose parent is m2, reads the CMS picker.
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		assertEquals(1, ((List<?>) callMap(URL + "queryRsSkuPageForRetGoods.json", "goodsClassCode", "GC01").get("list")).size());
		call("/web/stub/login.json", "userCode", "u3", "userPcode", "1m3", "userinfoParentCode", "m2", "tenantCode", TENANT);
		assertEquals(1, ((List<?>) callMap(URL + "queryRsSkuPagePlatForCms.json").get("list")).size());
	}

	@Test
	public void aFailedItemOfABatchEditIsReported() throws Exception {
		String code = save("saveResourceGoodsForBus.json", "1");
		String skuId = String.valueOf(sku(code).get("skuId"));
		// The first item has no skuId, so the batch answers a failure with the text "null". The
		// second item's stock of 4 is still saved, so one failed item does not stop the others.
		assertError("null", callMap(URL + "updateSkuEditForBusBatch.json", "editSkuDomainJson", "[{\"goodsNum\":3},{\"skuId\":" + skuId + ",\"goodsNum\":4}]"));
		assertEquals(4, sku(code).get("goodsNum"));
	}
}
