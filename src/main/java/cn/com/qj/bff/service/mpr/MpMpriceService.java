/*
 * Resolves price groups (MpMpriceDomain) from the distributed cache through SupDisUtil and
 * rewrites the price fields of SKU maps in place. The rest of the class sends single remote
 * requests through the inherited htmlIBaseService. makeMemPrice chooses one of three cache
 * lookups. It then passes each group through checkMpriceMem for member conditions and through
 * makePric, which matches the group's condition rows against each SKU with checkConf and cond and
 * hands the result to setPrice for the arithmetic. The two key prefix fields are the only instance
 * state besides the injected SKU service, but the cached group objects are mutated during
 * application, so makePric saves and restores a group's amounts around every SKU.
 */
package cn.com.qj.bff.service.mpr;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.controller.es.SearchengineCon;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.mpr.MpMpriceConfDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceConfReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceMemDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceMemReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceStairDomain;
import cn.com.qj.bff.domain.rs.RsGoodsPriceDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.rs.RsSkuOneService;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.DateUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 价格组接口
 */
@Repository
public class MpMpriceService extends SupperFacade {
	
	/**
	 * Used only in the price_check branch of makeMemPrice, where makeSkuOne fills goodsMinnum on a
	 * one-SKU resource built from each map.
	 */
	@Autowired
	private RsSkuOneService rsSkuOneService;
	
	/**
	 * Name of the cache map read by getMapListJson. Its fields are tenantCode plus "-" plus a
	 * selector (goods number, channel, member parent code or "all"), and each value is a JSON list
	 * of groups.
	 */
	String mprkey="ChannelCode-TenantCode";
	
	/**
	 * Prefix of the per-SKU list keys read in the price_check branch, e.g.
	 * "new-ChannelCode-TenantCode-T--C-M-G" for tenant T, channel C, member M and goods G.
	 */
	String cachekeyNew="new-ChannelCode-TenantCode";
		
