/*
 * Wraps operations on content titles and their content lists. Each call builds a PostParamMap
 * named by a dotted operation code and hands it to the inherited htmlIBaseService. Writes return
 * the HtmlJsonReBean from sendMesReBean, single reads use senReObject with the target class, and
 * pages come back as SupQueryResult from sendReSupObject. Two helpers build on these:
 * queryConttitleReDomainByCode turns a page query into a list that is never null, and
 * makeConttitle then fills each title with its contents, one list query per title.
 */
package cn.com.qj.bff.service.cms;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cms.CmsContlistDomain;
import cn.com.qj.bff.domain.cms.CmsContlistReDomain;
import cn.com.qj.bff.domain.cms.CmsConttitleDomain;
import cn.com.qj.bff.domain.cms.CmsConttitleReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean. It declares no fields, so the state of each call lives only in that
 * call's local PostParamMap.
 */
@Repository
public class CmsConttitleService extends SupperFacade {

	public HtmlJsonReBean saveConttitle(CmsConttitleDomain cmsConttitleDomain) {
		// The string given to PostParamMap names the operation to invoke. It is separate from the
		// Java method name, so the two must be kept in step by hand.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.saveConttitle");
		// Whole domain objects and maps are added through putParamToJson under a fixed key, while
		// single ids go through putParam. The key string is part of the contract with whatever
		// reads the map.
		pmap.putParamToJson("cmsConttitleDomain", cmsConttitleDomain);
		// The result bean is returned as received. There is no local error handling, so failures
		// surface however htmlIBaseService reports them.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public CmsConttitleReDomain getConttitle(Integer conttitleId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.getConttitle");
		pmap.putParam("conttitleId", conttitleId);
		// The class argument makes the reply come back typed as CmsConttitleReDomain rather than
		// as a generic bean.
		return htmlIBaseService.senReObject(pmap, CmsConttitleReDomain.class);
	}

