/*
 * Remote client for the pm.promotionIn routes: it pages through PmPromotionInReDomain rows and
 * updates one record. Each call packs its arguments into a PostParamMap and hands it to the
 * inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PmPromotionInService extends SupperFacade {

	public SupQueryResult<PmPromotionInReDomain> queryPromotionInPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotionIn.queryPromotionInPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, PmPromotionInReDomain.class);
	}

	/**
	 * The domain is serialised to JSON under "pmPromotionInDomain", and the reply comes back as
	 * the message bean unchanged.
	 */
	public HtmlJsonReBean updatePromotionIn(PmPromotionInDomain pmPromotionInDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotionIn.updatePromotionIn");
		pmap.putParamToJson("pmPromotionInDomain", pmPromotionInDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