	/**
	 * 组装价格组
	 */
	public List<Map<String, Object>> makeMemPrice(List<Map<String, Object>> rsSkuReDomainList, UserSession userSession, String channelCode, String tenantCode) {
		// Returns null, not the input, when the list is empty or the tenant is blank. Every later
		// exit returns the same list instance, whose maps may have been rewritten in place.
		if (ListUtil.isEmpty(rsSkuReDomainList) || StringUtils.isBlank(tenantCode)) {
			return null;
		}
		// A non-blank tenant-check-check flag selects the per-goods-number branch, which takes
		// precedence over the price_check branch.
		String check=getChannelSort(tenantCode, "check", "check");
		// Read only when a session exists, so without a session the price_check branch can never
		// be chosen.
		String flagStr = null == userSession ? null : SupDisUtil.getMap("DdFalgSetting-key", userSession.getTenantCode()+"-"+"price_check-price_check");
		// Selector precedence is member parent code, then channelCode, then goodsClass, then
		// "all". For example, goodsClass "A", channel "C" and a blank parent code give va = "C".
		String va="all";
		// goodsClass is taken from the first map only, so a mixed list is looked up by its first
		// item's class.
		String goodsClass=(String) rsSkuReDomainList.get(0).get("goodsClass");
		if(StringUtils.isNotBlank(goodsClass)){
			va=goodsClass;
		}
		if(StringUtils.isNotBlank(channelCode)){
			va=channelCode;
		}
		String memberMcode="";
		if(null!=userSession){
			memberMcode=userSession.getUserinfoParentCode();
		}
		if(StringUtils.isNotBlank(memberMcode)){
			va=memberMcode;
		}
		List<MpMpriceDomain> mpriceList=null;
		if(StringUtils.isNotBlank(check)){
			// Without a session no lookup is made. When a record is found, only its road code is
			// copied onto the session.
			UmUserinfoReDomainBean userinfoByCode = null == userSession ? null : getUserinfoByCode(userSession.getUserPcode(), tenantCode);
			if(userinfoByCode!=null)
			userSession.setRoadCode(userinfoByCode.getRoadCode());
				mpriceList = new ArrayList<MpMpriceDomain>();
				// The map de-duplicates goods numbers so each cache field is read once. Two SKUs
				// of goods G1 cause a single read of tenant-G1.
				Map<String,String> mapstr=new HashMap<String,String>();
				for (Map<String, Object> objMap : rsSkuReDomainList) {
					// For this one tenant code only, a retail price that reads as zero or negative
					// is replaced by the make price before any group is applied.
					if (SearchengineCon.getDecimal(objMap.get("pricesetNprice")).compareTo(BigDecimal.ZERO) <= 0&&tenantCode.equals("2022071500000001")) {
						objMap.put("pricesetNprice",objMap.get("pricesetMakeprice"));
					}
					String goodsNo = (String) objMap.get("goodsNo");
					if(StringUtils.isNotBlank(goodsNo))
					mapstr.put(goodsNo, goodsNo);
				}
				if(MapUtil.isNotEmpty(mapstr)){
					for (String key : mapstr.keySet()) {
						// va is overwritten with each goods number, so the channel and member
						// selector computed above plays no part in this branch.
						va=key;
						// Groups from all goods numbers are concatenated, so one group cached
						// under two goods numbers appears twice in the list.
						List<MpMpriceDomain> mpriceListStr = SupDisUtil.getMapListJson(mprkey, tenantCode + "-" + va, MpMpriceDomain.class);
						if (ListUtil.isNotEmpty(mpriceListStr)) {
							mpriceList.addAll(mpriceListStr);
						}
					}
				}
			//缓存没价格组直接返回
			logger.info("makeMemPrice.makeMemPrice","mpriceList"+JsonUtil.buildNormalBinder().toJson(mpriceList));
			// With no cached group for any goods number, the list is returned untouched.
			if (ListUtil.isEmpty(mpriceList)) {
				return rsSkuReDomainList;
			}
		}else if(StringUtils.isNotBlank(flagStr)){
			// Sessions whose qualified type name is 直营店 get the list back unchanged; the log marks
			// this case as excluded from promotions.
			if(StringUtils.isNotBlank(userSession.getQualityQtypeName())&&"直营店".equals(userSession.getQualityQtypeName())){
				logger.info("直营店不参加营销--------00000",userSession.getUserPcode());
				return rsSkuReDomainList;
			}else{
				mpriceList = new ArrayList<MpMpriceDomain>();
				List<MpMpriceDomain> queryCatchList = null;				
				// A non-blank user info scope replaces the parent code as the member segment of
				// the per-SKU cache key.
				UmUserinfoReDomainBean userinfoByCode = getUserinfoByCode(userSession.getUserPcode(), tenantCode);
				if (null != userinfoByCode ){
					if (StringUtils.isNotBlank(userinfoByCode.getUserinfoScope())) {
						memberMcode=userinfoByCode.getUserinfoScope();
					}
				}
				for (Map<String, Object> stringObjectMap : rsSkuReDomainList) {
					
					// Round-trips the SKU map through JSON into a resource object, copies its
					// properties onto one RsSkuDomain and wraps that as its only SKU, so
					// makeSkuOne can compute goodsMinnum. The value is then copied back into the
					// map.
					String mapToJson = JsonUtil.buildNormalBinder().toJson(stringObjectMap);
					RsResourceGoodsReDomain rsResourceGoodsReDomain = (RsResourceGoodsReDomain)JsonUtil.buildNormalBinder().getJsonToObject(mapToJson, RsResourceGoodsReDomain.class);
					RsSkuDomain rsSkuDomain = new RsSkuDomain();
					// A copy failure is only printed. The SKU still goes through makeSkuOne with
					// whatever properties were copied.
					try {
						BeanUtils.copyAllPropertys(rsSkuDomain, rsResourceGoodsReDomain);
					} catch (Exception e) {
						e.printStackTrace();
					}
					rsResourceGoodsReDomain.setRsSkuDomainList(Arrays.asList(rsSkuDomain));
					rsSkuOneService.makeSkuOne(rsResourceGoodsReDomain, userSession);
					logger.info(".makeSkuOne",stringObjectMap.get("goodsNo")+",goodsMinnum="+rsResourceGoodsReDomain.getGoodsMinnum());
					stringObjectMap.put("goodsMinnum",rsResourceGoodsReDomain.getGoodsMinnum());
					// The key uses this SKU's own channelCode and goods number, so each SKU can
					// pull a different group list. All results are pooled before any group is
					// applied.
					queryCatchList = SupDisUtil.getListJson(cachekeyNew + "-" + tenantCode + "--" + stringObjectMap.get("channelCode") + "-" + memberMcode + "-" + stringObjectMap.get("goodsNo"), MpMpriceDomain.class);
					logger.debug(".makeMemPrice.MpMpriceDomain-----",cachekeyNew + "-" + tenantCode + "--" + rsSkuReDomainList.get(0).get("channelCode") + "-" + memberMcode + "-" + stringObjectMap.get("goodsNo"));
					if (ListUtil.isNotEmpty(queryCatchList)) {
						mpriceList.addAll(queryCatchList);
					}
				}
				//缓存没价格组直接返回
				if (ListUtil.isEmpty(mpriceList)) {
					// No group found for any SKU leaves every map as it was.
					return rsSkuReDomainList;
				}
			}
		}else{
			 // Default branch: it reads field tenant-va and falls back to tenant-all only when
			 // that is empty and va is not already "all". For example, a miss on "T-C" is followed
			 // by a read of "T-all".
			 mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-" + va, MpMpriceDomain.class);
			if (ListUtil.isEmpty(mpriceList)&&!"all".equals(va)) {
				mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-all", MpMpriceDomain.class);
			}
			//缓存没价格组直接返回
			if (ListUtil.isEmpty(mpriceList)) {
				return rsSkuReDomainList;
			}
		}
		// Groups are applied in list order to every SKU. A later matching group reads prices
		// already rewritten by earlier ones, so with pro "0" or "1" adjustments stack, while with
		// pro "2" the later group's figures replace the earlier ones.
		logger.info(".makeMemPrice", "价格组条件校验--------------------");
		//校验 
		for (MpMpriceDomain mpMpriceDomain : mpriceList) {
			if (null == mpMpriceDomain) {
				continue;
			}
			// checkMpriceMem returns false for any group when there is no session, so anonymous
			// callers never get group prices here.
			if (!checkMpriceMem(mpMpriceDomain, userSession)) {
				continue;
			}
			//组装
			makePric(mpMpriceDomain,rsSkuReDomainList);
		}
		return rsSkuReDomainList;
	}
	
	
	/**
	 * 组装价格组字符串
	 */
	public List<Map<String, Object>> makeMemPriceStr(List<Map<String, Object>> rsSkuReDomainList, UserSession userSession, String channelCode, String tenantCode) {
		// Unlike makeMemPrice, this method does not touch the passed maps. It only returns the
		// values of the groups that apply to this member.
		if (StringUtils.isBlank(tenantCode)) {
			logger.error("makeMemPriceStr", "isnull");
			return null;
		}
		// Same selector precedence as makeMemPrice, minus the goodsClass step: member parent code,
		// then channel, then "all".
		String va="all";
		if(StringUtils.isNotBlank(channelCode)){
			va=channelCode;
		}
		String memberMcode="";
		if(null!=userSession){
			memberMcode=userSession.getUserinfoParentCode();
		}
		if(StringUtils.isNotBlank(memberMcode)){
			va=memberMcode;
		}
		// Same lookup and tenant-all fallback as the default branch of makeMemPrice.
		List<MpMpriceDomain> mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-" + va, MpMpriceDomain.class);
		if (ListUtil.isEmpty(mpriceList)&&!"all".equals(va)) {
			mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-all", MpMpriceDomain.class);
		}
		//缓存没价格组直接返回
		if (ListUtil.isEmpty(mpriceList)) {
			// Returns null rather than an empty list when no group is cached.
			return null;
		}
		// Collects one map per condition row of every group that passes checkMpriceMemStr. An
		// empty list means groups were cached but none fit this member.
		List<Map<String, Object>> listStr=new ArrayList<Map<String,Object>>();
		for (MpMpriceDomain mpMpriceDomain : mpriceList) {
			if (null == mpMpriceDomain) {
				continue;
			}
			// checkMpriceMemStr admits only groups that carry member rows matched by the session.
			if (!checkMpriceMemStr(mpMpriceDomain, userSession)) {
				continue;
			}
			List<Map<String, Object>> list = makePricStr(mpMpriceDomain);
			listStr.addAll(list);
		}
		return listStr;
	}
	
	
	/**
	 * 组装
	 * @param mpMpriceDomain
	 * @return
	 */
	private List<Map<String, Object>> makePricStr(MpMpriceDomain mpMpriceDomain) {
		// A null group gives null and a group without condition rows gives an empty list, so the
		// caller's addAll only receives the lists built here.
		if (null == mpMpriceDomain ) {
			return null;
		}
		List<Map<String, Object>> listMap=new ArrayList<Map<String,Object>>();
		if (ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())) {
			List<MpMpriceConfDomain> mpMpriceConfDomainList = mpMpriceDomain.getMpMpriceConfDomainList();
			if (ListUtil.isNotEmpty(mpMpriceConfDomainList)) {
				for (MpMpriceConfDomain mpMpriceConfDomain : mpMpriceConfDomainList) {
					Map<String, Object> map1=new HashMap<String, Object>();
					// Every condition value is reported under skuNo, whatever conf type the row
					// carries.
					map1.put("skuNo", mpMpriceConfDomain.getMpriceConfValue());
					listMap.add(map1);
				}
			}
		}
		return listMap;
	}
	
	/**
	 * Single-map counterpart of makePric. It returns the map after setPrice, or null when the
	 * group is null, the map is empty, the conditions fail, the group has no rows, or the group is
	 * neither pro "2" nor configured by goodsNo or skuNo.
	 */
	private Map<String, Object> makePricStr(MpMpriceDomain mpMpriceDomain,Map<String, List<String>> map,Map<String, Object> objMap) {
		logger.info("makePricStr参数makePric.mpMpriceDomain",JsonUtil.buildNormalBinder().toJson(mpMpriceDomain));
		logger.info("makePricStr参数makePric.map",JsonUtil.buildNormalBinder().toJson(map));
		logger.info("makePricStr参数makePric.objMap",JsonUtil.buildNormalBinder().toJson(objMap));
		if (null == mpMpriceDomain || MapUtil.isEmpty(objMap)) {
			return null;
		}
		String confList="";
		// A null condition map means no conditions, so the map passes straight on.
		if (null != map) {
			//校验条件
			if (!checkConf(map, objMap)) {
				return null;
			}
		}
		if (ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())) {
			// The conf type of the first row stands for the whole group.
			confList=mpMpriceDomain.getMpMpriceConfDomainList().get(0).getMpriceConfType();
			if (!"2".equals(mpMpriceDomain.getMpricePro())&&(!"goodsNo".equals(confList)&&!"skuNo".equals(confList))){
				return null;
			}
			// getMpMpriceConfDomain copies a matching row's amounts onto the group and returns
			// true, so only the first matching row takes effect.
			for (MpMpriceConfDomain mpMpriceConfDomain : mpMpriceDomain.getMpMpriceConfDomainList()) {
				if(getMpMpriceConfDomain(mpMpriceDomain, objMap, mpMpriceConfDomain)){
					break;
				}
			}
			//如果满足条件，设置优惠和优惠价
			setPrice(mpMpriceDomain, objMap);
			// The map is returned even when setPrice returned early on its flag or date checks.
			return objMap;
		}else{
			return null;
		}
	}
	
	//条件匹配时，用条件上的价格覆盖价格组价格
	private boolean getMpMpriceConfDomain(MpMpriceDomain mpMpriceDomain, Map<String, Object> objMap,
			MpMpriceConfDomain mpMpriceConfDomain) {
		// Reads the property named by the row's conf type from the map and tests it with cond
		// against that row's single value.
		Object objValue = BeanUtils.newForceGetProperty(objMap, mpMpriceConfDomain.getMpriceConfType());
		List<String> relist = new ArrayList<String>();
		relist.add(mpMpriceConfDomain.getMpriceConfValue());
		// Only strictly positive row amounts override the group. A zero or null row amount leaves
		// the group's own value, e.g. a row with price 5 and mprice 0 changes only the retail
		// amount.
		if (cond(relist, mpMpriceConfDomain.getMpriceConfTerm(), objValue)) {
			//零售 单品减金额
			if(null!=mpMpriceConfDomain.getMpriceConfPrice()&&mpMpriceConfDomain.getMpriceConfPrice().compareTo(BigDecimal.ZERO)>0){
				mpMpriceDomain.setMpricePrice(mpMpriceConfDomain.getMpriceConfPrice());
			}
			//分销 单品减金额
			if(null!=mpMpriceConfDomain.getMpriceConfMprice()&&mpMpriceConfDomain.getMpriceConfMprice().compareTo(BigDecimal.ZERO)>0){
				mpMpriceDomain.setMpriceMprice(mpMpriceConfDomain.getMpriceConfMprice());
			}
			//零售 单品减比例
			if(null!=mpMpriceConfDomain.getMpriceConfPricedef()&&mpMpriceConfDomain.getMpriceConfPricedef().compareTo(BigDecimal.ZERO)>0){
				mpMpriceDomain.setMpricePricedef(mpMpriceConfDomain.getMpriceConfPricedef());
			}
			//分销 单品减比例
			if(null!=mpMpriceConfDomain.getMpriceConfMpricedef()&&mpMpriceConfDomain.getMpriceConfMpricedef().compareTo(BigDecimal.ZERO)>0){
				mpMpriceDomain.setMpriceMpricedef(mpMpriceConfDomain.getMpriceConfMpricedef());
			}
			// True tells the caller a row matched even when none of its amounts was positive.
			return true;
		}
		return false;
	}
	
	private boolean makePric(MpMpriceDomain mpMpriceDomain, List<Map<String, Object>> rsSkuReDomainList) {
		logger.debug(".商品校验-----", "mpMpriceDomain:" + JsonUtil.buildNormalBinder().toJson(mpMpriceDomain)+".rsSkuReDomainList:"+JsonUtil.buildNonDefaultBinder().toJson(rsSkuReDomainList));
		// A null group or empty list changes nothing and returns false.
		if (null == mpMpriceDomain || ListUtil.isEmpty(rsSkuReDomainList)) {
			return false;
		}
		Map<String, List<String>> map=null;
		// The type|term condition map is built once per group and reused for every SKU.
		if (ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())) {
			List<MpMpriceConfDomain> mpMpriceConfDomainList = mpMpriceDomain.getMpMpriceConfDomainList();
			map = makePrice(mpMpriceConfDomainList);
		}
		// Snapshot of the group's four amounts and its current row, since the per-SKU call
		// overwrites them when a row matches. Group price 8 with a row for sku A at 5 would
		// otherwise give SKU B the price 5 too.
		BigDecimal mpricePrice = mpMpriceDomain.getMpricePrice();
		BigDecimal mpriceMprice = mpMpriceDomain.getMpriceMprice();
		BigDecimal mpricePricedef = mpMpriceDomain.getMpricePricedef();
		BigDecimal mpriceMpricedef = mpMpriceDomain.getMpriceMpricedef();
		MpMpriceConfDomain mpMpriceConfDomain = mpMpriceDomain.getMpMpriceConfDomain();
		for (Map<String, Object> objMap : rsSkuReDomainList) {
			mpMpriceDomain.setMpricePrice(mpricePrice);
			mpMpriceDomain.setMpriceMprice(mpriceMprice);
			mpMpriceDomain.setMpricePricedef(mpricePricedef);
			mpMpriceDomain.setMpriceMpricedef(mpriceMpricedef);
			mpMpriceDomain.setMpMpriceConfDomain(mpMpriceConfDomain);
			makePric(mpMpriceDomain, map,objMap);
		}
		// Returns true even when no SKU met the conditions.
		return true;
	}
	
	
	/**
	 * Returns false only for a null group, an empty map or failed conditions. Otherwise setPrice
	 * is called, whether or not a row matched.
	 */
	private boolean makePric(MpMpriceDomain mpMpriceDomain,Map<String, List<String>> map, Map<String, Object> objMap) {
		if (null == mpMpriceDomain || MapUtil.isEmpty(objMap)) {
			return false;
		}
		String confList="";
		// checkConf demands that every type|term key match, while within one key any listed value
		// may match for "=". Rows for skuNo A and B therefore admit either SKU, but a goodsNo row
		// plus a skuNo row must both hold.
		if (null != map) {
			//校验条件
			if (!checkConf(map, objMap)) {
				return false;
			}
		}
		Object objValue = null;
		List<String> relist=null;
		if (ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())) {
			// The first row's conf type decides whether row amounts may override the group.
			confList=mpMpriceDomain.getMpMpriceConfDomainList().get(0).getMpriceConfType();
			// Each row is tested on its own value so the specific matching row can be found and
			// recorded for makeGoodsPrice.
			for (MpMpriceConfDomain mpMpriceConfDomain : mpMpriceDomain.getMpMpriceConfDomainList()) {
				objValue = BeanUtils.newForceGetProperty(objMap, mpMpriceConfDomain.getMpriceConfType());
				relist = new ArrayList<String>();
				relist.add(mpMpriceConfDomain.getMpriceConfValue());
				if (cond(relist, mpMpriceConfDomain.getMpriceConfTerm(), objValue)) {
					// Row amounts replace the group's only when pro is "2" or the first row is
					// keyed by goodsNo or skuNo; in other cases the matched row is only recorded.
					mpMpriceDomain.setMpMpriceConfDomain(mpMpriceConfDomain);
					//优惠类型为'2'或按商品编码、skuNo配置时，取条件上的价格
					if("2".equals(mpMpriceDomain.getMpricePro())||(("goodsNo".equals(confList)||"skuNo".equals(confList)))){
						//零售 单品减金额
						if(null!=mpMpriceConfDomain.getMpriceConfPrice()&&mpMpriceConfDomain.getMpriceConfPrice().compareTo(BigDecimal.ZERO)>0){
							mpMpriceDomain.setMpricePrice(mpMpriceConfDomain.getMpriceConfPrice());
						}
						//分销 单品减金额
						if(null!=mpMpriceConfDomain.getMpriceConfMprice()&&mpMpriceConfDomain.getMpriceConfMprice().compareTo(BigDecimal.ZERO)>0){
							mpMpriceDomain.setMpriceMprice(mpMpriceConfDomain.getMpriceConfMprice());
						}
						//零售 单品减比例
						if(null!=mpMpriceConfDomain.getMpriceConfPricedef()&&mpMpriceConfDomain.getMpriceConfPricedef().compareTo(BigDecimal.ZERO)>0){
							mpMpriceDomain.setMpricePricedef(mpMpriceConfDomain.getMpriceConfPricedef());
						}
						//分销 单品减比例
						if(null!=mpMpriceConfDomain.getMpriceConfMpricedef()&&mpMpriceConfDomain.getMpriceConfMpricedef().compareTo(BigDecimal.ZERO)>0){
							mpMpriceDomain.setMpriceMpricedef(mpMpriceConfDomain.getMpriceConfMpricedef());
						}
					}
					// The first matching row wins and later rows are not examined.
					break;
				}
			}
		}
		//如果满足条件，设置优惠和优惠价
		setPrice(mpMpriceDomain, objMap);
		// setPrice runs even if no row matched. Rows already passed as a whole through checkConf,
		// and a group without rows applies to every SKU.
		return true;
	}
	
	/**
	 * 获取优惠商品和优惠组和价格
	 * @param mpMpriceConfDomain
	 * @param objMap
	 */
	private void makeGoodsPrice(MpMpriceConfDomain mpMpriceConfDomain,Map<String, Object> objMap) {
		// Adds the matched row's six optional extra prices to the map's rsGoodsPriceDomainList.
		if (null == mpMpriceConfDomain) {
			return;
		}
		// Appends to any list already on the map, so entries from several matching groups
		// accumulate.
		List<RsGoodsPriceDomain> rsGoodsPriceDomainList=(List<RsGoodsPriceDomain>) objMap.get("rsGoodsPriceDomainList");
		if (null == rsGoodsPriceDomainList) {
			rsGoodsPriceDomainList=new ArrayList<RsGoodsPriceDomain>();
		}
		// Each of the six slots is added only when strictly positive, typed by its slot name and
		// labelled by the matching name getter. For example, def1 = 3 and def2 = 0 yield one entry
		// of type mpriceConfMpricedef1 with price 3.
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef1() && mpMpriceConfDomain.getMpriceConfMpricedef1().compareTo(BigDecimal.ZERO) > 0) {
			RsGoodsPriceDomain rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef1");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef1n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef1());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef2() && mpMpriceConfDomain.getMpriceConfMpricedef2().compareTo(BigDecimal.ZERO) > 0) {
			RsGoodsPriceDomain rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef2");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef2n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef2());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef3() && mpMpriceConfDomain.getMpriceConfMpricedef3().compareTo(BigDecimal.ZERO) > 0) {
			RsGoodsPriceDomain rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef3");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef3n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef3());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef4() && mpMpriceConfDomain.getMpriceConfMpricedef4().compareTo(BigDecimal.ZERO) > 0) {
			RsGoodsPriceDomain rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef4");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef4n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef4());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef5() && mpMpriceConfDomain.getMpriceConfMpricedef5().compareTo(BigDecimal.ZERO) > 0) {
			RsGoodsPriceDomain rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef5");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef5n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef5());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef6() && mpMpriceConfDomain.getMpriceConfMpricedef6().compareTo(BigDecimal.ZERO) > 0) {
			RsGoodsPriceDomain rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef6");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef6n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef6());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		// Stored back so that a list created here also ends up on the map.
		objMap.put("rsGoodsPriceDomainList", rsGoodsPriceDomainList);
	}

	/**
	 * 满足条件，对商品里面价格按比例调价计算
	 */
	private void setPrice(MpMpriceDomain mpMpriceDomain, Map<String, Object> objMap) {
		// Computes new prices from the group and the SKU's current prices and writes them into the
		// map. A null group or empty map is ignored.
		if (null == mpMpriceDomain || MapUtil.isEmpty(objMap)) {
			return;
		}
		// When the tenant's price_check flag is set, the group must name exactly this SKU and
		// channel and lie within its dates; otherwise nothing is written.
		String flagStr = SupDisUtil.getMap("DdFalgSetting-key", mpMpriceDomain.getTenantCode()+"-"+"price_check-price_check");
		logger.info("setPrice-price_check:", flagStr);
		if (StringUtils.isNotBlank(flagStr)) {
			// String.valueOf turns a missing skuNo or channelCode into the text "null", which
			// fails the comparison against a real code.
			if (!StringUtils.equals(mpMpriceDomain.getMpriceOpcode(), String.valueOf(objMap.get("skuNo"))) ||
				!StringUtils.equals(mpMpriceDomain.getChannelCode(), String.valueOf(objMap.get("channelCode")))) {
				return;
			}
			// Each date bound that is set is checked with DateUtils.compareDate, and any result
			// other than 1 returns without pricing. A group with neither date set skips the date
			// check.
			Date currentDate = new Date();
			if(null == mpMpriceDomain.getMpriceSydate() && null != mpMpriceDomain.getMpriceEydate()){
				if (DateUtils.compareDate(currentDate, mpMpriceDomain.getMpriceEydate()) != 1) {
					return;
				}
			}
			if(null ==mpMpriceDomain.getMpriceEydate() && null != mpMpriceDomain.getMpriceSydate()){
				if (DateUtils.compareDate(mpMpriceDomain.getMpriceSydate(), currentDate) != 1) {
					return;
				}
			}
			if(null !=mpMpriceDomain.getMpriceSydate() && null != mpMpriceDomain.getMpriceEydate()){
				if (DateUtils.compareDate(mpMpriceDomain.getMpriceSydate(), currentDate) != 1 || DateUtils.compareDate(currentDate,mpMpriceDomain.getMpriceEydate()) != 1) {
					return;
				}
			}
		}
		//优惠类型
		String pro = mpMpriceDomain.getMpricePro();
		// A blank pro defaults to "2", meaning the configured amounts are used directly as prices.
		if (StringUtils.isBlank(pro)) {
			pro = "2";
		}
		//调价同步，‘0’ 不调价
		String dpriceSync = mpMpriceDomain.getMpriceSync();
		// A blank sync value counts as "1". Only "0" leaves the SKU untouched.
		if (StringUtils.isBlank(dpriceSync)) {
			dpriceSync = "1";
		}
		//取整方式
		Integer ver = mpMpriceDomain.getMpriceVer();
		// A null rounding mode means 0, two decimals rounded half up.
		if (null == ver) {
			ver = 0;
		}
		//优惠价
		BigDecimal rmoney = BigDecimal.ZERO;
		//零售价
		BigDecimal pricesetNprice = BigDecimal.ZERO;
		//着款价
		BigDecimal pricesetMakeprice = BigDecimal.ZERO;
		//基准价
		BigDecimal pricesetBaseprice = BigDecimal.ZERO;
		//可结算价
		BigDecimal pricesetAsprice = BigDecimal.ZERO;
		//可退价
		BigDecimal pricesetRefrice = BigDecimal.ZERO;
		
		//零售 单品减金额
		BigDecimal mpricePrice = BigDecimal.ZERO;
		//分销 单品减金额
		BigDecimal mpriceMprice = BigDecimal.ZERO;
		//零售 单品减比例
		BigDecimal mpricePricedef = BigDecimal.ZERO;
		//分销 单品减比例
		BigDecimal mpriceMpricedef = BigDecimal.ZERO;
		
		//结束时间
		Date goodsEdate = null;
		//开始时间
		Date goodsSdate = null;
		// Copies the group's optional values over zero defaults, so a null amount acts as 0 below.
		String goodsSp = null;
		if (null != mpMpriceDomain.getMpriceOpcode1()) {
			goodsSp = mpMpriceDomain.getMpriceOpcode1();
		}
		if (null != mpMpriceDomain.getMpriceEydate()) {
			goodsEdate = mpMpriceDomain.getMpriceEydate();
		}
		if (null != mpMpriceDomain.getMpriceSydate()) {
			goodsSdate = mpMpriceDomain.getMpriceSydate();
		}
		if (null != mpMpriceDomain.getMpricePrice()) {
			mpricePrice = mpMpriceDomain.getMpricePrice();
		}
		if (null != mpMpriceDomain.getMpriceMprice()) {
			mpriceMprice = mpMpriceDomain.getMpriceMprice();
		}
		if (null != mpMpriceDomain.getMpricePricedef()) {
			mpricePricedef = mpMpriceDomain.getMpricePricedef();
		}
		if (null != mpMpriceDomain.getMpriceMpricedef()) {
			mpriceMpricedef = mpMpriceDomain.getMpriceMpricedef();
		}
		//购买数量
		Double goodsNum = new Double(1);
		Object goodsNumObj = objMap.get("goodsCamount");
		if(null != goodsNumObj){
			goodsNum = Double.valueOf(goodsNumObj.toString());
		}
		//阶梯
		if (ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceStairDomainList())) {
			// The first stair whose inclusive integer range holds the quantity replaces both
			// amounts but not the ratios. With stairs 1-9 at 10 and 10-99 at 8, goodsCamount 12
			// gives 8.
			for (MpMpriceStairDomain mpMpriceStairDomain : mpMpriceDomain.getMpMpriceStairDomainList()) {
				if(null != mpMpriceStairDomain.getMpriceStairStart() && null != mpMpriceStairDomain.getMpriceStairEnd()
						&& goodsNum >= mpMpriceStairDomain.getMpriceStairStart().intValue() && goodsNum <= mpMpriceStairDomain.getMpriceStairEnd().intValue()){
					mpricePrice = mpMpriceStairDomain.getMpriceStairPrice();
					mpriceMprice = mpMpriceStairDomain.getMpriceStairMprice();
					break;
				}
			}
		}
		
		// Current prices are parsed from their text form, and a missing field counts as 0.
		Object pricesetMakepriceObj = objMap.get("pricesetMakeprice");
		if(null != pricesetMakepriceObj){
			pricesetMakeprice = new BigDecimal(pricesetMakepriceObj.toString());
		}
		Object pricesetNpriceObj = objMap.get("pricesetNprice");
		if(null != pricesetNpriceObj){
			pricesetNprice = new BigDecimal(pricesetNpriceObj.toString());
		}
		Object pricesetBasepriceObj = objMap.get("pricesetBaseprice");
		if(null != pricesetBasepriceObj){
			pricesetBaseprice = new BigDecimal(pricesetBasepriceObj.toString());
		}
		Object pricesetAspriceObj = objMap.get("pricesetAsprice");
		if(null != pricesetAspriceObj){
			pricesetAsprice = new BigDecimal(pricesetAspriceObj.toString());
		}
		Object pricesetRefriceObj = objMap.get("pricesetRefrice");
		if(null != pricesetRefriceObj){
			pricesetRefrice = new BigDecimal(pricesetRefriceObj.toString());
		}
		if (null == pricesetMakeprice) {
			pricesetMakeprice = BigDecimal.ZERO;
		}
		if (null == pricesetNprice) {
			pricesetNprice = BigDecimal.ZERO;
		}
		if (null == pricesetBaseprice) {
			pricesetBaseprice = BigDecimal.ZERO;
		}
		if (null == pricesetAsprice) {
			pricesetAsprice = BigDecimal.ZERO;
		}
		if (null == pricesetRefrice) {
			pricesetRefrice = BigDecimal.ZERO;
		}
		// Writes zero into the group's null ratio fields. This mutates the shared group, while the
		// arithmetic uses the locals.
		if (null == mpMpriceDomain.getMpricePricedef()) {
			mpMpriceDomain.setMpricePricedef(BigDecimal.ZERO);
		}
		if (null == mpMpriceDomain.getMpriceMpricedef()) {
			mpMpriceDomain.setMpriceMpricedef(BigDecimal.ZERO);
		}
		//如果需要调价
		if (!"0".equals(dpriceSync)) {
			//优惠价
			rmoney = BigDecimal.ZERO;
			//零售价
			BigDecimal money = pricesetNprice;
			//优惠价
			BigDecimal rmmoney = BigDecimal.ZERO;
			//着款价
			BigDecimal mmoney = pricesetMakeprice;
			//优惠价
			BigDecimal rbmoney = BigDecimal.ZERO;
			//基准价
			BigDecimal bmoney = pricesetBaseprice;
			//优惠价
			BigDecimal ramoney = BigDecimal.ZERO;
			//可结算价
			BigDecimal amoney = pricesetAsprice;

			// Everything below runs only when sync is not "0". With "0" the map keeps its old
			// prices even though every check passed.
			if (null == money) {
				money = BigDecimal.ZERO;
			}
			if (null == mmoney) {
				mmoney = BigDecimal.ZERO;
			}
			if (null == bmoney) {
				bmoney = BigDecimal.ZERO;
			}
			if (null == amoney) {
				amoney = BigDecimal.ZERO;
			}
			// pro "0" adds the amount to the current price, so a reduction must be stored as a
			// negative number. Retail 100 with amount -10 gives 90.
			if ("0".equals(pro)) {
				//单品减金额
				rmoney = money.add(mpricePrice);
				rmmoney = mmoney.add(mpriceMprice);
			} else if ("1".equals(pro)) {
				//按比例调价
				//单品减比例
				rmoney = ((mpricePrice.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).multiply(money));
				// pro "1" treats the amount as a percentage, first rounded to two decimals as a
				// ratio. 85 on 200 gives 0.85 × 200 = 170.00, and 87.5 on 100 gives 0.88 × 100 =
				// 88.00.
				rmmoney = ((mpriceMprice.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).multiply(mmoney));
			} else if ("2".equals(pro)) {
				//单品减金额加单品减比例
				rmoney = mpricePrice;
				// pro "2" takes the amounts as the new prices, and the two ratio fields become the
				// base price and the settleable price.
				rmmoney = mpriceMprice;
				rbmoney = mpricePricedef;
				ramoney = mpriceMpricedef;
			}
			// ver 0 rounds all four results to two decimals half up. ver 1 rounds retail and make
			// price to one decimal, ver 2 to integers half up and ver 3 to integers down. For
			// example, 12.345 becomes 12.35 under ver 0 and 12 under ver 3, and any other ver
			// leaves the values unrounded.
			if (0 == ver) {
				rmoney = rmoney.setScale(2, BigDecimal.ROUND_HALF_UP);
				rmmoney = rmmoney.setScale(2, BigDecimal.ROUND_HALF_UP);
				ramoney = ramoney.setScale(2, BigDecimal.ROUND_HALF_UP);
				rbmoney = rbmoney.setScale(2, BigDecimal.ROUND_HALF_UP);
			} else if (1 == ver) {
				rmoney = rmoney.setScale(1, BigDecimal.ROUND_HALF_UP);
				rmmoney = rmmoney.setScale(1, BigDecimal.ROUND_HALF_UP);
			} else if (2 == ver) {
				rmoney = rmoney.setScale(0, BigDecimal.ROUND_HALF_UP);
				rmmoney = rmmoney.setScale(0, BigDecimal.ROUND_HALF_UP);
			} else if (3 == ver) {
				rmoney = rmoney.setScale(0, BigDecimal.ROUND_DOWN);
				rmmoney = rmmoney.setScale(0, BigDecimal.ROUND_DOWN);
			}
			// The make price changes only for a non-zero distribution amount, while the retail
			// price is always replaced. Under pro "2" a group with no retail amount therefore sets
			// retail to 0.00.
			if(mpriceMprice.compareTo(BigDecimal.ZERO)!=0){
				pricesetMakeprice = rmmoney;
			}
			pricesetNprice = rmoney;
			// The settleable and base prices change only under pro "2".
			if ("2".equals(pro)) {
				pricesetAsprice = ramoney;
				pricesetBaseprice = rbmoney;
			}
			
			//可退价
			rmoney = BigDecimal.ZERO;
			money = BigDecimal.ZERO;
			money = pricesetRefrice;
			if (null == money) {
				money = BigDecimal.ZERO;
			}
			if (money.compareTo(BigDecimal.ZERO) > 0) {
				if ("0".equals(pro)) {
					//单品减金额
					rmoney = money.add(mpricePrice);
				} else if ("1".equals(pro)) {
					//按比例调价
					rmoney = ((mpricePrice.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).multiply(money));
				} else if ("2".equals(pro)) {
					//单品减金额加单品减比例
					rmoney = mpricePrice;
				}
				pricesetRefrice = rmoney;
			}
			// A blank type is stored as "0" on the group itself before being copied to the map.
			if (StringUtils.isBlank(mpMpriceDomain.getMpriceType())) {
				mpMpriceDomain.setMpriceType("0");
			}
			// goodsOriginalPrice receives the new retail price, not the old one.
			objMap.put("pricesetMakeprice", pricesetMakeprice);//着款价
			objMap.put("pricesetNprice", pricesetNprice);//零售
			objMap.put("goodsOriginalPrice", pricesetNprice);//原价
			objMap.put("pricesetAsprice", pricesetAsprice);//可结算价
			objMap.put("pricesetBaseprice", pricesetBaseprice);//基准价
			objMap.put("pricesetRefrice", pricesetRefrice);//可退价
			objMap.put("mpriceType", mpMpriceDomain.getMpriceType());
			objMap.put("goodsSp", goodsSp);//商品编码
			objMap.put("goodsEdate", goodsEdate);//结束时间
			objMap.put("goodsSdate",goodsSdate);
			// The stair list is copied so later steps can see the tiers. makeGoodsPrice then
			// appends the extra prices of the row recorded on the group.
			objMap.put("mpMpriceStairDomainList", mpMpriceDomain.getMpMpriceStairDomainList());//阶梯满减
			//附加匹配条件上的优惠价格列表
			makeGoodsPrice(mpMpriceDomain.getMpMpriceConfDomain(), objMap);
		}
	}

	/**
	 * Groups condition rows by "type|term" and defaults a blank term to "=" on the row itself.
	 * Rows (skuNo,=,A), (skuNo,,B) and (num,>,5) become {"skuNo|=":[A,B], "num|>":[5]}.
	 */
	private Map<String, List<String>> makePrice(List<MpMpriceConfDomain> mpMpriceConfDomainList) {
		if (ListUtil.isEmpty(mpMpriceConfDomainList)) {
			return null;
		}
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		for (MpMpriceConfDomain mpMpriceConfDomain : mpMpriceConfDomainList) {
			if (StringUtils.isBlank(mpMpriceConfDomain.getMpriceConfTerm())) {
				mpMpriceConfDomain.setMpriceConfTerm("=");
			}
			// The key is rebuilt after the default, so rows with blank and "=" terms share one
			// list.
			List<String> list = map.get(mpMpriceConfDomain.getMpriceConfType() + "|" + mpMpriceConfDomain.getMpriceConfTerm());
			if (null == list) {
				list = new ArrayList<String>();
				map.put(mpMpriceConfDomain.getMpriceConfType() + "|" + mpMpriceConfDomain.getMpriceConfTerm(), list);
			}
			list.add(mpMpriceConfDomain.getMpriceConfValue());
		}
		return map;
	}

	/**
	 * 校验生效时间,适用会员，条件
	 * @param mpMpriceDomain
	 * @param userSession
	 * @return
	 */
	private boolean checkMpriceMem(MpMpriceDomain mpMpriceDomain, UserSession userSession) {
		// Without a session this always returns false. With a session, a group without member rows
		// applies to everyone, and other groups must pass checkMem.
		if (null == mpMpriceDomain) {
			return false;
		}
		//没登入,不校验
		if (null == userSession && ListUtil.isEmpty(mpMpriceDomain.getMpMpriceMemDomainList())) {
			return false;
		}
		//没登入,有数据，只传非会员价
		if (null == userSession && ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceMemDomainList())) {
			return false;
		}
		//登入， 无会员数据限制，全部加载
		if (null != userSession && ListUtil.isEmpty(mpMpriceDomain.getMpMpriceMemDomainList())) {
			logger.error(".makeMemPrice.checkMpriceMem", "无条件价格组--------------------");
			return true;
		}
		return checkMem(mpMpriceDomain.getMpMpriceMemDomainList(), userSession);
	}

	private boolean checkMpriceMemStr(MpMpriceDomain mpMpriceDomain, UserSession userSession) {
		// Stricter than checkMpriceMem: a group without member rows is rejected, and with no
		// session checkMem also rejects, so only member-restricted groups that match are listed.
		if (null == mpMpriceDomain) {
			return false;
		}
		//没登入,有会员数据，不加载
		if (null == userSession && ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceMemDomainList())) {
			return false;
		}
		//登入， 无会员数据限制，不加载
		if (null != userSession && ListUtil.isEmpty(mpMpriceDomain.getMpMpriceMemDomainList())) {
			return false;
		}
		return checkMem(mpMpriceDomain.getMpMpriceMemDomainList(), userSession);
	}

	/**
	 * 会员对象
	 * 
	 * @param userSession
	 * @return
	 */
	private Map<String, Object> makeObject(UserSession userSession) {
		if (null == userSession) {
			return null;
		}
		// Serialises the bean to JSON and reads it back as a map so checkConf can look properties
		// up by name.
		Map<String, Object> obj = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(userSession), String.class, Object.class);
		return obj;
	}
	
	/**
	 * 会员对象
	 * 
	 * @param userSession
	 * @return
	 */
	private Map<String, Object> makeObject(UmUserinfoReDomainBean userSession) {
		if (null == userSession) {
			return null;
		}
		// Same conversion for a user info record. A null record gives null.
		Map<String, Object> obj = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(userSession), String.class, Object.class);
		return obj;
	}

	/**
	 * @param mpMpriceMemDomainList
	 * @param userSession
	 * @return
	 */
	private boolean checkMem(List<MpMpriceMemDomain> mpMpriceMemDomainList, UserSession userSession) {
		// An empty row list or a missing session is rejected before any remote call.
		if (ListUtil.isEmpty(mpMpriceMemDomainList)) {
			return false;
		}
		if (null == userSession) {
			return false;
		}
		// The session is tried first; the user info lookup runs only when that fails.
		Map<String, Object> objMap = makeObject(userSession);
		Map<String, List<String>> map = makeMem(mpMpriceMemDomainList);
		logger.debug("参数objMap",JsonUtil.buildNormalBinder().toJson(objMap));
		logger.info("checkMem 参数map", JsonUtil.buildNormalBinder().toJson(map));
		// On failure, the user info record fetched by user pcode and tenant is tested instead, so
		// any key can be met by either the session or that record.
		if (checkConf(map, objMap)) {
			return true;
		}else{
			//用采购单位匹配时候，也要校验当前会员
			objMap = makeObject(this.getUserinfoByCode(userSession.getUserPcode(), userSession.getTenantCode()));
			logger.info("checkMem 参数userSession", JsonUtil.buildNormalBinder().toJson(objMap));
			if (checkConf(map, objMap)) {
				return true;
			}else{
				return false;
			}
		}
	}

	/**
	 * 会员map
	 * 
	 * @param mpMpriceMemDomainList
	 * @return
	 */
	private Map<String, List<String>> makeMem(List<MpMpriceMemDomain> mpMpriceMemDomainList) {
		// Same grouping by "type|term" as makePrice, applied to member rows, with a blank term
		// written back as "=".
		if (ListUtil.isEmpty(mpMpriceMemDomainList)) {
			return null;
		}
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		for (MpMpriceMemDomain mpMpriceMemDomain : mpMpriceMemDomainList) {
			if (StringUtils.isBlank(mpMpriceMemDomain.getMpriceMemTerm())) {
				mpMpriceMemDomain.setMpriceMemTerm("=");
			}
			List<String> list = map.get(mpMpriceMemDomain.getMpriceMemType() + "|" + mpMpriceMemDomain.getMpriceMemTerm());
			if (null == list) {
				list = new ArrayList<String>();
				map.put(mpMpriceMemDomain.getMpriceMemType() + "|" + mpMpriceMemDomain.getMpriceMemTerm(), list);
			}
			list.add(mpMpriceMemDomain.getMpriceMemValue());
		}
		return map;
	}

	/**
	 * 条件校验
	 * 
	 * @return
	 */
	private static boolean checkConf(Map<String, List<String>> map, Object obj) {
		// A null or empty condition map means no conditions and passes.
		if (null == map || map.isEmpty()) {
			return true;
		}
		// The keys are ANDed: the first key that fails ends the loop with false.
		boolean flag = true;

		// term is kept across iterations, so a key without a "|" part reuses the previous key's
		// term, or "" on the first key, which cond treats as "=".
		String term = "";
		String key = "";

		for (String keys : map.keySet()) {
			String[] keyStr = keys.split("\\|");
			if (null == keyStr || keyStr.length == 0) {
				continue;
			}
			key = keyStr[0];
			if (keyStr.length > 1) {
				term = keyStr[1];
			}
			// The property is read by name from either a map or a bean.
			Object objValue = BeanUtils.newForceGetProperty(obj, key);
			List<String> valueList = map.get(keys);
			// A string holding a comma after its first character is split, and the key passes if
			// any part matches. Object "A,B" against [B] passes. Parts are not trimmed, so "A, B"
			// yields " B", which does not equal "B".
			if (objValue instanceof String && null != objValue && objValue.toString().indexOf(",") > 0) {
				String[] otrs = objValue.toString().split("\\,");
				flag = false;
				for (Object o : otrs) {
					if (cond(valueList, term, o)) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					break;
				}
			} else if (!cond(valueList, term, objValue)) {
				// Any other value is compared whole.
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * 满足条件
	 * 
	 * @param valueList
	 * @param term
	 * @param objValue
	 * @return
	 */
	private static boolean cond(List<String> valueList, String term, Object objValue) {
		// An empty value list never matches.
		if (ListUtil.isEmpty(valueList)) {
			return false;
		}
		if (StringUtils.isBlank(term)) {
			term = "=";
		}
		boolean flag = true;
		// The numeric terms read only the first value; only "=" and "!=" use the whole list.
		String value = valueList.get(0);
		// <
		if ("<".equals(term)) {
			// A blank configured value and a null object both count as 0. Both are parsed with
			// Integer.valueOf, so "1.5" throws NumberFormatException.
			if (StringUtils.isBlank(value)) {
				value = "0";
			}
			if (null == objValue) {
				objValue = "0";
			}
			// The term reads as "value term object": "<" passes when the value is below the
			// object, e.g. value 5 and object 8 pass.
			if (Integer.valueOf(value) >= Integer.valueOf(objValue.toString())) {
				flag = false;
			}
			// >
		} else if (">".equals(term)) {
			if (StringUtils.isBlank(value)) {
				value = "0";
			}
			if (null == objValue) {
				objValue = "0";
			}
			// ">" passes when the value exceeds the object, e.g. value 5 and object 3 pass.
			if (Integer.valueOf(value) <= Integer.valueOf(objValue.toString())) {
				flag = false;
			}
			// >=
		} else if (">=".equals(term)) {
			if (StringUtils.isBlank(value)) {
				value = "0";
			}
			if (null == objValue) {
				objValue = "0";
			}
			// ">=" passes when the value is at least the object; "=<" below passes when the value
			// is at most the object.
			if (Integer.valueOf(value) < Integer.valueOf(objValue.toString())) {
				flag = false;
			}
			// =<
		} else if ("=<".equals(term)) {
			if (StringUtils.isBlank(value)) {
				value = "0";
			}
			if (null == objValue) {
				objValue = "0";
			}
			if (Integer.valueOf(value) > Integer.valueOf(objValue.toString())) {
				flag = false;
			}
			// !=
		} else if ("!=".equals(term)) {
			// "!=" passes when the object's text, "" for null, is in none of the values.
			if (null == objValue) {
				objValue = "";
			}
			if (valueList.contains(objValue.toString())) {
				flag = false;
			}
			// =
		} else {
			// "=" and any unknown term pass when the object's text is one of the values; an
			// Integer 5 matches "5".
			if (null == objValue) {
				objValue = "";
			}
			if (!valueList.contains(objValue.toString())) {
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Any blank argument gives null without touching the cache.
	 */
	public static String getChannelSort(String tenantCode, String flagSettingType, String flagSettingCode) {
		if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
			return null;
		}
		// Example: ("T", "check", "check") reads field "T-check-check" of the DdFalgSetting-key
		// map.
		String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
		return SupDisUtil.getMap("DdFalgSetting-key", field);
	}
	/** 保存营销计划信息 */
	public HtmlJsonReBean saveMpMprice(MpMpriceDomain mpMpriceDomain) {			
		// Every remote method builds a PostParamMap named by its route and sends it through
		// htmlIBaseService. Domain objects and maps go through putParamToJson as JSON, and plain
		// values through putParam.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.saveMpMprice");
		pmap.putParamToJson("mpMpriceDomain", mpMpriceDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** Integer 获取营销计划信息 */
	public MpMpriceReDomain getMpMprice(Integer mpriceId) {			
		// senReObject turns the reply into the class passed, cast here to the return type.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.getMpMprice");
		pmap.putParam("mpriceId", mpriceId);
		MpMpriceReDomain result = (MpMpriceReDomain) htmlIBaseService.senReObject(pmap, MpMpriceReDomain.class);
		return result;
	}

	/** 修改条件状态 */
	public HtmlJsonReBean updateMpMpriceConfStateByCode(String tenantCode, String mpriceConfCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {			
		// Sends the tenant, the condition code, both state values and the extra map as JSON in a
		// single request.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceConfStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceConfCode", mpriceConfCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** MpMpriceMemDomain 保存会员信息 */
	public HtmlJsonReBean saveMpMpriceMem(MpMpriceMemDomain mpMpriceMemDomain) {			
		// The whole member row goes as one JSON parameter named mpMpriceMemDomain.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.saveMpMpriceMem");
		pmap.putParamToJson("mpMpriceMemDomain", mpMpriceMemDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** MpMpriceMemDomain 修改会员信息 */
	public HtmlJsonReBean updateMpMpriceMem(MpMpriceMemDomain mpMpriceMemDomain) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceMem");
		pmap.putParamToJson("mpMpriceMemDomain", mpMpriceMemDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** Integer 获取会员信息 */
	public MpMpriceMemReDomain getMpMpriceMem(Integer mpriceMemId) {			
		// Fetched by numeric id; the reply is converted to a member result domain.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.getMpMpriceMem");
		pmap.putParam("mpriceMemId", mpriceMemId);
		MpMpriceMemReDomain result = (MpMpriceMemReDomain) htmlIBaseService.senReObject(pmap, MpMpriceMemReDomain.class);
		return result;
	}

	/** Integer 删除会员信息 */
	public HtmlJsonReBean deleteMpMpriceMem(Integer mpriceMemId) {			
		// Deletes a member row by numeric id; the code-based variant is deleteMpMpriceMemByCode.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMpriceMem");
		pmap.putParam("mpriceMemId", mpriceMemId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** List<Integer> 批量删除会员信息 */
	public HtmlJsonReBean deleteMpMpriceMemByIds(List<Integer> mpriceMemIds) {			
		// The id list is passed as a plain parameter, not as JSON.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMpriceMemByIds");
		pmap.putParam("mpriceMemIds", mpriceMemIds);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** List<Integer> 批量删除条件信息 */
	public HtmlJsonReBean deleteMpMpriceConfByIds(List<Integer> mpriceConfIds) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMpriceConfByIds");
		pmap.putParam("mpriceConfIds", mpriceConfIds);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** QueryResult<MpMpriceMemReDomain> 查询会员信息 */
	public SupQueryResult<MpMpriceMemReDomain> queryMpMpriceMemPage(Map<String, Object> map) {			
		// sendReSupObject returns a page whose elements are converted to the class passed, cast to
		// the typed result.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.queryMpMpriceMemPage");
		pmap.putParamToJson("map", map);
		SupQueryResult result = (SupQueryResult) htmlIBaseService.sendReSupObject(pmap, MpMpriceMemReDomain.class);
		return result;
	}

	/** MpMpriceDomain 修改营销计划信息 */
	public HtmlJsonReBean updateMpMprice(MpMpriceDomain mpMpriceDomain) {			
		// The whole group object goes as one JSON parameter named mpMpriceDomain.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMprice");
		pmap.putParamToJson("mpMpriceDomain", mpMpriceDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** List<MpMpriceDomain> 保存营销计划信息 */
	public HtmlJsonReBean saveMpMpriceBatch(List<MpMpriceDomain> mpMpriceDomainList) {			
		// A list of groups goes as one JSON parameter.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.saveMpMpriceBatch");
		pmap.putParamToJson("mpMpriceDomainList", mpMpriceDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** List<MpMpriceMemDomain> 保存会员信息 */
	public HtmlJsonReBean saveMpMpriceMemBatch(List<MpMpriceMemDomain> mpMpriceMemDomainList) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.saveMpMpriceMemBatch");
		pmap.putParamToJson("mpMpriceMemDomainList", mpMpriceMemDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 修改营销计划状态 */
	public HtmlJsonReBean updateMpMpriceStateByCode(String tenantCode, String mpriceCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {			
		// Same shape as the condition state update, keyed by tenant and group code.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceCode", mpriceCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** String String 获取会员信息 */
	public MpMpriceMemReDomain getMpMpriceMemByCode(String tenantCode, String mpriceMemCode) {			
		// Lookup by tenant plus member code, as opposed to numeric id.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.getMpMpriceMemByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceMemCode", mpriceMemCode);
		MpMpriceMemReDomain result = (MpMpriceMemReDomain) htmlIBaseService.senReObject(pmap, MpMpriceMemReDomain.class);
		return result;
	}

	/** MpMpriceConfDomain 保存组别信息 */
	public HtmlJsonReBean saveMpMpriceConf(MpMpriceConfDomain mpMpriceConfDomain) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.saveMpMpriceConf");
		pmap.putParamToJson("mpMpriceConfDomain", mpMpriceConfDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** QueryResult<MpMpriceReDomain> 查询营销计划信息 */
	public SupQueryResult<MpMpriceReDomain> queryMpMpricePage(Map<String, Object> map) {			
		// The filter map goes as JSON, and the page elements are converted to group result
		// domains.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.queryMpMpricePage");
		pmap.putParamToJson("map", map);
		SupQueryResult result = (SupQueryResult) htmlIBaseService.sendReSupObject(pmap, MpMpriceReDomain.class);
		return result;
	}

	/** List<MpMpriceConfDomain> 保存组别信息 */
	public HtmlJsonReBean saveMpMpriceConfBatch(List<MpMpriceConfDomain> mpMpriceConfDomainList) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.saveMpMpriceConfBatch");
		pmap.putParamToJson("mpMpriceConfDomainList", mpMpriceConfDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** String String 删除会员信息 */
	public HtmlJsonReBean deleteMpMpriceMemByCode(String tenantCode, String mpriceMemCode) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMpriceMemByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceMemCode", mpriceMemCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 修改营销计划状态 */
	public HtmlJsonReBean updateMpMpriceState(Integer mpriceId, Integer dataState, Integer oldDataState, Map<String, Object> map) {			
		// State change by numeric group id, with the extra map sent as JSON.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceState");
		pmap.putParam("mpriceId", mpriceId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 修改会员状态 */
	public HtmlJsonReBean updateMpMpriceMemState(Integer mpriceMemId, Integer dataState, Integer oldDataState, Map<String, Object> map) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceMemState");
		pmap.putParam("mpriceMemId", mpriceMemId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 修改会员状态 */
	public HtmlJsonReBean updateMpMpriceMemStateByCode(String tenantCode, String mpriceMemCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceMemStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceMemCode", mpriceMemCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** Integer 删除营销计划信息 */
	public HtmlJsonReBean deleteMpMprice(Integer mpriceId) {			
		// Removes a group by numeric id; deleteMpMpriceByCode removes one by tenant and code.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMprice");
		pmap.putParam("mpriceId", mpriceId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** String String 获取营销计划信息 */
	public MpMpriceReDomain getMpMpriceByCode(String tenantCode, String mpriceCode) {			
		// Returns the converted reply, cast to the group result type.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.getMpMpriceByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceCode", mpriceCode);
		MpMpriceReDomain result = (MpMpriceReDomain) htmlIBaseService.senReObject(pmap, MpMpriceReDomain.class);
		return result;
	}

	/** String String 删除营销计划信息 */
	public HtmlJsonReBean deleteMpMpriceByCode(String tenantCode, String mpriceCode) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMpriceByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceCode", mpriceCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** String String 删除条件信息 */
	public HtmlJsonReBean deleteMpMpriceConfByCode(String tenantCode, String mpriceConfCode) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMpriceConfByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceConfCode", mpriceConfCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** Integer 获取组别信息 */
	public MpMpriceConfReDomain getMpMpriceConf(Integer mpriceConfId) {			
		// Condition row lookup by numeric id.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.getMpMpriceConf");
		pmap.putParam("mpriceConfId", mpriceConfId);
		MpMpriceConfReDomain result = (MpMpriceConfReDomain) htmlIBaseService.senReObject(pmap, MpMpriceConfReDomain.class);
		return result;
	}

	/** QueryResult<MpMpriceConfReDomain> 查询条件信息 */
	public SupQueryResult<MpMpriceConfReDomain> queryMpMpriceConfPage(Map<String, Object> map) {			
		// The filter map goes as JSON, and the page elements are converted to condition result
		// domains.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.queryMpMpriceConfPage");
		pmap.putParamToJson("map", map);
		SupQueryResult result = (SupQueryResult) htmlIBaseService.sendReSupObject(pmap, MpMpriceConfReDomain.class);
		return result;
	}

	/** Integer 删除条件信息 */
	public HtmlJsonReBean deleteMpMpriceConf(Integer mpriceConfId) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.deleteMpMpriceConf");
		pmap.putParam("mpriceConfId", mpriceConfId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** String String 获取组别信息 */
	public MpMpriceConfReDomain getMpMpriceConfByCode(String tenantCode, String mpriceConfCode) {			
		// Condition row lookup by tenant plus condition code.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.getMpMpriceConfByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceConfCode", mpriceConfCode);
		MpMpriceConfReDomain result = (MpMpriceConfReDomain) htmlIBaseService.senReObject(pmap, MpMpriceConfReDomain.class);
		return result;
	}

	/** MpMpriceConfDomain 修改组别信息 */
	public HtmlJsonReBean updateMpMpriceConf(MpMpriceConfDomain mpMpriceConfDomain) {			
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceConf");
		pmap.putParamToJson("mpMpriceConfDomain", mpMpriceConfDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 修改条件状态 */
	public HtmlJsonReBean updateMpMpriceConfState(Integer mpriceConfId, Integer dataState, Integer oldDataState, Map<String, Object> map) {			
		// State change by numeric condition id, with the extra map sent as JSON.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.updateMpMpriceConfState");
		pmap.putParam("mpriceConfId", mpriceConfId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean queryMpriceLoadCache() {			
		// Carries no parameters, only the route name.
		PostParamMap<String, Object> pmap = new PostParamMap("mpr.mpMprice.queryMpriceLoadCache");
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {			
		// Called by makeMemPrice and checkMem. The reply can be null, which makeMemPrice checks
		// before reading it.
		PostParamMap<String, Object> pmap = new PostParamMap("um.user.getUserinfoByCode");
		pmap.putParam("userinfoCode", userinfoCode);
		pmap.putParam("tenantCode", tenantCode);
		UmUserinfoReDomainBean result = (UmUserinfoReDomainBean) htmlIBaseService.senReObject(pmap, UmUserinfoReDomainBean.class);
		return result;
	}

}
