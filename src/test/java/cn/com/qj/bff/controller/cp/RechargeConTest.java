/*
 * Exercises the /web/cp/recharge/ endpoints through the BffTestBase helpers call and callMap, then
 * checks their answers and the back-end tables they write. Before each test the session is signed
 * in as user u1 of customer 1m1, the tables are cleared, and the test adds the customer Shop1 with
 * an account of type 101 and one of type 103 before seeding payment channels. Tests read tables by
 * position, so they rely on records staying in the order they were saved.
 */
package cn.com.qj.bff.controller.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

import cn.com.qj.bff.BffTestBase;

public class RechargeConTest extends BffTestBase {

	private static final String URL = "/web/cp/recharge/";

	/**
	 * Order matters here. clear runs after the login and before add and seed, so whatever the
	 * tables hold when a test starts comes from these add calls and from seed.
	 */
	@Before
	public void signInWithAccounts() throws Exception {
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "1m1", "tenantCode", TENANT, "userName", "user1");
		backEnd.clear(); // the user's records are the test's own
		add("um.userinfo", "userinfoCode", "1m1", "userinfoCompname", "Shop1");
		add("vd.faccountOuter", "merchantCode", "1m1", "faccountType", "101", "faccountOuterNo", "A101");
		add("vd.faccountOuter", "merchantCode", "1m1", "faccountType", "103", "faccountOuterNo", "A103");
		seed(); // the payment channels
	}

	/**
	 * Builds one record from alternating name/value arguments and always sets the test tenant. A
	 * trailing name without a value is ignored because the loop needs i + 1 in range, e.g. add(t,
	 * "a", 1, "b") stores tenantCode and a=1 only.
	 */
	private void add(String table, Object... nameValues) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("tenantCode", TENANT);
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			record.put((String) nameValues[i], nameValues[i + 1]);
		}
		backEnd.table(table).add(record);
	}

	/**
	 * Tests index this list by the order in which recharges were saved.
	 */
	private List<Map<String, Object>> recharges() {
		return backEnd.table("cp.recharge");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void topUpMethodsAreTheChannelsForIncoming() throws Exception {
		List<Map<String, Object>> channels = (List<Map<String, Object>>) call(URL + "queryChannel.json", "oauthEnvCode", "pc");
		assertEquals(3, channels.size()); // mockQj, offline and the points top-up 03 of the seed
		assertEquals("mockQj", channels.get(0).get("fchannelCode"));
		assertEquals("offline", channels.get(1).get("fchannelCode"));
		// Without oauthEnvCode the endpoint answers nothing, not an empty list.
		assertNull(call(URL + "queryChannel.json"));
	}

	@Test
	public void myTopUpAndMyCreditRepaymentAreSavedWithAnUnpaidSlip() throws Exception {
		// The top-up uses the customer's type 101 account and the credit repayment uses the type
		// 103 one, as the A101 and A103 assertions below show.
		assertEquals(true, callMap(URL + "blessingPointRecharge.json", "oauthEnvCode", "pc",
				"cpRechargeDomain", "{\"fchannelCode\":\"offline\",\"rechargeMoney\":200}").get("success"));
		assertEquals(true, callMap(URL + "withdrawalRecharge.json", "oauthEnvCode", "pc",
				"cpRechargeDomain", "{\"fchannelCode\":\"offline\",\"rechargeMoney\":50}").get("success"));
		assertEquals("A101", recharges().get(0).get("faccountId"));
		assertEquals("余额充值", recharges().get(0).get("bankcodeName"));
		assertEquals("Shop1", recharges().get(0).get("userinfoName"));
		assertEquals("A103", recharges().get(1).get("rechargeOpcode"));
		assertEquals("授信还款", recharges().get(1).get("bankcodeName"));
		// Index 1 of pte.ptrade is the slip for the 50 repayment, stored with state 0.
		assertEquals(0, backEnd.table("pte.ptrade").get(1).get("dataState"));
		assertEquals(50, backEnd.table("pte.ptrade").get(1).get("orderOamount"));
		// An unknown channel code makes the top-up fail with this message instead of saving.
		assertEquals("数据为空", callMap(URL + "blessingPointRecharge.json", "oauthEnvCode", "pc",
				"cpRechargeDomain", "{\"fchannelCode\":\"nope\",\"rechargeMoney\":1}").get("msg"));
		// With no oauthEnvCode and an empty domain string, the message is the literal string null.
		assertEquals("null", callMap(URL + "blessingPointRecharge.json", "cpRechargeDomain", "").get("msg"));
	}

	@Test
	public void thePlatformEntersAndImportsRecharges() throws Exception {
		assertEquals(true, callMap(URL + "saveRecharge.json", "userinfoCode", "1m1", "rechargeMoney", "10", "rechargeOpcode", "V1").get("success"));
		assertEquals(true, callMap(URL + "saveblessingPointRecharge.json", "oauthEnvCode", "pc", "userinfoCode", "1m1",
				"fchannelCode", "offline", "rechargeMoney", "20").get("success"));
		// Three import rows: V1 repeats the opcode saved just above, V2 names a customer that does
		// not exist, and V3 is new for Shop1.
		Map<String, Object> answer = callMap(URL + "blessingPointRechargeBatch.json", "oauthEnvCode", "pc", "cpRechargeDomainStr",
				"[{\"rechargeOpcode\":\"V1\",\"userinfoName\":\"Shop1\",\"fundType\":\"01\",\"fchannelCode\":\"offline\",\"rechargeMoney\":5},"
				+ "{\"rechargeOpcode\":\"V2\",\"userinfoName\":\"Nobody\",\"fundType\":\"01\",\"fchannelCode\":\"offline\",\"rechargeMoney\":5},"
				+ "{\"rechargeOpcode\":\"V3\",\"userinfoName\":\"Shop1\",\"fundType\":\"01\",\"fchannelCode\":\"offline\",\"rechargeMoney\":5}]");
		assertEquals(2, ((List<?>) answer.get("dataObj")).size());
		// Three stored = the two single saves above plus one row from the batch, the V3 row.
		assertEquals(3, recharges().size());
		// The imported V3 row is credited to Shop1's type 101 account.
		assertEquals("A101", recharges().get(2).get("faccountId"));
		// An unused opcode answers the string true, a used one answers no dataObj, and a missing
		// one answers errorCode error.
		assertEquals("true", callMap(URL + "checkRechargeOpcode.json", "rechargeOpcode", "V9").get("dataObj"));
		assertNull(callMap(URL + "checkRechargeOpcode.json", "rechargeOpcode", "V3").get("dataObj"));
		assertEquals("error", callMap(URL + "checkRechargeOpcode.json").get("errorCode"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aRechargeIsApprovedExecutedViewedEditedListedAndDeleted() throws Exception {
		call(URL + "saveRecharge.json", "userinfoCode", "1m1", "rechargeMoney", "10");
		// The second recharge is for 2x, a customer with no records; it only adds a row to the
		// page counts below.
		call(URL + "saveRecharge.json", "userinfoCode", "2x", "rechargeMoney", "30");
		String id = String.valueOf(recharges().get(0).get("rechargeId"));
		// Approval is refused until submissionExamine has run on the recharge.
		assertFalse((Boolean) callMap(URL + "examineBlessingPointSuccess.json", "rechargeId", id).get("success"));
		call(URL + "submissionExamine.json", "rechargeId", id);
		call(URL + "examineBlessingPointSuccess.json", "rechargeId", id, "memo", "ok");
		assertEquals(true, callMap(URL + "checkBlessingPoint.json", "rechargeId", id).get("success"));
		Map<String, Object> recharge = callMap(URL + "getRecharge.json", "rechargeId", id);
		// After submission, approval and check, the recharge is in state 3.
		assertEquals(3, recharge.get("dataState"));
		// The operator code records the signed-in user u1.
		assertEquals("u1", recharges().get(0).get("rechargeUcode"));
		call(URL + "updateRecharge.json", "rechargeId", id, "rechargeMoney", "15");
		assertEquals(15, callMap(URL + "getRecharge.json", "rechargeId", id).get("rechargeMoney"));
		assertEquals(2, ((List<Object>) callMap(URL + "queryRechargePage.json", "page", "1", "rows", "10").get("list")).size());
		// The full page lists both recharges, while this per-member list shows one of them.
		assertEquals(1, ((List<Object>) callMap(URL + "queryRechargePageForAtByMem.json").get("list")).size());
		assertEquals(true, callMap(URL + "deleteRecharge.json", "rechargeId", id).get("success"));
		assertEquals(1, recharges().size());
	}

	@Test
	public void aVoucherFileIsUploaded() throws Exception {
		// Sent as a real multipart request instead of through call, so the file travels as a part;
		// the session keeps the login.
		String body = mvc.perform(multipart(URL + "uploadRechargeFile.json").file(new MockMultipartFile("file", "v.png", "image/png", new byte[] { 1, 2 }))
				.param("fileSort", "FILE_05").session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		Map<?, ?> file = mapper.readValue(body, Map.class);
		assertEquals("v.png", file.get("fileName"));
		// The sort given in the request, not a default, is stored on the file record.
		assertEquals("FILE_05", backEnd.table("fm.file").get(0).get("fileSort"));
	}

	@Test
	public void theDemoStoreIsToppedUpAndGivenPointsInBatch() throws Exception {
		call(URL + "blessingPointRechargeForAtBatch.json", "oauthEnvCode", "pc", "paramStr", "[{\"userinfoName\":\"Store1\",\"fchannelCode\":\"offline\",\"rechargeMoney\":100}]");
		call(URL + "integralRechargeForAtBatch.json", "oauthEnvCode", "pc", "paramStr", "[{\"userinfoName\":\"Store1\",\"rechargeMoney\":50}]");
		// Store1 is not among the records added in setup, so its accounts A-1m3-01 and A-1m3-03
		// must come from seed.
		assertEquals("A-1m3-01", recharges().get(0).get("faccountId"));
		// Points rows are stored with channel 03, the points top-up channel from the seed.
		assertEquals("03", recharges().get(1).get("fchannelCode"));
		assertEquals("A-1m3-03", recharges().get(1).get("faccountId"));
		// Supplier1 has no points account, so the batch answers this message for the first row.
		assertEquals("积分账户信息为空", callMap(URL + "integralRechargeForAtBatch.json", "oauthEnvCode", "pc", "paramStr",
				"[{\"userinfoName\":\"Supplier1\",\"rechargeMoney\":5},{\"userinfoName\":\"Store1\",\"rechargeMoney\":6}]").get("msg"));
		assertEquals(6, recharges().get(2).get("rechargeMoney")); // 其后的行照常充值
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theRatePageKeepsRechargesToAnAccount() throws Exception {
		callMap(URL + "blessingPointRecharge.json", "oauthEnvCode", "pc", "cpRechargeDomain", "{\"fchannelCode\":\"offline\",\"rechargeMoney\":200}");
		call(URL + "saveRecharge.json", "userinfoCode", "1m1", "rechargeMoney", "20", "partnerCode", "0.5");
		List<Map<String, Object>> page = (List<Map<String, Object>>) callMap(URL + "queryBlessingPointDataStatePageRute.json").get("list");
		assertEquals(200, page.get(0).get("rechargeMoney"));
		// The 20 recharge saved with partnerCode 0.5 appears on the rate page as 10.0, i.e. 20 ×
		// 0.5, while the 200 top-up is shown unchanged.
		assertEquals(10.0, ((Number) page.get(1).get("rechargeMoney")).doubleValue(), 0);
	}

	@Test
	public void aDateFormFieldIsBound() throws Exception {
		assertEquals(true, callMap(URL + "saveRecharge.json", "userinfoCode", "1m1", "gmtCreate", "2026-12-01 10:00:00").get("success"));
		// The form string is bound to a date field and read back in the same format.
		assertEquals("2026-12-01 10:00:00", recharges().get(0).get("gmtCreate"));
	}

	@Test
	public void aPointsRowWithOnlyANameIsCreditedToThatCustomer() throws Exception {
		// Shop2 gets only a type 103 account, which is the one points rows use.
		add("um.userinfo", "userinfoCode", "1m2", "userinfoCompname", "Shop2");
		add("vd.faccountOuter", "merchantCode", "1m2", "faccountType", "103", "faccountOuterNo", "B103");
		call(URL + "integralRechargeForAtBatch.json", "oauthEnvCode", "pc", "paramStr",
				"[{\"userinfoCode\":\"1m1\",\"userinfoName\":\"Shop1\",\"rechargeMoney\":5},{\"userinfoName\":\"Shop2\",\"rechargeMoney\":7}]");
		assertEquals(2, recharges().size());
		// The second row gives a name but no userinfoCode, yet it is credited to B103, so the name
		// alone is enough to find the customer.
		assertEquals("B103", recharges().get(1).get("faccountId"));
	}
}
