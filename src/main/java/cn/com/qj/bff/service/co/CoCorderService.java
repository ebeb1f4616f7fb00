/*
 * Offers two paged queries that share one pattern. Each wraps the caller's filter map with
 * putParamToJson under the key map, sends it with its operation code through the inherited
 * htmlIBaseService, and returns a SupQueryResult typed by the class given to sendReSupObject.
 */
package cn.com.qj.bff.service.co;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.co.CoCorderGoodsDomain;
import cn.com.qj.bff.domain.co.CoCorderReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

@Repository
public class CoCorderService extends SupperFacade {

	/**
	 * Returns CoCorderGoodsDomain items rather than CoCorderReDomain, so its rows have a different
	 * shape from queryCorderPage even though the input map is passed the same way.
	 */
	public SupQueryResult<CoCorderGoodsDomain> queryCorderGoodsRefundPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("co.corder.queryCorderGoodsRefundPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CoCorderGoodsDomain.class);
	}

	public SupQueryResult<CoCorderReDomain> queryCorderPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("co.corder.queryCorderPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CoCorderReDomain.class);
	}
}
