/*
 * Serves virtual-account requests in two ways. Account look-up by member and type is delegated to
 * the injected VdFaccountOuterService. Period totals go to the vd.faccount.countFaccountInDt route
 * through the inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.vd;

import java.util.List;
import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 虚拟账户
 */
@Repository
public class VdFaccountService extends SupperFacade {

	/**
	 * Set by Spring injection, and queryOuterFaccount depends on it being present.
	 */
	@Autowired
	private VdFaccountOuterService vdFaccountOuterService;

	/** 用户某类型(会员类型 + 资金类型,如 101)的账户:与外部账户是同一批账户 */
	public List<VdFaccountInfo> queryOuterFaccount(String memberCode, String faccountType, String tenantCode) {
		// Passes the arguments straight through in the same order, so both services give the same
		// accounts.
		return vdFaccountOuterService.queryOuterFaccount(memberCode, faccountType, tenantCode);
	}

	/** 账户在一段时间内的收入、支出与余额,dataObj 为 {addTo, reduce, balance} 的 JSON */
	public HtmlJsonReBean countFaccountInDt(Map<String, String> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccount.countFaccountInDt");
		// The map is typed Map<String, String>, unlike the Object maps elsewhere, so every
		// condition must already be a string.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
