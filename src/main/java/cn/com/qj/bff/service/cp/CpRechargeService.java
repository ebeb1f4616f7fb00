/*
 * Wraps recharge record operations: save, save-and-send, fetch, update, delete, paged query and
 * state change. Each method builds a PostParamMap keyed by a cp.recharge operation code, adds
 * scalars with putParam and objects or maps with putParamToJson, and passes it to the inherited
 * htmlIBaseService. Writes return the bean from sendMesReBean, reads by id use senReObject with
 * the target class, and pages use sendReSupObject. The class keeps no state between calls.
 */
package cn.com.qj.bff.service.cp;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cp.CpRechargeDomain;
import cn.com.qj.bff.domain.cp.CpRechargeReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 充值
 */
@Repository
public class CpRechargeService extends SupperFacade {

	/** 保存充值记录 */
	public HtmlJsonReBean saveRecharge(CpRechargeDomain cpRechargeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.recharge.saveRecharge");
		// saveRecharge and saveSendTrade send the same payload under the same key and differ only
		// in operation code, so the caller picks the behaviour by picking the method.
		pmap.putParamToJson("cpRechargeDomain", cpRechargeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 保存充值记录并发起交易 */
	public HtmlJsonReBean saveSendTrade(CpRechargeDomain cpRechargeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.recharge.saveSendTrade");
		pmap.putParamToJson("cpRechargeDomain", cpRechargeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public CpRechargeReDomain getRecharge(Integer rechargeId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.recharge.getRecharge");
		pmap.putParam("rechargeId", rechargeId);
		// The id goes in as a plain parameter, and the reply is typed as CpRechargeReDomain by the
		// class argument.
		return htmlIBaseService.senReObject(pmap, CpRechargeReDomain.class);
	}

	public HtmlJsonReBean updateRecharge(CpRechargeDomain cpRechargeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.recharge.updateRecharge");
		pmap.putParamToJson("cpRechargeDomain", cpRechargeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteRecharge(Integer rechargeId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.recharge.deleteRecharge");
		pmap.putParam("rechargeId", rechargeId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<CpRechargeReDomain> queryRechargePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.recharge.queryRechargePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CpRechargeReDomain.class);
	}

	/**
	 * Sends three scalar parameters plus an extra map added as JSON under the key map. Additional
	 * fields for the state change can therefore be passed without changing this signature.
	 */
	public HtmlJsonReBean updateRechargeState(Integer rechargeId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.recharge.updateRechargeState");
		pmap.putParam("rechargeId", rechargeId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
