/*
 * Maps sendgoods operations onto sg.sendgoods API codes, one remote call per method, with no local
 * state or checks. The records form families: sendgoods itself, packages, data rows, databak rows,
 * goods lines, cflow process entries and contract goods. Writes return HtmlJsonReBean through
 * sendMesReBean, single reads return a typed domain through senReObject, and pages return a
 * SupQueryResult through sendReSupObject. The count and sum queries return raw strings through
 * sendMesReJson. Every state change sends the new and old dataState plus an extra map.
 */
package cn.com.qj.bff.service.sg;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sg.SgCflowPprocessReDomain;
import cn.com.qj.bff.domain.sg.SgOccontractGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDataDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDataReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDatabakDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDatabakReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsPackageDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsPackageReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class SgSendgoodsService extends SupperFacade {

	/**
	 * The whole domain goes under one key through putParamToJson. updateSendgoods and
	 * updateSendgoodsDate send the same type to different API codes.
	 */
	public HtmlJsonReBean sendSaveSendgoods(SgSendgoodsDomain sgSendgoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.sendSaveSendgoods");
		pmap.putParamToJson("sgSendgoodsDomain", sgSendgoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Fetches by numeric id and returns the Re variant, while save and update take the plain
	 * SgSendgoodsDomain.
	 */
	public SgSendgoodsReDomain getSendgoods(Integer sendgoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.getSendgoods");
		pmap.putParam("sendgoodsId", sendgoodsId);
		return htmlIBaseService.senReObject(pmap, SgSendgoodsReDomain.class);
	}

	public HtmlJsonReBean updateSendgoods(SgSendgoodsDomain sgSendgoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoods");
		pmap.putParamToJson("sgSendgoodsDomain", sgSendgoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Same argument and key as updateSendgoods but a separate API code, so which fields each one
	 * changes is set by the code, not here.
	 */
	public HtmlJsonReBean updateSendgoodsDate(SgSendgoodsDomain sgSendgoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsDate");
		pmap.putParamToJson("sgSendgoodsDomain", sgSendgoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteSendgoods(Integer sendgoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.deleteSendgoods");
		pmap.putParam("sendgoodsId", sendgoodsId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Returns the same SgSendgoodsReDomain type as querySendgoodsReDomainPage below. Only the API
	 * code tells them apart, and both pass the filter map through unchanged.
	 */
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySendgoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgSendgoodsReDomain.class);
	}

	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsReDomainPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySendgoodsReDomainPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgSendgoodsReDomain.class);
	}

	public SupQueryResult<SgSendgoodsGoodsReDomain> querySendgoodsGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySendgoodsGoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgSendgoodsGoodsReDomain.class);
	}

	/**
	 * Returns plain SgSendgoodsGoodsDomain rows, not the Re variant that querySendgoodsGoodsPage
	 * uses, even though it is also a page query.
	 */
	public SupQueryResult<SgSendgoodsGoodsDomain> querySgSendgoodsRefundPageReDomain(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySgSendgoodsRefundPageReDomain");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgSendgoodsGoodsDomain.class);
	}

	/**
	 * Ids and states go as plain params and the extra map through putParamToJson. Nothing here
	 * checks the map or the two state values.
	 */
	public HtmlJsonReBean updateSendgoodsState(Integer sendgoodsId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsState");
		pmap.putParam("sendgoodsId", sendgoodsId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Package records are saved and updated as SgSendgoodsPackageDomain but read back by code as
	 * SgSendgoodsPackageReDomain.
	 */
	public HtmlJsonReBean sendSaveSendgoodsPackage(SgSendgoodsPackageDomain sgSendgoodsPackageDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.sendSaveSendgoodsPackage");
		pmap.putParamToJson("sgSendgoodsPackageDomain", sgSendgoodsPackageDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateSendgoodsPackage(SgSendgoodsPackageDomain sgSendgoodsPackageDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsPackage");
		pmap.putParamToJson("sgSendgoodsPackageDomain", sgSendgoodsPackageDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * tenantCode comes first here, while querySendgoodsLogBySendCode and sendSendgoodsNext put the
	 * record code first.
	 */
	public SgSendgoodsPackageReDomain getSendgoodsPackageByCode(String tenantCode, String sendgoodsPackageCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.getSendgoodsPackageByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("sendgoodsPackageCode", sendgoodsPackageCode);
		return htmlIBaseService.senReObject(pmap, SgSendgoodsPackageReDomain.class);
	}

	/**
	 * The data family mirrors the sendgoods calls one for one, keyed by sendgoodsDataId.
	 */
	public HtmlJsonReBean saveSendgoodsData(SgSendgoodsDataDomain sgSendgoodsDataDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.saveSendgoodsData");
		pmap.putParamToJson("sgSendgoodsDataDomain", sgSendgoodsDataDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SgSendgoodsDataReDomain getSendgoodsData(Integer sendgoodsDataId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.getSendgoodsData");
		pmap.putParam("sendgoodsDataId", sendgoodsDataId);
		return htmlIBaseService.senReObject(pmap, SgSendgoodsDataReDomain.class);
	}

	public HtmlJsonReBean updateSendgoodsData(SgSendgoodsDataDomain sgSendgoodsDataDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsData");
		pmap.putParamToJson("sgSendgoodsDataDomain", sgSendgoodsDataDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteSendgoodsData(Integer sendgoodsDataId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.deleteSendgoodsData");
		pmap.putParam("sendgoodsDataId", sendgoodsDataId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<SgSendgoodsDataReDomain> querySendgoodsDataPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySendgoodsDataPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgSendgoodsDataReDomain.class);
	}

	/**
	 * Same shape as updateSendgoodsState: new and old dataState as plain params, the extra map
	 * through putParamToJson.
	 */
	public HtmlJsonReBean updateSendgoodsDataState(Integer sendgoodsDataId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsDataState");
		pmap.putParam("sendgoodsDataId", sendgoodsDataId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Databak records form another parallel family, with their own id key sendgoodsDatabakId and
	 * their own API codes.
	 */
	public HtmlJsonReBean saveSendgoodsDatabak(SgSendgoodsDatabakDomain sgSendgoodsDatabakDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.saveSendgoodsDatabak");
		pmap.putParamToJson("sgSendgoodsDatabakDomain", sgSendgoodsDatabakDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SgSendgoodsDatabakReDomain getSendgoodsDatabak(Integer sendgoodsDatabakId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.getSendgoodsDatabak");
		pmap.putParam("sendgoodsDatabakId", sendgoodsDatabakId);
		return htmlIBaseService.senReObject(pmap, SgSendgoodsDatabakReDomain.class);
	}

	public HtmlJsonReBean updateSendgoodsDatabak(SgSendgoodsDatabakDomain sgSendgoodsDatabakDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsDatabak");
		pmap.putParamToJson("sgSendgoodsDatabakDomain", sgSendgoodsDatabakDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteSendgoodsDatabak(Integer sendgoodsDatabakId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.deleteSendgoodsDatabak");
		pmap.putParam("sendgoodsDatabakId", sendgoodsDatabakId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<SgSendgoodsDatabakReDomain> querySendgoodsDatabakPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySendgoodsDatabakPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgSendgoodsDatabakReDomain.class);
	}

	/**
	 * Third id-based state change, with the same param order as the sendgoods and data versions.
	 */
	public HtmlJsonReBean updateSendgoodsDatabakState(Integer sendgoodsDatabakId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsDatabakState");
		pmap.putParam("sendgoodsDatabakId", sendgoodsDatabakId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Batch save: the whole goods list travels under one key, so one call covers every line in it.
	 * An empty list is still sent.
	 */
	public HtmlJsonReBean saveExSendgoodsGoods(List<SgSendgoodsGoodsDomain> sgSendgoodsGoodsDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.saveExSendgoodsGoods");
		pmap.putParamToJson("sgSendgoodsGoodsDomainList", sgSendgoodsGoodsDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Takes a whole SgSendgoodsDomain, like updateSendgoods, but sends it under a different API
	 * code.
	 */
	public HtmlJsonReBean updateContractgoodsInfo(SgSendgoodsDomain sgSendgoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateContractgoodsInfo");
		pmap.putParamToJson("sgSendgoodsDomain", sgSendgoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Which record is updated depends only on the keys the caller puts in the map. Nothing here
	 * requires any key.
	 */
	public HtmlJsonReBean updateSendgoodsPrintNumByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateSendgoodsPrintNumByCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The count comes back as the raw reply string from sendMesReJson, so any number has to be
	 * parsed from that string by the caller.
	 */
	public String queryOcRefundCount(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.queryOcRefundCount");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReJson(pmap);
	}

	/**
	 * Same raw-string result as queryOcRefundCount, differing only in API code.
	 */
	public String querySgContractCount(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySgContractCount");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReJson(pmap);
	}

	public String querySgSendgoodsCount(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySgSendgoodsCount");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReJson(pmap);
	}

	public String queryDisContractCount(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.queryDisContractCount");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReJson(pmap);
	}

	/**
	 * The only call with no params: the PostParamMap carries just the API code.
	 */
	public HtmlJsonReBean autoSend() {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.autoSend");
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Identifies the record by sendgoodsCode and tenantCode rather than numeric id. The extra map
	 * goes through putParamToJson.
	 */
	public HtmlJsonReBean sendSendgoodsNext(String sendgoodsCode, String tenantCode, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.sendSendgoodsNext");
		pmap.putParam("sendgoodsCode", sendgoodsCode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Process entries have only a page query and a state change here, with no save, get or delete.
	 */
	public SupQueryResult<SgCflowPprocessReDomain> queryCflowPprocessPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.queryCflowPprocessPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgCflowPprocessReDomain.class);
	}

	/**
	 * Unlike the id-based state changes, this one finds the entry by tenantCode plus
	 * cflowPprocessCode.
	 */
	public HtmlJsonReBean updateCflowPprocessStateByCode(String tenantCode, String cflowPprocessCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.updateCflowPprocessStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("cflowPprocessCode", cflowPprocessCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Returns contract goods rows typed SgOccontractGoodsReDomain, though the call goes through an
	 * sg.sendgoods code.
	 */
	public SupQueryResult<SgOccontractGoodsReDomain> queryOccontractGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.queryOccontractGoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgOccontractGoodsReDomain.class);
	}

	/**
	 * Like the count queries, the sum comes back as an unparsed string.
	 */
	public String querySendgoodsNoTakeSum(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoods.querySendgoodsNoTakeSum");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReJson(pmap);
	}
}
