package cn.com.qj.stub.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import cn.com.qj.bff.BffTestBase;
import cn.com.qj.bff.service.um.UserService;

public class StubLoginConTest extends BffTestBase {

	@Autowired
	private UserService userService;

	private List<Map<String, Object>> records(String table, String key, Object value) {
		return backEnd.select(table, Collections.<String, Object> singletonMap(key, value));
	}

	@Test
	public void signingInKeepsTheUsersRecordsOnceAndItsPayPassword() throws Exception {
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT, "merberCompname", "Shop2",
				"userinfoOcode", "O2", "userPaywd", "123456");
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT, "merberCompname", "Other");
		assertEquals(1, records("um.userinfo", "userinfoCode", "m2").size());
		assertEquals("Shop2", userService.getUserinfoByCode("m2", TENANT).getUserinfoCompname());
		assertEquals("O2", userService.getUserinfoByCode("m2", TENANT).getUserinfoOcode());
		assertEquals("m2", userService.getUserByUserCode("u2", TENANT).getUserPcode());
		assertEquals(true, userService.queryCheckPaywd("u2", TENANT, "123456", null).get("flag"));
		assertEquals(false, userService.queryCheckPaywd("u2", TENANT, "000000", null).get("flag"));
		assertEquals(false, userService.queryCheckPaywd("u9", TENANT, "123456", null).get("flag"));
	}

	@Test
	public void theBackEndStartsWithTheTenantsReferenceData() throws Exception {
		assertNull(userService.getUserinfoByCode(TENANT, TENANT));
		backEnd.afterPropertiesSet();
		assertEquals("Platform", userService.getUserinfoByCode(TENANT, TENANT).getUserinfoCompname());
		assertEquals("PT01", records("rs.classtree", "classtreeName", "Pens").get(0).get("pntreeCode"));
		assertEquals("F1", records("wl.freightExp", "freightExpCode", "FE01").get(0).get("freightExpName"));
		backEnd.clear();
	}
}
