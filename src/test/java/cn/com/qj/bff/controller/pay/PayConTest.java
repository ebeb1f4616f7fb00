/*
 * Tests the payment controller under /web/pte/pay/ by sending requests through the inherited
 * helpers and then reading the in-memory back-end tables that each test seeds. Before every test
 * the buyer u1 of merchant 1m1 is signed in, with outer account A101 holding 500 and two open
 * orders, C1 and C2, in batch B1. A typical test first opens a payment slip with one of the
 * saveOrder*ToPay endpoints and takes its ptradeSeqno. It then posts paymentCommit with a JSON
 * list of channel amounts and checks what was left in oc.contract, oc.contractSettl, pte.ptrade
 * and the account tables.
 */
package cn.com.qj.bff.controller.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

import com.sun.net.httpserver.HttpServer;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class PayConTest extends BffTestBase {

	private static final String URL = "/web/pte/pay/";

	@Before
	public void signInAsBuyer() throws Exception {
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "1m1", "tenantCode", TENANT, "userName", "user1");
		add("vd.faccountOuter", "merchantCode", "1m1", "faccountType", "101", "faccountOuterNo", "A101", "faccountAmount", 500);
		// C1 is payable at 100 in minus 30 already paid, which is 70, the amount most tests
		// commit.
		add("oc.contract", "contractBillcode", "C1", "contractBbillcode", "B1", "dataState", 1, "contractInmoney", 100,
				"contractPaymoney", 30, "memberCode", "s1");
		add("oc.contract", "contractBillcode", "C2", "contractBbillcode", "B1", "dataState", 1, "contractMoney", 50, "memberCode", "s1");
		seed(); // the payment channels
	}

	/**
	 * The record starts with the tenant code, so a name passed here overwrites it. The loop needs
	 * i + 1 in range, so an odd trailing name is dropped. The same map object goes to the table
	 * and is returned, and the deposit checks rely on reading later balance changes through it.
	 */
	private Map<String, Object> add(String table, Object... nameValues) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("tenantCode", TENANT);
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			record.put((String) nameValues[i], nameValues[i + 1]);
		}
		backEnd.table(table).add(record);
		return record;
	}

	private String open(String billcode) throws Exception {
		// Opens a whole-order slip in the pc environment and keeps only its sequence number, which
		// every paymentCommit call needs.
		return (String) callMap(URL + "saveOrderToPay.json", "contractBillcode", billcode, "oauthEnvCode", "pc").get("ptradeSeqno");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void paymentIsOpenedForAnOrderAnInstalmentAndABatch() throws Exception {
		Map<String, Object> payInfo = callMap(URL + "saveOrderToPay.json", "contractBillcode", "C1", "oauthEnvCode", "pc");
		// 100 in minus 30 paid gives 70; contractBlance is "0" for a whole order and "2" for an
		// instalment below.
		assertEquals(70, payInfo.get("orderAmount"));
		assertEquals("0", payInfo.get("contractBlance"));
		List<Map<String, Object>> channels = (List<Map<String, Object>>) payInfo.get("payChannelList");
		assertEquals(2, channels.size());
		// The buyer's own outer account is the second of the two channels offered.
		assertEquals("A101", channels.get(1).get("faccountOuterNo"));
		// A newly opened slip is stored with dataState 0.
		assertEquals(0, backEnd.table("pte.ptrade").get(0).get("dataState"));
		add("oc.contractSub", "contractBillcode", "C1", "contractSubCode", "S1", "contractSubMoney", 40, "dataState", 0);
		Map<String, Object> sub = callMap(URL + "saveOrderSubToPay.json", "contractBillcode", "C1", "contractSubCode", "S1", "oauthEnvCode", "pc");
		assertEquals(40, sub.get("orderAmount"));
		assertEquals("2", sub.get("contractBlance"));
		// The batch adds C1's 70 and C2's 50 to give 120.
		assertEquals(120, callMap(URL + "saveOrderToBatchPay.json", "contractBbillcode", "B1", "oauthEnvCode", "pc").get("orderAmount"));
	}

	@Test
	public void aPaidOrMissingOrderOrAGuestGetsNoSlip() throws Exception {
		// Row 0 is C1; state 2 marks it paid, so no slip may be opened for it.
		backEnd.table("oc.contract").get(0).put("dataState", 2);
		assertNull(call(URL + "saveOrderToPay.json", "contractBillcode", "C1", "oauthEnvCode", "pc"));
		assertNull(call(URL + "saveOrderToPay.json", "contractBillcode", "C9", "oauthEnvCode", "pc"));
		// Without oauthEnvCode, even the open order C2 is refused.
		assertNull(call(URL + "saveOrderToPay.json", "contractBillcode", "C2"));
		session.invalidate();
		// A fresh session drops the sign-in, so the next call is made as a guest.
		session = new org.springframework.mock.web.MockHttpSession();
		assertNull(call(URL + "saveOrderToPay.json", "contractBillcode", "C2", "oauthEnvCode", "pc"));
		// None of the refused calls may leave a ptrade row behind.
		assertTrue(backEnd.table("pte.ptrade").isEmpty());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void confirmingSavesTheSettlementAndTheOrderStaysUnpaid() throws Exception {
		String seqno = open("C1");
		Map<String, Object> answer = callMap(URL + "paymentCommit.json", "ptradeSeqno", seqno, "oauthEnvCode", "pc",
				"payCommitStr", "[{\"fchannelCode\":\"mockQj\",\"orderAmount\":70}]");
		assertEquals(true, answer.get("success"));
		Map<String, Object> form = (Map<String, Object>) answer.get("dataObj");
		assertEquals("C1", form.get("businessOrder"));
		// The answer is the gateway form, and total_fee carries the committed 70.
		assertEquals(70, ((Map<String, Object>) form.get("requestData")).get("total_fee"));
		// The settlement row is written asynchronously, so the test polls up to 50 times at 50 ms,
		// about 2.5 s, before reading it.
		for (int i = 0; i < 50 && backEnd.table("oc.contractSettl").isEmpty(); i++) {
			Thread.sleep(50);
		}
		Map<String, Object> settl = backEnd.table("oc.contractSettl").get(0);
		assertEquals("CAS", settl.get("contractSettlBlance"));
		assertEquals(seqno, settl.get("contractSettlOpno"));
		// Confirming only hands off to the gateway: the order stays at 1 and the slip at 0 until a
		// notify arrives.
		assertEquals(1, backEnd.table("oc.contract").get(0).get("dataState"));
		assertEquals(0, backEnd.table("pte.ptrade").get(0).get("dataState"));
	}

	@Test
	public void aBatchPaymentSavesOneSettlementRowPerOrder() throws Exception {
		for (Map<String, Object> contract : backEnd.table("oc.contract")) {
			contract.put("contractBbillcode", "C1"); // 批次号为首单号
		}
		String seqno = (String) callMap(URL + "saveOrderToBatchPay.json", "contractBbillcode", "C1", "oauthEnvCode", "pc").get("ptradeSeqno");
		callMap(URL + "paymentCommit.json", "ptradeSeqno", seqno, "oauthEnvCode", "pc", "payCommitStr", "[{\"fchannelCode\":\"mockQj\",\"orderAmount\":120}]");
		// Waits for both settlement rows, one for each order in the batch.
		for (int i = 0; i < 50 && backEnd.table("oc.contractSettl").size() < 2; i++) {
			Thread.sleep(50);
		}
		Map<String, Object> settl = new HashMap<String, Object>();
		for (Map<String, Object> row : backEnd.table("oc.contractSettl")) {
			settl.put((String) row.get("contractBillcode"), row.get("contractSettlPmoney"));
		}
		// Each order gets its own settled amount, 70 and 50, which add up to the committed 120.
		assertEquals("{C1=70, C2=50}", settl.toString());
	}

	@Test
	public void confirmingRefusesWrongAmountsMissingPasswordsOtherUsersAndPaidOrders() throws Exception {
		String seqno = open("C1");
		// 60 against a payable 70 is rejected as an amount mismatch.
		assertEquals("金额不一致", msg(seqno, "[{\"fchannelCode\":\"mockQj\",\"orderAmount\":60}]"));
		// A VD commit with an account but no paywd gets the empty-password message; without
		// faccountId it gets the empty-account message.
		assertEquals("密码为空", msg(seqno, "[{\"fchannelCode\":\"VD\",\"orderAmount\":70,\"faccountId\":\"A101\"}]"));
		assertEquals("账户信息为空", msg(seqno, "[{\"fchannelCode\":\"VD\",\"orderAmount\":70}]"));
		backEnd.table("oc.contract").get(0).put("dataState", 2);
		assertEquals("订单已支付", msg(seqno, "[{\"fchannelCode\":\"mockQj\",\"orderAmount\":70}]"));
		backEnd.table("pte.ptrade").get(0).put("opuserCode", "other");
		// C1 is still marked paid here, yet the answer is the not-current-user message, so the
		// owner check runs before the paid check.
		assertEquals("不是当前登录用户", msg(seqno, "[{\"fchannelCode\":\"mockQj\",\"orderAmount\":70}]"));
		// An empty sequence number and list give the empty-data message.
		assertEquals("数据为空", msg("", "[]"));
	}

	private Object msg(String seqno, String payCommitStr) throws Exception {
		// Commits and returns only the msg field of the answer.
		return callMap(URL + "paymentCommit.json", "ptradeSeqno", seqno, "oauthEnvCode", "pc", "payCommitStr", payCommitStr).get("msg");
	}

	@Test
	public void theMockGatewayShowsItsPageAndNotifiesThisMachine() throws Exception {
		final List<String> received = new ArrayList<String>();
		// Port 0 lets the OS pick a free port. The server records each request body and answers
		// the text null, so the test can see what the gateway notifies.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			byte[] body = "null".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			// The notify URL points back at this local server under the tenant's path.
			String notify = "http://127.0.0.1:" + server.getAddress().getPort() + "/notify/" + TENANT + "/";
			String page = mvc.perform(get(URL + "mockQj.json").param("out_trade_no", "PT1").param("total_fee", "70").param("subject", "C1")
					.param("seller_account_name", "qj").param("seller_id", "s1").param("partner", "p1").param("seller_email", "s@qj")
					.param("notify_url", notify).param("return_url", "http://127.0.0.1/back")).andReturn().getResponse()
					.getContentAsString(StandardCharsets.UTF_8);
			// The page must carry out_trade_no as a form value and the notify URL's port.
			assertTrue(page.contains("value=\"PT1\"") && page.contains(":" + server.getAddress().getPort()));
			// A TRADE_SUCCESS notify should be forwarded to notify_url and answered with ok.
			String answer = mvc.perform(get(URL + "mockQjNotify.json").param("trade_status", "TRADE_SUCCESS").param("trade_no", "T1")
					.param("out_trade_no", "PT1").param("tenantCode", TENANT).param("notify_url", notify)).andReturn().getResponse()
					.getContentAsString(StandardCharsets.UTF_8);
			assertEquals("ok", answer);
			assertTrue(received.get(0).contains("trade_status=TRADE_SUCCESS") && received.get(0).contains("out_trade_no=PT1"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies 4096-byte chunks until read stops returning a positive count, which is the end of
		// the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void anOrderSettledInInstalmentsIsPaidByItsFirstInstalment() throws Exception {
		// Sets the tenant's order-flow memo in the cache to blance "2" before the order is saved.
		SupDisUtil.setMap("ocProtCflow", "00-" + TENANT, "{\"memo\":\"{\\\"blance\\\":\\\"2\\\"}\"}");
		String order = "{\"packageList\":[{\"memberCode\":\"s1\",\"contractGoodsList\":[{\"goodsCamount\":3,\"contractGoodsPrice\":10}]}]}";
		Map<?, ?> answer = (Map<?, ?>) callMap("/web/oc/contract/saveContract.json", "orderDomainStr", order).get("dataObj");
		Map<String, Object> sub = callMap(URL + "saveOrderSubToPay.json", "contractBillcode", (String) answer.get("contractBillcode"),
				"contractSubCode", answer.get("contractBillcode") + "-1", "oauthEnvCode", "pc");
		// The order is 3 goods at 10, so 30; its first instalment, subcode "-1", is expected to be
		// 15. Comparing as a double accepts any numeric type.
		assertEquals(15.0, ((Number) sub.get("orderAmount")).doubleValue(), 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void creditOrDepositPaysTheOrderOnlyWhenItCoversItAndWritesTheFlow() throws Exception {
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "1m1", "tenantCode", TENANT, "userPaywd", "9");
		// Sets the tenant's check-check flag to "1" in the cache before paying.
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-check-check", "1");
		Map<String, Object> credit = add("crp.crpUrecharge", "userinfoCode", "1m1", "rechargeSmoney", 60);
		Map<String, Object> deposit = add("vd.faccountOuter", "merchantCode", "1m1", "faccountType", "102", "fundType", "02", "faccountAmount", 80, "faccountOuterNo", "A102");
		callMap(URL + "paymentCommit.json", "ptradeSeqno", open("C1"), "oauthEnvCode", "pc", "paywd", "9", "payCommitStr", "[{\"fchannelCode\":\"CRP\",\"orderAmount\":70}]");
		callMap(URL + "paymentCommit.json", "ptradeSeqno", open("C2"), "oauthEnvCode", "pc", "paywd", "9", "payCommitStr", "[{\"fchannelCode\":\"BZJ\",\"orderAmount\":50}]");
		// The credit of 60 cannot cover C1's 70, so C1 stays open; the deposit of 80 covers C2's
		// 50, so C2 becomes paid and 30 is left.
		assertEquals(1, backEnd.table("oc.contract").get(0).get("dataState"));
		assertEquals(2, backEnd.table("oc.contract").get(1).get("dataState"));
		assertEquals(30, ((Number) deposit.get("faccountAmount")).intValue());
		List<Map<String, Object>> flows = (List<Map<String, Object>>) callMap("/web/vd/vdfaccountouter/queryAccountOuterDtForUser.json", "fundType", "02").get("list");
		// The single fund-type 02 flow records C2, the charge of -50 and the 80 held before it;
		// the refused credit payment left no flow.
		assertEquals("[C2, -50, 80]", java.util.Arrays.asList(flows.get(0).get("businessOrderno"), flows.get(0).get("orderAmount"), flows.get(0).get("faccountBfamount")).toString());
		assertEquals(1, flows.size());
		credit.put("rechargeSmoney", 100);
		// After the credit is raised to 100, the same 70 goes through and shows up as a -70
		// recharge entry.
		callMap(URL + "paymentCommit.json", "ptradeSeqno", open("C1"), "oauthEnvCode", "pc", "paywd", "9", "payCommitStr", "[{\"fchannelCode\":\"CRP\",\"orderAmount\":70}]");
		flows = (List<Map<String, Object>>) callMap("/web/crp/CrpUrechargelist/queryCrpUrechargelistPage.json").get("list");
		assertEquals(-70, flows.get(0).get("rechargeMoney"));
	}
	@Test
	public void aBatchPaidByDepositChargesAndPaysEachOfItsOrdersOrNone() throws Exception {
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "1m1", "tenantCode", TENANT, "userPaywd", "9");
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-check-check", "1");
		Map<String, Object> deposit = add("vd.faccountOuter", "merchantCode", "1m1", "faccountType", "102", "faccountAmount", 150);
		add("oc.contract", "contractBillcode", "C3", "contractBbillcode", "B2", "dataState", 1, "contractMoney", 20, "memberCode", "s1");
		add("oc.contract", "contractBillcode", "C4", "contractBbillcode", "B2", "dataState", 1, "contractMoney", 20, "memberCode", "s1");
		// Deposit 150 pays B1's 120 and leaves 30. B2's two orders need 40, so the whole batch is
		// refused, although 30 would cover C3's 20 alone.
		for (String[] batch : new String[][] { { "B1", "120" }, { "B2", "40" } }) { // B2 的首单够付,两单不够
			String seqno = (String) callMap(URL + "saveOrderToBatchPay.json", "contractBbillcode", batch[0], "oauthEnvCode", "pc").get("ptradeSeqno");
			callMap(URL + "paymentCommit.json", "ptradeSeqno", seqno, "oauthEnvCode", "pc", "paywd", "9", "payCommitStr",
					"[{\"fchannelCode\":\"BZJ\",\"orderAmount\":" + batch[1] + "}]");
		}
		List<Object> states = new ArrayList<Object>();
		for (Map<String, Object> contract : backEnd.table("oc.contract")) {
			states.add(contract.get("dataState"));
		}
		// C1 and C2 are paid and C3 and C4 stay open, leaving 150 - 120 = 30.
		assertEquals("[2, 2, 1, 1]", states.toString());
		assertEquals(30, ((Number) deposit.get("faccountAmount")).intValue());
		for (String[] flows : new String[][] { { "C2", "1" }, { "C3", "0" } }) { // 不能付的批次不留流水
			// C2 has one deposit flow and C3 has none.
			assertEquals(Integer.parseInt(flows[1]), backEnd.select("vd.faccountOuterDt", java.util.Collections.<String, Object> singletonMap("businessOrderno", flows[0])).size());
		}
	}

	@Test
	public void aDepositPaymentWithTheChannelsNameStillPaysTheOrder() throws Exception {
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "1m1", "tenantCode", TENANT, "userPaywd", "9");
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-check-check", "1");
		add("vd.faccountOuter", "merchantCode", "1m1", "faccountType", "102", "fundType", "02", "faccountAmount", 80, "faccountOuterNo", "A102");
		callMap(URL + "paymentCommit.json", "ptradeSeqno", open("C2"), "oauthEnvCode", "pc", "paywd", "9",
				"payCommitStr", "[{\"fchannelCode\":\"BZJ\",\"fchannelName\":\"保证金支付\",\"orderAmount\":50}]");
		// Row 1 is C2; sending fchannelName with the BZJ code still marks it paid.
		assertEquals(2, backEnd.table("oc.contract").get(1).get("dataState"));
	}
}
