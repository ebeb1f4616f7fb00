package cn.com.qj.bff.controller.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
public class VdfaccountouterConTest extends BffTestBase {

	private static final String URL = "/web/vd/vdfaccountouter/";

	@Before
	public void accountsAndFlows() throws Exception {
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "1m1", "userinfoOcode", "O1", "tenantCode", TENANT, "userName", "user1");
		backEnd.clear(); // the user's records are the test's own
		add("um.userinfo", "userinfoCode", "1m1", "userinfoOcode", "O1", "userinfoCompname", "Shop1", "userinfoPhone", "138",
				"userinfoParentCode", "P1", "userinfoQuality", "store", "userinfoCert1Url", "500");
		add("um.userinfo", "userinfoCode", "1m2", "userinfoOcode", "O2", "userinfoCompname", "Shop2", "userinfoParentCode", "P1",
				"userinfoQuality", "store");
		account("1m1", "101", "A101", 500);
		account("1m1", "102", "A102", 300);
		account("1m1", "103", "A103", 0);
		account("1m2", "101", "B101", 100);
		flow("A101", "01", "20", 200, 300, "2026-12-01 10:00:00");
		flow("A101", "01", "21", -50, 500, "2026-12-05 10:00:00");
		flow("A102", "02", "30", 300, 0, "2026-11-20 10:00:00");
		flow("B101", "01", "20", 100, 0, "2026-11-02 10:00:00");
		add("um.user", "userCode", "u1", "userPhone", "138", "userPcode", "1m1", "userNickname", "user1");
		add("cp.withdraw", "userCode", "1m1", "withdrawMoney", 20, "dataState", 0);
		add("vd.memberAccount", "accountId", "A101", "dataState", 1);
	}

	private void add(String table, Object... nameValues) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("tenantCode", TENANT);
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			record.put((String) nameValues[i], nameValues[i + 1]);
		}
		backEnd.table(table).add(record);
	}

	private void account(String user, String type, String no, int amount) {
		add("vd.faccountOuter", "merchantCode", user, "memberCode", user, "faccountType", type, "fundType", type.substring(1),
				"faccountOuterNo", no, "faccountAmount", amount, "faccountPortion", amount);
	}

	private void flow(String no, String fundType, String businessType, int amount, int before, String time) {
		add("vd.faccountOuterDt", "faccountOuterNo", no, "fundType", fundType, "businessType", businessType, "orderAmount", amount,
				"faccountBfamount", before, "businessOrderno", "O-" + amount, "gmtCreate", time);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String path, String... nameValues) throws Exception {
		return (List<Map<String, Object>>) callMap(URL + path, nameValues).get("list");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> data(String path, String... nameValues) throws Exception {
		return (Map<String, Object>) callMap(URL + path, nameValues).get("dataObj");
	}

	private static int cmp(Object amount, String expected) {
		return new BigDecimal(String.valueOf(amount)).compareTo(new BigDecimal(expected));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theWalletIsOpenedToppedUpWithdrawnAndBilled() throws Exception {
		assertEquals("钱包未注册", callMap(URL + "saveWalletRecharge.json", "transAmt", "10").get("msg"));
		assertEquals(true, callMap(URL + "saveWalletRegistration.json").get("success"));
		assertEquals("钱包已注册", callMap(URL + "saveWalletRegistration.json").get("msg"));
		assertEquals(true, callMap(URL + "saveWalletRecharge.json", "transAmt", "10").get("success"));
		assertEquals(true, callMap(URL + "saveWalletRecharge.json", "transAmt", "5").get("success"));
		assertEquals("余额不足", callMap(URL + "saveWalletWithdrawal.json", "transAmt", "1").get("msg"));
		List<Map<String, Object>> wallet = (List<Map<String, Object>>) callMap(URL + "queryWalletPay.json").get("dataObj");
		assertEquals(0, cmp(wallet.get(0).get("faccountAmount"), "0"));
		backEnd.table("vd.wallet").get(0).put("faccountAmount", 8);
		assertEquals(true, callMap(URL + "saveWalletWithdrawal.json", "transAmt", "8").get("success"));
		List<Map<String, Object>> bill = list("queryWalletBillInfo.json", "startDate", "2000-01-01", "endDate", "2999-12-31");
		assertEquals(3, bill.size());
		assertEquals("提现", bill.get(2).get("transType"));
		assertEquals(0, list("queryWalletBillInfo.json", "startDate", "2000-01-01", "endDate", "2000-01-02").size());
		session.invalidate();
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals("session is null", callMap(URL + "saveWalletRegistration.json").get("msg"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void myBalanceAndMyFlowsAreShownAndExported() throws Exception {
		assertEquals(480, data("queryAccountOuterByUser.json").get("faccountAmount"));
		assertEquals(300, data("queryAccountOuterForUser.json", "fundType", "02").get("faccountAmount"));
		assertEquals("账户信息为空", callMap(URL + "queryAccountOuterForUser.json", "fundType", "09").get("msg"));
		assertEquals(2, list("queryAccountOuterDtForUser.json", "page", "1", "rows", "10").size());
		assertEquals(1, list("queryAccountOuterDtDeposit.json", "page", "1", "rows", "10").size());
		assertEquals(0, list("queryAccountOuterDtCredit.json", "page", "1", "rows", "10").size());
		call(URL + "queryAccountOuterDtForUser.json", "exportFlag", "true", "page", "1", "rows", "10");
		for (int i = 0; i < 100 && backEnd.table("fm.file").isEmpty(); i++) {
			Thread.sleep(50);
		}
		try (FileInputStream in = savedFile(backEnd.table("fm.file").get(0).get("fileUrl"))) {
			HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			assertEquals(2, sheet.getLastRowNum());
			assertEquals("A101", sheet.getRow(1).getCell(1).getStringCellValue());
		}
		Map<String, Object> file = data("queryFlowingWaterExcel.json", "excelTemplate", "ayd", "page", "1", "rows", "10");
		assertTrue(String.valueOf(file.get("fileUrl")).contains("CreditBill"));
		try (FileInputStream in = savedFile(file.get("rootPath"))) {
			HSSFRow row = new HSSFWorkbook(in).getSheetAt(0).getRow(1); // 账户流水的单号、金额
			assertEquals("O-300", row.getCell(2).getStringCellValue());
			assertEquals("+300", row.getCell(4).getStringCellValue());
		}
		assertTrue(String.valueOf(data("queryFlowingWaterExcel.json", "page", "1", "rows", "10").get("fileUrl")).contains("CreditBill"));
	}

	@Test
	public void thePlatformListsAccountsWithTheirMemberAccountState() throws Exception {
		List<Map<String, Object>> accounts = list("queryFaccountOuterPage.json", "merchantCode", "1m1", "page", "1", "rows", "10");
		assertEquals(3, accounts.size());
		assertEquals(1, accounts.get(0).get("dataState"));
		assertEquals(2, list("queryAccountBalance.json", "merchantCode", "1m1,1m2").size());
		assertEquals(1, list("queryAccountBalanceByEmp.json", "fundType", "02").size());
		assertEquals(1, list("queryAccountBalanceByEnterprise.json", "fundType", "01").size());
		assertEquals(0, list("queryAccountBalanceByPublic.json", "fundType", "01").size());
		assertEquals(4, list("queryAccountBalanceAll.json").size());
		assertEquals(4, list("queryFaccountOuterPageOnlyMy.json", "userinfoParentCode", "P1").size());
		assertEquals(1, ((List<?>) call(URL + "queryAccountBalanceByCode.json", "userInfoCode", "1m2", "fundType", "01")).size());
		assertEquals(2, list("queryStoreAccountPage.json", "page", "1", "rows", "10").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anAccountIsFoundAndItsFlowListed() throws Exception {
		assertEquals("A101", data("queryAccountOuterByPhone.json", "phone", "138", "fundType", "01").get("faccountOuterNo"));
		assertEquals("B101", data("queryAccountOuterByCode.json", "merchantCode", "1m2", "fundType", "01").get("faccountOuterNo"));
		assertEquals(2, list("queryOuterFaccountDtByUserCode.json", "faccountOuterNo", "A101").size());
		List<Map<String, Object>> flows = list("queryOuterFaccountDtByOuterNo.json", "userinfoPhone", "138");
		assertEquals(3, flows.size());
		assertEquals("Shop1", ((Map<String, Object>) flows.get(0).get("umUserinfoReDomainBean")).get("userinfoCompname"));
		assertEquals(3, list("queryAccountOuterDtByPcode.json", "userinfoCode", "1m1").size());
		assertEquals(1, list("queryOuterFaccountDtByAll.json", "merchantCode", "1m2").size());
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "1m2", "tenantCode", TENANT);
		List<Map<String, Object>> mine = list("queryOuterFaccountDtByUserCodeC.json");
		assertEquals(1, mine.size());
		assertEquals("B101", mine.get(0).get("faccountOuterNo"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void statisticsDepositFlowAndCreditPosition() throws Exception {
		String months = (String) callMap(URL + "countOrderMountByMouth.json", "merchantCode", "1m1").get("dataObj");
		assertEquals(150, ((Map<String, Object>) mapper.readValue(months, Map.class)).get("2026-12"));
		List<Map<String, Object>> sums = list("queryOuterFaccountDtByOuterNoSum.json", "userinfoCode", "1m1", "startSDate", "2026-12-01", "endSDate", "2026-12-31");
		assertEquals(0, cmp(sums.get(0).get("addTo"), "200"));
		assertEquals(0, cmp(sums.get(0).get("reduce"), "50"));
		// 期间无流水的账户:期末余额即其余额
		assertEquals(0, cmp(list("queryOuterFaccountDtByOuterNoSum.json", "userinfoCode", "1m2", "startSDate", "2026-12-01", "endSDate", "2026-12-31").get(0).get("balance"), "100"));
		List<Map<String, Object>> deposit = list("queryDepositFlow.json", "sSDate", "2026-11-01", "sEDate", "2026-11-30", "page", "1", "rows", "10");
		assertEquals(1, deposit.size());
		assertEquals(300, deposit.get(0).get("TransAmount"));
		assertEquals(0, list("queryDepositFlow.json", "sSDate", "2026-11-01", "sEDate", "2026-11-30", "page", "1", "rows", "10", "custAccountId", "O2").size());
		add("oc.contract", "memberBcode", "1m1", "contractMoney", 80, "dataState", 1);
		add("cp.recharge", "userinfoCode", "1m1", "rechargeMoney", 50, "dataState", 0);
		add("oc.refund", "memberBcode", "1m1", "refundMoney", 20, "dataState", 2);
		assertNull(call(URL + "queryDepositFlow.json", "page", "1", "rows", "10"));
		Map<String, Object> line = new HashMap<String, Object>();
		line.put("userinfoCode", "1m1");
		line.put("rechargeAllmoney", 1000);
		line.put("rechargeSmoney", 700);
		line.put("tenantCode", TENANT);
		backEnd.table("crp.crpUrecharge").add(line);
		Map<String, Object> position = ((List<Map<String, Object>>) callMap(URL + "queryUserAccount.json", "custAccountId", "O1").get("dataObj")).get(0);
		assertEquals(0, cmp(position.get("CreditAccountBlance"), "700"));
		assertEquals(0, cmp(position.get("MakeMoney"), "200"));
		assertEquals("false", position.get("isNotPayment"));
		assertEquals(0, cmp(position.get("openSalesOrders"), "80"));
		assertEquals(0, cmp(position.get("notPostedPayable"), "50"));
		assertEquals(0, cmp(position.get("notPostedReceipt"), "20"));
		String accInfo = (String) callMap(URL + "getUserAccInfo.json", "faccountType", "101", "JsonStr", "{\"data\":[{\"custAccountId\":\"O1\"},{\"custAccountId\":\"O2\"}]}").get("dataObj");
		assertEquals(2, mapper.readValue(accInfo, List.class).size());
		assertNull(call(URL + "getUserAccInfo.json", "faccountType", "101"));
	}

	@Test
	public void aUsersCreditRepaymentAccountIsOpenedOnce() throws Exception {
		assertEquals(true, callMap(URL + "updateCrpRechargeAccount.json", "userinfoCode", "1m2").get("success"));
		assertEquals(true, callMap(URL + "updateCrpRechargeAccount.json", "userinfoCode", "1m2").get("success"));
		assertEquals(5, backEnd.table("vd.faccountOuter").size());
		assertEquals("用户不存在", callMap(URL + "updateCrpRechargeAccount.json", "userinfoCode", "nobody").get("msg"));
	}

	@Test
	public void aMissingUserIsAnError() throws Exception {
		backEnd.table("um.userinfo").clear();
		assertEquals("error", callMap(URL + "queryUserAccount.json", "custAccountId", "c1").get("errorCode"));
	}

	@Test
	public void theDemoBuyerSeesItsSeededBalancesAndFlows() throws Exception {
		seed();
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT);
		assertEquals(450, data("queryAccountOuterByUser.json").get("faccountAmount"));
		assertEquals(300, data("queryAccountOuterByUser.json", "fundType", "02").get("faccountAmount"));
		assertEquals(2, list("queryAccountOuterDtForUser.json", "page", "1", "rows", "10").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theDemoMembersAreFoundByTheirOuterCodesAndPhones() throws Exception {
		seed();
		call("/web/stub/login.json", "userCode", "u4", "userPcode", "00000000", "tenantCode", TENANT);
		assertEquals(true, callMap(URL + "updateCrpRechargeAccount.json", "userinfoCode", "m1").get("success"));
		assertEquals("A-1m3-03", callMap(URL + "updateCrpRechargeAccount.json", "userinfoCode", "1m3").get("dataObj"));
		Map<String, Object> byPhone = data("queryAccountOuterByPhone.json", "phone", "13800000001");
		assertEquals("A-m1-01", byPhone.get("faccountOuterNo"));
		assertNull(byPhone.get("employeeName"));
		assertEquals(3, list("queryOuterFaccountDtByOuterNo.json", "userinfoPhone", "13800000001").size());
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "userinfoOcode", "C1001", "tenantCode", TENANT);
		assertEquals("C1001", ((List<Map<String, Object>>) callMap(URL + "queryUserAccount.json", "custAccountId", "C1001").get("dataObj")).get(0).get("custAccountId"));
	}

	@Test
	public void theCompanyFlowListsArePaged() throws Exception {
		assertEquals(1, list("queryOuterFaccountDtByAll.json", "merchantCode", "1m1", "page", "1", "rows", "1").size());
		assertEquals(1, list("queryOuterFaccountDtByUserCodeC.json", "page", "1", "rows", "1").size());
	}

	@Test
	public void aNonFranchiseeSeesItsPositionWhenCheckBmkIsOn() throws Exception {
		backEnd.table("um.userinfo").get(0).put("qualityQtypeName", "直营店");
		SupDisUtil.setMap("DdFalgSetting-key", TENANT + "-checkBmk-checkBmk", "1");
		assertEquals(true, callMap(URL + "queryUserAccount.json", "custAccountId", "O1").get("success"));
	}
}
