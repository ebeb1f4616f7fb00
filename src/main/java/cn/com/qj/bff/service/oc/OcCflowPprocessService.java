/*
 * Sends a paged query of contract flow process records for one contract. The criteria map goes as
 * JSON, tenantCode and contractBillcode go as separate plain parameters, and the reply rows become
 * OcCflowPprocessReDomain inside a SupQueryResult.
 */
package cn.com.qj.bff.service.oc;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.oc.OcCflowPprocessReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

@Repository
public class OcCflowPprocessService extends SupperFacade {

	public SupQueryResult<OcCflowPprocessReDomain> queryCflowPprocessPageWrite(Map<String, Object> map, String tenantCode, String contractBillcode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.cflowPprocess.queryCflowPprocessPageWrite");
		pmap.putParamToJson("map", map);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("contractBillcode", contractBillcode);
		return htmlIBaseService.sendReSupObject(pmap, OcCflowPprocessReDomain.class);
	}
}
