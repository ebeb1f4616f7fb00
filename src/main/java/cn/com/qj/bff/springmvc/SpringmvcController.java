/*
 * Base for controllers, resolving per-request context and building query maps. Identity comes from
 * the UserSession stored in the HTTP session under USER_SESSION. The tenant falls back to the
 * configured qj.tenantCode, the application code is read from the request and then the session,
 * and channels are looked up in the SupDisUtil cache by tenant and application. The map builders
 * stack on each other: HtmlUtil.tranMap converts the request parameters, setMap adds paging and
 * tenantCode, and putMember adds a member code key. Subclasses must supply getContext.
 */
package cn.com.qj.bff.springmvc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.log.SupperLogUtil;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.springmvc.bean.TmProappEnv;
import cn.com.qj.stub.bus.HtmlIBaseService;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * 控制器的基类:会话中的用户、租户、渠道,及请求参数转查询Map
 */
public abstract class SpringmvcController {

	/** 会话中保存登录用户的属性名 */
	public static final String USER_SESSION = "userSession";

	/**
	 * Built with getClass(), so log lines carry the concrete subclass rather than this base class.
	 */
	protected final SupperLogUtil logger = new SupperLogUtil(getClass());

	@Autowired
	protected HtmlIBaseService htmlIBaseService;

	/**
	 * getTenantCode returns this value whenever there is no session or the session's tenant is
	 * blank.
	 */
	@Value("${qj.tenantCode}")
	private String defTenantCode;

	/**
	 * The same platform member code for every request. checkMemquaPlat and
	 * getPlatMemberCodeQueryMapParams read it through getTeananMemberCode.
	 */
	@Value("${qj.tenantMemberCode}")
	private String tenantMemberCode;

	/**
	 * Each concrete controller must implement this, though nothing in this base calls it.
	 */
	protected abstract String getContext();

