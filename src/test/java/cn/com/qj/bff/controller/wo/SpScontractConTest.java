/*
 * Exercises the contract endpoints under /web/sp/scontract/ end to end through the base class's
 * call and callMap helpers, checking both the JSON answers and the back end's tables. The helpers
 * chain: publish creates a SKU through the quick-publish endpoint, skuCode reads the code that
 * publish stored, and line wraps that code into a contract goods line, so publish must run before
 * line for the same skuNo. The tests cover saving contracts from SKU lists, who owns and who may
 * see a contract, refusals, state switches and CRUD of contracts, attachments and goods lines, and
 * the stock and member price shown on lines.
 */
package cn.com.qj.bff.controller.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class SpScontractConTest extends BffTestBase {

	private static final String URL = "/web/sp/scontract/";

	/** 在售的单SKU商品(经快速发布) */
	private void publish(String skuNo, int price, int stock, int opbillstate) throws Exception {
		// The goods number equals the SKU number and the channel is ch1; the tests pass
		// opbillstate 1 for goods that go into a contract and 0 for the goods whose contract is
		// refused.
		call("/web/rs/sku/saveSkuCopy.json", "paramStr", "{\"skuNo\":\"" + skuNo + "\",\"goodsNo\":\"" + skuNo + "\",\"goodsName\":\"g" + skuNo + "\",\"channelCode\":\"ch1\",\"pricesetNprice\":"
				+ price + ",\"goodsSupplynum\":" + stock + ",\"dataOpbillstate\":" + opbillstate + "}");
	}

	private String skuCode(String skuNo) {
		// Takes the first row with this skuNo; findFirst().get() throws NoSuchElementException
		// when publish has not stored it yet.
		return backEnd.table("rs.sku").stream().filter(s -> skuNo.equals(s.get("skuNo"))).findFirst().get().get("skuCode").toString();
	}

	private String line(String skuNo, int price, int num) {
		// price becomes goodsPinprice, the contract price, which may differ from the published
		// price; num becomes goodsNum.
		return "{\"skuCode\":\"" + skuCode(skuNo) + "\",\"goodsPinprice\":" + price + ",\"goodsNum\":" + num + "}";
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String endpoint, String... params) throws Exception {
		// Returns null if the answer has no list key, so a caller that calls size() on it would
		// throw.
		return (List<Map<String, Object>>) callMap(URL + endpoint, params).get("list");
	}

	private void twoContracts() throws Exception {
		publish("N1", 10, 5, 1);
		publish("N2", 20, 5, 1);
		// One call saves two contracts: the first holds N1×2 at 8 and N2×1 at 15, the second N2×3
		// at 18, against published prices 10 and 20 with stock 5 each.
		Map<String, Object> answer = callMap(URL + "saveScontractStr.json", "scontractDomainStr", "[{\"giftSkuIdList\":["
				+ line("N1", 8, 2) + "," + line("N2", 15, 1) + "]},{\"giftSkuIdList\":[" + line("N2", 18, 3) + "]}]");
		assertEquals(true, answer.get("success"));
	}

	@Test
	public void contractsFromASkuListAreSavedWithTheirLinesAndTotals() throws Exception {
		twoContracts();
		List<Map<String, Object>> contracts = list("queryScontractPage.json");
		assertEquals(2, contracts.size());
		Map<String, Object> first = contracts.get(0);
		// goodsPmoney sums the contract prices, 8×2 + 15×1 = 31; compareTo rather than equals lets
		// a stored scale such as 31.00 pass.
		assertEquals(0, new BigDecimal("31").compareTo(new BigDecimal(first.get("goodsPmoney").toString())));
		// dataBmoney sums the published prices of the same lines, 10×2 + 20×1 = 40.
		assertEquals(0, new BigDecimal("40").compareTo(new BigDecimal(first.get("dataBmoney").toString())));
		// No login precedes this test, so m1 and u1 are what the session already holds.
		assertEquals("m1", first.get("memberBcode"));
		assertEquals("u1", first.get("userCode"));
		// Three goods rows: two from the first contract and one from the second.
		assertEquals(3, list("queryScontractGoodsPage.json").size());
		assertEquals(2, list("queryScontractPageC.json").size());
	}

	@Test
	public void aSalespersonsContractCarriesTheEmployee() throws Exception {
		seed();
		// userPcode is the tenant itself here; the employee and department asserted below are
		// expected to be found for this user.
		call("/web/stub/login.json", "userCode", "u4", "userPcode", TENANT, "tenantCode", TENANT, "userName", "sales1");
		// S01 is not published in this test, so it has to exist after seed().
		assertEquals(true, callMap(URL + "saveScontractStr.json", "memberBcode", "m1", "scontractDomainStr",
				"[{\"giftSkuIdList\":[{\"skuCode\":\"S01\",\"goodsPinprice\":9,\"goodsNum\":1}]}]").get("success"));
		Map<String, Object> contract = list("queryScontractPage.json").get(0);
		assertEquals("E01", contract.get("employeeCode"));
		assertEquals("D01", contract.get("departCode"));
		assertEquals(TENANT, contract.get("companyCode"));
	}

	@Test
	public void aDepartMemberSeesTheContractsOfItsChannelOnly() throws Exception {
		seed();
		// The two contracts differ only in mschannelCode, CH05 against CH01; department and
		// employee are the same.
		call(URL + "saveScontract.json", "memberName", "r1", "mschannelCode", "CH05", "companyCode", "D01", "employeeCode", "C1005");
		call(URL + "saveScontract.json", "memberName", "r2", "mschannelCode", "CH01", "companyCode", "D01", "employeeCode", "C1005");
		// Only r1 is expected afterwards, so user u5 of member m5 has to resolve to channel CH05.
		call("/web/stub/login.json", "userCode", "u5", "userPcode", "m5", "tenantCode", TENANT);
		List<Map<String, Object>> contracts = list("queryScontractPage.json");
		assertEquals(1, contracts.size());
		assertEquals("r1", contracts.get(0).get("memberName"));
	}

	@Test
	public void anOffShelfSkuOrNoSignInIsRefused() throws Exception {
		publish("N3", 10, 5, 0);
		String str = "[{\"giftSkuIdList\":[" + line("N3", 8, 1) + "]}]";
		// The off-shelf SKU is refused with errorCode "error" while the session is still signed
		// in.
		assertEquals("error", callMap(URL + "saveScontractStr.json", "scontractDomainStr", str).get("errorCode"));
		// Invalidating and replacing the session leaves no signed-in user for the C variant, which
		// must be refused as well.
		session.invalidate();
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals("error", callMap(URL + "saveScontractStrC.json", "scontractDomainStr", str).get("errorCode"));
		// Neither refused call may leave a contract row behind.
		assertTrue(backEnd.table("sp.scontract").isEmpty());
	}

	@Test
	public void aContractIsViewedEditedSwitchedAndDeleted() throws Exception {
		assertEquals(true, callMap(URL + "saveScontract.json", "memberName", "r1").get("success"));
		// Row 0 is this contract only because nothing else has been saved into sp.scontract in
		// this test.
		String id = backEnd.table("sp.scontract").get(0).get("scontractId").toString();
		call(URL + "updateScontract.json", "scontractId", id, "memberName", "r2");
		assertEquals("r2", callMap(URL + "getScontract.json", "scontractId", id).get("memberName"));
		// The guard oldDataState 0 must match the state of a new contract for the switch to 1 to
		// succeed.
		assertEquals(true, callMap(URL + "updateScontractState.json", "scontractId", id, "dataState", "1", "oldDataState", "0").get("success"));
		// The state comes back as the number 1, not the string that was sent.
		assertEquals(1, callMap(URL + "getScontract.json", "scontractId", id).get("dataState"));
		assertEquals(true, callMap(URL + "deleteScontract.json", "scontractId", id).get("success"));
		// After deletion the get call answers null instead of a record.
		assertNull(call(URL + "getScontract.json", "scontractId", id));
		// Deleting with no scontractId is refused.
		assertEquals("error", callMap(URL + "deleteScontract.json").get("errorCode"));
	}

	@Test
	public void anAttachmentIsAddedListedEditedSwitchedAndDeleted() throws Exception {
		call(URL + "saveScontractFile.json", "scontractCode", "C1", "scontractFileName", "a.pdf");
		call(URL + "saveScontractFile.json", "scontractCode", "C1", "scontractFileName", "b.pdf");
		assertEquals(2, list("queryScontractFilePage.json", "scontractCode", "C1").size());
		// The C variant of the page query is expected to list the same attachments and supplies
		// the id.
		String id = list("queryScontractFilePageC.json", "scontractCode", "C1").get(0).get("scontractFileId").toString();
		// Here the update goes through a JSON paramStr with the numeric id unquoted, instead of
		// separate parameters.
		call(URL + "updateScontractFile.json", "paramStr", "{\"scontractFileId\":" + id + ",\"scontractFileName\":\"c.pdf\"}");
		assertEquals("c.pdf", callMap(URL + "getScontractFile.json", "scontractFileId", id).get("scontractFileName"));
		call(URL + "updateScontractFileState.json", "scontractFileId", id, "dataState", "2", "oldDataState", "0");
		assertEquals(2, callMap(URL + "getScontractFile.json", "scontractFileId", id).get("dataState"));
		call(URL + "deleteScontractFile.json", "scontractFileId", id);
		// Deleting one of the two attachments leaves one under C1.
		assertEquals(1, list("queryScontractFilePage.json", "scontractCode", "C1").size());
	}

	@Test
	public void aGoodsLineIsAddedEditedSwitchedAndDeleted() throws Exception {
		// Saves a goods line directly, with no contract row for C1.
		call(URL + "saveScontractGoods.json", "scontractCode", "C1", "skuCode", "s1", "goodsNum", "2");
		String id = backEnd.table("sp.scontractGoods").get(0).get("scontractGoodsId").toString();
		call(URL + "updateScontractGoods.json", "scontractGoodsId", id, "goodsNum", "4");
		assertEquals(4, callMap(URL + "getScontractGoods.json", "scontractGoodsId", id).get("goodsNum"));
		call(URL + "updateScontractGoodsState.json", "scontractGoodsId", id, "dataState", "1", "oldDataState", "0");
		assertEquals(1, list("queryScontractGoodsPageC.json", "scontractCode", "C1").get(0).get("dataState"));
		call(URL + "deleteScontractGoods.json", "scontractGoodsId", id);
		// No filter is passed, so an empty list means the deleted line was the only goods line.
		assertTrue(list("queryScontractGoodsPage.json").isEmpty());
	}

	@Test
	public void goodsLinesShowCurrentStockAndTheMemberPrice() throws Exception {
		twoContracts();
		// userinfoParentCode P1 and channel ch1 from publish both appear in the member-price cache
		// key set below.
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT, "userinfoParentCode", "P1");
		// Sets the tenant's price_check flag to "1" in the DdFalgSetting-key cache map, as this
		// test and the next do before reading lines.
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-price_check-price_check", "1");
		// Caches one member-price rule for SKU N1: when skuNo equals N1 the price is 7.
		SupDisUtil.set("new-ChannelCode-TenantCode-" + TENANT + "--ch1-P1-N1", "[{\"mpriceOpcode\":\"N1\",\"channelCode\":\"ch1\",\"mpricePro\":\"2\",\"tenantCode\":\""
				+ TENANT + "\",\"mpMpriceConfDomainList\":[{\"mpriceConfType\":\"skuNo\",\"mpriceConfTerm\":\"=\",\"mpriceConfValue\":\"N1\",\"mpriceConfPrice\":7}]}]");
		// N1 occurs only in the first contract, so one line is expected.
		List<Map<String, Object>> lines = list("queryScontractGoodsPage.json", "skuNo", "N1");
		assertEquals(1, lines.size());
		// pricesetNprice carries the member price 7, while contractGoodsPrice keeps the published
		// 10 and goodsSupplynum the published stock 5.
		assertEquals(7.0, ((Number) lines.get(0).get("pricesetNprice")).doubleValue(), 0);
		assertEquals(10, lines.get(0).get("contractGoodsPrice"));
		assertEquals(5, lines.get(0).get("goodsSupplynum"));
	}

	@Test
	public void goodsLinesShowTheStockOfTheGoodsSkusAfterAChange() throws Exception {
		twoContracts();
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-price_check-price_check", "1");
		assertEquals(5, list("queryScontractGoodsPage.json", "skuNo", "N1").get(0).get("goodsSupplynum"));
		// Stock of N1 goes from 5 to 9 through the SKU endpoint, not through the contract tables.
		call("/web/rs/sku/updateSkuNumBySkuNo.json", "skuNo", "N1", "goodsNum", "9", "goodsWeight", "1", "tenantCode", TENANT);
		Thread.sleep(3100); // 本地缓存的一项过期后重新读取
		// The line's stock must follow the SKU's current stock, not a copy taken when the contract
		// was saved.
		assertEquals(9, list("queryScontractGoodsPage.json", "skuNo", "N1").get(0).get("goodsSupplynum"));
	}

	@Test
	public void ordersPlacedUnderAContractAreListed() throws Exception {
		// Order rows go straight into oc.contract; the HashMap copy makes each row mutable, unlike
		// Collections.singletonMap.
		backEnd.table("oc.contract").add(new java.util.HashMap<>(java.util.Collections.singletonMap("scontractCode", "C1")));
		backEnd.table("oc.contract").add(new java.util.HashMap<>(java.util.Collections.singletonMap("scontractCode", "C1")));
		backEnd.table("oc.contract").add(new java.util.HashMap<>(java.util.Collections.singletonMap("scontractCode", "C2")));
		// Only the two C1 rows match, out of three.
		assertEquals(2, list("queryContractPage.json", "scontractCode", "C1").size());
	}

	@Test
	public void aVisitorSeesTheSeededLines() throws Exception {
		seed();
		call(URL + "saveScontractGoods.json", "scontractCode", "C1", "skuCode", "S01", "skuNo", "SN01", "goodsCode", "G01", "goodsNum", "2");
		// A fresh MockHttpSession signs nobody in, yet the line saved under the seeded session
		// must still be listed.
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals(1, list("queryScontractGoodsPage.json").size());
	}
}
