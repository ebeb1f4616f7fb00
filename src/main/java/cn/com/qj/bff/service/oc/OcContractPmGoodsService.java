/*
 * Queries contract Pm goods one page at a time. The criteria map is sent as the JSON parameter map
 * under oc.contractPmGoods.queryContractPmGoodsPage, and the rows come back as
 * OcContractPmGoodsReDomain inside a SupQueryResult.
 */
package cn.com.qj.bff.service.oc;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.oc.OcContractPmGoodsReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

@Repository
public class OcContractPmGoodsService extends SupperFacade {

	public SupQueryResult<OcContractPmGoodsReDomain> queryContractPmGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractPmGoods.queryContractPmGoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractPmGoodsReDomain.class);
	}
}
