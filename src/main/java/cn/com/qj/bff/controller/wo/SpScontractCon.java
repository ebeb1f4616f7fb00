/*
 * Spring MVC controller for the sales-contract web endpoints. Most handlers check their input,
 * stamp the request's tenant code and pass the call to SpScontractService to save, get, update,
 * delete, change state or page through contracts, their attachment files and their goods lines.
 * The two JSON-string save endpoints first run a build pipeline. getSpScontractDomains parses the
 * list, resolves the session and an optional buyer through getOrgUserBeanStr, and sets channels
 * with makeChannelStr. createScontract then copies each entry through makeScontractDomain and
 * fills its goods lines and totals in makeSpScontractGoodsDomainList before each contract is
 * saved. When a tenant flag is set, the goods page query refreshes stock through makeStoreSkuNum
 * and a shared CacheMap, and reprices rows through MpMpriceService.
 */
package cn.com.qj.bff.controller.wo;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.ct.CtCustrelReDomain;
import cn.com.qj.bff.domain.oc.ContractType;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.SkuDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.sp.SpScontractDomain;
import cn.com.qj.bff.domain.sp.SpScontractFileDomain;
import cn.com.qj.bff.domain.sp.SpScontractFileReDomain;
import cn.com.qj.bff.domain.sp.SpScontractGoodsDomain;
import cn.com.qj.bff.domain.sp.SpScontractGoodsReDomain;
import cn.com.qj.bff.domain.sp.SpScontractReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.ct.CtCustrelService;
import cn.com.qj.bff.service.mpr.MpMpriceService;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.org.OrgCompanyService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.sp.SpScontractService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import cn.com.qj.bff.util.CacheMap;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.RandomUtils;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * Title: SpScontract
 * </p>
 * <p>
 * Description: 销售合同Controller
 * </p>
 */
@Controller
@RequestMapping(value = "/web/sp/scontract", name = "销售合同")
public class SpScontractCon extends SpringmvcController {

	/**
	 * Prefix for every log key written by this controller, so that log lines read as CODE plus the
	 * method name.
	 */
	private static String CODE = "sp.scontract.con";

	@Autowired
	private SpScontractService spScontractService;
	@Autowired
	private OrgCompanyService orgCompanyService;
	@Autowired
	private CtCustrelService ctCustrelService;
	@Autowired
	private RsResourceGoodsService rsResourceGoodsService;
	@Autowired
	private OcContractService ocContractService;
	@Autowired
	private RsSkuService rsSkuService;
	@Autowired
	private UserService userService;
	@Autowired
    private MpMpriceService mpMpriceService;

	@Override
	protected String getContext() {

		return "scontract";
	}

