/*
 * Forwards spec lookups to rs.spec API codes. checkSpecName sends three plain params and expects
 * one RsSpecOptionReDomain back. The two page queries send the caller's filter map under the key
 * map and return SupQueryResult pages of groups or options.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsSpecGroupReDomain;
import cn.com.qj.bff.domain.rs.RsSpecOptionReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsSpecService extends SupperFacade {

	/**
	 * The name check runs entirely behind the API code. This method compares nothing and returns
	 * whatever option object comes back.
	 */
	public RsSpecOptionReDomain checkSpecName(String pntreeCode, String specOptionName, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.spec.checkSpecName");
		pmap.putParam("pntreeCode", pntreeCode);
		pmap.putParam("specOptionName", specOptionName);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, RsSpecOptionReDomain.class);
	}

	public SupQueryResult<RsSpecGroupReDomain> querySpecGroupPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.spec.querySpecGroupPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSpecGroupReDomain.class);
	}

	public SupQueryResult<RsSpecOptionReDomain> querySpecOptionPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.spec.querySpecOptionPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSpecOptionReDomain.class);
	}
}
