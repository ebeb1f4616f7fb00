/*
 * Remote client with one call: it sends the filter map as JSON under "map" to
 * pm.promotionPro.queryPromotionProPage and reads the reply as a page of PmPromotionProReDomain.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.pm.PmPromotionProReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PmPromotionProService extends SupperFacade {

	public SupQueryResult<PmPromotionProReDomain> queryPromotionProPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotionPro.queryPromotionProPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, PmPromotionProReDomain.class);
	}
}
