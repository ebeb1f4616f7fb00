/*
 * Remote client for promotion target entries, with a paged query and a batch save. Both pack their
 * argument as JSON into a PostParamMap named by the route and send it through the inherited
 * htmlIBaseService.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmPromotionTargetlistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionTargetlistReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PmPromotionTargetlistService extends SupperFacade {

	/**
	 * The filter map goes as JSON under "map", and the reply is read as a page of
	 * PmPromotionTargetlistReDomain.
	 */
	public SupQueryResult<PmPromotionTargetlistReDomain> queryPromotionTargetlistPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotionTargetlist.queryPromotionTargetlistPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, PmPromotionTargetlistReDomain.class);
	}

	/**
	 * The whole list travels as one JSON param, so the batch is saved in a single remote call, and
	 * the message bean is returned as received.
	 */
	public HtmlJsonReBean savePromotionTargetlistBatch(List<PmPromotionTargetlistDomain> pmPromotionTargetlistDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotionTargetlist.savePromotionTargetlistBatch");
		pmap.putParamToJson("pmPromotionTargetlistDomainList", pmPromotionTargetlistDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
