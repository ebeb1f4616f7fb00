package cn.com.qj.bff.controller.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

public class StSalequotaConTest extends BffTestBase {

	private static final String URL = "/web/st/stSalequota/";

	private static final String RULE = "{\"salequotaName\":\"%s\",\"channelCode\":\"all\",\"salequotaSpro\":\"skuCode\","
			+ "\"salequotaSprovalue\":\"sku1\",\"salequotaUpro\":\"all\",\"salequotaUprovalue\":\"all\",\"salequotaNumtype\":\"0\",\"salequotaNums\":5}";

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list() throws Exception {
		return (List<Map<String, Object>>) callMap(URL + "queryStSalequotaPage.json", "page", "1", "rows", "10").get("list");
	}

	private String save(String name) throws Exception {
		Map<String, Object> answer = callMap(URL + "saveStSalequota.json", "stSalequotaDomainjson", String.format(RULE, name));
		assertEquals(true, answer.get("success"));
		return (String) answer.get("dataObj");
	}

	@Test
	public void savedRulesAreListedWithTheUserAndTenant() throws Exception {
		save("q1");
		call(URL + "saveBatchStSalequota.json", "stSalequotaDomainjson", "[" + String.format(RULE, "q2") + "," + String.format(RULE, "q3") + "]");
		List<Map<String, Object>> list = list();
		assertEquals(3, list.size());
		assertEquals("m1", list.get(0).get("userCode"));
		assertEquals("Shop1", list.get(0).get("userName"));
		assertEquals(TENANT, list.get(0).get("tenantCode"));
	}

	@Test
	public void aRuleIsViewedEditedAndSwitchedOff() throws Exception {
		save("q1");
		Object id = list().get(0).get("salequotaId");
		assertEquals(true, callMap(URL + "updateStSalequota.json", "stSalequotaDomainjson",
				"{\"salequotaId\":" + id + ",\"salequotaNums\":9}").get("success"));
		Map<String, Object> rule = callMap(URL + "getStSalequota.json", "salequotaId", String.valueOf(id));
		assertEquals(9, rule.get("salequotaNums"));
		assertEquals(true, callMap(URL + "updateStSalequotaState.json", "salequotaId", String.valueOf(id),
				"dataState", "1", "oldDataState", "0").get("success"));
		assertEquals(1, callMap(URL + "getStSalequota.json", "salequotaId", String.valueOf(id)).get("dataState"));
		assertFalse((Boolean) callMap(URL + "updateStSalequotaState.json", "salequotaId", String.valueOf(id),
				"dataState", "1", "oldDataState", "0").get("success"));
	}

	@Test
	public void rulesAreDeletedByIdCodeAndCodes() throws Exception {
		save("q1");
		String code2 = save("q2");
		String code3 = save("q3");
		String code4 = save("q4");
		Object id = list().get(0).get("salequotaId");
		call(URL + "deleteStSalequota.json", "salequotaId", String.valueOf(id));
		call(URL + "deleteStSalequotaByCode.json", "salequotaCode", code2);
		call(URL + "deleteBatchStSalequotaByCode.json", "salequotaCodesStr", code3 + "," + code4);
		assertTrue(list().isEmpty());
	}

	@Test
	public void emptyRequiredParametersAnswerTheCodesOwnError() throws Exception {
		Map<String, Object> answer = callMap(URL + "deleteStSalequotaByCode.json", "salequotaCode", "");
		assertEquals("error", answer.get("errorCode"));
		assertEquals("null", answer.get("msg"));
		assertNull(call(URL + "getStSalequota.json"));
	}

	@Test
	public void anOrderOverTheQuotaIsRefused() throws Exception {
		save("q1");
		String order = "{\"packageList\":[{\"contractGoodsList\":[{\"skuCode\":\"sku1\",\"goodsCamount\":%s,\"pricesetNprice\":1}]}]}";
		String orders = "[" + order + "," + String.format(order, "3") + "]";
		assertEquals(true, callMap(URL + "checkStSalequota.json", "ocContractDomainJson", String.format(orders, "2")).get("success"));
		Map<String, Object> over = callMap(URL + "checkStSalequota.json", "ocContractDomainJson", String.format(orders, "3"));
		assertEquals("超出商品限额", over.get("msg"));
	}

	@Test
	public void theQuotasInForceThatApplyToMeAreShown() throws Exception {
		save("q1");
		call(URL + "saveStSalequota.json", "stSalequotaDomainjson", String.format(RULE, "q2")
				.replace("\"salequotaUpro\":\"all\"", "\"salequotaUpro\":\"userPcode\"")
				.replace("\"salequotaUprovalue\":\"all\"", "\"salequotaUprovalue\":\"other\""));
		String off = save("q3");
		call(URL + "updateStSalequotaState.json", "salequotaId", off, "dataState", "-1", "oldDataState", "0");
		assertEquals(1, ((List<?>) call(URL + "getUserStSalequota.json")).size());
		assertEquals(1, ((List<?>) call(URL + "getUserStSalequotaToInvalid.json")).size());
	}
}
