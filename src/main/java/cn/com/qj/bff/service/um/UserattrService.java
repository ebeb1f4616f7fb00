/*
 * Queries user attribute records over the um.userattr routes, either as a SupQueryResult page or
 * as a plain List. Both methods send a caller-built condition map as the single parameter named
 * map and add nothing to it.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.um.UmUserattrReDomainBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class UserattrService extends SupperFacade {

	public SupQueryResult<UmUserattrReDomainBean> queryUserattrPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userattr.queryUserattrPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, UmUserattrReDomainBean.class);
	}

	/**
	 * The map has the same shape as in the paged query, but the reply is read as a List of
	 * UmUserattrReDomainBean without page totals.
	 */
	public List<UmUserattrReDomainBean> queryUserattrList(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userattr.queryUserattrList");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReList(pmap, UmUserattrReDomainBean.class);
	}
}
