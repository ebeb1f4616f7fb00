/*
 * Wraps the remote rs.resourceGoods routes for reading, saving, deleting, auditing, shelving and
 * changing the state of goods and SKUs, and adds a local step that applies member prices to SKUs.
 * Each remote method builds a PostParamMap named for its route. It adds ids and codes with
 * putParam and domains, lists or maps with putParamToJson, then reads the reply through the
 * inherited htmlIBaseService. The pricing path runs from getRsGoodMemPriceReBean to
 * makeSkuMemPrice, which turns every SKU into a map with makeSkuMap and passes the list through
 * getShoppGoodMemPriceReBean to MpMpriceService.makeMemPrice. It then writes each priced map back
 * into its SKU through newDecimal.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsRtagReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.service.mpr.MpMpriceService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RsResourceGoodsService extends SupperFacade {

	/**
	 * This service is used only by getShoppGoodMemPriceReBean; none of the remote goods routes in
	 * this class touch it.
	 */
	@Autowired
	private MpMpriceService mpMpriceService;

	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.queryResourceGoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsResourceGoodsReDomain.class);
	}

	/**
	 * Looks up goods by a numeric id sent with putParam, while getResourceGoodsByCode takes a
	 * caller-built map, so the keys that lookup needs are set by the caller.
	 */
	public RsResourceGoodsReDomain getResourceGoods(Integer goodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.getResourceGoods");
		pmap.putParam("goodsId", goodsId);
		return htmlIBaseService.senReObject(pmap, RsResourceGoodsReDomain.class);
	}

	public RsResourceGoodsReDomain getResourceGoodsByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.getResourceGoodsByCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, RsResourceGoodsReDomain.class);
	}

	public SupQueryResult<RsResourceGoodsRtagReDomain> queryResourcesGoodsRtagPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.queryResourcesGoodsRtagPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsResourceGoodsRtagReDomain.class);
	}

	/**
	 * The reply is read back in the same page form, typed as RsResourceGoodsReDomain, not as a
	 * bare number.
	 */
	public SupQueryResult<RsResourceGoodsReDomain> queryRsCount(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.queryRsCount");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsResourceGoodsReDomain.class);
	}

	/**
	 * Both ERP lookups send the map as given and read back a single goods record; they differ only
	 * in route name.
	 */
	public RsResourceGoodsReDomain queryErpBaseResourceGoods(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.queryErpBaseResourceGoods");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, RsResourceGoodsReDomain.class);
	}

	public RsResourceGoodsReDomain queryErpBaseResourceGoodsByBOM(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.queryErpBaseResourceGoodsByBOM");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, RsResourceGoodsReDomain.class);
	}

	/**
	 * The single save and both batch saves return only the status bean from sendMesReBean, not the
	 * stored goods.
	 */
	public HtmlJsonReBean sendSaveResourceGoods(RsResourceGoodsDomain rsResourceGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendSaveResourceGoods");
		pmap.putParamToJson("rsResourceGoodsDomain", rsResourceGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendSavePassResourceGoodsBatch(List<RsResourceGoodsDomain> rsResourceGoodsDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendSavePassResourceGoodsBatch");
		pmap.putParamToJson("rsResourceGoodsDomainList", rsResourceGoodsDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendSaveResourceGoodsBatch(List<RsResourceGoodsDomain> rsResourceGoodsDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendSaveResourceGoodsBatch");
		pmap.putParamToJson("rsResourceGoodsDomainList", rsResourceGoodsDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateResourceGoods(RsResourceGoodsDomain rsResourceGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateResourceGoods");
		pmap.putParamToJson("rsResourceGoodsDomain", rsResourceGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public String saveGoods(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.saveGoods");
		pmap.putParamToJson("map", map);
		// Unlike the other saves, this one returns the reply as the raw string from sendMesReJson,
		// so the caller parses it itself.
		return htmlIBaseService.sendMesReJson(pmap);
	}

	public HtmlJsonReBean saveGoodsList(List<RsResourceGoodsDomain> rsResourceGoodsDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.saveGoodsList");
		pmap.putParamToJson("rsResourceGoodsDomainList", rsResourceGoodsDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean saveGoodsInfo(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.saveGoodsInfo");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean saveGoodsFileList(List<RsGoodsFileDomain> rsGoodsFileDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.saveGoodsFileList");
		pmap.putParamToJson("rsGoodsFileDomainList", rsGoodsFileDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Deletes by goods id or SKU id take one Integer through putParam, while the batch SKU delete
	 * sends its id list through putParamToJson.
	 */
	public HtmlJsonReBean sendDeleteGoodsById(Integer goodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendDeleteGoodsById");
		pmap.putParam("goodsId", goodsId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendDeleteSkuBySkuId(Integer skuId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendDeleteSkuBySkuId");
		pmap.putParam("skuId", skuId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendDeleteBatchSkuBySkuId(List<Integer> skuIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendDeleteBatchSkuBySkuId");
		pmap.putParamToJson("skuIdList", skuIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Sends both the target dataState and the caller's view of the current state, oldDataState.
	 * sendUpdateSkuStateById does the same for one SKU.
	 */
	public HtmlJsonReBean sendUpdateGoodsStateById(Integer goodsId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateGoodsStateById");
		pmap.putParam("goodsId", goodsId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateSkuStateById(Integer skuId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateSkuStateById");
		pmap.putParam("skuId", skuId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The four audit calls and the goods shelve and sold-out calls all take the same form: a list
	 * of goods ids sent through putParamToJson, with only the route name differing.
	 */
	public HtmlJsonReBean sendUpdateAuditResource(List<Integer> goodsIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateAuditResource");
		pmap.putParamToJson("goodsIdList", goodsIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateCanlAuditResource(List<Integer> goodsIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateCanlAuditResource");
		pmap.putParamToJson("goodsIdList", goodsIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateAuditResourcePass(List<Integer> goodsIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateAuditResourcePass");
		pmap.putParamToJson("goodsIdList", goodsIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateAuditResourceNoPass(List<Integer> goodsIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateAuditResourceNoPass");
		pmap.putParamToJson("goodsIdList", goodsIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateShelveGoods(List<Integer> goodsIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateShelveGoods");
		pmap.putParamToJson("goodsIdList", goodsIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateSoldOutGoods(List<Integer> goodsIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateSoldOutGoods");
		pmap.putParamToJson("goodsIdList", goodsIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * SKU shelving comes in a single-id form sent with putParam and a batch form sent as one list,
	 * so the batch form takes one remote call for many SKUs.
	 */
	public HtmlJsonReBean sendUpdateShelveSku(Integer skuId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateShelveSku");
		pmap.putParam("skuId", skuId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateSoldOutSku(Integer skuId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateSoldOutSku");
		pmap.putParam("skuId", skuId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateShelveBatchSku(List<Integer> skuIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateShelveBatchSku");
		pmap.putParamToJson("skuIdList", skuIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateSoldOutBatchSku(List<Integer> skuIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateSoldOutBatchSku");
		pmap.putParamToJson("skuIdList", skuIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateSkuEdit(EditSkuDomain editSkuDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateSkuEdit");
		pmap.putParamToJson("editSkuDomain", editSkuDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateChannelQuwey(Map<String, Object> map) {
		// The route string is passed unchanged, spelling included, so editing it changes which
		// remote route is called.
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.sendUpdateChannelQuwey");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateSku(RsSkuDomain rsSkuDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.updateSku");
		pmap.putParamToJson("rsSkuDomain", rsSkuDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean getGoodsNo() {
		// Sends only the route name with no parameters, and the reply is returned as the status
		// bean.
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.getGoodsNo");
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean resetauditSendGoods(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.resetauditSendGoods");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean auditSendGoods(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.auditSendGoods");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean getgoodswarehouse(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.getgoodswarehouse");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateGinfoCodeEnable(String goodsStr, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.updateGinfoCodeEnable");
		// goodsStr goes as a single string parameter whose format is set by the caller and not
		// checked here.
		pmap.putParam("goodsStr", goodsStr);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateGoodsNextState(String goodsCode, String tenantCode, Integer dataState, Map<String, Object> map) {
		// Identifies goods by code plus tenant rather than by id, and sends only the new
		// dataState, with any extra fields in map.
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resourceGoods.updateGoodsNextState");
		pmap.putParam("goodsCode", goodsCode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("dataState", dataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 商品会员价:按价格组计算各SKU的价格
	 */
	public RsResourceGoodsReDomain getRsGoodMemPriceReBean(RsResourceGoodsReDomain rsResourceGoodsReDomain, UserSession userSession, String channelCode, String tenantCode) {
		// A null record is returned as null without any pricing.
		if (null == rsResourceGoodsReDomain) {
			return null;
		}
		// Prices are written into the record's own SKU objects, so the returned record is the same
		// instance with its SKUs changed in place.
		makeSkuMemPrice(rsResourceGoodsReDomain.getRsSkuDomainList(), userSession, channelCode, tenantCode);
		return rsResourceGoodsReDomain;
	}

	/**
	 * 明细(Map)会员价:交价格组计算,未登录不计算
	 */
	public List<Map<String, Object>> getShoppGoodMemPriceReBean(List<Map<String, Object>> rsSkuMapList, UserSession userSession, String channelCode, String tenantCode) {
		// Empty input or a missing session returns the list untouched, so callers without a
		// session keep the stored prices.
		if (ListUtil.isEmpty(rsSkuMapList) || null == userSession) {
			return rsSkuMapList;
		}
		List<Map<String, Object>> reList = mpMpriceService.makeMemPrice(rsSkuMapList, userSession, channelCode, tenantCode);
		// A null reply from makeMemPrice falls back to the input list, so non-empty input never
		// yields null.
		return null == reList ? rsSkuMapList : reList;
	}

	/**
	 * SKU会员价:转为Map计算后写回价格
	 */
	void makeSkuMemPrice(List<? extends RsSkuDomain> rsSkuDomainList, UserSession userSession, String channelCode, String tenantCode) {
		// This is the same guard as in getShoppGoodMemPriceReBean, checked here first so that no
		// maps are built when nothing would be priced.
		if (ListUtil.isEmpty(rsSkuDomainList) || null == userSession) {
			return;
		}
		// Maps are built in SKU order, and the write-back below pairs them by index, so it relies
		// on makeMemPrice keeping that order.
		List<Map<String, Object>> mapList = new ArrayList<>();
		for (RsSkuDomain rsSkuDomain : rsSkuDomainList) {
			mapList.add(makeSkuMap(rsSkuDomain, channelCode));
		}
		mapList = getShoppGoodMemPriceReBean(mapList, userSession, channelCode, tenantCode);
		// The loop stops at the shorter list. For example, with three SKUs and two returned maps,
		// the third SKU keeps its prices.
		for (int i = 0; i < rsSkuDomainList.size() && i < mapList.size(); i++) {
			RsSkuDomain rsSkuDomain = rsSkuDomainList.get(i);
			Map<String, Object> map = mapList.get(i);
			// Each of the five price fields and goodsMinnum goes through newDecimal, so a missing
			// or blank key in the priced map leaves the SKU's value as it was.
			rsSkuDomain.setPricesetNprice(newDecimal(rsSkuDomain.getPricesetNprice(), map.get("pricesetNprice")));
			rsSkuDomain.setPricesetMakeprice(newDecimal(rsSkuDomain.getPricesetMakeprice(), map.get("pricesetMakeprice")));
			rsSkuDomain.setPricesetAsprice(newDecimal(rsSkuDomain.getPricesetAsprice(), map.get("pricesetAsprice")));
			rsSkuDomain.setPricesetBaseprice(newDecimal(rsSkuDomain.getPricesetBaseprice(), map.get("pricesetBaseprice")));
			rsSkuDomain.setPricesetRefrice(newDecimal(rsSkuDomain.getPricesetRefrice(), map.get("pricesetRefrice")));
			rsSkuDomain.setGoodsMinnum(newDecimal(rsSkuDomain.getGoodsMinnum(), map.get("goodsMinnum")));
		}
	}

	/**
	 * Builds the per-SKU map used for pricing. channelCode comes from the argument only when the
	 * map has no non-null channelCode and the argument is not blank. For example, a SKU without a
	 * channel plus C1 gives channelCode C1, while a SKU that already has one keeps it.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> makeSkuMap(RsSkuDomain rsSkuDomain, String channelCode) {
		// Serializes the SKU with toJson and reads the result back with getJsonToMap to get a
		// plain map of its fields, building a fresh binder for each direction.
		Map<String, Object> map = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(rsSkuDomain), String.class, Object.class);
		if (null == map.get("channelCode") && StringUtils.isNotBlank(channelCode)) {
			map.put("channelCode", channelCode);
		}
		return map;
	}

	//计算后的值,未变或为空时保留原值
	private static BigDecimal newDecimal(BigDecimal oldValue, Object value) {
		// A null or blank value, such as an empty or all-space string, keeps the old value, which
		// may itself be null.
		if (null == value || StringUtils.isBlank(value.toString())) {
			return oldValue;
		}
		// Values that are not BigDecimal, such as a Double or a String, are parsed from toString,
		// and a non-numeric string makes the BigDecimal constructor throw NumberFormatException.
		BigDecimal newValue = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
		// A numerically equal value keeps the old instance, so its scale survives: an old 10.00
		// with a new "10" compares equal and stays 10.00, while "9.5" replaces it.
		return null != oldValue && oldValue.compareTo(newValue) == 0 ? oldValue : newValue;
	}
}
