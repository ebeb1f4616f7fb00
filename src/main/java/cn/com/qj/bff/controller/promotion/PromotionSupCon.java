/*
 * Shared base for promotion controllers: subclasses call these protected helpers to create, edit,
 * delete, change the state of, resend and page promotions through PmPromotionService, and to page
 * user coupons. The owner of a promotion is decided in getOwnerCode from the type argument: "plat"
 * gives the tenant's operator member, and any other value gives the session user's pcode. Create
 * and edit bind a JSON payload; their Str variants first run makeRangeList, which replaces each
 * goods row with one row per SKU found through RsSkuService. Edits and deletes re-read the stored
 * promotion and refuse it when startedOrEnded holds.
 */
package cn.com.qj.bff.controller.promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.ExcelExportTemplate;
import cn.com.qj.bff.domain.pm.PmPromotionDisDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDiscountDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDiscountlistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionMemDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.pm.PmUserCouponService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * 营销服务的公用方法:平台(plat)为租户运营方发布,商家(bus)以本商家发布
 */
public abstract class PromotionSupCon extends SpringmvnNewController {
	/**
	 * Prefix for every error log in this class; each call appends a suffix naming the operation,
	 * e.g. "pm.promotionsup.con.savePromotion".
	 */
	private static final String SUP_CODE = "pm.promotionsup.con";
	/** 平台发布 */
	protected static final String TYPE_PLAT = "plat";
	/** 商家发布 */
	protected static final String TYPE_BUS = "bus";

	@Autowired
	private PmPromotionService pmPromotionService;
	@Autowired
	private PmUserCouponService pmUserCouponService;
	@Autowired
	private RsSkuService rsSkuService;

	/** 营销的发布方:平台为租户运营方会员,商家为当前用户 */
	private String getOwnerCode(HttpServletRequest request, UserSession userSession, String type) {
		// Any type other than "plat", including null or "bus", reads the session user's pcode, so
		// userSession must be non-null on that path; the callers in this class check it before
		// calling.
		return TYPE_PLAT.equals(type) ? getTeananMemberCode(request) : userSession.getUserPcode();
	}

	/**
	 * Returns null both for a null id (logged) and when the service finds nothing; sendPromotion
	 * and sendPromotionDeleteGoods treat either case as "promotion is null".
	 */
	protected PmPromotionReDomain getPromotionplus(Integer promotionId) {
		if (null == promotionId) {
			logger.error(SUP_CODE + ".getPromotionplus", "param is null");
			return null;
		}
		return pmPromotionService.getPromotion(promotionId);
	}

	protected PmPromotionReDomain getPromotionByCodePro(HttpServletRequest request, String promotionCode) {
		if (StringUtils.isBlank(promotionCode)) {
			logger.error(SUP_CODE + ".getPromotionByCodePro", "param is null");
			return null;
		}
		// The lookup is scoped by the request's tenant code as well as the promotion code.
		return pmPromotionService.getPromotionByCode(getTenantCode(request), promotionCode);
	}

	protected HtmlJsonReBean savePromotionPlus(HttpServletRequest request, String paramStr, String channelCode, String memberCode,
			String pbCode, String type) {
		// Plain variant: the payload is bound and saved as sent, with no SKU expansion.
		return savePromotion(request, paramStr, channelCode, memberCode, pbCode, type, false);
	}

	protected HtmlJsonReBean savePromotionPlusStr(HttpServletRequest request, String paramStr, String channelCode, String memberCode,
			String pbCode, String type) {
		// Str variant: goods rows in the payload are expanded into SKU rows by makeRangeList
		// before saving.
		return savePromotion(request, paramStr, channelCode, memberCode, pbCode, type, true);
	}

