/*
 * Spring MVC controller under /web/pm/promotion that exposes JSON endpoints to create, update,
 * delete, audit, start, stop and list marketing promotions. Most public endpoints are thin aliases
 * that funnel into a few private helpers, which read the session, tenant and app code from the
 * request and then call PmPromotionService. State changes are sent to updatePromotionState as a
 * pair: the new dataState and the old dataState. Other endpoints read promotions from the
 * "pm-promotion" distributed cache under the key promotionCode-tenantCode, build search-engine
 * queries for the goods a promotion covers, and filter coupons by claim limits. Some endpoints
 * walk from employee to department to user to channel to find the channels the caller can reach.
 * Export requests go through queryContract, which calls the inherited exportComExcel;
 * makeExcelData then turns the result into labelled rows.
 */
package cn.com.qj.bff.controller.promotion;

import cn.com.qj.bff.controller.es.SearchengineCon;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.ct.CtCustrelReDomain;
import cn.com.qj.bff.domain.dis.DisChannelReDomain;
import cn.com.qj.bff.domain.es.AccurateQueryDomain;
import cn.com.qj.bff.domain.es.ReturnBean;
import cn.com.qj.bff.domain.es.SearchDomain;
import cn.com.qj.bff.domain.es.SortDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.org.OrgDepartempReDomain;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.pm.ExcelExportTemplate;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmOcUsageStatistics;
import cn.com.qj.bff.domain.pm.PmPromotionConditionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDisDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDisReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDiscountDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDiscountlistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionMemDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionTargetlistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionTargetlistReDomain;
import cn.com.qj.bff.domain.pm.PmSkuBean;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponsendReDomain;
import cn.com.qj.bff.domain.pm.PromotionConstants;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.pm.UserBean;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.ct.CtCustrelService;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.es.SearchengineService;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.org.OrgDepartService;
import cn.com.qj.bff.service.org.OrgEmployeeService;
import cn.com.qj.bff.service.pm.PmPromotionConditionService;
import cn.com.qj.bff.service.pm.PmPromotionCouponService;
import cn.com.qj.bff.service.pm.PmPromotionDisService;
import cn.com.qj.bff.service.pm.PmPromotionDiscountService;
import cn.com.qj.bff.service.pm.PmPromotionInService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.pm.PmPromotionTargetlistService;
import cn.com.qj.bff.service.pm.PmUserCouponService;
import cn.com.qj.bff.service.pm.PmUserCouponsendService;
import cn.com.qj.bff.service.rs.RsBrandService;
import cn.com.qj.bff.service.rs.RsClasstreeService;
import cn.com.qj.bff.service.rs.RsGoodsOtherService;
import cn.com.qj.bff.service.rs.RsPntreeService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.DateUtils;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Extends SpringmvnNewController, which supplies getUserSession, getTenantCode, getProappCode,
 * getMemberCcode, getPmChannel, assemMapParam, assemMapMemberParam, the logger and the Excel
 * export hooks that this class uses or overrides.
 */
@Controller
@RequestMapping(value = "/web/pm/promotion", name = "营销服务")
public class PromotionCon extends SpringmvnNewController {
	/**
	 * Prefix for every log key in this class, for example "pm.promotion.con.savePromotion", so log
	 * lines can be grouped by endpoint.
	 */
	private static String CODE = "pm.promotion.con";

	/**
	 * Main backend for promotions; nearly every endpoint ends in one of its query, save, update or
	 * state-change calls.
	 */
	@Autowired
	private PmPromotionService pmPromotionService;
	@Autowired
	private RsBrandService rsBrandService;
	@Autowired
	private RsPntreeService rsPntreeService;
	@Autowired
	private RsClasstreeService rsClasstreeService;
	@Autowired
	private RsSkuService rsSkuService;
	@Autowired
	private RsResourceGoodsService rsResourceGoodsService;

	@Autowired
	private PmPromotionCouponService pmPromotionCouponService;
	@Autowired
	private PmPromotionConditionService pmPromotionConditionService;
	@Autowired
	private PmPromotionDiscountService pmPromotionDiscountService;
	/**
	 * Used directly only by getPromotionGoods, which builds its own SearchDomain instead of going
	 * through SearchengineCon.
	 */
	@Autowired
	private SearchengineService searchengineService;
	/**
	 * Used to keep the promotion "in" table in step with the promotion when its activationMode is
	 * changed.
	 */
	@Autowired
	private PmPromotionInService pmPromotionInService;
	/**
	 * Source of the settlement and contract records used for usage statistics and participant
	 * counts.
	 */
	@Autowired
	private OcContractService ocContractService;
	@Autowired
	private RsGoodsOtherService goodsOtherService;
	@Autowired
	private PmPromotionDisService pmPromotionDisService;
	/**
	 * Resolves the session user to an employee record; the first returned employee is the start of
	 * the channel lookup and the customer-relation lookup.
	 */
	@Autowired
	private OrgEmployeeService orgEmployeeService;
	@Autowired
	private OrgDepartService orgDepartService;
	@Autowired
	private DisChannelService disChannelService;
	@Autowired
	private UserService userService;
	@Autowired
	private CtCustrelService ctCustrelService;
	/**
	 * Holds the customers (targets) attached to a promotion; it is used both to reject duplicate
	 * targets and to exclude customers who are already targeted.
	 */
	@Autowired
	private PmPromotionTargetlistService pmPromotionTargetlistService;
	/**
	 * Coupon-send records, counted for seckill participation and for the pending-review total.
	 */
	@Autowired
	private PmUserCouponsendService pmUserCouponsendService;

	/**
	 * Claimed coupons per user, counted against promotionFrequency in checkPm and
	 * checkSecondKillNum.
	 */
	@Autowired
	private PmUserCouponService pmUserCouponService;
	/**
	 * Controller-level search entry point that getPromotionByCli reuses, so the paging and
	 * filtering rules of the search controller apply to promotion goods too.
	 */
	@Autowired
	private SearchengineCon searchengineCon;

	/**
	 * Overrides the base controller's context name; this controller reports "promotion".
	 */
	@Override
	protected String getContext() {
		return "promotion";
	}

