/*
 * Offers two paged queries that take the same filter map as JSON under the key map and go through
 * the inherited htmlIBaseService. They differ only in operation code and in the item type of the
 * returned SupQueryResult.
 */
package cn.com.qj.bff.service.ct;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.ct.CtCustrelEmpReDomain;
import cn.com.qj.bff.domain.ct.CtCustrelReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class CtCustrelService extends SupperFacade {

	public SupQueryResult<CtCustrelReDomain> queryCustrelPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("ct.custrel.queryCustrelPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CtCustrelReDomain.class);
	}

	/**
	 * Same input key as queryCustrelPage, but its items are CtCustrelEmpReDomain, a different row
	 * shape.
	 */
	public SupQueryResult<CtCustrelEmpReDomain> queryCustrelEmpPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("ct.custrel.queryCustrelEmpPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CtCustrelEmpReDomain.class);
	}
}
