/*
 * Offers one paged query: the caller's filter map goes unchanged under the key map, and rows
 * return as a SupQueryResult of ShShsettlReDomain with no local filtering.
 */
package cn.com.qj.bff.service.sh;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.sh.ShShsettlReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class ShShsettlService extends SupperFacade {

	public SupQueryResult<ShShsettlReDomain> queryShsettlPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sh.shsettl.queryShsettlPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, ShShsettlReDomain.class);
	}
}
