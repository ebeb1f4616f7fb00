/*
 * Sends a filter map under co.cordersend.queryStatement and returns the raw HtmlJsonReBean from
 * sendMesReBean rather than a typed page, so callers must read any result data out of that bean.
 */
package cn.com.qj.bff.service.co;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import org.springframework.stereotype.Repository;

@Repository
public class CoCordersendService extends SupperFacade {

	public HtmlJsonReBean queryStatement(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("co.cordersend.queryStatement");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