	/** 增加营销;str 时商品展开为SKU */
	private HtmlJsonReBean savePromotion(HttpServletRequest request, String paramStr, String channelCode, String memberCode,
			String pbCode, String type, boolean str) {
		// Checks run payload, then session, then binding; the first failure ends the call with an
		// error bean.
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(SUP_CODE + ".savePromotion", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(SUP_CODE + ".savePromotion", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// With str, makeRangeList binds the same JSON and then expands goods rows into SKU rows; a
		// null from either path ends with the "增加活动数据为空" error.
		PmPromotionDomain promotionDomain = str ? makeRangeList(request, paramStr)
				: JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, PmPromotionDomain.class);
		if (null == promotionDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "增加活动数据为空");
		}
		String ownerCode = getOwnerCode(request, userSession, type);
		// channelCode only switches this block on: the stored channel is looked up from the owner
		// with getChannelByMem rather than taken from the argument, and a single distribution row
		// is built for the owner, with the session user's name as both channel and member name.
		if (StringUtils.isNotBlank(channelCode)) {
			List<PmPromotionDisDomain> pmPromotionDisLists = new ArrayList<PmPromotionDisDomain>();
			PmPromotionDisDomain pmPromotionDisDomain = new PmPromotionDisDomain();
			pmPromotionDisDomain.setChannelCode(getChannelByMem(ownerCode, request));
			pmPromotionDisDomain.setChannelName(userSession.getUserName());
			pmPromotionDisDomain.setMemberCode(ownerCode);
			pmPromotionDisDomain.setMemberName(userSession.getUserName());
			pmPromotionDisLists.add(pmPromotionDisDomain);
			promotionDomain.setPmPromotionDisList(pmPromotionDisLists);
		}
		// memberCode likewise only acts as a switch; the one member row always names the owner,
		// not the code that was passed.
		if (StringUtils.isNotBlank(memberCode)) {
			List<PmPromotionMemDomain> pmPromotionMemlists = new ArrayList<PmPromotionMemDomain>();
			PmPromotionMemDomain pmPromotionMemDomain = new PmPromotionMemDomain();
			pmPromotionMemDomain.setMemberCode(ownerCode);
			pmPromotionMemDomain.setMemberName(userSession.getUserName());
			pmPromotionMemlists.add(pmPromotionMemDomain);
			promotionDomain.setPmPromotionMemList(pmPromotionMemlists);
		}
		if (StringUtils.isNotBlank(pbCode)) {
			promotionDomain.setPbCode(pbCode);
		}
		// Tenant, owner and app code are set last, so they replace whatever the payload carried;
		// the promotion's memberName is the company name, unlike the user name used in the rows
		// above.
		promotionDomain.setTenantCode(getTenantCode(request));
		promotionDomain.setMemberCode(ownerCode);
		promotionDomain.setMemberName(userSession.getMerberCompname());
		promotionDomain.setAppmanageIcode(getProappCode(request));
		return pmPromotionService.savePromotion(promotionDomain);
	}

	protected HtmlJsonReBean updatePromotionPlus(HttpServletRequest request, String paramStr, String type) {
		return updatePromotion(request, paramStr, type, false);
	}

	protected HtmlJsonReBean updatePromotionPlusStr(HttpServletRequest request, String paramStr, String type) {
		return updatePromotion(request, paramStr, type, true);
	}

