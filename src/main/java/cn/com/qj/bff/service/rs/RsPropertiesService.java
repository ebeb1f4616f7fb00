/*
 * Pages property records through route rs.properties.queryPropertiesPage, sending the caller's
 * filter map as given and reading rows as RsPropertiesReDomain.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsPropertiesReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsPropertiesService extends SupperFacade {

	public SupQueryResult<RsPropertiesReDomain> queryPropertiesPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.properties.queryPropertiesPage");
		// No keys are added or checked here.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsPropertiesReDomain.class);
	}
}
