/*
 * Exposes one paged menu query. The caller's filter map goes in as JSON under the key map, is sent
 * under cms.tginfoMenu.queryTginfoMenuPage through the inherited htmlIBaseService, and comes back
 * unchanged as a SupQueryResult of CmsTginfoMenuReDomain.
 */
package cn.com.qj.bff.service.cms;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.cms.CmsTginfoMenuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class CmsTginfoMenuService extends SupperFacade {

	public SupQueryResult<CmsTginfoMenuReDomain> queryTginfoMenuPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.tginfoMenu.queryTginfoMenuPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CmsTginfoMenuReDomain.class);
	}
}
