/*
 * Stand-in for the shop's sign-in service (not rebuilt): /web/stub/login.json takes the UserSession
 * fields as request parameters and keeps that UserSession in the HTTP session; runs and tests sign in with it.
 */
package cn.com.qj.stub.login;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.springmvc.SpringmvcController;

@Controller
@RequestMapping(value = "/web/stub", name = "登录(替身)")
public class StubLoginCon {

	@RequestMapping(value = "login.json", name = "登录")
	@ResponseBody
	public UserSession login(HttpServletRequest request, UserSession userSession) {
		request.getSession(true).setAttribute(SpringmvcController.USER_SESSION, userSession);
		return userSession;
	}
}
