/*
 * Wraps operations on a user's credit quota: fetch by id or by user, update, delete, paged query,
 * state change, quota change and amount lookup. Each method fills a PostParamMap under a
 * crp.urecharge operation code and sends it through the inherited htmlIBaseService. Write calls
 * return HtmlJsonReBean, and lookups return a typed CrpUrechargeReDomain or a SupQueryResult page.
 * There is no create method here, and the class holds no state.
 */
package cn.com.qj.bff.service.crp;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.crp.CrpUrechargeDomain;
import cn.com.qj.bff.domain.crp.CrpUrechargeReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 用户信用额度
 */
@Repository
public class CrpUrechargeService extends SupperFacade {

	/**
	 * Finds the quota by rechargeId. getCrpUrechargeByUserInfoCode below finds it by tenantCode
	 * and userinfoCode instead.
	 */
	public CrpUrechargeReDomain getCrpUrecharge(Integer rechargeId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.getCrpUrecharge");
		pmap.putParam("rechargeId", rechargeId);
		return htmlIBaseService.senReObject(pmap, CrpUrechargeReDomain.class);
	}

	public HtmlJsonReBean updateCrpUrecharge(CrpUrechargeDomain crpUrechargeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.updateCrpUrecharge");
		pmap.putParamToJson("crpUrechargeDomain", crpUrechargeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteCrpUrecharge(Integer rechargeId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.deleteCrpUrecharge");
		pmap.putParam("rechargeId", rechargeId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<CrpUrechargeReDomain> queryCrpUrechargePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.queryCrpUrechargePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CrpUrechargeReDomain.class);
	}

	/**
	 * Sends the id, the new and old dataState, and an extra map as JSON under the key map in one
	 * request.
	 */
	public HtmlJsonReBean updateCrpUrechargeState(Integer rechargeId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.updateCrpUrechargeState");
		pmap.putParam("rechargeId", rechargeId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 变更可用信用额度 */
	public HtmlJsonReBean changeAvailableQuota(Map<String, Object> map) {
		// All inputs for the quota change travel in one JSON map. Nothing here checks amounts,
		// signs or required keys.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.changeAvailableQuota");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 用户的信用额度,没有时为 null */
	public CrpUrechargeReDomain getCrpUrechargeByUserInfoCode(String tenantCode, String userinfoCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.getCrpUrechargeByUserInfoCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("userinfoCode", userinfoCode);
		// The result is returned as senReObject gives it, with no default, so callers must handle
		// the null case themselves.
		return htmlIBaseService.senReObject(pmap, CrpUrechargeReDomain.class);
	}

	/** 用户某种额度(rechargeType 或 rechargeMode)的金额 */
	public CrpUrechargeReDomain queryCrpURechargeMoney(Map<String, Object> map) {
		// Unlike the page queries, this filter map yields a single CrpUrechargeReDomain through
		// senReObject rather than a SupQueryResult.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urecharge.queryCrpURechargeMoney");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, CrpUrechargeReDomain.class);
	}
}
