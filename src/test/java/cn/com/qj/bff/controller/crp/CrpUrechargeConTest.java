package cn.com.qj.bff.controller.crp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Before;
import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class CrpUrechargeConTest extends BffTestBase {

	private static final String URL = "/web/crp/CrpUrecharge/";

	@Before
	public void creditLines() {
		line(1, "m1", "0", 1000, 600, null);
		line(2, "m1", "1", 500, 400, "7");
		line(3, "m2", "0", 300, 100, null);
	}

	private void line(int id, String user, String mode, int all, int left, String rate) {
		Map<String, Object> line = new HashMap<String, Object>();
		line.put("rechargeId", id);
		line.put("userinfoCode", user);
		line.put("rechargeMode", mode);
		line.put("rechargeType", mode);
		line.put("rechargeAllmoney", all);
		line.put("rechargeSmoney", left);
		line.put("rechargeName6", rate);
		line.put("tenantCode", TENANT);
		line.put("dataState", 0);
		backEnd.table("crp.crpUrecharge").add(line);
	}

	private static int cmp(Object amount, String expected) {
		// compareTo ignores scale, so 400 and 400.00 count as equal.
		return new BigDecimal(String.valueOf(amount)).compareTo(new BigDecimal(expected));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void creditLinesAreListedConvertedAndExported() throws Exception {
		assertEquals(3, ((List<Object>) callMap(URL + "queryCrpUrechargePage.json", "page", "1", "rows", "10").get("list")).size());
		List<Map<String, Object>> rule = (List<Map<String, Object>>) callMap(URL + "queryCrpUrechargePageRule.json", "userinfoCode", "m1").get("list");
		assertEquals(0, cmp(rule.get(1).get("rechargeAllmoney"), "3955"));
		assertEquals(0, cmp(rule.get(1).get("rechargeSmoney"), "3164"));
		assertEquals(0, cmp(rule.get(0).get("rechargeAllmoney"), "1000"));
		assertNull(call(URL + "queryCrpUrechargePage.json", "exportFlag", "true", "page", "1", "rows", "10"));
		HSSFSheet sheet = CrpRechargeConTest.exported(this, backEnd);
		// A header plus three lines.
		assertEquals(3, sheet.getLastRowNum());
		assertEquals("400", sheet.getRow(1).getCell(7).getStringCellValue());
	}

	@Test
	public void aCreditLineIsViewedEditedSwitchedAndDeleted() throws Exception {
		assertEquals(600, callMap(URL + "getCrpUrecharge.json", "rechargeId", "1").get("rechargeSmoney"));
		call(URL + "updateCrpUrecharge.json", "rechargeId", "1", "rechargeAllmoney", "1200");
		assertEquals(1200, callMap(URL + "getCrpUrecharge.json", "rechargeId", "1").get("rechargeAllmoney"));
		assertEquals(true, callMap(URL + "updateCrpUrechargeState.json", "rechargeId", "1", "dataState", "1", "oldDataState", "0").get("success"));
		// The state is now 1, not 0, so the same change fails.
		assertFalse((Boolean) callMap(URL + "updateCrpUrechargeState.json", "rechargeId", "1", "dataState", "1", "oldDataState", "0").get("success"));
		assertEquals(true, callMap(URL + "deleteCrpUrecharge.json", "rechargeId", "3").get("success"));
		assertEquals(2, backEnd.table("crp.crpUrecharge").size());
	}

	@Test
	public void availableCreditChangesWithinTheLine() throws Exception {
		// 600 - 200 leaves 400.
		assertEquals(true, callMap(URL + "changeAvailableQuota.json", "rechargeId", "1", "rechargeMoney", "-200").get("success"));
		assertEquals(0, cmp(backEnd.table("crp.crpUrecharge").get(0).get("rechargeSmoney"), "400"));
		// 400 - 500 would go below 0, and 400 + 700 = 1100 would pass the line's 1000.
		assertEquals("可用额度不足", callMap(URL + "changeAvailableQuota.json", "rechargeId", "1", "rechargeMoney", "-500").get("msg"));
		assertEquals("可用额度不足", callMap(URL + "changeAvailableQuota.json", "rechargeId", "1", "rechargeMoney", "700").get("msg"));
		// No line exists for this user.
		assertEquals("授信额度不存在", callMap(URL + "changeAvailableQuota.json", "userinfoCode", "nobody", "rechargeMoney", "1").get("msg"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void myCreditAmountsAndWhetherAUserHasALine() throws Exception {
		assertEquals(3, ((Map<String, Object>) callMap(URL + "checkCrpRecharge.json", "userInfoCode", "m2").get("dataObj")).get("rechargeId"));
		assertNull(callMap(URL + "checkCrpRecharge.json", "userInfoCode", "m9").get("dataObj"));
		List<Map<String, Object>> money = (List<Map<String, Object>>) callMap(URL + "queryCrpURechargeMoney.json").get("dataObj");
		assertEquals(0, cmp(money.get(0).get("rechargeSmoney"), "600"));
		assertEquals(0, cmp(money.get(1).get("rechargeSmoney"), "400"));
		Map<String, Object> application = new HashMap<String, Object>();
		application.put("userinfoCode", "m1");
		application.put("rechargeMode", "0");
		application.put("rechargeUmoney", 80);
		application.put("rechargeBmoney", 30);
		application.put("tenantCode", TENANT);
		// A pending mode-0 application for m1: 80 - 30 = 50 is shown on the mode-0 line, 0 on the
		// mode-1 line.
		backEnd.table("crp.crpRecharge").add(application);
		money = (List<Map<String, Object>>) callMap(URL + "queryCrpURechargeMoneyStr.json").get("dataObj");
		assertEquals(0, cmp(money.get(0).get("rechargeUmoney"), "50"));
		assertEquals(0, cmp(money.get(1).get("rechargeUmoney"), "0"));
	}
}
