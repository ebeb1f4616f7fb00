/*
 * Exercises the /web/oc/contract/ order endpoints through the BffTestBase helpers and checks both
 * their answers and the back-end tables they write. Most tests start with order(), which saves the
 * ORDER fixture as the signed-in buyer (m1 unless a stub login has switched it) and returns the
 * bill code. Calling the stub login again switches the acting buyer or seller for all later calls.
 * Tables are read by position, so assertions rely on records staying in save order. Tests that
 * need price groups, departments or settings call seed() first.
 */
package cn.com.qj.bff.controller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class ContractConTest extends BffTestBase {

	private static final String URL = "/web/oc/contract/";

	/**
	 * One package from seller s1 with two lines, Tea 2 × 10 = 20 and Cup 1 × 10 = 10, so the lines
	 * add up to the 30 given as contractInmoney. Several tests build variants with String.replace,
	 * so the exact text matters.
	 */
	private static final String ORDER = "{\"contractInmoney\":30,\"packageList\":[{\"memberCode\":\"s1\",\"memberName\":\"Seller1\",\"contractGoodsList\":["
			+ "{\"goodsName\":\"Tea\",\"skuNo\":\"T1\",\"goodsNum\":2,\"goodsCamount\":2,\"contractGoodsPrice\":10,\"contractGoodsMoney\":20},"
			+ "{\"goodsName\":\"Cup\",\"skuNo\":\"C1\",\"goodsNum\":1,\"goodsCamount\":1,\"contractGoodsPrice\":10,\"contractGoodsMoney\":10}]}]}";

	/** 下单,答订单号 */
	@SuppressWarnings("unchecked")
	private String order() throws Exception {
		// Asserts success here, so a failed save stops the calling test before later steps act on
		// a missing order.
		Map<String, Object> answer = callMap(URL + "saveContract.json", "orderDomainStr", ORDER);
		assertEquals(true, answer.get("success"));
		return (String) ((Map<String, Object>) answer.get("dataObj")).get("contractBillcode");
	}

	/**
	 * Answers null when the signed-in user may not see the order, as
	 * ordersAreListedForTheBuyerAndPlatformAndNotForOtherSellers shows.
	 */
	private Map<String, Object> contract(String billcode) throws Exception {
		return callMap(URL + "getContractByCode.json", "contractBillcode", billcode);
	}

	/**
	 * Costs one extra getContractByCode call to turn a bill code into the contractId string that
	 * id-based endpoints take.
	 */
	private String id(String billcode) throws Exception {
		return String.valueOf(contract(billcode).get("contractId"));
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String url, String... nameValues) throws Exception {
		return (List<Map<String, Object>>) callMap(URL + url, nameValues).get("list");
	}

	/**
	 * Returns the raw success value so tests can compare it with true or false.
	 */
	private Object success(String url, String... nameValues) throws Exception {
		return callMap(URL + url, nameValues).get("success");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void anOrderIsPlacedWithItsLinesAndViewedByTheBuyer() throws Exception {
		String billcode = order();
		Map<String, Object> contract = contract(billcode);
		// The buyer comes from the signed-in member, not from the order body, which names only the
		// seller s1.
		assertEquals("m1", contract.get("memberBcode"));
		assertEquals(1, contract.get("dataState"));
		List<Map<String, Object>> goods = (List<Map<String, Object>>) contract.get("goodsList");
		assertEquals(2, goods.size());
		// 30 = 20 for Tea + 10 for Cup.
		assertEquals(30, contract.get("contractOremoney"));
		assertEquals(2, list("queryContractGoodsPage.json", "page", "1", "rows", "10").size());
		assertEquals(billcode, callMap(URL + "getContract.json", "contractId", id(billcode)).get("contractBillcode"));
		assertEquals("error", callMap(URL + "saveContract.json").get("errorCode"));
	}

	@Test
	public void aRechargeOrderTopsUpTheGivenAmount() throws Exception {
		Map<String, Object> answer = callMap(URL + "saveRechargeContract.json", "orderDomainStr", "{\"contractInmoney\":50}");
		assertEquals(true, answer.get("success"));
		Map<String, Object> goods = backEnd.table("oc.contractGoods").get(0);
		assertEquals("user1充值50元", goods.get("goodsName"));
		assertEquals(50, backEnd.table("oc.contract").get(0).get("contractInmoney"));
	}

	@Test
	public void ordersAreListedForTheBuyerAndPlatformAndNotForOtherSellers() throws Exception {
		order();
		// m2 signs in and places the second order, so m1 owns the first and m2 the second.
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		order();
		// The buyer page shows only m2's own order, the platform page shows both, and the seller
		// page shows none because m2 sells nothing here.
		assertEquals(1, list("queryContractPageC.json", "page", "1", "rows", "10").size());
		assertEquals(2, list("queryContractPagePlat.json", "page", "1", "rows", "10").size());
		assertEquals(0, list("queryContractPage.json", "page", "1", "rows", "10").size());
		assertEquals(0, list("queryOcContractByContractNbillCode.json", "contractNbillcode", "N1").size());
		// m2 cannot fetch m1's order, so the lookup answers null.
		assertNull(contract(backEnd.table("oc.contract").get(0).get("contractBillcode").toString()));
	}

	@Test
	public void theShipmentsTabCountsThePriceOfEachPieceSent() throws Exception {
		String billcode = order();
		// Ships one of the two Tea pieces.
		call("/web/sg/sendgoods/saveSendgoods.json", "paramStr", "{\"contractBillcode\":\"" + billcode + "\",\"sgSendgoodsGoodsBeanList\":[{\"contractGoodsCode\":\""
				+ backEnd.table("oc.contractGoods").get(0).get("contractGoodsCode") + "\",\"sendgoodsGoodsCamount\":1}]}");
		Map<String, Object> shipment = list("queryChangedUserOrder.json", "dataTab", "2").get(0);
		// The shipments tab (dataTab 2) counts only the piece sent, 1 × 10 = 10, not the 20 of the
		// whole Tea line.
		assertEquals(10.0, ((Number) shipment.get("contractSendnumMoney")).doubleValue(), 0);
		assertEquals(10.0, ((Number) shipment.get("contractOremoney")).doubleValue(), 0);
	}

	@Test
	public void aDepartmentListsTheOrdersOfItsCustomersOnly() throws Exception {
		// seed supplies department D01, and only m1's order is returned for it below.
		seed();
		order();
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		order();
		List<Map<String, Object>> orders = list("queryContractPagesRate.json", "departCode", "D01", "page", "1", "rows", "10");
		assertEquals(1, orders.size());
		assertEquals("m1", orders.get(0).get("memberBcode"));
	}

	@Test
	public void anUnpaidOrderIsCancelledOnceThenDeleted() throws Exception {
		String id = id(order());
		assertEquals(true, success("cancelContractC.json", "contractId", id));
		// A second cancel of the already cancelled order, now in state -1, is refused.
		assertEquals(false, success("cancelContractC.json", "contractId", id));
		assertEquals(-1, backEnd.table("oc.contract").get(0).get("dataState"));
		assertEquals(true, success("deleteContract.json", "contractId", id));
		assertTrue(backEnd.table("oc.contract").isEmpty());
	}

	@Test
	public void aHiddenOrderIsShownAgain() throws Exception {
		String billcode = order();
		assertEquals(true, success("updateContractNoShowstateByC.json", "contractBillcode", billcode));
		assertEquals(1, backEnd.table("oc.contract").get(0).get("contractShowstate"));
		assertEquals(true, success("updateContractShowstateByC.json", "contractBillcode", billcode));
		assertEquals(0, backEnd.table("oc.contract").get(0).get("contractShowstate"));
	}

	@Test
	public void anOrderGoesFromOfflinePaymentToShippedToReceived() throws Exception {
		String billcode = order();
		String id = id(billcode);
		// Receipt is refused while the order is unpaid in state 1. Offline payment moves it to 2,
		// the update from 2 to 3 ships it, and receipt then gives 4.
		assertEquals(false, success("confirmReceive.json", "contractBillcode", billcode));
		assertEquals(true, success("offlinePayContractState.json", "contractId", id));
		assertEquals(true, success("updateContractState.json", "contractId", id, "dataState", "3", "oldDataState", "2"));
		assertEquals(true, success("confirmReceive.json", "contractBillcode", billcode));
		assertEquals(4, contract(billcode).get("dataState"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aVoucherConfirmsPaymentAndIsListedInTheSettlements() throws Exception {
		String billcode = order();
		// A voucher for the full 30 moves the order to state 2 and is listed as its settlement.
		assertEquals(true, success("confirmNew.json", "ocContractSettlDomainStr",
				"{\"contractBillcode\":\"" + billcode + "\",\"contractSettlOpno\":\"V1\",\"contractSettlPmoney\":30}"));
		assertEquals(2, contract(billcode).get("dataState"));
		assertEquals("V1", list("queryContractSettlDomain.json", "contractBillcode", billcode).get(0).get("contractSettlOpno"));
		// Replaces the settlement's voucher number V1 with V2.
		assertEquals(true, success("updateContractSettlNew.json", "contractBillcode", billcode, "contractSettlStr", "V2"));
		assertEquals("V2", list("queryContractSettlDomain.json", "contractBillcode", billcode).get(0).get("contractSettlOpno"));
		assertEquals("error", callMap(URL + "confirmBatchNew.json", "ocContractSettlDomainStr",
				"[{\"contractBillcode\":\"" + billcode + "\",\"contractSettlOpno\":\"V1\"}]").get("errorCode"));
		Map<String, Object> pay = callMap(URL + "checkContractPay.json", "contractBillcode", billcode);
		assertEquals(2, ((Map<String, Object>) pay.get("dataObj")).get("dataState"));
	}

	@Test
	public void thePriceOfAnUnpaidOrderIsLowered() throws Exception {
		String billcode = order();
		// 25 = 30 − 5; a reduction of 50, more than the 30 owed, is refused.
		assertEquals(true, success("updateContractSubMoney.json", "contractId", id(billcode), "subMoney", "5", "remark", "r"));
		assertEquals(25, contract(billcode).get("contractInmoney"));
		assertEquals(false, success("updateContractSubMoney.json", "contractId", id(billcode), "subMoney", "50", "remark", "r"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void shippingDataIsEnteredOnTheOrdersPackage() throws Exception {
		String billcode = order();
		Object packageId = ((List<Map<String, Object>>) contract(billcode).get("packageList")).get(0).get("packageId");
		assertEquals(true, success("updateShippedPackageExpress.json", "packageId", String.valueOf(packageId), "packageBillno", "P1",
				"expressCode", "SF", "expressName", "顺丰"));
		assertEquals("顺丰", ((List<Map<String, Object>>) contract(billcode).get("packageList")).get(0).get("expressName"));
		// An empty packageBillno is refused.
		assertEquals(false, success("updateShippedPackageExpress.json", "packageId", String.valueOf(packageId), "packageBillno", ""));
	}

	@Test
	public void oneClickShippingStoresTheExpressOnEachPackage() throws Exception {
		String billcode = order();
		// A second package record for the same order lets the loop below check that every package
		// is written, not only the first.
		record("oc.package", "packageId", 99, "contractBillcode", billcode);
		assertEquals(true, success("offlinePayContractState.json", "contractId", id(billcode)));
		assertEquals(true, success("updateShippedPackageExpressBySg.json", "contractBillcode", billcode, "packageBillno", "P1",
				"packageMode", "1", "expressCode", "SF", "expressName", "顺丰"));
		// One-click shipping moves the paid order from state 2 to 3.
		assertEquals(3, contract(billcode).get("dataState"));
		for (Map<String, Object> pack : backEnd.table("oc.package")) {
			assertEquals("P1", pack.get("packageBillno"));
			assertEquals("SF", pack.get("expressCode"));
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void anOrderOfTwoPackagesAnswersTheMoneyOfBoth() throws Exception {
		// SKU P1 of seller s2 is priced 50, while the line below says 5.
		record("rs.sku", "skuCode", "P1", "skuNo", "P1", "pricesetNprice", 50, "memberCode", "s2");
		Map<String, Object> answer = callMap(URL + "saveContract.json", "orderDomainStr", ORDER.replace("\"contractInmoney\":30,", "")
				.replace("}]}]}", "}]},{\"memberCode\":\"s2\",\"contractGoodsList\":[{\"skuNo\":\"P1\",\"goodsNum\":1,\"goodsCamount\":1,\"contractGoodsPrice\":5}]}]}"));
		// Without contractInmoney in the body, 80 = 20 + 10 + 50, which shows that both packages
		// count and the SKU price replaces the line price.
		assertEquals(80, ((Map<String, Object>) answer.get("dataObj")).get("dataBmoney"));
	}

	@Test
	public void anOrderIsEditedAndGetsAnExchangeLine() throws Exception {
		String billcode = order();
		// paramStr carries the contractId and only the fields to change.
		assertEquals(true, success("updateContract.json", "paramStr", "{\"contractId\":" + id(billcode) + ",\"goodsReceiptPhone\":\"138\",\"contractBbillcode\":\"B9\"}"));
		assertEquals("138", backEnd.table("oc.contract").get(0).get("goodsReceiptPhone"));
		assertEquals("B9", backEnd.table("oc.contract").get(0).get("contractBbillcode"));
		assertEquals(true, success("saveExContractGoods.json", "orderGoodsDomainStr",
				"[{\"contractBillcode\":\"" + billcode + "\",\"goodsName\":\"New\",\"goodsCamount\":1}]"));
		assertEquals(3, backEnd.table("oc.contractGoods").size());
		// The exchange line is the third line and has type 2.
		assertEquals("2", backEnd.table("oc.contractGoods").get(2).get("contractGoodsGtype"));
		assertEquals(1, list("queryOcTatalPlat.json").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void thePickupCodeMustMatch() throws Exception {
		order();
		// The same fixture with contractPumode 1 added; only this second order appears in the
		// pickup list.
		Map<String, Object> answer = callMap(URL + "saveContract.json", "orderDomainStr", ORDER.replace("{\"contractInmoney\"", "{\"contractPumode\":\"1\",\"contractInmoney\""));
		String billcode = (String) ((Map<String, Object>) answer.get("dataObj")).get("contractBillcode");
		assertEquals(1, list("queryContractPageByTakeTheir.json").size());
		assertEquals(true, success("offlinePayContractState.json", "contractId", id(billcode)));
		// The pickup code is read straight from the table. The code with 1 appended is refused,
		// and the right code completes the order to state 4.
		String code = (String) backEnd.select("oc.contract", Collections.<String, Object> singletonMap("contractBillcode", billcode)).get(0).get("contractDelcode");
		assertEquals(false, success("updateContractDelcode.json", "contractBillcode", billcode, "contractDelcode", code + "1"));
		assertEquals(true, success("updateContractDelcode.json", "contractBillcode", billcode, "contractDelcode", code));
		assertEquals(4, contract(billcode).get("dataState"));
	}

	@Test
	public void anOrderListIsExportedToAnExcelFile() throws Exception {
		order();
		order();
		call(URL + "queryContractPagePlat.json", "exportFlag", "true", "excelTemplate", "ptD");
		call(URL + "queryContractManagePage.json", "exportFlag", "true");
		// Waits up to 50 × 100 ms for the two export file records, so they may appear after the
		// calls return.
		for (int i = 0; i < 50 && backEnd.table("fm.file").size() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, backEnd.table("fm.file").size());
	}
	/**
	 * Like the add helper in RechargeConTest, but returns the stored map. A trailing key without a
	 * value is ignored.
	 */
	private Map<String, Object> record(String table, Object... keyValues) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("tenantCode", TENANT);
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			record.put((String) keyValues[i], keyValues[i + 1]);
		}
		backEnd.table(table).add(record);
		return record;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aScannedCodeOrdersTheSkuAtOnce() throws Exception {
		record("rs.sku", "skuId", 5, "skuCode", "X1", "skuName", "Green tea", "pricesetNprice", 8, "memberCode", "s1");
		Map<String, Object> answer = callMap(URL + "saveQcodeOrder.json", "goodsBeanStr", "{\"skuCode\":\"X1\",\"goodsNum\":2,\"contractNbillcode\":\"N1\"}");
		String billcode = (String) ((Map<String, Object>) answer.get("dataObj")).get("contractBillcode");
		// A scanned-code order gets type 08, a total of 2 × 8 = 16 from the SKU price, and the
		// SKU's member s1 as seller.
		assertEquals("08", contract(billcode).get("contractTypepro"));
		assertEquals(16, contract(billcode).get("contractInmoney"));
		assertEquals(16, ((Map<String, Object>) answer.get("dataObj")).get("dataBmoney"));
		assertEquals("s1", contract(billcode).get("memberCode"));
		assertEquals("X1", backEnd.table("oc.contractGoods").get(0).get("skuCode"));
		// contractNbillcode N1 makes the order findable by that code.
		assertEquals(billcode, list("queryOcContractByContractNbillCode.json", "contractNbillcode", "N1").get(0).get("contractBillcode"));
		// An unknown SKU code fails.
		assertEquals(false, success("saveQcodeOrder.json", "goodsBeanStr", "{\"skuCode\":\"none\"}"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theStateOfAnOrderAndOfItsBatchIsAskedFor() throws Exception {
		String billcode = order();
		assertEquals(1, ((Map<String, Object>) callMap(URL + "syncContractState.json", "contractBillcode", billcode).get("dataObj")).get("dataState"));
		// The bill code given as the batch code answers one entry; the batch pay state is false
		// while unpaid, and an unknown batch code X fails.
		assertEquals(1, ((Map<String, Object>) callMap(URL + "syncContractBatchState.json", "contractBbillcode", billcode).get("dataObj")).size());
		assertEquals(false, success("syncContractBatchPayState.json", "contractBbillcode", billcode));
		assertEquals(false, success("syncContractBatchState.json", "contractBbillcode", "X"));
	}

	@Test
	public void callbacksAndLineEditsAreAccepted() throws Exception {
		String billcode = order();
		assertEquals(true, success("updateTopNum.json", "goodsSendNumBeanList", "[{\"contractBillcode\":\"" + billcode + "\",\"skuNo\":\"T1\",\"goodsSendNum\":2}]"));
		// Sets the sent count of the T1 line, index 0, to 2.
		assertEquals(2, backEnd.table("oc.contractGoods").get(0).get("contractGoodsSendnum"));
		assertEquals(true, success("saveOcContractGoodsEmp.json", "ocContractGoodsDomainStr", "[{\"contractBillcode\":\"" + billcode + "\"}]"));
		// The line added by saveOcContractGoodsEmp is the third, with type 1.
		assertEquals("1", backEnd.table("oc.contractGoods").get(2).get("contractGoodsGtype"));
		Object goodsId = backEnd.table("oc.contractGoods").get(2).get("contractGoodsId");
		assertEquals(true, success("deleteOcContractGoods.json", "contractGoodsId", String.valueOf(goodsId)));
		// Removing it again puts addContract's Pot line at index 2.
		assertEquals(2, backEnd.table("oc.contractGoods").size());
		assertEquals(true, success("addContract.json", "orderDomainStr", "[{\"contractBillcode\":\"" + billcode + "\",\"goodsName\":\"Pot\"}]"));
		assertEquals("Pot", backEnd.table("oc.contractGoods").get(2).get("goodsName"));
		assertEquals(true, success("saveContractEditBatch.json", "paramStr", "[{\"contractBillcode\":\"" + billcode + "\",\"contractEditType\":\"price\"}]"));
		assertEquals(billcode, backEnd.table("oc.contractEdit").get(0).get("contractBillcode"));
	}

	@Test
	public void theShippingFeeFollowsTheTenantsFreeShippingAmount() throws Exception {
		// Freight 12, free from 100.
		record("wl.freightExp", "freightExpMoney", 12, "freightExpFree", 100);
		record("rs.sku", "skuId", 5, "pricesetNprice", 8);
		record("um.userinfo", "userinfoCode", "m1");
		// Single SKU 5 at price 8 is under 100, so freight is 12.
		assertEquals("12", callMap(URL + "calculateFreightFare.json", "skuIdStr", "5", "areaCode", "31").get("dataObj"));
		// 150 is over the free amount and 50 is under it.
		assertEquals("0", callMap(URL + "orderFreight.json", "price", "150").get("dataObj"));
		assertEquals("12", callMap(URL + "orderFreight.json", "price", "50").get("dataObj"));
		// One line of 176 × 1 is over 100, so freight is 0.
		assertEquals("0", callMap(URL + "calculateFreightFareBatch.json", "paramStr", "[{\"pricesetNprice\":176,\"goodsCamount\":1}]").get("dataObj"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void checksBeforeCheckoutSeeUnpaidAndPromotionOrders() throws Exception {
		order();
		assertEquals("error", callMap(URL + "checkStoreOrderContract.json").get("errorCode"));
		assertEquals(true, success("checkStoreFreightSettings.json"));
		// The promotion bill number is set directly on the stored order, so checkGoodsPmbillno
		// counts that one order.
		backEnd.table("oc.contract").get(0).put("goodsPmbillno", "P1");
		assertEquals(1, callMap(URL + "checkGoodsPmbillno.json", "goodsPmbillno", "P1").get("dataObj"));
		record("dd.falgSetting", "flagSettingCode", "contractDiscountRatio", "flagSettingPro", "0.3", "dataState", 1);
		assertEquals("0.3", ((Map<String, Object>) callMap(URL + "getContractDiscountRatio.json").get("dataObj")).get("flagSettingPro"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void onlyCurrentCouponsOfTheBuyerForTheGoodsApply() throws Exception {
		// Of the three coupons for P1, the first is current for m1, the second expired for m1, and
		// the third belongs to m2; only the first may be offered.
		long day = 86400000L;
		record("pm.promotion", "promotionCode", "P1", "pmPromotionRangeList", Collections.singletonList(Collections.singletonMap("rangeCode", "T1")),
				"pmPromotionConditionList", Collections.singletonList(Collections.singletonMap("condAmount", 50)));
		record("pm.userCoupon", "promotionCode", "P1", "memberBcode", "m1", "couponAmount", 5, "couponStart", System.currentTimeMillis() - day, "couponEnd", System.currentTimeMillis() + day);
		record("pm.userCoupon", "promotionCode", "P1", "memberBcode", "m1", "couponStart", System.currentTimeMillis() - 2 * day, "couponEnd", System.currentTimeMillis() - day);
		record("pm.userCoupon", "promotionCode", "P1", "memberBcode", "m2", "couponStart", System.currentTimeMillis() - day, "couponEnd", System.currentTimeMillis() + day);
		String goods = "[{\"skuNo\":\"T1\",\"goodsNum\":%s,\"pricesetNprice\":10},{\"skuNo\":\"T2\",\"goodsNum\":9,\"pricesetNprice\":10}]";
		// Promotion P1 covers T1 with condition 50: 5 × 10 = 50 qualifies. The 9 T2 pieces worth
		// 90 do not count because T2 is outside the range.
		List<Map<String, Object>> claims = (List<Map<String, Object>>) call(URL + "queryUserConByGoods.json", "pmContractGoodsDomainListStr", String.format(goods, 5));
		assertEquals(1, claims.size());
		assertEquals("P1", claims.get(0).get("promotionCode"));
		assertEquals(5, claims.get(0).get("couponAmount"));
		// 4 × 10 = 40 is under the 50 condition, so no coupon applies.
		assertEquals(0, ((List<Object>) call(URL + "queryUserConByGoods.json", "pmContractGoodsDomainListStr", String.format(goods, 4))).size());
	}

	@Test
	public void invoicingListsFinishedOrdersAndGivesTheInvoiceAddress() throws Exception {
		String billcode = order();
		Map<String, Object> contract = backEnd.table("oc.contract").get(0);
		// Before the order is finished and has an invoice address, the lookup answers errorCode
		// error.
		assertEquals("error", callMap(URL + "getOrderInvUrl.json", "contractBillcode", billcode).get("errorCode"));
		// The stored record is changed in place: state 4 with invoice state 0 for buyer m1 is what
		// makes the order invoiceable and listed below.
		contract.put("invUrl", "http://inv/1");
		contract.put("dataState", 4);
		contract.put("contractInvstate", 0);
		contract.put("memberCcode", "m1");
		assertEquals("http://inv/1", callMap(URL + "getOrderInvUrl.json", "contractBillcode", billcode).get("dataObj"));
		assertEquals(1, list("queryContractPageByInvstate.json", "page", "1", "rows", "10").size());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theCaSignatureIsRecordedAndTheProcessHistoryListed() throws Exception {
		String billcode = order();
		assertEquals(true, success("CaExistence.json", "contractBillcode", billcode, "CallbackURL", "http://back"));
		// The CA call sets contractCaflag to 1 on the order.
		assertEquals(1, backEnd.table("oc.contract").get(0).get("contractCaflag"));
		// A process record for another bill code must not appear in this order's history.
		record("oc.cflowPprocess", "contractBillcode", "other", "cflowNodeCode", "00105");
		assertEquals(true, success("offlinePayContractState.json", "contractId", id(billcode)));
		// After offline payment, this order's history has 2 entries, without the record for other.
		assertEquals(2, list("queryCflowPprocessPageWrite.json", "contractBillcode", billcode).size());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void salesStatisticsAddUpTheOrders() throws Exception {
		order();
		order();
		Map<String, Object> census = callMap(URL + "queryOcContractToCensus.json");
		assertEquals(2, census.get("contractNum"));
		// Two orders of 30 give 60.
		assertEquals(60, census.get("contractMoney"));
		assertEquals("m1", list("queryAllUserOcConsumeBigDataPage.json").get(0).get("memberBcode"));
		assertEquals(1, ((List<Object>) callMap(URL + "queryOcTatalPlat.json").get("list")).size());
		// As seller s1, each of the three cards lists one row.
		call("/web/stub/login.json", "userCode", "u9", "userPcode", "s1", "tenantCode", TENANT);
		for (String card : new String[] { "queryOcTatal.json", "queryOcTatalRetailShow.json", "queryOcTatalPlatShow.json" }) {
			assertEquals(1, ((List<Object>) callMap(URL + card).get("list")).size());
		}
	}

	@Test
	public void reportsAndStatementsListWhatTheBackEndHolds() throws Exception {
		record("oc.clinicRanking", "provinceName", "p1");
		record("oc.clinicRanking", "provinceName", "p2");
		assertEquals(2, list("queryClinicRanking.json", "page", "1", "rows", "10").size());
		order();
		order();
		// As buyer, the store-balance list is empty; as seller s1 it holds both orders.
		assertEquals(0, ((List<Object>) call(URL + "queryContractStoreForBalance.json")).size());
		call("/web/stub/login.json", "userCode", "u9", "userPcode", "s1", "tenantCode", TENANT);
		assertEquals(2, ((List<Object>) call(URL + "queryContractStoreForBalance.json")).size());
		assertEquals(true, success("queryStatement.json"));
	}

	@Test
	public void presaleAndFreightOrdersAreListedByType() throws Exception {
		order();
		order();
		order();
		// Index 0 gets type 80 and index 1 type 50, the third order keeps its type, and each typed
		// list below then holds one order.
		backEnd.table("oc.contract").get(0).put("contractType", "80");
		backEnd.table("oc.contract").get(1).put("contractType", "50");
		assertEquals(1, list("queryOcContractPagePreSale.json", "page", "1", "rows", "10").size());
		assertEquals(1, list("queryOcContractPageForFreight.json", "page", "1", "rows", "10").size());
		assertEquals(1, list("queryOcContractPagePreSales.json", "page", "1", "rows", "10").size());
		Object presale = backEnd.table("oc.contract").get(0).get("contractBillcode");
		assertEquals(presale, callMap(URL + "getContractByCodeYs.json", "contractBillcode", String.valueOf(presale)).get("contractBillcode"));
		assertEquals(presale, callMap(URL + "getContractByCodeForFreight.json", "contractBillcode", String.valueOf(presale)).get("contractBillcode"));
	}
	@SuppressWarnings("unchecked")
	@Test
	public void thePresaleDetailSumsEachLineByItself() throws Exception {
		String billcode = order();
		order();
		// The second order becomes a type 85 order under the first through contractBbillcode.
		backEnd.table("oc.contract").get(1).put("contractType", "85");
		backEnd.table("oc.contract").get(1).put("contractBbillcode", billcode);
		backEnd.table("oc.contractGoods").get(0).put("contractGoodsSendnum", 2);
		List<Map<String, Object>> goods = (List<Map<String, Object>>) callMap(URL + "getContractByCodeYs.json", "contractBillcode", billcode).get("goodsList");
		// Each line is summed on its own. Tea has both pieces sent, giving 2 × 10 = 20, and
		// goodsNumSumNo is 0. Cup has none sent, giving 0, and goodsNumSumNo is 1. In both lines
		// goodsNumSumNo equals goodsCamount minus the sent count.
		assertEquals(Arrays.asList(20, 0, 0, 1), Arrays.asList(goods.get(0).get("contractMoneys"), goods.get(0).get("goodsNumSumNo"),
				goods.get(1).get("contractMoneys"), goods.get(1).get("goodsNumSumNo")));
	}

	@Test
	public void theSellerListsAndExportsTheStoresThatOrdered() throws Exception {
		order();
		order();
		record("um.userinfo", "userinfoCode", "m1", "userinfoCompname", "Shop1");
		call("/web/stub/login.json", "userCode", "u9", "userPcode", "s1", "tenantCode", TENANT);
		// Two orders from the same store m1 list it once.
		assertEquals(1, list("queryUserinfoByContract.json", "resultType", "ORDERSTORE").size());
		assertEquals(1, list("queryUserinfoByContract.json", "resultType", "ORDERSTORE", "exportFlag", "true").size());
		// Unlike the order export, the file record is checked without waiting.
		assertEquals(1, backEnd.table("fm.file").size());
	}

	@Test
	public void orderLinesShowTheExchangeRateOfForeignBuyersAndDailyBillsAreListed() throws Exception {
		order();
		record("um.userinfo", "userinfoCode", "m1", "qualityQtypeCode", "1");
		record("dd.falgSetting", "flagSettingCode", "exchangerate", "flagSettingPro", "7.1");
		// Buyer m1 has qualityQtypeCode 1, so its lines carry the exchangerate setting 7.1 as
		// pricesetCurrency.
		assertEquals("7.1", list("queryContractGoodsForUserRule.json", "userinfoCode", "m1", "page", "1", "rows", "10").get(0).get("pricesetCurrency"));
		record("um.userattr", "userCode", "u1", "userattrOrder", 1);
		record("um.userattr", "userCode", "u2", "userattrOrder", 2);
		// The daily bill page lists one row for each of the two userattr records.
		assertEquals(2, list("queryUserDateBill.json", "page", "1", "rows", "10").size());
	}

	@Test
	public void theBuyersBalanceAndCreditMustCoverTheOrder() throws Exception {
		String id = id(order());
		record("vd.faccountOuter", "merchantCode", "m1", "faccountType", "101", "faccountAmount", 10);
		// A balance of 10 alone is short of the 30 order.
		assertEquals(false, success("sendEcidedMoney.json", "contractId", id));
		record("crp.crpUrecharge", "userinfoCode", "m1", "rechargeSmoney", 20);
		// Adding a credit of 20 makes 10 + 20 = 30, which covers the order; an unknown contract id
		// 999 fails.
		assertEquals(true, success("sendEcidedMoney.json", "contractId", id));
		assertEquals(false, success("sendEcidedMoney.json", "contractId", "999"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theFreightOrderDetailShowsItsShipment() throws Exception {
		String billcode = order();
		// The shipment is linked through the line's goodsCode S1, not through its contractBillcode
		// B9, which differs from the order's own code.
		record("sg.sendgoods", "sendgoodsCode", "S1", "contractBillcode", "B9");
		backEnd.table("oc.contractGoods").get(0).put("goodsCode", "S1");
		assertEquals(1, ((List<Object>) callMap(URL + "getContractByCodeForFreight.json", "contractBillcode", billcode).get("sgSendgoodsReDomainList")).size());
	}

	@Test
	public void ordersAndTheirLinesAreEditedInBatches() throws Exception {
		String billcode = order();
		Object goodsCode = backEnd.table("oc.contractGoods").get(0).get("contractGoodsCode");
		// mapList is a JSON list of partial records keyed by contractGoodsCode or
		// contractBillcode.
		call(URL + "updateBatchGoodsInfo.json", "mapList", "[{\"contractGoodsCode\":\"" + goodsCode + "\",\"goodsName\":\"Green\"}]");
		call(URL + "updateContractBatch.json", "mapList", "[{\"contractBillcode\":\"" + billcode + "\",\"goodsReceiptMem\":\"Li\"}]");
		assertEquals("Green", backEnd.table("oc.contractGoods").get(0).get("goodsName"));
		assertEquals("Li", contract(billcode).get("goodsReceiptMem"));
	}

	@Test
	public void orderLinesArePricedFromTheSkuAndCountedForTheirSellerOnly() throws Exception {
		record("rs.sku", "skuNo", "T1", "pricesetNprice", 11);
		// The stored SKU price 11 replaces the fixture's 10 for T1: 2 × 11 + 10 = 32.
		assertEquals(32, contract(order()).get("contractInmoney"));
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		// m2 orders the same lines from seller s2 instead of s1.
		assertEquals(true, success("saveContract.json", "orderDomainStr", ORDER.replace("s1", "s2")));
		call("/web/stub/login.json", "userCode", "u9", "userPcode", "s1", "tenantCode", TENANT);
		// Seller s1's goods total shows only its own 32, not m2's order from s2.
		assertTrue(String.valueOf(callMap(URL + "queryOcGoodsMoneyTotal.json").get("dataObj")).contains("\"contractMoney\":32"));
	}

	private Map<String, Object> vop(String skuNo, String goodsNum) throws Exception {
		// Stock query for area 1_72, member m1 and channel CH01, with the quantity passed as a
		// string.
		return callMap(URL + "getNewStockByIdToVop.json", "areaStr", "1_72", "memberCode", "m1", "tenantCode", TENANT, "channelCode", "CH01",
				"skuNo", skuNo, "goodsNum", goodsNum);
	}

	@Test
	public void vopStockAnswersFromTheSkusStockAndSaysWhenItIsShort() throws Exception {
		seed();
		// 100 pieces are available, answered with stock state 33.
		assertTrue(String.valueOf(vop("SN01", "100").get("dataObj")).contains("\"stockStateId\":33"));
		// 10000 is more than available, and the message quotes the sellable 100.
		assertEquals("货号SN01无货,可售库存100", vop("SN01", "10000").get("msg"));
		assertEquals(false, vop("NOPE", "1").get("success"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theDemoBuyerPaysItsPriceGroupsPriceAndAnotherBuyerTheSkuPrice() throws Exception {
		seed(); // 价格组:演示买家 m1 的笔 SN01 为 9,售价 10
		String pen = "{\"packageList\":[{\"memberCode\":\"m2\",\"contractGoodsList\":[{\"skuCode\":\"S01\",\"goodsCamount\":3,\"pricesetNprice\":10}]}]}";
		// Each entry is buyer:expected total. m1 pays 9 × 3 = 27, 1m3 pays 10 × 3 = 30. The whole
		// string is compared, so a mismatch names the buyer.
		for (String buyer : new String[] { "m1:27", "1m3:30" }) {
			call("/web/stub/login.json", "userCode", "u", "userPcode", buyer.split(":")[0], "tenantCode", TENANT);
			Map<String, Object> answer = callMap(URL + "saveContract.json", "orderDomainStr", pen);
			Map<String, Object> contract = contract((String) ((Map<String, Object>) answer.get("dataObj")).get("contractBillcode"));
			assertEquals(buyer, buyer.split(":")[0] + ":" + contract.get("contractInmoney"));
		}
	}

	@Test
	public void theOrderDiscountRatioIsTheSeededSetting() throws Exception {
		seed();
		// The seeded setting gives the same 0.3 that
		// checksBeforeCheckoutSeeUnpaidAndPromotionOrders writes by hand.
		assertEquals("0.3", ((Map<?, ?>) callMap(URL + "getContractDiscountRatio.json").get("dataObj")).get("flagSettingPro"));
	}

	@Test
	public void theOrderTabsListOnlyTheBuyersOwnOrders() throws Exception {
		order();
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		order();
		// Tab 3 as m2 lists only m2's order, not m1's.
		assertEquals(1, list("queryChangedUserOrder.json", "dataTab", "3").size());
		assertEquals("m2", list("queryChangedUserOrder.json", "dataTab", "3").get(0).get("memberBcode"));
	}

	@Test
	public void onlyTheBuyerUploadsTheOrdersVoucher() throws Exception {
		String billcode = order();
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		// A buyer other than the owner gets no answer, and the stored order stays unchanged.
		assertNull(call(URL + "updateUserContractEcflagstate.json", "contractBillcode", billcode, "contractEcurl", "http://x"));
		assertNull(backEnd.table("oc.contract").get(0).get("contractEcurl"));
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT);
		assertEquals(true, success("updateUserContractEcflagstate.json", "contractBillcode", billcode, "contractEcurl", "http://x"));
		assertEquals("http://x", backEnd.table("oc.contract").get(0).get("contractEcurl"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theSalesCardsAddUpEveryLineAndCountARepeatStoreOnce() throws Exception {
		for (String store : new String[] { "m1", "m9" }) { // 商户 s1 的两家店
			Map<String, Object> userinfo = new HashMap<String, Object>();
			userinfo.put("userinfoCode", store);
			userinfo.put("userinfoParentCode", "s1");
			userinfo.put("tenantCode", TENANT);
			backEnd.save("um.userinfo", userinfo);
		}
		order();
		call("/web/stub/login.json", "userCode", "u9", "userPcode", "s1", "tenantCode", TENANT);
		// After one order from m1, no store has ordered twice, so every card shows 0 repeat
		// stores.
		for (String card : new String[] { "queryOcTatal.json", "queryOcTatalPlatShow.json", "queryOcTatalRetailShow.json" }) {
			assertEquals(card, 0, ((List<Map<String, Object>>) callMap(URL + card).get("list")).get(0).get("buyBackStore"));
		}
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT);
		order();
		call("/web/stub/login.json", "userCode", "u9", "userPcode", "s1", "tenantCode", TENANT);
		// After m1's second order, m1 counts once as a repeat store: 1 of the 2 stores gives
		// singleStoreProportion 0.5, and order money is 2 × 30 = 60.
		for (String card : new String[] { "queryOcTatalPlatShow.json", "queryOcTatalRetailShow.json" }) {
			Map<String, Object> c = ((List<Map<String, Object>>) callMap(URL + card).get("list")).get(0);
			assertEquals(card, 100, ((Number) c.get("givNotSup")).intValue());
			assertEquals(card, 60, ((Number) c.get("orderNotSupMoney")).intValue());
			assertEquals(card, 1, c.get("buyBackStore"));
			assertEquals(card, 0.5, c.get("singleStoreProportion"));
		}
		assertEquals(1, ((List<Map<String, Object>>) callMap(URL + "queryOcTatal.json").get("list")).get(0).get("buyBackStore"));
	}
}
