/*
 * Pages through warehouse records by sending a caller-built condition map to the
 * wh.warehouse.queryWarehousePage route and reading the reply as a SupQueryResult of
 * WhWarehouseReDomain.
 */
package cn.com.qj.bff.service.wh;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.wh.WhWarehouseReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class WhWarehouseService extends SupperFacade {

	public SupQueryResult<WhWarehouseReDomain> queryWarehousePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("wh.warehouse.queryWarehousePage");
		// The whole map goes as one parameter named map, and no tenant or paging keys are added
		// here.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, WhWarehouseReDomain.class);
	}
}