	/**
	 * 营销服务审核通过
	 * 
	 * @param promotionId
	 * @param memo
	 * @return
	 */
	@RequestMapping(value = "updatePromotionStateAudit.json", name = "审核满减营销服务通过")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateAudit(String promotionId,String memo) {
		// The blank check comes first because Integer.valueOf would throw on an empty id; a
		// non-numeric id still throws further down.
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".updatePromotionStateAudit", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		//校验结束时间
		PmPromotionReDomain promotion  = pmPromotionService.getPromotion(Integer.valueOf(promotionId));
		// A missing promotion stops the audit here, before the date check would dereference it.
		if(null==promotion) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotion is null");
		}
		Date nowDate  = new Date();
		// The end time is compared with the current time using DateUtils.compareDate; a result of
		// zero or more refuses the approval with the "ended" message and leaves the state
		// unchanged.
		if(DateUtils.compareDate(promotion.getPromotionEndtime(),nowDate)>=0) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "活动已结束");
		}
		// Approval passes 4 as the new state and 0 as the old state; in coverOrderStatePg these
		// are labelled "not started" and "unaudited". The memo argument is not passed on here.
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), 4, 0,null);
	}

	/**
	 * 营销服务审核拒绝
	 * 
	 * @param promotionId
	 * @param memo
	 * @return
	 */
	@RequestMapping(value = "updatePromotionStateNoAudit.json", name = "审核满减营销服务拒绝")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateNoAudit(String promotionId, String memo) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".updatePromotionStateNoAudit", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Rejection passes 5 ("audit failed" in coverOrderStatePg) as the new state and 0 as the
		// old state, and forwards the memo as the reason.
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), 5, 0, memo);
	}

	// 增加满减活动营销服务
	@RequestMapping(value = "savePromotion.json", name = "增加满减活动营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotion(HttpServletRequest request, String paramStr) {
		// Every typed save endpoint passes null for both flags, so the promotion kind (pbCode and
		// so on) comes only from the submitted JSON, not from the URL.
		return savePromotionPlus(request, paramStr,null,null);
	}

	// 增加满赠营销服务
	@RequestMapping(value = "savePromotionFullGift.json", name = "增加满赠营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullGift(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr,null,null);
	}

	// 增加满减营销服务
	@RequestMapping(value = "savePromotionFullReduction.json", name = "增加满减营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullReduction(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr,null,null);
	}

	// 增加满折营销服务
	@RequestMapping(value = "savePromotionFullDiscount.json", name = "增加满折营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullDiscount(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr,null,null);
	}

	// 增加折扣营销服务
	@RequestMapping(value = "savePromotionDiscount.json", name = "增加折扣营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionDiscount(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr,null,null);
	}

	// 增加代金营销服务
	@RequestMapping(value = "savePromotionCasheQuivalent.json", name = "增加代金营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionCasheQuivalent(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr,null,null);
	}
	//运营增加营销服务
	@RequestMapping(value = "savePromotionYunying.json", name = "运营增加营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionYunying(HttpServletRequest request, String paramStr) {
		// The literal "channelCode" is only a non-blank flag; its text is never read. It makes
		// savePromotionPlus attach a single distribution-channel entry built from the session.
		return savePromotionPlus(request, paramStr,"channelCode",null);
	}
	//商家增加营销服务
	@RequestMapping(value = "savePromotionMem.json", name = "商家增加营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionMem(HttpServletRequest request, String paramStr) {
		// The literal "memberCode" is only a flag that makes savePromotionPlus attach a single
		// member entry for the session's merchant.
		return savePromotionPlus(request, paramStr,null,"memberCode");
	}
	
	/**
	 * Shared save path. It requires a non-empty paramStr and a logged-in session, binds the JSON
	 * to PmPromotionDomain, runs checkPromotionDomain, optionally adds the channel or member list,
	 * then overwrites tenant, member and app codes from the request before saving.
	 */
	private HtmlJsonReBean savePromotionPlus(HttpServletRequest request, String paramStr,String channelCode,String memberCode) {
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".savePromotion", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".savePromotion", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The non-default binder maps the JSON fields onto PmPromotionDomain; this is the only
		// place the submitted promotion enters the flow.
		PmPromotionDomain promotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr,
				PmPromotionDomain.class);
		// All range and amount rules live in checkPromotionDomain; any failure produces the
		// generic "data error" response without saying which rule failed.
		if(!checkPromotionDomain(promotionDomain)) {			
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "数据异常");
		}
		// Builds a one-element channel list whose channel code is resolved from the session's
		// member code by getChannelByMem. Both the name fields are filled with the session user
		// name.
		if(StringUtils.isNotBlank(channelCode)) {
			List<PmPromotionDisDomain> pmPromotionDisLists = new ArrayList<PmPromotionDisDomain>();
			PmPromotionDisDomain pmPromotionDisDomain = new PmPromotionDisDomain();
			pmPromotionDisDomain.setChannelCode(getChannelByMem(userSession.getUserPcode(),request));
			pmPromotionDisDomain.setChannelName(userSession.getUserName());
			pmPromotionDisDomain.setMemberCode(userSession.getUserPcode());
			pmPromotionDisDomain.setMemberName(userSession.getUserName());
			pmPromotionDisLists.add(pmPromotionDisDomain);
			// This replaces any channel list sent in the JSON, so a caller on the operator
			// endpoint cannot target other channels.
			promotionDomain.setPmPromotionDisList(pmPromotionDisLists);
		}
		if(StringUtils.isNotBlank(memberCode)) {
			List<PmPromotionMemDomain> pmPromotionMemlists = new ArrayList<PmPromotionMemDomain>();
			PmPromotionMemDomain pmPromotionMemDomain = new PmPromotionMemDomain();
			pmPromotionMemDomain.setMemberCode(userSession.getUserPcode());
			pmPromotionMemDomain.setMemberName(userSession.getUserName());
			pmPromotionMemlists.add(pmPromotionMemDomain);
			// This likewise replaces any member list from the JSON with the caller's own merchant.
			promotionDomain.setPmPromotionMemList(pmPromotionMemlists);
		}
		// Tenant, owner and app code always come from the request and session, so values for these
		// fields in the JSON are overwritten.
		promotionDomain.setTenantCode(getTenantCode(request));
		promotionDomain.setMemberCode(userSession.getUserPcode());
		promotionDomain.setMemberName(userSession.getMerberCompname());
		promotionDomain.setAppmanageIcode(getProappCode(request));
		return pmPromotionService.savePromotion(promotionDomain);
	}
	/**
	 * 保存前校验下数据
	 * @param promotionDomain
	 * @return
	 */
	Boolean checkPromotionDomain(PmPromotionDomain promotionDomain) {
		// A negative participation count is rejected; zero and null pass. For example, -1 fails
		// and 0 passes.
		if(null!=promotionDomain.getPromotionFrequency()&&0>promotionDomain.getPromotionFrequency()) {
			logger.error(CODE+".checkPromotionDomain.promotionFrequency","参与次数异常"+promotionDomain.getPromotionFrequency());
			return false;
		}		
		//优惠券单次总张数
		if(null!=promotionDomain.getCouponOnceNums()&&0>promotionDomain.getCouponOnceNums()) {
			logger.error(CODE+".checkPromotionDomain.promotionFrequency","优惠券单次总张数"+promotionDomain.getCouponOnceNums());
			return false;
		}
		List<PmPromotionDiscountDomain> pmPromotionDisList  = promotionDomain.getPmPromotionDiscountList();
		if(ListUtil.isNotEmpty(pmPromotionDisList)) {
			for(PmPromotionDiscountDomain pmPromotionDisDomain : pmPromotionDisList) {
				// Only discount rows with discType 3 are range-checked; the other types skip every
				// rule below. Each row must carry a discType because it is unboxed with intValue.
				if(3 !=pmPromotionDisDomain.getDiscType().intValue()) {
					continue;
				}
				
				// A negative discount amount is rejected, while zero is accepted.
				if(null!=pmPromotionDisDomain.getDiscAmount()&&0>pmPromotionDisDomain.getDiscAmount().compareTo(BigDecimal.ZERO)) {
					logger.error(CODE+".checkPromotionDomain.discAmount","优惠数目异常"+pmPromotionDisDomain.getDiscAmount());
					return false;
				}
				
				// discStart must be strictly positive when present, so 0 and -5 both fail.
				if(null!=pmPromotionDisDomain.getDiscStart()&&0>=pmPromotionDisDomain.getDiscStart().compareTo(BigDecimal.ZERO)) {
					logger.error(CODE+".checkPromotionDomain.discStart","优惠开始区间异常"+pmPromotionDisDomain.getDiscStart());
					return false;
				}
				if(null!=pmPromotionDisDomain.getDiscEnd()&&0>=pmPromotionDisDomain.getDiscStart().compareTo(new BigDecimal(-1))) {
					logger.error(CODE+".checkPromotionDomain.discStart","优惠结束区间"+pmPromotionDisDomain.getDiscEnd());
					return false;
				}
				// BigDecimal.compareTo returns exactly -1, 0 or 1, so this requires discStart to
				// be strictly greater than discAmount. For example, start 100 with amount 20
				// passes, while start 20 with amount 20 fails. Both values must be present at this
				// point.
				if(1!=pmPromotionDisDomain.getDiscStart().compareTo(pmPromotionDisDomain.getDiscAmount())) {
					logger.error(CODE+".checkPromotionDomain.discStart","开始区间小于优惠区间"+pmPromotionDisDomain.getDiscStart()+"+"+pmPromotionDisDomain.getDiscAmount());
					return false;
				}
				
				
			}
		}
		// Condition thresholds must not be negative; a zero threshold is allowed.
		if(ListUtil.isNotEmpty(promotionDomain.getPmPromotionConditionList())) {
			for(PmPromotionConditionDomain pmPromotionConditionDomain : promotionDomain.getPmPromotionConditionList()) {
				if(null!=pmPromotionConditionDomain.getCondAmount()&&0>pmPromotionConditionDomain.getCondAmount().compareTo(BigDecimal.ZERO)) {
					logger.error(CODE+".checkPromotionDomain.condAmount","条件数目异常"+pmPromotionConditionDomain.getCondAmount());
					return false;
				}
			}
		}
		
		return true;
	}

	// 获取满减营销服务
	@RequestMapping(value = "getPromotion.json", name = "获取满减活动营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotion(Integer promotionId) {
		return getPromotionplus(promotionId);
	}
	// 获取满减营销服务
	@RequestMapping(value = "getPromotionByCli.json", name = "获取满减活动营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotionByCli(String promotionCode,HttpServletRequest request ,String channelCode,  String rows, String page) {
		if (StringUtils.isBlank(promotionCode)) {
			logger.error(CODE + ".getPromotion", "param is null");
			return null;
		}
		// Paging defaults stay as strings (15 rows, page 1) because they go straight into the
		// search map consumed by SearchengineCon.find.
		if(StringUtils.isBlank(rows)) {
			rows="15";
		}
		if(StringUtils.isBlank(page)) {
			page="1";
		}
		PmPromotionReDomain pmPromotionReDomain = pmPromotionService.getPromotionByCode(getTenantCode(request), promotionCode);
		// Unknown codes return null straight away, so no search is run.
		if(null==pmPromotionReDomain) {
			return pmPromotionReDomain;
		}
		
		//凑单优惠
		if (StringUtils.equals(pmPromotionReDomain.getPbCode(),"0022")){
			// Looks up every promotion of the tenant with the same couponBatchCode, using an
			// anonymous HashMap subclass as the query map.
			SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult
					=pmPromotionService.queryPromotionPage(new HashMap<String, Object>() {
						{
							put("couponBatchCode", pmPromotionReDomain.getCouponBatchCode());
							put("tenantCode", pmPromotionReDomain.getTenantCode());
							put("list", pmPromotionReDomain.getTenantCode());
						}
					});
			List<PmPromotionRangelistDomain> pmPromotionRangeList = new ArrayList<PmPromotionRangelistDomain>();
			// The range list is replaced only when more than one promotion shares the batch. Each
			// sibling then contributes only its first range entry, so each sibling must have at
			// least one. For example, three siblings with ranges [S1], [S2], [S3] give the list
			// [S1, S2, S3].
			if (!EmptyUtil.isEmpty(pmPromotionReDomainSupQueryResult)
					&& ListUtil.isNotEmpty( pmPromotionReDomainSupQueryResult.getList())
					&& pmPromotionReDomainSupQueryResult.getList().size() > 1) {
				for (PmPromotionReDomain promotionReDomain : pmPromotionReDomainSupQueryResult.getList()) {
					PmPromotionRangelistDomain pmPromotionRangelistDomain
							=promotionReDomain.getPmPromotionRangeList().get(0);
					pmPromotionRangeList.add(pmPromotionRangelistDomain);
				}
				pmPromotionReDomain.setPmPromotionRangeList(pmPromotionRangeList);
			}
		}
		//查询ES
		if(ListUtil.isNotEmpty(pmPromotionReDomain.getPmPromotionRangeList())) {
			Map<String, Object> map = new HashMap<>();
			List<String> skuNoList= pmPromotionReDomain.getPmPromotionRangeList().stream().map(PmPromotionRangelistDomain::getRangeCode).collect(Collectors.toList());
			map.put("skuNo",org.apache.commons.lang3.StringUtils.join(skuNoList,","));
			map.put("goodsPro","0,5,10");
			map.put("searchType","match_phrase");
			map.put("ykflag",true);
			// The channel code comes from the request argument, so the same promotion can return
			// different goods per channel.
			map.put("channelCodeStr",channelCode);
			map.put("rows",rows);
			map.put("page",page);
			// The search result is attached to the promotion instead of being returned on its own,
			// so one response carries both the detail and the goods page.
			pmPromotionReDomain.setQueryResult(searchengineCon.find(request,map));
		}
		return pmPromotionReDomain;
	}

	// 获取满赠营销服务
	@RequestMapping(value = "getPromotionFullGift.json", name = "获取满赠活动营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotionFullGift(Integer promotionId) {
		// Alias of getPromotion; each typed "get" endpoint below shares the same lookup.
		return getPromotionplus(promotionId);
	}

	// 获取满减营销服务
	@RequestMapping(value = "getPromotionFullReduction.json", name = "获取满减活动营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotionFullReduction(Integer promotionId) {
		return getPromotionplus(promotionId);
	}
	@RequestMapping(value = "getPromotionFullReduct.json", name = "获取满减活动营销服务信息接口2")
	@ResponseBody
	public PmPromotionReDomain getPromotionFullReduct(Integer promotionId) {
		return getPromotionplus(promotionId);
	}

	// 获取满减营销服务
	@RequestMapping(value = "getPromotionFullDiscount.json", name = "获取满减活动营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotionFullDiscount(Integer promotionId) {
		return getPromotionplus(promotionId);
	}

	// 获取折扣营销服务
	@RequestMapping(value = "getPromotionDiscount.json", name = "获取折扣营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotionDiscount(Integer promotionId) {
		return getPromotionplus(promotionId);
	}

	// 获取代金营销服务
	@RequestMapping(value = "getPromotionCasheQuivalent.json", name = "获取代金营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotionCasheQuivalent(Integer promotionId) {
		return getPromotionplus(promotionId);
	}
	@RequestMapping(value = "getPromotionCasheQuival.json", name = "获取代金营销服务信息接口2")
	@ResponseBody
	public PmPromotionReDomain getPromotionCasheQuival(Integer promotionId) {
		return getPromotionplus(promotionId);
	}

	// 根据营销code获取营销服务
	@RequestMapping(value = "getPromotionByCode.json", name = "获取营销服务信息")
	@ResponseBody
	public PmPromotionReDomain getPromotionByCode(HttpServletRequest request, String promotionCode) {
		// Unlike the id lookups, this resolves by business code and is scoped to the caller's
		// tenant.
		if (StringUtils.isBlank(promotionCode)) {
			logger.error(CODE + ".getPromotionByCode", "param is null");
			return null;
		}
		return pmPromotionService.getPromotionByCode(getTenantCode(request), promotionCode);
	}

	/**
	 * Shared id lookup. It guards the id with the tool library's isBlank and then fetches the
	 * promotion by primary key.
	 */
	private PmPromotionReDomain getPromotionplus(Integer promotionId) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".getPromotion", "param is null");
			return null;
		}
		PmPromotionReDomain pmPromotionReDomain = pmPromotionService.getPromotion(promotionId);
		return pmPromotionReDomain;
	}

	// 更新营销服务
	@RequestMapping(value = "updatePromotion.json", name = "更新满减活动营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotion(HttpServletRequest request, String paramStr) {
		return updatePromotionPlus(request, paramStr);
	}

	// 更新满折营销服务
	@RequestMapping(value = "updatePromotionFullDiscount.json", name = "更新满折营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotionFullDiscount(HttpServletRequest request, String paramStr) {
		return updatePromotionPlus(request, paramStr);
	}

	// 更新满赠营销服务
	@RequestMapping(value = "updatePromotionFullGift.json", name = "更新满赠活动营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotionFullGift(HttpServletRequest request, String paramStr) {
		return updatePromotionPlus(request, paramStr);
	}

	// 更新满减营销服务
	@RequestMapping(value = "updatePromotionFullReduction.json", name = "更新满减折营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotionFullReduction(HttpServletRequest request, String paramStr) {
		return updatePromotionPlus(request, paramStr);
	}

	// 更新折扣营销服务
	@RequestMapping(value = "updatePromotionDiscount.json", name = "更新折扣营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotionDiscount(HttpServletRequest request, String paramStr) {
		return updatePromotionPlus(request, paramStr);
	}

	// 更新代金营销服务
	@RequestMapping(value = "updatePromotionCasheQuivalent.json", name = "更新代金营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotionCasheQuivalent(HttpServletRequest request, String paramStr) {
		return updatePromotionPlus(request, paramStr);
	}

	/**
	 * Shared update path. It requires a promotionId in the JSON and updates only while the stored
	 * dataState is not 1, 2 or 3 (in progress, ended, terminated). A promotion that cannot be
	 * found also takes the refusal branch.
	 */
	private HtmlJsonReBean updatePromotionPlus(HttpServletRequest request, String paramStr) {
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".updatePromotion", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updatePromotion", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		PmPromotionDomain promotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr,
				PmPromotionDomain.class);
		// Without an id there is nothing to compare the stored state against, so the update is
		// refused with an empty message.
		if (null == promotionDomain.getPromotionId()) {
			logger.error(CODE + ".updatePromotion.PromotionId", "promotionId is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
		}
		// Only the tenant is overwritten here; unlike updatePromotionPlusStr, the owner fields are
		// left as submitted.
		promotionDomain.setTenantCode(getTenantCode(request));
		PmPromotionReDomain pmPromotionReDomain = pmPromotionService.getPromotion(promotionDomain.getPromotionId());
		// For example, stored state 4 (not started) or 0 (unaudited) goes through, while state 1
		// returns the "already started or ended" error.
		if (null != pmPromotionReDomain
				&& (pmPromotionReDomain.getDataState() != 1 && pmPromotionReDomain.getDataState() != 2)&& pmPromotionReDomain.getDataState() != 3) {
			return pmPromotionService.updatePromotion(promotionDomain);
		} else {
			logger.error(CODE + ".updatePromotion", " datastate canot update");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "营销活动已经开始或结束了，不能修改");
		}
	}

	// 删除满减营销服务
	@RequestMapping(value = "deletePromotion.json", name = "删除满减活动营销服务")
	@ResponseBody
	public HtmlJsonReBean deletePromotion(String promotionId) {
		return deletePromotionPlus(promotionId);
	}

	// 删除满赠营销服务
	@RequestMapping(value = "deletePromotionFullGift.json", name = "删除满赠营销服务")
	@ResponseBody
	public HtmlJsonReBean deletePromotionFullGift(String promotionId) {
		return deletePromotionPlus(promotionId);
	}

	// 删除满折营销服务
	@RequestMapping(value = "deletePromotionFullDiscount.json", name = "删除满折营销服务")
	@ResponseBody
	public HtmlJsonReBean deletePromotionFullDiscount(String promotionId) {
		return deletePromotionPlus(promotionId);
	}

	/**
	 * Deletes a comma-separated list of ids in the given order. Each id is checked and deleted
	 * before the next one is read. For "12,13", where 13 is in progress, 12 is deleted and then
	 * the error is returned, so earlier ids stay deleted. Spaces around ids make Integer.parseInt
	 * throw.
	 */
	private HtmlJsonReBean deletePromotionPlus(String promotionId) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".deletePromotion", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String[] pidStrArray = promotionId.split(",");
		for (String pidStr : pidStrArray) {
			// A missing promotion is treated the same as a running one and stops the loop.
			PmPromotionReDomain promotion = pmPromotionService.getPromotion(Integer.parseInt(pidStr));
			if (null == promotion 
					|| promotion.getDataState() == 1
					|| promotion.getDataState() == 2
					|| promotion.getDataState() == 3) {
				logger.error(CODE + ".updatePromotion", " datastate canot update");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "营销活动已经开始或结束了，不能修改");
			}
			pmPromotionService.deletePromotion(Integer.parseInt(pidStr));
		}
		// An empty HtmlJsonReBean is the success response once every id has been deleted.
		return new HtmlJsonReBean();
	}
	/**
	 * Values for the promotionOrgin filter used by the list endpoints below: 0 for the current
	 * user's own promotions, 1 for channel pushes and 2 for the middle tier, as the endpoint names
	 * describe.
	 */
	public static final Integer ORGIN_0 = 0; 
	public static final Integer ORGIN_1 = 1;
	public static final Integer ORGIN_2 = 2;

	/**
	 * 查询所有满减 折 劵 送 营销服务
	 * 
	 * @param request
	 * @return
	 */
	// 查询所有优惠信息
	@RequestMapping(value = "queryPromotionAllPage.json", name = "查询当前用户发布所有活动营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionAllPage(HttpServletRequest request) {
		// Origin 0 combined with promotionPage's memberCode scoping lists only what the caller
		// published.
		return promotionPage(request, null, null, null, ORGIN_0);
	}
	// 查询所有渠道推送优惠信息
	@RequestMapping(value = "queryPromotionChannelPage.json", name = "查询所有渠道推送活动营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionChannelPage(HttpServletRequest request) {
		return promotionPage(request, null, null, null, ORGIN_1);
	}
	// 查询所有中间渠道优惠信息
	@RequestMapping(value = "queryPromotionCenterPage.json", name = "查询所有中间活动营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionCenterPage(HttpServletRequest request) {
		return promotionPage(request, null, null, null, ORGIN_2);
	}

	/**
	 * 查询所有优惠信息
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryPromotioPage.json", name = "查询所有活动营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotioPage(HttpServletRequest request) {
		// A null origin means promotionPage adds no promotionOrgin filter, so all origins of the
		// caller are listed.
		return promotionPage(request, null, null, null, null);
	}
	/**
	 * 根据营销COde查询营销列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryPromotioByCodePage.json", name = "根据营销COde营销列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotioByCodePage(HttpServletRequest request) {
		// Passes the request parameters straight through with order and fuzzy matching switched
		// on. There is no session check and no member scoping.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return pmPromotionService.queryPromotionPage(param);
	}

	/**
	 * 查询用户可参与的营销活动
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryPromotioPageByUser.json", name = "查询用户可参与营销活动")
	@ResponseBody
	public HtmlJsonReBean queryPromotioPageByUser(HttpServletRequest request, String channelCode,String userinfoScope) {
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updatePromotion", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
		}
		// Adds the child flags so related lists (dis, target) come back with each promotion.
		// channelCode is removed from the backend query because channel matching is done locally
		// against the channelCode argument.
		if (null != param) {
			param.put("order", true);
			param.put("child", "child");
			param.put("disChild", "disChild");
			param.put("rargetChild", "rargetChild");
			param.remove("channelCode");
			param.put("promotionType","0");
			
		}
		// The "1" case asks the pricing engine which promotions apply to this user now, instead of
		// filtering stored rows.
		if(param.containsKey("dataState") && param.get("dataState").equals("1")){
			PmSkuBean pmSkuBean = new PmSkuBean();
			PmCheckBean pmCheckBean = new PmCheckBean();
			pmCheckBean.setChannelCode(channelCode);
			pmCheckBean.setProappCode(getProappCode(request));
			pmCheckBean.setTenantCode(getTenantCode(request));
			// checkPmPrice on the SKU request and checkPrice in the user map are set to fixed
			// flags that the service reads.
			pmSkuBean.setCheckPmPrice("1");

			UserBean userBean = new UserBean();
			userBean.setMemberCode(userSession.getUserPcode());
			userBean.setMemberName(userSession.getMerberCompname());
			userBean.setProappCode(userSession.getProappCode());
			userBean.setTenantCode(userSession.getTenantCode());
			userBean.setUserCode(userSession.getUserCode());
			userBean.setUserName(userSession.getUserName());
			Map<String, Object> userMap = new HashMap<String, Object>();
			// The whole session is round-tripped through JSON into a map so the backend sees every
			// session field. userinfCode is then set to the member code.
			String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
			userMap=JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession,String.class,Object.class);
			userMap.put("userinfCode",userSession.getUserPcode());
			userMap.put("checkPrice","0");
			userBean.setUserMap(userMap);
			pmCheckBean.setUserBean(userBean);

			List<SkuBean> skuBeanList = new ArrayList<SkuBean>();
			SkuBean skuBean = new SkuBean();
			skuBean.setTenantCode(getTenantCode(request));
			skuBean.setMemberCcode(getMemberCcode(request));
			// A goods quantity of zero makes the request a probe for applicable promotions rather
			// than a real purchase.
			skuBean.setGoodsNum(BigDecimal.ZERO);
			skuBean.setPmCheckBean(pmCheckBean);
			skuBean.setCheckSku("1");
			skuBeanList.add(skuBean);
			List<SkuBean> rskuBeans = new ArrayList<SkuBean>();
			try {
				// Non-null properties of the check bean are copied onto the request bean before
				// the SKU-specific fields are set. If any step throws, rskuBeans stays an empty
				// list and the error response below is returned.
				BeanUtils.copyAllPropertysNotNull(pmSkuBean, pmCheckBean);
				pmSkuBean.setCheckSku("1");
				pmSkuBean.setChannelCode(channelCode);
				pmSkuBean.setSkuBeanList(skuBeanList);
				rskuBeans = queryPromotionPmBySkuReSkuList( pmSkuBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 // Only the first returned SKU's promotion list is used, since exactly one probe SKU
			 // was sent.
			 if (!ListUtil.isEmpty(rskuBeans) && null != rskuBeans.get(0) && !ListUtil.isEmpty(rskuBeans.get(0).getPmlist())){
				 List<PmPromotionInDomain> pmPromotionInDomains = rskuBeans.get(0).getPmlist();
				 logger.error(".setReturnBeanPmPromotionIn.pmPromotionInDomains", JsonUtil.buildNormalBinder().toJson(pmPromotionInDomains));
				//凑单去重
				 List<PmPromotionInDomain> tjlist = pmPromotionInDomains.
						 stream().filter(item -> item.getPbCode().equals("0022")).collect(Collectors.toList());
				 if(tjlist.size()>1){
					 pmPromotionInDomains = pmPromotionInDomains.
							 stream().filter(item -> !item.getPbCode().equals("0022")).collect(Collectors.toList());
					 ArrayList<PmPromotionInDomain> filterList = tjlist.stream().collect(
							 Collectors.collectingAndThen(
							 Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getCouponBatchCode()))), ArrayList::new));
					 pmPromotionInDomains.addAll(filterList);
				 }
				return new HtmlJsonReBean(pmPromotionInDomains);
			}else{
				logger.error("-------setReturnBeanPmPromotionIn.pmPromotionInDomains is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
			}
		}else{
			// Stored-row path: the backend page is filtered in memory and returned as a plain
			// list, so the backend paging totals are not passed on.
			SupQueryResult<PmPromotionReDomain> promotionReDomainSupQueryResult=pmPromotionService.queryPromotionPage(param);
			if(!EmptyUtil.isEmpty(promotionReDomainSupQueryResult) && !ListUtil.isEmpty(promotionReDomainSupQueryResult.getList())){
				List<PmPromotionReDomain> resultList=new ArrayList<>();
				// Records the couponBatchCode values already taken for "0022" promotions, shared
				// by all three branches, so later siblings are skipped.
				HashMap<String, PmPromotionReDomain> hashMap = new HashMap<>();
				for (PmPromotionReDomain pmPromotionReDomain : promotionReDomainSupQueryResult.getList()) {
					// promotionDis 0 with targetType 0: open to everyone, kept without any channel
					// or user check.
					if (pmPromotionReDomain.getPromotionDis()==0  && pmPromotionReDomain.getTargetType()==0  ){
						if(pmPromotionReDomain.getPbCode().equals("0022")&&hashMap.containsKey(pmPromotionReDomain.getCouponBatchCode())){
							continue;
						}else{
							if(pmPromotionReDomain.getPbCode().equals("0022")&&!hashMap.containsKey(pmPromotionReDomain.getCouponBatchCode())){
								hashMap.put(pmPromotionReDomain.getCouponBatchCode(),pmPromotionReDomain);
							}
							resultList.add(pmPromotionReDomain);
						}
					}else if (pmPromotionReDomain.getPromotionDis()==1 && pmPromotionReDomain.getTargetType()==0
								&& ListUtil.isNotEmpty(pmPromotionReDomain.getPmPromotionDisList())){//商家
							if (pmPromotionReDomain.getPmPromotionDisList().stream().filter(item->item.getChannelCode().equals(channelCode)).collect(Collectors.toList()).size()>0){
								if(pmPromotionReDomain.getPbCode().equals("0022")&&hashMap.containsKey(pmPromotionReDomain.getCouponBatchCode())){
									continue;
								}else{
									if(pmPromotionReDomain.getPbCode().equals("0022")&&!hashMap.containsKey(pmPromotionReDomain.getCouponBatchCode())){
										hashMap.put(pmPromotionReDomain.getCouponBatchCode(),pmPromotionReDomain);
									}
									resultList.add(pmPromotionReDomain);
								}
							}
					}else if (pmPromotionReDomain.getPromotionDis()==1 && pmPromotionReDomain.getTargetType()==3
							&& ListUtil.isNotEmpty(pmPromotionReDomain.getPmPromotionDisList())
							&& ListUtil.isNotEmpty(pmPromotionReDomain.getPmPromotionTargetList())){//用户
						if (pmPromotionReDomain.getPmPromotionDisList().stream().filter(item->item.getChannelCode().equals(channelCode)).collect(Collectors.toList()).size()>0){
							if ( pmPromotionReDomain.getPmPromotionTargetList().stream().filter(item->item.getPptlType().equals("userinfoScope")&&item.getTargetCode().equals(userinfoScope) ||
									item.getPptlType().equals("userinfoCode")&&item.getTargetCode().equals(userSession.getUserPcode())).collect(Collectors.toList()).size()>0){
								if(pmPromotionReDomain.getPbCode().equals("0022")&&hashMap.containsKey(pmPromotionReDomain.getCouponBatchCode())){
									continue;
								}else {
									if(pmPromotionReDomain.getPbCode().equals("0022")&&!hashMap.containsKey(pmPromotionReDomain.getCouponBatchCode())){
										hashMap.put(pmPromotionReDomain.getCouponBatchCode(),pmPromotionReDomain);
									}
									resultList.add(pmPromotionReDomain);
								}
							}
						}
					}
				}
				// Other combinations, such as targetType 3 with an empty target list, are dropped
				// without a message.
				return new HtmlJsonReBean(resultList);
			}else{
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
			}
		}

	}

	/**
	 * 查询券
	 * */
	private List<SkuBean> queryPromotionPmBySkuReSkuList(PmSkuBean pmSkuBean){
		 if (null == pmSkuBean || ListUtil.isEmpty(pmSkuBean.getSkuBeanList()) ||
				 null==pmSkuBean.getSkuBeanList().get(0)){
		 	return null;
		 }else{
		 	return pmPromotionService.queryPromotionPmBySkuReSkuList(pmSkuBean,pmSkuBean.getSkuBeanList());
		 }
	}

	// 满减查询分页
	@RequestMapping(value = "queryPromotionPage.json", name = "查询满减活动营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPage(HttpServletRequest request) {
		// The typed list endpoints differ only in the pbCode they pin: 0002 here, then 0006, 0003,
		// 0001, 0004, 0005 and 0009 below. All of them use origin 0.
		return promotionPage(request, "0002", null,null, ORGIN_0);
	}

	// 满折查询分页
	@RequestMapping(value = "queryPromotionPageFullDiscount.json", name = "查询满折营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFulldiscount(HttpServletRequest request) {
		return promotionPage(request, "0006", null,null, ORGIN_0);
	}

	// 代金查询分页
	@RequestMapping(value = "queryPromotionPageCasheQuivalent.json", name = "查询代金营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageCasheQuivalent(HttpServletRequest request) {
		return promotionPage(request, "0003", null,null, ORGIN_0);
	}

	// 满赠查询分页
	@RequestMapping(value = "queryPromotionPageFullGift.json", name = "查询满赠营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullGift(HttpServletRequest request) {
		return promotionPage(request, "0001", null,null, ORGIN_0);
	}

	// 满减卷查询分页
	@RequestMapping(value = "queryPromotionPageFullReduction.json", name = "查询满减卷营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullReduction(HttpServletRequest request) {
		return promotionPage(request, "0004", null,null, ORGIN_0);
	}

	// 折扣查询分页
	@RequestMapping(value = "queryPromotionPageDiscount.json", name = "查询折扣营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageDiscount(HttpServletRequest request) {
		return promotionPage(request, "0005", null,null, ORGIN_0);
	}
	// 包邮查询分页
	@RequestMapping(value = "queryPromotionPageFreeShipping.json", name = "查询包邮营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFreeShipping(HttpServletRequest request) {
		return promotionPage(request, "0009", null,null, ORGIN_0);
	}

	/**
	 * Shared list query over the member-scoped request map. Blank pbCode, type or parent code and
	 * a null origin are simply not added, so they do not filter.
	 */
	private SupQueryResult<PmPromotionReDomain> promotionPage(HttpServletRequest request, String pbCode,
			String promotionType, String promotionPcode,Integer promotionOrgin) {
		Map<String, Object> param = assemMapMemberParam(request);
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updatePromotion", "userSession is null");
			return null;
		}
		// A request carrying a "type" parameter turns off the default restriction to the caller's
		// own memberCode.
		if(param.get("type")==null){
			param.put("memberCode",userSession.getUserPcode());
		}
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			if (StringUtils.isNotBlank(pbCode)) {
				param.put("pbCode", pbCode);
			}
			if (StringUtils.isNotBlank(promotionType)) {
				param.put("promotionType", promotionType);
			}
			if (StringUtils.isNotBlank(promotionPcode)) {
				param.put("promotionPcode", promotionPcode);
			}
			if(null!=promotionOrgin) {
				param.put("promotionOrgin", promotionOrgin);
			}
		}
		return pmPromotionService.queryPromotionPage(param);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionState.json", name = "更新营销服务状态")
	@ResponseBody
	public HtmlJsonReBean updatePromotionState(String promotionId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".updatePromotionState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), dataState, oldDataState,null);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStop.json", name = "满减营销服务终止")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStop(String promotionId) {
		return promotionStateStop(promotionId);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStopDiscount.json", name = "折扣营销服务终止")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStopDiscount(String promotionId) {
		return promotionStateStop(promotionId);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStopDiscountion.json", name = "折扣营销服务终止")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStopDiscountion(String promotionId) {
		return promotionStateStop(promotionId);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStopCasheQuivalent.json", name = "代金营销服务终止")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStopCasheQuivalent(String promotionId) {
		return promotionStateStop(promotionId);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStopCasheQuivalentCopy.json", name = "代金营销服务终止")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStopCasheQuivalentCopy(String promotionId) {
		return promotionStateStop(promotionId);
	}

	/**
	 * Stop passes 3 (terminated) as the new state and 1 (in progress) as the old state; every
	 * "stop" alias uses this.
	 */
	private HtmlJsonReBean promotionStateStop(String promotionId) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".updatePromotionState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), 3, 1,null);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStart.json", name = "满减营销服务开始")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStart(String promotionId) {
		return promotionStateStart(promotionId);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStartDiscount.json", name = "折扣营销服务开始")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStartDiscount(String promotionId) {
		return promotionStateStart(promotionId);
	}

	// 更新状态
	@RequestMapping(value = "updatePromotionStateStartCasheQuivalent.json", name = "代金营销服务开始")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStartCasheQuivalent(String promotionId) {
		return promotionStateStart(promotionId);
	}

	/**
	 * Start is the reverse pair: new state 1 with old state 3, so it resumes a terminated
	 * promotion.
	 */
	private HtmlJsonReBean promotionStateStart(String promotionId) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".updatePromotionState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), 1, 3,null);
	}

	/**
	 * 通过商品 获取营销信息列表
	 * 
	 * @param request
	 * @param skuBean
	 * @return
	 */
	@RequestMapping(value = "queryPromotionListByGoodsCode.json", name = "获取营销活动信息列表")
	@ResponseBody
	public List<PmPromotionInDomain> queryPromotionListByGoodsCode(HttpServletRequest request, SkuBean skuBean) {
		skuBean = makeSkuBean(request, skuBean);
		if (null == skuBean) {
			logger.error(CODE + ".queryPromotionListByGoodsCode.skuBean.null",
					JsonUtil.buildNonDefaultBinder().toJson(skuBean));
			return new ArrayList<>();
		}
		UserSession userSession = getUserSession(request);
		// Users whose quality type name is 直营店 get an empty list, so direct-operated stores never
		// see promotions.
		if (null != userSession && StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())) {
			logger.info("直营店不参加营销", userSession.getUserPcode());
			return new ArrayList<>();
		}
		return pmPromotionService.queryPromotionPmBySku(skuBean);
	}
	@RequestMapping(value = "queryPromotionSoBySku.json", name = "获取特价营销活动信息列表")
	@ResponseBody
	public List<PmPromotionInDomain> queryPromotionSoBySku(HttpServletRequest request, SkuBean skuBean) {
		// Merges the engine's promotions with those from queryPromotionSoBySku into the first
		// list, which is returned. Unlike queryPromotionListByGoodsCode, there is no direct-store
		// exclusion.
		skuBean = makeSkuBean(request, skuBean);
		if (null == skuBean) {
			return null;
		}
		List<PmPromotionInDomain> pmPromotionInDomains = pmPromotionService.queryPromotionPmBySku(skuBean);
		List<PmPromotionInDomain> oldPmPromotionInDomains = pmPromotionService.queryPromotionSoBySku(skuBean);
		if (ListUtil.isNotEmpty(oldPmPromotionInDomains)) {
			pmPromotionInDomains.addAll(oldPmPromotionInDomains);
		}
		return pmPromotionInDomains;
	}
	
	
	/**
	 * Fills a SkuBean with the tenant, member and check context the promotion engine needs.
	 * Anonymous callers still get a check bean, but without a UserBean. Returns null only when the
	 * SkuBean itself is null.
	 */
	private SkuBean makeSkuBean(HttpServletRequest request, SkuBean skuBean) {
		if (null == skuBean) {
			logger.error(CODE + ".queryPromotionListByGoodsCode.param", "param is null");
			return null;
		}
		skuBean.setTenantCode(getTenantCode(request));
		skuBean.setMemberCcode(getMemberCcode(request));
		PmCheckBean pmCheckBean = new PmCheckBean();
		pmCheckBean.setChannelCode(getPmChannel(request));
		pmCheckBean.setProappCode(getProappCode(request));
		pmCheckBean.setTenantCode(skuBean.getTenantCode());
		// Reads the price_check flag from the DdFalgSetting-key cache map. For tenant T1 the key
		// is "T1-price_check-price_check".
		String flagStr  = SupDisUtil.getMap("DdFalgSetting-key", 
				getTenantCode(request)+"-"+"price_check"+"-"+"price_check");
		// A channelCode on the SKU overrides the channel from getPmChannel only when that flag is
		// set. In that case checkBargain is also turned on.
		if(StringUtils.isNotBlank(skuBean.getChannelCode())&&StringUtils.isNotBlank(flagStr)) {
			pmCheckBean.setChannelCode(skuBean.getChannelCode());
			skuBean.setCheckBargain("1");
		}
		logger.error("pmPromotionTargetlistList======获取进行中的营销信息====",
				JsonUtil.buildNonDefaultBinder().toJson(skuBean));
		UserSession userSession = getUserSession(request);
		if (null != userSession) {
			UserBean userBean = new UserBean();
			userBean.setMemberCode(userSession.getUserPcode());
			userBean.setMemberName(userSession.getMerberCompname());
			userBean.setProappCode(userSession.getProappCode());
			userBean.setTenantCode(userSession.getTenantCode());
			userBean.setUserCode(userSession.getUserCode());
			userBean.setUserName(userSession.getUserName());
			Map<String, Object> userMap = new HashMap<String, Object>();
			// As in queryPromotioPageByUser, the full session is turned into a map, but here the
			// member code is stored under "userinfoCode".
			String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
			userMap=JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession,String.class,Object.class);
			userMap.put("userinfoCode",userSession.getUserPcode());
			userBean.setUserMap(userMap);
			pmCheckBean.setUserBean(userBean);
		}
		skuBean.setPmCheckBean(pmCheckBean);
		return skuBean;
	}

	/**
	 * Lists claimable coupons for a SKU, which may be anonymous. Each coupon is kept only if its
	 * cached copy has activationMode 1. Logged-in users also get an availability mark from
	 * checkPm. Coupons whose claimed count has reached the total are then filtered out.
	 */
	@RequestMapping(value = "queryCouponListBySkuCode.json", name = "获取优惠券列表(可以不用传skuCode和登录)")
	@ResponseBody
	public List<PmPromotionInDomain> queryCouponListBySkuCode(HttpServletRequest request, SkuBean skuBean) {
		skuBean =makeSkuBean(request,skuBean);
		if (null==skuBean){
			return null;
		}
		List<PmPromotionInDomain> oldPmPromotionInDomains = pmPromotionService.queryPromotionConBySku(skuBean);
		List<PmPromotionInDomain> pmPromotionInDomains = new ArrayList<PmPromotionInDomain>();
		if (ListUtil.isNotEmpty(oldPmPromotionInDomains)){
			for (PmPromotionInDomain pmPromotionInDomain:oldPmPromotionInDomains){
				// Cache key format is promotionCode-tenantCode, for example "PM001-T1", the same
				// as the other "pm-promotion" reads in this class.
				String cacheKey = pmPromotionInDomain.getPromotionCode() + "-" + getTenantCode(request);
				PmPromotionInDomain newPmPromotionInDomain = (PmPromotionInDomain) SupDisUtil
						.getMapJson("pm-promotion", cacheKey, PmPromotionInDomain.class);
				if (null != newPmPromotionInDomain && 1 == newPmPromotionInDomain.getActivationMode()){
					UserSession userSession = getUserSession(request);
					if (null != userSession){
						// Availability is -1 when the user has reached the claim limit and 0
						// otherwise. Anonymous callers keep whatever value the service returned.
						if(!checkPm(pmPromotionInDomain, userSession.getUserPcode())){
							pmPromotionInDomain.setAvailabledate(-1);
						}else{
							pmPromotionInDomain.setAvailabledate(0);
						}
					}

					// 设置已领取数量
					if (null!=newPmPromotionInDomain){
						// The claimed count is taken from the cache because it changes with every
						// claim, while the service list may be older.
						pmPromotionInDomain.setCouponOnceNumd(newPmPromotionInDomain.getCouponOnceNumd());	
					}
					pmPromotionInDomains.add(pmPromotionInDomain);
				}

			}
		}
		// 过滤已领完的
		List<PmPromotionInDomain> pmPromotionInDomains1 = pmPromotionInDomains.stream()
				.filter(n -> null == n.getCouponOnceNums() || !n.getCouponOnceNums().equals(n.getCouponOnceNumd())).collect(Collectors.toList());

		return pmPromotionInDomains1;
	}
	/**
	 * Strips the first and last character, then splits on "|", so the value must be wrapped in a
	 * delimiter at each end. For example, "|A|B|" becomes "A|B" and then [A, B]. A blank string
	 * gives null.
	 */
	private List<String> getStr(String str){
		if (StringUtils.isBlank(str)){
			return null;
		}
		str = str.substring(1,str.length() - 1);
		List<String> strsToList1 = Arrays.asList(str.split("\\|"));
		return strsToList1;
	}
	
	/**
	 * 获取营销信息
	 * 
	 * @param request
	 * @param promotionCode
	 * @return
	 */
	@RequestMapping(value = "getPmPromotionInfo.json", name = "获取营销信息")
	@ResponseBody
	public PmPromotionInDomain getPmPromotionInfo(HttpServletRequest request, String promotionCode) {
		if (StringUtils.isBlank(promotionCode)) {
			logger.error(CODE + ".getPmPromotionInfo", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		String cacheKey = promotionCode + "-" + tenantCode;
		PmPromotionInDomain pmPromotionInDomain = (PmPromotionInDomain) SupDisUtil
				.getMapJson("pm-promotion", cacheKey, PmPromotionInDomain.class);
		return pmPromotionInDomain;
	}

	/**
	 * 获取参与营销的商品列表
	 * @param request
	 * @param promotionCode
	 * @return
	 */
	@RequestMapping(value = "getPromotionGoods.json", name = "获取参与营销的商品列表")
	@ResponseBody
	public SupQueryResult<Map<String, Object>> getPromotionGoods(HttpServletRequest request, String promotionCode) {
		if (StringUtils.isBlank(promotionCode)) {
			logger.error(CODE + ".getPromotionGoods", "param is null");
			return null;
		}
		Map<String, Object> map = assemMapParam(request);
		String tenantCode = getTenantCode(request);
		String cacheKey = promotionCode + "-" + tenantCode;
		PmPromotionInDomain pmPromotionInDomain = (PmPromotionInDomain) SupDisUtil
				.getMapJson("pm-promotion", cacheKey, PmPromotionInDomain.class);
		if (null == pmPromotionInDomain) {
			logger.error(CODE + ".promotionCode.pmPromotionInDomain", cacheKey);
			return null;
		}
		List<AccurateQueryDomain> accurateQueryList = new ArrayList<>();
		String proappCode = getProappCode(request);
		// 校验适用终端
		if (null != pmPromotionInDomain.getPromotionTer() && pmPromotionInDomain.getPromotionTer() == 1) {
			String promotionTerstr = pmPromotionInDomain.getPromotionTerstr();
			if (StringUtils.isBlank(promotionTerstr)) {
				logger.error(CODE + ".promotionCode.promotionTerstr", "param is null");
				return null;
			}
			if (promotionTerstr.indexOf("|"+proappCode+"|") < 0) {
				logger.error(CODE + ".promotionCode.proappCode", proappCode + ":" + promotionTerstr);
				return null;
			}
		}
		
		// 获取关键字
		String searchParam = (String) map.get("searchParam");
		if (StringUtils.isNotBlank(searchParam)) {
			try {
				// Keywords may arrive URL-encoded. If decoding fails, the error is logged and the
				// raw value is searched.
				searchParam = URLDecoder.decode(searchParam, "UTF-8");
			} catch (Exception e) {
				logger.error(CODE + ".find.searchParam", e);
			}
		}
		//优惠商品哪家的
		String memberCcode=getMemberCcode(request);
		
		if(StringUtils.isNotBlank(memberCcode)) {
			AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
			accurateQueryDomain.setAccurateField("memberCcode.keyword");
			accurateQueryDomain.setAccurateFieldValue(memberCcode);
			accurateQueryList.add(accurateQueryDomain);
		}
		
		// 获取对象
		if (null != pmPromotionInDomain.getPromotionMem() && pmPromotionInDomain.getPromotionMem() == 1) {
			String str = pmPromotionInDomain.getPpmemMemcode();
			List<String> strList = getStr(str);
			if (ListUtil.isNotEmpty(strList)){
				AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
				accurateQueryDomain.setAccurateField("memberCode.keyword");
				accurateQueryDomain.setAccurateFieldValues(strList);
				accurateQueryList.add(accurateQueryDomain);
			}
		}
		
		// Any range type other than 0 (site-wide) narrows goods by a code list. When rangeCode
		// holds JSON, the list is the value under the key "0-=". Types 2, 3, 4 and 5 map to
		// pntreeCode, brandCode, classtreeCode and skuNo respectively.
		if (null != pmPromotionInDomain.getRangeType()&&pmPromotionInDomain.getRangeType().intValue()!=PromotionConstants.RANGE_TYPE_0.intValue()) {//0 不是全站内
			String str = pmPromotionInDomain.getRangeCode();
			if(StringUtils.isNotBlank(str)) {//取 "0-=" 对应的值
				Map<String,Object> jsonToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(str, String.class, Object.class);
				str=String.valueOf(jsonToMap.get("0-="));
			}
			List<String> strList = getStr(str);
			String codeName = "";
			if(pmPromotionInDomain.getRangeType().intValue()!=PromotionConstants.RANGE_TYPE_1.intValue()) {				
				if(pmPromotionInDomain.getRangeType().intValue()==PromotionConstants.RANGE_TYPE_2.intValue()) {
					codeName="pntreeCode";
				}else if(pmPromotionInDomain.getRangeType().intValue()==PromotionConstants.RANGE_TYPE_3.intValue()) {
					codeName="brandCode";
				}else if(pmPromotionInDomain.getRangeType().intValue()==PromotionConstants.RANGE_TYPE_4.intValue()) {
					codeName="classtreeCode";
				}else if(pmPromotionInDomain.getRangeType().intValue()==PromotionConstants.RANGE_TYPE_5.intValue()) {
					codeName="skuNo";
				}
			}
			if (ListUtil.isNotEmpty(strList)){
				AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
				accurateQueryDomain.setAccurateField(codeName);
				accurateQueryDomain.setAccurateFieldValues(strList);
				accurateQueryList.add(accurateQueryDomain);
			}
		}
		
		
		String channelCode=(String) map.get("channelCode");
		logger.info(CODE + ".getPromotionGoods.channelCodeVaule", channelCode);
		if(StringUtils.isNotBlank(channelCode)) {
			logger.info(CODE + ".getPromotionGoods.channelCodeVaule.2", channelCode);
			AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
			accurateQueryDomain.setAccurateField("channelCode.keyword");
			accurateQueryDomain.setAccurateFieldValue(channelCode);
			accurateQueryList.add(accurateQueryDomain);
		}
		SearchDomain searchDomain = new SearchDomain();
		Map<String, Object> smap = new HashMap<String, Object>();
		// A keyword is matched against the SKU name, goods name, brand name and goods property
		// together.
		if (StringUtils.isNotBlank(searchParam)) {
			smap.put("skuName", searchParam);
			smap.put("goodsName", searchParam);
			smap.put("brandName", searchParam);
			smap.put("goodsProperty", searchParam);
		}
		searchDomain.setBoolMap(smap);
		searchDomain.setBoolMap(smap);
		// The search runs over SKUs by default and over goods only when bizType is exactly
		// "goods".
		searchDomain.setBizType("sku");
		if(StringUtils.isNotBlank((String) map.get("bizType"))) {
			if(map.get("bizType").equals("goods")) {			
				searchDomain.setBizType("goods");
			}
		}
		searchDomain.setTenantCode(getTenantCode(request));
		Map<String, Object> pageMap = new HashMap<String, Object>();
		Integer page = (Integer) map.get("page");
		Integer rows = (Integer) map.get("rows");
		// Missing paging values default to page 1 and 10 rows. The same numbers are reused for the
		// page tools below, so both stay consistent.
		int page1 = StringUtils.isBlank(page) ? 1 : page.intValue();
		int rows1 = StringUtils.isBlank(rows) ? 10 : rows.intValue();
		pageMap.put("page", page1);
		pageMap.put("rows", rows1);
		searchDomain.setPageMap(pageMap);
		
		searchDomain.setAccurateQueryList(accurateQueryList);
		// 商品类型
		String goodsType="00";
		if(StringUtils.isNotBlank(goodsType)) {			
			String gtyps[] = goodsType.split(",");
			List<String> gtypslist=Arrays.asList(gtyps);
			AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
			accurateQueryDomain.setAccurateField("goodsType.keyword");
			accurateQueryDomain.setAccurateFieldValues(gtypslist);
			accurateQueryList.add(accurateQueryDomain);
		}
		searchDomain.setAccurateQueryList(accurateQueryList);
		// 获取金额
		if (null != map.get("minPrice") && StringUtils.isNotBlank((String) map.get("minPrice"))) {
			searchDomain.setMinPrice(Double.valueOf(((String) map.get("minPrice"))));
		}
		if (null != map.get("maxPrice") && StringUtils.isNotBlank((String) map.get("maxPrice"))) {
			searchDomain.setMaxPrice(Double.valueOf(((String) map.get("maxPrice"))));
		}
		String sortField = (String) map.get("sortField");
		String order = (String) map.get("order");
		if (StringUtils.isNotBlank(sortField)) {
			SortDomain sortDomain = new SortDomain();
			sortDomain.setSortField(sortField);
			// When a sort field is given without an order, the order defaults to "desc".
			if (StringUtils.isBlank(order)) {
				order = "desc";
			}
			sortDomain.setOrder(order);
			searchDomain.setSortDomain(sortDomain);
		}
		SupQueryResult<Map<String, Object>> queryResult = new SupQueryResult<>();
		ReturnBean returnBean = searchengineService.find(searchDomain);
		// A null search result gives an empty result object rather than null, so callers can tell
		// "no hits" from "not cached".
		if (null == returnBean) {
			logger.error(CODE + ".promotionCode.searchDomain",
					   JsonUtil.buildNormalBinder().toJson(searchDomain));
			return queryResult;
		}
		queryResult.setList(returnBean.getSourcelist());
		SupPageTools supPageTools = new SupPageTools();
		// The page tools take the record count from the search and the size and number from page1
		// and rows1 computed above.
		supPageTools.setRecordCount(returnBean.getCount());
		supPageTools.setPageSize(rows1);
		supPageTools.setPageNo(page1);
		queryResult.setPageTools(supPageTools);
		queryResult.setTotal(returnBean.getCount());
		return queryResult;
	}

	/**
	 * 获取所有优惠券
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryCouponList.json", name = "获取所有优惠券")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryCouponList(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("dataState", 1);
			param.put("promotionInType", "1");
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return pmPromotionService.queryPromotionPage(param);
	}

	/**
	 * 通过优惠券code查询 查询商品分页列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuByPromotionRange.json", name = "查询优惠券对应的商品")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuByPromotionRange(String tenantCode, String promotionCode,
			String orderStr) {
		if (StringUtils.isBlank(tenantCode)) {
			logger.error(CODE + ".querySkuByPromotionRange", "tenantCode is null");
			return null;
		}
		if (StringUtils.isBlank(promotionCode)) {
			logger.error(CODE + ".querySkuByPromotionRange", "promotionCode is null");
			return null;
		}
		//通过优惠券code从缓存找到营销，然后找到范围
		PmPromotionInDomain pmPromotionIn = (PmPromotionInDomain) SupDisUtil.getMapJson(
				"pm-promotion", promotionCode + "-" + tenantCode, PmPromotionInDomain.class);
		if (null == pmPromotionIn) {
			logger.error(CODE + "querySkuByPromotionRange.pmPromotionIn", promotionCode + "-" + tenantCode);
			return null;
		}
		if (StringUtils.isBlank(pmPromotionIn.getRangeCode())) {
			logger.error(CODE + "querySkuByPromotionRange.rangeCode", promotionCode + "-" + tenantCode);
			return null;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("tenantCode", tenantCode);
		map.put("fuzzy", false);
		map.put("order", true);
		map.put("orderStr", orderStr);
		// rangeCode is comma-separated here, for example "S1,S2". Range type 5 treats the values
		// as SKU codes and every other type treats them as goods codes.
		String[] codeStr = pmPromotionIn.getRangeCode().split("\\,");
		if (5 == pmPromotionIn.getRangeType().intValue()) {
			map.put("skuCodeStr", Arrays.asList(codeStr));
		} else {
			map.put("goodsCodeStr", Arrays.asList(codeStr));
		}
		SupQueryResult<RsSkuReDomain> rsSkuReDomainSupQueryResult = rsSkuService.querySkuPage(map);
		if (null == rsSkuReDomainSupQueryResult) {
			logger.error(CODE + "querySkuByPromotionRange.RsSkuReDomain", map);
			return null;
		}
		return rsSkuReDomainSupQueryResult;
	}

	@RequestMapping(value = "queryPromotionPageGroupBuying.json", name = "查询团购服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageGroupBuying(HttpServletRequest request) {
		// Group-buy (0008) and seckill (0007) lists use the same shared path with their own
		// pbCode.
		return promotionPage(request, "0008", null,null, ORGIN_0);
	}

	@RequestMapping(value = "queryPromotionPageSeckill.json", name = "查询秒杀服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageSeckill(HttpServletRequest request) {
		return promotionPage(request, "0007", null,null, ORGIN_0);
	}

	@RequestMapping(value = "queryPromotionPageAssemble.json", name = "查询拼团母服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageAssemble(HttpServletRequest request) {
		// pbCode 0011 is split by promotionType: "0" lists the parent promotions here and "1"
		// lists the children in the next endpoint.
		return promotionPage(request, "0011", "0",null, ORGIN_0);
	}

	@RequestMapping(value = "queryPromotionPageAssembles.json", name = "查询拼团子服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageAssembles(HttpServletRequest request) {
		return promotionPage(request, "0011", "1",null, ORGIN_0);
	}
	
	 @RequestMapping(value="getPromotions.json", name="获取满减活动营销服务信息")
	 @ResponseBody
	 	public PmPromotionReDomain getPromotions(Integer promotionId)
	 {
		return getPromotionplus(promotionId);
	 }

	@RequestMapping(value = "queryPromotionPageAssembleForPc.json", name = "查询拼团子服务分页列表-pc")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageAssembleForPc(HttpServletRequest request,String promotionPcode) {
		if (StringUtils.isBlank(promotionPcode)){
			return null;
		}
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("pbCode", "0011");
			param.put("promotionType", "1");
			param.put("promotionPcode", promotionPcode);
		}
		return pmPromotionService.queryPromotionPage(param);
	}

	/**
	 * 活动生效加载 缓存
	 */
	@RequestMapping(value = "loadPromotionIn.json", name = "生效活动加载缓存")
	@ResponseBody
	public HtmlJsonReBean loadPromotionIn(){
		// Asks the service to reload the active promotions into the cache that the cache-reading
		// endpoints in this class rely on.
		return pmPromotionService.loadPromotionIn();
	}


	// 新加删除
	@RequestMapping(value = "deletePromotionStr.json", name = "删除满减活动营销服务")
	@ResponseBody
	public HtmlJsonReBean deletePromotionStr(String promotionId) {
		return deletePromotionPlus(promotionId);
	}
	// 新加满赠营销服务
	@RequestMapping(value = "savePromotionFullGiftStr.json", name = "增加满赠营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullGiftStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null,null);
	}



	/**
	 * 分销商查询所有总后台推送满减营销
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryPromotionPageForRet.json", name = "查询所有可参与营销")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageForRet(HttpServletRequest request) {
		// Lists unaudited (dataState "0") promotions pushed to the caller's channel, as resolved
		// by getPmChannel.
		String channelCode = getPmChannel(request);
		String dataState = "0";
		Map<String, Object> param = assemMapMemberParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("dataState", dataState);
			param.put("channelCode", channelCode);
		}
		return pmPromotionService.queryPromotionPage(param);
	}
	// 分销商更新营销活动状态
	@RequestMapping(value = "updateCommitState.json", name = "分销商参加活动")
	@ResponseBody
	public HtmlJsonReBean updateCommitState(String promotionId) {
		// Joining passes the same state pair as audit approval, new 4 and old 0, but without the
		// end-time check.
		if (StringUtils.isBlank(promotionId)) {
			logger.error(CODE + ".updatePromotionStateAudit", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), 4, 0, null);
	}

	/**
	 * 分销商拒绝活动
	 * 
	 * @param promotionId
	 * @return
	 */
	@RequestMapping(value = "updateRefuseState.json", name = "分销商拒绝活动")
	@ResponseBody
	public HtmlJsonReBean updateRefuseState(String promotionId) {
		// Refusal passes -1 (cancelled) as the new state and 0 as the old state.
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), -1, 0, null);
	}


	@RequestMapping(value = "queryPmOcUsageStatistics.json", name = "订单营销使用统计")
	@ResponseBody
	public SupQueryResult<PmOcUsageStatistics> queryPmOcUsageStatistics(HttpServletRequest request,String contractSettlOpno){
		Map<String, Object> paramMap = assemMapParam(request);
		String tenantCode = getTenantCode(request);
		String promotionCode= "";
		promotionCode =(String) paramMap.get("contractSettlOpno");
		if (StringUtils.isBlank(promotionCode)){
			promotionCode = (String) paramMap.get("contractSettlOpemo");
		}
		if (StringUtils.isBlank(promotionCode)){
			return null;
		}

		PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(tenantCode, promotionCode);
		if (null==promotionByCode){
			return null;
		}


		paramMap.put("contractSettlOpno",contractSettlOpno);
		SupQueryResult<OcContractSettlDomain> ocContractSettlDomainSupQueryResult
				= ocContractService.queryContractSettlPage(paramMap);
		if (null !=ocContractSettlDomainSupQueryResult&&!ListUtil.isEmpty(ocContractSettlDomainSupQueryResult.getList())){
			List<PmOcUsageStatistics> pmOcUsageStatisticsList = new ArrayList<>();
			for (OcContractSettlDomain ocContractSettlDomain:ocContractSettlDomainSupQueryResult.getList()){
				// getQueryMapParam pairs the comma-separated key names with the values in order,
				// giving {contractBillcode, tenantCode}.
				Map<String, Object> getContractMap = getQueryMapParam("contractBillcode,tenantCode",
						ocContractSettlDomain.getContractBillcode(), tenantCode);
				OcContractReDomain contractByCode = ocContractService.getContractByCode(getContractMap);
				PmOcUsageStatistics pmOcUsageStatistics = new PmOcUsageStatistics();
				try {
					// Settlement fields are copied first; the promotion name, contract money and
					// create time are then set over them.
					BeanUtils.copyAllPropertys(pmOcUsageStatistics,ocContractSettlDomain);
				} catch (Exception e) {
					e.printStackTrace();
				}

				pmOcUsageStatistics.setPromotionName(promotionByCode.getPromotionName());
				pmOcUsageStatistics.setContractMoney(contractByCode.getContractMoney());
				pmOcUsageStatistics.setGmtCreate(contractByCode.getGmtCreate());
				pmOcUsageStatisticsList.add(pmOcUsageStatistics);
			}
			SupQueryResult<PmOcUsageStatistics> pmOcUsageStatisticsSupQueryResult = new SupQueryResult<>();
			try {
				// Paging properties are copied from the settlement result; list and rows are then
				// both replaced with the converted rows.
				BeanUtils.copyAllPropertys(pmOcUsageStatisticsSupQueryResult,ocContractSettlDomainSupQueryResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			pmOcUsageStatisticsSupQueryResult.setList(pmOcUsageStatisticsList);
			pmOcUsageStatisticsSupQueryResult.setRows(pmOcUsageStatisticsList);
			return pmOcUsageStatisticsSupQueryResult;
		}
		return null;
	}

	/**
	 * 运营获取活动待审核数量
	 * @return
	 */
	@RequestMapping(value = "activitiesReviewed.json", name = "活动待审核数量")
	@ResponseBody
	public SupQueryResult activitiesReviewed(HttpServletRequest request){
		Map<String, Object> map = assemMapParam(request);
		String flag = (String) map.get("flag");
		if("true".equals(flag)){
			SupQueryResult<PmPromotionReDomain> queryPromotionAllPageSupQueryResults = queryPromotionAllPages(request);
			SupQueryResult supQueryResult = new SupQueryResult();
			supQueryResult.setTotal(queryPromotionAllPageSupQueryResults.getTotal());
			return supQueryResult;
		}else{
			SupQueryResult<PmUserCouponsendReDomain> pmPromotionReDomainSupQueryResults = queryUserCouponsendPageByOrgin(request);
			SupQueryResult supQueryResult = new SupQueryResult();
			supQueryResult.setTotal(pmPromotionReDomainSupQueryResults.getTotal());
			return supQueryResult;
		}
	}

	// 查询所有优惠信息----运营查看待审核数量
	public SupQueryResult<PmPromotionReDomain> queryPromotionAllPages(HttpServletRequest request) {
		return promotionPages(request, null, null, null, ORGIN_0);
	}

	/**
	 * Same as promotionPage, except that memberCode is always set to the caller and the final map
	 * is logged.
	 */
	private SupQueryResult<PmPromotionReDomain> promotionPages(HttpServletRequest request, String pbCode,
														   String promotionType, String promotionPcode,Integer promotionOrgin) {
		Map<String, Object> param = assemMapMemberParam(request);
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updatePromotion", "userSession is null");
			return null;
		}
		if (null != param) {
			param.put("memberCode", userSession.getUserPcode());
			param.put("order", true);
			param.put("fuzzy", true);
			if (StringUtils.isNotBlank(pbCode)) {
				param.put("pbCode", pbCode);
			}
			if (StringUtils.isNotBlank(promotionType)) {
				param.put("promotionType", promotionType);
			}
			if (StringUtils.isNotBlank(promotionPcode)) {
				param.put("promotionPcode", promotionPcode);
			}
			if(null!=promotionOrgin) {
				param.put("promotionOrgin", promotionOrgin);
			}
			logger.error(CODE + ".promotionPage.PARAM IS", param);
		}
		return pmPromotionService.queryPromotionPage(param);
	}


	// 查询营销核销记录----运营查看待审核数量
	public SupQueryResult<PmUserCouponsendReDomain> queryUserCouponsendPageByOrgin(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}

		param.put("excelTemplate","active");
		String fileName="促销活动核销";
		param.put("promotionOrgin",1);
		return pmUserCouponsendService.queryuserCouponsendPage(param);
	}
