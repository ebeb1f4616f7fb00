/*
 * Part of the stand-in for the shop's back-end services (vd module, the account service):
 * look-ups of a user's accounts.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class VdOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("vd.faccountOuter.queryOuterFaccount".equals(apiCode)) {
			return queryOuterFaccount(params, backEnd);
		}
		return null;
	}

	/** 用户(merchantCode)某类型(faccountType)的账户,表 vd.faccountOuter */
	private List<Map<String, Object>> queryOuterFaccount(Map<String, Object> params, HtmlIBaseService backEnd) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> account : backEnd.table("vd.faccountOuter")) {
			if (same(params.get("merchantCode"), account.get("merchantCode")) && same(params.get("tenantCode"), account.get("tenantCode"))
					&& (null == params.get("faccountType") || same(params.get("faccountType"), account.get("faccountType")))) {
				list.add(account);
			}
		}
		return list;
	}
}
