/*
 * Serves the platform's promotion HTTP endpoints under /web/pm/promotionplat, and most of them
 * only pass a promotion type code and the TYPE_PLAT flag to helpers inherited from
 * PromotionSupCon. The save and query endpoints come in pairs that share one type code, so a
 * promotion listed by one endpoint is saved through its partner. savePromotionAssembleSh first
 * writes distribution rate rows built by makeShShsettlRatecon and then saves the promotion.
 * queryPromotionPageForC and queryPromotionNotStartedPage load a page of promotions, keep only
 * those that checkBasePm accepts for the caller's session, channel and tenant, and the first also
 * attaches priced SKU lists. getChannelSort and getChannelMemberCode read distributed-cache
 * entries that queryPromotionPageForC uses to find the caller's channel.
 */
package cn.com.qj.bff.controller.promotion;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmPromotionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionTargetlistReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.domain.pm.PromotionConstants;
import cn.com.qj.bff.domain.pm.UserBean;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.sh.ShShsettlRateconDomain;
import cn.com.qj.bff.domain.sh.ShShsettlReDomain;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.pm.PmPromotionTargetlistService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.sh.ShShsettlRateconService;
import cn.com.qj.bff.service.sh.ShShsettlService;

import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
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

@Controller
@RequestMapping(value = "/web/pm/promotionplat", name = "运营营销服务")
public class PromotionPlatCon extends PromotionSupCon {
    /**
     * Prefix for the log keys written by this controller, for example CODE +
     * ".savePromotionAssembleSh.paramStr.null".
     */
    protected static String CODE = "pm.promotionplat.con";

	/**
	 * Used only by savePromotionAssembleSh, to find the tenant's settlement configuration of type
	 * "2".
	 */
	@Autowired
	private ShShsettlService shShsettlService;
	@Autowired
	private PmPromotionService pmPromotionService;
	/**
	 * Used only by queryPromotionNotStartedPage, to load the target rows of promotions whose
	 * target type is not TARGET_TYPE_0.
	 */
	@Autowired
	private PmPromotionTargetlistService pmPromotionTargetlistService;
	/**
	 * This service and the goods service below are used only by queryPromotionPageForC, to find
	 * the goods record behind each SKU number.
	 */
	@Autowired
	RsResourceService rsResourceService;
	@Autowired
	private RsResourceGoodsService rsResourceGoodsService;
	@Autowired
	private ShShsettlRateconService shShsettlRateconService;
	/**
	 * Both SKU queries here, querySkuOnePage and queryNewSkuOnePage, are made only from
	 * queryPromotionPageForC.
	 */
	@Autowired
	private RsSkuService rsSkuServiceRepository;

	/**
	 * Overrides the base-class hook and returns the fixed context string "promotionplat" to
	 * PromotionSupCon.
	 */
	@Override
	protected String getContext() {
		return "promotionplat";
	}

	/**
	 * Looks a promotion up by its numeric id through the inherited getPromotionplus; the request
	 * is not read.
	 */
	@RequestMapping(value = "getPromotion.json", name = "获取营销服务信息(通用)")
	@ResponseBody
	public PmPromotionReDomain getPromotion(HttpServletRequest request, Integer promotionId) {
		PmPromotionReDomain supQueryResult = getPromotionplus(promotionId);	
		return supQueryResult;
	}
	
	/**
	 * Same lookup by promotion code, but this one passes the request on to getPromotionByCodePro.
	 */
	@RequestMapping(value = "getPromotionByCode.json", name = "获取营销服务信息(通用)")
	@ResponseBody
	public PmPromotionReDomain getPromotionByCode(HttpServletRequest request, String promotionCode) {
		PmPromotionReDomain pmPromotionReDomain= getPromotionByCodePro(request, promotionCode);
		return pmPromotionReDomain;
	}

	/**
	 * Hands the raw JSON body to updatePromotionPlus with TYPE_PLAT, so any promotion type can be
	 * updated here.
	 */
	@RequestMapping(value = "updatePromotion.json", name = "更新营销(通用)")
	@ResponseBody
	public HtmlJsonReBean updatePromotion(HttpServletRequest request, String paramStr) {
		HtmlJsonReBean pmPromotionReDomain= updatePromotionPlus(request, paramStr, TYPE_PLAT);
		return pmPromotionReDomain;
	}

	/**
	 * Deletes by id through deletePromotionPlus; the id arrives as a String, not an Integer as in
	 * getPromotion.
	 */
	@RequestMapping(value = "deletePromotion.json", name = "删除营销(通用)")
	@ResponseBody
	public HtmlJsonReBean deletePromotion(String promotionId) {
		HtmlJsonReBean pmPromotionReDomain= deletePromotionPlus(promotionId);
		return pmPromotionReDomain;
	}

	/**
	 * Passes the requested state together with the caller's view of the current state to
	 * updatePromotionStatePro.
	 */
	@RequestMapping(value = "updatePromotionState.json", name = "更新营销服务状态")
	@ResponseBody
	public HtmlJsonReBean updatePromotionState(String promotionId, Integer dataState, Integer oldDataState) {
		HtmlJsonReBean pmPromotionReDomain= updatePromotionStatePro(promotionId, dataState, oldDataState);
		return pmPromotionReDomain;
	}

	/**
	 * Stops a promotion through the inherited promotionStateStop(String); the two-argument
	 * promotionStateStop further down is a different endpoint.
	 */
	@RequestMapping(value = "updatePromotionStateStop.json", name = "营销服务终止")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStop(String promotionId) {
		HtmlJsonReBean pmPromotionReDomain= promotionStateStop(promotionId);
		return pmPromotionReDomain;
	}
	/**
	 * Starts a promotion through promotionStateStart; unlike updatePromotionState it takes no
	 * state values.
	 */
	@RequestMapping(value = "updatePromotionStateStart.json", name = "营销服务开始")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStateStart(String promotionId) {
		HtmlJsonReBean pmPromotionReDomain= promotionStateStart(promotionId);
		return pmPromotionReDomain;
	}

