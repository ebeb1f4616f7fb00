/*
 * Maps scontract operations onto sp.scontract API codes, one remote call per method, with no local
 * state or checks. Three record families (the scontract itself, its files and its goods) each get
 * the same six calls: save, get by id, update, delete by id, page query and state change. Saves
 * and updates send the plain domain through putParamToJson. Gets return the Re variant through
 * senReObject, pages return a SupQueryResult, and every other call returns an HtmlJsonReBean.
 * State changes send the id, the new and old dataState, and an extra map.
 */
package cn.com.qj.bff.service.sp;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sp.SpScontractDomain;
import cn.com.qj.bff.domain.sp.SpScontractFileDomain;
import cn.com.qj.bff.domain.sp.SpScontractFileReDomain;
import cn.com.qj.bff.domain.sp.SpScontractGoodsDomain;
import cn.com.qj.bff.domain.sp.SpScontractGoodsReDomain;
import cn.com.qj.bff.domain.sp.SpScontractReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class SpScontractService extends SupperFacade {

	/**
	 * The full domain goes under one key. The reply is an HtmlJsonReBean rather than an
	 * SpScontractReDomain, so a typed record needs a separate getScontract call.
	 */
	public HtmlJsonReBean saveScontract(SpScontractDomain spScontractDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.saveScontract");
		pmap.putParamToJson("spScontractDomain", spScontractDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Returns the Re variant, while save and update take the plain SpScontractDomain.
	 */
	public SpScontractReDomain getScontract(Integer scontractId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.getScontract");
		pmap.putParam("scontractId", scontractId);
		return htmlIBaseService.senReObject(pmap, SpScontractReDomain.class);
	}

	public HtmlJsonReBean updateScontract(SpScontractDomain spScontractDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.updateScontract");
		pmap.putParamToJson("spScontractDomain", spScontractDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Sends only the contract id. Files and goods have their own delete calls keyed by their own
	 * ids.
	 */
	public HtmlJsonReBean deleteScontract(Integer scontractId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.deleteScontract");
		pmap.putParam("scontractId", scontractId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The filter map is forwarded unchanged under the key map, so paging keys are whatever the
	 * caller set.
	 */
	public SupQueryResult<SpScontractReDomain> queryScontractPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.queryScontractPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SpScontractReDomain.class);
	}

	/**
	 * Ids and both states go as plain params and the extra map through putParamToJson. Neither
	 * state is validated here.
	 */
	public HtmlJsonReBean updateScontractState(Integer scontractId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.updateScontractState");
		pmap.putParam("scontractId", scontractId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * File records repeat the contract calls with their own domain types and the id key
	 * scontractFileId.
	 */
	public HtmlJsonReBean saveScontractFile(SpScontractFileDomain spScontractFileDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.saveScontractFile");
		pmap.putParamToJson("spScontractFileDomain", spScontractFileDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SpScontractFileReDomain getScontractFile(Integer scontractFileId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.getScontractFile");
		pmap.putParam("scontractFileId", scontractFileId);
		return htmlIBaseService.senReObject(pmap, SpScontractFileReDomain.class);
	}

	public HtmlJsonReBean updateScontractFile(SpScontractFileDomain spScontractFileDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.updateScontractFile");
		pmap.putParamToJson("spScontractFileDomain", spScontractFileDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteScontractFile(Integer scontractFileId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.deleteScontractFile");
		pmap.putParam("scontractFileId", scontractFileId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<SpScontractFileReDomain> queryScontractFilePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.queryScontractFilePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SpScontractFileReDomain.class);
	}

	/**
	 * Same shape as updateScontractState, keyed by scontractFileId.
	 */
	public HtmlJsonReBean updateScontractFileState(Integer scontractFileId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.updateScontractFileState");
		pmap.putParam("scontractFileId", scontractFileId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Goods records are the third family, keyed by scontractGoodsId.
	 */
	public HtmlJsonReBean saveScontractGoods(SpScontractGoodsDomain spScontractGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.saveScontractGoods");
		pmap.putParamToJson("spScontractGoodsDomain", spScontractGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SpScontractGoodsReDomain getScontractGoods(Integer scontractGoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.getScontractGoods");
		pmap.putParam("scontractGoodsId", scontractGoodsId);
		return htmlIBaseService.senReObject(pmap, SpScontractGoodsReDomain.class);
	}

	public HtmlJsonReBean updateScontractGoods(SpScontractGoodsDomain spScontractGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.updateScontractGoods");
		pmap.putParamToJson("spScontractGoodsDomain", spScontractGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteScontractGoods(Integer scontractGoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.deleteScontractGoods");
		pmap.putParam("scontractGoodsId", scontractGoodsId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Returns SpScontractGoodsReDomain rows for whatever filters the map holds. Limiting them to
	 * one contract depends on the caller putting that key in the map.
	 */
	public SupQueryResult<SpScontractGoodsReDomain> queryScontractGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.queryScontractGoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SpScontractGoodsReDomain.class);
	}

	/**
	 * Last of the three state changes, with the same param order: id, new state, old state, map.
	 */
	public HtmlJsonReBean updateScontractGoodsState(Integer scontractGoodsId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sp.scontract.updateScontractGoodsState");
		pmap.putParam("scontractGoodsId", scontractGoodsId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
