/*
 * Exercises the rebate-points endpoints under /web/reb/upoints/ through the base class's call
 * helpers and checks the answers against rows in the in-memory backEnd tables. An account is
 * created through saveUpoints.json, and its id is read back from the last row of reb.upoints. Flow
 * rows are instead added straight to reb.upointsList, so list and export tests need no endpoint to
 * create them. Counts such as two accounts after two saves hold only while those tables start with
 * no rows of their own.
 */
package cn.com.qj.bff.controller.reb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class RebUpointsConTest extends BffTestBase {

	private static final String URL = "/web/reb/upoints/";

	/**
	 * The domain JSON is built by string concatenation, with memberName set to "N-" plus the code.
	 * Success is asserted before the id is read, so a failed save stops the test instead of
	 * returning some other row's id; the id is taken from the last reb.upoints row, which assumes
	 * the save appended there.
	 */
	private String save(String memberCode, int num) throws Exception {
		Map<String, Object> answer = callMap(URL + "saveUpoints.json", "rebUpointsDomainStr",
				"{\"memberCode\":\"" + memberCode + "\",\"memberName\":\"N-" + memberCode + "\",\"upointsNum\":" + num + "}");
		assertEquals(true, answer.get("success"));
		return String.valueOf(backEnd.table("reb.upoints").get(backEnd.table("reb.upoints").size() - 1).get("upointsId"));
	}

	/** 后台记下的返利流水 */
	private void flow(String memberCode, String billcode, int num) {
		// The keys match the fields that the list and export endpoints read back, for example
		// contractBillcode B2 in myRebateFlowIsListed; a LinkedHashMap keeps them in the order
		// they were put.
		Map<String, Object> flow = new LinkedHashMap<String, Object>();
		flow.put("memberCode", memberCode);
		flow.put("memberName", "N-" + memberCode);
		flow.put("contractBillcode", billcode);
		flow.put("upointsListNum", num);
		flow.put("tenantCode", TENANT);
		backEnd.table("reb.upointsList").add(flow);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String endpoint, String... nameValues) throws Exception {
		// Map.get gives null when the answer has no "list" key, and callers then call size() or
		// get() on the result directly.
		return (List<Map<String, Object>>) callMap(URL + endpoint, nameValues).get("list");
	}

	@Test
	public void aRebateAccountIsCreatedViewedAndEdited() throws Exception {
		String id = save("m1", 10);
		// Raising the balance from 10 to 25 records a second flow row of the difference, 25 - 10 =
		// 15, which is checked below.
		call(URL + "updateUpoints.json", "rebUpointsDomainStr", "{\"upointsId\":" + id + ",\"upointsNum\":25}");
		Map<String, Object> upoints = callMap(URL + "getUpoints.json", "upointsId", id);
		assertEquals(25, upoints.get("upointsNum"));
		assertEquals(TENANT, upoints.get("tenantCode"));
		List<Map<String, Object>> flow = list("queryUpointsListPage.json");
		assertEquals(10, flow.get(0).get("upointsListNum"));
		assertEquals(15, flow.get(1).get("upointsListNum"));
		// Calling save with no domain string answers with the literal text "null" as its message.
		assertEquals("null", callMap(URL + "saveUpoints.json").get("msg"));
	}

	@Test
	public void aRebateAccountIsSwitchedOffAndDeleted() throws Exception {
		String id = save("m1", 10);
		// The switch from state 0 to 1 succeeds once; repeating it with oldDataState 0 fails
		// because the row is already in state 1.
		assertEquals(true, callMap(URL + "updateUpointsState.json", "upointsId", id, "dataState", "1", "oldDataState", "0").get("success"));
		assertFalse((Boolean) callMap(URL + "updateUpointsState.json", "upointsId", id, "dataState", "1", "oldDataState", "0").get("success"));
		assertEquals(true, callMap(URL + "deleteUpoints.json", "upointsId", id).get("success"));
		// After the delete, getUpoints answers with no body at all.
		assertNull(call(URL + "getUpoints.json", "upointsId", id));
	}

	@Test
	public void rebateAccountsAreListed() throws Exception {
		save("m1", 10);
		save("m2", 20);
		assertEquals(2, list("queryUpointsPage.json").size());
		// The memberCode filter narrows the list to the m2 account.
		assertEquals("m2", list("queryUpointsPageToStr.json", "memberCode", "m2").get(0).get("memberCode"));
	}

	@Test
	public void theDemoBuyersRebateBalanceIsItsFlowsTotal() throws Exception {
		seed();
		// The balance of 15 is the total of the two demo flows counted on the next line.
		assertEquals(15, callMap(URL + "queryUpointsPageStr.json").get("upointsNum"));
		assertEquals(2, list("queryUpointsListPage.json").size());
	}

	@Test
	public void myBalanceIsMyAccountOrNothing() throws Exception {
		// With no account, the balance call gives no answer. After m2 and then m1 are saved, the
		// m1 balance of 10 comes back, so the row is picked by member and not by save order.
		assertNull(call(URL + "queryUpointsPageStr.json"));
		save("m2", 20);
		save("m1", 10);
		assertEquals(10, callMap(URL + "queryUpointsPageStr.json").get("upointsNum"));
	}

	@Test
	public void myRebateFlowIsListed() throws Exception {
		flow("m1", "B1", 5);
		flow("m1", "B2", 7);
		flow("m2", "B3", 9);
		// The m2 row is left out, which leaves the two m1 flows.
		assertEquals(2, list("queryUpointsListPage.json").size());
		assertEquals("B2", list("queryUpointsListPageToStr.json", "contractBillcode", "B2").get(0).get("contractBillcode"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aRebateFlowIsExportedToAFile() throws Exception {
		flow("m2", "B1", 5);
		flow("m2", "B2", 7);
		// The export is asked for member m2 and answers with a file descriptor in dataObj, owned
		// by u1.
		Map<String, Object> file = (Map<String, Object>) callMap(URL + "queryUpointsListExcel.json", "memberCode", "m2").get("dataObj");
		assertEquals("u1", file.get("fileOwner"));
		try (HSSFWorkbook book = new HSSFWorkbook(savedFile(file.get("rootPath")))) {
			// The last row index is 2, a header row plus the two flows. Row 2, cell 2 is B2, so
			// rows follow the order in which they were added.
			assertEquals(2, book.getSheetAt(0).getLastRowNum());
			assertEquals("B2", book.getSheetAt(0).getRow(2).getCell(2).getStringCellValue());
		}
		// A member with no flows yields no file.
		assertNull(callMap(URL + "queryUpointsListExcel.json", "memberCode", "m9").get("dataObj"));
	}
}