	/**
	 * Each save endpoint passes paramStr, two nulls, its type code and TYPE_PLAT to
	 * savePromotionPlus; the matching query endpoint passes the same code to promotionPage.
	 */
	@RequestMapping(value = "savePromotionFullSub.json", name = "增加满减活动")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullSub(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0002", TYPE_PLAT);
	}

	/**
	 * The query endpoints pass the type code, null, null, 0, TYPE_PLAT and a null extra map; only
	 * the assemble and envelope queries change these arguments.
	 */
	@RequestMapping(value = "queryPromotionPageFullSub.json", name = "查询满减活动分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullSub(HttpServletRequest request) {
		return promotionPage(request, "0002", null, null, 0, TYPE_PLAT, null);
	}

	@RequestMapping(value = "savePromotionFullGift.json", name = "增加满赠活动")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullGift(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0001", TYPE_PLAT);
	}

	@RequestMapping(value = "queryPromotionPageFullGift.json", name = "查询满赠活动分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullGift(HttpServletRequest request) {
		return promotionPage(request, "0001", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionFullDiscount.json", name = "增加满折活动")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullDiscount(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0006", TYPE_PLAT);
	}

	@RequestMapping(value = "queryPromotionPageFullDiscount.json", name = "查询满折活动分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFulldiscount(HttpServletRequest request) {
		return promotionPage(request, "0006", null, null, 0, TYPE_PLAT, null);
	}

	@RequestMapping(value = "savePromotionFullSubRoll.json", name = "增加满减卷")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullSubRoll(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0004", TYPE_PLAT);
	}

	@RequestMapping(value = "queryPromotionPageFullSubRoll.json", name = "查询满减卷分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullSubRoll(HttpServletRequest request) {
		return promotionPage(request, "0004", null, null, 0, TYPE_PLAT, null);
	}

	@RequestMapping(value = "savePromotionDiscount.json", name = "增加折扣卷")
	@ResponseBody
	public HtmlJsonReBean savePromotionDiscount(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0005", TYPE_PLAT);
	}

	@RequestMapping(value = "queryPromotionPageDiscount.json", name = "查询折扣卷分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageDiscount(HttpServletRequest request) {
		return promotionPage(request, "0005", null, null, 0, TYPE_PLAT, null);
	}

	@RequestMapping(value = "savePromotionCasheQuivalent.json", name = "增加代金营卷")
	@ResponseBody
	public HtmlJsonReBean savePromotionCasheQuivalent(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0003", TYPE_PLAT);
	}

	@RequestMapping(value = "queryPromotionPageCasheQuivalent.json", name = "查询代金卷分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageCasheQuivalent(HttpServletRequest request) {
		return promotionPage(request, "0003", null, null, 0, TYPE_PLAT, null);
	}
	

	/**
	 * The query endpoint comes before its save partner from here on, but each pair still shares
	 * one type code.
	 */
	@RequestMapping(value = "queryPromotionPageGroup.json", name = "查询团购服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageGroup(HttpServletRequest request) {
		return promotionPage(request, "0008", null, null, 0, TYPE_PLAT, null);
	}
	@RequestMapping(value = "savePromotionGroup.json", name = "增加团购")
	@ResponseBody
	public HtmlJsonReBean savePromotionGroup(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0008", TYPE_PLAT);
	}
	