/**
 * 获取指定团长的折扣券
 */
	@RequestMapping(value = "getPromotionByGroupCode.json", name = "获取指定团长的折扣卷")
	@ResponseBody
    public PmPromotionReDomain getPromotionByGroupCode(HttpServletRequest request,String groupCode) {
		if (StringUtils.isBlank(groupCode)) {
			return null;
		}
		Map<String, Object> parMap = new HashedMap();
		parMap.put("tenantCode", getTenantCode(request));
		parMap.put("dataState", 1);
		parMap.put("pbCode", "0005");
		parMap.put("activationMode", 0);
		SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult
				= pmPromotionService.queryPromotionPage(parMap);
		if (null!=pmPromotionReDomainSupQueryResult&& !ListUtil.isEmpty(pmPromotionReDomainSupQueryResult.getList())){
			for (PmPromotionReDomain pmPromotionReDomain:pmPromotionReDomainSupQueryResult.getList()){
				if (0==pmPromotionReDomain.getPromotionMem()){
					return pmPromotionReDomain;
				}
					// A promotion limited to members must carry its member list, because the loop
					// reads it directly.
					for (PmPromotionMemDomain pmPromotionMemDomain:pmPromotionReDomain.getPmPromotionMemList()){
						if (groupCode.equals(pmPromotionMemDomain.getPpmemMemcode())){
							return pmPromotionReDomain;
						}
					}
			}
			return null;
		}else{
			logger.error(CODE + ".savePromotionMem.pmPromotionReDomainSupQueryResult.null",parMap);
			return null;
		}

    }

	@RequestMapping(value = "savePromotionStr.json", name = "增加满减活动营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlusStr(request, paramStr,null,null);
	}
	/**
	 * Same flow as savePromotionPlus, except the promotion comes from makeRangeList, which expands
	 * goods into SKUs, and checkPromotionDomain is not run.
	 */
	private HtmlJsonReBean savePromotionPlusStr(HttpServletRequest request, String paramStr,String channelCode,String memberCode) {
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".savePromotionStr", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".savePromotionStr", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		PmPromotionDomain promotionDomain = makeRangeList(request, paramStr);
		if(null==promotionDomain) {
			logger.error(CODE + ".savePromotionPlusStr.promotionDomain", "promotionDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "增加活动数据为空");
		}
		if(StringUtils.isNotBlank(channelCode)) {
			List<PmPromotionDisDomain> pmPromotionDisLists = new ArrayList<PmPromotionDisDomain>();
			PmPromotionDisDomain pmPromotionDisDomain = new PmPromotionDisDomain();
			pmPromotionDisDomain.setChannelCode(getChannelByMem(userSession.getUserPcode(),request));
			pmPromotionDisDomain.setChannelName(userSession.getUserName());
			pmPromotionDisDomain.setMemberCode(userSession.getUserPcode());
			pmPromotionDisDomain.setMemberName(userSession.getUserName());
			pmPromotionDisLists.add(pmPromotionDisDomain);
			promotionDomain.setPmPromotionDisList(pmPromotionDisLists);
		}
		if(StringUtils.isNotBlank(memberCode)) {
			List<PmPromotionMemDomain> pmPromotionMemlists = new ArrayList<PmPromotionMemDomain>();
			PmPromotionMemDomain pmPromotionMemDomain = new PmPromotionMemDomain();
			pmPromotionMemDomain.setMemberCode(userSession.getUserPcode());
			pmPromotionMemDomain.setMemberName(userSession.getUserName());
			pmPromotionMemlists.add(pmPromotionMemDomain);
			promotionDomain.setPmPromotionMemList(pmPromotionMemlists);
		}
		promotionDomain.setTenantCode(getTenantCode(request));
		promotionDomain.setMemberCode(userSession.getUserPcode());
		promotionDomain.setMemberName(userSession.getMerberCompname());
		promotionDomain.setAppmanageIcode(getProappCode(request));
		return pmPromotionService.savePromotion(promotionDomain);
	}
	// 更新营销服务new
	@RequestMapping(value = "updatePromotionStr.json", name = "更新满减活动营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStr(HttpServletRequest request, String paramStr) {
		return updatePromotionPlusStr(request, paramStr);
	}
	/**
	 * Update path for the SKU-expanded form. The state rules are the same as in
	 * updatePromotionPlus. After a successful update the promotion is reread and moved back to
	 * state 0 (unaudited), with its current state passed as the old one. For example, state 4 goes
	 * back to 0 and must be audited again.
	 */
	private HtmlJsonReBean updatePromotionPlusStr(HttpServletRequest request, String paramStr) {
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".updatePromotion", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updatePromotion", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		PmPromotionDomain promotionDomain = makeRangeList(request, paramStr);
		if(null==promotionDomain) {
			logger.error(CODE + ".updatePromotionPlusStr.promotionDomain", "promotionDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改数据为空");
		}
		if (null == promotionDomain.getPromotionId()) {
			logger.error(CODE + ".updatePromotion.PromotionId", "promotionId is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
		}
		promotionDomain.setTenantCode(getTenantCode(request));
		// Unlike updatePromotionPlus, the owner is overwritten with the session's member code and
		// user name.
		promotionDomain.setMemberCode(userSession.getUserPcode());
		promotionDomain.setMemberName(userSession.getUserName());
		PmPromotionReDomain pmPromotionReDomain = pmPromotionService.getPromotion(promotionDomain.getPromotionId());
		if (null != pmPromotionReDomain
				&& (pmPromotionReDomain.getDataState() != 1 && pmPromotionReDomain.getDataState() != 2 && pmPromotionReDomain.getDataState() != 3)) {
			HtmlJsonReBean htmlJsonReBean = pmPromotionService.updatePromotion(promotionDomain);
			// Only a sysRecode of exactly "success" continues to the state reset; anything else
			// stops with "修改失败".
			if(!"success".equals(htmlJsonReBean.getSysRecode())) {
				logger.error(CODE + ".updatePromotion", "htmlJsonReBean.getSysRecode() is error");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
			}
			PmPromotionReDomain pmPromotionReDo = pmPromotionService.getPromotion(promotionDomain.getPromotionId());
			return pmPromotionService.updatePromotionState(promotionDomain.getPromotionId(), 0, pmPromotionReDo.getDataState(),null);
		} else {
			logger.error(CODE + ".updatePromotion", " datastate canot update");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "营销活动已经开始或结束了，不能修改");
		}
	}

	/**
	 * Binds the JSON and replaces each goods-level entry with one entry per SKU found for its
	 * goods code and spu code. The spu code travels in the Opurl3 field and is cleared afterwards.
	 * For example, goods G1 with SKUs S1 and S2 gives two entries. Goods with no SKU are dropped.
	 * The method relies on a logged-in session.
	 */
	public PmPromotionDomain makeRangeList(HttpServletRequest request, String paramStr) {
		PmPromotionDomain promotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr,
				PmPromotionDomain.class);
		if (null == promotionDomain) {
			return null;
		}
		UserSession userSession = getUserSession(request);
		promotionDomain.setClasstreeShopcode(userSession.getUserCode());
		List<PmPromotionRangelistDomain> pmPromotionRangelistDomains = promotionDomain.getPmPromotionRangeList();
		List<PmPromotionDiscountDomain> pmPromotionDiscountList = promotionDomain.getPmPromotionDiscountList();
		// Only the first discount rule's goods list is expanded; any later discount rules are left
		// as sent.
		if (ListUtil.isNotEmpty(pmPromotionDiscountList)&& ListUtil.isNotEmpty(pmPromotionDiscountList.get(0).getPmPromotionDiscountlistList())){
			Map<String, Object> para = new HashMap<>();
			para.put("tenantCode", getTenantCode(request));
			List<PmPromotionDiscountlistDomain> Discountlist = new ArrayList<>();
			List<PmPromotionDiscountlistDomain> removeDiscountlist = new ArrayList<>();

			for (PmPromotionDiscountlistDomain pmDiscountlistDomain:pmPromotionDiscountList.get(0).getPmPromotionDiscountlistList()){
				para.put("goodsCode",pmDiscountlistDomain.getGoodsCode());
				para.put("spuCode",pmDiscountlistDomain.getPpdlOpurl3());
				SupQueryResult<RsSkuReDomain> skuPage = rsSkuService.querySkuPage(para);
				pmDiscountlistDomain.setPpdlOpurl3(null);
				if(null!=skuPage && ListUtil.isNotEmpty(skuPage.getList())){
					for (RsSkuReDomain skuReDomain:skuPage.getList()){
						PmPromotionDiscountlistDomain promotionDiscountlistDomain = new PmPromotionDiscountlistDomain();
						if(StringUtils.isNotBlank(skuReDomain.getSkuCode())){
							try {
								// The original entry is copied first and the SKU second, so SKU
								// fields with the same name win. The picture, name and numbers are
								// then set explicitly.
								BeanUtils.copyAllPropertys(promotionDiscountlistDomain, pmDiscountlistDomain);
								BeanUtils.copyAllPropertys(promotionDiscountlistDomain, skuReDomain);
							} catch (Exception e) {
								e.printStackTrace();
							}
							promotionDiscountlistDomain.setPpdlOpurl(skuReDomain.getDataPic());
							promotionDiscountlistDomain.setPpdlOpname(skuReDomain.getSkuName());
							promotionDiscountlistDomain.setSkuNo(skuReDomain.getSkuNo());
							promotionDiscountlistDomain.setSkuShowno(skuReDomain.getSkuShowno());
							promotionDiscountlistDomain.setGoodsCode(skuReDomain.getGoodsCode());
							Discountlist.add(promotionDiscountlistDomain);
						}
					}
				}
				removeDiscountlist.add(pmDiscountlistDomain);
			}
			// The result is that the expanded list fully replaces the submitted one.
			promotionDomain.getPmPromotionDiscountList().get(0).getPmPromotionDiscountlistList().removeAll(removeDiscountlist);
			promotionDomain.getPmPromotionDiscountList().get(0).setPmPromotionDiscountlistList(Discountlist);
		}

		if (ListUtil.isNotEmpty(pmPromotionRangelistDomains)){
			Map<String, Object> param = new HashMap<>();
			param.put("tenantCode", getTenantCode(request));
			List<PmPromotionRangelistDomain> rengelist = new ArrayList<>();
			List<PmPromotionRangelistDomain> removeRengelist = new ArrayList<>();			
			// The range list is expanded the same way, and here the skuCode is also set on each
			// new entry.
			for (PmPromotionRangelistDomain pmProRangelist:pmPromotionRangelistDomains){
				param.put("goodsCode",pmProRangelist.getGoodsCode());
				param.put("spuCode",pmProRangelist.getPprlOpurl3());
				SupQueryResult<RsSkuReDomain> skuPage = rsSkuService.querySkuPage(param);
				pmProRangelist.setPprlOpurl3(null);
				if(null!=skuPage && ListUtil.isNotEmpty(skuPage.getList())){
					for (RsSkuReDomain skuReDomain:skuPage.getList()){
						PmPromotionRangelistDomain pmProRangelistDomain = new PmPromotionRangelistDomain();
						if(StringUtils.isNotBlank(skuReDomain.getSkuCode())){
							try {
								BeanUtils.copyAllPropertys(pmProRangelistDomain, pmProRangelist);
								BeanUtils.copyAllPropertys(pmProRangelistDomain, skuReDomain);
							} catch (Exception e) {
								e.printStackTrace();
							}
							pmProRangelistDomain.setPprlOpurl(skuReDomain.getDataPic());
							pmProRangelistDomain.setPprlOpname(skuReDomain.getSkuName());
							pmProRangelistDomain.setSkuCode(skuReDomain.getSkuCode());
							pmProRangelistDomain.setSkuNo(skuReDomain.getSkuNo());
							pmProRangelistDomain.setSkuShowno(skuReDomain.getSkuShowno());
							rengelist.add(pmProRangelistDomain);
						}
					}
				}
				removeRengelist.add(pmProRangelist);
			}
			logger.info("removeRengelist:"+JsonUtil.buildNonEmptyBinder().jsonObject(removeRengelist));
			logger.info("rengelist:"+JsonUtil.buildNonEmptyBinder().jsonObject(rengelist));
			promotionDomain.getPmPromotionRangeList().removeAll(removeRengelist);
			promotionDomain.setPmPromotionRangeList(rengelist);
			logger.info("promotionDomain:"+JsonUtil.buildNonEmptyBinder().toJson(promotionDomain));
		}
		return promotionDomain;
	}
	// 增加满赠营销服务new
	@RequestMapping(value = "savePromotionFullGiftToStr.json", name = "增加满赠营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullGiftToStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlusStr(request, paramStr,null,null);
	}
	// 更新营销服务-new
	@RequestMapping(value = "updatePromotionFullGiftToStr.json", name = "更新满赠活动营销服务")
	@ResponseBody
	public HtmlJsonReBean updatePromotionFullGiftToStr(HttpServletRequest request, String paramStr) {
		return updatePromotionPlusStr(request, paramStr);
	}
	// 增加代金营销服务new
	@RequestMapping(value = "savePromotionCasheQuivalentToStr.json", name = "增加代金营销服务")
	@ResponseBody
	public HtmlJsonReBean savePromotionCasheQuivalentToStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlusStr(request, paramStr,null,null);
	}
	
	/**
	 * 渠道选择更新
	 * @param request
	 * @param promotionCode 营销code
	 * @return
	 */
	@RequestMapping(value = "updatePromotionDisState.json", name = "更新营销渠道服务状态")
	@ResponseBody
	public HtmlJsonReBean updatePromotionDisState(HttpServletRequest request,String promotionCode,String pmTargetListStr) {
		if (StringUtils.isBlank(promotionCode)&&StringUtils.isBlank(pmTargetListStr)) {
			logger.error(CODE + ".updatePromotionDisState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The targets are parsed even when only the promotion code is given; an empty or missing
		// list is rejected.
		List<PmPromotionTargetlistDomain> promotionTargetlistDoList = JsonUtil
				.buildNormalBinder().getJsonToList(pmTargetListStr, PmPromotionTargetlistDomain.class);
		if(ListUtil.isEmpty(promotionTargetlistDoList)) {
			logger.error(CODE + ".updatePromotionDisState", "promotionTargetlistDoList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("tenantCode", getTenantCode(request));
		param.put("promotionCode", promotionCode);
		param.put("userCode", userSession.getUserCode());
		// The query map is reused, changing only targetCode on each pass. Each target is also
		// stamped with the caller's user code before saving.
		for (PmPromotionTargetlistDomain pmPromotionTar:promotionTargetlistDoList) {
			param.put("targetCode", pmPromotionTar.getTargetCode());
			pmPromotionTar.setUserCode(userSession.getUserCode());
			SupQueryResult<PmPromotionTargetlistReDomain> pmTargetList = pmPromotionTargetlistService.queryPromotionTargetlistPage(param);
			if(null!=pmTargetList&&ListUtil.isNotEmpty(pmTargetList.getList())) {
				logger.error(CODE + ".updatePromotionDisState", "该用户已参与");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该用户已参与");
			}
		}
		
		param.remove("targetCode");
		param.remove("userCode");
		
		// 找到渠道CODE更新渠道
		HtmlJsonReBean htmlJsonReBean = pmPromotionTargetlistService.savePromotionTargetlistBatch(promotionTargetlistDoList);
		if(!"success".equals(htmlJsonReBean.getSysRecode())) {
			logger.error(CODE + ".updatePromotionDisState", "添加客户失败");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加客户失败");
		}
		// Requires the promotion to have distribution rows at all before the caller's channels are
		// resolved.
		SupQueryResult<PmPromotionDisReDomain> pmPromotionDisReDoma = pmPromotionDisService.queryPromotionDisPage(param);
		if (null != pmPromotionDisReDoma && !ListUtil.isEmpty(pmPromotionDisReDoma.getList())) {
			SupQueryResult<DisChannelReDomain> disChannelReDomainSupQueryResult = getDisChannelList(request);
			if (null != disChannelReDomainSupQueryResult&& !ListUtil.isEmpty(disChannelReDomainSupQueryResult.getList())) {
				StringBuilder builder = new StringBuilder();
				for (DisChannelReDomain disChannelReDomain : disChannelReDomainSupQueryResult.getList()) {
					builder.append(disChannelReDomain.getChannelCode() + ",");
				}
				// Channel codes are joined with a trailing comma, for example "C1,C2,". Each
				// matching distribution row then gets new state 1 with old state 0.
				param.put("channelCode", builder);
				param.put("promotionCode", promotionCode);
				SupQueryResult<PmPromotionDisReDomain> pmPromotionDisReDomainSupQueryResult = pmPromotionDisService.queryPromotionDisPage(param);
				if (null != pmPromotionDisReDomainSupQueryResult && !ListUtil.isEmpty(pmPromotionDisReDomainSupQueryResult.getList())) {
					for (PmPromotionDisReDomain pmPromotionDisReDomainSup : pmPromotionDisReDomainSupQueryResult.getList()) {
						pmPromotionDisService.updatePromotionDisStateByCode(getTenantCode(request), pmPromotionDisReDomainSup.getPpdisCode(), 1, 0, null);
					}
					return new HtmlJsonReBean();
				} else {
					logger.error(CODE + ".updatePromotionDisState", "pmPromotionDisReDomainSupQueryResult");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "营销渠道为空");
				}
			} else {
				logger.error(CODE + ".updatePromotionDisState", "disChannelReDomainSupQueryResult");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参与渠道为空");
			}

		} else {
			logger.error(CODE + ".updatePromotionDisState", "pmPromotionDisReDoma");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参与渠道为空");
		}
	}

	// 分销商查询所有总后台推送满减营销
	@RequestMapping(value = "queryPromotionPageFullReductionToStr.json", name = "查询满减满赠营销服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullReductionToStr(HttpServletRequest request) {
		Map<String, Object> para = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updatePromotion", "userSession is null");
			return null;
		}
		Map<String, Object> param = new HashMap<>();
		param.put("tenantCode", getTenantCode(request));
		SupQueryResult<DisChannelReDomain> disChannelReDomainSupQueryResult = getDisChannelList(request);
		if (null != disChannelReDomainSupQueryResult
				&& !ListUtil.isEmpty(disChannelReDomainSupQueryResult.getList())) {
			List<String> disList = new ArrayList<>();
			for (DisChannelReDomain disChannelReDomain : disChannelReDomainSupQueryResult.getList()) {
				param.put("channelCode", disChannelReDomain.getChannelCode());
				param.put("memberCode", disChannelReDomain.getMemberCode());
				SupQueryResult<PmPromotionReDomain> pmPromotionDisReDomainSupQueryResult = pmPromotionService.queryPromotionPage(param);
				if (null != pmPromotionDisReDomainSupQueryResult&&ListUtil.isNotEmpty(pmPromotionDisReDomainSupQueryResult.getList())) {
						for (PmPromotionReDomain dis : pmPromotionDisReDomainSupQueryResult.getList()) {
							disList.add(dis.getPromotionCode());
						}
					}
			}
			param.remove("channelCode");
			logger.info("disChannelReDomainSupQueryResult:" + JsonUtil.buildNormalBinder().toJson(disList));
			if(ListUtil.isEmpty(disList)) {
				logger.error(CODE + ".queryPromotionPageFullReductionToStr","disList is null");
				return null;
			}
			// Linear de-duplication that keeps first-seen order. For example, [P1, P2, P1] becomes
			// [P1, P2].
			List<String> stringPmProCodes = new ArrayList<>();
			for (String pmProCode : disList) {
				if (!stringPmProCodes.contains(pmProCode))
					stringPmProCodes.add(pmProCode);
			}
			if(ListUtil.isEmpty(stringPmProCodes)) {
				logger.error(CODE + ".queryPromotionPageFullReductionToStr","stringPmProCodes is null");
				return null;
			}
			logger.info("stringPmProCode:" + JsonUtil.buildNormalBinder().toJson(stringPmProCodes));
			StringBuilder builder = new StringBuilder();
			for (String pmProCodes : stringPmProCodes) {
				builder.append(pmProCodes + ",");
			}
			para.put("promotionCode", builder);
			StringBuilder builder2 = new StringBuilder();
			builder2.append("0002,");
			builder2.append("0001,");
			para.put("pbCode", builder2);
			StringBuilder builder11 = new StringBuilder();
			builder11.append("1,");
			builder11.append("2,");
			builder11.append("4,");
			// dataStateStr "1,2,4" limits the list to in progress, ended and not started, as
			// coverOrderStatePg labels them.
			para.put("dataStateStr", builder11);
			para.put("promotionOrgin", "1");
			logger.info(JsonUtil.buildNonEmptyBinder().toJson(para));
			SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQu = pmPromotionService
					.queryPromotionPageToDataStates(para);
			logger.info(JsonUtil.buildNonEmptyBinder().toJson(pmPromotionReDomainSupQu));
			if (null != pmPromotionReDomainSupQu && !ListUtil.isEmpty(pmPromotionReDomainSupQu.getList())) {
				for (PmPromotionReDomain promotionReDomain : pmPromotionReDomainSupQu.getList()) {
					SupQueryResult<CtCustrelReDomain> ctCustrelEmpReDomainSupQu = getCtCustrel(request,
							promotionReDomain.getPromotionCode());
					logger.info("ctCustrelEmpReDomainSupQu"
							+ JsonUtil.buildNormalBinder().toJson(ctCustrelEmpReDomainSupQu));
					// getCtCustrel returns the caller's customers not yet targeted by the
					// promotion. When any remain, the row's dataState is set to 10, a marker
					// outside the stored states, so the page can tell that customers can still be
					// added.
					if (null != ctCustrelEmpReDomainSupQu && ListUtil.isNotEmpty(ctCustrelEmpReDomainSupQu.getList())) {
						promotionReDomain.setDataState(10);
					}
				}
				return pmPromotionReDomainSupQu;
			} else {
				logger.error(CODE + ".queryPromotionPageFullReductionToStr","pmPromotionReDomainSupQu is null");
				return null;
			}
		} else {
			logger.error(CODE + ".queryPromotionPageFullReductionToStr","disChannelReDomainSupQueryResult is null");
			return null;
		}
	}

	/**
	 * Resolves the channels the session user can manage. The chain runs from user to the first
	 * matching employee, to that employee's departments, to the "depart" userinfos in those
	 * departments. It ends at the channels owned by any of those userinfos or by the caller's own
	 * member code. Returns null when any step is empty.
	 */
	public SupQueryResult<DisChannelReDomain> getDisChannelList(HttpServletRequest request) {
		Map<String, Object> param = new HashMap<>();
		param.put("tenantCode", getTenantCode(request));
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updatePromotion", "userSession is null");
			return null;
		}
		param.put("userCode", userSession.getUserCode());
		SupQueryResult<OrgEmployeeReDomain> domainSupQueryResult = orgEmployeeService.queryEmployeePage(param);
		if (null != domainSupQueryResult && !ListUtil.isEmpty(domainSupQueryResult.getList())) {
			param.remove("userCode");
			param.put("employeeCode", domainSupQueryResult.getList().get(0).getEmployeeCode());
			SupQueryResult<OrgDepartempReDomain> departempReDomainSupQueryResult = orgDepartService
					.queryDepartempPage(param);
			if (null != departempReDomainSupQueryResult
					&& !ListUtil.isEmpty(departempReDomainSupQueryResult.getList())) {
				param.remove("employeeCode");
				// 通过部门查找 userinfo
				new ArrayList<>();
				param.put("userinfoQuality", "depart");
				StringBuilder build = new StringBuilder();
				for (OrgDepartempReDomain orgDepartempReDomain : departempReDomainSupQueryResult.getList()) {
					// Department codes are joined with a trailing comma, for example "D1,D2,", as
					// the userinfo query's departCode filter.
					build.append(orgDepartempReDomain.getDepartCode() + ",");
				}
				param.put("departCode", build);
				SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userService
						.queryUserinfoPage(param);
				logger.info("umUserinfoReDomainBeanSupQueryResult:"
						+ JsonUtil.buildNormalBinder().toJson(umUserinfoReDomainBeanSupQueryResult.getList()));
				if (null != umUserinfoReDomainBeanSupQueryResult
						&& !ListUtil.isEmpty(umUserinfoReDomainBeanSupQueryResult.getList())) {
					param.remove("departCode");
					param.remove("userinfoQuality");
					// The builder is cleared and reused for the member-code list. The caller's own
					// pcode is appended last, so the caller's channels are always included.
					build.delete(0, build.length());
					for (UmUserinfoReDomainBean userinfoDomain : umUserinfoReDomainBeanSupQueryResult.getList()) {
						build.append(userinfoDomain.getUserinfoCode() + ",");
					}
					build.append(userSession.getUserPcode() + ",");
					param.put("memberCode", build);
					SupQueryResult<DisChannelReDomain> disChannelReDomainSupQueryResult = disChannelService
							.queryChannelPage(param);
					logger.info("disChannelReDomainSupQueryResult:"
							+ JsonUtil.buildNormalBinder().toJson(disChannelReDomainSupQueryResult.getList()));
					if (null != disChannelReDomainSupQueryResult
							&& !ListUtil.isEmpty(disChannelReDomainSupQueryResult.getList())) {
						return disChannelReDomainSupQueryResult;
					} else {
						logger.error(CODE + ".queryPromotionPageFullReductionToStr",
								"disChannelReDomainSupQueryResult is null");
						return null;
					}
				} else {
					logger.error(CODE + ".queryPromotionPageFullReductionToStr",
							"umUserinfoReDomainBeanSupQueryResult is null");
					return null;
				}
			} else {
				logger.error(CODE + ".queryPromotionPageFullReductionToStr",
						"departempReDomainSupQueryResult is null");
				return null;
			}
		} else {
			logger.error(CODE + ".queryPromotionPageFullReductionToStr", "domainSupQueryResult is null");
			return null;
		}
	}
	/**
	 * 运营查看营销活动领取数和领取参与人
	 * @param request
	 * @param promotionCode
	 * @return
	 */
	@RequestMapping(value = "getPmPromotionCounts.json", name = "查看客户使用活动次数")
	@ResponseBody
	public PmPromotionReDomain getPmPromotionCounts(HttpServletRequest request,String promotionCode) {
		if(StringUtils.isBlank(promotionCode)) {
			logger.error(CODE+".getPmPromotionCounts","promotionCode is null");
			return null;
		}
		Map<String, Object> param = new HashMap<>();
		param.put("tenantCode", getTenantCode(request));
		param.put("promotionCode", promotionCode);
		SupQueryResult<PmPromotionDisReDomain> supQueryResult = pmPromotionDisService.queryPromotionDisPage(param);
		if(ListUtil.isEmpty(supQueryResult.getList())) {
			logger.error(CODE+".getPmPromotionCounts","supQueryResult is null");
			return null;
		}
		
		param.remove("promotionCode");
		StringBuilder builder = new StringBuilder();
		for(PmPromotionDisReDomain promotionDisReDomain:supQueryResult.getList()) {
			builder.append(promotionDisReDomain.getChannelCode()+",");
		}
		param.put("channelCode", builder);
		SupQueryResult<DisChannelReDomain> disChannelReDomainSupQueryResult 
									= disChannelService.queryChannelPage(param);
		if(ListUtil.isEmpty(disChannelReDomainSupQueryResult.getList())) {
			logger.error(CODE+".getPmPromotionCounts","disChannelReDomainSupQueryResult is null");
			return null;
		}
		builder.delete(0, builder.length());
		param.remove("channelCode");
		for(DisChannelReDomain disChannelReDomain:disChannelReDomainSupQueryResult.getList()) {
			builder.append(disChannelReDomain.getMemberCode()+",");
		}
		param.put("departCode", builder);
		builder.delete(0, builder.length());
		builder.append("buy,");
		builder.append("dealer,");
		param.put("userinfoQuality", builder);
		SupQueryResult<UmUserinfoReDomainBean> userinfoPage = userService.queryUserinfoPage(param);
		Long.valueOf(userinfoPage.getTotal());
		Map<String, Object> par = new HashMap<>();
		par.put("tenantCode", getTenantCode(request));
		par.put("contractSettlOpno", promotionCode);
		SupQueryResult<OcContractSettlDomain> ocContractSettlDomainSupQueryResult =  
				ocContractService.queryContractSettlPage(par);
		Integer userPromotionCount = 0;
		List<String> list = new ArrayList<>();
		if(ListUtil.isNotEmpty(ocContractSettlDomainSupQueryResult.getList())) {
			for(OcContractSettlDomain settlDomain:ocContractSettlDomainSupQueryResult.getList()) {
				list.add(settlDomain.getMemberBcode());
			}
			List<String> stringPmProCodes = new ArrayList<>();
			for (String pmProCode : list) {
				if (!stringPmProCodes.contains(pmProCode))
					stringPmProCodes.add(pmProCode);
			}
			userPromotionCount = stringPmProCodes.size();
		}
		return null;
	}
	
	@RequestMapping(value = "cheakPromotionBargainPriceSku.json", name = "检查特价商品是否在参与")
	@ResponseBody
	public List<String> cheakPromotionBargainPriceSku(HttpServletRequest request,String startTime,String endTime,String skuListStr) {
		if (StringUtils.isBlank(startTime) ||StringUtils.isBlank(endTime)||StringUtils.isBlank(skuListStr)) {
			logger.error(CODE + ".cheakPromotionBargainPriceSku.null", startTime+endTime+skuListStr);
			return null;
		}
		List<String> skuList = JsonUtil.buildNonDefaultBinder().getJsonToList(skuListStr, String.class);
        if(ListUtil.isEmpty(skuList)) {
			logger.error(CODE + ".cheakPromotionBargainPriceSku.skuList.null",skuListStr);
			return null;
		}
		List<String> notSkuList = new ArrayList<String>();
		for(String skuNo:skuList) {
			Map<String,Object> param = new HashMap<>();
    		param.put("memberCode", getUserSession(request).getUserPcode());
    		String pbCode = "0022,0007";//秒杀和优惠券
    		param.put("pbCode", pbCode);
    		param.put("dataStateStr", "0,1,4");
    		param.put("promotionBegintimeQstart", startTime);
    		param.put("promotionBegintimeQend", endTime);
    		param.put("tenantCode", getTenantCode(request));
    		// colValue5 carries the SKU number to countPromotionByRangeCode, which returns the
    		// count as dataObj.
    		param.put("colValue5", skuNo);
    		HtmlJsonReBean htmlJsonReBean  = pmPromotionService.countPromotionByRangeCode(param);
    		String s = htmlJsonReBean.getDataObj().toString();
    		
    		param.remove("promotionBegintimeQstart");
    		param.remove("promotionBegintimeQend");
    		
    		// The second count keeps every filter but replaces the begin-time window with the same
    		// window on the end time.
    		param.put("promotionEndtimeQstart", startTime);
    		param.put("promotionEndtimeQend", endTime);
    		HtmlJsonReBean htmlJsonReBean1  = pmPromotionService.countPromotionByRangeCode(param);
    		String s1 = htmlJsonReBean1.getDataObj().toString();
    		// Only two zero counts leave the SKU out. For example, counts 0 and 1 add it to the
    		// result.
    		if(s.equals("0")&&s1.equals("0")) {
    			
    		}else {
    			notSkuList.add(skuNo);
    		}
		}
		return notSkuList;
	}
	/**
	 * 营销创建后添加《查询客户服务分页列表》
	 * @param request
	 * @param paramStr
	 * @return
	 */
	@RequestMapping(value = "savePromotionTarget.json", name = "营销活动创建后添加客户")
	@ResponseBody
	public HtmlJsonReBean savePromotionTarget(HttpServletRequest request,String paramStr) {
		if(StringUtils.isBlank(paramStr)) {
			logger.error(CODE+".savePromotionTarget","param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"参数为空");
		}
		PmPromotionDomain pmPromotionDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, PmPromotionDomain.class);
		if(null==pmPromotionDomain) {
			logger.error(CODE+".savePromotionTarget","pmPromotionDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"参数为空");
		}
		pmPromotionDomain.setTenantCode(getTenantCode(request));
		return pmPromotionService.updatePromotionStr(pmPromotionDomain);
	}
	
	/**
	 * 客户关系查询客户服务分页列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryCustrelPageByUserCode.json", name = "客户关系查询客户服务分页列表")
	@ResponseBody
    public SupQueryResult<CtCustrelReDomain> queryCustrelPageByUserCode(HttpServletRequest request,String promotionCode) {
		
		return getCtCustrel(request, promotionCode);
    }

	// 查询当前员工的客户关系，排除已参与该营销的客户
	public SupQueryResult<CtCustrelReDomain> getCtCustrel(HttpServletRequest request,String promotionCode) {
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".queryCustrelPageByUserCode", "userSession is null");
			return null;
		}
		if (StringUtils.isBlank(userSession.getUserCode())) {
			logger.error(CODE + ".queryCustrelPageByUserCode", "userCode is null");
			return null;
		}

		if (null != param) {
			param.put("order", true);
		}
		param.put("userCode", userSession.getUserCode());
		// The request parameters go along with userCode into the employee query. The first
		// employee found is then used to look up customer relations.
		SupQueryResult<OrgEmployeeReDomain> orgEmployeeReDomainSupQueryResult = orgEmployeeService
				.queryEmployeePage(param);
		if (null != orgEmployeeReDomainSupQueryResult
				&& !ListUtil.isEmpty(orgEmployeeReDomainSupQueryResult.getList())) {
			param.remove("userCode");
			param.put("employeeCode", orgEmployeeReDomainSupQueryResult.getList().get(0).getEmployeeCode());
			SupQueryResult<CtCustrelReDomain> ctCustrelEmpReDomainSupQueryResult = ctCustrelService
					.queryCustrelPage(param);
			if (null != ctCustrelEmpReDomainSupQueryResult
					&& !ListUtil.isEmpty(ctCustrelEmpReDomainSupQueryResult.getList())) {
				Map<String, Object> map = new HashMap<String,Object>();
				map.put("tenantCode", getTenantCode(request));
				map.put("promotionCode", promotionCode);
				SupQueryResult<PmPromotionTargetlistReDomain> pmPromotionTargetlistReDom = pmPromotionTargetlistService.queryPromotionTargetlistPage(map);
				if(null!=pmPromotionTargetlistReDom&&!ListUtil.isEmpty(pmPromotionTargetlistReDom.getList())) {
					List<CtCustrelReDomain> list = new ArrayList<CtCustrelReDomain>();
					for(CtCustrelReDomain ctCustrelEmpReDomain:ctCustrelEmpReDomainSupQueryResult.getList()) {
						for(PmPromotionTargetlistReDomain pmPromotionTargetlistReDomain:pmPromotionTargetlistReDom.getList()) {
							if(pmPromotionTargetlistReDomain.getTargetCode().equals(ctCustrelEmpReDomain.getCustrelEmail())) {
								list.add(ctCustrelEmpReDomain);
								break;
							}
						}
					}
					logger.info("list"+JsonUtil.buildNormalBinder().toJson(list));
					if(ListUtil.isNotEmpty(list)) {						
						// The excluded customers are removed from the service's own result list,
						// which is returned with its original paging totals.
						ctCustrelEmpReDomainSupQueryResult.getList().removeAll(list);
					}
					return ctCustrelEmpReDomainSupQueryResult;
				}else {
					return ctCustrelEmpReDomainSupQueryResult;
				}
				
			} else {
				logger.error(CODE + ".queryCustrelPageByUserCode", "orgEmployeeReDomainSupQueryResult is null");
				return null;
			}
		} else {
			logger.error(CODE + ".queryCustrelPageByUserCode", "orgEmployeeReDomainSupQueryResult is null");
			return null;
		}
	}
	@RequestMapping(value = "updatePromotionStateStopCasheQuivalentStr.json", name = "代金营销服务终止")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStopCasheQuivalentStr(String promotionId) {
		return promotionStateStop(promotionId);
	}
	
	/**
	 * 营销列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryPromotionPageByAll.json", name = "营销列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageByAll(HttpServletRequest request) {
		// Member-scoped list of origin "0", with no session check and no default ordering.
		Map<String, Object> param = assemMapMemberParam(request);
		param.put("promotionOrgin","0");
		return pmPromotionService.queryPromotionPage(param);
	}
	
	/**
	 * 营销统计列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryPromotionPageByOrgin.json", name = "营销统计列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageByOrgin(HttpServletRequest request) {
		// Statistics list of origin 0 that can also be exported. The detail template is used by
		// default, and detail "true" switches to the summary template and file name. queryContract
		// decides between export and plain query.
		Map<String,Object> param = assemMapParam(request);
		param.put("promotionOrgin", 0);
		String fileName = "分销商活动明细列表";
		param.put("excelTemplate","reActivedetail");
		String detail = null==param.get("detail")?null:(String) param.get("detail");
		if (StringUtils.isNotBlank(detail) && "true".equals(detail)){
			param.put("excelTemplate","reActive");
			fileName = "分销商活动列表";
		}
		return queryContract(request, fileName, param);
	}

	/**
	 * 营销列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryPromotionPageByOrginAll.json", name = "营销列表(父级推送)")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageByOrginAll(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		param.put("promotionOrgin","1");
		return pmPromotionService.queryPromotionPage(param);
	}

	@RequestMapping(value = "updatePromotionActivationMode.json", name = "修改卷不可见")
	@ResponseBody
	public HtmlJsonReBean updatePromotionActivationMode(HttpServletRequest request,String promotionId) {
		if(StringUtils.isBlank(promotionId)) {
			return new HtmlJsonReBean("error", "promotionId is null");
		}
		PmPromotionReDomain promotion  = pmPromotionService.getPromotion(Integer.valueOf(promotionId));
		if(null==promotion) {
			return new HtmlJsonReBean("error", "promotion is null");
		}
		if(1!=promotion.getDataState()) {
			return new HtmlJsonReBean("error", "活动未开始");
		}
		promotion.setActivationMode(0);
		// The promotion's update result is the one finally returned; the "in" table and cache
		// writes only affect the response when the cache entry is missing.
		HtmlJsonReBean htmlJsonReBean = pmPromotionService.updatePromotion(promotion);
		//同步到in表
		Map<String, Object> map = new HashMap<>();
		map.put("promotionCode", promotion.getPromotionCode());
		map.put("tenantCode", promotion.getTenantCode());
		SupQueryResult<PmPromotionInReDomain> pmPromotionInReDomainSupQueryResult = 
					pmPromotionInService.queryPromotionInPage(map);
		if(null != pmPromotionInReDomainSupQueryResult && ListUtil.isNotEmpty(pmPromotionInReDomainSupQueryResult.getList())) {
			PmPromotionInReDomain pmPromotionInReDomain = pmPromotionInReDomainSupQueryResult.getList().get(0);
			pmPromotionInReDomain.setActivationMode(0);
			pmPromotionInService.updatePromotionIn(pmPromotionInReDomain);
		}
		//修改缓存中
		String cacheKey = promotion.getPromotionCode() + "-" + getTenantCode(request);
		PmPromotionInDomain newPmPromotionInDomain = (PmPromotionInDomain) SupDisUtil
				.getMapJson("pm-promotion", cacheKey, PmPromotionInDomain.class);
		if(null==newPmPromotionInDomain) {
			return new HtmlJsonReBean("error", "newPmPromotionInDomain is null");
		}
		newPmPromotionInDomain.setActivationMode(0);
		logger.error(CODE + ".updatePromotionActivationMode.newPmPromotionInDomain.json",
				JsonUtil.buildNonDefaultBinder().toJson(newPmPromotionInDomain));
		// The modified cached copy is written back under the same promotionCode-tenantCode key so
		// that cache readers see the change at once.
		SupDisUtil.setMapVer("pm-promotion", cacheKey, 
				JsonUtil.buildNormalBinder().toJson(newPmPromotionInDomain));
		return htmlJsonReBean;
	}
	
	/**
	 * 营销销本使用更新
	 * 
	 * @param request
	 * @return
	 */
	 @RequestMapping(value = "updatePromotionRedUsed.json",name="修改红包已使用")
	 @ResponseBody
	 public HtmlJsonReBean updatePromotionRedUsed(HttpServletRequest request,String promotionId) {
		 if(StringUtils.isBlank(promotionId)) {
			 return new HtmlJsonReBean("error", "promotionId is null");
		 }
		PmPromotionReDomain promotion  = pmPromotionService.getPromotion(Integer.valueOf(promotionId));
		if(null==promotion) {
			return new HtmlJsonReBean("error", "promotion is null");
		}
		promotion.setSendtype(7);//修改为手动改变-使用
		HtmlJsonReBean htmlJsonReBean = pmPromotionService.updatePromotion(promotion);
		 return htmlJsonReBean;
	 }
	
	/**
	 * Either runs the page query or starts an Excel export. The export happens when exportFlag
	 * parses as true; Boolean.valueOf ignores case, so "TRUE" also counts. The export returns null
	 * whether it succeeds or fails. The template picks the header map, and an unknown template
	 * sends no headMap.
	 */
	protected SupQueryResult<PmPromotionReDomain> queryContract(HttpServletRequest request,String fileName,Map<String, Object> param) {
		String exportFlag = null!= param&&null != param.get("exportFlag") ? (String)param.get("exportFlag"):"false";
		String excelTemplate = null!= param&&null != param.get("excelTemplate") ? (String)param.get("excelTemplate"):"";
		Boolean flag = Boolean.valueOf(exportFlag);
		if(flag){
			UserSession userSession = getUserSession(request);
			String userCode = null == userSession ? "" : userSession.getUserCode();
			Map<String, Object> infoMap = new HashMap<>();
			if("reActivedetail".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertreActiveDetailedExcelParam());
			} else if ("reActive".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertreActiveExcelParam());
			}
			infoMap.put("userCode",userCode);
			infoMap.put("fileName",fileName);
			logger.info(CODE + ".queryContract.1111",param+"=:="+infoMap);
			try {
				exportComExcel(request,param,infoMap,"pm.PmPromotion.queryPromotionPage",excelTemplate);
				return null;
			} catch (Exception e) {
				logger.error(CODE + ".queryContract.exportExcel", "导出异常！", e);
				return null;
			}
		}
		return pmPromotionService.queryPromotionPage(param);
	}

	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
		SupQueryResult supQueryResult = (SupQueryResult)JsonUtil.buildNormalBinder().getJsonToObject(json,SupQueryResult.class);
		List<PmPromotionReDomain> pmPromotionReDomains = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder()
				.toJson(supQueryResult.getList()), PmPromotionReDomain.class);
		if(ListUtil.isEmpty(pmPromotionReDomains)){
			return null;
		}
		List<Map<String,Object>> mapList = new ArrayList<>();
		if("reActivedetail".equals(excelTemplate) || "reActive".equals(excelTemplate)){
			for(PmPromotionReDomain oc : pmPromotionReDomains){
				List<PmPromotionDiscountDomain> pmPromotionDiscountList = oc.getPmPromotionDiscountList();
				boolean flag = false;
				if (ListUtil.isNotEmpty(pmPromotionDiscountList)) {
					for (PmPromotionDiscountDomain pmPromotionDiscountDomain : pmPromotionDiscountList) {
						Map<String, Object> objectDetailToMap = covertMapWtite(pmPromotionDiscountDomain);
						if (!flag) {
							Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder()
									.getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
							Map<String, Object> stringObjectMap = coverOrderStatePg(objectToMap);
							objectDetailToMap.putAll(stringObjectMap);
							flag = true;
						}
						mapList.add(objectDetailToMap);
					}
				} else {
					Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder()
							.getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
					Map<String, Object> stringObjectMap = coverOrderStatePg(objectToMap);
					mapList.add(stringObjectMap);
				}
			}
		}
		return mapList;
	}

	/**
	 * Detail rows carry only the discount rule name.
	 */
	protected Map<String, Object> covertMapWtite(PmPromotionDiscountDomain pmPromotionDiscountDomain) {
		Map<String, Object> orderMaps = new HashMap<>();
		orderMaps.put("discName",pmPromotionDiscountDomain.getDiscName());
		return orderMaps;
	}
	
	/**
	 * Replaces the numeric codes in an export row with Chinese labels. A missing dataState becomes
	 * 8888 and falls into the "未知状态:null" default; a value outside the cases, such as 10, becomes
	 * "未知状态:10". For example, 2 becomes "已结束". promotionInType 0, 1 and 3 are labelled, and any
	 * other value is left unchanged.
	 */
	protected Map<String, Object> coverOrderStatePg(Map<String, Object>map) {
		Integer dataState = (null==map.get("dataState")) ? 8888:Integer.valueOf(map.get("dataState").toString());
		switch (dataState) {
		case -1:
			map.put("dataState", "已取消");
			break;
		case 0:
			map.put("dataState", "未审核");
			break;
		case 1:
			map.put("dataState", "进行中");
			break;
		case 2:
			map.put("dataState", "已结束");
			break;
		case 3:
			map.put("dataState", "已终止");
			break;
		case 4:
			map.put("dataState", "未开始");
			break;
		case 5:
			map.put("dataState", "审核失败");
			break;
		default:
			map.put("dataState", "未知状态:"+map.get("dataState"));
			break;
		}
		Integer promotionInType = (null==map.get("promotionInType")) ? 8888:Integer.valueOf(map.get("promotionInType").toString());
		switch (promotionInType) {
		case 0:
			map.put("promotionInType", "活动");
			break;
		case 1:
			map.put("promotionInType", "优惠券");
			break;
		case 3:
			map.put("promotionInType", "红包");
			break;

		default:
			break;
		}
		
		return map;
	}
	
	@RequestMapping(value = "getSecondKillNum.json", name = "查询营秒杀的剩余数量")
	@ResponseBody
	public Map<String,Object> getSecondKillNum(HttpServletRequest request,String promotionCode) {
		if(StringUtils.isBlank(promotionCode)) {
			return null;
		}
		Map<String, Object> param = new HashMap<>();
		param.put("memberBcode", getUserSession(request).getUserPcode());
		param.put("promotionCode", promotionCode);
		param.put("tenantCode",getTenantCode(request));
		param.put("dataStateEnd",-1);
		SupQueryResult<PmUserCouponsendReDomain> pmUserCouponsendReDomainSupQueryResult 
													= pmUserCouponsendService.queryuserCouponsendPage(param);
		long total = pmUserCouponsendReDomainSupQueryResult.getTotal();//获取参与人的总次数
		PmPromotionReDomain promotionByCode = getPromotionByCode(request, promotionCode);
		Map<String, Object> reParam = new HashMap<>();
		reParam.put("ParticipatedNum", total);//参与次数
		if(null!=promotionByCode) {			
			Integer promotionFrequency = promotionByCode.getPromotionFrequency();//参与次数
			Integer couponOnceNums = promotionByCode.getCouponOnceNums();//优惠券单次总张数(目前指现货总数量)
			Integer couponOnceNumd = promotionByCode.getCouponOnceNumd();//优惠券单次已领取张数
			Integer SinglePartake = ListUtil.isNotEmpty(promotionByCode.getPmPromotionRangeList()) ? promotionByCode.getPmPromotionRangeList().get(0).getCouponOnceNums() : null;//单场次限购最大数量
			reParam.put("promotionFrequency", promotionFrequency);//用户本次参与数量
			reParam.put("couponOnceNums", couponOnceNums);//单场次总数量
			reParam.put("couponOnceNumd", couponOnceNumd);//单场次已领取的数量
			reParam.put("SinglePartake", SinglePartake);//单场次限购数量 
		}
		return reParam;
	}
	
	//检查当前用户购买数量限制
	@RequestMapping(value = "checkSecondKillNum.json", name = "检查营销数量")
	@ResponseBody
	public HtmlJsonReBean checkSecondKillNum(HttpServletRequest request,String promotionCode,String num) {
		if(StringUtils.isBlank(promotionCode)||StringUtils.isBlank(num)) {
			return null;
		}
		Map<String, Object> param = new HashMap<>();
		param.put("memberBcode", getUserSession(request).getUserPcode());
		param.put("promotionCode", promotionCode);
		param.put("tenantCode",getTenantCode(request));
		param.put("dataStateEnd",-1);
		SupQueryResult<PmUserCouponReDomain> pmUserCouponReDomainSupQueryResult 
													= pmUserCouponService.queryUserCouponPage(param);
		long total = pmUserCouponReDomainSupQueryResult.getTotal();//获取参与人的总次数
		PmPromotionReDomain promotionByCode = getPromotionByCode(request, promotionCode);
		if(null==promotionByCode) {
			return new HtmlJsonReBean("success", "营销已结束");
		}
		Map<String, Object> reParam = new HashMap<>();
		reParam.put("ParticipatedNum", total);//参与次数
		Integer promotionFrequency = promotionByCode.getPromotionFrequency();//参与次数
		Integer couponOnceNums = promotionByCode.getCouponOnceNums();//优惠券单次总张数(目前指现货总数量)
		Integer couponOnceNumd = promotionByCode.getCouponOnceNumd();//优惠券单次已领取张数
		Integer SinglePartake = ListUtil.isNotEmpty(promotionByCode.getPmPromotionRangeList()) ? promotionByCode.getPmPromotionRangeList().get(0).getCouponOnceNums() : null;//单场次限购最大数量
		Integer integer = Integer.valueOf(num);
		// For example, with SinglePartake 10, a request for 11 is refused and a request for 10
		// passes.
		if(null!=SinglePartake&&0!=SinglePartake&&integer>SinglePartake) {//单次最大购买数量
			return new HtmlJsonReBean("error", "超过单场最大购买数量"+",最大购买数为:"+SinglePartake);
		}
		if(null!=promotionFrequency&&0!=promotionFrequency) { //判断单场次参与限制
			// Remaining is promotionFrequency minus claims already made. For example, frequency 5
			// with 3 claims leaves 2, so num 3 is refused and num 2 passes.
			if(integer>(promotionFrequency-((int)total))) {
				return new HtmlJsonReBean("error", "已超过单人限制购买数量"+",单人限制次数为:"+promotionFrequency);
			}
		}
		return new HtmlJsonReBean("success", "");
	}
	/**
	 * Returns false once the member's claimed coupons reach promotionFrequency; a null or zero
	 * frequency means unlimited. For example, frequency 2 with 2 claims gives false, and with 1
	 * claim gives true.
	 */
	private boolean checkPm(PmPromotionInDomain pmPromotionInDomain, String memberBcode) {
		Integer promotionFrequency = pmPromotionInDomain.getPromotionFrequency();
		if (null != promotionFrequency && 0 != promotionFrequency) {
			Map<String, Object> param1 = new HashMap<>();
			param1.put("memberBcode", memberBcode);
			param1.put("promotionCode", pmPromotionInDomain.getPromotionCode());
			param1.put("tenantCode", pmPromotionInDomain.getTenantCode());
			param1.put("dataStateEnd", -1);
			SupQueryResult<PmUserCouponReDomain> pmUserCouponReDomainSupQueryResult = pmUserCouponService
					.queryUserCouponPage(param1);
			if (null != pmUserCouponReDomainSupQueryResult
					&& ListUtil.isNotEmpty(pmUserCouponReDomainSupQueryResult.getList())
					&& pmUserCouponReDomainSupQueryResult.getTotal() >= promotionFrequency) {
				logger.error(CODE + ".checkPm.promotionFrequency.null",
						pmPromotionInDomain.getPromotionCode() + "已到领取上限" + memberBcode);
				return false;
			}
		}
		return true;
	}
	//按key读取本接口写入的缓存，或写入value并返回新key
	@RequestMapping(value = "getSetsupDisUtil.json", name = "获取缓存值")
	@ResponseBody
	public String getSetsupDisUtil(HttpServletRequest request,String key,String value) {
		if(StringUtils.isBlank(key) && StringUtils.isBlank(value)) {
			return null;
		}
		if (StringUtils.isNotBlank(key)) {
			return SupDisUtil.getRemot("getSetsupDisUtil-" + key);
		} else {
			String replace = UUID.randomUUID().toString().replace("-", "");
			SupDisUtil.set("getSetsupDisUtil-" + replace, value);
			return replace;
		}
	}
	
}
