/*
 * Checks that makeSaleminnum refuses an order below the member's minimum and accepts one above it.
 * The rule sits in the cache map under UPROVALUEKEY, keyed by member m1 and the tenant, and the
 * session carries the same member and tenant so that the service finds it.
 */
package cn.com.qj.bff.service.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import cn.com.qj.bff.BffTestBase;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class StSaleminnumServiceTest extends BffTestBase {

	@Autowired
	private StSaleminnumService stSaleminnumService;

	@Test
	public void anOrderUnderTheMemberMinimumIsRefused() {
		SupDisUtil.setMap(StSaleminnumService.UPROVALUEKEY, "userPcode-m1-" + TENANT,
				"{\"saleminnumNumtype\":\"2\",\"saleminnumNum\":10,\"saleminnumType\":\"3\"}");
		UserSession userSession = new UserSession();
		userSession.setUserPcode("m1");
		userSession.setTenantCode(TENANT);
		// Both orders share a 50-unit line with contractGoodsGtype 1 and differ only in the first
		// line's goodsCamount: 5 is refused with errorCode "2" and 12 is accepted, so the test
		// expects that 50-unit line not to count toward the minimum of 10.
		String order = "{\"packageList\":[{\"contractGoodsList\":[{\"goodsCamount\":%s,\"pricesetNprice\":2,\"goodsCweight\":1},"
				+ "{\"goodsCamount\":50,\"pricesetNprice\":2,\"goodsCweight\":1,\"contractGoodsGtype\":\"1\"}]}]}";
		HtmlJsonReBean under = stSaleminnumService.makeSaleminnum(String.format(order, 5), userSession, null, TENANT);
		assertFalse(under.isSuccess());
		assertEquals("2", under.getErrorCode());
		assertTrue(stSaleminnumService.makeSaleminnum(String.format(order, 12), userSession, null, TENANT).isSuccess());
	}
}