	public HtmlJsonReBean updateConttitle(CmsConttitleDomain cmsConttitleDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateConttitle");
		pmap.putParamToJson("cmsConttitleDomain", cmsConttitleDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteConttitle(Integer conttitleId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.deleteConttitle");
		pmap.putParam("conttitleId", conttitleId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<CmsConttitleReDomain> queryConttitlePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.queryConttitlePage");
		pmap.putParamToJson("map", map);
		// Returns the page wrapper as it is, which may be null. queryConttitleReDomainByCode below
		// adds the null handling on top of this call.
		return htmlIBaseService.sendReSupObject(pmap, CmsConttitleReDomain.class);
	}

	public HtmlJsonReBean updateConttitleState(Integer conttitleId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateConttitleState");
		pmap.putParam("conttitleId", conttitleId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Unlike updateConttitleState, which keys on the numeric id, this variant finds the title by
	 * tenantCode plus conttitleCode and sends both the new and the old state.
	 */
	public HtmlJsonReBean updateConttitleStateByCode(String tenantCode, String conttitleCode, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateConttitleStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("conttitleCode", conttitleCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Addresses titles by tginfoMenuCode, not conttitleCode. This is the same key pair that
	 * queryConttitleReDomainByCode filters on.
	 */
	public HtmlJsonReBean updateConttitleTreleaseByCode(String tenantCode, String tginfoMenuCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateConttitleTreleaseByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("tginfoMenuCode", tginfoMenuCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<CmsContlistReDomain> queryContlistPage(Map<String, Object> map) {
		// Content-list pages use the cms.conttitle prefix too. makeConttitle calls this once for
		// each title.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.queryContlistPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CmsContlistReDomain.class);
	}

	public HtmlJsonReBean saveContlist(CmsContlistDomain cmsContlistDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.saveContlist");
		pmap.putParamToJson("cmsContlistDomain", cmsContlistDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The batch form takes the Re domain type, not the CmsContlistDomain that saveContlist takes,
	 * and sends the whole list in one call under cmsContlistDomainList.
	 */
	public HtmlJsonReBean saveContlistBatch(List<CmsContlistReDomain> cmsContlistDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.saveContlistBatch");
		pmap.putParamToJson("cmsContlistDomainList", cmsContlistDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public CmsContlistReDomain getContlist(Integer contlistId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.getContlist");
		pmap.putParam("contlistId", contlistId);
		return htmlIBaseService.senReObject(pmap, CmsContlistReDomain.class);
	}

	public HtmlJsonReBean updateContlist(CmsContlistDomain cmsContlistDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateContlist");
		pmap.putParamToJson("cmsContlistDomain", cmsContlistDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteContlist(Integer contlistId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.deleteContlist");
		pmap.putParam("contlistId", contlistId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateContlistState(Integer contlistId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateContlistState");
		pmap.putParam("contlistId", contlistId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateContlistStateByCode(String tenantCode, String contlistCode, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateContlistStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("contlistCode", contlistCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The parameter order is order, code, tenant, which is the reverse of the ByCode methods, so
	 * check call sites carefully when editing. contlistOrder is sent as a String.
	 */
	public HtmlJsonReBean updateContlistOrder(String contlistOrder, String contlistCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateContlistOrder");
		pmap.putParam("contlistOrder", contlistOrder);
		pmap.putParam("contlistCode", contlistCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The by-id variant takes a free-form map, so its keys and values are not checked here.
	 */
	public HtmlJsonReBean updateContlistOrderById(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.conttitle.updateContlistOrderById");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 按栏目代码取站点内容配置(栏目)
	 */
	public List<CmsConttitleReDomain> queryConttitleReDomainByCode(String tenantCode, String tginfoMenuCode) {
		// Filters only on tenantCode and tginfoMenuCode. A null argument is still put into the
		// map, as a null value.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tenantCode", tenantCode);
		map.put("tginfoMenuCode", tginfoMenuCode);
		SupQueryResult<CmsConttitleReDomain> supQueryResult = queryConttitlePage(map);
		// A null result or a null list both become a new empty ArrayList, so callers can iterate
		// without null checks. A non-null list is returned as is.
		if (null == supQueryResult || null == supQueryResult.getList()) {
			return new ArrayList<CmsConttitleReDomain>();
		}
		return supQueryResult.getList();
	}

	/**
	 * 给每个栏目装上它的内容
	 */
	public List<CmsConttitleReDomain> makeConttitle(List<CmsConttitleReDomain> cmsConttitleReDomainList,
			UserSession userSession) {
		// When ListUtil.isEmpty reports the list empty, the same reference is returned untouched
		// and no query is sent.
		if (ListUtil.isEmpty(cmsConttitleReDomainList)) {
			return cmsConttitleReDomainList;
		}
		// Issues one queryContlistPage call per title, so 5 titles mean 5 calls. Results are
		// written into each element, which changes the caller's objects in place.
		for (CmsConttitleReDomain cmsConttitleReDomain : cmsConttitleReDomainList) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tenantCode", cmsConttitleReDomain.getTenantCode());
			// Contents are matched by each title's own tenantCode and conttitleCode. A title with
			// no code therefore puts null into the filter.
			map.put("conttitleCode", cmsConttitleReDomain.getConttitleCode());
			SupQueryResult<CmsContlistReDomain> supQueryResult = queryContlistPage(map);
			// Defaults to an empty list, so every title ends up with a non-null content list even
			// when the query returns null or a result with no list.
			List<CmsContlistReDomain> cmsContlistReDomainList = new ArrayList<CmsContlistReDomain>();
			if (null != supQueryResult && null != supQueryResult.getList()) {
				cmsContlistReDomainList = supQueryResult.getList();
			}
			cmsConttitleReDomain.setCmsContlistReDomainList(cmsContlistReDomainList);
		}
		// Returns the same list object that was passed in, now with every element filled.
		return cmsConttitleReDomainList;
	}
}
