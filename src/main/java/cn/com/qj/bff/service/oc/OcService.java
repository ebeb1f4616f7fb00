/*
 * Thin facade that hands order-settings lookups and order creation straight to OcContractService.
 * It adds no logic or remote calls of its own.
 */
package cn.com.qj.bff.service.oc;

import java.util.List;
import java.util.Map;

import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OcService extends SupperFacade {
	@Autowired
	private OcContractService ocContractService;

	public TypeBean getOcSetting(String contractType, String tenantCode) {
		return ocContractService.getOcSetting(contractType, tenantCode);
	}

	public HtmlJsonReBean createOcOrder(List<OrderDomain> orderDomainList, String contractType, UserSession userSession,
			String proappCode, String oauthEnvCode, Map<String, Object> map) {
		// The sixth argument is fixed to null here, so callers of this method cannot supply it.
		// Every other argument passes through unchanged.
		return ocContractService.createOcOrder(orderDomainList, contractType, userSession, proappCode, oauthEnvCode, null, map);
	}
}
