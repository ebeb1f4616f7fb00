/*
 * Wraps SKU-related remote calls behind Java methods. Each method builds a PostParamMap named by
 * an rs.sku API code, adds its arguments, and hands the map to the inherited htmlIBaseService.
 * Scalars go in as plain params, while maps, lists and domain objects go in through
 * putParamToJson. The send method chosen fixes the result shape: sendReSupObject returns a paged
 * SupQueryResult, senReObject returns one typed object, and sendMesReBean returns an
 * HtmlJsonReBean. The two member-price methods go further: they combine getSkuByCode with
 * RsResourceGoodsService to attach pricing for a user session, channel and tenant.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.inf.InfInfuencerDisReDomain;
import cn.com.qj.bff.domain.inf.InfInfuencerReDomain;
import cn.com.qj.bff.domain.rs.ReturnBean;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The class keeps no per-request state; its one field is the injected RsResourceGoodsService.
 */
@Repository
public class RsSkuService extends SupperFacade {

	/**
	 * Used only by the two member-price methods at the end. makeSkuMap is reached statically
	 * through the class name, not through this field.
	 */
	@Autowired
	private RsResourceGoodsService rsResourceGoodsService;

	/**
	 * Sends the caller's filter map unchanged as the single "map" parameter. Paging and filter
	 * keys are whatever the caller put in it, since nothing is added or checked here.
	 */
	public SupQueryResult<RsSkuReDomain> querySkuPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.querySkuPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSkuReDomain.class);
	}

	/**
	 * Same shape as querySkuPage. Only the API code differs, so how the results differ is set by
	 * that code and not by this method.
	 */
	public SupQueryResult<RsSkuReDomain> querySkuOnePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.querySkuOnePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSkuReDomain.class);
	}

	public SupQueryResult<RsSkuReDomain> querySkuSensitPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.querySkuSensitPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSkuReDomain.class);
	}

	public SupQueryResult<RsSkuReDomain> queryNewSkuOnePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.queryNewSkuOnePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSkuReDomain.class);
	}

	/**
	 * Although it sits in the SKU service, it returns influencer distribution rows typed as
	 * InfInfuencerDisReDomain under an rs.sku API code.
	 */
	public SupQueryResult<InfInfuencerDisReDomain> queryInfuencerDisPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.queryInfuencerDisPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, InfInfuencerDisReDomain.class);
	}

	public SupQueryResult<InfInfuencerReDomain> queryInfuencerPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.queryInfuencerPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, InfInfuencerReDomain.class);
	}

	/**
	 * Looks up one SKU by numeric id. senReObject converts the reply into RsSkuReDomain.
	 */
	public RsSkuReDomain getSku(Integer skuId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.getSku");
		pmap.putParam("skuId", skuId);
		return htmlIBaseService.senReObject(pmap, RsSkuReDomain.class);
	}

	/**
	 * getSkuMemPrice calls this with a map holding only skuCode and tenantCode. A null result
	 * there makes that method return null.
	 */
	public RsSkuReDomain getSkuByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.getSkuByCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, RsSkuReDomain.class);
	}

	/**
	 * Takes the same kind of lookup map as getSkuByCode but uses a different API code and returns
	 * the plain RsSkuDomain type. That is the type saveSku and updateSku take.
	 */
	public RsSkuDomain getSkuDomainByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.getSkuDomainByCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, RsSkuDomain.class);
	}

	/**
	 * The spec list goes through putParamToJson under the single key specList, while goodsCode and
	 * tenantCode go as plain params.
	 */
	public RsSkuReDomain getSkuBySpec(List<String> specList, String goodsCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.getSkuBySpec");
		pmap.putParamToJson("specList", specList);
		pmap.putParam("goodsCode", goodsCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, RsSkuReDomain.class);
	}

	/**
	 * Write calls return an HtmlJsonReBean from sendMesReBean rather than a typed RsSkuReDomain. A
	 * caller that needs the stored SKU has to fetch it again.
	 */
	public HtmlJsonReBean saveSku(RsSkuDomain rsSkuDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.saveSku");
		pmap.putParamToJson("rsSkuDomain", rsSkuDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateSku(RsSkuDomain rsSkuDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.updateSku");
		pmap.putParamToJson("rsSkuDomain", rsSkuDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteSku(Integer skuId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.deleteSku");
		pmap.putParam("skuId", skuId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Neither state value is checked here; dataState and oldDataState are both forwarded as
	 * separate params.
	 */
	public HtmlJsonReBean updateSkuState(Integer skuId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.updateSkuState");
		pmap.putParam("skuId", skuId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The file list for one SKU is identified by skuCode within tenantCode. An empty list is still
	 * sent, since there is no local guard.
	 */
	public HtmlJsonReBean updateSkuFile(String skuCode, String tenantCode, List<RsGoodsFileDomain> rsGoodsFileDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.updateSkuFile");
		pmap.putParam("skuCode", skuCode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParamToJson("rsGoodsFileDomainList", rsGoodsFileDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Batch call: the whole id list travels under one key, so a single request covers every SKU in
	 * it.
	 */
	public HtmlJsonReBean updateCannelSkuList(List<Integer> skuIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.updateCannelSkuList");
		pmap.putParamToJson("skuIdList", skuIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateAhSkuList(List<RsSkuDomain> rsSkuDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.updateAhSkuList");
		pmap.putParamToJson("rsSkuDomainList", rsSkuDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateAuditSkuPass(List<Integer> skuIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.updateAuditSkuPass");
		pmap.putParamToJson("skuIdList", skuIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Despite the count name, the reply comes back as an HtmlJsonReBean, so any number has to be
	 * read from that bean.
	 */
	public HtmlJsonReBean countSkuByMap(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.countSkuByMap");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * pageSize is a String here, not an Integer, and goes out unparsed with the user and channel
	 * fields. The reply is typed as ReturnBean.
	 */
	public ReturnBean queryHotSku(String userCode, String userPhone, String pageSize, String channelCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.queryHotSku");
		pmap.putParam("userCode", userCode);
		pmap.putParam("userPhone", userPhone);
		pmap.putParam("pageSize", pageSize);
		pmap.putParam("channelCode", channelCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, ReturnBean.class);
	}

	/**
	 * apiCode is sent as its own param next to the filter map. The export reply is an
	 * HtmlJsonReBean, not file content.
	 */
	public HtmlJsonReBean exportExcel(Map<String, Object> map, String apiCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.sku.exportExcel");
		pmap.putParamToJson("map", map);
		pmap.putParam("apiCode", apiCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * SKU会员价
	 */
	public RsSkuReDomain getSkuMemPriceReBean(RsSkuReDomain rsSkuReDomain, UserSession userSession, String channelCode, String tenantCode) {
		// A null SKU returns before any pricing call, so makeSkuMemPrice never receives a null
		// element from here.
		if (null == rsSkuReDomain) {
			return null;
		}
		// Wraps the single SKU in a fixed-size list for makeSkuMemPrice. The same instance is then
		// returned, so the result shows whatever that call changed on it.
		rsResourceGoodsService.makeSkuMemPrice(Arrays.asList(rsSkuReDomain), userSession, channelCode, tenantCode);
		return rsSkuReDomain;
	}

	/**
	 * 按SKU编码取SKU及其会员价(未登录为原价)
	 */
	public Map<String, Object> getSkuMemPrice(String skuCode, UserSession userSession, String channelCode, String tenantCode) {
		// A blank code returns null before any remote call is made.
		if (StringUtils.isBlank(skuCode)) {
			return null;
		}
		// Only skuCode and tenantCode go into the lookup. channelCode is used later, when building
		// the SKU map and pricing it.
		Map<String, Object> param = new HashMap<>();
		param.put("skuCode", skuCode);
		param.put("tenantCode", tenantCode);
		RsSkuReDomain rsSkuReDomain = getSkuByCode(param);
		// An unknown code yields null rather than an empty map.
		if (null == rsSkuReDomain) {
			return null;
		}
		List<Map<String, Object>> mapList = new ArrayList<>();
		// Turns the fetched SKU into the map form that getShoppGoodMemPriceReBean takes. The map
		// is built with the same channelCode used for pricing.
		mapList.add(RsResourceGoodsService.makeSkuMap(rsSkuReDomain, channelCode));
		// Only one map is sent, so only the first element of the returned list is read. The result
		// is that Map, not the RsSkuReDomain fetched above.
		return rsResourceGoodsService.getShoppGoodMemPriceReBean(mapList, userSession, channelCode, tenantCode).get(0);
	}
}
