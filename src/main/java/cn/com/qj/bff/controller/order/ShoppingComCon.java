/*
 * Request-level helpers for a shopping cart: each public method checks its inputs, resolves the
 * acting UserSession (swapped for a member's session when memberBcode is given), then hands the
 * work to OcShoppingService and the stock, promotion, quota and file services. The cart query path
 * loads carts, refreshes live prices per package, applies promotions unless the member is a 直营店,
 * then recomputes package totals and spreads promotion discounts over goods. Add-to-cart methods
 * build GoodsBean lists that all end in saveShoppingBean and one batch insert. Bulk import checks
 * each barcode and uploads rejected rows as an .xls file; a rebate method spreads a settlement
 * amount over contract goods.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.util.ExportExcelUtlis;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.ct.CtCustrelEmpReDomain;
import cn.com.qj.bff.domain.ct.CtCustrelReDomain;
import cn.com.qj.bff.domain.fm.FmFileDomainBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.GoodsNumDomain;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingpackgeDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.domain.pm.PmBean;
import cn.com.qj.bff.domain.pm.PmCalcBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionProReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.reb.RebUpointsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuOneDomain;
import cn.com.qj.bff.domain.rs.RsSkuOnelistDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.st.GoodsDomain;
import cn.com.qj.bff.domain.st.SalequotaGoods;
import cn.com.qj.bff.domain.st.StSalequotaListReDomain;
import cn.com.qj.bff.domain.um.UmGroupListReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.ct.CtCustrelService;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.oc.OcShoppingService;
import cn.com.qj.bff.service.org.OrgCompanyService;
import cn.com.qj.bff.service.org.OrgEmployeeService;
import cn.com.qj.bff.service.pm.PmPromotionProService;
import cn.com.qj.bff.service.pm.PmPromotionRangelistService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.reb.RebUpointsService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSkuOneService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.st.StSalequotaListService;
import cn.com.qj.bff.service.st.StSalequotaService;
import cn.com.qj.bff.service.um.UmGroupService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.upm.UpmUpointsService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Relies on inherited helpers such as getTenantCode, getUserSession(request), assemMapParam and
 * getQueryMapParam, and on the inherited logger and htmlIBaseService used below.
 */
public class ShoppingComCon extends SpringmvnNewController {

	/**
	 * Prefix joined to method names to build most log keys and one error code in saveShoppingBean;
	 * it is static but not final.
	 */
	private static String CODE = "oc.shoppingcom.con";

	@Autowired
	private OrgCompanyService orgCompanyService;

	@Autowired
	private OrgEmployeeService orgEmployeeService;

	@Autowired
	private OcShoppingService ocShoppingService;

	@Autowired
	private RsSkuService rsSkuService;

	@Autowired
	private RsResourceGoodsService rsResourceGoodsService;

	@Autowired
	private PmPromotionService pmPromotionService;

	@Autowired
	private CtCustrelService ctCustrelService;

	@Autowired
	private UpmUpointsService upmUpointsService;

	@Autowired
	private DisChannelService disChannelService;
	/**
	 * Package-private, unlike the other services; used only when reading a member-specific deposit
	 * value in getdDposit.
	 */
	@Autowired
	PmPromotionProService pmPromotionProService;

	@Autowired
	private RsSkuOneService rsSkuOneService;

	@Autowired
	private StSalequotaListService stSalequotaListService;

	@Autowired
	private StSalequotaService stSalequotaService;

	@Autowired
	private UserService userService;

	@Autowired
	private PmPromotionRangelistService pmPromotionRangelistService;

	@Autowired
	private RebUpointsService rebUpointsService;
	/**
	 * Used when building a member session, to copy the member's first group code and name into it.
	 */
	@Autowired
	UmGroupService umGroupService;// 查询集团

	@Override
	protected String getContext() {
		// Context name reported to the base controller.
		return "shoppingcom";
	}

	/**
	 * Looks up SKU rows matching all five filters through the paged SKU query, and returns null
	 * when the query or its list is empty.
	 */
	public RsSkuReDomain getRsByNo(String skuNo, String memberCcode, String channelCode, String tenantCode,
			String goodsType) {

		SupQueryResult<RsSkuReDomain> qrs = rsSkuService.querySkuOnePage(getQueryMapParam(
				"skuNo,memberCcode,channelCode,tenantCode,goodsType", skuNo, memberCcode, channelCode, tenantCode,goodsType));
		if (null == qrs || ListUtil.isEmpty(qrs.getList())) {
			return null;
		}
		
		// 未指定商品类型时，优先返回类型不在24~29之间的商品
		if(StringUtils.isBlank(goodsType)){
			for(RsSkuReDomain rsSkuReDomain : qrs.getList()){
				if("24".equals(rsSkuReDomain.getGoodsType()) || "25".equals(rsSkuReDomain.getGoodsType())
						|| "26".equals(rsSkuReDomain.getGoodsType()) || "27".equals(rsSkuReDomain.getGoodsType())
						|| "28".equals(rsSkuReDomain.getGoodsType()) || "29".equals(rsSkuReDomain.getGoodsType())){
				}else{
					return rsSkuReDomain;
				}
			}
		}
		// Reached when a goodsType was given, or when every row had a type from 24 to 29, in which
		// case the first row is returned anyway.
		return qrs.getList().get(0);
	}

	public RsSkuReDomain getRsByCode(String skuCode, String tenantCode) {

		// Single-row lookup by SKU code within the tenant; no empty-result handling is needed
		// because the service returns the row or null directly.
		RsSkuReDomain rsSkuReDomain = rsSkuService.getSkuByCode(getQueryMapParam("skuCode,tenantCode", skuCode, tenantCode));
		return rsSkuReDomain;
	}

	/**
	 * Resolves the employee code for the session's user, matching userCode, the session's
	 * userPcode as userinfoCode, and tenant; it returns null when there is no session or no match,
	 * and takes the first row when several match.
	 */
	public String getEmp(UserSession userSession) {
		if (null == userSession) {
			return null;
		}
		SupQueryResult<OrgEmployeeReDomain> qemp = orgEmployeeService.queryEmployeePage(getQueryMapParam(
				"userCode,userinfoCode,tenantCode", userSession.getUserCode(), userSession.getUserPcode(), userSession.getTenantCode()));
		if (null == qemp || ListUtil.isEmpty(qemp.getList())) {
			return null;
		}
		return qemp.getList().get(0).getEmployeeCode();
	}

