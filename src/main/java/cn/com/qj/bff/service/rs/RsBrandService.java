/*
 * Reads brand data from the rs.brand routes: one brand by name within a tenant, a page of brands,
 * and a page of brand relations. Each call builds a PostParamMap for its route and reads the reply
 * through the inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsBrandReDomain;
import cn.com.qj.bff.domain.rs.RsBrandRelationReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsBrandService extends SupperFacade {

	public RsBrandReDomain getBrandByName(String brandName, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.brand.getBrandByName");
		// Sends brandName and tenantCode as separate plain parameters and reads back a single
		// RsBrandReDomain.
		pmap.putParam("brandName", brandName);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, RsBrandReDomain.class);
	}

	public SupQueryResult<RsBrandReDomain> queryBrandPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.brand.queryBrandPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsBrandReDomain.class);
	}

	public SupQueryResult<RsBrandRelationReDomain> queryBrandRelationPage(Map<String, Object> map) {
		// Relation rows use their own type, RsBrandRelationReDomain, even though they share the
		// rs.brand route prefix.
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.brand.queryBrandRelationPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsBrandRelationReDomain.class);
	}
}