	/** 修改未开始的营销;str 时商品展开为SKU,改后重新待审核 */
	private HtmlJsonReBean updatePromotion(HttpServletRequest request, String paramStr, String type, boolean str) {
		// Checks run payload, then session, then binding and promotionId; the first failure ends
		// the call.
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(SUP_CODE + ".updatePromotion", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(SUP_CODE + ".updatePromotion", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		PmPromotionDomain promotionDomain = str ? makeRangeList(request, paramStr)
				: JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, PmPromotionDomain.class);
		// A payload without promotionId cannot be matched to a stored promotion, so it is rejected
		// with an empty message.
		if (null == promotionDomain || null == promotionDomain.getPromotionId()) {
			logger.error(SUP_CODE + ".updatePromotion.PromotionId", "promotionId is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
		}
		promotionDomain.setTenantCode(getTenantCode(request));
		// Only the Str variant reassigns the owner; the plain variant keeps whatever memberCode
		// the payload sent. The member name here is the user name, whereas savePromotion uses the
		// company name.
		if (str) {
			promotionDomain.setMemberCode(getOwnerCode(request, userSession, type));
			promotionDomain.setMemberName(userSession.getUserName());
		}
		// The stored record, not the payload, decides editability: a missing promotion, or one in
		// state 1, 2 or 3, is refused before anything is written.
		PmPromotionReDomain pmPromotionReDomain = pmPromotionService.getPromotion(promotionDomain.getPromotionId());
		if (null == pmPromotionReDomain || startedOrEnded(pmPromotionReDomain)) {
			logger.error(SUP_CODE + ".updatePromotion", " datastate canot update");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "营销活动已经开始或结束了，不能修改");
		}
		HtmlJsonReBean htmlJsonReBean = pmPromotionService.updatePromotion(promotionDomain);
		// The plain variant ends with the update result. After a successful update, the Str
		// variant re-reads the promotion for its current state and moves it to 0, passing that
		// state as the old one; by STATE_NAMES, 0 reads 未审核, which matches the pending-review rule
		// in the Javadoc.
		if (!str || null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
			return htmlJsonReBean;
		}
		PmPromotionReDomain pmPromotionReDo = pmPromotionService.getPromotion(promotionDomain.getPromotionId());
		return pmPromotionService.updatePromotionState(promotionDomain.getPromotionId(), 0, pmPromotionReDo.getDataState(), null);
	}

	/** 进行中、已结束、已终止 */
	private boolean startedOrEnded(PmPromotionReDomain promotion) {
		Integer dataState = promotion.getDataState();
		// Comparing the Integer with int literals unboxes it, so the comparison is by value; a
		// null state counts as not started. By STATE_NAMES (index = state + 1), 1, 2 and 3 read
		// 进行中, 已结束 and 已终止.
		return null != dataState && (dataState == 1 || dataState == 2 || dataState == 3);
	}

	/** 修改营销范围:以所给范围替换营销的商品范围 */
	protected HtmlJsonReBean updatePromotionRangelist(HttpServletRequest request, String paramStr) {
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(SUP_CODE + ".updatePromotionRangelist", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		PmPromotionDomain promotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, PmPromotionDomain.class);
		if (null == promotionDomain || null == promotionDomain.getPromotionId()) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotionId is null");
		}
		// The promotion must exist, but unlike updatePromotion its state is not checked here.
		if (null == pmPromotionService.getPromotion(promotionDomain.getPromotionId())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotion is null");
		}
		// A fresh domain carrying only the id, the tenant and the range list is sent, so any other
		// payload fields are ignored; a missing range list is sent as an empty list rather than as
		// null.
		PmPromotionDomain rangeDomain = new PmPromotionDomain();
		rangeDomain.setPromotionId(promotionDomain.getPromotionId());
		rangeDomain.setTenantCode(getTenantCode(request));
		rangeDomain.setPmPromotionRangeList(null == promotionDomain.getPmPromotionRangeList()
				? new ArrayList<PmPromotionRangelistDomain>() : promotionDomain.getPmPromotionRangeList());
		return pmPromotionService.updatePromotion(rangeDomain);
	}

