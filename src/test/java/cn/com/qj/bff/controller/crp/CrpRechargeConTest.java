package cn.com.qj.bff.controller.crp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class CrpRechargeConTest extends BffTestBase {

	private static final String URL = "/web/crp/crpRecharge/";

	private void apply(String money) throws Exception {
		// The application is sent as JSON in the parameter CrpRechargeDomain1.
		assertEquals(true, callMap(URL + "saveCrpRecharge.json", "CrpRechargeDomain1",
				"{\"rechargeType\":\"1\",\"rechargeMode\":\"0\",\"rechargeMoney\":" + money + "}").get("success"));
	}

	private List<Map<String, Object>> applications() {
		return backEnd.table("crp.crpRecharge");
	}

	/** 后台导出存入的 Excel 的第一页,等导出线程完成 */
	static HSSFSheet exported(BffTestBase test, cn.com.qj.stub.bus.HtmlIBaseService backEnd) throws Exception {
		// Polls up to 100 × 50 ms = 5 s for the export thread to store the file; get(0) throws if
		// none came.
		for (int i = 0; i < 100 && backEnd.table("fm.file").isEmpty(); i++) {
			Thread.sleep(50);
		}
		try (FileInputStream in = test.savedFile(backEnd.table("fm.file").get(0).get("fileUrl"))) {
			return new HSSFWorkbook(in).getSheetAt(0);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void myApplicationsAreSavedListedAndExported() throws Exception {
		apply("100");
		apply("50");
		// userinfoCode comes from the session's userPcode, rechargeName2 from its company name.
		assertEquals("m1", applications().get(0).get("userinfoCode"));
		assertEquals("Shop1", applications().get(0).get("rechargeName2"));
		// As m2 the page lists only m2's own application.
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		apply("30");
		assertEquals(1, ((List<Object>) callMap(URL + "queryCrpRechargePage.json", "page", "1", "rows", "10").get("list")).size());
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT);
		assertEquals(2, ((List<Object>) callMap(URL + "queryCrpRechargePage.json", "page", "1", "rows", "10").get("list")).size());
		// Export answers an empty body and writes the file in the background.
		assertNull(call(URL + "queryCrpRechargePage.json", "exportFlag", "true", "page", "1", "rows", "10"));
		HSSFSheet sheet = exported(this, backEnd);
		// Rows are counted from 0: a header plus two rows gives 2.
		assertEquals(2, sheet.getLastRowNum());
		assertEquals("信保申请", sheet.getRow(1).getCell(2).getStringCellValue());
		assertEquals("新增", sheet.getRow(1).getCell(3).getStringCellValue());
		assertEquals("null", callMap(URL + "saveCrpRecharge.json").get("msg"));
	}

	@Test
	public void anApplicationIsViewedEditedAndDeleted() throws Exception {
		apply("100");
		String id = String.valueOf(applications().get(0).get("rechargeId"));
		assertEquals(100, callMap(URL + "getCrpRecharge.json", "rechargeId", id).get("rechargeMoney"));
		call(URL + "updateCrpRecharge.json", "rechargeId", id, "rechargeMoney", "120");
		assertEquals(120, callMap(URL + "getCrpRecharge.json", "rechargeId", id).get("rechargeMoney"));
		assertEquals(true, callMap(URL + "deleteCrpRecharge.json", "rechargeId", id).get("success"));
		assertNull(call(URL + "getCrpRecharge.json", "rechargeId", id));
	}

	@Test
	public void anApprovedApplicationRaisesTheCreditLineOnce() throws Exception {
		apply("100");
		String id = String.valueOf(applications().get(0).get("rechargeId"));
		// The state must move 0 to 1 before the audit sets 2.
		assertEquals(true, callMap(URL + "updateCrpRechargeState.json", "rechargeId", id, "dataState", "1", "oldDataState", "0").get("success"));
		assertEquals(true, callMap(URL + "auditCrpRecharge.json", "rechargeId", id, "dataState", "2").get("success"));
		assertEquals("m1", applications().get(0).get("rechargeUcode"));
		assertEquals(true, callMap(URL + "replyCrpRecharge.json", "rechargeId", id).get("success"));
		// Replying sets state 7 and adds a credit line of 100.
		assertEquals(7, applications().get(0).get("dataState"));
		Map<String, Object> line = backEnd.table("crp.crpUrecharge").get(0);
		assertEquals(0, new java.math.BigDecimal("100").compareTo(new java.math.BigDecimal(String.valueOf(line.get("rechargeSmoney")))));
		// A second reply fails and adds no second line.
		assertFalse((Boolean) callMap(URL + "replyCrpRecharge.json", "rechargeId", id).get("success"));
		assertEquals(1, backEnd.table("crp.crpUrecharge").size());
		// An audit without dataState answers msg "null".
		assertEquals("null", callMap(URL + "auditCrpRecharge.json", "rechargeId", id).get("msg"));
	}
}
