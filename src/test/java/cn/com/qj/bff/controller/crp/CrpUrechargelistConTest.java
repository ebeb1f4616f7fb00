/*
 * Tests the credit flow endpoints under URL; before each test a cp.recharge R1 on channel ylwallet
 * is added and two flow rows are saved for m1, +100 tied to R1 and -40 with none.
 */
package cn.com.qj.bff.controller.crp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Before;
import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class CrpUrechargelistConTest extends BffTestBase {

	private static final String URL = "/web/crp/CrpUrechargelist/";

	@Before
	public void creditFlow() throws Exception {
		Map<String, Object> recharge = new HashMap<String, Object>();
		recharge.put("rechargeUrl", "R1");
		recharge.put("fchannelCode", "ylwallet");
		recharge.put("tenantCode", TENANT);
		backEnd.table("cp.recharge").add(recharge);
		assertEquals(true, callMap(URL + "saveCrpUrechargelist.json", "paramStr", "[{\"userinfoCode\":\"m1\",\"rechargeUrl\":\"R1\","
				+ "\"rechargeMoney\":100,\"rechargeName5\":\"1\"},{\"userinfoCode\":\"m1\",\"rechargeMoney\":-40}]").get("success"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void creditFlowIsRecordedViewedAndListedWithThePaymentMethod() throws Exception {
		// The second row, saved without a tenant code, is expected to get the signed-in tenant.
		assertEquals(TENANT, backEnd.table("crp.crpUrechargelist").get(1).get("tenantCode"));
		String id = String.valueOf(backEnd.table("crp.crpUrechargelist").get(0).get("urechargelistId"));
		assertEquals("R1", callMap(URL + "getCrpUrechargelist.json", "urechargelistId", id).get("rechargeUrl"));
		List<Map<String, Object>> list = (List<Map<String, Object>>) callMap(URL + "queryCrpUrechargelistPage.json", "page", "1", "rows", "10").get("list");
		assertEquals(2, list.size());
		// Row 0, tied to R1, shows R1's channel code as its payment method.
		assertEquals("ylwallet", list.get(0).get("rechargeName9"));
		// An empty paramStr answers errorCode error.
		assertEquals("error", callMap(URL + "saveCrpUrechargelist.json", "paramStr", "").get("errorCode"));
	}

	@Test
	public void creditFlowIsExportedInTheBackground() throws Exception {
		call(URL + "queryCrpUrechargelistPage.json", "exportFlag", "true", "excelTemplate", "Creditayd", "page", "1", "rows", "10");
		HSSFSheet sheet = CrpRechargeConTest.exported(this, backEnd);
		// getLastRowNum is zero-based, so 1 means rows 0 and 1; row 1's fourth cell holds a
		// display text rather than the code ylwallet.
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("银联钱包", sheet.getRow(1).getCell(3).getStringCellValue());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void creditFlowIsExportedAtOnce() throws Exception {
		Map<String, Object> file = (Map<String, Object>) callMap(URL + "queryCrpUrechargelistExcel.json", "excelTemplate", "CrpUrechargelist",
				"page", "1", "rows", "10").get("dataObj");
		// An immediate export answers the file row in dataObj, stored with sort FILE_11.
		assertTrue(String.valueOf(file.get("fileUrl")).contains("CrpUrechargelistPage"));
		assertEquals("FILE_11", backEnd.table("fm.file").get(0).get("fileSort"));
	}
}
