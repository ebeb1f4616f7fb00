/*
 * Runs a paged employee query on the remote org.employee service. The filter map goes as one JSON
 * parameter and each row is decoded as OrgEmployeeReDomain.
 */
package cn.com.qj.bff.service.org;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class OrgEmployeeService extends SupperFacade {

	public SupQueryResult<OrgEmployeeReDomain> queryEmployeePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("org.employee.queryEmployeePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OrgEmployeeReDomain.class);
	}
}
