/*
 * Pages through freight records by sending a caller-built condition map to the
 * wl.freightTem.queryFreightExpPage route and reading the reply as a SupQueryResult of
 * WlFreightExpReDomain.
 */
package cn.com.qj.bff.service.wl;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.wl.WlFreightExpReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class WlFreightTemService extends SupperFacade {

	public SupQueryResult<WlFreightExpReDomain> queryFreightExpPage(Map<String, Object> map) {
		// The route names freightTem while results are read as WlFreightExpReDomain; the route
		// string, not the class name, picks the remote method.
		PostParamMap<String, Object> pmap = new PostParamMap<>("wl.freightTem.queryFreightExpPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, WlFreightExpReDomain.class);
	}
}
