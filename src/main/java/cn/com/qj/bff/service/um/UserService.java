/*
 * Wraps the um.user routes: user-info and user look-ups by code, paged and list queries over a
 * condition map, and a pay-password check. Each method builds a PostParamMap for its route and
 * hands it to the inherited htmlIBaseService, which returns one bean, a SupQueryResult page or a
 * List. No state is kept between calls.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class UserService extends SupperFacade {

	/**
	 * The arguments run userinfoCode then tenantCode, the reverse of the tenant-first order
	 * StSalequotaListService uses, so check the order at each call site.
	 */
	public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.getUserinfoByCode");
		pmap.putParam("userinfoCode", userinfoCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, UmUserinfoReDomainBean.class);
	}

	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.queryUserinfoPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, UmUserinfoReDomainBean.class);
	}

	/**
	 * Takes the same kind of condition map as queryUserinfoPage, but the reply is read as a plain
	 * List with no paging totals.
	 */
	public List<UmUserinfoReDomainBean> queryUserinfoList(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.queryUserinfoList");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReList(pmap, UmUserinfoReDomainBean.class);
	}

	/**
	 * Keyed by userCode and read as UmUserReDomainBean, a different type from the user-info bean
	 * the other look-ups return.
	 */
	public UmUserReDomainBean getUserByUserCode(String userCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.getUserByUserCode");
		pmap.putParam("userCode", userCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, UmUserReDomainBean.class);
	}

	public SupQueryResult<UmUserReDomainBean> queryUserPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.queryUserPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, UmUserReDomainBean.class);
	}

	/**
	 * 校验支付密码:答复须带 flag(Boolean)与 message,否则视为未通过(null)
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> queryCheckPaywd(String userCode, String tenantCode, String paywd, String proappCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.queryCheckPaywd");
		pmap.putParam("userCode", userCode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("paywd", paywd);
		pmap.putParam("proappCode", proappCode);
		// The reply is read as a raw Map, and that unchecked cast is why the method suppresses
		// warnings.
		Map<String, Object> map = htmlIBaseService.senReObject(pmap, Map.class);
		// Only flag is checked. For example, a reply whose flag is the string "true" gives null,
		// while a reply with flag false is returned as it is, so the caller must still read flag
		// itself.
		if (null == map || !(map.get("flag") instanceof Boolean)) {
			return null;
		}
		return map;
	}

	/**
	 * Delegates with the same argument order, so both method names reach the
	 * um.user.getUserinfoByCode route.
	 */
	public UmUserinfoReDomainBean getUserInfoByUserinfoCode(String userinfoCode, String tenantCode) {
		return getUserinfoByCode(userinfoCode, tenantCode);
	}
}