	/** 商品(goodsCode,opurl3 为 spuCode)展开为其下的每个SKU */
	private PmPromotionDomain makeRangeList(HttpServletRequest request, String paramStr) {
		// Binds with the non-default binder, like the plain path, then stamps classtreeShopcode
		// with the session user code; the callers have already checked that the session exists.
		PmPromotionDomain promotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, PmPromotionDomain.class);
		if (null == promotionDomain) {
			return null;
		}
		promotionDomain.setClasstreeShopcode(getUserSession(request).getUserCode());
		List<PmPromotionDiscountDomain> discountList = promotionDomain.getPmPromotionDiscountList();
		// Only the first discount entry's item list is expanded; later entries stay as bound.
		// Example: one row for goods G whose SKUs are S1 and S2 becomes two rows, each a copy of
		// the original carrying S1's or S2's picture, name, numbers and goodsCode.
		if (ListUtil.isNotEmpty(discountList) && ListUtil.isNotEmpty(discountList.get(0).getPmPromotionDiscountlistList())) {
			List<PmPromotionDiscountlistDomain> list = new ArrayList<PmPromotionDiscountlistDomain>();
			for (PmPromotionDiscountlistDomain row : discountList.get(0).getPmPromotionDiscountlistList()) {
				// A row whose query finds no SKU with a code contributes no rows, so it drops out
				// of the rebuilt list. opurl3 is read as the spuCode filter, then cleared before
				// copying so the SKU rows do not carry it.
				for (RsSkuReDomain sku : querySku(request, row.getGoodsCode(), row.getPpdlOpurl3())) {
					row.setPpdlOpurl3(null);
					PmPromotionDiscountlistDomain skuRow = new PmPromotionDiscountlistDomain();
					copy(skuRow, row, sku);
					skuRow.setPpdlOpurl(sku.getDataPic());
					skuRow.setPpdlOpname(sku.getSkuName());
					skuRow.setSkuNo(sku.getSkuNo());
					skuRow.setSkuShowno(sku.getSkuShowno());
					skuRow.setGoodsCode(sku.getGoodsCode());
					list.add(skuRow);
				}
			}
			discountList.get(0).setPmPromotionDiscountlistList(list);
		}
		if (ListUtil.isNotEmpty(promotionDomain.getPmPromotionRangeList())) {
			List<PmPromotionRangelistDomain> list = new ArrayList<PmPromotionRangelistDomain>();
			for (PmPromotionRangelistDomain row : promotionDomain.getPmPromotionRangeList()) {
				// Range rows are expanded the same way, with skuCode also set from the SKU, and
				// the whole range list is then replaced by the expanded rows.
				for (RsSkuReDomain sku : querySku(request, row.getGoodsCode(), row.getPprlOpurl3())) {
					row.setPprlOpurl3(null);
					PmPromotionRangelistDomain skuRow = new PmPromotionRangelistDomain();
					copy(skuRow, row, sku);
					skuRow.setPprlOpurl(sku.getDataPic());
					skuRow.setPprlOpname(sku.getSkuName());
					skuRow.setSkuCode(sku.getSkuCode());
					skuRow.setSkuNo(sku.getSkuNo());
					skuRow.setSkuShowno(sku.getSkuShowno());
					list.add(skuRow);
				}
			}
			promotionDomain.setPmPromotionRangeList(list);
		}
		return promotionDomain;
	}

	private List<RsSkuReDomain> querySku(HttpServletRequest request, String goodsCode, String spuCode) {
		// Filters by tenant, goodsCode and spuCode (either may be null), uses the one result page
		// returned, and drops SKUs with a blank skuCode; it never returns null, so the callers'
		// loops need no check.
		SupQueryResult<RsSkuReDomain> skuPage = rsSkuService.querySkuPage(
				getQueryMapParam("tenantCode,goodsCode,spuCode", getTenantCode(request), goodsCode, spuCode));
		List<RsSkuReDomain> list = new ArrayList<RsSkuReDomain>();
		if (null != skuPage && ListUtil.isNotEmpty(skuPage.getList())) {
			for (RsSkuReDomain sku : skuPage.getList()) {
				if (StringUtils.isNotBlank(sku.getSkuCode())) {
					list.add(sku);
				}
			}
		}
		return list;
	}

	/**
	 * Copies the row's properties into the new row first and the SKU's second; failures are only
	 * logged, and the caller still sets the explicit fields and keeps the row.
	 */
	private void copy(Object target, Object row, Object sku) {
		try {
			BeanUtils.copyAllPropertys(target, row);
			BeanUtils.copyAllPropertys(target, sku);
		} catch (Exception e) {
			logger.error(SUP_CODE + ".copy", e);
		}
	}

	/** 删除未开始的营销,promotionId 逗号分隔 */
	protected HtmlJsonReBean deletePromotionPlus(String promotionId) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(SUP_CODE + ".deletePromotion", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Ids are handled one at a time: each is trimmed and parsed (a non-number throws
		// NumberFormatException), then checked and deleted before the next. Example: "5, 7"
		// deletes 5, then returns the error if 7 is in progress, and 5 stays deleted.
		for (String pidStr : promotionId.split(",")) {
			PmPromotionReDomain promotion = pmPromotionService.getPromotion(Integer.parseInt(pidStr.trim()));
			if (null == promotion || startedOrEnded(promotion)) {
				logger.error(SUP_CODE + ".deletePromotion", " datastate canot update");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "营销活动已经开始或结束了，不能修改");
			}
			pmPromotionService.deletePromotion(promotion.getPromotionId());
		}
		// Returned only after every id in the list has passed the check and been deleted.
		return new HtmlJsonReBean();
	}

	protected HtmlJsonReBean updatePromotionStatePro(String promotionId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(promotionId)) {
			logger.error(SUP_CODE + ".updatePromotionState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// promotionId must be a single numeric id, or Integer.valueOf throws; oldDataState goes to
		// the service together with the target state.
		return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), dataState, oldDataState, null);
	}

	/** 进行中 -> 终止 */
	protected HtmlJsonReBean promotionStateStop(String promotionId) {
		return updatePromotionStatePro(promotionId, 3, 1);
	}

	/** 终止 -> 进行中 */
	protected HtmlJsonReBean promotionStateStart(String promotionId) {
		return updatePromotionStatePro(promotionId, 1, 3);
	}

	/** 停止营销,并推送删除其商品 */
	protected HtmlJsonReBean promotionStateStopAndDelete(String promotionId, Integer oldDataState) {
		// The goods-removal push runs only after the state change succeeds; otherwise the state
		// result is returned as is.
		HtmlJsonReBean htmlJsonReBean = updatePromotionStatePro(promotionId, 3, oldDataState);
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
			return htmlJsonReBean;
		}
		return pmPromotionService.sendPromotionDeleteGoods(Integer.valueOf(promotionId));
	}

	/** 营销商品重推 */
	protected HtmlJsonReBean sendPromotion(Integer promotionId) {
		// Existence is checked through getPromotionplus, which also covers a null id.
		if (null == getPromotionplus(promotionId)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotion is null");
		}
		return pmPromotionService.sendPromotion(promotionId);
	}

	/** 营销删除商品推送 */
	protected HtmlJsonReBean sendPromotionDeleteGoods(Integer promotionId) {
		if (null == getPromotionplus(promotionId)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotion is null");
		}
		return pmPromotionService.sendPromotionDeleteGoods(promotionId);
	}

	/** 本发布方(平台或商家)的营销分页;exportInfo(fileName、excelTemplate)且 exportFlag=true 时导出Excel */
	protected SupQueryResult<PmPromotionReDomain> promotionPage(HttpServletRequest request, String pbCode, String promotionType,
			String promotionPcode, Integer promotionOrgin, String type, Map<String, Object> exportInfo) {
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(SUP_CODE + ".promotionPage", "userSession is null");
			return null;
		}
		// Request parameters form the base query; memberCode is then set to the owner, so each
		// publisher pages only its own promotions.
		Map<String, Object> param = assemMapParam(request);
		param.put("memberCode", getOwnerCode(request, userSession, type));
		param = makePromotionParam(param, pbCode, promotionType, promotionPcode, promotionOrgin);
		// Export needs both an exportInfo map and the request parameter exportFlag equal to the
		// string "true". In that case the header columns from the pm-domain ExcelExportTemplate,
		// the user code and the file name go to exportComExcel with the query router name, and the
		// method returns null instead of a page.
		if (null != exportInfo && "true".equals(param.get("exportFlag"))) {
			String excelTemplate = (String) exportInfo.get("excelTemplate");
			Map<String, Object> infoMap = new HashMap<String, Object>();
			infoMap.put("headMap", ExcelExportTemplate.covertPromotionEnvelopeExcelParam());
			infoMap.put("userCode", userSession.getUserCode());
			infoMap.put("fileName", exportInfo.get("fileName"));
			exportComExcel(request, param, infoMap, "pm.promotion.queryPromotionPage", excelTemplate);
			return null;
		}
		return pmPromotionService.queryPromotionPage(param);
	}

	/** 按所给条件(无需登录)的营销分页,条件为空时保留 param 中的 */
	protected SupQueryResult<PmPromotionReDomain> queryPromotionPageForC(Map<String, Object> param, String pbCode,
			String promotionType, String promotionPcode, Integer promotionOrgin, String type, Map<String, Object> exportInfo) {
		// The filters are written into the caller's own map, so after the call it also holds
		// order, fuzzy and each non-blank filter.
		return pmPromotionService.queryPromotionPage(makePromotionParam(param, pbCode, promotionType, promotionPcode, promotionOrgin));
	}

	/** 平台查询所有门店的营销 */
	protected SupQueryResult<PmPromotionReDomain> getpromotionPageForStore(HttpServletRequest request, String pbCode,
			String promotionType, String promotionPcode, Integer promotionOrgin, String type) {
		if (null == getUserSession(request)) {
			logger.error(SUP_CODE + ".getpromotionPageForStore", "userSession is null");
			return null;
		}
		// Unlike promotionPage, no memberCode is added, so the results are not limited to one
		// publisher; the session only has to exist.
		return pmPromotionService.queryPromotionPage(
				makePromotionParam(assemMapParam(request), pbCode, promotionType, promotionPcode, promotionOrgin));
	}

	private Map<String, Object> makePromotionParam(Map<String, Object> param, String pbCode, String promotionType,
			String promotionPcode, Integer promotionOrgin) {
		// Mutates and returns the same map. order and fuzzy are always set, and each filter is
		// added only when present, so an absent argument keeps any value the map already held.
		// Example: a blank promotionType with param holding promotionType=2 keeps 2.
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
		if (null != promotionOrgin) {
			param.put("promotionOrgin", promotionOrgin);
		}
		return param;
	}

	/** 用户领用的券,pbCode 为空时全部;商家只看本商家的券 */
	protected SupQueryResult<PmUserCouponReDomain> queryUsercouponPagePlus(HttpServletRequest request, String pbCode, String type,
			Map<String, Object> exportInfo) {
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(SUP_CODE + ".queryUsercouponPagePlus", "userSession is null");
			return null;
		}
		Map<String, Object> param = assemMapParam(request);
		if (StringUtils.isNotBlank(pbCode)) {
			param.put("pbCode", pbCode);
		}
		// Only "bus" narrows the query to the session user's pcode; "plat" or any other type pages
		// every coupon that matches the request parameters.
		if (TYPE_BUS.equals(type)) {
			param.put("memberCode", userSession.getUserPcode());
		}
		return pmUserCouponService.queryUserCouponPage(param);
	}

	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		// Returns null for blank JSON or an empty list. The list is written back to JSON and
		// re-read as maps so each row can be edited by key; dataState is then replaced by its
		// name.
		SupQueryResult<?> supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
		if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
			return null;
		}
		List<Map<String, Object>> mapList = JsonUtil.buildNormalBinder().getJsonToListByMap(
				JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), Object.class);
		for (Map<String, Object> map : mapList) {
			map.put("dataState", stateName(map.get("dataState")));
		}
		return mapList;
	}

	/**
	 * Indexed by dataState + 1: state -1 is 已取消, 0 is 未审核, 1 is 进行中, and so on up to 5, which is
	 * 审核失败.
	 */
	private static final String[] STATE_NAMES = { "已取消", "未审核", "进行中", "已结束", "已终止", "未开始", "审核失败" };

	private String stateName(Object dataState) {
		// A null state maps to -2 so that it falls out of range; out-of-range states come out as,
		// e.g., "未知状态:6" or "未知状态:null". A non-numeric value throws NumberFormatException.
		int index = null == dataState ? -2 : Integer.parseInt(dataState.toString()) + 1;
		return index >= 0 && index < STATE_NAMES.length ? STATE_NAMES[index] : "未知状态:" + dataState;
	}
}
