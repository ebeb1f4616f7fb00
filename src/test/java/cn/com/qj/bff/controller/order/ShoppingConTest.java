/*
 * Tests the shopping-cart web endpoints by calling them through the MockMvc session and the
 * in-memory backEnd tables that BffTestBase provides. The helpers write SKU rows straight into
 * rs.sku, put two lines in the buyer's cart, read the cart's line list, and take the first package
 * out of a cart page. Each test sets up rows, calls the endpoints as the buyer who owns the lines
 * (u1/m1), and checks the JSON answers or the tables afterwards. Some tests log in through the
 * stub login endpoint as another user to check ownership, assignment and quota rules. Tests that
 * call seed() use the demo data instead of hand-built SKUs.
 */
package cn.com.qj.bff.controller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.io.ByteArrayInputStream;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class ShoppingConTest extends BffTestBase {

	/**
	 * Every cart endpoint below is this prefix plus an action name such as addShoppingGoods.json.
	 */
	private static final String URL = "/web/oc/shopping/";

	/** 卖家 s1 的SKU(商品 g1),规格值 spec */
	private Map<String, Object> sku(int skuId, String skuCode, double price, String spec) {
		// skuNo, skuBarcode and skuName are built from skuCode, so sku(1, "k1", ...) can also be
		// found as "no-k1" or "bc-k1".
		Map<String, Object> sku = new LinkedHashMap<String, Object>();
		sku.put("skuId", skuId);
		sku.put("skuCode", skuCode);
		sku.put("skuNo", "no-" + skuCode);
		sku.put("skuBarcode", "bc-" + skuCode);
		sku.put("skuName", "name-" + skuCode);
		sku.put("goodsCode", "g1");
		sku.put("memberCode", "s1");
		sku.put("pricesetNprice", price);
		// A value of 1 marks the SKU as on sale; a test later sets it to 0 on the returned map to
		// get the off-shelf message.
		sku.put("dataOpbillstate", 1);
		sku.put("goodsSupplynum", 100);
		// goodsMinnum 2 is the minimum order quantity that buyingAgainChecksTheMinimumQuantity
		// tests with 1 unit; a supply of 100 covers every quantity used here.
		sku.put("goodsMinnum", 2);
		sku.put("tenantCode", TENANT);
		sku.put("channelCode", "c1");
		// A single spec value lets the spec endpoints find this SKU by ["red"] or ["blue"].
		sku.put("specList", Arrays.asList(Collections.singletonMap("specValueValue", spec)));
		// The map is both stored and returned, so a test can change the row afterwards.
		backEnd.table("rs.sku").add(sku);
		return sku;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> lines() throws Exception {
		// Returns the cart's flat line list from "list"; the tests expect the lines in the order
		// they were added, so index 0 is k1.
		return (List<Map<String, Object>>) callMap(URL + "queryShoppingGoodsPage.json").get("list");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> firstPackage(Object carts) {
		// A cart page may be a bare list of carts or a map that wraps it under "list". Both are
		// reduced to the list before the first cart's first package is taken, which holds
		// shoppingGoodsList and the sumMoney/sumNum totals.
		carts = carts instanceof Map ? ((Map<String, Object>) carts).get("list") : carts;
		Map<String, Object> cart = ((List<Map<String, Object>>) carts).get(0);
		return ((List<Map<String, Object>>) cart.get("shoppingpackageList")).get(0);
	}

	private void twoLines() throws Exception {
		// k1 costs 10 and is added by id with quantity 2; k2 costs 5 and is added by code with
		// quantity 3. This gives two lines worth 20 + 15 = 35.
		sku(1, "k1", 10, "red");
		sku(2, "k2", 5, "blue");
		call(URL + "addShoppingGoods.json", "skuId", "1", "goodsNum", "2");
		call(URL + "addShoppingGoodsByCode.json", "skuCode", "k2", "goodsNum", "3");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theDemoBuyersCartShowsThePensQuotaFromItsMemberList() throws Exception {
		seed();
		// The copied quota row gets another member (m9), code and count and is put first, so the
		// quota must be found by member and not by position in the list.
		Map<String, Object> other = new LinkedHashMap<String, Object>(backEnd.table("st.salequotaList").get(0));
		other.put("salequotaListCode", "SQL09");
		other.put("salequotaUprovalue", "m9");
		other.put("salequotaNums", 3);
		backEnd.table("st.salequotaList").add(0, other);
		assertEquals(true, callMap(URL + "addShoppingGoodsByNo.json", "skuNo", "SN01", "goodsNum", "1").get("success"));
		Map<String, Object> line = ((List<Map<String, Object>>) firstPackage(call(URL + "queryShoppingPage.json")).get("shoppingGoodsList")).get(0);
		// The value 20 comes from the demo buyer's own row; the count of 3 on the inserted m9 row
		// is not used.
		assertEquals(20.0, ((Number) line.get("goodsTopweight")).doubleValue(), 0.001);
		call("/web/stub/login.json", "userCode", "u7", "userPcode", "m7", "tenantCode", TENANT); // 不在名单中:无名单行
		assertEquals(true, callMap(URL + "addShoppingGoodsByNo.json", "skuNo", "SN01", "goodsNum", "1").get("success"));
		line = ((List<Map<String, Object>>) firstPackage(call(URL + "queryShoppingPage.json")).get("shoppingGoodsList")).get(0);
		// m7 has no row, so the top weight is 0.
		assertEquals(0.0, ((Number) line.get("goodsTopweight")).doubleValue(), 0.001);
	}

	@Test
	public void addedGoodsAreCountedAndShownWithTotals() throws Exception {
		twoLines();
		// Adding k1 again by its skuNo merges into the k1 line, so there are still 2 lines of 3
		// units each: sumMoney 3×10 + 3×5 = 45, sumNum 6.
		assertEquals(true, callMap(URL + "addShoppingGoodsByNo.json", "skuNo", "no-k1", "goodsNum", "1").get("success"));
		assertEquals(2, callMap(URL + "shoppingList.json").get("total"));
		Map<String, Object> pack = firstPackage(call(URL + "queryShoppingPage.json"));
		assertEquals(2, ((List<?>) pack.get("shoppingGoodsList")).size());
		assertEquals(45.0, ((Number) pack.get("sumMoney")).doubleValue(), 0.001);
		assertEquals(6.0, ((Number) pack.get("sumNum")).doubleValue(), 0.001);
	}

	@Test
	public void goodsAreAddedAsBeanListsAndForAssignedCustomersOnly() throws Exception {
		sku(1, "k1", 10, "red");
		sku(2, "k2", 5, "blue");
		call(URL + "addBatchShoppingGoods.json", "goodsBeanListJson", "[{\"skuCode\":\"k1\",\"goodsNum\":1},{\"skuCode\":\"k2\",\"goodsNum\":1}]");
		// Adds 4 more units to the k1 line made by the batch call, so k1 reaches 5 while the line
		// count stays 2.
		call(URL + "addShoppingGoodsCode.json", "goodsBeanStr", "[{\"skuCode\":\"k1\",\"goodsNum\":4}]");
		assertEquals(2, lines().size());
		assertEquals(5, ((Number) lines().get(0).get("goodsNum")).intValue());
		Map<String, Object> other = new LinkedHashMap<String, Object>(); // 别的会员的业务员:不算本会员的(登录未给 userInfoCode 时为会员编码)
		other.put("userinfoCode", "m9");
		other.put("tenantCode", TENANT);
		backEnd.table("ct.custrelEmp").add(other);
		// Once a custrelEmp row exists only for m9, this buyer counts as unassigned and the add is
		// refused with the contact-support message.
		assertEquals("未分配，请联系客服", callMap(URL + "addShoppingGoodss.json", "skuId", "1", "goodsNum", "1").get("msg"));
		// A fractional quantity is refused; the next call, which has no skuId, gets the parameter
		// error.
		assertEquals("商品数量不能是为小数", callMap(URL + "addShoppingGoods.json", "skuId", "1", "goodsNum", "1.5").get("msg"));
		assertEquals("参数异常", callMap(URL + "addShoppingGoods.json", "goodsNum", "1").get("msg"));
	}

	@Test
	public void theSkuOfTheChosenSpecIsFoundWithItsChecks() throws Exception {
		sku(1, "k1", 10, "red");
		Map<String, Object> blue = sku(2, "k2", 5, "blue");
		// Spec ["blue"] picks k2 among the g1 SKUs; ["green"] matches none and is answered with
		// the out-of-stock message.
		Map<String, Object> answer = callMap(URL + "addShoppingGoodsBySpec.json", "goodsCode", "g1", "specStr", "[\"blue\"]");
		assertEquals("k2", ((Map<?, ?>) answer.get("dataObj")).get("skuCode"));
		assertEquals("商品库存不足", callMap(URL + "addShoppingGoodsBySpec.json", "goodsCode", "g1", "specStr", "[\"green\"]").get("msg"));
		blue.put("dataOpbillstate", 0);
		// In the batch, each item's goodsName holds the spec JSON. Any failure makes the whole
		// answer unsuccessful, and each failure is keyed in dataObj by goodsCode + "-" + spec,
		// here g1-["blue"].
		Map<String, Object> batch = callMap(URL + "addBatchShoppingGoodsBySpec.json", "rsSkuDomainListJson",
				"[{\"goodsCode\":\"g1\",\"goodsName\":\"[\\\"blue\\\"]\"},{\"goodsCode\":\"g1\",\"goodsName\":\"[\\\"red\\\"]\"}]");
		assertEquals(false, batch.get("success"));
		assertEquals("商品已下架！", ((Map<?, ?>) batch.get("dataObj")).get("g1-[\"blue\"]"));
	}

	@Test
	public void buyingAgainChecksTheMinimumQuantity() throws Exception {
		sku(1, "k1", 10, "red");
		// goodsMinnum is 2, so 1 unit is refused and 2 units are accepted as one line.
		assertEquals("购买数量不得小于起订量", callMap(URL + "addBatchShoppingGoodsNew.json", "goodsBeanListJson",
				"[{\"skuCode\":\"k1\",\"goodsNum\":1}]").get("msg"));
		assertEquals(true, callMap(URL + "addBatchShoppingGoodsNew.json", "goodsBeanListJson",
				"[{\"skuCode\":\"k1\",\"goodsNum\":2}]").get("success"));
		assertEquals(1, lines().size());
	}

	@Test
	public void importAddsGoodLinesAndReportsBadOnesInAFile() throws Exception {
		sku(1, "k1", 10, "red");
		// This row links member m1 to channel c1, the channel of the k1 SKU.
		Map<String, Object> channel = new LinkedHashMap<String, Object>();
		channel.put("memberCcode", "m1");
		channel.put("channelCode", "c1");
		channel.put("tenantCode", TENANT);
		backEnd.table("dis.channel").add(channel);
		// Sets the base address under which the error file is published.
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-0-filePath", "http://files");
		Map<String, Object> answer = callMap(URL + "importShoppingGoods.json", "goodsBeannStr",
				"[{\"skuBarcode\":\"nope\",\"goodsNum\":1},{\"skuBarcode\":\" bc-k1 \",\"goodsNum\":3}]");
		assertEquals("有异常文件需要下载", answer.get("msg"));
		assertTrue(String.valueOf(answer.get("dataObj")).matches("http://files/.*errorGoodsList.*"));
		assertEquals(1, lines().size());
	}

	@Test
	public void theImportsErrorFileOfTheDemoPenNamesItsBoxQuantityAndDownloads() throws Exception {
		seed();
		// The demo barcode is asked for 5 units, which breaks its box-quantity rule of 12, so only
		// an error-file address comes back.
		String address = (String) callMap(URL + "importShoppingGoods.json", "goodsBeannStr", "[{\"skuBarcode\":\"6900000000011\",\"goodsNum\":5}]").get("dataObj");
		// The host is removed so MockMvc can fetch the address as a local path within the same
		// session.
		byte[] xls = mvc.perform(get(address.replace("http://localhost:8080", "")).session(session)).andReturn().getResponse().getContentAsByteArray();
		// The reason is in the second row, third column of the first sheet.
		assertEquals("未满足设定箱包数，箱包数为12", new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(1).getCell(2).getStringCellValue());
	}

	@Test
	public void quantitiesChecksAndPromotionsOfLinesAreChanged() throws Exception {
		twoLines();
		String id1 = String.valueOf(lines().get(0).get("shoppingGoodsId"));
		String id2 = String.valueOf(lines().get(1).get("shoppingGoodsId"));
		call(URL + "updateShoppingGoodsNum.json", "shoppingGoodsId", id1, "amount", "7");
		call(URL + "updateShoppingGoodsNumList.json", "shoppingGoodsStr", "[{\"shoppingGoodsId\":" + id2 + ",\"goodsNum\":4}]");
		assertEquals(7, ((Number) lines().get(0).get("goodsNum")).intValue());
		assertEquals(4, ((Number) lines().get(1).get("goodsNum")).intValue());
		call(URL + "updateShoppingGoodsNumBatch.json", "goodsListStr", "[{\"shoppingGoodsId\":" + id1 + ",\"goodsNum\":1}]");
		assertEquals(1, ((Number) lines().get(0).get("goodsCamount")).intValue());
		call(URL + "updateShoppingGoodsCheckState.json", "shoppingGoodsIdStr", id2, "checkState", "1");
		assertEquals(10.0, ((Number) firstPackage(call(URL + "queryShoppingPage.json")).get("sumMoney")).doubleValue(), 0.001);
		call(URL + "updateShoppingGoodsPmInfo.json", "shoppingGoodsId", id1, "promotionCode", "p9");
		assertEquals("p9", callMap(URL + "getShoppingGoods.json", "shoppingGoodsId", id1).get("shoppingGoodsPm"));
		// Buyer m2 may not change the promotion or check state of u1's line.
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		assertEquals("越权操作", callMap(URL + "updateShoppingGoodsPmInfo.json", "shoppingGoodsId", id1, "promotionCode", "p1").get("msg"));
		assertEquals("用户信息有误", callMap(URL + "updateShoppingGoodsCheckState.json", "shoppingGoodsIdStr", id1, "checkState", "0").get("msg"));
	}

	@Test
	public void linesAreRemovedSinglyOrOnlyTheBuyersOwnInABatch() throws Exception {
		twoLines();
		String id1 = String.valueOf(lines().get(0).get("shoppingGoodsId"));
		String id2 = String.valueOf(lines().get(1).get("shoppingGoodsId"));
		// As m2, the batch delete of u1's line fails, but the single delete of the same line
		// succeeds.
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		assertEquals(false, callMap(URL + "deleteShoppingGoodsBatch.json", "shoppingGoodsIdStr", "[" + id1 + "]").get("success"));
		assertEquals(true, callMap(URL + "deleteShoppingGoods.json", "shoppingGoodsId", id1).get("success"));
		// Back as u1, the batch delete of the remaining line succeeds and empties the cart. The
		// page is then null and quantity updates answer that the cart is empty.
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT);
		assertEquals(true, callMap(URL + "deleteShoppingGoodsBatch.json", "shoppingGoodsIdStr", "[" + id2 + "]").get("success"));
		assertTrue(lines().isEmpty());
		assertNull(call(URL + "queryShoppingPage.json"));
		assertEquals("购物车为空", callMap(URL + "updateShoppingGoodsNumList.json", "shoppingGoodsStr", "[{\"shoppingGoodsId\":" + id2 + ",\"goodsNum\":1}]").get("msg"));
	}

	@Test
	public void aLineAndTheCartHeaderAreMaintainedDirectly() throws Exception {
		twoLines();
		String id1 = String.valueOf(lines().get(0).get("shoppingGoodsId"));
		// memo, goodsName and dataState (0 to 1) are changed by three different endpoints and read
		// back with one get.
		call(URL + "updateShoppingGoods.json", "shoppingGoodsId", id1, "memo", "m");
		call(URL + "updateShoppingGood.json", "goodsStr", "{\"shoppingGoodsId\":" + id1 + ",\"goodsName\":\"n\"}");
		call(URL + "updateShoppingGoodsState.json", "shoppingGoodsId", id1, "dataState", "1", "oldDataState", "0");
		Map<String, Object> line = callMap(URL + "getShoppingGoods.json", "shoppingGoodsId", id1);
		assertEquals("m", line.get("memo"));
		assertEquals("n", line.get("goodsName"));
		assertEquals(1, line.get("dataState"));
		// saveShopping adds a second cart header; it sits at index 1 of oc.shopping because
		// twoLines made the first.
		assertEquals(true, callMap(URL + "saveShopping.json", "memberBcode", "m9", "shoppingType", "00").get("success"));
		Object shoppingId = backEnd.table("oc.shopping").get(1).get("shoppingId");
		call(URL + "updateShopping.json", "shoppingId", String.valueOf(shoppingId), "shoppingType", "50");
		// Moves the header's dataState from 0 to 2.
		call(URL + "updateShoppingState.json", "shoppingId", String.valueOf(shoppingId), "dataState", "2", "oldDataState", "0");
		Map<String, Object> cart = callMap(URL + "getShopping.json", "shoppingId", String.valueOf(shoppingId));
		assertEquals("50", cart.get("shoppingType"));
		assertEquals(2, cart.get("dataState"));
		// After the delete, getShopping answers null.
		call(URL + "deleteShopping.json", "shoppingId", String.valueOf(shoppingId));
		assertNull(call(URL + "getShopping.json", "shoppingId", String.valueOf(shoppingId)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void checkoutPagesShowTheChosenOrTheBuyNowGoods() throws Exception {
		twoLines();
		Object id2 = lines().get(1).get("shoppingGoodsId");
		// Checking out the chosen k2 line: 3 × 5 = 15.
		List<Map<String, Object>> page = (List<Map<String, Object>>) call(URL + "queryShoppingToContract.json", "shoppingGoodsIdStr", "[" + id2 + "]");
		assertEquals(15.0, ((Number) firstPackage(page).get("sumMoney")).doubleValue(), 0.001);
		// Buy-now by skuId: 3 × 10 = 30; by code k2: 2 × 5 = 10.
		page = (List<Map<String, Object>>) call(URL + "queryToContract.json", "skuId", "1", "goodsNum", "3");
		assertEquals(30.0, ((Number) firstPackage(page).get("sumMoney")).doubleValue(), 0.001);
		page = (List<Map<String, Object>>) call(URL + "queryToContractCode.json", "skuCode", "k2", "goodsNum", "2");
		assertEquals(10.0, ((Number) firstPackage(page).get("sumMoney")).doubleValue(), 0.001);
		// The code list returns a page of 2 entries for the two SKUs.
		page = (List<Map<String, Object>>) call(URL + "queryToContractCodeList.json", "goodsBeanStr",
				"[{\"skuCode\":\"k1\",\"goodsNum\":1},{\"skuCode\":\"k2\",\"goodsNum\":1}]");
		assertEquals(2, page.size());
		// m2 gets null for u1's line.
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		assertNull(call(URL + "queryShoppingToContract.json", "shoppingGoodsIdStr", "[" + id2 + "]"));
	}

	@Test
	public void theOrderIsPlacedFromTheChosenLines() throws Exception {
		twoLines();
		call(URL + "updateShoppingGoodsCheckState.json", "shoppingGoodsIdStr", String.valueOf(lines().get(1).get("shoppingGoodsId")), "checkState", "1");
		Object shoppingCode = backEnd.table("oc.shopping").get(0).get("shoppingCode");
		// contractNbillcode is copied onto the contract, and the generated contractBillcode comes
		// back as dataObj.
		Map<String, Object> answer = callMap(URL + "saveContractByOcShopping.json", "shoppingCode", String.valueOf(shoppingCode), "contractNbillcode", "NB1");
		assertEquals(true, answer.get("success"));
		Map<String, Object> contract = backEnd.table("oc.contract").get(0);
		assertEquals("NB1", contract.get("contractNbillcode"));
		assertEquals(answer.get("dataObj"), contract.get("contractBillcode"));
		assertEquals(20.0, ((Number) contract.get("contractMoney")).doubleValue(), 0.001);
		assertEquals(1, contract.get("dataState"));
		assertEquals(1, backEnd.table("oc.package").size());
		assertEquals(1, lines().size());
		// With only the line that has checkState 1 left, a second order is refused as an empty
		// cart.
		assertEquals("购物车为空", callMap(URL + "saveContractByOcShopping.json", "shoppingCode", String.valueOf(shoppingCode)).get("msg"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theRebateIsSpreadOverTheLinesWhenTheBalanceSuffices() throws Exception {
		// m1's rebate account with a balance of 20.
		Map<String, Object> account = new LinkedHashMap<String, Object>();
		account.put("memberCode", "m1");
		account.put("tenantCode", TENANT);
		account.put("upointsNum", 20);
		backEnd.table("reb.upoints").add(account);
		// A contract of 100 with two goods lines worth 60 (2 units) and 40 (4 units); %s is the
		// REB settlement amount.
		String contract = "{\"memberBcode\":\"m1\",\"contractInmoney\":100,\"contractMoney\":100,\"ocContractSettlList\":[{\"contractSettlBlance\":\"REB\","
				+ "\"contractSettlOpemo\":\"10\",\"contractSettlGmoney\":%s}],\"goodsList\":[{\"contractGoodsMoney\":60,\"contractGoodsInmoney\":60,"
				+ "\"goodsCamount\":2,\"contractGoodsGtype\":\"0\"},{\"contractGoodsMoney\":40,\"contractGoodsInmoney\":40,\"goodsCamount\":4,\"contractGoodsGtype\":\"0\"}]}";
		Map<String, Object> spread = (Map<String, Object>) callMap(URL + "querySettlementToReb.json", "ocContract", String.format(contract, 50)).get("dataObj");
		List<Map<String, Object>> goods = (List<Map<String, Object>>) spread.get("goodsList");
		assertEquals(30.0, ((Number) goods.get(0).get("goodsAhweight")).doubleValue(), 0.001);
		assertEquals(5.0, ((Number) goods.get(1).get("goodsAhnum")).doubleValue(), 0.001);
		assertEquals("50.00", spread.get("goodsPmbillno"));
		// With the same balance, 300 is refused as insufficient.
		assertEquals("返利金额不足", callMap(URL + "querySettlementToReb.json", "ocContract", String.format(contract, 300)).get("msg"));
		// Moving the only account to m2 leaves m1 without one.
		account.put("memberCode", "m2");
		assertEquals("返利账户不存在", callMap(URL + "querySettlementToReb.json", "ocContract", String.format(contract, 100)).get("msg"));
	}
	/** 平台存一个营销(状态改为进行中),答营销编码 */
	private String promotion(String json) throws Exception {
		// The promotion is saved and activated as the platform user (userPcode equal to the
		// tenant). The session then goes back to buyer u1/m1 before the code is read, so callers
		// continue as the buyer.
		call("/web/stub/login.json", "userCode", "u4", "userPcode", TENANT, "tenantCode", TENANT);
		String id = (String) callMap("/web/pm/promotion/savePromotion.json", "paramStr", json).get("dataObj");
		call("/web/pm/promotion/updatePromotionState.json", "promotionId", id, "dataState", "1", "oldDataState", "0");
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT);
		return (String) callMap("/web/pm/promotion/getPromotion.json", "promotionId", id).get("promotionCode");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theLinesPromotionsPriceTheCartAndTheOrderAndAreCountedInItsSettlement() throws Exception {
		seed(); // 演示买家 m1,笔 SN01 会员价 9
		// special (0022, for target m1) prices SN01 at 8; full (0002) takes 5 off once 15 is
		// reached.
		String special = promotion("{\"pbCode\":\"0022\",\"targetType\":3,\"pmPromotionTargetList\":[{\"targetCode\":\"m1\"}],"
				+ "\"pmPromotionRangeList\":[{\"rangeCode\":\"SN01\",\"discountAmount1\":8}]}");
		String full = promotion("{\"pbCode\":\"0002\",\"pmPromotionRangeList\":[{\"rangeCode\":\"SN01\"}],"
				+ "\"pmPromotionDiscountList\":[{\"discType\":3,\"discStart\":15,\"discAmount\":5}]}");
		// The 3-unit line gets the special price. A second line of 2 is then added with the
		// full-reduction promotion and priced at the member price 9.
		String id = (String) callMap(URL + "addShoppingGoodsByCode.json", "skuCode", "S01", "goodsNum", "3").get("dataObj");
		call(URL + "updateShoppingGoodsPmInfo.json", "shoppingGoodsId", id, "promotionCode", special);
		call(URL + "addShoppingGoods.json", "skuId", String.valueOf(lines().get(0).get("skuId")), "goodsNum", "2", "shoppingGoodsPm", full);
		// This page wraps its carts under "rows".
		Map<String, Object> pack = firstPackage(((Map<String, Object>) call(URL + "queryShoppingPage.json")).get("rows"));
		assertEquals(42.0, ((Number) pack.get("sumMoney")).doubleValue(), 0.001); // 8*3 + 9*2
		// The second calc bean is the full reduction: 2 × 9 = 18 reaches 15, so 5 is taken off.
		assertEquals(5.0, ((Number) ((List<Map<String, Object>>) pack.get("pmCalcBeanList")).get(1).get("disMoney")).doubleValue(), 0.001);
		Object billcode = callMap(URL + "saveContractByOcShopping.json", "shoppingCode", "SC01").get("dataObj");
		Map<String, Object> contract = callMap("/web/oc/contract/getContractByCode.json", "contractBillcode", String.valueOf(billcode));
		// The order includes the discount: 42 − 5 = 37.
		assertEquals(37.0, ((Number) contract.get("contractInmoney")).doubleValue(), 0.001);
		// Each promotion is counted once in the usage statistics for this contract.
		for (String code : new String[] { special, full }) {
			assertEquals(1, callMap("/web/pm/promotion/queryPmOcUsageStatistics.json", "contractSettlOpno", code).get("total"));
		}
	}

	@Test
	public void aGoodsIsAddedToTheCartAndBoughtByWeightAlone() throws Exception {
		sku(1, "k1", 10, "red");
		// goodsWeght 2.5 without goodsNum is enough to add a line and to get a buy-now page.
		assertEquals(true, callMap(URL + "addShoppingGoods.json", "skuId", "1", "goodsWeght", "2.5").get("success"));
		assertEquals(1, lines().size());
		assertEquals(1, ((List<?>) call(URL + "queryToContract.json", "skuId", "1", "goodsWeght", "2.5")).size());
	}
}
