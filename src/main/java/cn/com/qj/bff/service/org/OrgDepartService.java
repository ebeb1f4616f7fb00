/*
 * Runs a paged department-employee query on the remote org.depart service. The filter map goes as
 * one JSON parameter and each row is decoded as OrgDepartempReDomain.
 */
package cn.com.qj.bff.service.org;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.org.OrgDepartempReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class OrgDepartService extends SupperFacade {

	public SupQueryResult<OrgDepartempReDomain> queryDepartempPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("org.depart.queryDepartempPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OrgDepartempReDomain.class);
	}
}
