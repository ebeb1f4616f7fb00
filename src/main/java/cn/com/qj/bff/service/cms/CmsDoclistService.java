/*
 * Exposes one paged query. The filter map is added through putParamToJson under the key map and
 * sent under cms.doclist.queryDoclistPage through the inherited htmlIBaseService. The reply is
 * returned as a SupQueryResult of CmsDoclistReDomainBean, with no null handling.
 */
package cn.com.qj.bff.service.cms;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.cms.CmsDoclistReDomainBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class CmsDoclistService extends SupperFacade {

	public SupQueryResult<CmsDoclistReDomainBean> queryDoclistPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.doclist.queryDoclistPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CmsDoclistReDomainBean.class);
	}
}
