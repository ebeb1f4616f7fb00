/*
 * Reads pntree records from the rs.pntree routes: one record chosen by a caller-built map, and a
 * filtered page.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsPntreeReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsPntreeService extends SupperFacade {

	public RsPntreeReDomain getPntreeByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.pntree.getPntreeByCode");
		// The keys that pick the record come entirely from the map, so both methods take the same
		// kind of input.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, RsPntreeReDomain.class);
	}

	public SupQueryResult<RsPntreeReDomain> queryPntreePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.pntree.queryPntreePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsPntreeReDomain.class);
	}
}
