/*
 * Pages through footprint records by sending a caller-built condition map to the
 * um.footprint.queryFootprintPage route and reading the reply as a SupQueryResult of
 * UmFootprintReDomain.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.um.UmFootprintReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class UmFootprintService extends SupperFacade {

	public SupQueryResult<UmFootprintReDomain> queryFootprintPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.footprint.queryFootprintPage");
		// The whole map goes as one parameter named map, and nothing here adds paging or tenant
		// keys, so the caller's map must already hold them.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, UmFootprintReDomain.class);
	}
}
