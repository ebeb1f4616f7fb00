/*
 * Part of the stand-in for the shop's back-end services (um module, users):
 * the pay password check against the user's record (um.user, userPaywd set at sign-in).
 */
package cn.com.qj.stub.bus.ops;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class UmOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("um.user.queryCheckPaywd".equals(apiCode)) {
			return checkPaywd(params, backEnd);
		}
		return null;
	}

	/** 支付密码校验:答 flag(是否一致)与 message */
	private Object checkPaywd(Map<String, Object> params, HtmlIBaseService backEnd) {
		Map<String, Object> filter = new LinkedHashMap<String, Object>();
		filter.put("userCode", params.get("userCode"));
		filter.put("tenantCode", params.get("tenantCode"));
		List<Map<String, Object>> users = null == params.get("userCode") ? null : backEnd.select("um.user", filter);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (null == users || users.isEmpty()) {
			answer.put("flag", false);
			answer.put("message", "用户不存在");
		} else if (null == users.get(0).get("userPaywd")) {
			answer.put("flag", false);
			answer.put("message", "未设置支付密码");
		} else {
			boolean same = String.valueOf(users.get(0).get("userPaywd")).equals(String.valueOf(params.get("paywd")));
			answer.put("flag", same);
			answer.put("message", same ? "success" : "密码不正确");
		}
		return answer;
	}
}
