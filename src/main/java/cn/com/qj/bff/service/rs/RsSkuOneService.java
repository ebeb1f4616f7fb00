/*
 * Applies cached order-multiple rules (起订量) to contract goods, SKUs and shopping-cart lines, and
 * forwards create, read, update and delete calls for those rules to remote services. For each
 * item, getSkuOne reads a cached RsSkuOneDomain list keyed by channel, goods number, SKU number
 * and tenant, and relaxes parts of the key to "all" when the exact key misses; only the first
 * entry is used. If that entry carries sub-rules, checkSkuOne turns the UserSession into a map and
 * picks the sub-rule whose type, operator and value match a session property, and that sub-rule's
 * skuOneNum and skuOneMinx override the entry's. The string-based makeSkuOne checks that ordered
 * amounts are whole multiples, while the other variants copy the minimum onto the item. The
 * remaining methods each wrap one remote API code in a PostParamMap and send it through the
 * inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuOneDomain;
import cn.com.qj.bff.domain.rs.RsSkuOneReDomain;
import cn.com.qj.bff.domain.rs.RsSkuOnelistDomain;
import cn.com.qj.bff.domain.rs.RsSkuOnelistReDomain;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The class declares no instance fields of its own, only the static stkey, so each method works
 * from its arguments, the cache and the inherited service.
 */