	/**
	 * 增加销售合同
	 */
	@RequestMapping(value = "saveScontract.json", name = "增加销售合同")
	@ResponseBody
	public HtmlJsonReBean saveScontract(HttpServletRequest request, SpScontractDomain spScontractDomain) {
		// Spring binds request parameters into a new domain object, so this guard only trips if
		// binding yields nothing; the tenant always comes from the request, never from the posted
		// fields.
		if (null == spScontractDomain) {
			this.logger.error(CODE + ".saveScontract", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		spScontractDomain.setTenantCode(getTenantCode(request));
		return spScontractService.saveScontract(spScontractDomain);
	}

	/**
	 * 获取销售合同信息
	 */
	@RequestMapping(value = "getScontract.json", name = "获取销售合同信息")
	@ResponseBody
	public SpScontractReDomain getScontract(Integer scontractId) {
		// A missing id is logged and answered with a null body rather than an error bean, unlike
		// the write endpoints.
		if (StringUtils.isBlank(scontractId)) {
			this.logger.error(CODE + ".getScontract", "param is null");
			return null;
		}
		return spScontractService.getScontract(scontractId);
	}

	/**
	 * 更新销售合同
	 */
	@RequestMapping(value = "updateScontract.json", name = "更新销售合同")
	@ResponseBody
	public HtmlJsonReBean updateScontract(HttpServletRequest request, SpScontractDomain spScontractDomain) {
		if (null == spScontractDomain) {
			this.logger.error(CODE + ".updateScontract", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The tenant code is overwritten from the request, as on save, so a posted tenantCode has
		// no effect.
		spScontractDomain.setTenantCode(getTenantCode(request));
		return spScontractService.updateScontract(spScontractDomain);
	}

	/**
	 * 删除销售合同
	 */
	@RequestMapping(value = "deleteScontract.json", name = "删除销售合同")
	@ResponseBody
	public HtmlJsonReBean deleteScontract(Integer scontractId) {
		if (StringUtils.isBlank(scontractId)) {
			this.logger.error(CODE + ".deleteScontract", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return spScontractService.deleteScontract(scontractId);
	}
	/**
	 * Batch save from a JSON array. Every entry is built first, and any failure while building
	 * aborts before anything is saved. Each built contract is then saved in turn, and only the
	 * HtmlJsonReBean of the last save is returned, so results of earlier saves in the batch are
	 * not reported to the caller.
	 */
	@RequestMapping(value = "saveScontractStr.json", name = "增加销售合同接口")
	@ResponseBody
	public HtmlJsonReBean saveScontract(HttpServletRequest request,String  scontractDomainStr,String memberBcode) {
		HtmlJsonReBean htmlJsonReBeanStr = getSpScontractDomains(request, scontractDomainStr, memberBcode);
		// A null, failed or data-less bean from the builder is passed straight back, so the caller
		// sees the builder's error code.
		if (null == htmlJsonReBeanStr||!htmlJsonReBeanStr.isSuccess()||null == htmlJsonReBeanStr.getDataObj()) {
			return htmlJsonReBeanStr;
		}
		List<SpScontractDomain> scontract = (List<SpScontractDomain>)htmlJsonReBeanStr.getDataObj();
	    HtmlJsonReBean htmlJsonReBean = null;
	    for(SpScontractDomain scontractStr :scontract) {
	    	htmlJsonReBean =spScontractService.saveScontract(scontractStr);
	    }
	    return htmlJsonReBean;
	}
	/**
	 * Gives each parsed contract the channel code of the current request and the name looked up
	 * for that code. makeSpScontractGoodsDomainList later overwrites both with the goods package's
	 * channel for every SKU line, so these values survive only for contracts without gift SKUs.
	 */
	private void makeChannelStr(List<SpScontractDomain> spScontractDomainList, HttpServletRequest request) {
		if (ListUtil.isEmpty(spScontractDomainList) || null == request) {
			return;
		}
		for (SpScontractDomain orderDomain : spScontractDomainList) {
			orderDomain.setChannelCode(getNowChannel(request));
			orderDomain.setChannelName(getChannelName(orderDomain.getChannelCode(), request));
		}
	}

	/**
	 * Builds the buyer-side user bean. It returns null when the user or tenant code is blank. When
	 * the company service finds no employee, an empty bean is used so that the member fields can
	 * still be filled.
	 */
	private OrgUserBean getOrgUserBeanStr(String memberBcode, String userCode, String companyCode, String tenantCode) {

		if (StringUtils.isBlank(userCode) || StringUtils.isBlank(tenantCode)) {
			return null;
		}
		OrgUserBean orgUserBean = orgCompanyService.getEmpByUserCode(userCode, companyCode, tenantCode);
		if (null == orgUserBean) {
			orgUserBean = new OrgUserBean();
		}
		orgUserBean.setMemberBcode(memberBcode);
		if (StringUtils.isNotBlank(memberBcode)) { // 关联客户
			orgUserBean.setMemberBcode(memberBcode);
			// Looks up customer relations whose userinfoCode is memberBcode within the tenant.
			// Only the first row of the page supplies the relation code and buyer name, so with
			// several matches the service's ordering decides which one is used.
			SupQueryResult<CtCustrelReDomain> qcust = ctCustrelService.queryCustrelPage(getQueryMapParam(
					"userinfoCode,tenantCode", memberBcode, tenantCode));
			if (null != qcust && ListUtil.isNotEmpty(qcust.getList())) {
				orgUserBean.setCustrelCode(qcust.getList().get(0).getCustrelCode());
				orgUserBean.setMemberBname(qcust.getList().get(0).getCustrelName());
			}

		}
		return orgUserBean;
	}

	/**
	 * Makes a fresh contract from one parsed entry. Order fields are copied first and the buyer
	 * bean second, so the buyer bean's properties are applied over the order's. It returns null
	 * when the session or entry is missing or when copying throws, and createScontract treats that
	 * null as a failure of the whole batch.
	 */
	public SpScontractDomain makeScontractDomain(SpScontractDomain orderDomain, String contractType,
			UserSession userSession, String proappCode, OrgUserBean orgUserBean) throws Exception {
		if (null == userSession || null == orderDomain) {
			this.logger.error("makeScontractDomain", "UserSession is null");
			return null;
		}

		SpScontractDomain contractDomain = new SpScontractDomain();
		try {
			BeanUtils.copyAllPropertys(contractDomain, orderDomain);
			if (null != orgUserBean) {
				BeanUtils.copyAllPropertys(contractDomain, orgUserBean);
			}
		} catch (Exception e) {
			this.logger.error("makeScontractDomain.ex", e);
			return null;
		}
		// When neither the entry nor the buyer bean supplied a buyer code, the logged-in user's
		// own pcode and company name become the buyer.
		if (StringUtils.isBlank(contractDomain.getMemberBcode())) {
			contractDomain.setMemberBcode(userSession.getUserPcode());
			contractDomain.setMemberBname(userSession.getMerberCompname());
		}
		// Session values win over anything copied above: tenant, app code, user code, name and
		// image are always taken from the session.
		contractDomain.setTenantCode(userSession.getTenantCode());
		contractDomain.setAppmanageIcode(proappCode);
		contractDomain.setContractUserurl(userSession.getUserImgurl());
		contractDomain.setUserCode(userSession.getUserCode());
		contractDomain.setUserName(userSession.getUserName());
		// Each built contract gets its own random code from RandomUtils, stored as the contract's
		// delcode.
		String randomCode = RandomUtils.generateRandom(6, 2);
		contractDomain.setContractDelcode(randomCode);
		return contractDomain;
	}

	/**
	 * Turns the parsed entries into saveable contracts, all or nothing. The first entry that fails
	 * to build or price, or that throws, makes the method return null and discards the contracts
	 * already built. On success, the list holds one contract per input entry, in input order.
	 */
	public List<SpScontractDomain> createScontract(List<SpScontractDomain> orderDomainList, String contractType,
			UserSession userSession, String proappCode, String oauthEnvCode, OrgUserBean orgUserBean, String contractProperty) {
		if (ListUtil.isEmpty(orderDomainList) || null == userSession) {
			this.logger.info(CODE + ".createScontract", "param is null");
		}
		List<SpScontractDomain> orderDomains = new ArrayList<>();
		// The emptiness check above only logs, so the session must be non-null here for
		// getTenantCode to be reached.
		String tenantCode = userSession.getTenantCode();
		for (SpScontractDomain orderDomain : orderDomainList) {
			try {
				SpScontractDomain contractDomain = makeScontractDomain(orderDomain, contractType, userSession,
						proappCode, orgUserBean);
				if (null != contractDomain) {
				    // A blank property defaults to "0". Because the parameter itself is
				    // reassigned, every later entry in the loop also sees "0".
				    // getSpScontractDomains always passes null, so its contracts always get "0".
				    if(StringUtils.isBlank(contractProperty)) {
				    	contractProperty="0";
				    }
				    contractDomain.setContractProperty(contractProperty);
					// Goods lines come from the entry's giftSkuIdList, not from any goods already
					// on the copied contract, and a null result means a SKU could not be resolved
					// or was not orderable.
					SpScontractDomain spScontractDomain = makeSpScontractGoodsDomainList(contractDomain,
							orderDomain.getGiftSkuIdList());
					if (null == spScontractDomain) {
						return null;
					}
					orderDomains.add(spScontractDomain);
				} else {
					this.logger.error(CODE + ".createScontract");
					return null;
				}
			} catch (Exception e) {
				this.logger.error(CODE + ".createScontract.ex", e);
				return null;
			}
		}
		return orderDomains;
	}

	/**
	 * Replaces the contract's goods list with one line per requested SKU and writes the totals
	 * onto the contract. Each SKU is resolved by id, or by code within the contract's tenant when
	 * the id is null. The SKU must have dataOpbillstate 1 and a supply above zero, and its goods
	 * package must exist, otherwise null is returned. With an empty or null list, the totals are
	 * all zero and the goods list is empty.
	 */
	public SpScontractDomain makeSpScontractGoodsDomainList(SpScontractDomain spScontractDomain,
		List<SkuDomain> giftSkuIdList) {
		List<SpScontractGoodsDomain> spScontractGoodsDomainList = new ArrayList<>();
		BigDecimal goodsNum = BigDecimal.ZERO;
		BigDecimal goodsWeight = BigDecimal.ZERO;
		BigDecimal contractInmoney = BigDecimal.ZERO;
		BigDecimal contractMoney = BigDecimal.ZERO;
		BigDecimal dataBnum = BigDecimal.ZERO;
		BigDecimal dataBweight = BigDecimal.ZERO;
		BigDecimal dataBmoney = BigDecimal.ZERO;
		BigDecimal goodsLogmoney = BigDecimal.ZERO;
		BigDecimal pefMoney = BigDecimal.ZERO;
		BigDecimal pacgeMoney = BigDecimal.ZERO;
		BigDecimal sum = BigDecimal.ZERO;
		// The requested SKU list is logged as JSON before any lookup, which helps trace which
		// entry stopped a batch.
		logger.info(CODE + ".makeSpScontractGoodsDomainList", JsonUtil.buildNormalBinder().toJson(giftSkuIdList));
		if (ListUtil.isNotEmpty(giftSkuIdList)) {
			for (SkuDomain skuDomain : giftSkuIdList) {
				SpScontractGoodsDomain spScontractGoodsDomain = new SpScontractGoodsDomain();
				RsSkuReDomain rsSkuReDomain = null;
				if (null != skuDomain.getSkuId()) {
					rsSkuReDomain = rsSkuService.getSku(skuDomain.getSkuId());
				} else if (StringUtils.isNotBlank(skuDomain.getSkuCode())) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("skuCode", skuDomain.getSkuCode());
					map.put("tenantCode", spScontractDomain.getTenantCode());
					rsSkuReDomain = rsSkuService.getSkuByCode(map);
				}
				if (null == rsSkuReDomain) {
					this.logger.error(CODE + ".makeSpScontractGoodsDomainList.skuCode", "商品不存在  " + skuDomain.getSkuCode());
					return null;
				}
				// The empty branch is the accepted case. Only a SKU in bill state 1 with a
				// positive goodsSupplynum continues; any other SKU aborts the whole contract.
				if (1 == rsSkuReDomain.getDataOpbillstate() && rsSkuReDomain.getGoodsSupplynum() != null
						&& rsSkuReDomain.getGoodsSupplynum().longValue() > 0) {

				} else {
					this.logger.error(CODE + ".makeSpScontractGoodsDomainList.rsSkuReDomain", "GoodsSupplynum is null");
					return null;
				}
				// The goods package is looked up by the SKU's own goods code and tenant, not the
				// contract's.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("goodsCode", rsSkuReDomain.getGoodsCode());
				map.put("tenantCode", rsSkuReDomain.getTenantCode());
				RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoodsByCode(map);
				if (null == rsResourceGoodsReDomain) {
					this.logger.error(CODE + ".makeSpScontractGoodsDomainList", "商品不存在  " + skuDomain.toString());
					return null;
				}
				// The first SKU whose package is found fills a blank seller code. Later SKUs keep
				// that seller, even if their packages belong to another member.
				if (StringUtils.isBlank(spScontractDomain.getMemberCode())) {
					// 如果没有供应商，取商品包里面的
					spScontractDomain.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
					spScontractDomain.setMemberName(rsResourceGoodsReDomain.getMemberName());
				}
				try {
					// Package properties are copied first and SKU properties second, so SKU values
					// are applied over package values for any property the two share.
					BeanUtils.copyAllPropertys(spScontractGoodsDomain, rsResourceGoodsReDomain);
					BeanUtils.copyAllPropertys(spScontractGoodsDomain, rsSkuReDomain);
				} catch (Exception e) {
					this.logger.error(CODE + ".makeSpScontractGoodsDomainList", "商品不存在  " + skuDomain.getSkuId());
					return null;
				}
				// The line price is the price posted by the client in goodsPinprice, not a price
				// read from the SKU or package.
				spScontractGoodsDomain.setContractGoodsPrice(skuDomain.getGoodsPinprice());
				// Channel and merchant-channel fields are set for every SKU, so the last SKU's
				// package decides the contract's channel.
				spScontractDomain.setChannelCode(rsResourceGoodsReDomain.getChannelCode());
				spScontractDomain.setChannelName(rsResourceGoodsReDomain.getChannelName());
				spScontractDomain.setMschannelCode(rsResourceGoodsReDomain.getMschannelCode());
				spScontractDomain.setMschannelName(rsResourceGoodsReDomain.getMschannelName());

				spScontractGoodsDomain.setMemberBcode(spScontractDomain.getMemberBcode());
				spScontractGoodsDomain.setMemberBname(spScontractDomain.getMemberBname());

				spScontractGoodsDomain.setGoodsName(rsResourceGoodsReDomain.getGoodsName());
				// goodsCamount and goodsNum both take the posted quantity. goodsCweight uses zero
				// for a missing weight, while goodsWeight keeps the raw value, which may be null.
				spScontractGoodsDomain.setGoodsCamount(skuDomain.getGoodsNum());
				spScontractGoodsDomain
						.setGoodsCweight(null == skuDomain.getGoodsWeght() ? BigDecimal.ZERO : skuDomain.getGoodsWeght());
				spScontractGoodsDomain.setGoodsNum(skuDomain.getGoodsNum());
				spScontractGoodsDomain.setGoodsWeight(skuDomain.getGoodsWeght());
				// 订单产品总价
				if (null == spScontractGoodsDomain.getContractGoodsPrice()) {
					spScontractGoodsDomain.setContractGoodsPrice(BigDecimal.ZERO);
				}
				if (null == spScontractGoodsDomain.getGoodsNum()) {
					spScontractGoodsDomain.setGoodsNum(BigDecimal.ZERO);
				}
				// The goods total adds price times quantity per line. For example, lines of 10 × 3
				// and 5 × 2 give sum 30 + 10 = 40, and goodsNum 3 + 2 = 5.
				sum = sum.add(spScontractGoodsDomain.getContractGoodsPrice().multiply(spScontractGoodsDomain.getGoodsNum()));
				goodsNum = goodsNum.add(spScontractGoodsDomain.getGoodsNum());

				if (null == spScontractGoodsDomain.getGoodsCweight()) {
					spScontractGoodsDomain.setGoodsCweight(BigDecimal.ZERO);
				}
				goodsWeight = goodsWeight.add(spScontractGoodsDomain.getGoodsCweight());

				
				if (null == spScontractGoodsDomain.getPricesetRefrice()) {
					spScontractGoodsDomain.setPricesetRefrice(BigDecimal.ZERO);
				}
				// pefMoney adds the reference price once per line, with no quantity factor. For
				// the example above, reference prices of 12 and 6 give 18.
				pefMoney = pefMoney.add(spScontractGoodsDomain.getPricesetRefrice());

				
				
				if (null == spScontractGoodsDomain.getPricesetNprice()) {
					spScontractGoodsDomain.setPricesetNprice(BigDecimal.ZERO);
				}
				// dataBmoney is the net price times quantity per line. For example, net prices of
				// 9 and 4 with quantities 3 and 2 give 27 + 8 = 35.
				dataBmoney = dataBmoney.add(spScontractGoodsDomain.getPricesetNprice().multiply(spScontractGoodsDomain.getGoodsNum()));
				spScontractGoodsDomainList.add(spScontractGoodsDomain);
			}
		}

		// The contract totals are written only after every SKU has passed. An early return leaves
		// the contract's totals untouched, but the seller and channel fields may already have been
		// set from earlier SKUs.
		spScontractDomain.setPricesetRefrice(pefMoney);

		spScontractDomain.setGoodsNum(goodsNum);
		spScontractDomain.setGoodsWeight(goodsWeight);
		// dataBweight reuses the summed line weight, so it always equals goodsWeight.
		spScontractDomain.setDataBweight(goodsWeight);

		spScontractDomain.setContractInmoney(contractInmoney);
		// contractMoney and goodsLogmoney are only ever set to their starting zero in the loop
		// above, so both totals come out as zero here.
		spScontractDomain.setContractMoney(contractMoney.add(goodsLogmoney));
		spScontractDomain.setDataBnum(dataBnum);
		spScontractDomain.setDataBmoney(dataBmoney);
		spScontractDomain.setGoodsLogmoney(goodsLogmoney);
		spScontractDomain.setGoodsPmoney(sum);
		spScontractDomain.setSpScontractGoodsDomainList(spScontractGoodsDomainList);
		return spScontractDomain;
	}

	/**
	 * 查询销售合同分页列表
	 */
	@RequestMapping(value = "queryScontractPage.json", name = "查询销售合同分页列表")
	@ResponseBody
	public SupQueryResult<SpScontractReDomain> queryScontractPage(HttpServletRequest request) {
		// The request parameters are turned into a query map, with ordering and fuzzy matching
		// switched on, then narrowed by setUserMap when the tenant's store check is active.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		setUserMap(request,param);
		return this.spScontractService.queryScontractPage(param);
	}

	/**
	 * Adds scope filters to a contract query when the tenant has a non-blank store_check setting
	 * in the distributed map under DdFalgSetting-key. The filters are the session user's channel,
	 * department and employee codes, so such tenants see only contracts for that user's store.
	 * Without the setting, or when no user info is found, the map is left as built.
	 */
	private void setUserMap(HttpServletRequest request, Map<String, Object> param) {
		String tenantCode = getTenantCode(request);
		String storeFlag = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + "-store_check-store_check");
		if (StringUtils.isNotBlank(storeFlag)) {
			UserSession userSession = getUserSession(request);
			UmUserinfoReDomainBean userinfo =  userService.getUserInfoByUserinfoCode(userSession.getUserPcode(),tenantCode);
			if(userinfo!=null) {
			
				param.put("mschannelCode",userinfo.getUserinfoChannelcode());
				param.put("companyCode",userinfo.getDepartCode());
				param.put("employeeCode",userinfo.getUserinfoOcode());
			}
		}
	}

	/**
	 * 更新销售合同状态
	 */
	@RequestMapping(value = "updateScontractState.json", name = "更新销售合同状态")
	@ResponseBody
	public HtmlJsonReBean updateScontractState(String scontractId, Integer dataState, Integer oldDataState) {
		// The id arrives as a string and is parsed with Integer.valueOf, so a non-numeric id
		// throws instead of returning the error bean. The old state is passed along with the new
		// one, and the service receives null as its extra map.
		if (StringUtils.isBlank(scontractId)) {
			this.logger.error(CODE + ".updateScontractState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return this.spScontractService.updateScontractState(Integer.valueOf(scontractId), dataState, oldDataState,
				null);
	}

	/**
	 * 增加附件信息
	 */
	@RequestMapping(value = "saveScontractFile.json", name = "增加附件信息")
	@ResponseBody
	public HtmlJsonReBean saveScontractFile(HttpServletRequest request, SpScontractFileDomain spScontractFileDomain) {
		if (null == spScontractFileDomain) {
			this.logger.error(CODE + ".saveScontractFile", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		spScontractFileDomain.setTenantCode(getTenantCode(request));
		return spScontractService.saveScontractFile(spScontractFileDomain);
	}

	/**
	 * 获取附件信息信息
	 */
	@RequestMapping(value = "getScontractFile.json", name = "获取附件信息信息")
	@ResponseBody
	public SpScontractFileReDomain getScontractFile(Integer scontractFileId) {
		if (StringUtils.isBlank(scontractFileId)) {
			this.logger.error(CODE + ".getScontractFile", "param is null");
			return null;
		}
		return spScontractService.getScontractFile(scontractFileId);
	}

	/**
	 * 更新附件信息
	 */
	@RequestMapping(value = "updateScontractFile.json", name = "更新附件信息")
	@ResponseBody
	public HtmlJsonReBean updateScontractFile(HttpServletRequest request, String paramStr) {
		if (StringUtils.isBlank(paramStr)) {
			this.logger.error(CODE + ".updateScontractFile", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Unlike the other file endpoints, the update arrives as a JSON string and is parsed with
		// the non-default binder before the request's tenant is stamped on it.
		SpScontractFileDomain goodsClassDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr,
				SpScontractFileDomain.class);
		goodsClassDomain.setTenantCode(getTenantCode(request));
		return spScontractService.updateScontractFile(goodsClassDomain);
	}

	/**
	 * 删除附件信息
	 */
	@RequestMapping(value = "deleteScontractFile.json", name = "删除附件信息")
	@ResponseBody
	public HtmlJsonReBean deleteScontractFile(Integer scontractFileId) {
		if (StringUtils.isBlank(scontractFileId)) {
			this.logger.error(CODE + ".deleteScontractFile", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return spScontractService.deleteScontractFile(scontractFileId);
	}

	/**
	 * 查询附件信息分页列表
	 */
	@RequestMapping(value = "queryScontractFilePage.json", name = "查询附件信息分页列表")
	@ResponseBody
	public SupQueryResult<SpScontractFileReDomain> queryScontractFilePage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return this.spScontractService.queryScontractFilePage(param);
	}

	/**
	 * 更新附件信息状态
	 */
	@RequestMapping(value = "updateScontractFileState.json", name = "更新附件信息状态")
	@ResponseBody
	public HtmlJsonReBean updateScontractFileState(String scontractFileId, Integer dataState, Integer oldDataState) {
		// Same pattern as updateScontractState: the string id is parsed to an Integer, and the
		// extra map passed to the service is null.
		if (StringUtils.isBlank(scontractFileId)) {
			this.logger.error(CODE + ".updateScontractFileState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return this.spScontractService.updateScontractFileState(Integer.valueOf(scontractFileId), dataState,
				oldDataState, null);
	}

	/**
	 * 增加销售合同商品
	 */
	@RequestMapping(value = "saveScontractGoods.json", name = "增加销售合同商品")
	@ResponseBody
	public HtmlJsonReBean saveScontractGoods(HttpServletRequest request, SpScontractGoodsDomain spScontractGoodsDomain) {
		if (null == spScontractGoodsDomain) {
			this.logger.error(CODE + ".saveScontractGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		spScontractGoodsDomain.setTenantCode(getTenantCode(request));
		return spScontractService.saveScontractGoods(spScontractGoodsDomain);
	}

	/**
	 * 获取销售合同商品信息
	 */
	@RequestMapping(value = "getScontractGoods.json", name = "获取销售合同商品信息")
	@ResponseBody
	public SpScontractGoodsReDomain getScontractGoods(Integer scontractGoodsId) {
		if (StringUtils.isBlank(scontractGoodsId)) {
			this.logger.error(CODE + ".getScontractGoods", "param is null");
			return null;
		}
		return spScontractService.getScontractGoods(scontractGoodsId);
	}

	/**
	 * 更新销售合同商品
	 */
	@RequestMapping(value = "updateScontractGoods.json", name = "更新销售合同商品")
	@ResponseBody
	public HtmlJsonReBean updateScontractGoods(HttpServletRequest request,
			SpScontractGoodsDomain spScontractGoodsDomain) {
		if (null == spScontractGoodsDomain) {
			this.logger.error(CODE + ".updateScontractGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		spScontractGoodsDomain.setTenantCode(getTenantCode(request));
		return spScontractService.updateScontractGoods(spScontractGoodsDomain);
	}

	/**
	 * 删除销售合同商品
	 */
	@RequestMapping(value = "deleteScontractGoods.json", name = "删除销售合同商品")
	@ResponseBody
	public HtmlJsonReBean deleteScontractGoods(Integer scontractGoodsId) {
		if (StringUtils.isBlank(scontractGoodsId)) {
			this.logger.error(CODE + ".deleteScontractGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return spScontractService.deleteScontractGoods(scontractGoodsId);
	}

	/**
	 * 查询销售合同商品分页列表
	 */
	@RequestMapping(value = "queryScontractGoodsPage.json", name = "查询销售合同商品分页列表")
	@ResponseBody
	public SupQueryResult<SpScontractGoodsReDomain> queryScontractGoodsPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// Runs the normal goods page query, then, only when the tenant's price_check flag is set
		// and the page has rows, refreshes each row's stock from its goods package and reprices
		// the rows for the session user.
		SupQueryResult<SpScontractGoodsReDomain> queryResult = this.spScontractService.queryScontractGoodsPage(param);
        List<Map<String, Object>> list = new ArrayList<>();
        String flagStr = SupDisUtil.getMap("DdFalgSetting-key", getTenantCode(request) + "-price_check-price_check");
        if (StringUtils.isNotBlank(flagStr)&&queryResult!=null&&ListUtil.isNotEmpty(queryResult.getList())) {
			for (SpScontractGoodsReDomain goodsReDomain : queryResult.getList()) {
				makeStoreSkuNum(goodsReDomain);
				// Each row goes through JSON into a plain map, because makeMemPrice takes and
				// returns lists of maps rather than domain objects.
				Map<String, Object> objmap = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(goodsReDomain), String.class, Object.class);
				list.add(objmap);
			}
			this.logger.debug(CODE+".makeScontractGoodsDomainPrice", JsonUtil.buildNormalBinder().toJson(list));
			List<Map<String, Object>> list1 = mpMpriceService.makeMemPrice(list, getUserSession(request), null, getTenantCode(request));
			this.logger.debug(CODE+".makeScontractGoodsDomainPrice1", JsonUtil.buildNormalBinder().toJson(list1));
			if (ListUtil.isNotEmpty(list1)) {
				List<SpScontractGoodsReDomain> ocContractGoodsDomainList = JsonUtil.buildNormalBinder()
						.getJsonToList(JsonUtil.buildNormalBinder().toJson(list1), SpScontractGoodsReDomain.class);
				if (ListUtil.isNotEmpty(ocContractGoodsDomainList)) {
					for (SpScontractGoodsReDomain goodsReDomain : queryResult.getList()) {
						// Before repricing, each row's contractGoodsPrice takes its current
						// pricesetNprice. The row's pricesetNprice is then replaced by the first
						// repriced entry with the same skuCode. Rows with no match keep the net
						// price they had.
						goodsReDomain.setContractGoodsPrice(goodsReDomain.getPricesetNprice());
						for (SpScontractGoodsReDomain ocContractGoodsDomain : ocContractGoodsDomainList) {
							if (goodsReDomain.getSkuCode().equals(ocContractGoodsDomain.getSkuCode())) {
								goodsReDomain.setPricesetNprice(ocContractGoodsDomain.getPricesetNprice());
								break;
							}
						}
					}
				}
			}
		}

		return queryResult;
	}
	/**
	 * Refreshes one goods row from its goods package, cached in CacheMap under
	 * "goodsCodeStoreKey-" + goodsCode + tenantCode. For example, goods G1 in tenant T1 uses key
	 * goodsCodeStoreKey-G1T1. A package that cannot be found is logged, is not cached and leaves
	 * the row unchanged.
	 */
	private void makeStoreSkuNum(SpScontractGoodsReDomain goodsReDomain) {

		RsResourceGoodsReDomain rsResourceGoodsReDomain = null;
		String goodsCodeKey = "goodsCodeStoreKey-" + goodsReDomain.getGoodsCode() + goodsReDomain.getTenantCode();
		Object cacheData = CacheMap.get(goodsCodeKey);
		if (cacheData != null) {
			rsResourceGoodsReDomain = (RsResourceGoodsReDomain) cacheData;
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("goodsCode", goodsReDomain.getGoodsCode());
			map.put("tenantCode", goodsReDomain.getTenantCode());
			rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoodsByCode(map);
			if (null == rsResourceGoodsReDomain) {
				this.logger.error(CODE + ".makeStoreSkuNum", "rsResourceGoodsReDomain is null " + goodsCodeKey);
				return;
			}

			CacheMap.put(goodsCodeKey, rsResourceGoodsReDomain);
		}

		// The order matters here: the row's own supply number is first kept as goodsOrdnum, and
		// only then is goodsSupplynum overwritten with the package's current supply, together with
		// its data state and bill state.
		goodsReDomain.setGoodsOrdnum(goodsReDomain.getGoodsSupplynum());
		goodsReDomain.setGoodsSupplynum(rsResourceGoodsReDomain.getGoodsSupplynum());
		goodsReDomain.setDataState(rsResourceGoodsReDomain.getDataState());

		goodsReDomain.setDataOpbillstate(rsResourceGoodsReDomain.getDataOpbillstate());

	}
	/**
	 * 更新销售合同商品状态
	 */
	@RequestMapping(value = "updateScontractGoodsState.json", name = "更新销售合同商品状态")
	@ResponseBody
	public HtmlJsonReBean updateScontractGoodsState(String scontractGoodsId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(scontractGoodsId)) {
			this.logger.error(CODE + ".updateScontractGoodsState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return this.spScontractService.updateScontractGoodsState(Integer.valueOf(scontractGoodsId), dataState,
				oldDataState, null);
	}

	/**
	 * 买家查询销售合同分页列表
	 */
	@RequestMapping(value = "queryScontractPageC.json", name = "买家查询销售合同分页列表")
	@ResponseBody
	public SupQueryResult<SpScontractReDomain> queryScontractPageC(HttpServletRequest request) {
		// The buyer variant builds its parameters with assemMapBuyParam, and unlike
		// queryScontractPage it applies no store scope through setUserMap.
		Map<String, Object> param = assemMapBuyParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return this.spScontractService.queryScontractPage(param);
	}

	/**
	 * C端查询附件信息分页列表
	 */
	@RequestMapping(value = "queryScontractFilePageC.json", name = "C端查询附件信息分页列表")
	@ResponseBody
	public SupQueryResult<SpScontractFileReDomain> queryScontractFilePageC(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return this.spScontractService.queryScontractFilePage(param);
	}

	/**
	 * C端查询销售合同商品分页列表
	 */
	@RequestMapping(value = "queryScontractGoodsPageC.json", name = "C端查询销售合同商品分页列表")
	@ResponseBody
	public SupQueryResult<SpScontractGoodsReDomain> queryScontractGoodsPageC(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return this.spScontractService.queryScontractGoodsPage(param);
	}

	/**
	 * 合同查询订单服务分页列表
	 */
	@RequestMapping(value = "queryContractPage.json", name = "合同查询订单服务分页列表")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// Pages order contracts from OcContractService rather than sales contracts, using the same
		// ordering and fuzzy flags.
		return this.ocContractService.queryContractPageReDomain(param);
	}
	
	/**
	 * C-end batch save with the same flow as saveScontractStr.json: build all contracts first,
	 * then save each one and return the last save's result.
	 */
	@RequestMapping(value = "saveScontractStrC.json", name = "C端增加销售合同接口")
	@ResponseBody
	public HtmlJsonReBean saveScontractStrC(HttpServletRequest request,String  scontractDomainStr,String memberBcode) {
		HtmlJsonReBean htmlJsonReBeanStr = getSpScontractDomains(request, scontractDomainStr, memberBcode);
		if (null == htmlJsonReBeanStr||!htmlJsonReBeanStr.isSuccess()||null == htmlJsonReBeanStr.getDataObj()) {
			return htmlJsonReBeanStr;
		}
		List<SpScontractDomain> scontract = (List<SpScontractDomain>)htmlJsonReBeanStr.getDataObj();
	    HtmlJsonReBean htmlJsonReBean = null;
	    for(SpScontractDomain scontractStr :scontract) {
	    	htmlJsonReBean =spScontractService.saveScontract(scontractStr);
	    }
	    return htmlJsonReBean;
	}
	/**
	 * Builds the contracts for both batch save endpoints and wraps them as the data of a success
	 * bean. It returns an error bean if the string is null, the JSON gives no entries, there is no
	 * session, or createScontract returns nothing. A buyer bean is resolved only when memberBcode
	 * is non-blank. Channels are set before building, so makeScontractDomain copies them into each
	 * contract. Entries are always built with ContractType.CON and a null contract property.
	 */
	private HtmlJsonReBean getSpScontractDomains(HttpServletRequest request,  String scontractDomainStr,String memberBcode) {
		if (null == scontractDomainStr) {
			this.logger.error(CODE + ".saveScontract", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		List<SpScontractDomain> orderDomainList = JsonUtil.buildNormalBinder().getJsonToList(scontractDomainStr,
				SpScontractDomain.class);
		if (null == orderDomainList || orderDomainList.isEmpty()) {
			this.logger.error(CODE + ".saveScontract", "orderDomainStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
	
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			this.logger.error(CODE + ".saveScontract", "UserSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			orgUserBean = getOrgUserBeanStr(memberBcode, userSession.getUserCode(), getCompanyCode(request),
					userSession.getTenantCode());
		}
		makeChannelStr(orderDomainList, request);
		// A null or empty result means that at least one entry failed to build, and nothing is
		// saved in that case.
		List<SpScontractDomain> SpScontractDomainList = createScontract(orderDomainList, ContractType.CON.getCode(),
				userSession, getProappCode(request), getOauthEnvCode(request), orgUserBean, null);
		if (ListUtil.isEmpty(SpScontractDomainList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return new HtmlJsonReBean(SpScontractDomainList);

	}
}