	/** 表单中的日期字段按 yyyy-MM-dd HH:mm:ss 绑定 */
	@InitBinder
	public void initBinder(WebDataBinder binder) {
		// A new SimpleDateFormat is made for each binder, so no format instance is shared between
		// requests. The flag true lets an empty field bind as a null Date instead of failing.
		binder.registerCustomEditor(Date.class, new CustomDateEditor(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), true));
	}

	public UserSession getUserSession(HttpServletRequest request) {
		if (null == request) {
			return null;
		}
		try {
			// getSession(false) never creates a session, so an anonymous request leaves none
			// behind and gets null.
			HttpSession session = request.getSession(false);
			return null == session ? null : (UserSession) session.getAttribute(USER_SESSION);
		} catch (IllegalStateException e) {
			return null;
		}
	}

	public UserSession getUserInfo(HttpServletRequest request) {
		return getUserSession(request);
	}

	public String getTenantCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		// A session tenant of "" or "  " falls through to defTenantCode, just as a missing session
		// does.
		if (null != userSession && StringUtils.isNotBlank(userSession.getTenantCode())) {
			return userSession.getTenantCode();
		}
		return defTenantCode;
	}

	/** 平台(租户运营方)的会员编码 */
	public String getTeananMemberCode(HttpServletRequest request) {
		return tenantMemberCode;
	}

	/** 当前用户是平台用户 */
	public boolean checkMemquaPlat(HttpServletRequest request) {
		String userPcode = getMerchantCode(request);
		// A missing session gives null here, which yields false without a NullPointerException.
		// Otherwise the result is true only when the session's userPcode equals the configured
		// platform member code.
		return null != userPcode && userPcode.equals(getTeananMemberCode(request));
	}

	public String getMerchantCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		return null == userSession ? null : userSession.getUserPcode();
	}

	public String getCompanyCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		return null == userSession ? null : userSession.getCompanyCode();
	}

	public String getProappCode(HttpServletRequest request) {
		// The request parameter wins. A blank value such as proappCode= falls back to the
		// session's proappCode, and that is null when there is no session.
		String proappCode = request.getParameter("proappCode");
		if (StringUtils.isBlank(proappCode)) {
			UserSession userSession = getUserSession(request);
			proappCode = null == userSession ? null : userSession.getProappCode();
		}
		return proappCode;
	}

	public String getProappChannel(HttpServletRequest request) {
		return getProappChannel(getTenantCode(request), getProappCode(request));
	}

	/** 应用所配的销售渠道 */
	protected String getProappChannel(String tenantCode, String proappCode) {
		if (StringUtils.isBlank(proappCode)) {
			return null;
		}
		// The key joins tenant and application with a hyphen; for example, tenant T1 and app A2
		// look up "T1-A2". A cache miss gives a null channel.
		TmProappEnv tmProappEnv = SupDisUtil.getMapJson("TmProappEnv-tenant-ProappCode", tenantCode + "-" + proappCode, TmProappEnv.class);
		return null == tmProappEnv ? null : tmProappEnv.getChannelCode();
	}

	/** 当前销售渠道:请求所带,否则应用所配 */
	public String getNowChannel(HttpServletRequest request) {
		String channelCode = request.getParameter("channelCode");
		// A blank channelCode parameter counts as absent, so the application's configured channel
		// is used instead.
		return StringUtils.isBlank(channelCode) ? getProappChannel(request) : channelCode;
	}

	public String getPmChannel(HttpServletRequest request) {
		return getNowChannel(request);
	}

	public String getOauthEnvCode(HttpServletRequest request) {
		return request.getParameter("oauthEnvCode");
	}

	public String getTginfoCode(HttpServletRequest request) {
		return request.getParameter("tginfoCode");
	}

	public String getMemberCcode(HttpServletRequest request) {
		return request.getParameter("memberCcode");
	}

	public DisChannel getChannelByMemRe(String memberCode, HttpServletRequest request) {
		if (StringUtils.isBlank(memberCode)) {
			return null;
		}
		// The key is memberCode + "-0-" + tenant; for example, member M1 in tenant T1 looks up
		// "M1-0-T1". A blank member code skips the lookup and returns null.
		return SupDisUtil.getMapJson("DisChannel-memberCode", memberCode + "-0-" + getTenantCode(request), DisChannel.class);
	}

	public String getChannelByMem(String memberCode, HttpServletRequest request) {
		DisChannel disChannel = getChannelByMemRe(memberCode, request);
		return null == disChannel ? null : disChannel.getChannelCode();
	}

	public String getChannelName(String channelCode, HttpServletRequest request) {
		if (StringUtils.isBlank(channelCode)) {
			return null;
		}
		DisChannel disChannel = SupDisUtil.getMapJson("DisChannel-channelCode", channelCode + "-" + getTenantCode(request), DisChannel.class);
		// On a cache miss the code itself is returned as the name, so callers get text back; null
		// comes only from a blank code.
		return null == disChannel ? channelCode : disChannel.getChannelName();
	}

	public String getClientIp(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (StringUtils.isNotBlank(ip)) {
			// Takes the first entry of X-Forwarded-For, trimmed; the header "client, proxy1"
			// yields "client". Without the header, the socket's remote address is used.
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}

	public String createUUIDString() {
		// A 36-character UUID minus its four hyphens leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 按逗号分隔的键与值依次配对 */
	public Map<String, Object> getQueryMapParam(String keys, Object... values) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Blank keys or a null values array give an empty mutable map rather than null.
		if (StringUtils.isBlank(keys) || null == values) {
			return map;
		}
		String[] keyArr = keys.split(",");
		// Pairs by position and stops at the shorter side. Keys "a, b,c" with values (1, 2) give
		// {a=1, b=2}: c is dropped, and trim removes the spaces around each key.
		for (int i = 0; i < keyArr.length && i < values.length; i++) {
			map.put(keyArr[i].trim(), values[i]);
		}
		return map;
	}

	public void makeDefPage(Map<String, Object> map) {
		HtmlUtil.makePage(map);
	}

	/** 分页与租户 */
	public void setMap(Map<String, Object> map, HttpServletRequest request) {
		if (null == map) {
			return;
		}
		// A null map is ignored. tenantCode is put after the request parameters, so it always
		// overwrites any tenantCode the request sent.
		HtmlUtil.makePage(map);
		map.put("tenantCode", getTenantCode(request));
	}

	/** 请求参数、分页、租户 */
	public Map<String, Object> assemMapParam(HttpServletRequest request) {
		// The map starts from every request parameter, so callers filtering on a field need only
		// send it as a parameter.
		Map<String, Object> map = HtmlUtil.tranMap(request.getParameterMap());
		setMap(map, request);
		return map;
	}

	public Map<String, Object> getPageQueryMapParams(HttpServletRequest request) {
		return assemMapParam(request);
	}

	/** 请求参数、租户(不分页) */
	public Map<String, Object> makeMapParam(HttpServletRequest request) {
		return getQueryMapParams(request);
	}

	public Map<String, Object> getQueryMapParams(HttpServletRequest request) {
		// Same as assemMapParam without paging; here too the resolved tenant overrides any
		// tenantCode the request sent.
		Map<String, Object> map = HtmlUtil.tranMap(request.getParameterMap());
		map.put("tenantCode", getTenantCode(request));
		return map;
	}

	/** 加本人会员编码 memberCode */
	public Map<String, Object> assemMapMemberParam(HttpServletRequest request) {
		// memberCode is set from the session's userPcode, which overrides any memberCode the
		// request sent; it is null when there is no session.
		return putMember(assemMapParam(request), "memberCode", getMerchantCode(request));
	}

	public Map<String, Object> getMemberCodeQueryMapParams(HttpServletRequest request) {
		return assemMapMemberParam(request);
	}

	/** 加买家编码 memberBcode */
	public Map<String, Object> assemMapBuyParam(HttpServletRequest request) {
		// memberBcode comes from the session in the same way, so a request-supplied memberBcode
		// never survives.
		return putMember(assemMapParam(request), "memberBcode", getMerchantCode(request));
	}

	public Map<String, Object> getMemberBcodeQueryMapParams(HttpServletRequest request) {
		return assemMapBuyParam(request);
	}

	/** 加供应商编码 goodsSupplierCode */
	public Map<String, Object> getSupplierCodeQueryMapParams(HttpServletRequest request) {
		// goodsSupplierCode is likewise forced to the logged-in user's userPcode.
		return putMember(assemMapParam(request), "goodsSupplierCode", getMerchantCode(request));
	}

	/** 加平台会员编码 memberCode */
	public Map<String, Object> getPlatMemberCodeQueryMapParams(HttpServletRequest request) {
		// memberCode is forced to the configured platform member code rather than the user's own
		// code.
		return putMember(assemMapParam(request), "memberCode", getTeananMemberCode(request));
	}

	/**
	 * The key is put even when memberCode is null, so it ends up present with a null value instead
	 * of keeping the request's value.
	 */
	private Map<String, Object> putMember(Map<String, Object> map, String key, String memberCode) {
		map.put(key, memberCode);
		return map;
	}
}