@Repository
public class RsSkuOneService extends SupperFacade{
	/**
	 * Prefix of every cache key read by getSkuOne; the rest of the key is channel, goods number,
	 * SKU number and tenant, joined by "-".
	 */
	public static final String stkey="SkuOne-ChannelCode-TenantCode";
	//起订量识别
	public HtmlJsonReBean makeSkuOne(String ocContractDomainJson, UserSession userSession, String channelCode, String tenantCode){
		OcContractDomain ocContractDomain= (OcContractDomain)JsonUtil.buildNormalBinder().getJsonToObject(ocContractDomainJson,OcContractDomain.class);
		logger.info("起订量-参数：ocContractDomain", JsonUtil.buildNormalBinder().toJson(ocContractDomain));
		// A missing contract, an empty package list or no session all give the same error bean
		// before any lookup is made.
		if(null==ocContractDomain||ListUtil.isEmpty(ocContractDomain.getPackageList())||null==userSession){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "起订量参数错误");
		}
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		logger.info("起订量-参数：userSession", JsonUtil.buildNormalBinder().toJson(userSession));
		logger.info("起订量-参数：channelCode :", channelCode);
		// A blank channel becomes the wildcard "all", so the lookup starts from the
		// channel-independent keys.
		if(StringUtils.isBlank(channelCode)){
			channelCode="all";
		}
		List<RsSkuOneDomain> skuOneDomainList=new ArrayList<>();
		// boo stays true only if every checked goods line matched a rule and its amount was a
		// whole multiple. A single failure sets the result's error code to "2", but the collected
		// list is still returned.
		boolean boo=true;
		for(OcPackageDomain packageList :ocContractDomain.getPackageList()){
			for(OcContractGoodsDomain ocContractGoodsDomain:packageList.getContractGoodsList()){
				// Goods whose gtype is "1" are left out of the check entirely.
				if(StringUtils.isNotBlank(ocContractGoodsDomain.getContractGoodsGtype()) && "1".equals(ocContractGoodsDomain.getContractGoodsGtype())){
					continue;
				}
				//获取可购量
				List<RsSkuOneDomain> skuOneList=getSkuOne(ocContractGoodsDomain.getSkuNo(), ocContractGoodsDomain.getGoodsNo(),channelCode,tenantCode);
				logger.info("起订量-参数：skuOneList", JsonUtil.buildNormalBinder().toJson(skuOneList));
				// Unlike makeSkuOnebySku, an entry without sub-rules is skipped here, so for
				// contract goods the entry's own skuOneNum is never tested.
				if(ListUtil.isEmpty(skuOneList) || ListUtil.isEmpty(skuOneList.get(0).getRsSkuOnelistDomainList())){
					continue;
				}
				RsSkuOneDomain skuOneDomain=skuOneList.get(0);
				// The helper appends the entry to skuOneDomainList itself; its boolean result only
				// feeds the overall flag.
				if(!makeSkuOneDomainList(skuOneDomain, userSession,ocContractGoodsDomain.getGoodsMinnum(), ocContractGoodsDomain.getGoodsCamount(), skuOneDomainList)){
					boo=false;
				}
			}
		}
		// The list holds every entry that yielded a skuOneNum, including entries whose amount
		// failed the multiple test.
		htmlJsonReBean.setDataObj(skuOneDomainList);
		if(!boo){
			htmlJsonReBean.setErrorCode("2");
		}
		return htmlJsonReBean;
	}
	//起订量识别
		public HtmlJsonReBean makeSkuOnebySku(String rsSkuDomainListJson, UserSession userSession, String channelCode, String tenantCode){
			List<RsSkuDomain> rsSkuDomainList=JsonUtil.buildNormalBinder().getJsonToList(rsSkuDomainListJson,RsSkuDomain.class);
			logger.info("起订量-参数：rsSkuDomain", JsonUtil.buildNormalBinder().toJson(rsSkuDomainList));
			// An empty SKU list or a missing session gives the same parameter error as the
			// contract variant.
			if(ListUtil.isEmpty(rsSkuDomainList)||null==userSession){
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "起订量参数错误");
			}
			HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
			logger.info("起订量-参数：userSession", JsonUtil.buildNormalBinder().toJson(userSession));
			logger.info("起订量-参数：channelCode :", channelCode);
			if(StringUtils.isBlank(channelCode)){
				channelCode="all";
			}
			List<RsSkuOneDomain> skuOneDomainList=new ArrayList<>();
			boolean boo=true;
			for(RsSkuDomain rsSkuDomain :rsSkuDomainList){
				//获取可购量
				List<RsSkuOneDomain> skuOneList=getSkuOne(rsSkuDomain.getSkuNo(), rsSkuDomain.getGoodsNo(),channelCode,tenantCode);
				logger.info("起订量-参数：skuOneList111", JsonUtil.buildNormalBinder().toJson(skuOneList));

				// Only an empty lookup is skipped here; an entry without sub-rules is still
				// checked using its own skuOneNum.
				if(ListUtil.isEmpty(skuOneList)){
					continue;
				}
				RsSkuOneDomain skuOneDomain=skuOneList.get(0);
				// goodsOrdnum is the amount tested against skuOneNum × goodsMinnum, in place of
				// the contract line's goodsCamount.
				if(!makeSkuOneDomainList(skuOneDomain, userSession, rsSkuDomain.getGoodsMinnum(), rsSkuDomain.getGoodsOrdnum(), skuOneDomainList)){
					boo=false;
				}
			}
			htmlJsonReBean.setDataObj(skuOneDomainList);
			if(!boo){
				htmlJsonReBean.setErrorCode("2");
			}
			return htmlJsonReBean;
		}

	/**
	 * Resolves the effective skuOneNum and skuOneMinx for one cached entry and tests whether
	 * goodsCamount is a whole multiple of skuOneNum × goodsMinnum. It returns false without adding
	 * the entry when sub-rules exist but none match the session, or when no skuOneNum remains.
	 * Otherwise the entry is added to skuOneDomainList, and the result reflects the multiple test
	 * alone.
	 */
	private boolean makeSkuOneDomainList(RsSkuOneDomain skuOneDomain, UserSession userSession, BigDecimal goodsMinnum, BigDecimal goodsCamount, List<RsSkuOneDomain> skuOneDomainList) {
		if(ListUtil.isNotEmpty(skuOneDomain.getRsSkuOnelistDomainList())){
			//按规则取出匹配的配置并赋值
			RsSkuOnelistDomain rsSkuOnelistDomain=checkSkuOne(skuOneDomain.getRsSkuOnelistDomainList(), userSession);
			if(null==rsSkuOnelistDomain){
				return false;
			}
			// The matched sub-rule overrides only the fields it sets; a null field there keeps the
			// entry's own value.
			if(null !=rsSkuOnelistDomain && null != rsSkuOnelistDomain.getSkuOneNum()){
				skuOneDomain.setSkuOneNum(rsSkuOnelistDomain.getSkuOneNum());
			}
			if(null !=rsSkuOnelistDomain && null != rsSkuOnelistDomain.getSkuOneMinx()){
				skuOneDomain.setSkuOneMinx(rsSkuOnelistDomain.getSkuOneMinx());
			}
		}
		if(null == skuOneDomain.getSkuOneNum()){
			return false;
		}
		// A missing amount or minimum counts as 1, so a null amount passes only when skuOneNum ×
		// goodsMinnum comes to 1.
		if(null == goodsCamount){
			goodsCamount = new BigDecimal(1);
		}if(null == goodsMinnum){
			goodsMinnum = new BigDecimal(1);
		}
		skuOneDomainList.add(skuOneDomain);

		// The BigDecimal product is truncated to an int and used as the divisor, so it must be at
		// least 1. Example: skuOneNum 6 and goodsMinnum 2 give 12; an amount of 24 passes, while
		// 30 leaves 6 and fails.
		int skuOneNum=skuOneDomain.getSkuOneNum().multiply(goodsMinnum).intValue();
		int camount = goodsCamount.intValue();
		if(camount % skuOneNum !=0){
			return false;
		}
		return true;
	}

	//获取可下量
	public List<RsSkuOneDomain> getSkuOne(String skuNo,String goodsNo,String channelCode,String tenantCode){
		// A blank goods number or channel becomes "all". The SKU number is used as given, so a
		// null one appears as the text "null" in the key.
		if(StringUtils.isBlank(goodsNo)){
			goodsNo="all";
		}
		if(StringUtils.isBlank(channelCode)){
			channelCode="all";
		}
		// Example: channel C1, goods G1, SKU S1 and tenant T make
		// SkuOne-ChannelCode-TenantCode-C1-G1-S1-T the first key tried.
		String key=channelCode+"-"+goodsNo+"-"+skuNo+"-"+tenantCode;
		logger.info("起订量-参数：skuOneList.key", key);

		List<RsSkuOneDomain> skuOneList=SupDisUtil.getListJson(stkey+"-"+key, RsSkuOneDomain.class);
		if(ListUtil.isEmpty(skuOneList)){
			//未命中时逐级以all放宽渠道、商品、SKU条件查找
			skuOneList =SupDisUtil.getListJson(stkey+"-"+channelCode+"-"+goodsNo+"-all-"+tenantCode, RsSkuOneDomain.class);
			if(ListUtil.isNotEmpty(skuOneList)){
				return skuOneList;
			}
			skuOneList =SupDisUtil.getListJson(stkey+"-"+channelCode+"-all-"+skuNo+"-"+tenantCode, RsSkuOneDomain.class);
			if(ListUtil.isNotEmpty(skuOneList)){
				return skuOneList;
			}
			skuOneList =SupDisUtil.getListJson(stkey+"-all-"+goodsNo+"-"+skuNo+"-"+tenantCode, RsSkuOneDomain.class);
			if(ListUtil.isNotEmpty(skuOneList)){
				return skuOneList;
			}			
			skuOneList =SupDisUtil.getListJson(stkey+"-all-"+goodsNo+"-all-"+tenantCode, RsSkuOneDomain.class);
			if(ListUtil.isNotEmpty(skuOneList)){
				return skuOneList;
			}
			skuOneList =SupDisUtil.getListJson(stkey+"-all-all-"+skuNo+"-"+tenantCode, RsSkuOneDomain.class);
			if(ListUtil.isNotEmpty(skuOneList)){
				return skuOneList;
			}
		}
		// Reached either on an exact hit or after every fallback missed; in the second case the
		// empty result of the last lookup is returned.
		return skuOneList;
	}
	
	/*-----------------规则--------------------*/
	//资源商品添加规格限制
	public void makeSkuOne(RsResourceGoodsReDomain rsResourceGoodsReDomain,UserSession userSession){
		// A null resource, or one without SKUs, is left unchanged.
		if(null ==rsResourceGoodsReDomain || ListUtil.isEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())){
			return;
		}
		for(RsSkuDomain rsSkuDomain:rsResourceGoodsReDomain.getRsSkuDomainList()){
			makeSkuOne(rsSkuDomain, userSession);
			// The resource's goodsMinnum is overwritten on each pass, so after the loop it holds
			// the last SKU's value. That value is the SKU's previous goodsMinnum when no rule
			// applied to it.
			rsResourceGoodsReDomain.setGoodsMinnum(rsSkuDomain.getGoodsMinnum());
		}
		
	}
	//SKU添加规格限制
	public void makeSkuOne(RsSkuDomain rsSkuDomain,UserSession userSession){
		if(null ==rsSkuDomain){
			return;
		}
		// A blank channel or goods number on the SKU falls back to the "all" wildcard before the
		// cached lookup.
		String channelCode="all";
		String goodsNo="all";
		if(StringUtils.isNotBlank(rsSkuDomain.getChannelCode())){
			channelCode=rsSkuDomain.getChannelCode();
		}
		if(StringUtils.isNotBlank(rsSkuDomain.getGoodsNo())){
			goodsNo=rsSkuDomain.getGoodsNo();
		}
		List<RsSkuOneDomain> oneList=getSkuOne(rsSkuDomain.getSkuNo(),goodsNo,channelCode,rsSkuDomain.getTenantCode());
		if(ListUtil.isEmpty(oneList)){
			return;
		}
		RsSkuOneDomain skuOneDomain=oneList.get(0);
		// When sub-rules are present, one must match the session; if none match, the SKU keeps its
		// current goodsMinnum.
		if(ListUtil.isNotEmpty(skuOneDomain.getRsSkuOnelistDomainList())){
			//按规则取出匹配的配置并赋值
			RsSkuOnelistDomain rsSkuOnelistDomain=checkSkuOne(skuOneDomain.getRsSkuOnelistDomainList(), userSession);
			if(null==rsSkuOnelistDomain){
				return;
			}
			if(null !=rsSkuOnelistDomain && null != rsSkuOnelistDomain.getSkuOneNum()){
				skuOneDomain.setSkuOneNum(rsSkuOnelistDomain.getSkuOneNum());
			}
			if(null !=rsSkuOnelistDomain && null != rsSkuOnelistDomain.getSkuOneMinx()){
				skuOneDomain.setSkuOneMinx(rsSkuOnelistDomain.getSkuOneMinx());
			}
		}
		// Without sub-rules the entry's own skuOneMinx is used, and a null minimum leaves
		// goodsMinnum unchanged.
		if(null != skuOneDomain.getSkuOneMinx()){
			rsSkuDomain.setGoodsMinnum(skuOneDomain.getSkuOneMinx());
		}
	}
	//购物车添加规格限制
	public void makeShoppingSkuOne(List<OcShoppingGoodsDomain> ocShoppingGoodsDomainList,UserSession userSession){
		if(ListUtil.isEmpty(ocShoppingGoodsDomainList)){
			return;
		}
		// Each cart line is resolved on its own, with the same steps as the single-SKU makeSkuOne.
		// A line with no cached entry, or with sub-rules none of which match, is skipped.
		for(OcShoppingGoodsDomain ocShoppingGoodsDomain:ocShoppingGoodsDomainList){
			String channelCode="all";
			String goodsNo="all";
			if(StringUtils.isNotBlank(ocShoppingGoodsDomain.getChannelCode())){
				channelCode=ocShoppingGoodsDomain.getChannelCode();
			}
			if(StringUtils.isNotBlank(ocShoppingGoodsDomain.getGoodsNo())){
				goodsNo=ocShoppingGoodsDomain.getGoodsNo();
			}
			List<RsSkuOneDomain> oneList=getSkuOne(ocShoppingGoodsDomain.getSkuNo(),goodsNo,channelCode,ocShoppingGoodsDomain.getTenantCode());
			if(ListUtil.isEmpty(oneList)){
				continue;
			}
			RsSkuOneDomain skuOneDomain=oneList.get(0);
			if(ListUtil.isNotEmpty(skuOneDomain.getRsSkuOnelistDomainList())){
				//按规则取出匹配的配置并赋值
				RsSkuOnelistDomain rsSkuOnelistDomain=checkSkuOne(skuOneDomain.getRsSkuOnelistDomainList(), userSession);
				if(null==rsSkuOnelistDomain){
					continue;
				}
				if(null !=rsSkuOnelistDomain && null != rsSkuOnelistDomain.getSkuOneNum()){
					skuOneDomain.setSkuOneNum(rsSkuOnelistDomain.getSkuOneNum());
				}
				if(null !=rsSkuOnelistDomain && null != rsSkuOnelistDomain.getSkuOneMinx()){
					skuOneDomain.setSkuOneMinx(rsSkuOnelistDomain.getSkuOneMinx());
				}
			}
			if(null != skuOneDomain.getSkuOneMinx()){
				ocShoppingGoodsDomain.setGoodsMinnum(skuOneDomain.getSkuOneMinx());
			}
		}
	}
	
	//规则校验
	public RsSkuOnelistDomain checkSkuOne(List<RsSkuOnelistDomain> rsSkuOneListDomains,UserSession userSession){
		// No rules or no session yields null, which every caller treats as no match.
		if(ListUtil.isEmpty(rsSkuOneListDomains) || null ==userSession){
			return null;
		}
		//根据UserSession属性查找配置规则
		//属性转化为map<String, Object>
		Map<String, Object> objMap = makeObject(userSession);
    	//组装影响因子
    	Map<String, List<String>> map = new HashMap<String, List<String>>();
    	//影响因子最终对象
    	Map<String, Object> skuOneListMap = new HashMap<>();
    	// makeMem fills map with type|term → configured values, and skuOneListMap with
    	// type|term|value → rule; checkConf returns a key of the second form.
    	makeMem(rsSkuOneListDomains,map,skuOneListMap);
    	
		String key=checkConf(map,objMap);
		logger.info("checkSkuOne.起订量倍数：key", key);
		logger.info("checkSkuOne.起订量倍数：skuOneListMap", JsonUtil.buildNormalBinder().toJson(skuOneListMap));
		// A blank key means no group matched. The cast holds because makeMem stores only
		// RsSkuOnelistDomain values.
		if(StringUtils.isNotBlank(key)){
			return (RsSkuOnelistDomain)skuOneListMap.get(key);
		}
		return null;
	}
	/**
	 * Groups sub-rules by type and operator. Example: rules (T, <, 3) and (T, <, 5) give the map
	 * entry T|< → [3, 5] and the skuOneListMap keys T|<|3 and T|<|5. A second rule with the same
	 * type, operator and value adds its value to the list again, but the first rule stays in
	 * skuOneListMap.
	 */
	private void makeMem(List<RsSkuOnelistDomain> skuOnelistDomainList,Map<String, List<String>> map,Map<String, Object> skuOneListMap){
		if(ListUtil.isEmpty(skuOnelistDomainList)){
			return;
		}
		Object object=null;
		String key=null;
		for(RsSkuOnelistDomain rsSkuOnelistDomain:skuOnelistDomainList){
			//操作项初始设置=
			if(StringUtils.isBlank(rsSkuOnelistDomain.getSkuOneTerm())){
				// The default is written back onto the rule object, so both the group key and the
				// key checkConf later builds use "=" for a blank operator.
				rsSkuOnelistDomain.setSkuOneTerm("=");
			}
			//组装影响因子 key: 类型|操作项 value: 配置值列表
			List<String> list = map.get(rsSkuOnelistDomain.getSkuOneType()+"|"+rsSkuOnelistDomain.getSkuOneTerm());
			if (null == list){
				list = new ArrayList<String>();
				map.put(rsSkuOnelistDomain.getSkuOneType()+"|"+rsSkuOnelistDomain.getSkuOneTerm(), list);
			}
			list.add(rsSkuOnelistDomain.getSkuOneValue());
			
			//组装最终因子 key: 类型|操作项|值 , VALUE: 配置对象
			key=rsSkuOnelistDomain.getSkuOneType()+"|"+rsSkuOnelistDomain.getSkuOneTerm()+"|"+rsSkuOnelistDomain.getSkuOneValue();
			object = skuOneListMap.get(key);
			if (null == object) {
				skuOneListMap.put(key, rsSkuOnelistDomain);
			}
		}
	}
	/**
	 * Round-trips the session through JSON so that its properties become map entries; checkConf
	 * then reads them by each rule's type.
	 */
	private Map<String, Object> makeObject(UserSession userSession){
    	if(null == userSession){
    		return null;
    	}
    		
    	//属性转化为map<String, Object>
    	@SuppressWarnings("unchecked")
    	Map<String, Object> obj = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(userSession), String.class, Object.class);
		return obj;
	}
	
	/**
	 * Walks each type|operator group, reads the session property named by the type, and returns
	 * the group key plus the first matching configured value (for example T|<|3), or null if no
	 * group matches. Groups are visited in HashMap key order, which is unspecified, so when
	 * several groups match, the winner is not fixed.
	 */
	private String checkConf(Map<String, List<String>> map , Object obj ) {
		if (null == map || map.isEmpty()){
			return null;
		}
			
		String flag = null;
		String term="";
		String key = "";
		for(String keys : map.keySet()){
			// makeMem builds every key with a single "|", so keyStr normally splits into the type
			// and the operator.
			String[] keyStr = keys.split("\\|");
			if(null == keyStr || keyStr.length == 0){
				continue;
			}
			key = keyStr[0];
			if(keyStr.length>1){
				term= keyStr[1];
			}
			Object objValue = BeanUtils.newForceGetProperty(obj, key);
			List<String> valueList = map.get(keys);
			//，分割字符串类型 对象 需要拆分进行校验
			if(objValue instanceof String && null != objValue && objValue.toString().indexOf(",")>0){
				String[] otrs = objValue.toString().split("\\,");
				flag = null;
				for(String o:otrs){
					String cond = cond(valueList, term, o);
					if (null != cond){
						flag = keys +"|"+ cond;
						break;
					}
				}
				if (null != flag){
					break;
				}
				continue;
			}
			String cond = cond(valueList, term, objValue);
			if (null != cond){
				flag = keys +"|"+ cond;
				break;
			}
		}
		return flag;
	}
	
	
	/**
	 * Tests one property value against a group's configured values under one operator and returns
	 * the configured value that decides the match, or null. Numeric operators parse both sides
	 * with Integer.valueOf, so both must be integer text; a blank value or a null property counts
	 * as 0. Example: term "<", values [3, 8] and property 5 give 3<5 on the first value, so "3" is
	 * returned.
	 */
	private String cond(List<String> valueList,String term, Object objValue){
		if(ListUtil.isEmpty(valueList)){
			return null;
		}
		if(StringUtils.isBlank(term)){
			term="=";
		}
		String flag = null;
		for(String value : valueList){
			//值区间
			if ("<".equals(term)) {
				if(StringUtils.isBlank(value)){
					value="0";
				}
				if(null==objValue){
					objValue="0";
				}
				// Matches when the property is greater than the configured value.
				if(Integer.valueOf(value)<Integer.valueOf(objValue.toString())){
					flag=value;
				}
			}else if (">".equals(term)) {
				if(StringUtils.isBlank(value)){
					value="0";
				}
				if(null==objValue){
					objValue="0";
				}
				// Matches when the property is less than the configured value.
				if(Integer.valueOf(value)>Integer.valueOf(objValue.toString())){
					flag=value;
				}
			}else if (">=".equals(term)) {
				if(StringUtils.isBlank(value)){
					value="0";
				}
				if(null==objValue){
					objValue="0";
				}
				// Matches when the property is at most the configured value.
				if(Integer.valueOf(value)>=Integer.valueOf(objValue.toString())){
					flag=value;
				}
			}else if ("=<".equals(term)) {
				if(StringUtils.isBlank(value)){
					value="0";
				}
				if(null==objValue){
					objValue="0";
				}
				// Only the spelling "=<" reaches this branch; it matches when the property is at
				// least the configured value. Any operator not listed, "<=" included, falls
				// through to the membership test.
				if(Integer.valueOf(value)<=Integer.valueOf(objValue.toString())){
					flag=value;
				}
			}else if ("!=".equals(term)) {//排除
				if(null==objValue){
					objValue="";
				}
				// Membership is checked against the whole list, so when the property is absent the
				// first configured value is returned.
				if(!valueList.contains(objValue.toString())){
					flag = value;
				}
			}
			else{//包含
				if(null==objValue){
					objValue="";
				}
				// Any operator not named above, "=" included, tests whether the property's string
				// is among the configured values; on success the current value, the list's first,
				// is returned.
				if(valueList.contains(objValue.toString())){
					flag = value;
				}
			}
			// Returning on the first hit means earlier configured values take precedence over
			// later ones.
			if(StringUtils.isNotBlank(flag)){
				return flag;
			}
		}
		return flag;
	}
	
	
	
	/**
	 * Like each wrapper below, this puts its arguments into a PostParamMap addressed by an
	 * rs.skuOne API code and returns the service's reply.
	 */
	public HtmlJsonReBean saveSkuOne(RsSkuOneDomain rsSkuOneDomain){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.saveSkuOne");
		pmap.putParamToJson("rsSkuOneDomain", rsSkuOneDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}		
	

	

	
	/**
	 * Sends the whole domain, with its sub-rule list if set, as a single JSON parameter.
	 */
	public HtmlJsonReBean saveOrUpdateSkuOneAndSkuOneList(RsSkuOneDomain rsSkuOneDomain){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.saveOrUpdateSkuOneAndSkuOneList");
		pmap.putParamToJson("rsSkuOneDomain", rsSkuOneDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}				
	
	/**
	 * The entry is addressed by numeric id; deleteSkuOneByCode addresses it by tenant and code
	 * instead.
	 */
	public HtmlJsonReBean deleteSkuOne(Integer skuOneId){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.deleteSkuOne");
		pmap.putParam("skuOneId", skuOneId);
		return htmlIBaseService.sendMesReBean(pmap);
	}
	
	public HtmlJsonReBean updateSkuOne(RsSkuOneDomain rsSkuOneDomain){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.updateSkuOne");
		pmap.putParamToJson("rsSkuOneDomain", rsSkuOneDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}
	
	/**
	 * senReObject builds the reply as the class passed in, which is why the cast to that class
	 * holds.
	 */
	public RsSkuOnelistReDomain getSkuOnelist(Integer skuOnelistId){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.getSkuOnelist");
		pmap.putParam("skuOnelistId", skuOnelistId );
		return (RsSkuOnelistReDomain)htmlIBaseService.senReObject(pmap, RsSkuOnelistReDomain.class);
	}	
	/**
	 * Shares its name with the cached lookup but has a different signature: this overload fetches
	 * a single entry by id from the remote service.
	 */
	public RsSkuOneReDomain getSkuOne(Integer skuOneId){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.getSkuOne");
		pmap.putParam("skuOneId", skuOneId );
		return (RsSkuOneReDomain)htmlIBaseService.senReObject(pmap, RsSkuOneReDomain.class);
	}	
	
	/**
	 * Sends the target dataState together with oldDataState, plus an extra map as JSON,
	 * identifying the entry by tenant and code.
	 */
	public HtmlJsonReBean updateSkuOneStateByCode(String tenantCode, String skuOneCode,Integer dataState,Integer oldDataState,Map<String, Object> map){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.updateSkuOneStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("skuOneCode", skuOneCode );
		pmap.putParam("dataState", dataState );
		pmap.putParam("oldDataState", oldDataState );
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}	
	
	/**
	 * The same state change as the by-code variant, but addressed by id.
	 */
	public HtmlJsonReBean updateSkuOneState(Integer skuOneId,Integer dataState,Integer oldDataState, Map<String, Object> map ){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.updateSkuOneState");
		pmap.putParam("skuOneId", skuOneId);
		pmap.putParam("dataState", dataState );
		pmap.putParam("oldDataState", oldDataState );
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}	
	
	public HtmlJsonReBean deleteSkuOneByCode(String tenantCode, String skuOneCode){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.deleteSkuOneByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("skuOneCode", skuOneCode );
		return htmlIBaseService.sendMesReBean(pmap);
	}	
	

	
	/**
	 * The whole list goes out as one JSON parameter in a single call.
	 */
	public HtmlJsonReBean saveSkuOnelistBatch(List<RsSkuOnelistDomain> rsSkuOnelistDomainList){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.saveSkuOnelistBatch");
		pmap.putParamToJson("rsSkuOnelistDomainList", rsSkuOnelistDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}				
	

	
	/**
	 * Batch counterpart of saveSkuOne for top-level entries.
	 */
	public HtmlJsonReBean saveSkuOneBatch(List<RsSkuOneDomain> rsSkuOneDomainList){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.saveSkuOneBatch");
		pmap.putParamToJson("rsSkuOneDomainList", rsSkuOneDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}				
	
	public HtmlJsonReBean saveSkuOnelist(RsSkuOnelistDomain rsSkuOnelistDomain){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.saveSkuOnelist");
		pmap.putParamToJson("rsSkuOnelistDomain", rsSkuOnelistDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}		
	
	/**
	 * The same new-and-old state pair as updateSkuOneState, applied to one sub-rule by id.
	 */
	public HtmlJsonReBean updateSkuOnelistState(Integer skuOnelistId,Integer dataState,Integer oldDataState, Map<String, Object> map){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.updateSkuOnelistState");
		pmap.putParam("skuOnelistId", skuOnelistId);
		pmap.putParam("dataState", dataState );
		pmap.putParam("oldDataState", oldDataState );
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);		
	}		
	
	public HtmlJsonReBean updateSkuOnelist(RsSkuOnelistDomain rsSkuOnelistDomain){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.updateSkuOnelist");
		pmap.putParamToJson("rsSkuOnelistDomain", rsSkuOnelistDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}	
	
	/**
	 * sendReSupObject returns a paged SupQueryResult whose rows are built as RsSkuOneReDomain, and
	 * the filters travel as the JSON map.
	 */
	public SupQueryResult<RsSkuOneReDomain> querySkuOnePage(Map<String, Object> map){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.querySkuOnePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSkuOneReDomain.class);
	}	
	
	public HtmlJsonReBean deleteSkuOnelist(Integer skuOnelistId){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.deleteSkuOnelist");
		pmap.putParam("skuOnelistId", skuOnelistId);
		return htmlIBaseService.sendMesReBean(pmap);
	}
	
	public HtmlJsonReBean updateSkuOnelistStateByCode(String tenantCode, String skuOnelistCode,Integer dataState,Integer oldDataState, Map<String, Object> map){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.updateSkuOnelistStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("skuOnelistCode", skuOnelistCode );
		pmap.putParam("dataState", dataState );
		pmap.putParam("oldDataState", oldDataState );
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}	
	
	public RsSkuOneReDomain getSkuOneByCode(String tenantCode, String skuOneCode){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.getSkuOneByCode");
		pmap.putParam("tenantCode", tenantCode );
		pmap.putParam("skuOneCode", skuOneCode );
		return (RsSkuOneReDomain)htmlIBaseService.senReObject(pmap, RsSkuOneReDomain.class);
	}
	
	/**
	 * Paged sub-rule query; it works the same way as querySkuOnePage.
	 */
	public SupQueryResult<RsSkuOnelistReDomain> querySkuOnelistPage(Map<String, Object> map){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.querySkuOnelistPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsSkuOnelistReDomain.class);
	}				
	
	/**
	 * Sends the API code with no parameters.
	 */
	public HtmlJsonReBean querySkuOneLoadCache(){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.querySkuOneLoadCache");
		return htmlIBaseService.sendMesReBean(pmap);
	}	
	
	public RsSkuOnelistReDomain getSkuOnelistByCode(String tenantCode, String skuOnelistCode){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.getSkuOnelistByCode");
		pmap.putParam("tenantCode", tenantCode );
		pmap.putParam("skuOnelistCode", skuOnelistCode );
		return (RsSkuOnelistReDomain)htmlIBaseService.senReObject(pmap, RsSkuOnelistReDomain.class);
	}	
	
	/**
	 * Deletes a sub-rule identified by tenant and code rather than by id.
	 */
	public HtmlJsonReBean deleteSkuOnelistByCode(String tenantCode, String skuOnelistCode){
		PostParamMap<String, Object> pmap = new PostParamMap("rs.skuOne.deleteSkuOnelistByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("skuOnelistCode", skuOnelistCode );
		return htmlIBaseService.sendMesReBean(pmap);
	}				
}
