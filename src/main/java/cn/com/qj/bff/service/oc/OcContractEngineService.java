/*
 * Passes two contract engine requests to htmlIBaseService and returns its HtmlJsonReBean.
 * sendContractNext identifies the contract by bill code and tenant and adds extra data in a JSON
 * map. sendUpdateContract sends a whole OcContractDomain together with a Boolean flag. Nothing is
 * checked or kept locally.
 */
package cn.com.qj.bff.service.oc;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import org.springframework.stereotype.Repository;

@Repository
public class OcContractEngineService extends SupperFacade {

	public HtmlJsonReBean sendContractNext(String contractBillcode, String tenantCode, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractEngine.sendContractNext");
		pmap.putParam("contractBillcode", contractBillcode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateContract(OcContractDomain ocContractDomain, Boolean flag) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractEngine.sendUpdateContract");
		pmap.putParamToJson("ocContractDomain", ocContractDomain);
		pmap.putParam("flag", flag);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