	@RequestMapping(value = "queryPromotionPageSeckill.json", name = "查询秒杀服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageSeckill(HttpServletRequest request) {
		return promotionPage(request, "0007", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionSeckill.json", name = "增加秒杀")
	@ResponseBody
	public HtmlJsonReBean savePromotionSeckill(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0007", TYPE_PLAT);
	}
	
	@RequestMapping(value = "queryPromotionPageInfos.json", name = "查询买N赠X服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageInfos(HttpServletRequest request) {
		return promotionPage(request, "0012", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionInfos.json", name = "增加买N赠X")
	@ResponseBody
	public HtmlJsonReBean savePromotionInfos(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0012", TYPE_PLAT);
	}
	
	/**
	 * A second seckill pair with its own type code "0015", kept apart from the "0007" pair above.
	 */
	@RequestMapping(value = "queryPromotionJSeckill.json", name = "查询秒杀分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionJSeckill(HttpServletRequest request) {
		return promotionPage(request, "0015", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionJSeckill.json", name = "增加秒杀")
	@ResponseBody
	public HtmlJsonReBean savePromotionJSeckill(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0015", TYPE_PLAT);
	}
	
	@RequestMapping(value = "queryPromotionOpenActivityXy.json", name = "查询X元Y件服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionOpenActivityXy(HttpServletRequest request) {
		return promotionPage(request, "0014", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionOpenActivityXy.json", name = "增加X元Y件")
	@ResponseBody
	public HtmlJsonReBean savePromotionOpenActivityXy(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0014", TYPE_PLAT);
	}
	
	@RequestMapping(value = "queryPromotionNpartsYfold.json", name = "查询N件Y折/元服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionNpartsYfold(HttpServletRequest request) {
		return promotionPage(request, "0013", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionOpenNpartsYfold.json", name = "增加N件Y折/元")
	@ResponseBody
	public HtmlJsonReBean savePromotionOpenNpartsYfold(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0013", TYPE_PLAT);
	}
	
	/**
	 * The parent and child assemble listings differ only in the third argument, "0" here and "1"
	 * in the next endpoint.
	 */
	@RequestMapping(value = "queryPromotionPageAssemble.json", name = "查询拼团母服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageAssemble(HttpServletRequest request) {
		return promotionPage(request, "0011", "0", null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "queryPromotionPageAssembles.json", name = "查询拼团子服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageAssembles(HttpServletRequest request) {	
		return promotionPage(request, "0011", "1", null, 0, TYPE_PLAT, null);
	}
	
	/**
	 * Saves under the same type code "0011" that savePromotionAssembleSh uses after it has written
	 * rate rows.
	 */
	@RequestMapping(value = "savePromotionAssembles.json", name = "增加拼团")
	@ResponseBody
	public HtmlJsonReBean savePromotionAssembles(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0011", TYPE_PLAT);
	}
	
	@RequestMapping(value = "queryPromotionPageFree.json", name = "查询包邮服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFree(HttpServletRequest request) {
		return promotionPage(request, "0009", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionFree.json", name = "增加包邮")
	@ResponseBody
	public HtmlJsonReBean savePromotionFree(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0009", TYPE_PLAT);
	}
	
	@RequestMapping(value = "queryPromotionPageCode.json", name = "查询优惠码服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageCode(HttpServletRequest request) {
		return promotionPage(request, "0010", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "savePromotionCode.json", name = "增加优惠码")
	@ResponseBody
	public HtmlJsonReBean savePromotionCode(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0010", TYPE_PLAT);
	}
	
	/**
	 * Re-sends the promotion's goods through the inherited sendPromotion; the id is passed as
	 * given, even when null.
	 */
	@RequestMapping(value = "sendPromotionById.json", name = "营销商品重推")
	@ResponseBody
	public HtmlJsonReBean sendPromotionById(Integer promotionId) {
		HtmlJsonReBean htmlJsonReBean= sendPromotion(promotionId);	
		return htmlJsonReBean;
	}

	/**
	 * Sends the goods deletion of a promotion through sendPromotionDeleteGoods.
	 */
	@RequestMapping(value = "sendPromotionDeleteGsById.json", name = "营销删除商品推送")
	@ResponseBody
	public HtmlJsonReBean sendPromotionDeleteGsById(Integer promotionId) {
		HtmlJsonReBean htmlJsonReBean= sendPromotionDeleteGoods(promotionId);	
		return htmlJsonReBean;
	}
	
	/**
	 * Coupon-claim pages go through queryUsercouponPagePlus with a coupon type code;
	 * queryUsercouponAllPage below passes null in its place.
	 */
	@RequestMapping(value = "queryUsercouponPage.json", name = "查询满减优惠券领用分页列表")
	@ResponseBody
	public SupQueryResult<PmUserCouponReDomain> queryUsercouponPage(HttpServletRequest request) {
		return queryUsercouponPagePlus(request, "0004", TYPE_PLAT, null);
	}

	@RequestMapping(value = "queryUsercouponPageDiscount.json", name = "查询折扣优惠券领用分页列表")
	@ResponseBody
	public SupQueryResult<PmUserCouponReDomain> queryUsercouponPageDiscount(HttpServletRequest request) {
		return queryUsercouponPagePlus(request, "0005", TYPE_PLAT, null);
	}
	@RequestMapping(value = "queryUsercouponPageCasheQuivalent.json", name = "查询代金优惠券领用分页列表")
	@ResponseBody
	public SupQueryResult<PmUserCouponReDomain> queryUsercouponPageCasheQuivalent(HttpServletRequest request) {
		return queryUsercouponPagePlus(request, "0003", TYPE_PLAT, null);
	}
	
	/**
	 * Unlike updatePromotionStateStop, this endpoint also takes oldDataState and calls
	 * promotionStateStopAndDelete.
	 */
	@RequestMapping(value = "promotionStateStop.json", name = "营销服务停止")
	@ResponseBody
	public HtmlJsonReBean promotionStateStop(String promotionId, Integer oldDataState) {
		HtmlJsonReBean htmlJsonReBean = promotionStateStopAndDelete(promotionId, oldDataState);	
		return htmlJsonReBean;
	}
	
	/**
	 * Lists promotions of all stores through getpromotionPageForStore, with no type code and with
	 * TYPE_PLAT.
	 */
	@RequestMapping(value = "queryPromotionPage.json", name = "查询平台查询所有门店营销分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPage(HttpServletRequest request) {
		return getpromotionPageForStore(request, null, null, null, 0, TYPE_PLAT);
	}
	
	/**
	 * Changes a promotion's range list from the JSON in paramStr through the inherited
	 * updatePromotionRangelist.
	 */
	@RequestMapping(value = "updateDelPromotionRangelist.json", name = "修改营销范围")
	@ResponseBody
	public HtmlJsonReBean updateDelPromotionRangelist(HttpServletRequest request, String paramStr) {
		return updatePromotionRangelist(request, paramStr);
	}
	
	@RequestMapping(value = "saveCourtesyOfRegistration.json", name = "增加注册有礼活动")
	@ResponseBody
	public HtmlJsonReBean saveCourtesyOfRegistration(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0017", TYPE_PLAT);
	}

	@RequestMapping(value = "queryCourtesyOfRegistrationPage.json", name = "查询注册有礼活动分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryCourtesyOfRegistrationPage(HttpServletRequest request) {
		return promotionPage(request, "0017", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "saveOrderCourtesy.json", name = "增加下单有礼活动")
	@ResponseBody
	public HtmlJsonReBean saveOrderCourtesy(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0018", TYPE_PLAT);
	}

	@RequestMapping(value = "queryOrderCourtesyPage.json", name = "查询下单有礼分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryOrderCourtesyPage(HttpServletRequest request) {
		return promotionPage(request, "0018", null, null, 0, TYPE_PLAT, null);
	}
	
	@RequestMapping(value = "saveBirthdayCourtesy.json", name = "增加生日有礼活动")
	@ResponseBody
	public HtmlJsonReBean saveBirthdayCourtesy(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0019", TYPE_PLAT);
	}

	@RequestMapping(value = "queryBirthdayCourtesyPage.json", name = "查询生日有礼分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryBirthdayCourtesyPage(HttpServletRequest request) {
		return promotionPage(request, "0019", null, null, 0, TYPE_PLAT, null);
	}

	@RequestMapping(value = "saveRedEnvelopesCourtesy.json", name = "新增红包有礼活动")
	@ResponseBody
	public HtmlJsonReBean saveRedEnvelopesCourtesy(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0021", TYPE_PLAT);
	}

	@RequestMapping(value = "queryRedEnvelopesCourtesy.json", name = "查询红包有礼分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryRedEnvelopesCourtesy(HttpServletRequest request) {
		return promotionPage(request, "0021", null, null, 0, TYPE_PLAT, null);
	}

	/**
	 * Passes null as the coupon type code, where the three coupon endpoints above each pass their
	 * own code.
	 */
	@RequestMapping(value = "queryUsercouponAllPage.json", name = "查询卷领用分页列表")
	@ResponseBody
	public SupQueryResult<PmUserCouponReDomain> queryUsercouponAllPage(HttpServletRequest request) {
		return queryUsercouponPagePlus(request, null, TYPE_PLAT, null);
	}


	/**
	 * This pair uses TYPE_BUS instead of TYPE_PLAT, the only endpoints in this controller that do.
	 */
	@RequestMapping(value = "queryPromotionBargainPrice.json", name = "查询特价分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionBargainPrice(HttpServletRequest request) {
		return promotionPage(request, "0022", null, null, 0, TYPE_BUS, null);
	}
	
	@RequestMapping(value = "savePromotionBargainPrice.json", name = "增加特价")
	@ResponseBody
	public HtmlJsonReBean savePromotionBargainPrice(HttpServletRequest request, String paramStr) {
		return savePromotionPlus(request, paramStr, null, null, "0022", TYPE_BUS);
	}
	
	/**
	 * Saves distribution rates for an assemble promotion and then the promotion itself, so the
	 * tenant must already have a settlement configuration of type "2" or nothing is saved.
	 */
	@RequestMapping(value = "savePromotionAssembleSh.json", name = "增加拼团(设置分销比例)")
	@ResponseBody
	public HtmlJsonReBean savePromotionAssembleSh(HttpServletRequest request, String paramStr) {
		// A blank body is rejected before any parsing or service call.
		if (StringUtils.isBlank(paramStr)) {
			logger.error(CODE+ ".savePromotionAssembleSh.paramStr.null", "paramStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "paramStr is null");
		}
		
		// Parsed here only to build the rate rows; savePromotionPlus parses paramStr again on its
		// own.
		PmPromotionDomain promotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr,PmPromotionDomain.class);
		if (null==promotionDomain){
			logger.error(CODE+ ".savePromotionAssembleSh.promotionDomain.null", "promotionDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotionDomain is null");
		}
		// The tenant from the request replaces any tenant in the JSON; makeShShsettlRatecon copies
		// it into each rate row, so this must come first, and it does not reach the promotion
		// saved at the end.
		promotionDomain.setTenantCode(getTenantCode(request));
		
		List<ShShsettlRateconDomain> shShsettlRateconDomainList=new ArrayList<>();
		// Filters settlement configurations by the request's tenant and shsettlType "2".
		Map<String,Object> param =new HashMap<>();
		param.put("tenantCode", getTenantCode(request));
		param.put("shsettlType", "2");
		//查询分销设置
		SupQueryResult<ShShsettlReDomain> shShsettlReDomainSupQueryResult=shShsettlService.queryShsettlPage(param);
		if(null!=shShsettlReDomainSupQueryResult&&!ListUtil.isEmpty(shShsettlReDomainSupQueryResult.getList())){
			// When several configurations match, only the first row's code is used.
			String shsettlCode=shShsettlReDomainSupQueryResult.getList().get(0).getShsettlCode();
			//设置分销比例
			makeShShsettlRatecon(shShsettlRateconDomainList,promotionDomain,shsettlCode);
			// The rate rows are written by a separate call before savePromotionPlus runs; the two
			// writes are not tied together here.
			shShsettlRateconService.saveShsettlRateconBatch(shShsettlRateconDomainList);
		}else{
			logger.error(CODE + ".savePromotionAssembleSh.ShsettlList","ShsettlList is null");
			// With no configuration, the method returns this error and neither rates nor the
			// promotion are saved.
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "分销设置不存在");
		}
		
		return savePromotionPlus(request, paramStr, null, null, "0011", TYPE_PLAT);
	}
	
    /**
     * Appends one rate row to the caller's list for each range entry, in range order; a null
     * promotion adds nothing. For example, range entries with range codes "A" and "B" give two
     * rows whose opcode and opremark are "A" and "B", whose rate is each entry's discountAmount4,
     * and which share shsettlCode and tenant.
     */
    void makeShShsettlRatecon(List<ShShsettlRateconDomain> shShsettlRateconDomainList,PmPromotionDomain promotionDomain,String shsettlCode) {
    	if(null==promotionDomain){
    		return ;
    	}
    	for(PmPromotionRangelistDomain pmPromotionRangelistDomain:promotionDomain.getPmPromotionRangeList()){
			ShShsettlRateconDomain shShsettlRateconDomain=new ShShsettlRateconDomain();
			shShsettlRateconDomain.setShsettlCode(shsettlCode);
			// Type "skuNo" and sort "group" are fixed for every row; the range code fills both the
			// opcode and the opremark.
			shShsettlRateconDomain.setShsettlRateconType("skuNo");
			shShsettlRateconDomain.setShsettlRate(pmPromotionRangelistDomain.getDiscountAmount4());
			shShsettlRateconDomain.setShsettlRateconOpcode(pmPromotionRangelistDomain.getRangeCode());
			shShsettlRateconDomain.setShsettlRateconOpname(pmPromotionRangelistDomain.getPprlOpname());
			shShsettlRateconDomain.setShsettlRateconOpurl(pmPromotionRangelistDomain.getPprlOpurl());
			shShsettlRateconDomain.setShsettlRateconOpremark(pmPromotionRangelistDomain.getRangeCode());
			shShsettlRateconDomain.setShsettlRateconSort("group");
			shShsettlRateconDomain.setTenantCode(promotionDomain.getTenantCode());
			shShsettlRateconDomainList.add(shShsettlRateconDomain);
    	}
   }
   
    /**
     * The Str endpoints go through savePromotionPlusStr or updatePromotionPlusStr instead of the
     * non-Str helpers, with the same type codes as their partners above.
     */
    @RequestMapping(value = "savePromotionFullSubStr.json", name = "增加满减活动")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullSubStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlusStr(request, paramStr, null, null, "0002", TYPE_PLAT);
	}
    
    @RequestMapping(value = "savePromotionFullGiftStr.json", name = "增加满赠活动")
	@ResponseBody
	public HtmlJsonReBean savePromotionFullGiftStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlusStr(request, paramStr, null, null, "0001", TYPE_PLAT);
	}
    
    @RequestMapping(value = "savePromotionCasheQuivalentStr.json", name = "增加代金营卷")
	@ResponseBody
	public HtmlJsonReBean savePromotionCasheQuivalentStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlusStr(request, paramStr, null, null, "0003", TYPE_PLAT);
	}
    
	@RequestMapping(value = "updatePromotionStr.json", name = "更新营销(通用)")
	@ResponseBody
	public HtmlJsonReBean updatePromotionStr(HttpServletRequest request, String paramStr) {
		return updatePromotionPlusStr(request, paramStr, TYPE_PLAT);
	}
	
	@RequestMapping(value = "saveRedEnvelopesCourtesyStr.json", name = "增加红包有礼活动")
	@ResponseBody
	public HtmlJsonReBean saveRedEnvelopesCourtesyStr(HttpServletRequest request, String paramStr) {
		return savePromotionPlusStr(request, paramStr, null, null, "0021", TYPE_PLAT);
	}
	
	/**
	 * Runs the same query as queryPromotionPageFullGift, type code "0001" with TYPE_PLAT.
	 */
	@RequestMapping(value = "queryPromotionPageFullGiftStr.json", name = "查询满赠活动分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullGiftStr(HttpServletRequest request) {
		return promotionPage(request, "0001", null, null, 0, TYPE_PLAT, null);
	}
	/**
	 * The only query that passes an extra map: a file name and the "promotionEnvelope" Excel
	 * template name, handed to promotionPage as its last argument.
	 */
	@RequestMapping(value = "queryRedEnvelopesCourtesyPageStr.json", name = "查询红包有礼分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryRedEnvelopesCourtesyPageStr(HttpServletRequest request) {
		Map<String,Object> map =  new HashMap<>();
		map.put("fileName", "红包订单列表");
		map.put("excelTemplate", "promotionEnvelope");
		return promotionPage(request, "0021", null, null, 0, TYPE_PLAT,map);
	}

	/**
	 * Lists promotions for a consumer session. For type codes "0022", "0024" and "0002" it keeps
	 * only promotions that checkBasePm accepts and gives each one a SKU list with current prices;
	 * for any other code the page comes back unfiltered.
	 */
	@RequestMapping(value = "queryPromotionPageForC.json", name = "C端查询秒杀或拼团服务分页列表")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionPageForC(HttpServletRequest request) {
		// For "0024" the query gets two extra filters and is sorted by DEPART_SHORTNAME ascending.
		Map<String, Object> param = assemMapParam(request);
		if ("0024".equals(param.get("pbCode"))) {
			param.put("couponOnceCnums", "1");
			param.put("activationMode", "1");
			param.put("order", true);
			param.put("orderStr", "DEPART_SHORTNAME ASC");
		}
		// The check bean carries channel, proapp, user and tenant, and each promotion is checked
		// against it later.
		PmCheckBean pmCheckBean = new PmCheckBean();
		pmCheckBean.setChannelCode(getPmChannel(request));
		pmCheckBean.setProappCode(getProappCode(request));
		UserSession userSession = getUserSession(request);
		logger.info(CODE+"queryPromotionPageForC.userSession", "user:"+JsonUtil.buildNormalBinder().toJson(userSession)+"param:"+JsonUtil.buildNonDefaultBinder().toJson(param));
		// The user part is filled only when there is a session; without one, checkBasePm receives
		// a bean whose user is not set.
		if (null != userSession) {
			UserBean userBean = new UserBean();
			userBean.setMemberCode(userSession.getUserPcode());
			userBean.setMemberName(userSession.getMerberCompname());
			userBean.setProappCode(userSession.getProappCode());
			userBean.setTenantCode(userSession.getTenantCode());
			userBean.setUserCode(userSession.getUserCode());
			userBean.setUserName(userSession.getUserName());

			// The empty map is replaced at once: the whole session is serialised to JSON and read
			// back as a String-to-Object map.
			Map<String, Object> userMap = new HashMap<>();
			String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
			userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);

			userBean.setUserMap(userMap);
			pmCheckBean.setUserBean(userBean);
		}
//----------------------------直营店不参加营销-------------------------------
		if( null != userSession && StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())){
			logger.info("直营店不参加营销", userSession.getUserPcode());
			// The empty result is returned before any promotion is queried.
			return new SupQueryResult<>();
		}
		
		List<PmPromotionReDomain> pmPromotionReDomains = new ArrayList<>();
		// The session's tenant takes priority; the request's tenant is used only without a
		// session.
		pmCheckBean.setTenantCode(null != userSession ? userSession.getTenantCode() : getTenantCode(request));
		PmPromotionInDomain pmPromotionInDomain = null;
		// Calls the inherited queryPromotionPageForC overload that takes the parameter map, not
		// this endpoint again.
		SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult = queryPromotionPageForC(param, null, null, null, 0, null,
				null);
		logger.info(CODE+"queryPromotionPageForC.pmPromotionReDomainSupQueryResult", JsonUtil.buildNormalBinder().toJson(pmPromotionReDomainSupQueryResult));
		if ("0022".equals(param.get("pbCode")) || "0024".equals(param.get("pbCode")) || "0002".equals(param.get("pbCode"))) {
			RsSkuReDomain rsSkuDomain = null;
			DisChannel disChannel = null;
			String channelSort = "";
			// The channel sort comes from the flag-setting cache; when it is blank, disChannel
			// stays null and channelCode becomes "".
			channelSort=this.getChannelSort(getTenantCode(request),"channelSort","channelSort");
			if(StringUtils.isNotBlank(channelSort)){
				disChannel = this.getChannelMemberCode(getMerchantCode(request), channelSort,getTenantCode(request));
				if(null==disChannel){
					logger.error(CODE+".queryPromotionPageForC.disChannel", "isnull");
					// When a channel sort is configured but no channel is cached for the merchant,
					// the page is returned unfiltered and without SKU lists.
					return pmPromotionReDomainSupQueryResult;
				}
			}

			String channelCode = null!=disChannel?disChannel.getChannelCode():"";
			if(ListUtil.isNotEmpty(pmPromotionReDomainSupQueryResult.getList())) {
				for (PmPromotionReDomain pmPromotionReDomain : pmPromotionReDomainSupQueryResult.getList()) {
				// The full promotion is read from the "pm-promotion" cache under
				// "promotionCode-tenantCode"; a promotion missing from the cache is skipped and so
				// left out of the result.
				pmPromotionInDomain = DisUtil.getMapJson("pm-promotion", pmPromotionReDomain.getPromotionCode() + "-" + pmPromotionReDomain.getTenantCode(), PmPromotionInDomain.class);
				logger.error("queryPromotionPageForC.pmPromotionInDomain=="+pmPromotionReDomain.getPromotionCode()+"==", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionReDomain));
					if (null==pmPromotionInDomain){
						logger.error(CODE + "queryPromotionPageForC.pmPromotionInDomain", pmPromotionReDomain.getPromotionCode());
						continue ;
					}
					HtmlJsonReBean htmlJsonReBean = pmPromotionService.checkBasePm(pmPromotionInDomain, pmCheckBean);
					// flag is true only for a successful reply whose dataObj text is "true" in any
					// case; a null reply, a failure or any other text drops the promotion.
					boolean flag = false;
					if(null!=htmlJsonReBean && htmlJsonReBean.isSuccess() && null!=htmlJsonReBean.getDataObj()) {
					 flag = Boolean.valueOf(htmlJsonReBean.getDataObj().toString());
					}
					logger.error("queryPromotionPageForC.flag",JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
					if(!flag){
						logger.error(CODE + "queryPromotionPageForC.flag", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomain) + "" + JsonUtil.buildNonDefaultBinder().toJson(pmCheckBean));
						continue;
					}
					// Added before its SKU list is built; setRsSkuReDomainList later fills the
					// same object, so the returned list still carries it.
					pmPromotionReDomains.add(pmPromotionReDomain);
					List<RsSkuReDomain> rsSkuReDomainList=new ArrayList<>();
					List<PmPromotionRangelistDomain> pmPromotionRangeList = pmPromotionReDomain.getPmPromotionRangeList();
					// With range entries, each range SKU is looked up; without any, the first page
					// of new SKUs is used.
					if(ListUtil.isNotEmpty(pmPromotionRangeList)) {
						// This map is shared by all range entries, and skuNo is overwritten on
						// each pass; "0024" promotions leave out the dataOpbillstate filter.
						Map<String, Object> map=new HashMap<>();
						map.put("tenantCode",pmPromotionReDomain.getTenantCode());
						map.put("channelCode",channelCode);
						if(!"0024".equals(param.get("pbCode"))){
							map.put("dataOpbillstate",1);
						}
						for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionRangeList) {
							// Finds the store goods record for the range's SKU number in the
							// caller's channel; a range whose goods are not found adds no SKU.
							Map<String,Object> GoodsMap = getPageQueryMapParams(request);
							GoodsMap.put("skuNo",pmPromotionRangelistDomain.getRangeCode());
							GoodsMap.put("goodsClass","B2B-STORE");
							GoodsMap.put("channelCode",channelCode);
							GoodsMap.put("goodsType","00");

							RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(GoodsMap);
							if(null==rsResourceGoodsReDomain){
								logger.error(CODE+".queryPromotionPageForC.未找到该商品", JsonUtil.buildNormalBinder().toJson(map));
								continue;
							}
							// The goods record is replaced by what getRsGoodMemPriceReBean returns
							// for this session, channel and tenant, and its SKU list supplies the
							// price copied below.
							rsResourceGoodsReDomain = rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession, rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());
							map.put("skuNo", pmPromotionRangelistDomain.getRangeCode());
							logger.error("queryPromotionPageForC.map========map", map.toString()+"=========="+"pmPromotionRangelistDomain=========" +JsonUtil.buildNonDefaultBinder().toJson(pmPromotionRangelistDomain));
							// Reset on each pass so that a SKU found for an earlier range entry is
							// not reused when this query finds nothing.
							rsSkuDomain = null;
							SupQueryResult<RsSkuReDomain> skuOnePage = rsSkuServiceRepository.querySkuOnePage(map);
							if(skuOnePage!=null && ListUtil.isNotEmpty(skuOnePage.getList())){
								rsSkuDomain=skuOnePage.getList().get(0);
							}
							
							//获取商品的当前价格，覆盖营销当前价格
							if(null!=rsSkuDomain){
								// Only the goods SKU whose number equals the range code gives its
								// price; the first match ends the scan.
								if(ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())){
									for(RsSkuDomain rsSkuReDomain:rsResourceGoodsReDomain.getRsSkuDomainList()){
										if(StringUtils.isNotBlank(pmPromotionRangelistDomain.getRangeCode())&& pmPromotionRangelistDomain.getRangeCode().toString().equals(rsSkuReDomain.getSkuNo())){
											logger.error(CODE+".queryPromotionPageForC.sku",JsonUtil.buildNormalBinder().toJson(rsSkuDomain));
											rsSkuDomain.setPricesetNprice(rsSkuReDomain.getPricesetNprice());
											break;
										}
									}
								}

								// For "0022" and "0024" the range's discount replaces the SKU's
								// figures. With discountAmount 5.8, intValue gives 5, so goodsNum,
								// goodsWeight, goodsAhnum and goodsSupplyweight become 5; a value
								// below 1 gives 0 and sets saleChannel "9". makeprice takes the
								// current price before nprice is overwritten by discountAmount1,
								// so the two lines must stay in this order. "0002" promotions keep
								// the goods price without these changes.
								if("0024".equals(pmPromotionReDomain.getPbCode()) || "0022".equals(pmPromotionReDomain.getPbCode())){
									rsSkuDomain.setGoodsNum(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
									if(pmPromotionRangelistDomain.getDiscountAmount().intValue() == 0){
										rsSkuDomain.setSaleChannel("9");
									}
									rsSkuDomain.setGoodsWeight(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
									rsSkuDomain.setGoodsAhnum(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
									rsSkuDomain.setGoodsSupplyweight(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
									rsSkuDomain.setPricesetMakeprice(rsSkuDomain.getPricesetNprice());
									// goodsTopnum is changed only when couponOnceAnums is present;
									// otherwise the queried value stays.
									if(null!=pmPromotionRangelistDomain.getCouponOnceAnums()){
										rsSkuDomain.setGoodsTopnum(new BigDecimal(pmPromotionRangelistDomain.getCouponOnceAnums().intValue()));
									}
									rsSkuDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
								}
								rsSkuReDomainList.add(rsSkuDomain);
							}
						}
					}else {
						// Without range entries, up to 10 SKUs from queryNewSkuOnePage are
						// attached, filtered by tenant, channel and dataOpbillstate 1.
						Map<String, Object> map=new HashMap<>();
						map.put("tenantCode",pmPromotionReDomain.getTenantCode());
						map.put("channelCode",channelCode);
						map.put("dataOpbillstate",1);
							map.put("rows", 10);
							map.put("page", 1);
							map.put("endRow", 0);
							map.put("startRow", 10);
							SupQueryResult<RsSkuReDomain> skuOnePage = rsSkuServiceRepository.queryNewSkuOnePage(map);
							// A SKU whose goods record is missing only skips the price refresh;
							// addAll below still attaches every SKU on the page.
							for (RsSkuReDomain rsSkuReDomain : skuOnePage.getList()) {
								Map<String,Object> GoodsMap = getPageQueryMapParams(request);
								GoodsMap.put("skuNo",rsSkuReDomain.getSkuNo());
								GoodsMap.put("goodsClass","B2B-STORE");
								GoodsMap.put("channelCode",channelCode);
								GoodsMap.put("goodsType","00");

								RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(GoodsMap);
								if(null==rsResourceGoodsReDomain){
									logger.error(CODE+".queryPromotionPageForC.未找到该商品", JsonUtil.buildNormalBinder().toJson(map));
									continue;
								}
								rsResourceGoodsReDomain = rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession, rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());
								//获取商品的当前价格，覆盖营销当前价格
								if(ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())){
									for(RsSkuDomain rsSkuDomainStr:rsResourceGoodsReDomain.getRsSkuDomainList()){
										if(StringUtils.isNotBlank(rsSkuReDomain.getSkuNo())&& rsSkuReDomain.getSkuNo().equals(rsSkuDomainStr.getSkuNo())){
											logger.error(CODE+".queryPromotionPageForC.sku111",JsonUtil.buildNormalBinder().toJson(rsSkuDomainStr));
											rsSkuReDomain.setPricesetNprice(rsSkuDomainStr.getPricesetNprice());
											break;
										}
									}
								}
							}
							if(ListUtil.isNotEmpty(skuOnePage.getList())){
								rsSkuReDomainList.addAll(skuOnePage.getList());
							}
					}
					pmPromotionReDomain.setRsSkuReDomainList(rsSkuReDomainList);
				}
			}
			// Both list and rows are replaced by the kept promotions, so a dropped promotion is
			// absent from both.
			pmPromotionReDomainSupQueryResult.setList(pmPromotionReDomains);
			pmPromotionReDomainSupQueryResult.setRows(pmPromotionReDomains);
		}
		return pmPromotionReDomainSupQueryResult;
	}

	/**
	 * Checks each promotion of the page against the caller without reading the promotion cache. A
	 * promotion with target type TARGET_TYPE_0 is kept unchecked; any other needs target rows and
	 * a passing checkBasePm, and one without target rows is dropped.
	 */
	@RequestMapping(value = "queryPromotionNotStartedPage.json", name = "未开始的预售活动")
	@ResponseBody
	public SupQueryResult<PmPromotionReDomain> queryPromotionNotStartedPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		// Adds the same two "0024" filters as queryPromotionPageForC, but no sort order.
		if ("0024".equals(param.get("pbCode"))) {
			param.put("couponOnceCnums", "1");
			param.put("activationMode", "1");
		}
		PmCheckBean pmCheckBean = new PmCheckBean();
		pmCheckBean.setChannelCode(getPmChannel(request));
		pmCheckBean.setProappCode(getProappCode(request));
		UserSession userSession = getUserSession(request);
		if (null != userSession) {
			UserBean userBean = new UserBean();
			userBean.setMemberCode(userSession.getUserPcode());
			userBean.setMemberName(userSession.getMerberCompname());
			userBean.setProappCode(userSession.getProappCode());
			userBean.setTenantCode(userSession.getTenantCode());
			userBean.setUserCode(userSession.getUserCode());
			userBean.setUserName(userSession.getUserName());

			Map<String, Object> userMap = new HashMap<>();
			String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
			userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);

			userBean.setUserMap(userMap);
			pmCheckBean.setUserBean(userBean);
		}

		List<PmPromotionReDomain> pmPromotionReDomains = new ArrayList<>();
		pmCheckBean.setTenantCode(null != userSession ? userSession.getTenantCode() : getTenantCode(request));
		SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult = queryPromotionPageForC(param, null, null, null, 0, null,
				null);
		// Reused for every promotion; promotionCode and tenantCode are overwritten each time, so
		// no value from an earlier pass remains.
		Map<String,Object> map=new HashMap<>();
		if(ListUtil.isNotEmpty(pmPromotionReDomainSupQueryResult.getList())) {
			for (PmPromotionReDomain pmPromotionReDomain : pmPromotionReDomainSupQueryResult.getList()) {
				// A slim check input built from the listed row: target type, send type, code and
				// tenant, plus the target map set below.
				PmPromotionInDomain pmPromotionInDomain = new PmPromotionInDomain();

				pmPromotionInDomain.setTargetType(pmPromotionReDomain.getTargetType());
				pmPromotionInDomain.setSendtype(pmPromotionReDomain.getSendtype());
				pmPromotionInDomain.setPromotionCode(pmPromotionReDomain.getPromotionCode());
				pmPromotionInDomain.setTenantCode(pmPromotionReDomain.getTenantCode());

				int targetType = pmPromotionInDomain.getTargetType();
				if(targetType == PromotionConstants.TARGET_TYPE_0.intValue()){
					pmPromotionReDomains.add(pmPromotionReDomain);
				}else{
					map.put("promotionCode", pmPromotionInDomain.getPromotionCode());
					map.put("tenantCode", pmPromotionInDomain.getTenantCode());
					SupQueryResult<PmPromotionTargetlistReDomain> qtargetList=pmPromotionTargetlistService.queryPromotionTargetlistPage(map);
					if(null!=qtargetList&&ListUtil.isNotEmpty( qtargetList.getList())) {
						// Groups target codes by term into pipe-joined strings; a blank term
						// counts as "=". Targets T1 with a blank term, T2 with "=" and T3 with
						// "!=" give {"0-=":"|T1|T2|","0-!=":"|T3|"}, stored as JSON in targetCode.
						String targetStr="|";
						Map<String, String>  rmap=new HashMap<>();
						String key = "" ;
						for(PmPromotionTargetlistReDomain pmPromotionTargetlist:qtargetList.getList()){
							if(StringUtils.isBlank(pmPromotionTargetlist.getPprlTerm())){
								pmPromotionTargetlist.setPprlTerm("=");
							}
							key = "0-"+pmPromotionTargetlist.getPprlTerm();
							targetStr =	rmap.get(key);
							if(StringUtils.isBlank(targetStr)){
								targetStr="|";
							}
							targetStr=targetStr+pmPromotionTargetlist.getTargetCode()+"|";
							rmap.put(key, targetStr);
						}
						pmPromotionInDomain.setTargetCode(JsonUtil.buildNormalBinder().toJson(rmap));

						HtmlJsonReBean htmlJsonReBean = pmPromotionService.checkBasePm(pmPromotionInDomain, pmCheckBean);
						boolean flag = false;
						// Same acceptance rule as in queryPromotionPageForC: only a successful
						// reply whose dataObj reads "true" keeps the promotion.
						if(null!=htmlJsonReBean && htmlJsonReBean.isSuccess() && null!=htmlJsonReBean.getDataObj()) {
							flag = Boolean.valueOf(htmlJsonReBean.getDataObj().toString());
						}
						logger.error(CODE+".queryPromotionNotStartedPage.flag",JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
						if(!flag){
							logger.error(CODE + ".queryPromotionNotStartedPage.flag", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomain) + "" + JsonUtil.buildNonDefaultBinder().toJson(pmCheckBean));
							continue;
						}
						pmPromotionReDomains.add(pmPromotionReDomain);
					}
				}
			}
		}
		// The page's list and rows are both replaced, even when nothing was kept.
		pmPromotionReDomainSupQueryResult.setList(pmPromotionReDomains);
		pmPromotionReDomainSupQueryResult.setRows(pmPromotionReDomains);
		return pmPromotionReDomainSupQueryResult;
	}

    // 常用方法
	protected  DisChannel getChannelMemberCode(String memberCode,String channelSort,String tenantCode){
    	// Returns null when any argument is blank; otherwise reads the channel from the
    	// "DisChannel-memberCode" cache under "memberCode-channelSort-tenantCode", so a missing
    	// entry also gives null.
    	if ( StringUtils.isBlank(memberCode) || StringUtils.isBlank(tenantCode) || StringUtils.isBlank(channelSort) ) {
            return null;
        }
        DisChannel disChannel = (DisChannel) SupDisUtil.getMapJson("DisChannel-memberCode",
                memberCode + "-" + channelSort + "-" + tenantCode, DisChannel.class);
        return disChannel;
    }

	/**
	 * Returns null when any argument is blank; otherwise reads "DdFalgSetting-key" under
	 * "tenant-type-code". queryPromotionPageForC passes "channelSort" twice, so tenant "T1" gives
	 * the field "T1-channelSort-channelSort".
	 */
	public static String getChannelSort(String tenantCode,String flagSettingType,String flagSettingCode) {
		if (StringUtils.isBlank(tenantCode)||StringUtils.isBlank(flagSettingType)||StringUtils.isBlank(flagSettingCode)) {
			return null;
		}

		StringBuilder field = new StringBuilder();
		field.append(tenantCode).append("-").append(flagSettingType).append("-").append(flagSettingCode);
		return SupDisUtil.getMap("DdFalgSetting-key", field.toString());
	}
   
   
    
}
