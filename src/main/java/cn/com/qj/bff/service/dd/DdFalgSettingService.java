/*
 * Exposes one paged query. The caller's filter map is added as JSON under the key map, sent under
 * dd.falgSetting.queryFalgSettingPage through the inherited htmlIBaseService, and returned as a
 * SupQueryResult of DdFalgSettingReDomain with no null handling.
 */
package cn.com.qj.bff.service.dd;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

@Repository
public class DdFalgSettingService extends SupperFacade {

	public SupQueryResult<DdFalgSettingReDomain> queryFalgSettingPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("dd.falgSetting.queryFalgSettingPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, DdFalgSettingReDomain.class);
	}
}
