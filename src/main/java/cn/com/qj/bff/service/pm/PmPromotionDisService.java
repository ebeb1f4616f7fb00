/*
 * Remote client for the pm.promotionDis routes, with a paged query and a state change keyed by
 * tenant and ppdisCode. Each call packs its arguments into a PostParamMap named by the route and
 * sends it through the inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmPromotionDisReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PmPromotionDisService extends SupperFacade {

	/**
	 * The whole filter map travels as one JSON param named "map", and the reply is read as a page
	 * of PmPromotionDisReDomain.
	 */
	public SupQueryResult<PmPromotionDisReDomain> queryPromotionDisPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotionDis.queryPromotionDisPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, PmPromotionDisReDomain.class);
	}

	/**
	 * Sends the target dataState with oldDataState as plain params and the extra map as JSON, then
	 * returns the remote message bean.
	 */
	public HtmlJsonReBean updatePromotionDisStateByCode(String tenantCode, String ppdisCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotionDis.updatePromotionDisStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("ppdisCode", ppdisCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