	public HtmlJsonReBean saveShoppingCom(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
		if (null == ocShoppingDomain) {
			logger.error(CODE + ".saveShoppingCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The tenant always comes from the request, overwriting any tenant the caller put in the
		// domain.
		ocShoppingDomain.setTenantCode(getTenantCode(request));
		return ocShoppingService.saveShopping(ocShoppingDomain);
	}

	public OcShoppingReDomain getShoppingCom(String shoppingId) {
		if (StringUtils.isBlank(shoppingId)) {
			logger.error(CODE + ".getShoppingCom", "param is null");
			return null;
		}
		// Integer.valueOf throws NumberFormatException for a non-numeric id; it is not caught
		// here.
		return ocShoppingService.getShopping(Integer.valueOf(shoppingId));
	}

	public HtmlJsonReBean updateShoppingCom(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
		if (null == ocShoppingDomain) {
			logger.error(CODE + ".updateShoppingCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Same tenant override as the save path, so an update cannot target another tenant through
		// the domain field.
		ocShoppingDomain.setTenantCode(getTenantCode(request));
		return ocShoppingService.updateShopping(ocShoppingDomain);
	}

	public HtmlJsonReBean deleteShoppingCom(String shoppingId) {
		if (StringUtils.isBlank(shoppingId)) {
			logger.error(CODE + ".deleteShoppingCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Accepts a comma-separated id list such as "3,7,9"; a string made only of commas, such as
		// ",,", splits to an empty array and takes the else branch.
		String[] shoppingIdS = shoppingId.split(",");
		if (null != shoppingIdS && shoppingIdS.length > 0) {
			HtmlJsonReBean htmlJsonReBean = null;
			// Each id is deleted by its own service call, and only the response of the last delete
			// is returned to the caller.
			for (int i = 0; i < shoppingIdS.length; i++) {
				htmlJsonReBean = ocShoppingService.deleteShopping(Integer.valueOf(shoppingIdS[i]));
			}
			return htmlJsonReBean;
		} else {
			logger.error(CODE + ".deleteShopping1", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
	}

	@SuppressWarnings("deprecation")
	public SupQueryResult<Integer> wishListsCom(HttpServletRequest request, Map<String, Object> param) {
		// Returns a result that carries only a count: the page total when the query returned rows,
		// otherwise 0. Which goods are counted depends entirely on the filters the caller put in
		// param.
		SupQueryResult<Integer> number = new SupQueryResult();

		SupQueryResult<OcShoppingGoodsReDomain> ocShoppingGoodsReDomainSupQueryResult = ocShoppingService.queryShoppingGoodsPage(param);
		if (null != ocShoppingGoodsReDomainSupQueryResult && !ListUtil.isEmpty(ocShoppingGoodsReDomainSupQueryResult.getList())) {
			number.setTotal(ocShoppingGoodsReDomainSupQueryResult.getTotal());
			return number;
		}
		number.setTotal(Long.valueOf(0));
		return number;
	}

	@SuppressWarnings("deprecation")
	public SupQueryResult<Integer> shoppingListCom(HttpServletRequest request, Map<String, Object> param) {
		// Same counting logic as wishListsCom; the filters in param decide which cart lines are
		// counted.
		SupQueryResult<Integer> number = new SupQueryResult();

		SupQueryResult<OcShoppingGoodsReDomain> ocShoppingGoodsReDomainSupQueryResult = ocShoppingService.queryShoppingGoodsPage(param);
		if (null != ocShoppingGoodsReDomainSupQueryResult && !ListUtil.isEmpty(ocShoppingGoodsReDomainSupQueryResult.getList())) {
			number.setTotal(ocShoppingGoodsReDomainSupQueryResult.getTotal());
			return number;
		}
		number.setTotal(Long.valueOf(0));
		return number;
	}

	public SupQueryResult<OcShoppingReDomain> queryShoppingPageCom(HttpServletRequest request,
			Map<String, Object> param, String memberBcode) { // 查询购物车
		// Public entry for the full cart query; all work happens in queryShopping.
		return queryShopping(request, param, memberBcode);
	}

	/**
	 * Builds the promotion-check context from the request's channel, proapp code and tenant plus
	 * the session's member code, company name and user code. Each session field is null when there
	 * is no session, and a null request yields null.
	 */
	protected PmCheckBean getPmCheckBean(HttpServletRequest request, UserSession userSession, String contractPmode) {
		if (null == request) {
			return null;
		}

		return ocShoppingService.getPmCheckBean(getPmChannel(request), getProappCode(request), getTenantCode(request),
				null == userSession ? null : userSession.getUserPcode(), null == userSession ? null : userSession.getMerberCompname(),
				null == userSession ? null : userSession.getUserCode(), contractPmode, userSession);
	}

	// 查询购物车
	@SuppressWarnings({ "unchecked" })
	private SupQueryResult<OcShoppingReDomain> queryShopping(HttpServletRequest request, Map<String, Object> param,
			String memberBcode) {
		// The timestamps below only feed the per-stage duration logs and have no effect on the
		// result.
		long startTime = System.currentTimeMillis();
		logger.info("查询购物车开始");
		String tenantCode = getTenantCode(request);
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		if (null == userSession) {
			logger.error(CODE + ".queryShopping.UserSession", "UserSession is null");
			return null;
		}
		// A non-blank memberBcode replaces the caller's session with one built for that member, so
		// prices and promotions are computed for the member, not the operator.
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
		}

		long endTime = System.currentTimeMillis();
		logger.info("购物车查询1阶段时间：" + (endTime - startTime) + "ms");

		// param is passed to the cart query unchanged; no member filter is added here, so the
		// caller's map decides which carts are returned.
		SupQueryResult<OcShoppingReDomain> ocShoppingReDomainSupQueryResult = ocShoppingService.queryShoppingPage(param); // 查购物车信息
		if (null == ocShoppingReDomainSupQueryResult || ListUtil.isEmpty(ocShoppingReDomainSupQueryResult.getList())) {
			logger.error(CODE + ".queryShopping.", "ocShoppingReDomainSupQueryResult is null" + param);
			return null;
		}
		long end2Time = System.currentTimeMillis();
		logger.info("购物车查询2阶段时间 ocShoppingService.queryShoppingPage ："+ (end2Time - endTime) + "ms");
		
		// 展示时获取商品实时价格，传了memberBcode时按该会员取价
		for (OcShoppingReDomain ocShoppingReDomain : ocShoppingReDomainSupQueryResult.getRows()) {
			for (OcShoppingpackgeDomain shoppingpackage : ocShoppingReDomain.getShoppingpackageList()) {
				makeShowShoppingDomainList(shoppingpackage, userSession); // 获取商品实时价格
			}
		}
		
		long end3Time = System.currentTimeMillis();
		logger.info("购物车查询3阶段时间(显示价格)：" + (end3Time - end2Time) + "ms");

		// The order setting is read from the first cart's shopping type only and decides for all
		// returned carts whether promotions are checked.
		TypeBean typeBean = ocShoppingService.getOcSetting(ocShoppingReDomainSupQueryResult.getList().get(0).getShoppingType(), tenantCode); // 得到营销

		long end4Time = System.currentTimeMillis();
		logger.info("购物车查询4阶段时间(ocShoppingService.getOcSetting)：" + (end4Time - end3Time) + "ms");

		List<OcShoppingReDomain> ocShoppingReDomainList = ocShoppingReDomainSupQueryResult.getRows();

		// 直营店不参加营销
		if (StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())) {
			logger.info("直营店不参加营销", userSession.getUserPcode());
		} else {
			if (ocShoppingService.checkPm(typeBean)) { // 查找营销活动
				PmCheckBean pmCheckBean = getPmCheckBean(request, userSession, (String) param.get("contractPmode"));
				// The price_check switch is read from the DdFalgSetting-key cache under
				// "<tenant>-price_check-price_check", for example "T1-price_check-price_check";
				// any non-blank value turns it on.
				String flagStr = SupDisUtil.getMap("DdFalgSetting-key", userSession.getTenantCode() + "-" + "price_check" + "-" + "price_check");
				if (StringUtils.isNotBlank(flagStr) && ListUtil.isNotEmpty(ocShoppingReDomainList)
						&& StringUtils.isNotBlank(ocShoppingReDomainList.get(0).getChannelCode())) { // 开启 --营销--商品限制
					// When the switch is on, the check is narrowed to the first cart's channel and
					// bargain checking is enabled with "1".
					pmCheckBean.setChannelCode(ocShoppingReDomainList.get(0).getChannelCode());
					pmCheckBean.setCheckBargain("1");
				}
				logger.error(CODE + ".ocShoppingReDomainList-5",
						"ocShoppingReDomainList" + JsonUtil.buildNormalBinder().toJson(ocShoppingReDomainList) + "pmCheckBean"
								+ JsonUtil.buildNormalBinder().toJson(pmCheckBean));
				// The service returns a new list, which replaces the result rows so the later
				// total step sees the promotion-processed carts.
				ocShoppingReDomainList = ocShoppingService.checkPromotionForShoppingList(ocShoppingReDomainList, pmCheckBean);
				logger.error(CODE + ".ocShoppingReDomainList.ocShoppingReDomainList",
						"ocShoppingReDomainList" + JsonUtil.buildNormalBinder().toJson(ocShoppingReDomainList));
				ocShoppingReDomainSupQueryResult.setRows(ocShoppingReDomainList);
			}
		}
		long end5Time = System.currentTimeMillis();
		logger.info("购物车查询5阶段时间(ocShoppingService.checkPm(typeBean) 营销活动配置)：" + (end5Time - end4Time) + "ms");

		// Totals run last, on the goods lists as left by the price refresh and the promotion step.
		makeOcShoppingReDomain(ocShoppingReDomainSupQueryResult.getRows(), userSession); // 价格组汇总价格
		
		long end6Time = System.currentTimeMillis();
		logger.info("购物车查询6阶段时间(makeOcShoppingReDomain 价格组汇总价格)：" + (end6Time - end5Time) + "ms");
		
		logger.info("购物车查询总耗时"+ (end6Time - startTime) + "ms");

		return ocShoppingReDomainSupQueryResult;
	}

	/**
	 * ocShoppingpackgeDomain 获取押金
	 * 
	 */
	private void getdDposit(OcShoppingpackgeDomain ocShoppingpackgeDomain, UserSession userSession) {
		// Reads the deposit for a package from its promotion: the promotion's amount when
		// promotionMoling is 1, overridden by a per-member value when one exists. The early
		// returns below leave the package's deposit unchanged instead of writing zero.
		BigDecimal deposit = BigDecimal.ZERO;
		if (null == ocShoppingpackgeDomain || null == userSession) {
			logger.error(CODE + ".getdDposit", "isnull");
			return;
		}
		PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(ocShoppingpackgeDomain.getTenantCode(), ocShoppingpackgeDomain.getPromotionCode());
		if (null == promotionByCode){
			logger.error(CODE + "getdDposit", "ocShoppingpackgeDomain"+JsonUtil.buildNormalBinder().toJson(ocShoppingpackgeDomain));
			return;
		}
		// Only a promotion with promotionMoling equal to 1 and a non-null promotionPamt yields a
		// non-zero deposit; any other promotion sets the deposit to zero.
		if (null != promotionByCode.getPromotionMoling() && 1 == promotionByCode.getPromotionMoling() && null!=promotionByCode.getPromotionPamt()) {
			deposit = promotionByCode.getPromotionPamt();
			Map<String, Object> map = new HashMap<>();
			map.put("tenantCode", promotionByCode.getTenantCode());
			map.put("promotionCode", promotionByCode.getPromotionCode());
			// Looks for a promotion-pro row whose column userinfoCode equals this member's code;
			// its first value, when present, replaces the promotion-wide amount.
			map.put("promotionProCol", "userinfoCode");
			map.put("promotionProValue", userSession.getUserPcode());

			SupQueryResult<PmPromotionProReDomain> pmPromotionProReDomainSupQueryResult = pmPromotionProService.queryPromotionProPage(map);
			if (ListUtil.isNotEmpty(pmPromotionProReDomainSupQueryResult.getList())) {
				PmPromotionProReDomain pmPromotionProReDomain = pmPromotionProReDomainSupQueryResult.getList().get(0);
				if (null != pmPromotionProReDomain.getPromotionProValue1()) {
					deposit = new BigDecimal(pmPromotionProReDomain.getPromotionProValue1());
				}

			}
		}
		ocShoppingpackgeDomain.setDeposit(deposit);
	}

	// 营销组
	private void makeOcShoppingReDomain(List<OcShoppingReDomain> ocShoppingReDomainList, UserSession userSession) {
		// Walks every package of every cart; only carts of shopping type "80" get a deposit, and
		// every package then has its totals rebuilt.
		logger.error(CODE + ".makeOcShoppingReDomain.makeOcShoppingReDomain",
				JsonUtil.buildNonDefaultBinder().toJson(ocShoppingReDomainList));
		for (OcShoppingReDomain ocShoppingReDomain : ocShoppingReDomainList) {
			for (OcShoppingpackgeDomain shoppingpackage : ocShoppingReDomain.getShoppingpackageList()) {
				// The type is read from the cart, so all packages of an "80" cart get a deposit.
				if ("80".equals(ocShoppingReDomain.getShoppingType())) {
					getdDposit(shoppingpackage, userSession);
				}
				makeShoppingDomainList(shoppingpackage, userSession); // 汇总价格
			}
		}
	}

	/**
	 * 通过getShoppGoodMemPriceReBean获取商品实时价格
	 * 
	 */
	private void makeShowShoppingDomainList(OcShoppingpackgeDomain shoppingpackage, UserSession userSession) {
		// Replaces a package's goods list with live-priced copies from the resource goods service,
		// or keeps the old list when the service returns nothing.
		List<OcShoppingGoodsDomain> rsShoppingDomainList;

		// The goods are round-tripped through JSON into plain maps because the price service takes
		// and returns maps; the result is converted back to OcShoppingGoodsDomain below.
		List<Map<String, Object>> objmapList = JsonUtil.buildNormalBinder().getJsonToListByMap(
				JsonUtil.buildNormalBinder().toJson(shoppingpackage.getShoppingGoodsList()), Object.class);

		List<Map<String, Object>> list = rsResourceGoodsService.getShoppGoodMemPriceReBean(objmapList, userSession, shoppingpackage.getChannelCode(),shoppingpackage.getTenantCode());

		if (ListUtil.isEmpty(list)) {
			return;
		}
		rsShoppingDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(list), OcShoppingGoodsDomain.class);
		if (ListUtil.isNotEmpty(rsShoppingDomainList)) {
			shoppingpackage.setShoppingGoodsList(rsShoppingDomainList);
		}
	}

	@SuppressWarnings("deprecation")
	private void makeShoppingDomainList(OcShoppingpackgeDomain shoppingpackage, UserSession userSession) {
		// The four sums are reset first, so calling this again on the same package recomputes
		// totals instead of adding to old values.
		shoppingpackage.setSumMoney(BigDecimal.ZERO);
		shoppingpackage.setSumNum(BigDecimal.ZERO);
		shoppingpackage.setSumWeight(BigDecimal.ZERO);
		shoppingpackage.setSumRefMoney(BigDecimal.ZERO);
		rsSkuOneService.makeShoppingSkuOne(shoppingpackage.getShoppingGoodsList(), userSession);
		Map<String, List<OcShoppingGoodsDomain>> pmOcShoppingGoods = new HashMap<>();
		String flagStr = SupDisUtil.getMap("DdFalgSetting-key", userSession.getTenantCode() + "-" + "price_check" + "-" + "price_check");
		// First pass: fills null amounts, weights and prices with zero, adds checked lines to the
		// package sums, and groups lines by promotion code for the discount spread that follows.
		for (OcShoppingGoodsDomain ocShoppingGoodsDomain : shoppingpackage.getShoppingGoodsList()) {
			if (null == ocShoppingGoodsDomain.getGoodsCamount()) {
				ocShoppingGoodsDomain.setGoodsCamount(BigDecimal.ZERO);
			}
			if (null == ocShoppingGoodsDomain.getGoodsCweight()) {
				ocShoppingGoodsDomain.setGoodsCweight(BigDecimal.ZERO);
			}
			if (null == ocShoppingGoodsDomain.getPricesetNprice()) {
				ocShoppingGoodsDomain.setPricesetNprice(BigDecimal.ZERO);
			}
			if (null == ocShoppingGoodsDomain.getGoodsOriginalPrice()) {
				// The original price falls back to the sell price, which was already defaulted to
				// zero above, so it is never left null.
				ocShoppingGoodsDomain.setGoodsOriginalPrice(ocShoppingGoodsDomain.getPricesetNprice());
			}
			// Only lines whose check value is null or 0 are counted; a line with price 12.50 and
			// amount 4 adds 50.00 to sumMoney and 4 to sumNum.
			if (null == ocShoppingGoodsDomain.getShoppingGoodsCheck() || 0 == ocShoppingGoodsDomain.getShoppingGoodsCheck()) {
				shoppingpackage.setSumMoney(shoppingpackage.getSumMoney()
						.add(ocShoppingGoodsDomain.getPricesetNprice().multiply(ocShoppingGoodsDomain.getGoodsCamount())));
				shoppingpackage.setSumNum(shoppingpackage.getSumNum().add(ocShoppingGoodsDomain.getGoodsCamount()));
				shoppingpackage.setSumWeight(shoppingpackage.getSumWeight().add(ocShoppingGoodsDomain.getGoodsCweight()));
				shoppingpackage.setSumRefMoney(shoppingpackage.getSumRefMoney()
						.add(ocShoppingGoodsDomain.getPricesetRefrice().multiply(ocShoppingGoodsDomain.getGoodsCamount())));
				// 开启check配置时补充箱包数、限购量及营销商品信息
				String check = "";
				// The "check" switch is read per line from "<line tenant>-check-check"; when
				// blank, box count, quota and range prices are not applied.
				check = getCheck(ocShoppingGoodsDomain.getTenantCode(), "check", "check");
				if(StringUtils.isNotBlank(check)) {
					// A box count replaces goodsAhnum only when it is positive, so a zero or
					// missing count keeps the stored value.
					BigDecimal skuOneNum = getSkuOneNum(ocShoppingGoodsDomain, userSession);
					if (null != skuOneNum && skuOneNum.compareTo(BigDecimal.ZERO) > 0) {
						ocShoppingGoodsDomain.setGoodsAhnum(skuOneNum);
					}
					
					// The quota number becomes the line's top weight; getSalequota returns zero
					// when no quota applies.
					ocShoppingGoodsDomain.setGoodsTopweight(getSalequota(ocShoppingGoodsDomain, userSession));
					
					// 汇总金额为0时，按营销处理后的价格重新累加
					boolean falg = false;
					// falg records that the package sum is still zero before the range price is
					// applied; for example, a first line at price 0 and amount 3 gets range price
					// 9.90 and then adds 29.70.
					if(null==ocShoppingGoodsDomain.getPricesetNprice() || shoppingpackage.getSumMoney().compareTo(BigDecimal.ZERO)==0) {
						falg = true;
					}
					// May overwrite the line's price, minimum, box count and top weight from the
					// package's 0024 or 0022 promotion range.
					getOcShoppingGoodsDomain(ocShoppingGoodsDomain,shoppingpackage);
					if(falg) {
						shoppingpackage.setSumMoney(shoppingpackage.getSumMoney().add(ocShoppingGoodsDomain.getPricesetNprice().multiply(ocShoppingGoodsDomain.getGoodsCamount())));
					}
				}

				logger.error("checkStSalequota.购物车结束=====" + shoppingpackage.getSumMoney(), JsonUtil.buildNormalBinder().toJson(ocShoppingGoodsDomain));

			}
			// Grouping needs a promotion code on the line, the price_check switch on, and the same
			// check value rule as the sums.
			if (StringUtils.isNotBlank(ocShoppingGoodsDomain.getShoppingGoodsPm()) && StringUtils.isNotBlank(flagStr)
					&& (null == ocShoppingGoodsDomain.getShoppingGoodsCheck() || 0 == ocShoppingGoodsDomain.getShoppingGoodsCheck())) {
				logger.error("checckPmprice=====11111111111111111");
				List<OcShoppingGoodsDomain> ocShoppingGoodsDomains = pmOcShoppingGoods.get(ocShoppingGoodsDomain.getShoppingGoodsPm());
				if (null == ocShoppingGoodsDomains) {
					ocShoppingGoodsDomains = new ArrayList<>();
					ocShoppingGoodsDomains.add(ocShoppingGoodsDomain);
					pmOcShoppingGoods.put(ocShoppingGoodsDomain.getShoppingGoodsPm(), ocShoppingGoodsDomains);
				} else {
					ocShoppingGoodsDomains.add(ocShoppingGoodsDomain);
				}
			}
		}
		
		
		// With no grouped lines or no promotion results on the package, sell prices stay as they
		// are.
		if(MapUtil.isEmpty(pmOcShoppingGoods) || ListUtil.isEmpty(shoppingpackage.getPmCalcBeanList())) {
			return;
		}
		logger.error("checckPmprice.=====222222222", JsonUtil.buildNormalBinder().toJson(pmOcShoppingGoods));
		// Holds a per-unit promotion amount per "skuNo-promotionCode" key; it is filled by the
		// spread below and then copied onto matching lines.
		Map<String, BigDecimal> goodsNpriceMap = new HashMap<>();
		for (PmCalcBean pmCalcBean : shoppingpackage.getPmCalcBeanList()) {
			logger.error("checckPmprice.=====3333333333", JsonUtil.buildNormalBinder().toJson(pmCalcBean));
			// Only promotion results with pbCode "0002" or "0006" are spread over their lines; all
			// others are skipped.
			if (!(pmCalcBean.getPbCode().equals("0002")||pmCalcBean.getPbCode().equals("0006"))) {
				continue;
			}
			List<OcShoppingGoodsDomain> ocShoppingGoodsDomains = pmOcShoppingGoods.get(pmCalcBean.getPromotionCode());
			if (ListUtil.isEmpty(ocShoppingGoodsDomains)) {
				continue;
			}
			logger.error("checckPmprice.=====444444444", JsonUtil.buildNormalBinder().toJson(ocShoppingGoodsDomains));
			BigDecimal goodsNewPrice = BigDecimal.ZERO;
			BigDecimal sumgoodsPmoney = BigDecimal.ZERO;
			BigDecimal goodsMoney = BigDecimal.ZERO;
			BigDecimal goodsPmoney = BigDecimal.ZERO;
			BigDecimal sumMoney = pmCalcBean.getSumMoney();
			BigDecimal disMoney = pmCalcBean.getDisMoney();
			// A zero disMoney leaves that promotion's lines without a new price.
			if (disMoney.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			for (int i = 0; i < ocShoppingGoodsDomains.size(); i++) {
				OcShoppingGoodsDomain ocShoppingGoodsDomain = ocShoppingGoodsDomains.get(i);
				// Each line's share of disMoney follows its money over sumMoney; with sumMoney
				// 300, disMoney 240 and lines of 100 and 200, the first share is 80.00 and its
				// promotion amount 20.00.
				goodsMoney = ocShoppingGoodsDomain.getGoodsCamount().multiply(ocShoppingGoodsDomain.getPricesetNprice());// 商品金额
				goodsNewPrice = goodsMoney.divide(sumMoney, 8, BigDecimal.ROUND_HALF_UP).multiply(disMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
				goodsPmoney = goodsMoney.subtract(goodsNewPrice).setScale(2, BigDecimal.ROUND_HALF_UP); // 营销金额

				// The last line takes sumMoney minus disMoney minus the amounts already given,
				// floored at zero, so in the example it gets 300 − 240 − 20 = 40 and rounding
				// drift ends up there.
				if (i + 1 == ocShoppingGoodsDomains.size()) { // 最后一個商品做差额
					goodsPmoney = sumMoney.subtract(disMoney).subtract(sumgoodsPmoney); // 价格剩余的价格差额
					if (goodsPmoney.compareTo(BigDecimal.ZERO) <= 0) {
						goodsPmoney = BigDecimal.ZERO;
					}
				} else {
					sumgoodsPmoney = sumgoodsPmoney.add(goodsPmoney);
				}
				// The amount is stored per unit at two decimals (20.00 over amount 2 gives 10.00);
				// a zero amount makes this division throw ArithmeticException, and a second line
				// with the same key overwrites the first.
				goodsNpriceMap.put(ocShoppingGoodsDomain.getSkuNo() + "-" + ocShoppingGoodsDomain.getShoppingGoodsPm(),
						goodsPmoney.divide(ocShoppingGoodsDomain.getGoodsCamount(), 2, BigDecimal.ROUND_HALF_UP));
			}
		}
		if(MapUtil.isEmpty(goodsNpriceMap)) {
			return;
		}
		// Only positive per-unit values are written, and into pricesetNpriceNew; pricesetNprice
		// itself is left as it was.
		for (OcShoppingGoodsDomain ocShoppingGoodsDomain : shoppingpackage.getShoppingGoodsList()) {
			BigDecimal bigDecimal = goodsNpriceMap.get(ocShoppingGoodsDomain.getSkuNo() + "-" + ocShoppingGoodsDomain.getShoppingGoodsPm());
			if (null != bigDecimal && bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
				ocShoppingGoodsDomain.setPricesetNpriceNew(bigDecimal);
			}
		}
	}

	/**
	 * Reads a switch from the DdFalgSetting-key cache under "<tenant>-<type>-<code>"; any blank
	 * argument returns null without a cache read.
	 */
	public static String getCheck(String tenantCode, String flagSettingType, String flagSettingCode) {
		if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
			return null;
		}
		String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);

		return SupDisUtil.getMap("DdFalgSetting-key", field);
	}
	
	
	/**
	 * 按0024、0022营销活动的范围设置补充商品的起订量、限购量和价格
	 * @param ocShoppingGoodsDomain
	 */
	@SuppressWarnings("deprecation")
	public void getOcShoppingGoodsDomain(OcShoppingGoodsDomain ocShoppingGoodsDomain,OcShoppingpackgeDomain shoppingpackage) {
		// Applies a package's 0024 or 0022 promotion range to one line, chosen by the package's
		// pbCode. Every failure, including a null pbCode or a non-numeric cached count, is caught
		// and only logged, so fields set before the failure stay changed.
		if(null==ocShoppingGoodsDomain  || null == shoppingpackage){
			return;
		}
		try {
			if(null!=shoppingpackage && shoppingpackage.getPbCode().equals("0024")){
				
				// The promotion is read from the "pm-promotion" cache under
				// "<promotionCode>-<tenantCode>"; if it is not cached, the line is left as it is.
				String cacheKey = shoppingpackage.getPromotionCode() + "-" + ocShoppingGoodsDomain.getTenantCode();
				PmPromotionInDomain pmPromotionInDomain = (PmPromotionInDomain) DisUtil.getMapJson("pm-promotion", cacheKey, PmPromotionInDomain.class);
				logger.error(CODE + ".getOcShoppingGoodsDomain"+cacheKey);
				if (null == pmPromotionInDomain){
					logger.error(CODE + "getOcShoppingGoodsDomain.pmPromotionInDomain",cacheKey);
					return;
				}
				Map<String, Object> map1 = new HashMap<>();
				map1.put("tenantCode", pmPromotionInDomain.getTenantCode());
				map1.put("promotionCode", pmPromotionInDomain.getPromotionCode());
				SupQueryResult<PmPromotionRangelistReDomain> pmPromotionRangelistReDomainSupQueryResult = pmPromotionRangelistService.queryPromotionRangelistPage(map1);
				if(ListUtil.isEmpty(pmPromotionRangelistReDomainSupQueryResult.getList())){
					return;
				}
				// A range row applies when its rangeCode equals the line's skuNo; if several rows
				// match, the last one's values win.
				for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionRangelistReDomainSupQueryResult.getList()) {
					if(pmPromotionRangelistDomain.getRangeCode().equals(ocShoppingGoodsDomain.getSkuNo())){
						if(null!=pmPromotionRangelistDomain.getGoodsMinnum()){
							ocShoppingGoodsDomain.setGoodsMinnum(pmPromotionRangelistDomain.getGoodsMinnum());
						}
						if(null!=pmPromotionRangelistDomain.getGoodsNum1()){
							ocShoppingGoodsDomain.setGoodsAhnum(pmPromotionRangelistDomain.getGoodsNum1());
						}
						if(null!=pmPromotionRangelistDomain.getCouponOnceNums()){
							ocShoppingGoodsDomain.setGoodsSupplynum(new BigDecimal(pmPromotionRangelistDomain.getCouponOnceNums().intValue()));
						}
						if(null!=pmPromotionRangelistDomain.getDiscountAmount1()){
							ocShoppingGoodsDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
						}
						
						// A null used count is set to 0 on the range row, so the top number below
						// is always written.
						if(null==pmPromotionRangelistDomain.getCouponOnceAnums()){
							pmPromotionRangelistDomain.setCouponOnceAnums(0);
						}
						if(null!=pmPromotionRangelistDomain.getCouponOnceAnums()){
							ocShoppingGoodsDomain.setGoodsTopnum(new BigDecimal(pmPromotionRangelistDomain.getCouponOnceAnums().intValue()));
						}
						
						// A limit of 0 means no quantity limit, and the top weight is cleared to
						// null.
						if(null!=pmPromotionRangelistDomain.getDiscountAmount() && 0 == pmPromotionRangelistDomain.getDiscountAmount().intValue()){// 不限量
							ocShoppingGoodsDomain.setGoodsTopweight(null);
						}
						
						// Otherwise the remaining quantity is the limit minus the used count, both
						// truncated to int; a limit of 100 with 30 used gives 70.
						if(null!=pmPromotionRangelistDomain.getDiscountAmount() && 0 != pmPromotionRangelistDomain.getDiscountAmount().intValue()){// 限量
							Integer sum = pmPromotionRangelistDomain.getDiscountAmount().intValue() - pmPromotionRangelistDomain.getCouponOnceAnums().intValue();
							ocShoppingGoodsDomain.setGoodsTopweight(new BigDecimal(sum.intValue()));
						}
					}
				}
			}
			
			// Reached after the 0024 branch too; it returns for every package that is not 0022.
			if(null==shoppingpackage || !shoppingpackage.getPbCode().equals("0022")){
				return;
			}
			String cacheKey = shoppingpackage.getPromotionCode() + "-" + ocShoppingGoodsDomain.getTenantCode();
			PmPromotionInDomain pmPromotionInDomain = (PmPromotionInDomain) DisUtil.getMapJson("pm-promotion", cacheKey, PmPromotionInDomain.class);
			logger.error(CODE + ".getOcShoppingGoodsDomain1"+cacheKey);
			if (null == pmPromotionInDomain){
				logger.error(CODE + "getOcShoppingGoodsDomain.pmPromotionInDomain1",cacheKey);
				return;
			}
			
			// Counters live in a second cache entry with the suffix "-pmBean"; without it the 0022
			// branch changes nothing on the line.
			PmPromotionInDomain pmPromotionInDomainNew = (PmPromotionInDomain) DisUtil.getMapJson("pm-promotion", cacheKey+"-pmBean", PmPromotionInDomain.class);
			logger.error(CODE + ".getOcShoppingGoodsDomain1.pmPromotionInDomain",JsonUtil.buildNormalBinder().toJson(pmPromotionInDomainNew));
			if (null != pmPromotionInDomainNew){
				PmBean pmBean = pmPromotionInDomainNew.getPmBean();
				if(null==pmBean) {
					pmBean = new PmBean();
				}
				// The member's bought count comes from a remote map keyed
				// "<promotionCode>-<targetCode>" with the member code as field; a blank value
				// counts as 0.
				String num = DisUtil.getRemotMap(pmPromotionInDomain.getPromotionCode() + "-" + pmPromotionInDomain.getTargetCode(), ocShoppingGoodsDomain.getMemberBcode());
				if (StringUtils.isNotBlank(num)) {
					pmBean.setUserNum(Integer.valueOf(num));
				}else{
					pmBean.setUserNum(0);
				}
				
				Map<String, Object> map1 = new HashMap<>();
				map1.put("tenantCode", pmPromotionInDomain.getTenantCode());
				map1.put("promotionCode", pmPromotionInDomain.getPromotionCode());
				SupQueryResult<PmPromotionRangelistReDomain> pmPromotionRangelistReDomainSupQueryResult = pmPromotionRangelistService.queryPromotionRangelistPage(map1);
				for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionRangelistReDomainSupQueryResult.getList()) {
					if(pmPromotionRangelistDomain.getRangeCode().equals(ocShoppingGoodsDomain.getSkuNo())){
						if(null!=pmPromotionRangelistDomain.getGoodsMinnum()){
							ocShoppingGoodsDomain.setGoodsMinnum(pmPromotionRangelistDomain.getGoodsMinnum());
						}
						if(null!=pmPromotionRangelistDomain.getGoodsNum()){
							ocShoppingGoodsDomain.setGoodsAhnum(pmPromotionRangelistDomain.getGoodsNum());
						}
						if(null!=pmPromotionRangelistDomain.getDiscountAmount1()){
							ocShoppingGoodsDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
						}
						
						if(null!=pmBean){
							
							if(null==pmBean.getCouponOnceNums()) {
								pmBean.setCouponOnceNums(0);
							}
							if(null==pmBean.getCouponOnceNumd()) {
								pmBean.setCouponOnceNumd(0);
							}
							if(null==pmPromotionRangelistDomain.getCouponOnceUnum()){
								pmPromotionRangelistDomain.setCouponOnceUnum(0);
							}
							if(null==pmBean.getUserNum()){
								pmBean.setUserNum(0);
							}
							
							// Four cases from the total limit (discountAmount) and the per-member
							// limit (couponOnceUnum): both zero clears the limit, and only the
							// per-member limit gives limit minus the member's count, e.g. 5 − 2 =
							// 3.
							if(null!=pmPromotionRangelistDomain.getDiscountAmount()&& pmPromotionRangelistDomain.getDiscountAmount().intValue() == 0 && null!=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() == 0){// 不限量
								ocShoppingGoodsDomain.setGoodsTopweight(null);
							}
							if(null!=pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount().intValue() == 0 && null!=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() != 0){// 仅限每人购买量
								Integer sum = pmPromotionRangelistDomain.getCouponOnceUnum()- pmBean.getUserNum();
								ocShoppingGoodsDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum.toString())));
							}
							// Only the total limit gives couponOnceNums minus couponOnceNumd, e.g.
							// 100 − 90 = 10.
							if(null!=pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount().intValue() != 0 && null!=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() == 0){// 仅限活动总量
								Integer sum = pmBean.getCouponOnceNums()- pmBean.getCouponOnceNumd();
								ocShoppingGoodsDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum.toString())));
							}
							
							// With both limits, the smaller remainder wins; with 10 and 3 the top
							// weight becomes 3.
							if(null!=pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount().intValue() != 0 && null!=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() != 0){// 两者都限时取较小值
								Integer sum = pmBean.getCouponOnceNums()- pmBean.getCouponOnceNumd();
								Integer sum1 = pmPromotionRangelistDomain.getCouponOnceUnum()- pmBean.getUserNum();
								if(sum < sum1){
									ocShoppingGoodsDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum.toString())));
								}else{
									ocShoppingGoodsDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum1.toString())));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(CODE + "getOcShoppingGoodsDomain.Exception",e);
		}
		
		
		
	}
	
	
	
	/**
	 * 获取商品箱包数
	 * 
	 */
	public BigDecimal getSkuOneNum(OcShoppingGoodsDomain ocShoppingGoodsDomain, UserSession userSession) {
		// Returns the box count of the first sku-one record for the line's SKU and goods number,
		// after makeSkuOneDomainList may have replaced it with a member-specific entry. It returns
		// zero for missing input or no record, but null when the record has no count, which the
		// caller checks.
		BigDecimal goodsAhnum = BigDecimal.ZERO;
		if (null == ocShoppingGoodsDomain || null == userSession) {
			logger.error(CODE + ".getSkuOneNum", "isnull");
			return goodsAhnum;
		}
		List<RsSkuOneDomain> skuOneList = rsSkuOneService.getSkuOne(ocShoppingGoodsDomain.getSkuNo(),ocShoppingGoodsDomain.getGoodsNo(),null,ocShoppingGoodsDomain.getTenantCode());
		logger.error(CODE + ".getSkuOneNum", JsonUtil.buildNormalBinder().toJson(skuOneList));
		if (ListUtil.isEmpty(skuOneList)) {
			logger.error(CODE + ".skuOneList.getSkuOneNum", "isnull");
			return goodsAhnum;
		}
		RsSkuOneDomain skuOneDomain = skuOneList.get(0);
		makeSkuOneDomainList(skuOneDomain, userSession);
		goodsAhnum = skuOneDomain.getSkuOneNum();
		return goodsAhnum;
	}

	private void makeSkuOneDomainList(RsSkuOneDomain skuOneDomain, UserSession userSession) {

		// When the record has sub-entries, checkSkuOne picks one for this session, and its count
		// overrides the record's only when that count is present.
		if (ListUtil.isNotEmpty(skuOneDomain.getRsSkuOnelistDomainList())) {
			RsSkuOnelistDomain rsSkuOnelistDomain = rsSkuOneService.checkSkuOne(skuOneDomain.getRsSkuOnelistDomainList(), userSession);
			logger.error(CODE + ".skuOneList.makeSkuOneDomainList", JsonUtil.buildNormalBinder().toJson(rsSkuOnelistDomain));
			if (null == rsSkuOnelistDomain || null == rsSkuOnelistDomain.getSkuOneNum()) {
				return;
			}
			skuOneDomain.setSkuOneNum(rsSkuOnelistDomain.getSkuOneNum());
		}
	}

	
	/**
	 * 商品经销限购量获取
	 * 1.企业 memberBcode  2.sku 3.租户
	 */
	public BigDecimal getSalequota(OcShoppingGoodsDomain ocShoppingGoodsDomain, UserSession userSession) {
		// Asks the quota service about this one line and returns the quota number of the matched
		// quota list row, or zero when no quota matches.
		BigDecimal goodsTopnum = BigDecimal.ZERO;
		if (null == ocShoppingGoodsDomain || null == userSession) {
			
			logger.error(CODE + ".getSalequota", "isnull");
			return goodsTopnum;
		}
		SalequotaGoods salequotaGoods = new SalequotaGoods();
		salequotaGoods.setMemberBcode(ocShoppingGoodsDomain.getMemberBcode());
		// Falls back to the session's member code when the line carries none.
		if (StringUtils.isBlank(ocShoppingGoodsDomain.getMemberBcode())) {
			salequotaGoods.setMemberBcode(userSession.getUserPcode());
		}
		salequotaGoods.setTenantCode(ocShoppingGoodsDomain.getTenantCode());
		salequotaGoods.setQuotaflag(true);

		List<GoodsDomain> goodsDomainList = new ArrayList<>();
		GoodsDomain goodsDomain = new GoodsDomain();
		try {
			// Copy failures are only logged; a partly filled GoodsDomain is still sent to the
			// quota check.
			BeanUtils.copyAllPropertys(goodsDomain, ocShoppingGoodsDomain);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("组装异常=======",JsonUtil.buildNormalBinder().toJson(ocShoppingGoodsDomain));
		}
		goodsDomainList.add(goodsDomain);
		salequotaGoods.setGoodsDomainList(goodsDomainList);
		logger.error("checkStSalequota.购物车开始=====", JsonUtil.buildNormalBinder().toJson(salequotaGoods));
		SalequotaGoods checkSalequota = stSalequotaService.checkSalequota(salequotaGoods);
		logger.error("checkStSalequota.salequotaGoods购物车开始", JsonUtil.buildNormalBinder().toJson(checkSalequota));
		if(checkSalequota!=null && ListUtil.isNotEmpty(checkSalequota.getGoodsDomainList())){
			GoodsDomain goodsDomain1 = checkSalequota.getGoodsDomainList().get(0);
			// The first returned good names the quota list; its salequotaNums value becomes the
			// result.
			StSalequotaListReDomain salequotaListByCode = stSalequotaListService.getSalequotaListByCode(goodsDomain1.getTenantCode(), goodsDomain1.getSalequotaListCode());
			if (null != salequotaListByCode) {
				goodsTopnum = salequotaListByCode.getSalequotaNums();
			}
		}
		

		logger.error("checkStSalequota.购物车结束=====" + goodsTopnum, JsonUtil.buildNormalBinder().toJson(checkSalequota));
		return goodsTopnum;

	}

	public HtmlJsonReBean updateShoppingGoodsPmInfoCom(HttpServletRequest request, String shoppingGoodsId, String promotionCode) {
		// Both the line id and the promotion code are required; a non-numeric id throws
		// NumberFormatException.
		if (StringUtils.isBlank(shoppingGoodsId) || StringUtils.isBlank(promotionCode)) {
			logger.error(CODE + ".updateShoppingGoodsPmInfo", " param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
		}

		return ocShoppingService.updateShoppingGoodsPmInfo(Integer.valueOf(shoppingGoodsId), promotionCode);
	}

	public HtmlJsonReBean updateShoppingGoodsCheckStateCom(HttpServletRequest request, String shoppingGoodsIdStr, String shoppingCode,
			Integer checkState) {
		// The merchant code from the request is the owner every listed line must have.
		String memberCode = getMerchantCode(request);
		if (StringUtils.isBlank(shoppingGoodsIdStr)) {
			logger.error(CODE + ".updateShoppingGoodsCheckStateCom", " shoppingGoodsIdStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "数据为空");
		}
		// The escaped comma is a plain comma in regex, so "4,5" gives ["4","5"].
		String[] shoppingGoodsIdS = shoppingGoodsIdStr.split("\\,");
		// Every id is loaded and owner-checked before any update, so one missing or foreign line
		// stops the whole request with no line changed.
		for (String shoppingGoodsId : shoppingGoodsIdS) {
			logger.info(CODE + ".queryShopping.getShoppingGoods.start", Long.valueOf(new Date().getTime()));
			OcShoppingGoodsReDomain ocShoppingGoodsReDomain = ocShoppingService.getShoppingGoods(Integer.valueOf(shoppingGoodsId));
			logger.info(CODE + ".queryShopping.getShoppingGoods.end", Long.valueOf(new Date().getTime()));
			if (null == ocShoppingGoodsReDomain) {
				logger.error(CODE + ".updateShoppingGoodsCheckStateCom.shoppingGoodsId", shoppingGoodsId);
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "error");
			}
			if (!memberCode.equals(ocShoppingGoodsReDomain.getMemberBcode())) {
				logger.error(CODE + ".updateShoppingGoodsCheckStateCom.memberCode",
						shoppingGoodsId + "=" + memberCode + "=" + ocShoppingGoodsReDomain.getMemberBcode());
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息有误");
			}
		}
		logger.info(CODE + ".queryShopping.updateShoppingGoodsListCheckState.start", Long.valueOf(new Date().getTime()));
		// One service call updates all listed lines together, using the original id string.
		HtmlJsonReBean htmlJsonReBean = ocShoppingService.updateShoppingGoodsListCheckState(memberCode, shoppingCode, shoppingGoodsIdStr,
				checkState);
		logger.info(CODE + ".queryShopping.updateShoppingGoodsListCheckState.start", Long.valueOf(new Date().getTime()));
		return htmlJsonReBean;
	}

	public HtmlJsonReBean updateShoppingGoodsCheckStateComCrm(HttpServletRequest request, String shoppingGoodsIdStr, String shoppingCode,
			Integer checkState) {
		// The owner comes from the memberBcode request parameter rather than the merchant code,
		// and the lines are not loaded or owner-checked before the update.
		Map<String, Object> param = assemMapParam(request);
		if (null == param.get("memberBcode")) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "memberBcod不能为空");
		}
		String memberCode = param.get("memberBcode").toString();
		return ocShoppingService.updateShoppingGoodsListCheckState(memberCode, shoppingCode, shoppingGoodsIdStr, checkState);
	}

	public HtmlJsonReBean updateShoppingGoodsNumCom(HttpServletRequest request, Integer shoppingGoodsId, BigDecimal amount,
			BigDecimal goodWeight, String goodsDay) {
		// Needs a line id and at least one of amount or weight; goodsDay is passed through as
		// given.
		if (StringUtils.isBlank(shoppingGoodsId) || (null == amount && null == goodWeight)) {
			logger.error(CODE + ".updateShoppingGoodsNum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return ocShoppingService.updateShoppingGoodsNum(shoppingGoodsId, amount, goodWeight, goodsDay);
	}

	public HtmlJsonReBean updateShoppingStateCom(String shoppingId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(shoppingId)) {
			logger.error(CODE + ".updateShoppingState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The old state is passed along with the new one; how it is used is up to
		// updateShoppingState.
		return ocShoppingService.updateShoppingState(Integer.valueOf(shoppingId), dataState, oldDataState);
	}

	/**
	 * 购物车生成合同
	 * 
	 * @param request
	 * @param ocShoppingDomain
	 * @return
	 */
	public HtmlJsonReBean saveContractByOcShoppingCom(HttpServletRequest request, OcShoppingDomain ocShoppingDomain,
			String contractTypepro) {
		if (null == ocShoppingDomain) {
			logger.error(CODE + ".saveContractByOcShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The tenant is forced from the request before the contract is created from the cart.
		ocShoppingDomain.setTenantCode(getTenantCode(request));
		return ocShoppingService.saveContractByOcShopping(ocShoppingDomain, contractTypepro);
	}

	public HtmlJsonReBean insertShoppingGoodsCom(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		if (null == ocShoppingGoodsDomain) {
			logger.error(CODE + ".insertShoppingGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		if (null == userSession) {
			logger.error(CODE + ".insertShoppingGoods", "UserSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// A blank member code is filled with the session's member code and company name, so an
		// insert without a member goes to the logged-in member.
		if (StringUtils.isBlank(ocShoppingGoodsDomain.getMemberBcode())) {
			ocShoppingGoodsDomain.setMemberBcode(userSession.getUserPcode());
			ocShoppingGoodsDomain.setMemberBname(userSession.getMerberCompname());
		}
		ocShoppingGoodsDomain.setTenantCode(getTenantCode(request));
		return ocShoppingService.insertShoppingGoods(ocShoppingGoodsDomain);
	}

	/**
	 * Resolves the SKU for a goods code and a JSON list of spec values and returns it with member
	 * pricing; nothing is written to the cart. Blank spec or goods code returns an error.
	 */
	public HtmlJsonReBean addShoppingGoodsBySpecCom(HttpServletRequest request, String goodsCode, String specStr, String memberBcode) {
		if (StringUtils.isBlank(specStr) || StringUtils.isBlank(goodsCode)) {
			logger.error(CODE + ".addShoppingGoodsBySpecCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);
		UserSession userSession = getUserSession(request);
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
		}
		List<String> spcList = JsonUtil.buildNormalBinder().getJsonToList(specStr, String.class);
		RsSkuReDomain rsSkuReDomain = rsSkuService.getSkuBySpec(spcList, goodsCode, tenantCode);
		if (null == rsSkuReDomain) {
			logger.error(CODE + ".addShoppingGoodsBySpecCom", specStr.toString() + "-" + goodsCode + "-" + tenantCode);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品库存不足");
		}
		
		// Rejects a SKU whose member code equals the buyer's member code.
		if (null!=userSession && rsSkuReDomain.getMemberCode().equals(userSession.getUserPcode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "不能购买自己商品");
		}
		
		// Only a SKU whose dataOpbillstate is 1 may be returned.
		if (1 != rsSkuReDomain.getDataOpbillstate()) {
			logger.error(CODE + ".addShoppingGoodsBySpecCom", specStr.toString() + "-" + goodsCode + "-" + tenantCode);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品已下架！");
		}
		// Supply minus one is truncated to int before the sign test: a supply of 0 gives −1 and is
		// rejected, while 0.5 gives −0.5, truncated to 0, and passes.
		if (null == rsSkuReDomain.getGoodsSupplynum()
				|| rsSkuReDomain.getGoodsSupplynum().subtract(new BigDecimal(1)).intValue() < 0) {
			logger.error(CODE + ".addShoppingGoodsBySpecCom", specStr.toString() + "-" + goodsCode + "-" + tenantCode);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品库存不足！");
		}

		// The returned SKU carries the price for the resolved session and the SKU's own channel
		// and tenant.
		rsSkuReDomain = rsSkuService.getSkuMemPriceReBean(rsSkuReDomain, userSession, rsSkuReDomain.getChannelCode(), rsSkuReDomain.getTenantCode());

		return new HtmlJsonReBean(rsSkuReDomain);
	}

	// 购加入购物车
	protected HtmlJsonReBean saveShopping(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum,
			BigDecimal goodsWeght, UserSession userSession, OrgUserBean orgUserBean) {
		// Builds one GoodsBean for a SKU id and adds it to the cart through saveShoppingBean; a
		// missing session returns null rather than an error bean.
		if (null == skuId) {
			logger.error(CODE + ".saveShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
		}
		if (null == userSession) {
			logger.error(CODE + ".makeOcShoppingDomain.UserSession", "UserSession is null");
			return null;
		}
		// Quantities must be whole numbers: 3.00 passes, 2.5 is rejected; a null quantity skips
		// the test.
		if(null != goodsNum && !isIntegerValue(goodsNum)) {
			logger.error(CODE + ".saveShopping.goodsNum", goodsNum);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品数量不能是为小数");
		}
		
		// 加入购物车数量校验
		GoodsBean goodsBean = new GoodsBean();
		// A checkGoodsNum request parameter, when present, is passed on as text for the quantity
		// check in the service.
		Map<String, Object> checkHashMap = assemMapParam(request);
		if(checkHashMap.containsKey("checkGoodsNum")){ 
			goodsBean.setCheckGoodsNum(String.valueOf(checkHashMap.get("checkGoodsNum")));
		}
		
		// 查询channelCode
		Map<String, Object> param = new HashMap<>();
		param.put("memberCcode", userSession.getUserPcode());
		param.put("tenantCode", getTenantCode(request));
		param.put("order", true);
		// The channel comes from the member's channel; a null result is replaced with a fixed
		// channel code, so the request-parameter fallback only runs when the lookup returns a
		// blank string.
		String channelCode = disChannelService.queryChannelCode(param); // 通过用户查询所属渠道

		if(null==channelCode){
			channelCode = "637693242093981790";
		}

		if(StringUtils.isBlank(channelCode)){
			Map<String, Object> par = assemMapParam(request);
			channelCode = (String) par.get("channelCode");
		}
		if (StringUtils.isBlank(channelCode)) {
			logger.error(CODE + ".channelCode为空");
			return null;
		}
		goodsBean.setChannelCode(channelCode);
		goodsBean.setGoodsNum(goodsNum);
		goodsBean.setGoodsWeght(goodsWeght);
		goodsBean.setProappCode(getProappCode(request));
		goodsBean.setSkuId(skuId);
		goodsBean.setShoppingGoodsPm(shoppingGoodsPm);

		List<GoodsBean> goodsBeanList = new ArrayList<>();
		goodsBeanList.add(goodsBean);
		return saveShoppingBean(request, goodsBeanList, userSession, orgUserBean);
	}
	
	/**
	 * toBigIntegerExact throws ArithmeticException when the fractional part is non-zero, so 4.000
	 * is whole and 4.01 is not.
	 */
	private static boolean isIntegerValue(BigDecimal bd) {
		try {
			bd.toBigIntegerExact();
			return true;
		} catch (ArithmeticException ex) {
			return false;
		}
	}

	// 购加入购物车
	@SuppressWarnings("unused")
	protected HtmlJsonReBean saveShoppings(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum,
			BigDecimal goodsWeght, UserSession userSession, OrgUserBean orgUserBean) {
		// Like saveShopping but without the whole-number test, taking the channel from
		// getNowChannel; a blank channel is filled in saveShoppingBean.
		if (null == skuId) {
			logger.error(CODE + ".saveShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
		}
		if (null == userSession) {
			logger.error(CODE + ".makeOcShoppingDomain.UserSession", "UserSession is null");
			return null;
		}
		GoodsBean goodsBean = new GoodsBean();
		
		goodsBean.setChannelCode(getNowChannel(request));
		goodsBean.setGoodsNum(goodsNum);
		goodsBean.setGoodsWeght(goodsWeght);
		goodsBean.setProappCode(getProappCode(request));
		goodsBean.setSkuId(skuId);
		goodsBean.setShoppingGoodsPm(shoppingGoodsPm);

		List<GoodsBean> goodsBeanList = new ArrayList<>();
		goodsBeanList.add(goodsBean);
		return saveShoppingBean(request, goodsBeanList, userSession, orgUserBean);
	}

	/**
	 * Turns each GoodsBean into a cart line and inserts all of them in one batch; if any bean
	 * cannot be built or throws, it returns an error and nothing is inserted.
	 */
	private HtmlJsonReBean saveShoppingBean(HttpServletRequest request, List<GoodsBean> goodsBeanList, UserSession userSession,
			OrgUserBean orgUserBean) {
		if (ListUtil.isEmpty(goodsBeanList) || null == userSession) {
			logger.error(CODE + ".saveShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
		}
		List<OcShoppingGoodsDomain> shoppingGoodsList = new ArrayList<OcShoppingGoodsDomain>();
		try {
			for (GoodsBean goodsBean : goodsBeanList) {
				// Beans without a channel get the member's channel from the channel service;
				// unlike saveShopping, no fixed fallback is used here.
				if(StringUtils.isBlank(goodsBean.getChannelCode())){
					Map<String, Object> param = new HashMap<>();
					param.put("memberCcode", userSession.getUserPcode());
					param.put("tenantCode", getTenantCode(request));
					param.put("order", true);
					String channelCode = disChannelService.queryChannelCode(param);
					goodsBean.setChannelCode(channelCode);
					logger.error("==getUserPcode==" + userSession.getUserPcode() + "====批量channelCode======", channelCode);
				}
				
				logger.error("======批量goodsBean======", JsonUtil.buildNonDefaultBinder().toJson(goodsBean));
				// The "shop" argument is passed to the service for every bean built here.
				OcShoppingGoodsDomain ocShoppingGoodsDomain = ocShoppingService.createShoppingGoodsDomain(userSession, goodsBean, orgUserBean,
						"shop");
				if (null == ocShoppingGoodsDomain) {
					logger.error(CODE + ".saveShopping", "ocShoppingGoodsDomain is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品数据异常！");
				}
				shoppingGoodsList.add(ocShoppingGoodsDomain);
			}
		} catch (Exception e) {
			logger.error(CODE + ".saveOrder.ex", e);
			e.printStackTrace();
			// An exception returns a bean whose first argument is CODE plus ".saveContract.ex" and
			// whose second is the exception message.
			return new HtmlJsonReBean(CODE + ".saveContract.ex", e.getMessage());
		}

		return saveShoppingDomain(request, shoppingGoodsList);
	}

	/**
	 * An empty line list returns an error before the batch insert is called.
	 */
	private HtmlJsonReBean saveShoppingDomain(HttpServletRequest request, List<OcShoppingGoodsDomain> shoppingGoodsList) {
		if (ListUtil.isEmpty(shoppingGoodsList)) {
			logger.error(CODE + ".saveShoppingDomain", "shoppingGoodsList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品已下架或库存不足");
		}

		HtmlJsonReBean htmlJsonReBean = ocShoppingService.insertBatchShoppingGoods(shoppingGoodsList);
		return htmlJsonReBean;

	}

	public HtmlJsonReBean addShoppingGoodsCustCom(HttpServletRequest request, Integer skuId, String shoppingGoodsPm,
			BigDecimal goodsNum, BigDecimal goodsWeght, String memberBcode) {
		// The relation check uses the caller's own user info code, or memberBcode when given; no
		// relation row means the request is refused before anything is added.
		String userinfoCode = getUserInfo(request).getUserInfoCode();
		if (StringUtils.isNotBlank(memberBcode)) {
			userinfoCode = memberBcode;
		}
		String tenantCode = getTenantCode(request);
		// 验证归属
		Map<String, Object> pMap = new HashMap<String, Object>();
		pMap.put("userinfoCode", userinfoCode);
		pMap.put("tenantCode", tenantCode);
		List<CtCustrelEmpReDomain> ctCustrelEmpReDomainsList = ctCustrelService.queryCustrelEmpPage(pMap).getList();
		if (ListUtil.isNotEmpty(ctCustrelEmpReDomainsList)) {
			UserSession userSession = getUserSession(request); // 从request中获得userSession对象
			OrgUserBean orgUserBean = null;
			if (StringUtils.isNotBlank(memberBcode)) {
				// With a member code, both the session and the org user bean are rebuilt for that
				// member before adding.
				userSession = getUserSession(memberBcode, userSession);
				if (null == userSession) {
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员不存在");
				}
				orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request),
						userSession.getTenantCode());
			}

			return saveShopping(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght, userSession, orgUserBean);
		} else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未分配，请联系客服");
		}

	}

	/**
	 * Builds a new session for a member: the operator's session is copied, the member's user info
	 * is laid over it, then userCode stays the operator's while userPcode and the company name
	 * become the member's. Blank input or an unknown member returns null.
	 */
	private UserSession getUserSession(String memberBcode, UserSession userSession) {
		if (StringUtils.isBlank(memberBcode) || null == userSession) {
			return null;
		}
		// 查询会员
		UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(memberBcode, userSession.getTenantCode());
		if (null == umUserinfoReDomainBean) {
			return null;
		}
		
		 UserSession reuserSession = new UserSession();
		 try {
			BeanUtils.copyAllPropertys(reuserSession, userSession);
			BeanUtils.copyAllPropertys(reuserSession, umUserinfoReDomainBean);
			reuserSession.setUserCode(userSession.getUserCode());
			reuserSession.setUserPcode(umUserinfoReDomainBean.getUserinfoCode());
			reuserSession.setMerberCompname(umUserinfoReDomainBean.getUserinfoCompname());
		} catch (Exception e) {
		}
		 reuserSession.setMerberCompname(umUserinfoReDomainBean.getUserinfoCompname());	
		 SupQueryResult<UmGroupListReDomain> qmem = umGroupService.queryGroupListPage(getQueryMapParam("userinfoCode,tenantCode", umUserinfoReDomainBean.getUserinfoCode(), umUserinfoReDomainBean.getTenantCode()));
			// Group code and name come from the member's first group list row, if any.
			if (null != qmem && ListUtil.isNotEmpty(qmem.getList())) {
				reuserSession.setGroupCode(qmem.getList().get(0).getGroupCode());
				reuserSession.setGroupName(qmem.getList().get(0).getGroupName());
			}
		return reuserSession;

	}

	/**
	 * Adds a caller-built GoodsBean list for the session or a member; an unknown member returns
	 * "会员不存在".
	 */
	public HtmlJsonReBean addShoppingGoodsComBean(HttpServletRequest request, List<GoodsBean> goodsBeanList, String memberBcode) {

		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员不存在");
			}
			orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request), userSession.getTenantCode());
		}
		return saveShoppingBean(request, goodsBeanList, userSession, orgUserBean);
	}

	/**
	 * Single-SKU add through saveShopping, which adds the whole-number test and the channel
	 * lookup.
	 */
	public HtmlJsonReBean addShoppingGoodsCom(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum,
			BigDecimal goodsWeght, String memberBcode) {

	   UserSession userSession = getUserSession(request); // 从request中获得userSession对象		
	   OrgUserBean orgUserBean = null; 
	   if(StringUtils.isNotBlank(memberBcode)) {
		  userSession = getUserSession(memberBcode,userSession); 
		  if (null == userSession) {
		  	return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员不存在");
		  }
		  orgUserBean = getOrgUserBean(memberBcode,userSession.getUserCode(),getCompanyCode(request),userSession.getTenantCode()); 
	   }
	  return saveShopping(request, skuId, shoppingGoodsPm, goodsNum,goodsWeght,userSession,orgUserBean); 
	}

	/**
	 * Same as addShoppingGoodsCom but routed through saveShoppings, which takes the channel from
	 * the request.
	 */
	public HtmlJsonReBean addShoppingGoodsComs(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum,
			BigDecimal goodsWeght, String memberBcode) {

	   UserSession userSession = getUserSession(request); // 从request中获得userSession对象		
	   OrgUserBean orgUserBean = null; 
	   if(StringUtils.isNotBlank(memberBcode)) {
		  userSession = getUserSession(memberBcode,userSession); 
		  if (null == userSession) {
		  	return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员不存在");
		  }
		  orgUserBean = getOrgUserBean(memberBcode,userSession.getUserCode(),getCompanyCode(request),userSession.getTenantCode()); 
	   }
	  return saveShoppings(request, skuId, shoppingGoodsPm, goodsNum,goodsWeght,userSession,orgUserBean); 
	}

	/**
	 * Finds the employee record for the user code in the company; when none is found, an empty
	 * bean is used, so the result is null only for a blank user or tenant. The member's first
	 * customer relation code is added when one exists.
	 */
	private OrgUserBean getOrgUserBean(String memberBcode, String userCode, String companyCode, String tenantCode) {
		if (StringUtils.isBlank(userCode) || StringUtils.isBlank(tenantCode)) {
			return null;
		}
		OrgUserBean orgUserBean = orgCompanyService.getEmpByUserCode(userCode, companyCode, tenantCode);
		if (null == orgUserBean) {
			orgUserBean = new OrgUserBean();
		}
		orgUserBean.setMemberBcode(memberBcode);
		if (StringUtils.isNotBlank(memberBcode)) {
			SupQueryResult<CtCustrelReDomain> qcust = ctCustrelService
					.queryCustrelPage(getQueryMapParam("userinfoCode,tenantCode", memberBcode, tenantCode));
			if (null != qcust && ListUtil.isNotEmpty(qcust.getList())) {
				orgUserBean.setCustrelCode(qcust.getList().get(0).getCustrelCode());
			}
		}
		return orgUserBean;
	}

	/**
	 * Parses a JSON array of GoodsBean and adds them through saveShoppingBean; a missing session
	 * returns null.
	 */
	private HtmlJsonReBean saveShoppingSkuCodeCom(HttpServletRequest request, String goodsBeanStr, String memberBcode) {
		if (StringUtils.isBlank(goodsBeanStr)) {
			logger.error(CODE + ".saveShoppingSkuCodeCom", "goodsBeanStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
		}
		List<GoodsBean> skuCodeList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanStr, GoodsBean.class);
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		if (null == userSession) {
			logger.error(CODE + ".saveShoppingSkuCodeCom.UserSession", "UserSession is null");
			return null;
		}

		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员不存在");
			}
			orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request), userSession.getTenantCode());
		}

		return saveShoppingBean(request, skuCodeList, userSession, orgUserBean);
	}

	public HtmlJsonReBean addShoppingGoodsCodeCom(HttpServletRequest request, String goodsBeanStr, String memberBcode) {
		return saveShoppingSkuCodeCom(request, goodsBeanStr, memberBcode);
	}

	/**
	 * Loads one cart line by id; a non-numeric id throws NumberFormatException.
	 */
	public OcShoppingGoodsReDomain getShoppingGoodsCom(String shoppingGoodsId) {
		if (StringUtils.isBlank(shoppingGoodsId)) {
			logger.error(CODE + ".getShoppingGoodsCom", "param is null");
			return null;
		}
		return ocShoppingService.getShoppingGoods(Integer.valueOf(shoppingGoodsId));

	}

	public HtmlJsonReBean updateShoppingGoodsCom(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		if (null == ocShoppingGoodsDomain) {
			logger.error(CODE + ".updateShoppingGoodsCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The tenant is forced from the request before the line is updated.
		ocShoppingGoodsDomain.setTenantCode(getTenantCode(request));
		return ocShoppingService.updateShoppingGoods(ocShoppingGoodsDomain);
	}

	public HtmlJsonReBean deleteShoppingGoodsCom(HttpServletRequest request, String shoppingGoodsId) {
		if (StringUtils.isBlank(shoppingGoodsId)) {
			logger.error(CODE + ".deleteShoppingGoodsCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		// All ids are parsed before the single batch delete, so one non-numeric id throws before
		// any line is deleted.
		String[] shoppingGoodsIdS = shoppingGoodsId.split(",");
		if (null != shoppingGoodsIdS && shoppingGoodsIdS.length > 0) {
			HtmlJsonReBean htmlJsonReBean = null;
			List<Integer> idList = new ArrayList<Integer>();
			for (String string : shoppingGoodsIdS) {
				idList.add(Integer.valueOf(string));
			}

			htmlJsonReBean = ocShoppingService.deleteShoppingGoodsBatch(idList);
			return htmlJsonReBean;
		} else {
			logger.error(CODE + ".deleteShoppingGoodsCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

	}

	/**
	 * Deletes only the ids that the caller's query map still finds, so ids outside the map's
	 * filters are skipped. The map is changed in place and keeps the last id under
	 * shoppingGoodsId; if no id matches, an empty list is still sent to the batch delete.
	 */
	public HtmlJsonReBean deleteShoppingGoodsBatchCom(String shoppingGoodsIdStr, Map<String, Object> map) {
		if (StringUtils.isBlank(shoppingGoodsIdStr)) {
			logger.error(CODE + ".deleteShoppingGoodsBatchCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		List<Integer> shoppingGoodsIdList = JsonUtil.buildNormalBinder().getJsonToList(shoppingGoodsIdStr, Integer.class);

		List<Integer> shoppingGoodsIdListStr = new ArrayList<Integer>();
		for (Integer shoppingGoodsId : shoppingGoodsIdList) {
			map.put("shoppingGoodsId", shoppingGoodsId);
			SupQueryResult<OcShoppingGoodsReDomain> ocShoppingGoodsReDomainSupQueryResult = ocShoppingService
					.queryShoppingGoodsPage(map);
			if (ListUtil.isNotEmpty(ocShoppingGoodsReDomainSupQueryResult.getList())) {
				shoppingGoodsIdListStr.add(shoppingGoodsId);
			}
		}

		return ocShoppingService.deleteShoppingGoodsBatch(shoppingGoodsIdListStr);
	}

	public void sendShoppingBigData( List<OcShoppingGoodsDomain> shoppingGoodsList) {
		
		// Wraps the goods JSON in an envelope with paasLabel "orderPayment" and sends it to the
		// topic "paas_business" through the kafka adapter route, without waiting for a reply.
		String value = "{\"paasLabel\":\"orderPayment\",\"message\":"+JsonUtil.buildNormalBinder().toJson(shoppingGoodsList)+"}";  
	   	PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("kafka.adapter.sendProducerInfo");
	 	pmap.putParam("topic", "paas_business");
	 	pmap.putParam("value", value);
	 	htmlIBaseService.sendMesReBeanInAsync(pmap);
		
	}
	
	public HtmlJsonReBean updateShoppingGoodsNumBatchCom(String goodsListStr) {
		if (StringUtils.isBlank(goodsListStr)) {
			logger.error(CODE + ".updateShoppingGoodsNumBatchCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		// The JSON array is converted to GoodsNumDomain objects and passed to the batch quantity
		// update as a whole.
		List<GoodsNumDomain> goodsList = JsonUtil.buildNormalBinder().getJsonToList(goodsListStr, GoodsNumDomain.class);

		return ocShoppingService.updateShoppingGoodsNumBatch(goodsList);

	}

	public SupQueryResult<OcShoppingGoodsReDomain> queryShoppingGoodsPageCom(HttpServletRequest request,
			Map<String, Object> param) {
		return ocShoppingService.queryShoppingGoodsPage(param);
	}

	public HtmlJsonReBean updateShoppingGoodsStateCom(String shoppingGoodsId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(shoppingGoodsId)) {
			logger.error(CODE + ".updateShoppingGoodsStateCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// A non-numeric id throws NumberFormatException; both states are passed through unchanged.
		return ocShoppingService.updateShoppingGoodsState(Integer.valueOf(shoppingGoodsId), dataState, oldDataState);
	}

	// 购物车下单传的是shoppingGoodsId
	public List<OcShoppingReDomain> queryShoppingToContractCom(HttpServletRequest request, String shoppingGoodsIdStr,
			String memberBcode, String contractPmode) {
		if (StringUtils.isBlank(shoppingGoodsIdStr)) {
			logger.error(CODE + ".queryShoppingToContractCom", "param is null");
			return null;
		}
		// The ids arrive as a JSON array and are sorted ascending before the carts are loaded.
		List<Integer> shoppingGoodsIdList = JsonUtil.buildNormalBinder().getJsonToList(shoppingGoodsIdStr, Integer.class);
		Collections.sort(shoppingGoodsIdList);
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		if (null == userSession) {
			logger.error(CODE + ".queryShoppingToContractCom.UserSession", "UserSession is null");
			return null;
		}
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return null;
			}
		}

		// Loads the carts holding these lines for the request's OAuth environment; an empty result
		// returns null.
		List<OcShoppingReDomain> ocShoppingReDomainList = ocShoppingService.queryShoppingToContract(shoppingGoodsIdList,
				getOauthEnvCode(request));
		if (ListUtil.isEmpty(ocShoppingReDomainList)) {
			return null;
		}
		String flagStr = SupDisUtil.getMap("DdFalgSetting-key", userSession.getTenantCode() + "-" + "price_check" + "-" + "price_check");

		for (OcShoppingReDomain ocShoppingReDomain : ocShoppingReDomainList) {
			// Every returned cart must belong to the resolved member; one foreign cart returns
			// null for the whole request.
			if (!ocShoppingReDomain.getMemberBcode().equals(userSession.getUserPcode())) {
				logger.error(CODE + ".queryShoppingToContractCom.getMemberBcode", "getMemberBcode is null");
				return null;
			}
			// 直营店不参加营销
			if (StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())) {
				logger.info("直营店不参加营销-----1", userSession.getUserPcode());
			} else {
				// Live prices are refreshed only when the price_check switch is on and the member
				// is not a 直营店.
				if (StringUtils.isNotBlank(flagStr) ) {// 开启 --营销--商品限制
					for (OcShoppingpackgeDomain ocShoppingpackgeDomain : ocShoppingReDomain.getShoppingpackageList()) {
						makeShowShoppingDomainList(ocShoppingpackgeDomain, userSession);
					}
				}
			}

		}
		logger.error(CODE + ".queryShoppingToContractCom.makePm", "makePm is null");
		// Promotions are applied with the request's tenant member code and a check context built
		// for the requested payment mode.
		ocShoppingReDomainList = ocShoppingService.makePm(ocShoppingReDomainList, getTeananMemberCode(request),
				getPmCheckBean(request, userSession, contractPmode));
		logger.error(CODE + ".queryShoppingToContractCom.makePm", JsonUtil.buildNonDefaultBinder().toJson(ocShoppingReDomainList));

		if (StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())) {
			logger.info("直营店不参加营销----4", userSession.getUserPcode());
		} else {
			getPmCheckBean(request, userSession, null);
		}

		logger.error(CODE + ".queryShoppingToContractCom.makePm", JsonUtil.buildNonDefaultBinder().toJson(ocShoppingReDomainList));
		// Totals, deposits and discount spreads are computed last, on the promotion-processed
		// carts.
		makeOcShoppingReDomain(ocShoppingReDomainList, userSession);

		logger.error(CODE + ".queryShoppingToContractCom.makeOcShoppingReDomain",
				JsonUtil.buildNonDefaultBinder().toJson(ocShoppingReDomainList));

		return ocShoppingReDomainList;

	}

	// 单个加入购物车下单
	public List<OcShoppingReDomain> queryToContractCodeCom(HttpServletRequest request, String skuCode, String shoppingGoodsPm,
			BigDecimal goodsNum, BigDecimal goodsWeght, String shoppingType, String contractNbillcode, String pricesetType,
			String memberBcode, String contractPmode) throws Exception {
		// Builds one GoodsBean from a SKU code and the order options, turns it into a shopping
		// domain and returns the preview carts; a missing session or unknown member returns null.
		if (StringUtils.isBlank(skuCode)) {
			logger.error(CODE + ".queryToContractCodeCom", "param is null");
			return null;
		}
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		if (null == userSession) {
			logger.error(CODE + ".queryToContractCodeCom.UserSession", "UserSession is null");
			return null;
		}
		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return null;
			}
			orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request), userSession.getTenantCode());
		}

		GoodsBean goodsBean = new GoodsBean();

		goodsBean.setChannelCode(getNowChannel(request));
		goodsBean.setGoodsNum(goodsNum);
		goodsBean.setGoodsWeght(goodsWeght);
		goodsBean.setProappCode(getProappCode(request));
		goodsBean.setSkuCode(skuCode);
		goodsBean.setContractNbillcode(contractNbillcode);
		goodsBean.setPricesetType(pricesetType);
		goodsBean.setShoppingType(shoppingType);
		goodsBean.setShoppingGoodsPm(shoppingGoodsPm);

		OcShoppingDomain ocShoppingDomain = ocShoppingService.makeOcShoppingDomain(userSession, goodsBean, orgUserBean);
		// The built domain must belong to the resolved member, otherwise null is returned.
		if (!ocShoppingDomain.getMemberBcode().equals(userSession.getUserPcode())) {
			logger.error(CODE + ".queryShoppingToContractCom.getMemberBcode", "getMemberBcode is null");
			return null;
		}
		List<OcShoppingReDomain> ocShoppingReDomainList = ocShoppingService.queryToContractDomain(ocShoppingDomain, getTeananMemberCode(request),
				getPmCheckBean(request, userSession, contractPmode));
		return ocShoppingReDomainList;

	}

	// 立即下单
	public List<OcShoppingReDomain> queryToContractCodeListCom(HttpServletRequest request, String goodsBeanStr, String memberBcode,
			String contractPmode) throws Exception {
		// Same preview as queryToContractCodeCom for a JSON array of GoodsBean; an empty array
		// returns null.
		if (StringUtils.isBlank(goodsBeanStr)) {
			logger.error(CODE + ".queryToContractCodeList", "param is null");
			return null;
		}

		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		if (null == userSession) {
			logger.error(CODE + ".queryToContractCodeList.UserSession", "UserSession is null");
			return null;
		}

		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return null;
			}
			orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request), userSession.getTenantCode());
		}

		List<GoodsBean> skuCodeList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanStr, GoodsBean.class);
		logger.error(CODE + ".queryToContractCodeList.skuCodeList", JsonUtil.buildNormalBinder().toJson(skuCodeList));
		if (ListUtil.isEmpty(skuCodeList)) {
			logger.error(CODE + ".queryToContractCodeList.skuCodeList", "skuCodeList is null");
			return null;
		}

		// All beans become shopping domains in one service call, then are priced together for the
		// preview.
		List<OcShoppingDomain> ocShoppingDomainList = ocShoppingService.makeOcShoppingDomainList(userSession, skuCodeList, orgUserBean);

		return ocShoppingService.queryToContractDomainList(ocShoppingDomainList, getTeananMemberCode(request),
				getPmCheckBean(request, userSession, contractPmode));

	}

	// 单个商品下单
	public List<OcShoppingReDomain> queryToContractCom(HttpServletRequest request, Integer skuId, String shoppingGoodsPm,
			BigDecimal goodsNum, BigDecimal goodsWeght, String memberBcode, String contractPmode) throws Exception {
		// Single-SKU preview by id; non-whole quantities such as 1.5 return null.
		if (null == skuId) {
			logger.error(CODE + ".queryToContract", "skuId is null");
			return null;
		}

		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		if (null == userSession) {
			logger.error(CODE + ".makeOcShoppingDomain.UserSession", "UserSession is null");
			return null;
		}
		
		if(null != goodsNum && !isIntegerValue(goodsNum)) {
			logger.error(CODE + ".queryToContractCom.goodsNum", goodsNum);
			return null;
		}

		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return null;
			}
			orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request), userSession.getTenantCode());
		}

		GoodsBean goodsBean = new GoodsBean();
		// 加入购物车数量校验
		Map<String, Object> checkHashMap = assemMapParam(request);
		if(checkHashMap.containsKey("checkGoodsNum")){ 
			goodsBean.setCheckGoodsNum(String.valueOf(checkHashMap.get("checkGoodsNum")));
		}
		
		// 查询channelCode
		Map<String, Object> param = new HashMap<>();
		param.put("memberCcode", userSession.getUserPcode());
		param.put("tenantCode", getTenantCode(request));
		param.put("goodsClass", "B2B-DEA");// 经销商
		String channelCodeAyd = getChannelCode(getTenantCode(request),"channelCodeAyd","channelCodeAyd");
		if(StringUtils.isNotBlank(channelCodeAyd)) {
			param.put("goodsClass", "B2B-STORE");// 买手店channelCode
		}
		String channelCode = "637693242093981790";
		if(StringUtils.isBlank(channelCode)){
			Map<String, Object> hashMap = assemMapParam(request);
			channelCode = (String)hashMap.get("channelCode");
		}
		if (StringUtils.isBlank(channelCode)) {
			logger.error(CODE + ".channelCode为空");
			return null;
		}
		goodsBean.setChannelCode(channelCode);
		goodsBean.setGoodsNum(goodsNum);
		goodsBean.setGoodsWeght(goodsWeght);
		goodsBean.setProappCode(getProappCode(request));
		goodsBean.setSkuId(skuId);
		goodsBean.setShoppingGoodsPm(shoppingGoodsPm);
		
		logger.error(CODE + ".queryToContractCom.log", "step 1");
		// 生成购物车商品的结算信息
		OcShoppingDomain ocShoppingDomain = ocShoppingService.makeOcShoppingDomain(userSession, goodsBean, orgUserBean);

		logger.error(CODE + ".queryToContractCom.log", "step 2");
		return ocShoppingService.queryToContractDomain(ocShoppingDomain, getTeananMemberCode(request),
				getPmCheckBean(request, userSession, contractPmode));

	}

	/**
	 * Same cache lookup as getCheck: reads "<tenant>-<type>-<code>" from DdFalgSetting-key,
	 * returning null on any blank argument.
	 */
	public static String getChannelCode(String tenantCode, String flagSettingType, String flagSettingCode) {
		if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
			return null;
		}
		String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);

		return SupDisUtil.getMap("DdFalgSetting-key", field);
	}
	
	// 导入商品
	public HtmlJsonReBean importShoppingGoodsCom(HttpServletRequest request, List<GoodsBean> goodsBeanList, String memberBcode) {
		// Checks each imported row by barcode, adds the valid rows to the cart, and returns a
		// downloadable error file when any row failed. A blank channel for any row returns null
		// before anything is inserted.
		if (ListUtil.isEmpty(goodsBeanList)) {
			logger.error(CODE + ".saveShopping", "goodsBeanList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
		}
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员不存在");
			}
			orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request), userSession.getTenantCode());
		}

		String channelCode = null;
		Boolean flag = true;
		Boolean exportFlag = false;// 导出标志
		List<Map<String, Object>> errorGoodsInfoList = new ArrayList<Map<String, Object>>();
		List<GoodsBean> newGoodsBeanList = new ArrayList<GoodsBean>();
		for (GoodsBean goodsBean : goodsBeanList) {
			Map<String, Object> map = new HashMap<String, Object>();// 记录错误信息
			// flag is reset per row; shopping type "80" turns off the shelf, stock and box checks
			// for that row, but not the quota check.
			flag = true;
			// 校验商品信息
			String skuBarcode = goodsBean.getSkuBarcode().replaceAll("\\s*", "");// 去空格
			// 校验channelCode
			Map<String, Object> param = new HashMap<>();
			param.put("memberCcode", userSession.getUserPcode());
			param.put("tenantCode", getTenantCode(request));
			param.put("order", true);
			channelCode = disChannelService.queryChannelCode(param); // 通过用户查询所属渠道
			if(StringUtils.isBlank(channelCode)){
				logger.error(CODE + ".channelCode为空");
				return null;
			}
			// sku
			Map<String, Object> skuMap = new HashMap<String, Object>();
			skuMap.put("skuBarcode", skuBarcode);
			skuMap.put("channelCode", channelCode);
			skuMap.put("tenantCode", userSession.getTenantCode());
			SupQueryResult<RsSkuReDomain> skuPage = rsSkuService.querySkuPage(skuMap);// 根据条码查询商品
			logger.error("==根据条码查询商品==importShoppingGoodsCom===", JsonUtil.buildNonDefaultBinder().toJson(skuPage) + "==[map==]" + skuMap.toString());
			// A barcode with no SKU in the member's channel is recorded as 商品不存在 and the row is
			// skipped.
			if (ListUtil.isEmpty(skuPage.getList())) {// 校验商品是否存在
				map.put("skuBarcode", skuBarcode);
				map.put("goodsNum", goodsBean.getGoodsNum());
				map.put("memo", "商品不存在");
				errorGoodsInfoList.add(map);
				exportFlag = true;
				continue;
			} else {
				RsSkuReDomain rsSkuReDomain = skuPage.getList().get(0);
				if(StringUtils.isNotBlank(goodsBean.getShoppingType())&&"80".equals(goodsBean.getShoppingType())) {
					flag = false;
				}
				
				// 校验是否下架
				if (null != rsSkuReDomain.getDataOpbillstate() && 0 == rsSkuReDomain.getDataOpbillstate().intValue() && flag) {
					map.put("skuBarcode", skuBarcode);
					map.put("goodsNum", goodsBean.getGoodsNum());
					map.put("memo", "商品已下架");
					errorGoodsInfoList.add(map);
					exportFlag = true;
				}
				// 校验商品数量是否超出可销售商品数量
				if (goodsBean.getGoodsNum().compareTo(rsSkuReDomain.getGoodsSupplynum()) == 1 && flag) {
					map.put("skuBarcode", skuBarcode);
					map.put("goodsNum", goodsBean.getGoodsNum());
					map.put("memo", "超出可售商品数量");
					errorGoodsInfoList.add(map);
					exportFlag = true;
				}
				//校验是否超出箱包数量
				BigDecimal skuOneNum = getSkuOneNum(rsSkuReDomain, userSession );
				// With a box count of 12, a quantity of 25 leaves 1 and is rejected, 24 passes; a
				// box count of 0 skips the check.
				if(flag && skuOneNum.compareTo(BigDecimal.ZERO) == 1 && (goodsBean.getGoodsNum().intValue()%skuOneNum.intValue())!=0 ) {
					map.put("skuBarcode", skuBarcode);
					map.put("goodsNum", goodsBean.getGoodsNum());
					map.put("memo", "未满足设定箱包数，箱包数为"+rsSkuReDomain.getGoodsSenum());
					errorGoodsInfoList.add(map);
					exportFlag = true;
				}
				
				//校验是否超出限购量
				SalequotaGoods salequotaDomain = getSalequota(rsSkuReDomain, userSession);
				if(salequotaDomain != null) {
					GoodsDomain goodsDomain1 = salequotaDomain.getGoodsDomainList().get(0);
					BigDecimal salequotaNums = goodsDomain1.getSalequotaNums();
					// Rejected only when the quota applies, is positive and is exceeded; a quota
					// of 0 means no limit here.
					if(goodsDomain1.isQuotaflag() && salequotaNums.compareTo(BigDecimal.ZERO) == 1 && goodsBean.getGoodsNum().compareTo(salequotaNums) == 1) {
						map.put("skuBarcode", skuBarcode);
						map.put("goodsNum", goodsBean.getGoodsNum());
						map.put("memo", "超出限购数量，当前商品限购数量为"+salequotaNums);
						errorGoodsInfoList.add(map);
						exportFlag = true;
					}
				}
				
				
				// A row is accepted only if no check wrote into its map; it then gets the SKU id
				// and the channel.
				if (map.isEmpty()) {
					RsSkuReDomain skuReDomain = skuPage.getList().get(0);
					goodsBean.setSkuId(skuReDomain.getSkuId());
					goodsBean.setChannelCode(channelCode);
					newGoodsBeanList.add(goodsBean);
				}
			}
		}
		HtmlJsonReBean htmlJsonReBean = null;
		logger.error("==组装后的==goodsBeanList===", JsonUtil.buildNonDefaultBinder().toJson(newGoodsBeanList));
		// Valid rows are saved even when other rows failed.
		if(ListUtil.isNotEmpty(newGoodsBeanList)) {
			htmlJsonReBean = saveShoppingBean(request, newGoodsBeanList, userSession, orgUserBean);
		}
		// 导出excel error
		if (exportFlag) {
			FmFileReDomainBean fmFileReDomainBean = makeErrorExcel(request, errorGoodsInfoList);
			if(fmFileReDomainBean != null) {
				logger.error("======错误信息文件=====", JsonUtil.buildNonDefaultBinder().toJson(fmFileReDomainBean));
				return new HtmlJsonReBean("error", "有异常文件需要下载", fmFileReDomainBean.getFileUrl());
			}
		}
		
		return htmlJsonReBean;
	}
	
	/**
	 * 计算商品箱包数
	 * @param rsSkuDomain
	 * @param userSession
	 * @return
	 */
	public BigDecimal getSkuOneNum(RsSkuDomain rsSkuDomain,  UserSession userSession) {
		// Overload for SKU rows used by import; unlike the cart-line version, a missing count
		// returns zero instead of null.
		BigDecimal goodsAhnum = BigDecimal.ZERO;
		if (null == rsSkuDomain || null == userSession) {
			logger.error(CODE + ".getSkuOneNum", "isnull");
			return goodsAhnum;
		}
		List<RsSkuOneDomain> skuOneList = rsSkuOneService.getSkuOne(rsSkuDomain.getSkuNo(),rsSkuDomain.getGoodsNo(),null,rsSkuDomain.getTenantCode());
		logger.error(CODE + ".getSkuOneNum", JsonUtil.buildNormalBinder().toJson(skuOneList));
		if (ListUtil.isEmpty(skuOneList)) {
			logger.error(CODE + ".skuOneList.getSkuOneNum", "isnull");
			return goodsAhnum;
		}
		RsSkuOneDomain skuOneDomain = skuOneList.get(0);
		makeSkuOneDomainList(skuOneDomain, userSession);
		if (skuOneDomain.getSkuOneNum()!=null){
			goodsAhnum = skuOneDomain.getSkuOneNum();
		}
		return goodsAhnum;
	}
	
	/**
	 * 再次购买：校验起订量与限购量后加入购物车
	 * @param goodsBeanList
	 * @param memberBcode
	 * @return
	 */
	public HtmlJsonReBean addShoppingGoodsComBeanNew(HttpServletRequest request, List<GoodsBean> goodsBeanList, String memberBcode) {

		// Re-adds earlier goods after checking each one's minimum order and quota; the first
		// failing bean ends the request before anything is saved.
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		OrgUserBean orgUserBean = null;
		if (StringUtils.isNotBlank(memberBcode)) {
			userSession = getUserSession(memberBcode, userSession);
			if (null == userSession) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员不存在");
			}
			orgUserBean = getOrgUserBean(memberBcode, userSession.getUserCode(), getCompanyCode(request), userSession.getTenantCode());
		}

		if (ListUtil.isEmpty(goodsBeanList)) {
			return new HtmlJsonReBean("error");
		}
		logger.error("再次购买.goodsBeanList====", JsonUtil.buildNormalBinder().toJson(goodsBeanList));
		for (GoodsBean goodsBean : goodsBeanList) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("skuCode", goodsBean.getSkuCode());
			map.put("tenantCode", getTenantCode(request));
			RsSkuReDomain skuByCode = rsSkuService.getSkuByCode(map);
			if (skuByCode == null) {
				return new HtmlJsonReBean("error", null);
			}
			logger.error("再次购买.skuByCode====" + skuByCode.getGoodsMinnum() + "===" + goodsBean.getGoodsNum(),
					JsonUtil.buildNormalBinder().toJson(skuByCode) + "=====map" + map);
			BigDecimal goodsMinnum = skuByCode.getGoodsMinnum();
			// 校验起订量
			if (goodsMinnum == null) {
				goodsMinnum = BigDecimal.ZERO;
			}
			if (goodsBean.getGoodsNum().compareTo(goodsMinnum)<0) {
				logger.error("再次购买.goodsMinnum====" + goodsMinnum, "不满足商品起订量");
				return new HtmlJsonReBean("error", "购买数量不得小于起订量");
			}

			// 校验限购量
			SalequotaGoods salequotaDomain = getSalequota(skuByCode, userSession);
			if (salequotaDomain != null) {
				GoodsDomain goodsDomain1 = salequotaDomain.getGoodsDomainList().get(0);
				BigDecimal salequotaNums = goodsDomain1.getSalequotaNums();
				// Unlike import, a quota of 0 is compared directly here, so any positive quantity
				// exceeds it when the quota flag is set.
				if (goodsDomain1.isQuotaflag() && goodsBean.getGoodsNum().compareTo(salequotaNums) > 0) {
					logger.error("再次购买.salequota====" + salequotaNums, "购买数量超出限购数量");
					return new HtmlJsonReBean("error", "购买数量超出限购数量");
				}
			}

		}

		return saveShoppingBean(request, goodsBeanList, userSession, orgUserBean);
	}
	
	/**
	 * SKU-row variant of the quota check; it returns the quota service's result object itself, or
	 * null for missing input, leaving callers to read salequotaNums and quotaflag from its first
	 * good.
	 */
	public SalequotaGoods getSalequota(RsSkuDomain rsSkuDomain, UserSession userSession) {
    	
		BigDecimal goodsTopnum = BigDecimal.ZERO;
		if (null == rsSkuDomain || null == userSession) {
			
			logger.error(CODE + ".getSalequota", "isnull");
			return null;
		}
		SalequotaGoods salequotaGoods = new SalequotaGoods();
		salequotaGoods.setMemberBcode(rsSkuDomain.getMemberBcode());
		if (StringUtils.isBlank(rsSkuDomain.getMemberBcode())) {
			salequotaGoods.setMemberBcode(userSession.getUserPcode());
		}
		salequotaGoods.setTenantCode(rsSkuDomain.getTenantCode());
		salequotaGoods.setQuotaflag(true);

		List<GoodsDomain> goodsDomainList = new ArrayList<>();
		GoodsDomain goodsDomain = new GoodsDomain();
		try {
			BeanUtils.copyAllPropertys(goodsDomain, rsSkuDomain);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("组装异常=======",JsonUtil.buildNormalBinder().toJson(rsSkuDomain));
		}
		goodsDomainList.add(goodsDomain);
		salequotaGoods.setGoodsDomainList(goodsDomainList);
		logger.error("checkStSalequota.salequotaGoods开始=====", JsonUtil.buildNormalBinder().toJson(salequotaGoods));
		SalequotaGoods checkSalequota = stSalequotaService.checkSalequota(salequotaGoods);
		logger.error("checkStSalequota.salequotaGoods结束=====", JsonUtil.buildNormalBinder().toJson(checkSalequota));
		return checkSalequota;

	}

	
	/**
	 * Builds the export maps for the rejected import rows, with the errorGoodsList file name and
	 * the error column layout, and hands them to exportExcel.
	 */
	private FmFileReDomainBean makeErrorExcel(HttpServletRequest request, List<Map<String, Object>> infoList) {
		UserSession userSession = getUserSession(request); // 从request中获得userSession对象
		Map<String, Object> infoMap = new HashMap<>();
		Map<String, Object> param = new HashMap<>();
		String fileName = "errorGoodsList";
		String excelTemplate = "importShoppingGoods";
		infoMap.put("userCode",userSession.getUserCode());
		infoMap.put("fileName",fileName);
		
		infoMap.put("headMap", ExcelExportTemplate.errorGoodsinfoHeadExcelParam());
		param.put("tenantCode",getTenantCode(request));
		param.put("infoList", infoList);
		logger.error("====makeErrorExcel.infoMap=====",infoMap.toString()+"====makeErrorExcel.param=====" + param.toString());
		FmFileReDomainBean fmFileReDomainBean = exportExcel(request, param, infoMap,infoList);
		return fmFileReDomainBean;
	}

	/**
	 * Writes rows to an .xls sheet using the header layout in infoMap, saves it to a temporary
	 * file, reads the bytes back and uploads them. A missing map, user code or header layout, or
	 * any write failure, returns null.
	 */
	public FmFileReDomainBean exportExcel(HttpServletRequest request, Map<String, Object> paramMap,Map<String, Object> infoMap,List<Map<String, Object>> fromDataList) {
		logger.error("paramMap-_=+is",paramMap);
		if (MapUtil.isEmpty(paramMap) ||MapUtil.isEmpty(infoMap)) {
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return null;
		}
		String tenantCode = MapUtils.getString(paramMap, "tenantCode");
		if (null == infoMap.get("userCode")) {
			logger.error("SpringmvnNewController.exportComExcel", "userCode is null");
			return null;
		}
		String userCode = (String) infoMap.get("userCode");
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		long timeMillis = System.currentTimeMillis();
		String formatData = sdf.format(Long.valueOf(timeMillis));
		
		String fileName = null == infoMap.get("fileName")?"":(String) infoMap.get("fileName");
		// The file name is the current day as yyyyMMdd, a dash, then the given name, and it also
		// names the sheet.
		fileName = formatData + "-" + fileName;

		List<String> excelHeader = new ArrayList<String>();
		Object headMap = infoMap.get("headMap");
		if (null == headMap) {
			logger.error("SpringmvnNewController.exportComExcel.headMap", " =:= " + infoMap);
			return null;
		}
		List<Map<String,Object>> headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(headMap), Object.class);
		if (ListUtil.isEmpty(headMapList)) {
			logger.error("SpringmvnNewController.exportComExcel.headMapList", " is null " + JsonUtil.buildNormalBinder().toJson(headMap));
			return null;
		}
		for (Map<String, Object> map : headMapList) {
			// excelHeader
			String showName = map.get("showName").toString();
			excelHeader.add(showName);
		}
		String[] headers = excelHeader.toArray(new String[excelHeader.size()]);

		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet(fileName);
		HSSFRow row = sheet.createRow(0);
		for (short i = 0; i < headers.length; i++) {
			HSSFCell cell = row.createCell(i);
			HSSFRichTextString text = new HSSFRichTextString(headers[i]);
			cell.setCellValue(text);
			HSSFCellStyle setBorder = workbook.createCellStyle();
			HSSFFont font = workbook.createFont();
			font.setFontName("仿宋_GB2312");
			font.setFontHeightInPoints((short) 10);
			font.setBold(true);
			setBorder.setFont(font);
			cell.setCellStyle(setBorder);
		}
		int index = 0;
		int page = null == paramMap.get("page") ?1:Integer.valueOf(paramMap.get("page").toString());
		List<Object[]> dataList = new ArrayList<Object[]>();
		List<String> data = null;
		for (Map<String, Object> map : fromDataList) {
			data = new ArrayList<String>();
			for (Map<String, Object> map1 : headMapList) {
				String beanName = map1.get("dataName").toString();
				String value = "";
				// Values are looked up by dataName; missing values and the text "null" both become
				// empty cells.
				if (StringUtils.isNotBlank(beanName)) {
					value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
					if ("null".equals(value)) {
						value = "";
					}
				}
				data.add(value);
			}
			Object[] array = data.toArray(new String[data.size()]);
			dataList.add(array);
		}
		try {
			ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
		} catch (Exception e) {
			logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
			return null;
		}
		index += dataList.size();
		page ++;
		logger.error("====SpringmvnNewController。time=====.t2", System.currentTimeMillis());
		String fileType = "xls";
		// A random UUID in the path keeps concurrent exports with the same name from writing to
		// the same file.
		String tempPath = "/tmp/" + fileName + "-" + UUID.randomUUID() + "." + fileType;
		// 存到临时文件
		if (StringUtils.isBlank(tempPath)) {
			logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
			return null;
		}
		logger.error(CODE+"..exportComExcel.tempPath", tempPath);

		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(tempPath);
			workbook.write(outputStream);
			outputStream.flush();
		} catch (IOException e) {
			logger.error("SpringmvnNewController.exportComExcel.close", e);
			return null;
		} finally {
			if (null != outputStream) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}

		byte[] bytes = null;
		try {
			bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
		} catch (Exception e) {
			logger.error("SpringmvnNewController.exportComExcel.InputStreamByteArray", e);
			return null;
		}

		// The read-back bytes go to saveExcel, which returns null for empty content.
		FmFileReDomainBean fmFileReDomainBean = saveExcel(bytes, fileName, userCode, fileType,  tenantCode);

		return fmFileReDomainBean;
	}
	
	public FmFileReDomainBean saveExcel(byte[] bytes, String fileName, String userCode, String fileType, String tenantCode) {
		// Empty content, or a blank name or tenant, returns null before anything is uploaded.
		if (null == bytes || 0 >= bytes.length || StringUtils.isBlank(fileName) || StringUtils.isBlank(tenantCode)) {
			logger.error("SpringmvnNewController.exportComExcel.saveExcel", (null == bytes ? 0 : bytes.length) + "-" + fileName + "-" + userCode + "--" + fileType + "-" + tenantCode);
			return null;
		}
		FmFileReDomainBean fmFileReDomainBean = new FmFileReDomainBean();
		fmFileReDomainBean.setFileName(fileName);
		fmFileReDomainBean.setFileOwner(userCode);
		fmFileReDomainBean.setFileType("0");
		fmFileReDomainBean.setFileContext(bytes);

		FileBean fileBean = new FileBean();
		// The upload carries the content Base64-encoded, while the record bean keeps the raw
		// bytes; the size field is sent as 1.
		fileBean.setBytes(Base64.encodeBase64(bytes));
		fileBean.setFileType(fileType);
		fileBean.setOriginalFilename(fileName);
		fileBean.setSize(1L);

		// Uploaded under file sort FILE_11; saveFile also sets the tenant and root path.
		FmFileReDomainBean savedFile = saveFile(fileBean, tenantCode, "FILE_11", fmFileReDomainBean);
		return savedFile;
	}
	
	/**
	 * Posts the file record and file list to the fm.file.saveFile route, then turns the returned
	 * relative URL into a full one using the tenant's filePath setting. Any exception, including a
	 * null response, returns null.
	 */
	private FmFileReDomainBean saveFile(FileBean fileBean, String tenantCode, String fileSort, FmFileDomainBean fmFileDomainBean) {
		if (null == fmFileDomainBean || null == fileBean ) {
			logger.error("SpringmvnNewController.exportComExcel.saveFile", "param is null");
			return null;
		}
		FmFileReDomainBean fmFileReDomainBean = null;
		try {
			PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.file.saveFile");
			fmFileDomainBean.setFileType("0");
			fmFileDomainBean.setFileSort(StringUtils.isBlank(fileSort) ? "FILE_02" : fileSort);
			fmFileDomainBean.setTenantCode(tenantCode);
			fmFileDomainBean.setRootPath(tenantCode + "/");
			List<FileBean> fileBeanList = new ArrayList<FileBean>();
			fileBeanList.add(fileBean);
			pmap.putParamToJson("fmFileDomainBean", fmFileDomainBean);
			pmap.putParamToJson("fileBeanList", fileBeanList);
			String key = "filePath";
			String settingType = "0";
			fmFileReDomainBean = (FmFileReDomainBean) htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);
			// The base path is read under "<tenant>-0-filePath", and falls back to the same key
			// under the tenant code "00000000" when blank.
			String httpPath = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + "-" + settingType + "-" + key);
			if (StringUtils.isBlank(httpPath)){
					httpPath = SupDisUtil.getMap("DdFalgSetting-key", "00000000" + "-" + settingType + "-" + key);
			}
			String fileUrl = fmFileReDomainBean.getFileUrl();
			if (StringUtils.isNotBlank(fileUrl)) {
				String separator = System.getProperties().getProperty("file.separator");
				// The system file separator is inserted only when the relative URL does not start
				// with a slash or backslash; base B and "a/b.xls" give "B/a/b.xls" where the
				// separator is "/".
				if (fileUrl.startsWith("/") || fileUrl.startsWith("\\")) {
					separator = "";
				}
				fmFileReDomainBean.setFileUrl(httpPath + separator + fileUrl);
			}
			// rootPath keeps the relative URL as returned, while fileUrl now holds the joined one.
			fmFileReDomainBean.setRootPath(fileUrl);
		} catch (Exception e) {
			logger.error("SpringmvnNewController.exportComExcel.saveFile", "Exception" ,e);
			return null;
		}

		return fmFileReDomainBean;

	}
	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
		// Template-based export is not used by this class, so it returns null.
		return null;
	}
	
	
	/**
	 * 返利金额计算：校验返利账户余额，按商品金额分摊返利金额
	 * @param request
	 * @param ocContractDomain
	 * @return
	 */
	public HtmlJsonReBean querySettlementToComReb(HttpServletRequest request,OcContractDomain ocContractDomain) {
	  // Checks a rebate settlement against the member's rebate balance and then spreads the
	  // settlement amount over the contract goods. Each line's amount after its share goes into
	  // goodsAhweight, its per-unit value into goodsAhnum, and their sum into goodsPmbillno.
	  if(null == ocContractDomain){
		  logger.error(CODE + ".querySettlementToComReb.ocContractDomain");
		  return new HtmlJsonReBean("error","数据错误");
	  }
	  // Only the first settlement line is read; an empty settlement list throws
	  // IndexOutOfBoundsException.
	  OcContractSettlDomain ocContractSettlDomain = ocContractDomain.getOcContractSettlList().get(0);
	  // The settlement must use balance type "REB" and carry both a percentage
	  // (contractSettlOpemo) and an amount (contractSettlGmoney).
	  if(!"REB".equals(ocContractSettlDomain.getContractSettlBlance()) || EmptyUtil.isEmpty(ocContractSettlDomain.getContractSettlOpemo()) || EmptyUtil.isEmpty(ocContractSettlDomain.getContractSettlGmoney())){
		  logger.error(CODE + ".querySettlementToComReb.ocContractDomain.ocContractSettlDomain",JsonUtil.buildNonNullBinder().toJson(ocContractSettlDomain));
		  return new HtmlJsonReBean("error","数据错误");
	  }
 		Map<String, Object> upMap = new HashMap<String, Object>();
 		upMap.put("tenantCode", getTenantCode(request));
 		upMap.put("tenantCode", getTenantCode(request));
 		upMap.put("memberCode", ocContractDomain.getMemberBcode());
 		SupQueryResult<RebUpointsReDomain> supQueryResult = rebUpointsService.queryUpointsPage(upMap);
 	
 		if(null==supQueryResult ||  ListUtil.isEmpty(supQueryResult.getList())) {
 			logger.error(CODE + ".querySettlementToComReb.ocContractDomain.supQueryResult", "返利账户不存在"+JsonUtil.buildNonNullBinder().toJson(upMap));
 			return new HtmlJsonReBean("error","返利账户不存在");
		}
 		// The needed rebate is percentage over 100 times the amount: 10 and 500 give 50.
 		BigDecimal proportion = new BigDecimal(ocContractSettlDomain.getContractSettlOpemo()).divide(new BigDecimal("100"));
 		BigDecimal upMoney = proportion.multiply(ocContractSettlDomain.getContractSettlGmoney());
		RebUpointsReDomain rebUpointsReDomain = supQueryResult.getList().get(0);
		if(EmptyUtil.isEmpty(rebUpointsReDomain.getUpointsNum())){
			logger.error(CODE + ".querySettlementToComReb.ocContractDomain.upointsNum");
			rebUpointsReDomain.setUpointsNum(BigDecimal.ZERO);
		}
		// A balance below the needed rebate returns code "success" with the message 返利金额不足, not an
		// error code.
		if(rebUpointsReDomain.getUpointsNum().compareTo(upMoney)<0) {
			logger.error(CODE + ".querySettlementToComReb.ocContractDomain.upMoney","upMoney:"+upMoney+"upointsNum:"+rebUpointsReDomain.getUpointsNum());
			return new HtmlJsonReBean("success","返利金额不足");
		}
		BigDecimal contractInmoney = ocContractDomain.getContractInmoney();
		BigDecimal contractMoney = ocContractDomain.getContractMoney();
		if(EmptyUtil.isEmpty(contractInmoney) || EmptyUtil.isEmpty(contractMoney)){
			logger.error(CODE + ".querySettlementToComReb.contractMoney.contractMoney","contractInmoney:"+contractInmoney+"contractMoney:"+contractMoney);
			return new HtmlJsonReBean("error","数据错误1");
		}

		List<OcContractGoodsDomain>  list = ocContractDomain.getGoodsList();
		BigDecimal inMoney =BigDecimal.ZERO;
		BigDecimal contracMoney = BigDecimal.ZERO;
		
		// Null line money and in-money are set to zero on the lines themselves before being
		// summed, so the spread below can read them.
		for(OcContractGoodsDomain ocContractGoodsDo:list){
			if(EmptyUtil.isEmpty(ocContractGoodsDo.getContractGoodsInmoney())){
				ocContractGoodsDo.setContractGoodsInmoney(BigDecimal.ZERO);
			}
			if(EmptyUtil.isEmpty(ocContractGoodsDo.getContractGoodsMoney())){
				ocContractGoodsDo.setContractGoodsMoney(BigDecimal.ZERO);
			}
			contracMoney = contracMoney.add(ocContractGoodsDo.getContractGoodsMoney());
			inMoney = inMoney.add(ocContractGoodsDo.getContractGoodsInmoney());
		}
		BigDecimal disMoney = BigDecimal.ZERO;
		int size = ocContractDomain.getGoodsList().size();
		BigDecimal gMoney = ocContractSettlDomain.getContractSettlGmoney();
		// Tracks what is left to spread, so the last index takes the exact remainder.
		BigDecimal tempDisAmount = gMoney; // 剩余待分摊金额，用来计算最后一条记录的优惠金额
		for (int i = 0; i < size; i++) { // 金额分摊
			OcContractGoodsDomain  ocContractGoods = ocContractDomain.getGoodsList().get(i); 
			// Lines of goods type "1" are skipped and get no share.
			if("1".equals(ocContractGoods.getContractGoodsGtype())){
				logger.error(CODE + ".makePack.contractGoodsGtype", JsonUtil.buildNormalBinder().toJson(ocContractGoods));
				continue;
			}
			
			// The last index gets its money minus the remaining amount; with gMoney 30 and lines
			// of 100 and 200, the first takes 10.00 and the last 200 − 20 = 180.
			if(i==size-1){
				// 最后一件商品用剩余待分摊金额计算
				ocContractGoods.setGoodsAhweight(ocContractGoods.getContractGoodsMoney().subtract(tempDisAmount));
				if(null!=ocContractGoods.getGoodsCamount() && ocContractGoods.getGoodsCamount().compareTo(BigDecimal.ZERO)!=0){
					 ocContractGoods.setGoodsAhnum(ocContractGoods.getGoodsAhweight().divide(ocContractGoods.getGoodsCamount(), 6, BigDecimal.ROUND_HALF_UP));
				}
				disMoney = disMoney.add(ocContractGoods.getGoodsAhweight());
				break;
			}
			
			BigDecimal skuPrice = ocContractGoods.getContractGoodsMoney();
			// Each share follows the line's money over the total, to 8 decimals; a total of zero
			// makes this division throw ArithmeticException.
			BigDecimal rate = skuPrice.divide(contracMoney, 8, BigDecimal.ROUND_HALF_UP);
			// 金额分摊
			BigDecimal skuDiscount = gMoney.multiply(rate);
			skuDiscount = skuDiscount.setScale(2, BigDecimal.ROUND_HALF_UP);
			ocContractGoods.setGoodsAhweight(ocContractGoods.getContractGoodsMoney().subtract(skuDiscount));
			// The per-unit value is kept to 6 decimals and skipped when the amount is null or
			// zero.
			if(null!=ocContractGoods.getGoodsCamount() && ocContractGoods.getGoodsCamount().compareTo(BigDecimal.ZERO)!=0){
					 ocContractGoods.setGoodsAhnum(ocContractGoods.getGoodsAhweight().divide(ocContractGoods.getGoodsCamount(), 6, BigDecimal.ROUND_HALF_UP));
			}
			tempDisAmount = tempDisAmount.subtract(skuDiscount);
			disMoney = disMoney.add(ocContractGoods.getGoodsAhweight());
		}
		// The total after the spread is stored as text in goodsPmbillno (270 in the example above)
		// and the changed contract is returned.
		ocContractDomain.setGoodsPmbillno(disMoney.toString());
		return new HtmlJsonReBean("success","",ocContractDomain);
	}
}
