/*
 * Calls the rs.goodsOther routes for goods files and goods relations: paged reads of each, saving
 * one relation or a list of them, and deleting a relation by id. Each call builds a PostParamMap
 * for its route and reads the reply through the inherited htmlIBaseService; nothing is stored
 * here.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsGoodsFileReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsGoodsOtherService extends SupperFacade {

	public HtmlJsonReBean deleteGoodsRel(Integer goodsRelId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsOther.deleteGoodsRel");
		// Deletes by a numeric id sent with putParam, and the reply is only the status bean.
		pmap.putParam("goodsRelId", goodsRelId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<RsGoodsFileReDomain> queryGoodsFilePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsOther.queryGoodsFilePage");
		pmap.putParamToJson("map", map);
		// File pages come back as RsGoodsFileReDomain, while relation pages come back as
		// RsGoodsRelReDomain.
		return htmlIBaseService.sendReSupObject(pmap, RsGoodsFileReDomain.class);
	}

	public SupQueryResult<RsGoodsRelReDomain> queryGoodsRelPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsOther.queryGoodsRelPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsGoodsRelReDomain.class);
	}

	public HtmlJsonReBean saveGoodsRel(RsGoodsRelDomain rsGoodsRelDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsOther.saveGoodsRel");
		pmap.putParamToJson("rsGoodsRelDomain", rsGoodsRelDomain);
		// saveGoodsRelList does the same for many relations in one call, sending the list through
		// putParamToJson.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean saveGoodsRelList(List<RsGoodsRelDomain> rsGoodsRelDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsOther.saveGoodsRelList");
		pmap.putParamToJson("rsGoodsRelDomainList", rsGoodsRelDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
