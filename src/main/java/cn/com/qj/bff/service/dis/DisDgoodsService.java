/*
 * Offers two paged queries that pass the caller's filter map as JSON under the key map through the
 * inherited htmlIBaseService. They differ only in operation code and in the item type of the
 * returned SupQueryResult, and neither adds null handling.
 */
package cn.com.qj.bff.service.dis;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.dis.DisDgoodsReDomain;
import cn.com.qj.bff.domain.dis.DisDgoodsScopelistReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class DisDgoodsService extends SupperFacade {

	public SupQueryResult<DisDgoodsReDomain> queryDgoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("dis.dgoods.queryDgoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, DisDgoodsReDomain.class);
	}

	/**
	 * Same input shape as queryDgoodsPage, but its items are DisDgoodsScopelistReDomain rows
	 * rather than DisDgoodsReDomain.
	 */
	public SupQueryResult<DisDgoodsScopelistReDomain> queryDgoodsScopelistPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("dis.dgoods.queryDgoodsScopelistPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, DisDgoodsScopelistReDomain.class);
	}
}
