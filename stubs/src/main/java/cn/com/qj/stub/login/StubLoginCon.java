/*
 * Stand-in for the shop's sign-in service (not rebuilt): /web/stub/login.json takes the UserSession
 * fields as request parameters and keeps that UserSession in the HTTP session (userInfoCode, when not given, is the
 * member code userPcode); runs and tests sign in with it.
 * Like the shop's user service, it makes sure the back-end stand-in holds the signed-in user's records
 * (um.userinfo of the member userPcode, um.user of userCode), created only when missing; userPaywd, when given,
 * becomes the user's pay password.
 */
package cn.com.qj.stub.login;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.springmvc.SpringmvcController;

@Controller
@RequestMapping(value = "/web/stub", name = "登录(替身)")
public class StubLoginCon extends SpringmvcController {

	@Override
	protected String getContext() {
		return "stub";
	}

	@RequestMapping(value = "login.json", name = "登录")
	@ResponseBody
	public UserSession login(HttpServletRequest request, UserSession userSession, String userPaywd) {
		if (StringUtils.isBlank(userSession.getUserInfoCode())) {
			userSession.setUserInfoCode(userSession.getUserPcode()); // 未给时为会员编码
		}
		request.getSession(true).setAttribute(USER_SESSION, userSession);
		keepUser(userSession, getTenantCode(request), userPaywd);
		return userSession;
	}

	/** 用户的会员信息(um.userinfo)与用户(um.user):没有则建 */
	private void keepUser(UserSession userSession, String tenantCode, String userPaywd) {
		if (StringUtils.isNotBlank(userSession.getUserPcode()) && find("um.userinfo", "userinfoCode", userSession.getUserPcode(), tenantCode).isEmpty()) {
			Map<String, Object> userinfo = new LinkedHashMap<String, Object>();
			userinfo.put("userinfoCode", userSession.getUserPcode());
			userinfo.put("userinfoCompname", userSession.getMerberCompname());
			userinfo.put("userinfoOcode", userSession.getUserinfoOcode());
			userinfo.put("userCode", userSession.getUserCode());
			userinfo.put("userName", userSession.getUserName());
			userinfo.put("userinfoPhone", userSession.getUserPhone());
			userinfo.put("userinfoParentCode", userSession.getUserinfoParentCode());
			userinfo.put("userinfoParentName", userSession.getUserinfoParentName());
			userinfo.put("userinfoQuality", null);
			userinfo.put("qualityQtypeCode", userSession.getQualityQtypeCode());
			userinfo.put("qualityQtypeName", userSession.getQualityQtypeName());
			userinfo.put("departCode", userSession.getDepartCode());
			userinfo.put("roadCode", userSession.getRoadCode());
			userinfo.put("companyCode", userSession.getCompanyCode());
			userinfo.put("tenantCode", tenantCode);
			htmlIBaseService.save("um.userinfo", userinfo);
		}
		if (StringUtils.isBlank(userSession.getUserCode())) {
			return;
		}
		List<Map<String, Object>> users = find("um.user", "userCode", userSession.getUserCode(), tenantCode);
		Map<String, Object> user = users.isEmpty() ? null : users.get(0);
		if (null == user) {
			user = new LinkedHashMap<String, Object>();
			user.put("userCode", userSession.getUserCode());
			user.put("userPcode", userSession.getUserPcode());
			user.put("userName", userSession.getUserName());
			user.put("userPhone", userSession.getUserPhone());
			user.put("userOpenid", userSession.getOpenId());
			user.put("userOcode", userSession.getUserOcode());
			user.put("tenantCode", tenantCode);
			user = htmlIBaseService.save("um.user", user);
		}
		if (StringUtils.isNotBlank(userPaywd)) {
			user.put("userPaywd", userPaywd);
		}
	}

	private List<Map<String, Object>> find(String table, String codeKey, String code, String tenantCode) {
		Map<String, Object> filter = new LinkedHashMap<String, Object>();
		filter.put(codeKey, code);
		filter.put("tenantCode", tenantCode);
		return htmlIBaseService.select(table, filter);
	}
}
