/*
 * Wraps operations on credit requests: save, fetch, update, delete, two paged queries, state
 * change, audit and reply. Each method places its input in a fresh PostParamMap under a
 * crp.recharge operation code and sends it through the inherited htmlIBaseService. Writes return
 * the HtmlJsonReBean from sendMesReBean, the fetch by id uses senReObject typed as
 * CrpRechargeReDomain, and the queries return SupQueryResult pages. No validation or state lives
 * here.
 */
package cn.com.qj.bff.service.crp;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.crp.CrpRechargeDomain;
import cn.com.qj.bff.domain.crp.CrpRechargeReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 用户信用额度申请
 */
@Repository
public class CrpRechargeService extends SupperFacade {

	public HtmlJsonReBean saveCrpRecharge(CrpRechargeDomain crpRechargeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.saveCrpRecharge");
		pmap.putParamToJson("crpRechargeDomain", crpRechargeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The id is sent as a plain parameter, and the class argument makes the reply come back as
	 * CrpRechargeReDomain.
	 */
	public CrpRechargeReDomain getCrpRecharge(Integer rechargeId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.getCrpRecharge");
		pmap.putParam("rechargeId", rechargeId);
		return htmlIBaseService.senReObject(pmap, CrpRechargeReDomain.class);
	}

	public HtmlJsonReBean updateCrpRecharge(CrpRechargeDomain crpRechargeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.updateCrpRecharge");
		pmap.putParamToJson("crpRechargeDomain", crpRechargeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteCrpRecharge(Integer rechargeId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.deleteCrpRecharge");
		pmap.putParam("rechargeId", rechargeId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * queryPcCrpRechargePage and queryCrpRechargePage send identical payloads and return the same
	 * type. Only the operation code differs, so choosing one decides which query runs.
	 */
	public SupQueryResult<CrpRechargeReDomain> queryPcCrpRechargePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.queryPcCrpRechargePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CrpRechargeReDomain.class);
	}

	public SupQueryResult<CrpRechargeReDomain> queryCrpRechargePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.queryCrpRechargePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CrpRechargeReDomain.class);
	}

	/**
	 * Combines the id with the new and old dataState and an extra map sent as JSON under the key
	 * map, all in one call.
	 */
	public HtmlJsonReBean updateCrpRechargeState(Integer rechargeId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.updateCrpRechargeState");
		pmap.putParam("rechargeId", rechargeId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 审核:map 带 rechargeId、dataState 及审核人 */
	public HtmlJsonReBean auditCrpRecharge(Map<String, Object> map) {
		// Sends the whole map as JSON with no local check that rechargeId or dataState are
		// present. A missing key is only noticed by whatever handles the call.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.auditCrpRecharge");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 批复 */
	public HtmlJsonReBean replyCrpRecharge(CrpRechargeDomain crpRechargeDomain) {
		// Sends a full CrpRechargeDomain under crpRechargeDomain, whereas auditCrpRecharge sends a
		// loose map.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.recharge.replyCrpRecharge");
		pmap.putParamToJson("crpRechargeDomain", crpRechargeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
