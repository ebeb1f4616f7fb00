/*
 * Exposes credit quota ledger entries: a batch save, a fetch by urechargelistId and a paged query.
 * Each method fills a PostParamMap under a crp.urechargelist operation code and sends it through
 * the inherited htmlIBaseService. The save returns an HtmlJsonReBean, the fetch returns a typed
 * CrpUrechargelistReDomain, and the query returns a SupQueryResult page.
 */
package cn.com.qj.bff.service.crp;

import java.util.List;
import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.crp.CrpUrechargelistDomain;
import cn.com.qj.bff.domain.crp.CrpUrechargelistReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 用户信用额度流水
 */
@Repository
public class CrpUrechargelistService extends SupperFacade {

	/**
	 * Sends the whole list in one call under crpUrechargelistDomainList. This class offers no
	 * single-record save.
	 */
	public HtmlJsonReBean saveCrpUrechargelistBatch(List<CrpUrechargelistDomain> crpUrechargelistDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urechargelist.saveCrpUrechargelistBatch");
		pmap.putParamToJson("crpUrechargelistDomainList", crpUrechargelistDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public CrpUrechargelistReDomain getCrpUrechargelist(Integer urechargelistId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urechargelist.getCrpUrechargelist");
		pmap.putParam("urechargelistId", urechargelistId);
		return htmlIBaseService.senReObject(pmap, CrpUrechargelistReDomain.class);
	}

	public SupQueryResult<CrpUrechargelistReDomain> queryCrpUrechargelistPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("crp.urechargelist.queryCrpUrechargelistPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CrpUrechargelistReDomain.class);
	}
}
