/*
 * Serves the /web/oc/contract endpoints of a Spring MVC controller that creates, lists, changes
 * and reports on orders (contracts) together with their goods lines, settlements, shipments and
 * refunds. Most handlers build a query map from the request with an inherited assemMap*Param
 * helper and add the order and fuzzy flags. They then pass the map to ocContractService or to an
 * inherited ...Com helper, and many first check that the session user's code equals a member code
 * on the order. Order-creation endpoints build OrderDomain → PackageDomain → OcContractGoodsDomain
 * trees and submit them through createOcOrder. Report endpoints load a full order list and fold
 * every goods line into totals, distinct-store, repurchase and distinct-SKU counts, often split by
 * a fixed member code. Several list endpoints switch to Excel or PDF export when exportFlag is
 * "true" and then return null or an empty page.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.ContractGoodsBean;
import cn.com.qj.bff.domain.oc.ContractType;
import cn.com.qj.bff.domain.oc.GoodsSendNumBean;
import cn.com.qj.bff.domain.oc.OcConsumeBigData;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcRefundGoodsDomain;
import cn.com.qj.bff.domain.oc.OcRefundReDomain;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.PackageDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.service.co.CoCordersendService;
import cn.com.qj.bff.service.cp.CpRechargeService;
import cn.com.qj.bff.service.dd.DdFalgSettingService;
import cn.com.qj.bff.service.oc.OcCflowPprocessService;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.oc.OcRefundService;
import cn.com.qj.bff.service.oc.OcService;
import cn.com.qj.bff.service.oc.OcShoppingService;
import cn.com.qj.bff.service.pm.PmPromotionRangelistService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.sg.SgSendgoodsLogService;
import cn.com.qj.bff.service.sg.SgSendgoodsService;
import cn.com.qj.bff.service.um.UmUserinfoQuaService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.um.UserattrService;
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
import cn.com.qj.bff.domain.cp.CpRechargeReDomain;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.OcCflowPprocessReDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.oc.PackageExpressDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsLogReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoQuaReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import java.util.Date;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsLogDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;
import com.yqbsoft.laser.service.suppercore.supper.BaseDomain;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OcShoppingpackgeDomain;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import cn.com.qj.bff.domain.da.DaOpsumOrderlistReDomain;
import cn.com.qj.bff.domain.oc.ContractStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcBusinessDimensionDomain;
import cn.com.qj.bff.domain.oc.OcClinicRankingDomain;
import cn.com.qj.bff.domain.oc.OcClinicReportDomain;
import cn.com.qj.bff.domain.oc.OcClorstDataStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcCommissionStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsBean;
import cn.com.qj.bff.domain.oc.OcDentalReportDomain;
import cn.com.qj.bff.domain.oc.OcDistributorEmployeeReportDomain;
import cn.com.qj.bff.domain.oc.WhGoodsBean;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.domain.oc.OcContractEditDomain;
import cn.com.qj.bff.domain.um.UmUserattrDomainBean;
import cn.com.qj.bff.domain.um.UmUserattrReDomainBean;
import com.alibaba.fastjson.JSONObject;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * The logger, ocContractService, ocContractEngineService and the assemMap*Param and ...Com helpers
 * used throughout are inherited from ContractComCon, so each handler here mostly shapes parameters
 * around those shared pieces and adds its own ownership checks and arithmetic.
 */
@Controller
@RequestMapping(value="/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {
	
	/**
	 * Prefix for every log key written by this class, joined with a method-specific suffix such as
	 * ".updateTopNum" so log lines can be traced to the handler that wrote them.
	 */
	private static String CODE = "oc.contract.con";
 
	/**
	 * Recharge flow records, read by queryRechargePagePayment to find flows that no settlement has
	 * consumed yet.
	 */
	@Autowired
	private CpRechargeService cpRechargeService;
	
	/**
	 * Flag-setting rows, read for the contractDiscountRatio setting and for the exchangerate
	 * setting used in queryContractGoodsForUserRule.
	 */
	@Autowired
	private DdFalgSettingService ddFalgSettingService;
	/**
	 * User lookups that feed the freight amount, the exchange-rate choice, the country test in
	 * updateOcontractStateRate and the store rows of queryUserinfoByContract.
	 */
	@Autowired
	private UserService userService;
	/**
	 * User qualification rows, queried by key (zhiyingjigou, FreightSettings) or by a
	 * qualification value matched against a depart code.
	 */
	@Autowired
	private UmUserinfoQuaService umUserinfoQuaService;
	@Autowired
	private OcShoppingService ocShoppingService;
	/**
	 * Refund documents, merged into goods states by getContractAndRefundByCode and returned
	 * directly for the refund tab of queryChangedUserOrder.
	 */
	@Autowired
	private OcRefundService ocRefundService;
	/**
	 * Order flow-process history, read by queryCflowPprocessPageWrite for one bill code.
	 */
	@Autowired
	private OcCflowPprocessService ocCflowPprocessService;
	/**
	 * Send-goods logs: the source for backfilling package express data and for the single log
	 * attached to each shipment in buildSendgoods.
	 */
	@Autowired
	private SgSendgoodsLogService sgSendgoodsLogService;
	/**
	 * Send-goods records and their goods lines, used to build shipment views and to attach
	 * shipments to freight orders.
	 */
	@Autowired
	private SgSendgoodsService sgSendgoodsService;
	/**
	 * Promotion range rows, looked up per SKU in getContractByCodeYs to fill each goods line's pay
	 * date.
	 */
	@Autowired
	private PmPromotionRangelistService pmPromotionRangelistService;
	/**
	 * Promotion headers, looked up by an order's goodsSupplierCode in the presale tracking report
	 * to fill invUrl.
	 */
	@Autowired
	private PmPromotionService pmPromotionService;
	/**
	 * Backs queryStatement, both for the plain statement query and for the data behind its Excel
	 * or PDF export.
	 */
	@Autowired
	private CoCordersendService coCordersendService;
	/**
	 * Per-user attribute rows behind queryUserDateBill, either paged or collapsed to one row per
	 * user by getUserDateBillCon.
	 */
	@Autowired
	private UserattrService userattrService;
	/**
	 * Order type settings and order creation for the recharge path, the saveOrder overload that
	 * takes a JSON string.
	 */
	@Autowired
	private OcService ocService;
 
	/**
	 * Returns the fixed context key "contract"; it reads no input and changes no state.
	 */
	protected  String getContext() {
		return "contract";
	}
	 
	/**
	 * Looks up orders by contractNbillcode within the caller's tenant; the code is passed as
	 * received, so a missing parameter reaches the service as null.
	 */
	@RequestMapping(value = "queryOcContractByContractNbillCode.json", name = "按场次号查询订单分页列表")
	public @ResponseBody  SupQueryResult<OcContractReDomain> queryOcContractByContractNbillCode(HttpServletRequest request,
			String contractNbillcode) {
		// Tenant is taken from the request, not from a client parameter, so the lookup stays
		// inside the caller's tenant.
		String tenantCode = getTenantCode(request);
		return ocContractService.queryOcContractByContractNbillCode(contractNbillcode, tenantCode);
	}
	
	/**
	 * Callback recording actually shipped quantities: the body is a JSON array of
	 * GoodsSendNumBean, each stamped with the request's tenant before the batch goes to
	 * updateTopNum. The service outcome is not read, so a non-blank call ends with a fresh
	 * HtmlJsonReBean unless something throws.
	 */
	@RequestMapping(value = "updateTopNum.json", name = "实发数量回调")
	public @ResponseBody HtmlJsonReBean updateTopNum(HttpServletRequest request,String goodsSendNumBeanList) {
		// Blank or missing input is refused before binding, so the JSON binder never receives an
		// empty string.
		if (StringUtils.isBlank(goodsSendNumBeanList)) {
			this.logger.error(CODE+".updateTopNum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		List<GoodsSendNumBean> goodsSendNumBeans =JsonUtil.buildNormalBinder().getJsonToList(goodsSendNumBeanList, GoodsSendNumBean.class); 
		
		// Tenant comes from the request and overwrites any tenantCode the client put in the JSON,
		// so every bean in the batch carries the caller's tenant.
		for (GoodsSendNumBean goodsSendNumBean : goodsSendNumBeans){
			goodsSendNumBean.setTenantCode(getTenantCode(request));
		}
		
		// The batch is handed over in one call; its return value is ignored and the response below
		// is built independently of it.
		ocContractService.updateTopNum(goodsSendNumBeans);
     
		return new HtmlJsonReBean();
	}
	
	/**
	 * Applies arbitrary per-goods attribute changes: the JSON array is bound to a list of generic
	 * maps and passed unchanged to updateBatchGoodsInfo, so which keys each map needs is decided
	 * by the service. No tenant is added here, unlike updateTopNum.
	 */
	@RequestMapping(value = "updateBatchGoodsInfo.json", name = "更新订单商品属性")
	public @ResponseBody HtmlJsonReBean updateBatchGoodsInfo(HttpServletRequest request,String mapList) {
		if (StringUtils.isBlank(mapList)) {
			this.logger.error(CODE+".updateTopNum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		// Binding to maps keeps every key the client sent; nothing is filtered or renamed in this
		// handler.
		List<Map<String, Object>> list= JsonUtil.buildNormalBinder().getJsonToListByMap(mapList, Object.class);
     
		ocContractService.updateBatchGoodsInfo(list);
     
		return new HtmlJsonReBean();
	}
	
	/**
	 * Binds the JSON array to ContractGoodsBean rows and passes them to sendUpdateBatchGoodsInfo;
	 * as with its neighbours, the service result is not read and a default bean is returned.
	 */
	@RequestMapping(value = "updateNewBatchGoodsInfo.json", name = "取消订单商品最后回退订单")
	public @ResponseBody HtmlJsonReBean updateNewBatchGoodsInfo(HttpServletRequest request,String mapListStr) {
		if (StringUtils.isBlank(mapListStr)) {
			this.logger.error(CODE+".updateBatchGoodsInfo", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		List<ContractGoodsBean> list= JsonUtil.buildNormalBinder().getJsonToList(mapListStr, ContractGoodsBean.class);
     
		ocContractService.sendUpdateBatchGoodsInfo(list);
     
		return new HtmlJsonReBean();
	}
	
	/**
	 * 获取商品的退款情况
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "getContractAndRefundByCode.json", name = "获取订单详情")
	public @ResponseBody OcContractReDomain getContractAndRefundByCode(HttpServletRequest request) {
		// Loads one order for the logged-in buyer and overlays refund states onto its goods. The
		// order is fetched with the buyer-scoped map and returned only when its memberBcode equals
		// the session user's code. Every refund of the same contractBillcode is then scanned, and
		// each refund goods line whose goodsNo matches an order goods line copies the refund's
		// dataState into that line's goodsState. With two refunds on the same goodsNo, the later
		// one in the refund list wins.
		Map<String, Object> param = getMemberBcodeQueryMapParams(request);
		UserSession userSession = getUserSession(request);
		// Without a session there is no user code to compare, so the request yields null rather
		// than an error bean.
		if (userSession == null) {
			return null;
		}
		
		// The shared detail loader receives the request and the buyer map, which carries the bill
		// code from the request parameters.
		OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
		if (null == ocContractReDomain) {
			return null;
		}
		// Ownership check: an order whose memberBcode differs from the session user's code yields
		// null, the same result as a missing order.
		if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
			return null;
		}
		String contractBillcode = ocContractReDomain.getContractBillcode();
		
		// Refunds are found by the tenant and the bill code of the loaded order, not by any refund
		// identifier from the request.
		Map queryRefundMap = new HashMap(); 
		queryRefundMap.put("tenantCode", this.getTenantCode(request));
		queryRefundMap.put("contractBillcode", contractBillcode);
		
		SupQueryResult<OcRefundReDomain> supQueryResult=ocRefundService.queryRefundReDomainPage(queryRefundMap);
		
		// An order with no refunds is returned as loaded; the log records the query map for
		// tracing.
		if (supQueryResult == null || ListUtil.isEmpty(supQueryResult.getList())) {
			//没有退货单，按原订单返回
			this.logger.error(CODE+".supQueryResult.null:",queryRefundMap.toString());
			return ocContractReDomain;
		}
		
		List<OcRefundReDomain> ocRefundlist = supQueryResult.getList();
		
		List<OcContractGoodsDomain> goodsList = ocContractReDomain.getGoodsList();
		// Without goods lines there is nothing to mark, so the order is returned untouched.
		if (ListUtil.isEmpty(goodsList)) {
			return ocContractReDomain;
		}
		
		for (OcRefundReDomain ocRefundReDomain : ocRefundlist) {
			
			List<OcRefundGoodsDomain> ocRefundGoodsDomainList = ocRefundReDomain.getOcRefundGoodsList();
			
			// Refunds whose goods list is empty are logged and skipped, since they cannot affect
			// any line.
			if (ListUtil.isEmpty(ocRefundGoodsDomainList)) {
				this.logger.error(CODE+".ocRefundReDomain.null:",JsonUtil.buildNormalBinder().toJson(ocRefundReDomain));
				continue;
			}
			for (OcRefundGoodsDomain ocRefundGoodsDomain : ocRefundGoodsDomainList) {
				String reGoodsNo = ocRefundGoodsDomain.getGoodsNo();
				// A refund line with no goodsNo cannot be matched to an order line and is skipped.
				if (StringUtils.isEmpty(reGoodsNo)) {
					this.logger.error(CODE+".ocRefundReDomain.reGoodsNo.null");
					continue;
				}
				
				for (OcContractGoodsDomain ocContractGoodsDomain : goodsList) {
					String ocGoodsNo = ocContractGoodsDomain.getGoodsNo();
					// Matching is by goodsNo only: every order line with that number, even
					// several, receives the refund's state, and the refund's dataState must be
					// non-null because intValue is called on it.
					if (reGoodsNo.equals(ocGoodsNo)) {
						this.logger.error(CODE+".ocRefundReDomain.goodsNo:",ocGoodsNo+ "======"  + ocRefundReDomain.getDataState());
						ocContractGoodsDomain.setGoodsState(ocRefundReDomain.getDataState().intValue());
					}
				}
				
			}
			
		}
		
		
		// goodsList is the same list object taken from the order, so its lines are already
		// changed; setting it again leaves the order unchanged.
		ocContractReDomain.setGoodsList(goodsList);
		
		return ocContractReDomain;
	}
	
	/**
	 * Counts the buyer's orders whose state is anything other than OcContractService.dataState_no.
	 * The filter comes from assemMapBuyParam on the request; the goodsPmbillno argument only
	 * decides whether a query runs, and a blank one short-circuits to a count of 0. Example: three
	 * matching orders in states 1, dataState_no and 2 give 2; a null or empty page yields a
	 * default bean with no count.
	 */
	@RequestMapping(value = "checkGoodsPmbillno.json", name = "查询当前用户时候有营销未完成的订单")
	public @ResponseBody HtmlJsonReBean checkGoodsPmbillno(HttpServletRequest request,String goodsPmbillno) {
		if (StringUtils.isBlank(goodsPmbillno)) {
			return new HtmlJsonReBean(0);
		}
		
		Map<String, Object> param = assemMapBuyParam(request);
		
		SupQueryResult<OcContractReDomain> qr = ocContractService.queryContractPage(param);
		if (null != qr && !ListUtil.isEmpty(qr.getList())) {
			int i = 0;
			for (OcContractReDomain ocContractReDomain : qr.getList()) {
				// Each returned order's dataState must be non-null because intValue is called on
				// it.
				if (OcContractService.dataState_no.intValue() != ocContractReDomain.getDataState().intValue()) {
					i=i+1;
				}
			}
			return new HtmlJsonReBean(i);
		}
		
		return new HtmlJsonReBean();
	}
	
	/**
	 * Exchange-goods request: non-blank input is forwarded whole to saveExContractGoodsCom, which
	 * parses it.
	 */
	@RequestMapping(value = "saveExContractGoods.json", name = "订单换货服务")
	public @ResponseBody HtmlJsonReBean saveExContractGoods(HttpServletRequest request,String orderGoodsDomainStr) {
		if (StringUtils.isBlank(orderGoodsDomainStr)) {
			this.logger.error(CODE+".saveExContractGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		return this.saveExContractGoodsCom(request, orderGoodsDomainStr);
	}
	
	/**
	 * 增加订单
	 * @param request
	 * @param orderDomainStr
	 * @return
	 */
	@RequestMapping(value = "saveContract.json", name = "增加订单服务")
	public @ResponseBody HtmlJsonReBean saveContract(HttpServletRequest request,String orderDomainStr) {
 
		// Standard order creation: the JSON string and the ContractType.CON code go to the
		// inherited createOrder, which parses and submits it.
		return createOrder(request, orderDomainStr,ContractType.CON.getCode());
	}
	/**
	 * Recharge order: unlike the other save endpoints it uses the local saveOrder(request, String,
	 * type), which builds a one-line order from the requested amount instead of parsing goods.
	 */
	@RequestMapping(value = "saveRechargeContract.json", name = "增加充值订单服务")
	public @ResponseBody HtmlJsonReBean saveRechargeContract(HttpServletRequest request,String orderDomainStr) {
 
		return saveOrder(request, orderDomainStr,ContractType.Recharge.getCode());
	}
	
	
	/**
	 * Turns a requested recharge amount into a full order tree and creates it. It needs a JSON
	 * OcContractDomain with contractInmoney set and a logged-in user, builds one OrderDomain
	 * holding one PackageDomain holding one goods line priced at that amount with quantity 1, and
	 * calls ocService.createOcOrder. On success the response data becomes a map of the settings
	 * used, the contract type, the amount and the new bill code.
	 */
	private HtmlJsonReBean saveOrder(HttpServletRequest request, String orderDomainStr , String contractType) {
	
		// Only null is refused here; an empty string goes on to the binder, whose null result is
		// checked next.
		if (null == orderDomainStr) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The non-default binder is used for this parse, unlike most handlers in this class, which
		// use the normal binder.
		OcContractDomain ocContractDomain 	= (OcContractDomain) JsonUtil.buildNonDefaultBinder().getJsonToObject(orderDomainStr,OcContractDomain.class);
		
		if (null == ocContractDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = this.getUserSession(request);
		
		// Without a session the order would have no buyer, so the request ends here with an error
		// bean.
		if (null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "usersession is null");
		}
		
		OrderDomain orderDomain = new OrderDomain();
		
		// map collects the values echoed back on success; it is filled in step with orderDomain so
		// both carry the same balance and payment mode.
		Map<String, Object> map = new HashMap<>();
		// Per-type order settings for the tenant; when there are none, orderDomain keeps its
		// default contractBlance and contractPmode and the map omits both keys.
		TypeBean typeBean = ocService.getOcSetting(contractType,this.getTenantCode(request));
		if (null != typeBean) {
			orderDomain.setContractBlance(typeBean.getBlance());
			orderDomain.setContractPmode(typeBean.getPmode());
			map.put("contractBlance", typeBean.getBlance());
			map.put("contractPmode", typeBean.getPmode());
		}
		
		// The channel name is resolved from the channel code set on the previous step, so these
		// two calls must stay in this order.
		orderDomain.setChannelCode(this.getNowChannel(request));
		orderDomain.setChannelName(this.getChannelName(orderDomain.getChannelCode(),request));
		
		//设置订单的类型
		orderDomain.setContractType(contractType);
		//下单员默认为当前登陆客户
		orderDomain.setGoodsReceiptMem(userSession.getUserPcode());
		//收货人手机默认为空
		orderDomain.setGoodsReceiptPhone("");
		// The list is attached before it is filled; because the same list object is referenced,
		// adding the package afterwards still reaches orderDomain.
		List<PackageDomain> packageList = new ArrayList<>();
		orderDomain.setPackageList( packageList);
		
		PackageDomain packageDomain =new PackageDomain();
		packageList.add(packageDomain);
		
		// The tenant's own member code fills both code and name of the seller side on the package
		// and on the goods line.
		String memberCode = this.getTeananMemberCode(request);
		packageDomain.setMemberCode(memberCode);
		packageDomain.setMemberName(memberCode);
		
		// Same pattern as the package list: attached first, filled right after through the shared
		// reference.
		List<OcContractGoodsDomain> contractGoodsList = new ArrayList<>();
		
		packageDomain.setContractGoodsList(contractGoodsList);
		
		OcContractGoodsDomain ocContractGoodsDomain = new OcContractGoodsDomain();
		
		contractGoodsList.add(ocContractGoodsDomain);
		
		ocContractGoodsDomain.setAppmanageIcode(this.getProappCode(request));
		// All four price fields take the requested amount, so price times the quantity of 1 equals
		// the order amount. Example: contractInmoney 200 gives inmoney 200, money 200, price 200
		// and npirce 200 with quantity, camount and weight all 1.
		ocContractGoodsDomain.setContractGoodsInmoney(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setContractGoodsMoney(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setContractGoodsPrice(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setPricesetNprice(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setGoodsCamount(new BigDecimal("1"));
		ocContractGoodsDomain.setGoodsNum(new BigDecimal("1"));
		ocContractGoodsDomain.setGoodsCweight(new BigDecimal("1"));
		ocContractGoodsDomain.setContractGoodsGtype("0");
		// The goods and SKU names read user name, then 充值, then the amount, then 元; a user named A
		// recharging 50 gets the same text in both fields.
		ocContractGoodsDomain.setGoodsName(userSession.getUserName()+"充值"+ocContractDomain.getContractInmoney()+ "元");
		// Goods number, goods code, SKU code and SKU number are all the amount's decimal text, so
		// a 50 recharge uses "50" for each and two recharges of the same amount share these codes.
		ocContractGoodsDomain.setGoodsNo(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setGoodsCode(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setSkuCode(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setSkuNo(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setSkuName(userSession.getUserName()+"充值"+ocContractDomain.getContractInmoney()+ "元");
		// Buyer codes come from the session, so the created order belongs to the logged-in user.
		ocContractGoodsDomain.setMemberBcode(userSession.getUserPcode());
		ocContractGoodsDomain.setMemberBname(userSession.getUserName());
		
		ocContractGoodsDomain.setMemberCode(memberCode);
		ocContractGoodsDomain.setMemberName(memberCode);
		List<OrderDomain> orderDomainList = new ArrayList<>();
		orderDomainList.add(orderDomain);
		
		
		// contractType is echoed on every path, success or not, because it is put into the map
		// before creation.
		map.put("contractType", contractType);
		
		// The last createOcOrder argument is null here; on success the response's dataObj holds
		// the new contract bill code, which the next block moves into the map.
		HtmlJsonReBean htmlJsonReBean = ocService.createOcOrder(orderDomainList, contractType, userSession, this.getProappCode(request), this.getOauthEnvCode(request),null);
		
		// Only a successful response is reshaped; a failed or null response is returned unchanged.
		if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
			
			// dataBmoney echoes the requested amount rather than anything read back from the
			// created order.
			map.put("dataBmoney", ocContractDomain.getContractInmoney());
			
			
			map.put("contractBillcode", htmlJsonReBean.getDataObj());
			
			htmlJsonReBean.setDataObj(map);
			
			return htmlJsonReBean;
		}
		
		return htmlJsonReBean;
	}
	
	
	/**
	 * Creates a standard order on behalf of the logged-in user: the session user code is passed as
	 * memberBcode together with the property "0" to the five-argument createOrder. A missing
	 * session yields an error bean before any parsing.
	 */
	@RequestMapping(value = "saveContractEmp.json", name = "C端下单归属操作员订单服务")
	public @ResponseBody HtmlJsonReBean saveContractEmp(HttpServletRequest request,String orderDomainStr) {
		UserSession userSession = getUserSession(request);
		
		if (null == userSession) {
			this.logger.error(CODE + ".createOrder", "UserSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		
		String memberBcode = userSession.getUserPcode();
		
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr,ContractType.CON.getCode(),memberBcode,"0");
		
		return htmlJsonReBean;
	}
	
	/**
	 * 获取订单数据信息
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryOcContractToCensus.json", name = "获取订单数据信息")
	public @ResponseBody OcConsumeBigData queryOcContractToCensus(HttpServletRequest request) {
		// Order statistics for the buyer-scoped request map, computed by queryOcContractToCensus;
		// no paging flags are added.
		Map<String, Object> param = this.assemMapBuyParam(request);
		return ocContractService.queryOcContractToCensus(param);
	}
	
	
	
	/**   
	  * 添加操作员商品
	  */
	
	@RequestMapping(value = "saveOcContractGoodsEmp.json", name = "增加订单商品信息")
	public @ResponseBody HtmlJsonReBean saveOcContractGoodsEmp(HttpServletRequest request,String ocContractGoodsDomainStr) {
		// Adds operator goods lines to existing orders: each bound OcContractGoodsDomain gets the
		// caller's tenant and goods type "1" and is saved with its own saveContractGoods call.
		// Individual results are ignored, and input that binds to an empty list still returns a
		// default bean.
		if (StringUtils.isBlank(ocContractGoodsDomainStr)) {
			this.logger.error(CODE + ".saveOcContractGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		String tenantCode=getTenantCode(request);
		
		List<OcContractGoodsDomain> ocContractGoodsDomainList = JsonUtil.buildNormalBinder().getJsonToList(ocContractGoodsDomainStr, OcContractGoodsDomain.class);
		
		if (ListUtil.isNotEmpty(ocContractGoodsDomainList)) {
			for (OcContractGoodsDomain domain : ocContractGoodsDomainList) {
				domain.setTenantCode(tenantCode);
				//添加标识
				domain.setContractGoodsGtype("1");
				// Each line is a separate service call; this method does not undo earlier saves
				// when a later one fails.
				ocContractService.saveContractGoods(domain);
			}
		}
     
		return new HtmlJsonReBean();
	}
	
	
	/**   
	  * 保存操作员订单结算信息
	  */
	
	@RequestMapping(value = "saveContractSettlEmp.json", name = "增加订单商品信息")
	public @ResponseBody HtmlJsonReBean saveContractSettlEmp(HttpServletRequest request,String ocContractSettlDomainStr) {
		// Saves an operator settlement: the JSON is bound to OcContractSettlDomain, the caller's
		// tenant is set, contractSettlBlance is forced to "GQ", and the service's own result is
		// returned.
		if (StringUtils.isBlank(ocContractSettlDomainStr)) {
			this.logger.error(CODE + ".saveContractSettl", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		String tenantCode=getTenantCode(request);
		
		OcContractSettlDomain ocContractSettlDomain=(OcContractSettlDomain) JsonUtil.buildNormalBinder().getJsonToObject(ocContractSettlDomainStr, OcContractSettlDomain.class);
		ocContractSettlDomain.setTenantCode(tenantCode);
		ocContractSettlDomain.setContractSettlBlance("GQ");
		
		return ocContractService.saveContractSettl(ocContractSettlDomain);
	}
	
	/**
	 * 增加订单
	 * @param request
	 * @param orderDomainStr
	 * @return
	 */
	@RequestMapping(value = "saveContractSp.json", name = "合同增加订单服务")
	public @ResponseBody HtmlJsonReBean saveContractSp(HttpServletRequest request,String orderDomainStr,String contractProperty) {
 
		// Standard-type order with a caller-supplied contractProperty and no memberBcode override
		// (null), through the five-argument createOrder.
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr,ContractType.CON.getCode(),null,contractProperty);
		
		return htmlJsonReBean;
	}
	
	@RequestMapping(value = "saveEaseContract.json", name = "增加订单服务(简易)")
	public @ResponseBody HtmlJsonReBean saveEaseContract(HttpServletRequest request,String orderDomainStr) {
		
		// Same creation path as saveContract but typed ContractType.PROJECT.
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr,ContractType.PROJECT.getCode());
		
		return htmlJsonReBean;
	}
	
	/**
	 * 增加订单
	 * @param request
	 * @param orderDomainStr
	 * @return
	 */
	@RequestMapping(value = "saveGiftContract.json", name = "增加订单服务(礼包兑换)")
	public @ResponseBody HtmlJsonReBean saveGiftContract(HttpServletRequest request,String orderDomainStr) {
		
		// Order creation typed ContractType.GIFTEX through the shared createOrder.
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr,ContractType.GIFTEX.getCode());
		
		return htmlJsonReBean;
	}
	
	
	/**
	 * 增加订单
	 * @param request
	 * @param orderDomainStr
	 * @return
	 */
	@RequestMapping(value = "saveGiftExchangeContract.json", name = "增加订单服务(礼包购买)")
	public @ResponseBody HtmlJsonReBean saveGiftExchangeContract(HttpServletRequest request,String orderDomainStr) {
 
		// Order creation typed ContractType.GIFT through the shared createOrder.
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr,ContractType.GIFT.getCode());
		
		return htmlJsonReBean;
	}

	/**
	 * 订单服务信息
	 *
	 * @param contractId
	 * @return OcContractReDomain
	 */
	@RequestMapping(value = "getContract.json", name = "获取订单服务信息")
	@ResponseBody
	public OcContractReDomain getContract(String contractId) {
		// Only a blank id is rejected, with null; the lookup itself goes through getContractCom.
		if (StringUtils.isBlank(contractId)) {
			logger.error(CODE + ".getContract", "param is null");
			return null;
		}
		return getContractCom(contractId);
	}

	/**
	 * 更新订单服务信息
	 *
	 * @param paramStr
	 * @return HtmlJsonReBean
	 */
	@RequestMapping(value = "updateContract.json", name = "更新订单服务")
	@ResponseBody
	public HtmlJsonReBean updateContract(HttpServletRequest request,String paramStr) {
		
		// An empty string is refused before binding; the bound OcContractDomain is applied by
		// updateContractCom together with the request.
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".saveSplitSendgoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		OcContractDomain occontractDomain = (OcContractDomain) JsonUtil.buildNormalBinder().getJsonToObject(paramStr,OcContractDomain.class);
		return updateContractCom(request,occontractDomain);
	}

	/**
	 * 删除订单服务
	 *
	 * @param contractId 订单服务ID
	 * @return HtmlJsonReBean
	 */
	@RequestMapping(value = "deleteContract.json", name = "删除订单服务")
	@ResponseBody
	public HtmlJsonReBean deleteContract(HttpServletRequest request, String contractId) {
		// Deletes the caller's own order only: the id is parsed with Integer.valueOf (non-numeric
		// text throws NumberFormatException), the order is loaded, and its memberBcode must equal
		// the session user's code before deleteContractCom runs.
		if (StringUtils.isBlank(contractId)) {
			logger.error(CODE + ".deleteContract", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		OcContractReDomain ocContractReDomain = ocContractService.getContract(Integer.valueOf(contractId));
		if (null == ocContractReDomain) {
			logger.error(CODE + ".deleteContract.ocContractReDomain", "ocContractReDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"ocContractReDomain");
		}
		String userinfoCode = getUserSession(request).getUserPcode();

		// A foreign order gets an error bean with message "error"; a missing order gets one naming
		// the domain.
		if (!userinfoCode.equals(ocContractReDomain.getMemberBcode())) {
			logger.error(CODE + ".deleteContract.userinfoCode", "userinfoCode is error");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"error");
		}
		return deleteContractCom(contractId);
	}

	/**
	 * 买家查询订单商品分页列表
	 * 
	 * @param request
	 * @return SupQueryResult<OcContractGoodsReDomain>
	 */
	@RequestMapping(value = "queryContractGoodsPage.json", name = "买家查询订单商品分页列表")
	@ResponseBody
	public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsPage(HttpServletRequest request) {
		// Buyer goods-line list: the buyer-scoped map gets order and fuzzy switched on before the
		// shared goods-page query.
		Map<String, Object> param = assemMapBuyParam(request);
		if (null != param) {
			 param.put("order",true);
			 param.put("fuzzy",true);
		}
		
		return queryContractGoodsPageCom(request,param);
	}
	/**
	 * 买家查询订单商品分页列表
	 * 
	 * @param request
	 * @return SupQueryResult<OcContractGoodsReDomain>
	 */
	@RequestMapping(value = "queryContractGoodsPageBytenant.json", name = "买家查询订单商品分页列表(租户)")
	@ResponseBody
	public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsPageBytenant(HttpServletRequest request) {
		// Tenant-wide goods-line list with optional Excel export. With exportFlag "true" the rows
		// are exported under the query code oc.contract.queryContractGoodsPage and the method
		// returns null; otherwise the page from queryContractGoodsPageCom is returned.
		Map<String, Object> param = assemMapParam(request);
		if(null!=param){
			param.put("order",true);
			param.put("fuzzy",true);
		}

		// exportFlag is read as a String; following Boolean.valueOf, anything other than a
		// case-insensitive "true", including absence, means no export.
		String exportFlag = (null!=param && null!=param.get("exportFlag"))?(String) param.get("exportFlag"):"false";
		Boolean flag = Boolean.valueOf(exportFlag);
		if(flag){
			String excelTemplate = (null!=param && null!=param.get("excelTemplate"))?(String) param.get("excelTemplate"):"";
			String fileName = "订单商品列表";

			UserSession userSession = getUserSession(request);
			// The export is attributed to the session user code, or to an empty string when there
			// is no session.
			String userCode = null==userSession ? "" : userSession.getUserCode();

			Map<String, Object> infoMap = new HashMap<>();

				// excelTemplate "ag" selects the alternative goods head layout; any other value,
				// blank included, uses the default order head.
				if (StringUtils.isNotBlank(excelTemplate) && "ag".equals(excelTemplate)) {
					infoMap.put("headMap", ExcelExportTemplate.covertOrderNewHeadExcelParam());
				} else {
					infoMap.put("headMap", ExcelExportTemplate.covertOrderHeadExcelParam());
				}


			infoMap.put("userCode", userCode);
			infoMap.put("fileName", fileName);

			// Export errors are logged and swallowed, so the client still receives null rather
			// than an error.
			try {
				exportComExcel(request, param, infoMap,"oc.contract.queryContractGoodsPage",excelTemplate);
			} catch (Exception e) {
				logger.error(CODE + ".queryContractGoodsPageBytenant.exportExcel", "导出异常！", e);
			}

			return null;
		}
		return queryContractGoodsPageCom(request,param);
	}
	
	/**
	 * 商家查询订单信息列表
	 * 
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	@RequestMapping(value = "queryContractForMem.json", name = "商家订单列表-商家订单列表页")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractForMem(HttpServletRequest request) {
		// Merchant order list; shares queryContractPageS with two other mappings, so all three
		// return the same data for the same request.
		return queryContractPageS(request);
	}

	/**
	 * 查询订单服务分页列表
	 *
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	@RequestMapping(value = "queryContractPage.json", name = "查询商家订单服务分页列表")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPage(HttpServletRequest request) {
		// Same merchant-scoped list as queryContractForMem through queryContractPageS.
		return queryContractPageS(request);
	}
	/**
	 * 查询订单服务分页列表(给平台)
	 *
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	@RequestMapping(value = "queryContractPageForPlat.json", name = "查询商家订单服务分页列表给平台")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPageForPlat(HttpServletRequest request) {
		// Same merchant-scoped list through queryContractPageS; nothing platform-specific is added
		// in this handler.
		return queryContractPageS(request);
	}
	/**
	 * 订单服务结算分页列表
	 *
	 * @param request
	 * @return SupQueryResult<OcContractSettlDomain>
	 */
	@RequestMapping(value = "queryContractSettlDomain.json", name = "订单服务结算分页列表")
	@ResponseBody
	public SupQueryResult<OcContractSettlDomain> queryContractSettlDomain(HttpServletRequest request) {
		// Settlement list for the request map with order and fuzzy enabled, returned straight from
		// queryContractSettlPage.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		SupQueryResult<OcContractSettlDomain> ocContractSettlDomainSupQueryResult = ocContractService
				.queryContractSettlPage(param);
		return ocContractSettlDomainSupQueryResult;
	}

	/**
	 * 修改订单服务结算
	 *
	 * @param ocContractSettlDomain
	 * @return HtmlJsonReBean
	 */
	@RequestMapping(value = "updateContractSettl.json", name = "合同结算修改")
	@ResponseBody
	public HtmlJsonReBean updateContractSettl(HttpServletRequest request,OcContractSettlDomain ocContractSettlDomain) {
		
		// Spring binds request parameters straight into OcContractSettlDomain; the null check
		// covers only the case of no binding before the service update.
		if (null == ocContractSettlDomain) {
			logger.error(CODE + ".updateContractSettl", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		return ocContractService.updateContractSettl(ocContractSettlDomain);
	}
	
	/**
	 * 修改订单服务结算凭证号
	 *
	 * @param contractSettlStr 凭证号
	 * @return HtmlJsonReBean
	 */
	@RequestMapping(value = "updateContractSettlNew.json", name = "合同结算修改凭证号")
	@ResponseBody
	public HtmlJsonReBean updateContractSettlNew(HttpServletRequest request,String contractSettlStr) {
		// Replaces a settlement's voucher number: the settlement is found by
		// getContractSettlByCode from the whole request map, its contractSettlOpno is set to
		// contractSettlStr, and the full domain is written back. Example: a request identifying a
		// settlement with contractSettlStr=V1 leaves every other stored field and changes only the
		// opno to V1.
		if (null == contractSettlStr) {
			logger.error(CODE + ".updateContractSettl", "param is null"+contractSettlStr);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		Map<String, Object> param = assemMapParam(request);
		OcContractSettlDomain  contractSettlByCode= ocContractService.getContractSettlByCode(param);
		// No matching settlement yields an error bean whose message includes the voucher text.
		if (contractSettlByCode==null) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null"+"ocContractSettlDomain"+contractSettlStr);
		}
		contractSettlByCode.setContractSettlOpno(contractSettlStr);
		return ocContractService.updateContractSettl(contractSettlByCode);
	}
	/**
     * 查询有几条流水可以线下付款
     *
     * @param request
     *
     * @return SupQueryResult<CpRechargeReDomain>
     */
    @RequestMapping(value = "queryRechargePagePayment.json", name = "查询有几条流水可以线下付款")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryRechargePagePayment(HttpServletRequest request) {
        // Lists recharge flows still free for offline payment: every recharge for the request map
        // is read, and each is kept only when no settlement in its tenant carries its
        // rechargeOpcode as contractSettlOpno. Example: recharges R1 and R2, where a settlement
        // already uses R1, return just R2. The result has list and rows set to the same list, and
        // no total.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
        }

		//存放合同判断已经结算不显示的
		List<CpRechargeReDomain> cpRechargeReDomainList = new ArrayList<>();

		//创建返回的list
       SupQueryResult<CpRechargeReDomain>  cpRechargeReDomainSupQueryResultStr = new SupQueryResult();
       //查询会员所有流水
		SupQueryResult<CpRechargeReDomain> cpRechargeReDomainSupQueryResult = cpRechargeService.queryRechargePage(param);

		if(ListUtil.isNotEmpty(cpRechargeReDomainSupQueryResult.getList())){
			// The same params map is reused each iteration; both keys are overwritten every time,
			// so no value carries over between recharges.
			Map<String, Object> params = new HashMap<>();
			for (CpRechargeReDomain cpRechargeReDomain : cpRechargeReDomainSupQueryResult.getList()){
				//查询订单结算表是否有对应的流转号
				params.put("tenantCode",cpRechargeReDomain.getTenantCode());
				params.put("contractSettlOpno",cpRechargeReDomain.getRechargeOpcode());
				SupQueryResult<OcContractSettlDomain> ocContractSettlDomainSupQueryResult = ocContractService.queryContractSettlPage(params);
				// Only recharges with no matching settlement are kept.
				if(ListUtil.isEmpty(ocContractSettlDomainSupQueryResult.getList())){
					cpRechargeReDomainList.add(cpRechargeReDomain);
				}
			}
		}
		cpRechargeReDomainSupQueryResultStr.setList(cpRechargeReDomainList);
		cpRechargeReDomainSupQueryResultStr.setRows(cpRechargeReDomainList);
		return cpRechargeReDomainSupQueryResultStr;
    }
	/**
	 * 商家查询
	 * 
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	private SupQueryResult<OcContractReDomain> queryContractPageS(HttpServletRequest request) {
		// Merchant-side list: assemMapMemberParam supplies the merchant scope, order and fuzzy are
		// added, and a null file name goes to queryContractPageCom.
		Map<String, Object> param = assemMapMemberParam(request);
		if (null != param) {
			 param.put("order",true);
			 param.put("fuzzy",true);
		}
		return queryContractPageCom(request,null,param);
	}
	
	/**
	 * 平台查询
	 * 
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	@RequestMapping(value = "queryContractPagePlat.json", name = "平台查询订单服务分页列表")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPagePlat(HttpServletRequest request) {
		// Platform list: uses the unscoped request map from assemMapParam, unlike the merchant and
		// buyer variants.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			 param.put("order",true);
			 param.put("fuzzy",true);
		}
		return queryContractPageCom(request,null,param);
	}
	
	/**
	 * 买家查询
	 * 
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	@RequestMapping(value = "queryContractPageC.json", name = "买家查询订单服务分页列表")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPageC(HttpServletRequest request) {
		// Buyer list; the parameter map is logged at info level before the query.
		Map<String, Object> param = assemMapBuyParam(request);
		if (null != param) {
			 param.put("order",true);
			 param.put("fuzzy",true);
		}
		logger.info(CODE,"--------------------"+param.toString());
		return queryContractPageCom(request,null,param);
	}

	/**
	 * 买家查询订单管理服务分页列表
	 *
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	@RequestMapping(value = "queryContractManagePage.json", name = "买家查询订单管理服务分页列表")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractManagePage(HttpServletRequest request) {
		// Buyer order management list with optional export and per-order shipped and remaining
		// amounts. The tenant is forced into the map, and a tenant contractType flag found in the
		// cache replaces the caller's contractType. In export mode queryContractPageCom gets a
		// file name and an empty SupQueryResult is returned. Otherwise each order gets
		// contractSendnum, contractSendnumMoney and contractOremoney computed from its goods
		// lines.
		Map<String, Object> param = assemMapBuyParam(request);
		String exportFlag="false";
		String fileName=null;
		// These defaults survive only when the map is null; with a map, exportFlag falls back to
		// "false" and excelTemplate to an empty string.
		String excelTemplate="customercustomer";
		param.put("tenantCode",getTenantCode(request));

		if (null != param) {
			param.put("order",true);
			param.put("fuzzy",true);
			exportFlag = (null!=param && null!=param.get("exportFlag"))?(String) param.get("exportFlag"):"false";
			excelTemplate = (null!=param && null!=param.get("excelTemplate"))?(String) param.get("excelTemplate"):"";
		}
		//按租户配置过滤订单类型
		String contractType = getContractType(getTenantCode(request),"contractType","contractType");
		if(StringUtils.isNotBlank(contractType)){
			param.put("contractType",contractType);
		}
		Boolean flag = Boolean.valueOf(exportFlag);
		if(flag){
			// A caller-supplied fileName is used when non-blank; otherwise the export is named
			// orderContract.
			if(null != param.get("fileName") && StringUtils.isNotBlank(param.get("fileName")+"")){
				fileName = param.get("fileName")+"";
			}else{
				fileName = "orderContract";
			}
			logger.error(CODE+".queryContractPageCom.query", param.toString());
			param.put("excelTemplate", excelTemplate);
			queryContractPageCom(request, fileName, param);
			// The export helper's result is not relayed; the client gets an empty page.
			return new SupQueryResult<OcContractReDomain>();
		}


		logger.error(CODE+".queryContractManagePage",param);

		SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryContractPageReDomain(param);
		if(ListUtil.isNotEmpty(ocContractReDomainSupQueryResult.getList())){

			for(OcContractReDomain ocContractReDomain : ocContractReDomainSupQueryResult.getList()){

				// Accumulators restart at zero for every order, so no order inherits another's
				// totals.
				BigDecimal contractSendnum = BigDecimal.ZERO;
				BigDecimal contractSendnumMoney = BigDecimal.ZERO;
				BigDecimal contractOremoney = BigDecimal.ZERO;

				//获取订单下商品信息
				List<OcContractGoodsDomain> goodsList = ocContractReDomain.getGoodsList();
				if(ListUtil.isNotEmpty(goodsList)){
					for(OcContractGoodsDomain ocContractGoodsDomain : goodsList){
						// Lines with no sent quantity are skipped entirely, adding neither
						// quantity nor money.
						if(null!=ocContractGoodsDomain.getContractGoodsSendnum()){
							//计算已发货的商品总数
							contractSendnum=contractSendnum.add(ocContractGoodsDomain.getContractGoodsSendnum());
							//计算已经发货商品的总金额
							contractSendnumMoney = contractSendnumMoney.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(ocContractGoodsDomain.getContractGoodsSendnum()));
						}
					}
				}
				// A missing pay amount is set to zero and written back, then the remainder is
				// dataBmoney − sent money + pay amount. Example: dataBmoney 100 with 2 sent at
				// price 10 and 3 sent at price 5 gives sent quantity 5, sent money 35 and
				// remainder 65.
				if(null==ocContractReDomain.getContractPayamoney()){
					ocContractReDomain.setContractPayamoney(BigDecimal.ZERO);
				}
				//剩余金额
				contractOremoney = ocContractReDomain.getDataBmoney().subtract(contractSendnumMoney).add(ocContractReDomain.getContractPayamoney());
				//订单已发货商品总数
				ocContractReDomain.setContractSendnum(contractSendnum);
				//订单剩余金额
				ocContractReDomain.setContractOremoney(contractOremoney);
				//订单已发货商品的总金额
				ocContractReDomain.setContractSendnumMoney(contractSendnumMoney);



			}

		}

		return ocContractReDomainSupQueryResult;
	}

	/**
	 * 买家查询订单详情
	 * 
	 * @param request
	 * @param contractBillcode
	 * @return OcContractReDomain
	 */
	@RequestMapping(value = "getContractManagePage.json", name = "买家查询子订单详情")
	@ResponseBody
	public OcContractReDomain getContractManagePage(HttpServletRequest request,String contractBillcode) {
		// Detail lookup by bill code: the page query map from the request plus the given code goes
		// to getContractByCode, whose result is returned as found; a blank code returns null.
		if(StringUtils.isBlank(contractBillcode)){
			return null;
		}
		Map<String, Object> param = getPageQueryMapParams(request);
		param.put("contractBillcode",contractBillcode);
		return ocContractService.getContractByCode(param);
	}

	/**
	 * 订单服务分页列表
	 *
	 * @param request
	 * @return SupQueryResult<OcContractReDomain>
	 */
	@RequestMapping(value = "queryContractPageCchannelCode.json", name = "买家查询订单服务分页列表加入渠道过滤")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPageCchannelCode(HttpServletRequest request) {
		// Buyer list restricted to the current channel from getNowChannel, with the usual paging
		// flags.
		Map<String, Object> param = assemMapBuyParam(request);
		if (null != param) {
			param.put("channelCode", getNowChannel(request));
			param.put("order",true);
			param.put("fuzzy",true);
		}
		return queryContractPageCom(request,null,param);
	}
	/**
	 * 更新订单服务状态
	 *
	 * @param contractId
	 *            订单服务ID
	 * @param dataState
	 *            状态
	 * @param oldDataState
	 *            原状态
	 * @return HtmlJsonReBean
	 */
	@RequestMapping(value = "updateContractState.json", name = "更新订单服务状态")
	@ResponseBody
	public HtmlJsonReBean updateContractState(String contractId, Integer dataState,Integer oldDataState) {
		// Generic state change: contractId is parsed with Integer.valueOf and moved from
		// oldDataState to dataState by updateContractStateExtendCom; oldDataState may be null and
		// is passed through.
		if ((StringUtils.isBlank(contractId)) || (dataState == null)) {
			logger.error(CODE + ".updateContractState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		return updateContractStateExtendCom(Integer.valueOf(contractId), dataState,oldDataState);
	}

	/**
	 * 线下支付，修改订单状态
	 * 
	 * @param contractId
	 * @return HtmlJsonReBean
	 */
	@RequestMapping(value = "offlinePayContractState.json", name = "线下支付，修改订单状态")
	@ResponseBody
	public HtmlJsonReBean offlinePayContractState(Integer contractId) {
		// Marks an order as paid offline by moving it from dataState_1 to dataState_2.
		if (StringUtils.isBlank(contractId)) {
			logger.error(CODE + ".offlinePayContractState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		return updateContractStateExtendCom(contractId, OcContractService.dataState_2,OcContractService.dataState_1);
	}
	
	/**
	 * 取消订单  C端
	 * @param request
	 * @param contractId
	 * @return HtmlJsonReBean
	 */
	@RequestMapping(value="cancelContractC.json", name="取消订单  C端")
	@ResponseBody
	public HtmlJsonReBean cancelContractC(HttpServletRequest request,Integer contractId){
		// Buyer cancellation: the order must exist, a session must exist and the session user code
		// must equal the order's memberBcode; only then does the state move from dataState_1 to
		// dataState_no. Each failure returns its own error message instead of null.
		if (StringUtils.isBlank(contractId)) {
			logger.error(CODE + ".cancelContractC.", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		OcContractReDomain contract = ocContractService.getContract(contractId);
		if(null==contract){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"contract is null");
		}
		UserSession userSession = getUserSession(request);
		if(null==userSession){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"登录异常");
		}
		// This comparison is what restricts cancellation to the buyer who owns the order.
		if(!userSession.getUserPcode().equals(contract.getMemberBcode())){
			logger.error(CODE + ".cancelContractC.", "越权操作");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"非本人订单无法取消");
		}
		return updateContractStateExtendCom(contractId, OcContractService.dataState_no,OcContractService.dataState_1);
	}
	/**
	 * 查询订单流程处理分页列表
	 *
	 * @param request
	 * @param contractBillcode
	 * @return SupQueryResult<OcCflowPprocessReDomain>
	 */
	@RequestMapping(value = "queryCflowPprocessPageWrite.json", name = "查询")
	@ResponseBody
	public SupQueryResult<OcCflowPprocessReDomain> queryCflowPprocessPageWrite(HttpServletRequest request,String contractBillcode) {
		// Flow history for one bill: the request map is narrowed to a fixed comma-separated list
		// of flow node codes, sorted and fuzzy, while tenant and contractBillcode are passed as
		// separate arguments; the result is logged as JSON before it is returned.
		Map<String, Object> param = makeMapParam(request);
		logger.error("param is ------>",param);
		if (null != param) {
			param.put("cflowNodeCode","00102,00105,00136,01128,00108,00113,00116,00124,00109,00115,00114,001456");
			 param.put("order",true);
			 param.put("fuzzy",true);
		}
		SupQueryResult<OcCflowPprocessReDomain>  oc = ocCflowPprocessService.queryCflowPprocessPageWrite(param,getTenantCode(request), contractBillcode);
		logger.error(CODE + ".queryCflowPprocessPageWrite IS  ==", JsonUtil.buildNormalBinder().toJson(oc));
		return oc;
	}

    /**
     * 查询子订单详情
     *
     * @param request
     * @param contractBillcode
     */
    @RequestMapping(value = "getContractByCode.json", name = "查询子订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCode(HttpServletRequest request, String contractBillcode) {
        // Buyer sub-order detail with shipment money. After the ownership check, each goods line
        // with a sent quantity gets sent money (sent × price) and remaining money ((goodsCamount −
        // sent) × price). The order gets the sum of sent money and a remainder of dataBmoney −
        // that sum + pay amount. Example: one line of 5 at price 10 with 2 sent gives line sent
        // money 20 and line remainder 30; with dataBmoney 50 and no pay amount the order remainder
        // is 30.
        if (StringUtils.isBlank(contractBillcode)) return null;

        Map<String, Object> param = getMemberBcodeQueryMapParams(request);
        param.put("contractBillcode", contractBillcode);
        // 获取用户信息
        UserSession userSession = getUserSession(request);
        if (userSession == null) return null;

        // The shared loader receives the buyer map extended with the requested bill code.
        OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
        if (null == ocContractReDomain) return null;
        // 判断是否是我的子订单
        if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
            return null;
        }
        // 计算各子单发货的预计累计发货金额
        BigDecimal contractSendnumMoney1 = BigDecimal.ZERO;
        BigDecimal contractOremoney1 = BigDecimal.ZERO;
        // getGoodsList must be non-null here because the loop does not check it.
        for (OcContractGoodsDomain ocContractGoodsReDomain : ocContractReDomain.getGoodsList()) {
            BigDecimal contractSendnum = BigDecimal.ZERO;
            BigDecimal contractSendnumMoney = BigDecimal.ZERO;
            BigDecimal contractOremoney = BigDecimal.ZERO;
            // Lines with no sent quantity keep their stored values and add nothing to the order's
            // sent money.
            if (null != ocContractGoodsReDomain.getContractGoodsSendnum()) {

                contractSendnum = contractSendnum.add(ocContractGoodsReDomain.getContractGoodsSendnum());
                // 累计发货金额
                contractSendnumMoney = contractSendnumMoney.add(ocContractGoodsReDomain.getContractGoodsSendnum().multiply(ocContractGoodsReDomain.getContractGoodsPrice()));
                // 剩余金额=（商品数量-累计发货数量）*报价
                contractOremoney = contractOremoney.add((ocContractGoodsReDomain.getGoodsCamount().subtract(ocContractGoodsReDomain.getContractGoodsSendnum())).multiply(ocContractGoodsReDomain.getContractGoodsPrice()));


                ocContractGoodsReDomain.setContractGoodsSendnum(contractSendnum);
                ocContractGoodsReDomain.setContractOremoney(contractOremoney);
                ocContractGoodsReDomain.setContractSendnumMoney(contractSendnumMoney);

                // 主单的发货金额
                contractSendnumMoney1 = contractSendnumMoney1.add(contractSendnumMoney);

            }
        }
        // A null pay amount becomes zero before it enters the order remainder, and the zero is
        // kept on the returned order.
        if (null == ocContractReDomain.getContractPayamoney()) {
            ocContractReDomain.setContractPayamoney(BigDecimal.ZERO);
        }
        // 主单的余款=订单金额 - 所有的发货数量 * 报价 + 支付金额
        contractOremoney1 = ocContractReDomain.getDataBmoney().subtract(contractSendnumMoney1).add(ocContractReDomain.getContractPayamoney());

        // 累计发货金额
        ocContractReDomain.setContractSendnumMoney(contractSendnumMoney1);
        // 主单的余款
        ocContractReDomain.setContractOremoney(contractOremoney1);
        return ocContractReDomain;
    }


    /**
     * 获取订单详情（sort=1）
     *
     * @param request
     */
    @RequestMapping(value = "getContractByBillcode.json", name = "获取订单详情（sort=1）")
    @ResponseBody
    public OcContractReDomain getContractByBillcode(HttpServletRequest request) {
        // Order detail by contractBillcode for either the platform or the seller. The bill code
        // must be in the request map; after loading, package express data is backfilled from send
        // logs. The order is then returned when the session user code equals the tenant member
        // code (platform) or the order's memberCode, otherwise null.
        Map<String, Object> param = assemMapParam(request);// 网页参数组
        if (MapUtil.isEmpty(param) || null == param.get("contractBillcode")) {
            logger.error(CODE + ".getContractByBillcode.param:", param);
            return null;
        }

        // 获取用户信息
        UserSession userSession = getUserSession(request);
        // A session is needed for the platform and seller comparisons below.
        if (userSession == null) return null;

        OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
        if (null == ocContractReDomain) {
            logger.error(CODE + ".getContractByBillcode.ocContractReDomain:", "无此订单" + param);
            return null;
        }

        // 查询物流信息
        makeExpressCode(ocContractReDomain);

        // 判断是否平台
        if (userSession.getUserPcode().equals(getTeananMemberCode(request))) return ocContractReDomain;
        // 判断是否是我的订单
        if (userSession.getUserPcode().equals(ocContractReDomain.getMemberCode())) {
            return ocContractReDomain;
        } else return null;
    }

    /**
     * 从发货日志补全包裹的物流信息
     *
     * @param ocContractReDomain
     */
    private void makeExpressCode(OcContractReDomain ocContractReDomain) {
        // Backfills express code, express name, package bill number and package mode for packages
        // without an express code, from the first send log of the package's bill code that has
        // both an express code and a package bill number. Packages that already have an express
        // code are left as they are. A null or empty log page, or no usable log, ends the whole
        // loop with return, so later packages in the list are not examined.
        if (ListUtil.isEmpty(ocContractReDomain.getPackageList())) return;

        for (OcPackageDomain ocPackageDomain : ocContractReDomain.getPackageList()) {
            if (StringUtils.isNotBlank(ocPackageDomain.getExpressCode())) continue;
            Map<String, Object> map = new HashMap<String, Object>();
            // Ordered query inside the order's tenant, keyed by the package's own
            // contractBillcode.
            map.put("order", true);
            map.put("tenantCode", ocContractReDomain.getTenantCode());
            map.put("contractBillcode", ocPackageDomain.getContractBillcode());

            SupQueryResult<SgSendgoodsLogReDomain> queryResult = sgSendgoodsLogService.querySendgoodsLogPage(map);
            if (null == queryResult) return;
            if (ListUtil.isEmpty(queryResult.getList())) return;

            SgSendgoodsLogReDomain sgSendgoodsLogReDomain = getSgSendgoodsLogReDomain(queryResult.getList());
            if (null == sgSendgoodsLogReDomain) return;
            ocPackageDomain.setExpressCode(sgSendgoodsLogReDomain.getExpressCode());
            ocPackageDomain.setExpressName(sgSendgoodsLogReDomain.getExpressName());
            ocPackageDomain.setPackageBillno(sgSendgoodsLogReDomain.getPackageBillno());
            ocPackageDomain.setPackageMode(sgSendgoodsLogReDomain.getPackageMode());

        }
    }

    /**
     * Returns the first log in list order whose expressCode and packageBillno are both non-blank,
     * or null when none qualifies or the list is empty.
     */
    private SgSendgoodsLogReDomain getSgSendgoodsLogReDomain(List<SgSendgoodsLogReDomain> sendgoodsLogReDomainList) {
        if (ListUtil.isEmpty(sendgoodsLogReDomainList)) return null;
        for (SgSendgoodsLogReDomain sgSendgoodsLogReDomain : sendgoodsLogReDomainList) {
            if (StringUtils.isNotBlank(sgSendgoodsLogReDomain.getExpressCode()) && StringUtils.isNotBlank(sgSendgoodsLogReDomain.getPackageBillno())) {
                return sgSendgoodsLogReDomain;
            }
        }
        return null;
    }

    /**
     * 获取订单详情（不校验登录者）
     *
     * @param request
     */
    @RequestMapping(value = "getContractByCodeNo.json", name = "获取订单详情（不校验登录者）")
    @ResponseBody
    public OcContractReDomain getContractByCodeNo(HttpServletRequest request) {
        // A session is required; the buyer-scoped map gets excelTemplate "dimension" and is passed
        // with its file name to queryContractPageComes, whose returned order is relayed.
        Map<String, Object> param = getMemberBcodeQueryMapParams(request);
        // 获取用户信息
        UserSession userSession = getUserSession(request);
        String fileName = "销售维度(订单)";
        param.put("excelTemplate", "dimension");
        if (userSession == null) return null;

        OcContractReDomain ocContractReDomain = queryContractPageComes(request, fileName, param);
        return ocContractReDomain;
    }

    /**
     * 团长获取订单详情
     *
     * @param request
     */
    @RequestMapping(value = "getContractByCodeForGroup.json", name = "团长获取订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCodeForGroup(HttpServletRequest request) {
        // 查询参数
        Map<String, Object> param = getQueryMapParams(request);
        // Passes the plain query map from getQueryMapParams to getContractByCodeCom and returns
        // its result.
        return getContractByCodeCom(request, param);
    }

    /**
     * 获取订单详情（平台）
     *
     * @param request
     */
    @RequestMapping(value = "getContractByCodeByPlat.json", name = "获取订单详情(平台)")
    @ResponseBody
    public OcContractReDomain getContractByCodeByPlat(HttpServletRequest request) {
        // 查询参数
        Map<String, Object> param = getQueryMapParams(request);
        // Same call as the group variant: getQueryMapParams into getContractByCodeCom.
        return getContractByCodeCom(request, param);
    }

    /**
     * 获取订单详情（服务）
     *
     * @param request
     */
    @RequestMapping(value = "getContractByCodeForService.json", name = "服务获取订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCodeForService(HttpServletRequest request) {
        // 查询参数
        Map<String, Object> param = getQueryMapParams(request);
        // Same call again; the three detail mappings differ only in their names.
        return getContractByCodeCom(request, param);
    }

    /**
     * 修改价格
     */
    @RequestMapping(value = "updateContractSubMoney.json", name = "修改价格")
    @ResponseBody
    public HtmlJsonReBean updateContractSubMoney(Integer contractId, String subMoney, String remark) {
        // Price adjustment needs a contract id plus non-blank subMoney and remark;
        // StringUtils.hasBlank is true when either string is blank, which sends the request to the
        // error branch.
        if (contractId != null && !StringUtils.hasBlank(subMoney, remark)) {
            return updateContractSubMoneyCom(contractId, subMoney, remark);
        } else {
            logger.error(CODE + ".saveContracNext", "params is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
    }

    /**
     * 同步等待订单状态
     */
    @RequestMapping(value = "syncContractState.json", name = "同步等待订单状态")
    @ResponseBody
    public HtmlJsonReBean syncContractState(HttpServletRequest request, String contractBillcode) {
        // Waits on order state through getContrant with the fixed arguments -1 and 1 and the bill
        // code as given, blank or not.
        return getContrant(request, contractBillcode, -1, 1);
    }

    /**
     * 批次号同步等待订单状态
     */
    @RequestMapping(value = "syncContractBatchState.json", name = "批次号同步等待订单状态")
    @ResponseBody
    public HtmlJsonReBean syncContractBatchState(HttpServletRequest request, String contractBbillcode) {
        // Batch variant keyed by contractBbillcode; a blank batch code gets an error bean with its
        // own message.
        if (StringUtils.isBlank(contractBbillcode)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单批号为空");
        return syncContractBatchStateCom(request, contractBbillcode);
    }

    /**
     * 同步等待订单支付状态
     */
    @RequestMapping(value = "syncContractPayState.json", name = "同步等待订单支付状态")
    @ResponseBody
    public HtmlJsonReBean syncContractPayState(HttpServletRequest request, String contractBillcode, String contractSubCode) {
        // Pay-state wait for one bill and an optional sub code; the arguments go through without
        // checks here.
        return syncContractPayStateCom(request, contractBillcode, contractSubCode);
    }

    /**
     * 批次号同步等待订单支付状态
     */
    @RequestMapping(value = "syncContractBatchPayState.json", name = "批次号同步等待订单支付状态")
    @ResponseBody
    public HtmlJsonReBean syncContractBatchPayState(HttpServletRequest request, String contractBbillcode) {
        // Batch pay-state wait; a blank batch code is refused with the same message as
        // syncContractBatchState.
        if (StringUtils.isBlank(contractBbillcode)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单批号为空");
        return syncContractBatchPayStateCom(request, contractBbillcode);
    }

    /**
     * 确定是否支出成功
     */
    @RequestMapping(value = "checkContractPay.json", name = "确定是否支出成功")
    @ResponseBody
    public HtmlJsonReBean checkContractPay(HttpServletRequest request, String contractBillcode) {

        // An empty bill code is refused; otherwise checkContractPayCom decides whether the payment
        // went through.
        if (StringUtils.isEmpty(contractBillcode)) {
            logger.error(CODE + ".checkContractPay", "contractBillcode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return checkContractPayCom(request, contractBillcode);
    }

    /**
     * 修改已发货物流信息
     *
     * @param packageId
     * @param packageExpress
     */
    @RequestMapping(value = "updateShippedPackageExpress.json", name = "修改已发货物流信息")
    @ResponseBody
    public HtmlJsonReBean updateShippedPackageExpress(HttpServletRequest request, Integer packageId, PackageExpressDomain packageExpress) {
        // Refuses a missing package id, a missing express bean, or a blank package bill number or
        // express code before updateShippedPackageExpressCom changes the shipped package.
        if (packageExpress == null || StringUtils.hasBlank(packageExpress.getPackageBillno(), packageExpress.getExpressCode())
                || packageId == null) {
            logger.error(CODE + ".updatePackageExpress", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateShippedPackageExpressCom(request, packageId, packageExpress);
    }

    /**
     * 确认签收
     */
    @RequestMapping(value = "receiving.json", name = "确认签收")
    @ResponseBody
    public HtmlJsonReBean receiving(HttpServletRequest request, String contractBillcode, Integer packageId) {
        // Forwards to confirmReceive with the same arguments; a blank bill code is only logged,
        // not refused.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".receiving", "param is null");
        }
        return confirmReceive(request, contractBillcode, packageId);
    }

    /**
     * 确认签收
     */
    @RequestMapping(value = "confirmReceive.json", name = "确认签收")
    @ResponseBody
    public HtmlJsonReBean confirmReceive(HttpServletRequest request, String contractBillcode, Integer packageId) {
        // Advances the order through sendContractNextCom with dataState_3 and true; a blank bill
        // code is logged and still forwarded.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".confirmReceive", "param is null");
        }
        return sendContractNextCom(request, contractBillcode, OcContractService.dataState_3, true);
    }

    /**
     * 确定收款
     */
    @RequestMapping(value = "confirmReceivable.json", name = "确认收款")
    @ResponseBody
    public HtmlJsonReBean confirmReceivable(HttpServletRequest request, String contractBillcode) {
        // Confirms payment by advancing with dataState_1 and false; a blank bill code is logged
        // and still forwarded.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".confirmReceive.contractBillcode", "param is null");
        }

        return sendContractNextCom(request, contractBillcode, OcContractService.dataState_1, false);
    }

    /**
     * 计算物流费用(多个商品)
     *
     * @param request
     * @param paramStr
     */
    @ResponseBody
    @RequestMapping(value = "calculateFreightFareBatch.json", name = "批量计算物流费用")
    public HtmlJsonReBean calculateFreightFareBatch(HttpServletRequest request, String paramStr) {
        // Batch freight: a blank paramStr returns an error bean; otherwise the whole string and a
        // null last argument go to calculateFreightFareBatchCom.
        if (StringUtils.isBlank(paramStr)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");

        return calculateFreightFareBatchCom(request, paramStr, null);
    }

    /**
     * 计算物流费用
     *
     * @param request
     */
    @ResponseBody
    @RequestMapping(value = "calculateFreightFare.json", name = "计算物流费用")
    public HtmlJsonReBean calculateFreightFare(HttpServletRequest request, String shoppingGoodsIdStr, String skuIdStr, String areaCode) {
        // Needs at least one of shoppingGoodsIdStr or skuIdStr; areaCode may be blank and is
        // forwarded as is.
        if (StringUtils.isBlank(shoppingGoodsIdStr) && StringUtils.isBlank(skuIdStr)) {
            logger.error(CODE + ".calculateFreightFare", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        return calculateFreightFareCom(request, shoppingGoodsIdStr, skuIdStr, areaCode, null);
    }

    /**
     * 订单金额计算物流费用
     *
     * @param request
     * @param price
     */
    @ResponseBody
    @RequestMapping(value = "orderFreight.json", name = "订单金额计算物流费用")
    public HtmlJsonReBean orderFreight(HttpServletRequest request, String price) {
        // Freight from an order amount. A null price or a missing session returns a zero fare.
        // Otherwise the user is loaded and checked for the qualification key zhiyingjigou, and a
        // map of price, tenant and, for qualified users, the user's userinfoOrder goes to
        // newCalculateFreightFareCom. Any exception becomes an error bean carrying its message.
        BigDecimal fare = BigDecimal.ZERO;
        if (null == price) {
            logger.error(CODE + ".orderFreight is nulll");
            return new HtmlJsonReBean(fare);
        }
        try {
            // 获取用户信息
            UserSession userSession = getUserSession(request);
            if (userSession == null) return new HtmlJsonReBean(fare);

            //查询用户信息
            UmUserinfoReDomainBean userinfoByCode = userService.getUserinfoByCode(userSession.getUserPcode(), getTenantCode(request));
            //判断是否是直营机构
            Map<String, Object> quaMap = new HashMap<>();
            quaMap.put("userinfoCode", userSession.getUserPcode());
            quaMap.put("userinfoQuaKey", "zhiyingjigou");
            // The tenant comes from the loaded user rather than from the request, both here and in
            // the fare map.
            quaMap.put("tenantCode", userinfoByCode.getTenantCode());
            SupQueryResult<UmUserinfoQuaReDomain> queryUserinfoQua = umUserinfoQuaService.queryUserinfoQuaPage(quaMap);
            Map<String, Object> map = new HashMap<>();
            // A blank price string counts as zero, while non-numeric text throws
            // NumberFormatException and lands in the catch below.
            map.put("price", StringUtils.isBlank(price) ? new BigDecimal(0) : new BigDecimal(price));
            map.put("tenantCode", userinfoByCode.getTenantCode());
            //直营机构传入用户的排序值
            if (!queryUserinfoQua.getList().isEmpty()) {
                // The zhiyingjigou key is added only when at least one qualification row came back
                // for the user.
                map.put("zhiyingjigou", userinfoByCode.getUserinfoOrder());
            }
            return newCalculateFreightFareCom(map);
        } catch (Exception e) {
            logger.error(CODE + ".orderFreight.ex", e);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, e.getMessage());

        }

    }

    /**
     * CA存在时
     */
    @RequestMapping(value = "CaExistence.json", name = "CA存在时")
    @ResponseBody
    public HtmlJsonReBean CaExistence(HttpServletRequest request, String contractBillcode, String CallbackURL) throws Exception {
        // A blank callback URL or bill code is logged at info level; both are still passed to
        // caExistenceCom.
        if (StringUtils.isBlank(CallbackURL)) {
            logger.info(CODE + ".CaExistence", "CallbackURL is===-===" + contractBillcode);
        }
        if (StringUtils.isBlank(contractBillcode)) {
            logger.info(CODE + ".CaExistence", "contractBillcode is==-===" + contractBillcode);
        }
        return caExistenceCom(request, contractBillcode, CallbackURL);
    }

    /**
     * 查询平台房屋订单服务分页列表
     *
     * @param request
     */
    @RequestMapping(value = "queryContractPagePlatBuild.json", name = "查询平台房屋订单服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPagePlatBuild(HttpServletRequest request) {
        // Merchant-scoped list for the building variant, with paging flags and no export file
        // name.
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 更新订单服务状态（平台房屋）
     */
    @RequestMapping(value = "updateContractStatePlatBuild.json", name = "更新订单服务状态(平台房屋)")
    @ResponseBody
    public HtmlJsonReBean updateContractStatePlatBuild(HttpServletRequest request,
                                                       String contractId,
                                                       Integer dataState,
                                                       Integer oldDataState) {

        // Requires contractId and dataState, then calls sendContractNextCom with the parsed id,
        // oldDataState and false.
        if (StringUtils.isBlank(contractId) || dataState == null) {
            logger.error(CODE + ".updateContractStatePlatBuild", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return sendContractNextCom(request, Integer.valueOf(contractId), oldDataState, false);
    }

    /**
     * 确定收款（平台房屋）
     */
    @RequestMapping(value = "confirmReceivablePlatBuild.json", name = "确认收款（平台房屋）")
    @ResponseBody
    public HtmlJsonReBean confirmReceivablePlatBuild(HttpServletRequest request, String contractBillcode) {
        // Same step as confirmReceivable: advance with dataState_1 and false.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".confirmReceivablePlatBuild.contractBillcode", "param is null");
        }

        return sendContractNextCom(request, contractBillcode, OcContractService.dataState_1, false);
    }

    /**
     * 新订单服务分页列表
     *
     * @param request
     */
    @RequestMapping(value = "queryContractPagNew.json", name = "新订单服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPagNew(HttpServletRequest request) {
        // 网页参数组
        Map<String, Object> param = assemMapParam(request);
        // Unscoped list sent to queryContractNewPageReDomain instead of queryContractPageCom.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return ocContractService.queryContractNewPageReDomain(param);
    }

    /**
     * 全渠道订单服务分页列表
     *
     * @param request
     */
    @RequestMapping(value = "queryContractPageBuiMats.json", name = "全渠道订单服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBuiMats(HttpServletRequest request) {
        // 网页参数组
        Map<String, Object> param = assemMapParam(request);
        // Unscoped all-channel list through queryContractPageCom.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * Same list filtered to orders whose memberCcode is the session user; without a session the
     * result is null.
     */
    @RequestMapping(value = "queryContractPageBuiMatsBymem.json", name = "全渠道订单服务分页列表过滤当前登录者")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBuiMatsBymem(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        return queryContractPageCom(request, null, param);
    }

    /**
     * 门店查看全渠道订单服务分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractStorePage.json", name = "门店查看全渠道订单服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractStorePage(HttpServletRequest request) {
        // Store view: memberCcode is the session user code, added only when the map exists; a
        // missing session returns null first.
        Map<String, Object> param = assemMapParam(request);
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        if (null != param) {
            param.put("memberCcode", userSession.getUserPcode());
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 门店查看全渠道订单对账列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractStoreForBalance.json", name = "门店查看全渠道订单对账列表")
    @ResponseBody
    public List<OcContractReDomain> queryContractStoreForBalance(HttpServletRequest request) {
        // Balance list for the session user as memberCcode; a missing session returns null.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        return queryContractPlatForBalanceCom(request, userSession.getUserPcode());
    }

    /**
     * 中台查看全渠道订单对账列表
     *
     * @param request
     * @param memberCcode
     * @return
     */
    @RequestMapping(value = "queryContractPlatForBalance.json", name = "中台查看全渠道订单对账列表")
    @ResponseBody
    public List<OcContractReDomain> queryContractPlatForBalance(HttpServletRequest request, String memberCcode) {
        // Balance list for a memberCcode chosen by the caller; a blank code returns null.
        if (StringUtils.isBlank(memberCcode)) {
            return null;
        }
        return queryContractPlatForBalanceCom(request, memberCcode);
    }

    /**
     * 查看自己全渠道订单服务分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractMyPage.json", name = "查看自己全渠道订单服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractMyPage(HttpServletRequest request) {
        // Own orders: memberCode is the session user code.
        Map<String, Object> param = assemMapParam(request);
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        if (null != param) {
            param.put("memberCode", userSession.getUserPcode());
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * Building-materials alias of updateShippedPackageExpress with the same checks, written with
     * the array form of hasBlank.
     */
    @RequestMapping(name = "修改已发货物流信息(全渠道建材)", value = "updateShippedPackageExpressBuiMat.json")
    @ResponseBody
    public HtmlJsonReBean updateShippedPackageExpressBuiMat(HttpServletRequest request, Integer packageId,
                                                            PackageExpressDomain packageExpress) {
        if (packageExpress == null ||
                StringUtils.hasBlank(new String[]{packageExpress.getPackageBillno(), packageExpress.getExpressCode()}) ||
                packageId == null) {
            logger.error(CODE + ".updateShippedPackageExpressBuiMat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateShippedPackageExpressCom(request, packageId, packageExpress);
    }


    /**
     * Building-materials alias of updateContractSubMoney with the same required fields.
     */
    @RequestMapping(name = "修改价格(全渠道建材)", value = "updateContractSubMoneyBuiMat.json")
    @ResponseBody
    public HtmlJsonReBean updateContractSubMoneyBuiMat(Integer contractId, String subMoney, String remark) {
        if (contractId == null || StringUtils.hasBlank(new String[]{subMoney, remark})) {
            logger.error(CODE + ".updateContractSubMoneyBuiMat", "params is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateContractSubMoneyCom(contractId, subMoney, remark);
    }

    /**
     * 取消订单
     * @param contractId
     * @return
     */
    @RequestMapping(name = "运营端取消待支付订单", value = "updateContractStateBuiMat.json")
    @ResponseBody
    public HtmlJsonReBean updateContractStateBuiMat(Integer contractId) {
        // Operator cancellation: moves an unpaid order from dataState_1 to dataState_no.
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".updateContractStateBuiMat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateContractStateExtendCom(contractId, OcContractService.dataState_no, OcContractService.dataState_1);
    }

    /**
     * Building-materials offline payment: dataState_1 to dataState_2, as in
     * offlinePayContractState.
     */
    @RequestMapping(name = "线下支付，修改订单状态(全渠道建材)", value = "offlinePayContractStateBuiMat.json")
    @ResponseBody
    public HtmlJsonReBean offlinePayContractStateBuiMat(Integer contractId) {
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".offlinePayContractStateBuiMat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateContractStateExtendCom(contractId, OcContractService.dataState_2, OcContractService.dataState_1);
    }

    /* 全渠道房屋demo */

    /**
     * 查询全渠道房屋订单服务分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractPageBuild.json", name = "全渠道房屋订单服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBuild(HttpServletRequest request) {
        // Unscoped building list with paging flags.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 修改订单状态(全渠道房屋)
     *
     * @param contractId
     * @param dataState
     * @return
     */
    @RequestMapping(value = "updateContractStateBuild.json", name = "更新订单服务状态(全渠道房屋)")
    @ResponseBody
    public HtmlJsonReBean updateContractStateBuild(String contractId, Integer dataState, Integer oldDataState) {
        // Building variant of updateContractState with identical validation and state arguments.
        if (StringUtils.isBlank(contractId) || dataState == null) {
            logger.error(CODE + ".updateContractStateBuild", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateContractStateExtendCom(Integer.valueOf(contractId), dataState, oldDataState);
    }

    /**
     * 确认收款（全渠道房屋）
     *
     * @param request
     * @param contractBillcode
     * @return
     */
    @RequestMapping(value = "confirmReceivableBuild.json", name = "确认收款（全渠道房屋）")
    @ResponseBody
    public HtmlJsonReBean confirmReceivableBuild(HttpServletRequest request, String contractBillcode) {
        // A blank bill code is logged at info level here, at error level in the sibling endpoints;
        // the step is forwarded in both.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.info(CODE + ".confirmReceivableBuild.contractBillcode", "param is null");
        }
        return sendContractNextCom(request, contractBillcode, OcContractService.dataState_1, false);
    }
    /* 全渠道房屋demo */


    /* 全渠道销单demo(一键发货) */
    @RequestMapping(value = "queryContractPageBySg.json", name = "查询商家订单服务分页列表(一键发货)")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBySg(HttpServletRequest request) {
        // Merchant list that passes the template dimensionGoods and its own file name to
        // queryContractPageCom.
        Map<String, Object> param = assemMapMemberParam(request);
        String fileName = "销售维度(商品)";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //需要导出的模板代码
            param.put("excelTemplate", "dimensionGoods");
        }
        return queryContractPageCom(request, fileName, param);
    }

    /**
     * One-click alias of updateContractSubMoney with the same required fields.
     */
    @RequestMapping(name = "修改价格(一键发货)", value = "updateContractSubMoneyBySg.json")
    @ResponseBody
    public HtmlJsonReBean updateContractSubMoneyBySg(Integer contractId, String subMoney, String remark) {
        if (contractId == null || StringUtils.hasBlank(new String[]{subMoney, remark})) {
            logger.error(CODE + ".updateContractSubMoneyBySg", "params is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateContractSubMoneyCom(contractId, subMoney, remark);
    }


    /**
     * 更新订单状态(一键发货)
     *
     * @param contractId
     * @param dataState
     * @return
     */
    @RequestMapping(value = "updateContractStateBySg.json", name = "更新订单服务状态(一键发货)")
    @ResponseBody
    public HtmlJsonReBean updateContractStateBySg(HttpServletRequest request, String contractId, Integer dataState, Integer oldDataState) {
        // Requires contractId and dataState, then calls sendContractNextCom with the parsed id,
        // oldDataState and false.
        if (StringUtils.isBlank(contractId) || dataState == null) {
            logger.error(CODE + ".updateContractStateBySg", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return sendContractNextCom(request, Integer.valueOf(contractId), oldDataState, false);
    }

    /**
     * 线下支付，修改订单状态(一键发货)
     *
     * @param contractId
     * @return
     */
    @RequestMapping(name = "线下支付，修改订单状态(一键发货)", value = "offlinePayContractStateBySg.json")
    @ResponseBody
    public HtmlJsonReBean offlinePayContractStateBySg(HttpServletRequest request, Integer contractId) {
        // Offline payment in the one-click flow: advances from state 1 through sendContractNextCom
        // with false.
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".offlinePayContractStateBySg", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return sendContractNextCom(request, Integer.valueOf(contractId), Integer.valueOf(1), false);
    }

    /**
     * 修改已发货物流信息(一键发货)
     *
     * @param request
     * @param contractBillcode
     * @param packageBillno
     * @param packageMode
     * @param expressCode
     * @param expressName
     * @return
     */
    @RequestMapping(name = "修改已发货物流信息(一键发货)", value = "updateShippedPackageExpressBySg.json")
    @ResponseBody
    public HtmlJsonReBean updateShippedPackageExpressBySg(HttpServletRequest request, String contractBillcode, String packageBillno, String packageMode, String expressCode, String expressName) {
        // One-click shipping: requires bill code, package bill number, express code and package
        // mode, while expressName is not checked. It first advances the order with
        // sendContractNext and, only if that succeeds, reloads the order and writes the same
        // express data to each of its packages. The advance's response is what the client
        // receives; the results of the express updates are discarded.
        if (StringUtils.isEmpty(contractBillcode) || StringUtils.isEmpty(packageBillno) || StringUtils.isEmpty(expressCode) || StringUtils.isEmpty(packageMode)) {
            logger.error(CODE + ".updateShippedPackageExpressBySg", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        HtmlJsonReBean htmlJsonReBean = sendContractNext(request, contractBillcode);
        if (htmlJsonReBean.isSuccess()) {
            // Every package receives the same package bill number and express, so an order with
            // two packages ends with identical tracking data on both.
            for (OcPackageDomain ocPackageDomain : getContractByCodeCom(request, getQueryMapParam("contractBillcode", contractBillcode)).getPackageList()) {
                ocContractService.updateShippedPackageExpress(ocPackageDomain.getPackageId(), packageBillno, expressCode, expressName, getTenantCode(request));
            }
        }
        return htmlJsonReBean;
    }

    /* 全渠道销单demo(一键发货) */

    /**
     * 根据商品获取当前有效期内的优惠券
     */
    @RequestMapping(value = "queryUserConByGoods.json", name = "根据商品获取对应的优惠卷")
    @ResponseBody
    public List<PmUserCouponReDomain> queryUserConByGoods(HttpServletRequest request,
                                                          String pmContractGoodsDomainListStr, String contractPmode, String promotionCodeStr) {
        // Coupons for the given goods, kept only when valid right now: start ≤ now ≤ end, both
        // ends inclusive, and coupons missing either date are dropped. Example: a coupon whose end
        // time today has passed is excluded, one starting exactly now is kept. An empty service
        // result gives an empty list, a blank goods string gives null.
        if (StringUtils.isBlank(pmContractGoodsDomainListStr)) {
            logger.error(CODE + ".queryUserConByGoods", "param is null");
            return null;
        }
        List<PmUserCouponReDomain> newUserCoupons = new ArrayList<>();
        List<PmUserCouponReDomain> pmUserCouponReDomains = queryUserConByGoodsCom(request, pmContractGoodsDomainListStr, null, contractPmode, promotionCodeStr);

        logger.error(CODE + ".pmUserCouponReDomains.result", JsonUtil.buildNormalBinder().toJson(pmUserCouponReDomains));
        if (ListUtil.isEmpty(pmUserCouponReDomains)) {
            return newUserCoupons;
        }
        pmUserCouponReDomains.forEach(x -> {
            // now is taken per coupon, so each comparison uses its own instant.
            Date date = new Date();
            if (null != x.getCouponStart() && null != x.getCouponEnd() && x.getCouponStart().compareTo(date) <= 0 && x.getCouponEnd().compareTo(date) >= 0) {
                newUserCoupons.add(x);
            }
        });
        return newUserCoupons;
    }

    /**
     * 查询竞拍订单
     */
    @RequestMapping(value = "queryContractForAt.json", name = "查询竞拍订单--个人")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForAt(HttpServletRequest request) {
        // Auction orders of the session user as memberCcode within the request tenant; a session
        // is needed because its user code is read directly.
        Map<String, Object> param = assemMapParam(request);
        UserSession userSession = getUserSession(request);
        param.put("memberCcode", userSession.getUserPcode());
        param.put("tenantCode", getTenantCode(request));
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 查询竞拍订单
     */
    @RequestMapping(value = "queryContractForPaasAt.json", name = "查询竞拍订单--所有")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForPaasAt(HttpServletRequest request) {
        // All auction orders for the request map, with paging flags.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 查询竞拍订单
     */
    @RequestMapping(value = "queryContractForPaasPlatformAt.json", name = "查询竞拍订单--平台所有")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForPaasPlatformAt(HttpServletRequest request) {
        // Platform-wide auction list with excelTemplate "ag" and childFlag true.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("excelTemplate", "ag");
            param.put("childFlag", true);
        }

        return queryContractPageCom(request, null, param);
    }

    /**
     * 查询Pg订单
     */
    @RequestMapping(value = "queryContractForPgWrite.json", name = "订单导出--Pg")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForPgWrite(HttpServletRequest request) {
        // Export list with the pg template and child lines.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("excelTemplate", "pg");
            param.put("childFlag", true);
        }

        return queryContractPageCom(request, null, param);
    }

    /**
     * 查询分销商订单
     */
    @RequestMapping(value = "queryContractForRetailerWrite.json", name = "订单导出--分销商")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForRetailerWrite(HttpServletRequest request) {
        // Export list with the retailer template and child lines.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("excelTemplate", "retailer");
            param.put("childFlag", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 查询拍卖订单
     */
    @RequestMapping(value = "getContractForPaasPlatformAt.json", name = "获取订单服务信息--平台所有")
    @ResponseBody
    public OcContractReDomain getContractForPaasPlatformAt(String contractId) {
        // Lookup by id through getContractCom; a blank id returns null.
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".getContract", "param is null");
            return null;
        }
        return getContractCom(contractId);
    }

    /**
     * 查询拍卖订单
     */
    @RequestMapping(value = "getContractForAt.json", name = "获取订单服务信息--个人")
    @ResponseBody
    public OcContractReDomain getContractForAt(String contractId) {
        // Same id lookup through getContractCom.
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".getContract", "param is null");
            return null;
        }
        return getContractCom(contractId);
    }

    /**
     * 查询拍卖订单
     */
    @RequestMapping(value = "getContractForPaasAt.json", name = "获取订单服务信息--所有")
    @ResponseBody
    public OcContractReDomain getContractForPaasAt(String contractId) {
        // Same id lookup through getContractCom.
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".getContract", "param is null");
            return null;
        }
        return getContractCom(contractId);
    }

    /**
     * 查询竞拍订单
     */
    @RequestMapping(value = "queryContractPageCForAt.json", name = "买家查询订单服务分页列表--竞价")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageCForAt(HttpServletRequest request) {
        // Buyer-scoped auction list with paging flags.
        Map<String, Object> param = assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 查询竞拍订单
     */
    @RequestMapping(value = "getContractCForAt.json", name = "获取订单服务信息--竞价")
    @ResponseBody
    public OcContractReDomain getContractCForAt(String contractId) {
        // Same id lookup through getContractCom.
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".getContract", "param is null");
            return null;
        }
        return getContractCom(contractId);
    }

    /**
     * 更新竞拍订单
     */
    @RequestMapping(value = "updateContractForAt.json", name = "更新订单服务")
    @ResponseBody
    public HtmlJsonReBean updateContractForAt(HttpServletRequest request, String paramStr) {
        // Auction order update: an empty string is refused, otherwise the bound domain goes to
        // updateContractCom.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveSplitSendgoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        OcContractDomain occontractDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, OcContractDomain.class);
        return updateContractCom(request, occontractDomain);
    }

    /**
     * 个人中心订单信息分页查询
     */
    @RequestMapping(value = "queryContractByUser.json", name = "查看用户订单")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractByUser(HttpServletRequest request) {
        // Buyer order list for the personal centre, through queryContractPageCom.
        Map<String, Object> param = assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * 个人中心订单信息查询 点进某个订单看详情
     */
    @RequestMapping(value = "getContractCForUser.json", name = "查看订单详情")
    @ResponseBody
    public OcContractReDomain getContractCForUser(String contractId) {
        // Detail by id through getContractCom for the personal centre.
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".getContract", "param is null");
            return null;
        }
        return getContractCom(contractId);
    }

    /**
     * 个人中心订单商品信息分页查询
     */
    @RequestMapping(value = "queryContractGoodsByUser.json", name = "查看用户商品")
    @ResponseBody
    public SupQueryResult<OcContractGoodsReDomain> queryContractForUser(HttpServletRequest request) {
        // Buyer goods-line list for the personal centre.
        Map<String, Object> param = assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractGoodsPageCom(request, param);
    }

    /**
     * 查询用户订单
     */
    @RequestMapping(value = "queryContractForUser.json", name = "查看用户订单")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForUser(HttpServletRequest request, String userinfoCode) {
        // Orders of the given user as memberBcode; a blank code returns null.
        if (StringUtils.isBlank(userinfoCode)) {
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        param.put("memberBcode", userinfoCode);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * Builds the shipment tab: reads send-goods records for the map, then attaches to each its
     * goods lines, its single send log wrapped in a list, and four totals. Per goods line with a
     * sent amount: sent quantity adds sendgoodsGoodsCamount, sent money adds price × amount,
     * remainder adds line money − price × amount. goodsCamount of every line is summed into
     * dataBnum. Example: money 50, price 10, amount 2 give sent 2, sent money 20, remainder 30. An
     * empty page returns null.
     */
    private SupQueryResult<SgSendgoodsReDomain> buildSendgoods(Map<String, Object> map) {
        SupQueryResult<SgSendgoodsReDomain> sg = sgSendgoodsService.querySendgoodsPage(map);

        if (null == sg || ListUtil.isEmpty(sg.getList())) {
            logger.error(CODE + ".querySendgoodsGoodsPage.buildSendgoods", map);
            return null;
        }

        // sgMap is reused; both keys are reset each iteration, and the request's goodsName
        // (possibly null) goes along with each shipment code.
        Map<String, Object> sgMap = new HashMap<>();
        for (SgSendgoodsReDomain sgSendgoodsReDomain : sg.getList()) {
            sgMap.put("sendgoodsCode", sgSendgoodsReDomain.getSendgoodsCode());
            sgMap.put("goodsName", map.get("goodsName"));
            SupQueryResult<SgSendgoodsGoodsReDomain> querySendgoodsGoodsPage = sgSendgoodsService.querySendgoodsGoodsPage(sgMap);

            if (null == querySendgoodsGoodsPage || ListUtil.isEmpty(querySendgoodsGoodsPage.getList())) {
                logger.info(CODE + ".querySendgoodsGoodsPage is null =-=", sgMap);
            } else {
                sgSendgoodsReDomain.setSgSendgoodsGoodsReDomainList(querySendgoodsGoodsPage.getList());
            }

            List<SgSendgoodsLogDomain> logDomains = new ArrayList<>();

            // One log per shipment is fetched; the list holds it or stays empty.
            SgSendgoodsLogDomain sgSendgoodsLogDomain = sgSendgoodsLogService.querySendgoodsLogBySendCode(sgSendgoodsReDomain.getSendgoodsCode(), sgSendgoodsReDomain.getTenantCode());

            if (null != sgSendgoodsLogDomain) {
                logDomains.add(sgSendgoodsLogDomain);
            }
            sgSendgoodsReDomain.setSgSendgoodsLogDomainList(logDomains);

            BigDecimal contractSendnum = BigDecimal.ZERO;
            BigDecimal contractSendnumMoney = BigDecimal.ZERO;
            BigDecimal contractOremoney = BigDecimal.ZERO;
            BigDecimal sendgoodsNums = BigDecimal.ZERO;
            if (null != querySendgoodsGoodsPage && ListUtil.isNotEmpty(querySendgoodsGoodsPage.getList())) {
                for (SgSendgoodsGoodsReDomain SgSendgoodsGoodsReDomain1 : querySendgoodsGoodsPage.getList()) {

                    if (null != SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount()) {
                        contractSendnum = contractSendnum.add(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount());
                        contractSendnumMoney = contractSendnumMoney.add(SgSendgoodsGoodsReDomain1.getContractGoodsPrice().multiply(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount()));
                        contractOremoney = contractOremoney.add(SgSendgoodsGoodsReDomain1.getContractGoodsMoney().subtract(SgSendgoodsGoodsReDomain1.getContractGoodsPrice().multiply(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount())));
                    }

                    // goodsCamount is added even for lines without a sent amount, so dataBnum
                    // counts the whole shipment; each line's goodsCamount must be non-null.
                    sendgoodsNums = sendgoodsNums.add(SgSendgoodsGoodsReDomain1.getGoodsCamount());
                }
            }
            sgSendgoodsReDomain.setDataBnum(sendgoodsNums);
            sgSendgoodsReDomain.setContractSendnum(contractSendnum);
            sgSendgoodsReDomain.setContractOremoney(contractOremoney);
            sgSendgoodsReDomain.setContractSendnumMoney(contractSendnumMoney);
        }

        return sg;
    }
       
    /**
     * Tab switch for the merchant order view: memberBcode is set to the merchant code, then
     * dataTab "1" uses queryContractPageNew, "2" builds shipments, "7" returns refunds, and any
     * other value falls back to queryContractNewPageReDomain. The wildcard return type lets one
     * endpoint return orders, shipments or refunds.
     */
    @RequestMapping(value = "queryChangedUserOrder.json", name = "用户选择切换订单")
    @ResponseBody
    public SupQueryResult<? extends BaseDomain> queryChangedUserOrder(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }

        String dataTab = (String) param.get("dataTab");
        // Any memberBcode sent by the request is replaced by the merchant code before every
        // branch.
        param.put("memberBcode", getMerchantCode(request));

        if ("1".equals(dataTab)) {
            return queryContractPageNew(request, null, param);
        } else if ("2".equals(dataTab)) {
            return buildSendgoods(param);
        } else if ("7".equals(dataTab)) {
            return ocRefundService.queryRefundReDomainPage(param);
        }

        return ocContractService.queryContractNewPageReDomain(param);
    }

    /**
     * Orders of a given user supplied by the session user: memberBcode is the given user,
     * goodsSupplierCode the session user, and dataState "3".
     */
    @RequestMapping(value = "queryContractForUserBySupplierCode.json", name = "查看用户订单通过配送商代码")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForUserBySupplierCode(HttpServletRequest request, String userinfoCode) {

        if (StringUtils.isBlank(userinfoCode)) {
            return null;
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".queryContractForUserBySupplierCode.userSession", "userSession is null");
            return null;
        }

        Map<String, Object> param = assemMapParam(request);
        param.put("memberBcode", userinfoCode);
        param.put("goodsSupplierCode", userSession.getUserPcode());
        param.put("dataState", "3");
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

    /**
     * Goods lines of the given user as memberBcode; a blank code returns null.
     */
    @RequestMapping(value = "queryContractGoodsForUser.json", name = "查看用户商品")
    @ResponseBody
    public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsForUser(HttpServletRequest request, String userinfoCode) {
        if (StringUtils.isBlank(userinfoCode)) {
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        param.put("memberBcode", userinfoCode);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractGoodsPageCom(request,param );
    }

    /**
     * Store variant: orders whose memberCcode is the session user, null when there is no session.
     */
    @RequestMapping(value = "queryContractPageBuiMatsBymemForStore.json", name = "门店订单服务分页列表过滤当前登录者")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBuiMatsBymemForStore(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        return queryContractPageCom(request, null, param);
    }

    /**
     * Customer consumption statistics, computed entirely by queryAllUserOcConsumeBigDataPageCom.
     */
    @RequestMapping(value = "queryAllUserOcConsumeBigDataPage.json", name = "客户订单消费数据统计")
    @ResponseBody
    public SupQueryResult<OcConsumeBigData> queryAllUserOcConsumeBigDataPage(HttpServletRequest request) {
        return queryAllUserOcConsumeBigDataPageCom(request);
    }

    /**
     * Platform daily sales statistics from queryAllOcConsumeBigDataByDayCom.
     */
    @RequestMapping(value = "queryAllOcConsumeBigDataByDay.json",name = "平台总销售数据统计")
    @ResponseBody
    public List<OcConsumeBigData> queryAllOcConsumeBigDataByDay(HttpServletRequest request) {
        return queryAllOcConsumeBigDataByDayCom(request);
    }
    
    /**
     * Seller sales statistics from queryAllOcConsumeBigDataForSellerPageCom.
     */
    @RequestMapping(value = "queryAllOcConsumeBigDataForSellerPage.json", name = "卖方销售数据统计")
    @ResponseBody
    public SupQueryResult<OcConsumeBigData> queryAllOcConsumeBigDataForSellerPage(HttpServletRequest request) {
        return queryAllOcConsumeBigDataForSellerPageCom(request);
    }
    
    /**
     * Invoice URL lookup handled by getOrderInvUrlCom.
     */
    @RequestMapping(value = "getOrderInvUrl.json", name = "获取开票地址")
    @ResponseBody
    public HtmlJsonReBean getOrderInvUrl(HttpServletRequest request) {
        return getOrderInvUrlCom(request);
    }
    
    /**
     * Platform invoice URL lookup handled by getOrderInvUrlForPlatCom.
     */
    @RequestMapping(value = "getOrderInvUrlForPlat.json", name = "平台获取开票地址")
    @ResponseBody
    public HtmlJsonReBean getOrderInvUrlForPlat(HttpServletRequest request) {
        return getOrderInvUrlForPlatCom(request);
    }
   
    /**
     * Buyer list fixed to OcContractService.contractType_Abulk.
     */
    @RequestMapping(value = "queryContractPageByABulk.json", name = "查询订单服务分页列表-团购")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageByAbulk(HttpServletRequest request) {
        Map<String, Object> param = assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("contractType", OcContractService.contractType_Abulk);
        }
        return queryContractPageCom(request, null, param);
    }
    
    /**
     * Buyer list fixed to OcContractService.contractType_SpellGroup.
     */
    @RequestMapping(value = "queryContractPageBySpellGroup.json", name = "查询订单服务分页列表-拼团")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBySpellGroup(HttpServletRequest request) {
        Map<String, Object> param = assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("contractType", OcContractService.contractType_SpellGroup);
        }
        return queryContractPageCom(request, null, param);
    }
    
    /**
     * Buyer list fixed to OcContractService.contractType_SecKill.
     */
    @RequestMapping(value = "queryContractPageBySecKill.json", name = "查询订单服务分页列表-秒杀")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBySecKill(HttpServletRequest request) {
        Map<String, Object> param = assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("contractType", OcContractService.contractType_SecKill);
        }
        return queryContractPageCom(request, null, param);
    }
    
    /**
     * Orders of one promotion: a blank promotionCode returns null; otherwise contractType is
     * contractType_SpellGroup and goodsPmbillno is the promotion code, on the unscoped request
     * map.
     */
    @RequestMapping(value = "queryContractPageForPm.json", name = "查询订单服务分页列表-拼团")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageForPm(HttpServletRequest request,String promotionCode) {
    	if (StringUtils.isBlank(promotionCode)) {
			return null;
		}
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("contractType", OcContractService.contractType_SpellGroup);
            param.put("goodsPmbillno", promotionCode);
        }
        return queryContractPageCom(request, null, param);
    }   
    
    /**
     * Orders whose memberCcode is the merchant code, with paging flags.
     */
    @RequestMapping(value = "queryContractNumPageForGroup.json", name = "查询团长业绩")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractNumPageForGroup(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", getMerchantCode(request));
        return queryContractPageCom(request, null, param);
    }
    /**
     * Same merchant filter on memberCcode as queryContractNumPageForGroup.
     */
    @RequestMapping(value = "queryContractPageForGroup.json", name = "查询团长订单")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageForGroup(HttpServletRequest request) {
    	Map<String, Object> param = assemMapParam(request);
    	if (null != param) {
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
    	param.put("memberCcode", getMerchantCode(request));
    	return queryContractPageCom(request, null, param);
    }
    
    /**
     * Orders whose goodsSupplierCode is the merchant code.
     */
    @RequestMapping(value = "queryContractPageForService.json", name = "查询服务")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageForService(HttpServletRequest request) {
    	Map<String, Object> param = assemMapParam(request);
    	if (null != param) {
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
    	param.put("goodsSupplierCode", getMerchantCode(request));
    	return queryContractPageCom(request, null, param);
    }
    
    /**
     * Verifies a pickup code: the order is loaded with the buyer map plus the bill code, and the
     * session user must match one of memberBcode, memberCode, memberGcode, memberMcode or
     * goodsSupplierCode. Only then is updateContractDelcodeCom called with the bill code and
     * pickup code.
     */
    @RequestMapping(value = "updateContractDelcode.json", name = "核提货码")
    @ResponseBody
    public HtmlJsonReBean updateContractDelcode(HttpServletRequest request,String contractBillcode, String contractDelcode) {
        if (StringUtils.isBlank(contractBillcode)
                || StringUtils.isBlank(contractDelcode)) {
            logger.error(CODE + ".updateContractDelcode", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        Map<String, Object> paramStr = assemMapBuyParam(request);
        paramStr.put("contractBillcode", contractBillcode);

        OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(paramStr);
        if (null == ocContractReDomain) {
            logger.error(CODE + ".updateContractDelcode", "ocContractReDomainSupQueryResult is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String userinfoCode = getUserSession(request).getUserPcode();
        // Any one of the five member fields matching the session user is enough to pass.
        if (!userinfoCode.equals(ocContractReDomain.getMemberBcode()) && !userinfoCode.equals(ocContractReDomain.getMemberCode())
                && !userinfoCode.equals(ocContractReDomain.getMemberGcode()) && !userinfoCode.equals(ocContractReDomain.getMemberMcode())
                && !userinfoCode.equals(ocContractReDomain.getGoodsSupplierCode())) {
            logger.error(CODE + ".updateContractDelcode.error", "userinfoCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userinfoCode");
        }
        
        return updateContractDelcodeCom(request, contractBillcode, contractDelcode);
    }

    /**
     * Batch pickup verification: the bill codes and user code go to updateContractUserinfoCodeCom
     * without checks in this handler.
     */
    @RequestMapping(value = "updateContractUserinfoCode.json", name = "批量核销提货码")
    @ResponseBody
    public HtmlJsonReBean updateContractUserinfoCode(HttpServletRequest request, String contractBillcodes, String userinfoCode) {
       return updateContractUserinfoCodeCom(request, contractBillcodes, userinfoCode);
    }

    /**
     * Cancels by moving the order to state -1 from oldDataState.
     */
    @RequestMapping(value = "cancelContractForAt.json", name = "取消订单")
    @ResponseBody
    public HtmlJsonReBean cancelContractForAt(Integer contractId,Integer oldDataState) {
    	if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".updateContractState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
    	return updateContractStateExtendCom(contractId, -1, oldDataState);
    }

    /**
     * Search with the request map scoped to the merchant as memberCcode, through
     * queryContractPageBySearchParam.
     */
    @RequestMapping(value = "queryContractPageByGroup.json", name = "搜索订单列表-团长")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageByGroup(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        param.put("memberCcode", getMerchantCode(request));
        return ocContractService.queryContractPageBySearchParam(param);
    }

    /**
     * Buyer-scoped search through queryContractPageBySearchParam.
     */
    @RequestMapping(value = "queryContractPageByMember.json", name = "搜索订单列表-用户")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageByMember(HttpServletRequest request) {
        Map<String, Object> param = assemMapBuyParam(request);
        return ocContractService.queryContractPageBySearchParam(param);
    }

    /**
     * Pickup-point search: contractPumode "1" is fixed and goodsSupplierCode is added only when
     * given.
     */
    @RequestMapping(value = "queryContractPageByTakeTheir.json", name = "搜索订单列表-自提点")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBy(HttpServletRequest request, String goodsSupplierCode) {
        Map<String, Object> param = assemMapParam(request);
        param.put("contractPumode", "1");
        if (StringUtils.isNotBlank(goodsSupplierCode)) {
            param.put("goodsSupplierCode", goodsSupplierCode);
        }
        return ocContractService.queryContractPageBySearchParam(param);
    }

    /**
     * Confirms payment with a voucher: the JSON settlement goes with dataState_1 to
     * sendContractPay.
     */
    @RequestMapping(value = "confirmNew.json", name = "确认收款(凭证)")
    @ResponseBody
    public HtmlJsonReBean confirmNew(HttpServletRequest request, String ocContractSettlDomainStr) {
        if (StringUtils.isBlank(ocContractSettlDomainStr)) {
            logger.error(CODE + ".confirmNew.ocContractSettlDomainStr");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, null);
        }
        OcContractSettlDomain ocContractSettlDomain = (OcContractSettlDomain) JsonUtil.buildNormalBinder().getJsonToObject(ocContractSettlDomainStr, OcContractSettlDomain.class);
        return sendContractPay(request, OcContractService.dataState_1, ocContractSettlDomain);
    }
    
    /**
     * Batch voucher confirmation: before any payment is sent, every voucher number is looked up
     * among its tenant's settlements, and a single existing one aborts the whole batch with an
     * error. Example: vouchers V1 and V2 where V2 already exists return the error, and V1 is not
     * processed either.
     */
    @RequestMapping(value = "confirmBatchNew.json", name = "批量确认收款(凭证)")
    @ResponseBody
    public HtmlJsonReBean confirmBatchNew(HttpServletRequest request, String ocContractSettlDomainStr) {
        if (StringUtils.isBlank(ocContractSettlDomainStr)) {
            logger.error(CODE + ".confirmBatchNew.ocContractSettlDomainStr");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, null);
        }
        List<OcContractSettlDomain> ocContractSettlDomainList = (List<OcContractSettlDomain>)JsonUtil.buildNormalBinder().getJsonToList(ocContractSettlDomainStr, OcContractSettlDomain.class);
        if(ListUtil.isNotEmpty(ocContractSettlDomainList)) {
        	//校验凭证不存在
       	 Map<String, Object> param = new HashMap<>();
       	// param is reused; tenantCode and contractSettlOpno are overwritten for each entry.
       	for(OcContractSettlDomain ocContractSettlDomain : ocContractSettlDomainList) {
       		param.put("tenantCode", ocContractSettlDomain.getTenantCode());
       		param.put("contractSettlOpno",ocContractSettlDomain.getContractSettlOpno());
       		SupQueryResult<OcContractSettlDomain> ocContractSettlDomainSupQueryResult = ocContractService.queryContractSettlPage(param);
       		if (ListUtil.isNotEmpty(ocContractSettlDomainSupQueryResult.getList())) {
       			return	new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"凭证以存在");
       		}
       	}
       }
        return sendContractPayBatch(request, OcContractService.dataState_1, ocContractSettlDomainList);
    }
    
    /**
     * Order export list: excelTemplate defaults to "ag" when the request gives none, then
     * queryContractPageComHy either exports or pages.
     */
    @RequestMapping(value = "queryContractForPaasPlatformHy.json", name = "订单导出")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractForPaasPlatformHy(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //导出模板
            if(null==param.get("excelTemplate")) {
            	param.put("excelTemplate", "ag");
            }
        }
        return queryContractPageComHy(request, null, param);
    }


    /**
     * exportFlag为true时按excelTemplate/template导出Excel并返回null，否则分页查询订单
     *
     * @param request
     * @param fileName
     * @param param
     * @return
     */
    protected SupQueryResult<OcContractReDomain> queryContractPageComHy(HttpServletRequest request, String fileName, Map<String, Object> param) {
        // Either exports or queries. With exportFlag "true" it picks a head map from template and
        // excelTemplate, names the file, and exports through the query code
        // oc.contract.queryContractReDomainModelNewPage, returning null whether or not the export
        // threw. Otherwise it returns the new-page query for the map.
        String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
        String excelTemplate = null != param && null != param.get("excelTemplate") ? (String) param.get("excelTemplate") : "";
        String template = null != param && null != param.get("template") ? (String) param.get("template") : "";
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag) {
            if (StringUtils.isBlank(fileName)) {
                fileName = "订单列表";
            }
            UserSession userSession = getUserSession(request);
            String userCode = null == userSession ? "" : userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<>();
            // Template table: no template with excelTemplate "ag" uses the string head; template
            // "bp" the scantling head; "sc" and "xs" their own heads, also overriding
            // excelTemplate and the file name. bp, sc and xs require a non-blank excelTemplate,
            // which the "ag" default of queryContractForPaasPlatformHy provides. When nothing
            // matches, headMap stays absent.
            if (StringUtils.isBlank(template) && StringUtils.isNotBlank(excelTemplate) && "ag".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertOrderStrHeadExcelParam());
            }
            if (StringUtils.isNotBlank(template) && StringUtils.isNotBlank(excelTemplate) && "bp".equals(template)) {
                infoMap.put("headMap", ExcelExportTemplate.covertScantlingOrderHeadExcelParam());
            }
            if (StringUtils.isNotBlank(template) && StringUtils.isNotBlank(excelTemplate) && "sc".equals(template)) {
                infoMap.put("headMap", ExcelExportTemplate.covertScHeadExcelParam());
                excelTemplate = "sc";
                fileName = "生产计划";
            }
            if (StringUtils.isNotBlank(template) && StringUtils.isNotBlank(excelTemplate) && "xs".equals(template)) {
                infoMap.put("headMap", ExcelExportTemplate.covertXsHeadExcelParam());
                excelTemplate = "xs";
                fileName = "销售计划";
            }
            // userCode is the session user code, or an empty string without a session.
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            try {
                exportComExcel(request, param, infoMap, "oc.contract.queryContractReDomainModelNewPage", excelTemplate);
                return null;
            } catch (Exception e) {
                logger.error(CODE + ".queryContractPageComHy.exportExcel", "导出异常！", e);
                return null;
            }

        } else {
            return ocContractService.queryContractNewPageReDomain(param);
        }
    }


    /**
     * 实发数量回调
     *
     * @param request
     * @param goodsSendNumBeanList
     * @return
     */
    @RequestMapping(value = "sendUpdateTopNum.json", name = "实发数量回调")
    @ResponseBody
    public HtmlJsonReBean sendUpdateTopNum(HttpServletRequest request, String goodsSendNumBeanList) {
        // Same binding and tenant stamping as updateTopNum, but the batch goes to
        // sendUpdateTopNum.
        if (StringUtils.isBlank(goodsSendNumBeanList)) {
            logger.error(CODE + ".updateTopNum", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<GoodsSendNumBean> goodsSendNumBeans = JsonUtil.buildNormalBinder().getJsonToList(goodsSendNumBeanList, GoodsSendNumBean.class);
        for (GoodsSendNumBean goodsSendNumBean : goodsSendNumBeans) {
            goodsSendNumBean.setTenantCode(getTenantCode(request));
        }
        ocContractService.sendUpdateTopNum(goodsSendNumBeans);
        return new HtmlJsonReBean();
    }



    /**
     * Order attribute updates: the JSON array is bound to generic maps and passed unchanged to
     * updateContractBatch.
     */
    @RequestMapping(value = "updateContractBatch.json", name = "更新订单属性")
    @ResponseBody
    public HtmlJsonReBean updateContractBatch(HttpServletRequest request, String mapList) {
        if (StringUtils.isBlank(mapList)) {
            logger.error(CODE + ".updateTopNum", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<Map<String, Object>> list = JsonUtil.buildNormalBinder().getJsonToListByMap(mapList, Object.class);

        ocContractService.updateContractBatch(list);
        return new HtmlJsonReBean();
    }


    /**
     * 获取订单优惠占比所需信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getContractDiscountRatio.json", name = "订单优惠占比控制")
    @ResponseBody
    public HtmlJsonReBean getContractDiscountRatio(HttpServletRequest request) {
        // Reads the active (dataState "1") contractDiscountRatio flag setting of the tenant and
        // returns its first row as dataObj; with no row the bean carries no data.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("flagSettingCode", "contractDiscountRatio");
        map.put("flagSettingType", "contractDiscountRatio");
        map.put("dataState", "1");
        map.put("tenantCode", getTenantCode(request));


        SupQueryResult<DdFalgSettingReDomain> qlist = ddFalgSettingService.queryFalgSettingPage(map);
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (null != qlist && ListUtil.isNotEmpty(qlist.getList())) {
            htmlJsonReBean.setDataObj(qlist.getList().get(0));
        }
        return htmlJsonReBean;
    }

    /**
     * 保存订单(独立)
     *
     * @param request
     * @param goodsBeanStr
     * @return
     */
    @RequestMapping(value = "saveQcodeOrder.json", name = "扫码下单")
    @ResponseBody
    public HtmlJsonReBean saveQcodeOrder(HttpServletRequest request, String goodsBeanStr) {
        // Scan-to-order: binds a GoodsBean, requires a session and builds the order with the
        // goods-bean saveOrder; a null bean or missing session returns null, not an error bean.
        if (StringUtils.isBlank(goodsBeanStr)) {
            logger.error(CODE + ".saveQcodeOrder", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        String tenantCode = getTenantCode(request);

        GoodsBean goodsBean = (GoodsBean) JsonUtil.buildNormalBinder().getJsonToObject(goodsBeanStr, GoodsBean.class);
        if (null == goodsBean) {
            logger.error(CODE + ".saveQcodeOrder.goodsBean", "goodsBean is null");
            return null;
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveQcodeOrder.userSession", "userSession is null");
            return null;
        }

        return saveOrder(request, goodsBean, userSession, tenantCode);
    }

    /**
     * 保存订单
     *
     * @param request
     * @param goodsBean
     * @param userSession
     * @param tenantCode
     * @return
     */
    private HtmlJsonReBean saveOrder(HttpServletRequest request, GoodsBean goodsBean, UserSession userSession, String tenantCode) {

        // Creates an order from one scanned goods bean. makeOcShoppingDomain builds a shopping
        // domain, whose fields are copied into an OrderDomain; each shopping package becomes a
        // PackageDomain with goods re-bound from JSON as OcContractGoodsDomain. Settings, channel,
        // receiver and type property "08" are filled, and createOcOrder runs with an organisation
        // user when one was resolved. On success dataObj becomes a map of settings, contract type,
        // saved money and bill code.
        if (null != userSession && null != goodsBean) {
        } else {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        OcShoppingDomain ocShoppingDomain = null;
        try {
            // A failure here becomes a bean whose code is the CODE-based key and whose message is
            // the exception's.
            ocShoppingDomain = ocContractService.makeOcShoppingDomain(userSession, goodsBean, null);
        } catch (Exception e) {
            logger.error(CODE + ".saveOrder.ex", e);
            return new HtmlJsonReBean(CODE + ".saveContract.ex", e.getMessage());
        }

        // An empty package list leaves nothing to order, so the method stops with an error bean.
        if (null != ocShoppingDomain && !ListUtil.isEmpty(ocShoppingDomain.getShoppingpackageList())) {


        } else {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "ocShoppingDomain");
        }

        OrderDomain orderDomain = new OrderDomain();

        try {
            // Copy errors are ignored, so orderDomain may hold only the properties copied before
            // the failure.
            BeanUtils.copyAllPropertys(orderDomain, ocShoppingDomain);
        } catch (Exception e) {

        }
        logger.info(CODE + ".saveOrder", "orderDomain" + JsonUtil.buildNormalBinder().toJson(orderDomain) + "ocShoppingDomain" + JsonUtil.buildNormalBinder().toJson(ocShoppingDomain));
        // Contract type comes from the shopping domain's shoppingType; the settings lookup below
        // is keyed by it.
        orderDomain.setContractType(ocShoppingDomain.getShoppingType());

        List<PackageDomain> packageList = new ArrayList<PackageDomain>();
        orderDomain.setPackageList(packageList);

        for (OcShoppingpackgeDomain ocShoppingpackgeDomain : ocShoppingDomain.getShoppingpackageList()) {
            PackageDomain packageDomain = new PackageDomain();
            try {
                BeanUtils.copyAllPropertys(packageDomain, ocShoppingpackgeDomain);
            } catch (Exception e) {

            }
            packageList.add(packageDomain);
            // Goods lines are converted by a JSON round trip: properties with matching names carry
            // over from shopping goods to contract goods, others stay at their defaults.
            packageDomain.setContractGoodsList(JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(ocShoppingpackgeDomain.getShoppingGoodsList()), OcContractGoodsDomain.class));
        }

        Map<String, Object> map = new HashMap<String, Object>();

        // Same per-type settings lookup as the recharge path, but through ocContractService and
        // keyed by the shopping type.
        TypeBean typeBean = ocContractService.getOcSetting(orderDomain.getContractType(), tenantCode);
        if (null != typeBean) {
            orderDomain.setContractBlance(typeBean.getBlance());
            orderDomain.setContractPmode(typeBean.getPmode());
            map.put("contractBlance", typeBean.getBlance());
            map.put("contractPmode", typeBean.getPmode());
        }
        orderDomain.setChannelCode(getNowChannel(request));
        orderDomain.setChannelName(getChannelName(orderDomain.getChannelCode(), request));

        //收货人默认取会员名称和电话
        orderDomain.setGoodsReceiptMem(userSession.getMerberCompname());
        orderDomain.setGoodsReceiptPhone(userSession.getUserPhone());
        orderDomain.setContractTypepro("08");


        List<OrderDomain> orderDomainList = new ArrayList<OrderDomain>();
        orderDomainList.add(orderDomain);
        map.put("contractType", orderDomain.getContractType());


        OrgUserBean orgUserBean = null;
        try {
            // If resolving the organisation user fails, the stack trace is printed and the order
            // is created with a null orgUserBean.
            orgUserBean = getOrgUserBean(userSession.getUserPcode(), userSession, null, userSession.getTenantCode(), orderDomainList, typeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HtmlJsonReBean htmlJsonReBean = ocContractService.createOcOrder(orderDomainList, orderDomain.getContractType(), userSession, getProappCode(request), getOauthEnvCode(request), orgUserBean,null);
        if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
            // dataBmoney is read back through getSavedMoney for the new bill code, unlike the
            // recharge path, which echoes the requested amount.
            map.put("dataBmoney", getSavedMoney(request, htmlJsonReBean.getDataObj()));
            map.put("contractBillcode", htmlJsonReBean.getDataObj());

            htmlJsonReBean.setDataObj(map);


            return htmlJsonReBean;
        }

        return htmlJsonReBean;
    }

    /**
     * Retailer lookup by id straight from the service; a blank id returns null.
     */
    @RequestMapping(value = "getOcContractForRetailer.json", name = "获取订单信息-分销商")
    @ResponseBody
    public OcContractReDomain getOcContractFroRetailer(Integer contractId) {
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".getOcContract", "param is null");
            return null;
        }
        return ocContractService.getContract(contractId);
    }
    /**
     * 分销商订单的查询
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPageForRetailer.json", name = "查询订单分页列表-分销商")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPageForRetailer(HttpServletRequest request) {
        // Distributor list: excelTemplate is retailer, or retailerDetail with the detail file name
        // when detailed is "true"; memberCode is the session user and contractType defaults to
        // "00,06,26,30" when absent. With a non-null map the method returns the
        // queryContractPageCom result from inside this block.
        Map<String, Object> param = assemMapParam(request);
        String fileName = null;
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //统一配置
            param.put("excelTemplate", "retailer");
            String detailed = null == param.get("detailed") ? null : (String) param.get("detailed");
            if (StringUtils.isNotBlank(detailed) && "true".equals(detailed)) {
                param.put("excelTemplate", "retailerDetail");
                fileName = "订单明细";
            }
            // A session is required here because its user code scopes the list.
            UserSession userSession = getUserSession(request);
            param.put("memberCode", userSession.getUserPcode());
            String contractType = null == param.get("contractType") ? null : (String) param.get("contractType");
            if (StringUtils.isBlank(contractType)) {
                param.put("contractType", "00,06,26,30");
            }
            logger.info(CODE + ".queryOcContractPageForRetailer", "param is" + param);
                    return queryContractPageCom(request,fileName,param);
        }
           SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult =  queryContractPageCom(request,fileName,param);
            List<OcContractReDomain> list = ocContractReDomainSupQueryResult.getList();
            if (ListUtil.isEmpty(list)) {
                logger.error(CODE + ".CaExistenceCom", "list is" + "===-===" + "null");
                return  null;
            }
            for (OcContractReDomain ocContractReDomain : list) {
                String employeeCode = ocContractReDomain.getEmployeeCode();
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("employeeCode", employeeCode);
                paramMap.put("tenantCode", param.get("tenantCode"));
                List<OrgEmployeeReDomain> emploeeList = ocContractService.queryEmployeePage(paramMap).getList();
                ocContractReDomain.setOrgEmployeeReDomainList(emploeeList);
            }
        return ocContractReDomainSupQueryResult;
    }

    /**
     * 红包订单
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPageForRetailerStr.json", name = "查询订单分页列表-分销商")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPageForRetailerStr(HttpServletRequest request) {
        // Red-packet variant: merchant scoping through getMerchantCode, contractType forced to
        // "28", and the template chosen in the order retailer, retailerDetail, retailerPackets,
        // retailerPacketsDetail, each later true flag overriding the earlier choice.
        Map<String, Object> param = assemMapParam(request);
        String fileName = null;
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("memberCode",getMerchantCode(request));
            //统一配置
            param.put("excelTemplate", "retailer");
            String detailed = null == param.get("detailed") ? null : (String) param.get("detailed");
            if (StringUtils.isNotBlank(detailed) && "true".equals(detailed)) {
                param.put("excelTemplate", "retailerDetail");
                fileName = "订单明细";
            }
            //红包订单
            String   packets     = (String)param.get("packets");
            if(null == packets){
                packets =null;
            }
            // packets="true" switches to the packets template; a later packetsDetail="true"
            // overrides it along with the file name.
            if(StringUtils.isNotBlank(packets)&&  "true".equals(packets)){
                param.put("excelTemplate", "retailerPackets");
                fileName = "红包订单明细";
            }
            //红包明细
            String   packetsDetail     = (String)param.get("packetsDetail");
            if(null == packetsDetail){
                packetsDetail =null;
            }
            if(StringUtils.isNotBlank(packetsDetail)&&  "true".equals(packetsDetail)){
                param.put("excelTemplate", "retailerPacketsDetail");
                fileName = "红包订单";
            }
            param.put("contractType","28");
            logger.info(CODE + ".queryOcContractPageForRetailer", "param is" + param);
            return queryContractPageCom(request,fileName,param);
        }
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult =  queryContractPageCom(request,fileName,param);
        List<OcContractReDomain> list = ocContractReDomainSupQueryResult.getList();
        if (ListUtil.isEmpty(list)) {
            logger.error(CODE + ".CaExistenceCom", "list is" + "===-===" + "null");
            return  null;
        }
        for (OcContractReDomain ocContractReDomain : list) {
            String employeeCode = ocContractReDomain.getEmployeeCode();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("employeeCode", employeeCode);
            paramMap.put("tenantCode", param.get("tenantCode"));
            List<OrgEmployeeReDomain> emploeeList = ocContractService.queryEmployeePage(paramMap).getList();
            ocContractReDomain.setOrgEmployeeReDomainList(emploeeList);
        }
        return ocContractReDomainSupQueryResult;
    }
    /**
     * 平台--查询订单
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPageForPlat.json", name = "查询订单分页列表-平台")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPageForPlat(HttpServletRequest request) {
        // Platform list with the pg template, or pgDetail and the detail file name when detailed
        // is "true".
        Map<String, Object> param = assemMapParam(request);
        String fileName = null;
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //统一配置
            param.put("excelTemplate", "pg");
            String detailed = null == param.get("detailed") ? null : (String) param.get("detailed");
            if (StringUtils.isNotBlank(detailed) && "true".equals(detailed)) {
                param.put("excelTemplate", "pgDetail");
                fileName = "订单明细";
            }
        }
        logger.info(CODE + ".queryOcContractPageForPlat", "param is" + param);
        return queryContractPageCom(request,fileName,param);
    }

    /**
     * 平台--查询垫商订单符合nom类型订单
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractForPlatByNom.json", name = "查询订单分页列表-平台")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractForPlatByNom(HttpServletRequest request) {
        // Like queryOcContractPageForPlat, but contractType defaults to "00,06,16" when the
        // request leaves it blank.
        Map<String, Object> param = assemMapParam(request);
        String fileName = null;
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //统一配置
            param.put("excelTemplate", "pg");
            String detailed = null == param.get("detailed") ? null : (String) param.get("detailed");
            if (StringUtils.isNotBlank(detailed) && "true".equals(detailed)) {
                param.put("excelTemplate", "pgDetail");
                fileName = "订单明细";
            }
        }
        String contractType = null == param.get("contractType") ? "" : (String) param.get("contractType");
        if (StringUtils.isBlank(contractType)) {
            //未指定订单类型时默认 00,06,16
            param.put("contractType", "00,06,16");
        }
        return queryContractPageCom(request,fileName,param);
    }


    /**
     * 平台--查询垫商订单符合红包订单
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractForPlatByPm.json", name = "查询订单分页列表-平台")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractForPlatByPm(HttpServletRequest request) {
        // Platform red-packet list: contractType is set to "28" on every call, and the file name
        // starts as the red-packet order name and switches to the detail name when detailed is
        // "true".
        Map<String, Object> param = assemMapParam(request);
        String fileName = "红包订单";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //统一配置
            param.put("excelTemplate", "pg");
            String detailed = null == param.get("detailed") ? null : (String) param.get("detailed");
            if (StringUtils.isNotBlank(detailed) && "true".equals(detailed)) {
                param.put("excelTemplate", "pgDetail");
                fileName = "红包订单明细";
            }
        }
        //只查红包订单
        param.put("contractType", "28");
        return  queryContractPageCom(request, fileName, param);
    }

    /**
     * 全渠道建材订单服务分页信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractPageBuiMat.json", name = "全渠道建材订单服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageBuiMat(HttpServletRequest request) {
        // Building-materials list with template pt, or ptD with its own file name when detailed is
        // "true".
        Map<String, Object> param = assemMapParam(request);
        String fileName = "拼团订单列表";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("excelTemplate", "pt");
            String detailed = null == param.get("detailed") ? null : (String) param.get("detailed");
            if (StringUtils.isNotBlank(detailed) && "true".equals(detailed)) {
                param.put("excelTemplate", "ptD");
                fileName = "平台订单列表";
            }
        }
        return queryContractPageCom(request, fileName, param);
    }


    /**
     * 查询已完成且未开票的订单分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractPageByInvstate.json", name = "查询订单分页列表（订单完成，未开票订单）")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageByInvstate(HttpServletRequest request) {
        // Orders with dataState 4 and contractInvstate 0 whose memberCcode is the session user; a
        // session is required because its user code is read.
        Map<String, Object> param = assemMapParam(request);
        UserSession userSession = this.getUserSession(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //订单完成
            param.put("dataState", 4);
            //发票开具状态 0 未开票
            param.put("contractInvstate", 0);

            param.put("memberCcode", userSession.getUserPcode());
        }
        return ocContractService.queryContractPageReDomain(param);
    }

	/**
	 * Same state and invoice filter, scoped by memberCode instead of memberCcode.
	 */
	@RequestMapping(value = "queryContractPageByInvstatePlat.json", name = "查询订单分页列表（订单完成，未开票订单平台）")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPageByInvstatePlat(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
			paramMap.put("dataState", 4);
			paramMap.put("contractInvstate", 0);
			//平台用户
			paramMap.put("memberCode", userSession.getUserPcode());
		}
		return ocContractService.queryContractPageReDomain(paramMap);
	}
	/**
	 * Supplier detail: the order is returned only when its memberCcode equals the session user.
	 */
	@RequestMapping(value = "getContractByContractBillcode.json", name = "获取订单详情（供应商查看订单详情）")
	@ResponseBody
	public OcContractReDomain getContractByContractBillcode(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (userSession == null) {
			return null;
		}
		OcContractReDomain ocContractReDomain = getContractByCodeCom(request, paramMap);
		if (null == ocContractReDomain) {
			return null;
		}
		//鉴权
		if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberCcode())) {
			return null;
		}
		return ocContractReDomain;
	}
	/**
	 * Platform detail: same flow, compared against the order's memberCode.
	 */
	@RequestMapping(value = "getContractByContractBillcodePlat.json", name = "获取订单详情（供应商查看订单详情）平台")
	@ResponseBody
	public OcContractReDomain getContractByContractBillcodePlat(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (userSession == null) {
			return null;
		}
		OcContractReDomain ocContractReDomain = getContractByCodeCom(request, paramMap);
		if (null == ocContractReDomain) {
			return null;
		}
		//鉴权
		if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberCode())) {
			return null;
		}
		return ocContractReDomain;
	}

	/**
	 * Province clinic ranking: request map with paging flags, computed by queryClinicRankingCom.
	 */
	@RequestMapping(value = "queryClinicRanking.json", name = "省份诊所排名")
	@ResponseBody
	public SupQueryResult<OcClinicRankingDomain> queryClinicRanking(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryClinicRankingCom(request, paramMap);
	}
	/**
	 * City ranking; the session, possibly null, is passed along to queryCityClinicRankingCom.
	 */
	@RequestMapping(value = "queryCityClinicRanking.json", name = "前十城市诊所排名")
	@ResponseBody
	public SupQueryResult<OcClinicRankingDomain> queryCityClinicRanking(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryCityClinicRankingCom(request, paramMap,userSession);
	}

	/**
	 * Business dimension data from queryBusinessDimensionCom.
	 */
	@RequestMapping(value = "queryBusinessDimensionData.json", name = "生意维度")
	@ResponseBody
	public SupQueryResult<OcBusinessDimensionDomain> queryBusinessDimensionData(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryBusinessDimensionCom(request, paramMap);
	}

	/**
	 * The two-argument call resolves to the inherited (request, map) overload, not back to this
	 * one-argument handler.
	 */
	@RequestMapping(value = "queryOcClorstDataStatistics.json", name = "数据统计")
	@ResponseBody
	public SupQueryResult<OcClorstDataStatisticsDomain> queryOcClorstDataStatistics(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return  queryOcClorstDataStatistics(request, paramMap);
	}
	/**
	 * Clinic statistics through the inherited (request, map) overload of the same name.
	 */
	@RequestMapping(value = "queryOcClinicStatisticsData.json", name = "诊所数据统计")
	@ResponseBody
	public SupQueryResult<OcClorstDataStatisticsDomain> queryOcClinicStatisticsData(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return  queryOcClinicStatisticsData(request, paramMap);
	}

	/**
	 * Dentist statistics through the inherited (request, map) overload of the same name.
	 */
	@RequestMapping(value = "queryOcDentistStatisticsData.json", name = "牙医数据统计")
	@ResponseBody
	public SupQueryResult<OcClorstDataStatisticsDomain> queryOcDentistStatisticsData(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return  queryOcDentistStatisticsData(request, paramMap);
	}

	/**
	 * Commission statistics through the inherited (request, map) overload of the same name.
	 */
	@RequestMapping(value = "queryOcCommissionStatisticsDomain.json", name = "返佣数据统计")
	@ResponseBody
	public SupQueryResult<OcCommissionStatisticsDomain> queryOcCommissionStatisticsDomain(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryOcCommissionStatisticsDomain(request,paramMap);
	}
	/**
	 * Clinic report through the inherited (request, map) overload of the same name.
	 */
	@RequestMapping(value = "queryOcClinicReport.json", name = "诊所报表")
	@ResponseBody
	public SupQueryResult<OcClinicReportDomain> queryOcClinicReport(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryOcClinicReport(request,paramMap);
	}

	/**
	 * Distributor and employee report through the inherited (request, map) overload.
	 */
	@RequestMapping(value = "queryOcDistributorEmployeeReport.json", name = "分销商/员工报表")
	@ResponseBody
	public SupQueryResult<OcDistributorEmployeeReportDomain> queryOcDistributorEmployeeReport(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryOcDistributorEmployeeReport(request,paramMap);
	}
	/**
	 * Dental report through the inherited (request, map) overload of the same name.
	 */
	@RequestMapping(value = "queryOcDentalReport.json", name = "牙医报表")
	@ResponseBody
	public SupQueryResult<OcDentalReportDomain> queryOcDentalReport(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryOcDentalReport(request,paramMap);
	}
	/**
	 * Order-list report through queryDaopsumOrderListPageCon with paging flags.
	 */
	@RequestMapping(value = "queryDaopsumOrderListPageForm.json", name = "诊所报表da_opsum_orderlist")
	@ResponseBody
	public SupQueryResult<DaOpsumOrderlistReDomain> queryDaopsumOrderListPageForm(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return queryDaopsumOrderListPageCon(request,paramMap);
	}
	/**
	 * Totals for the raw request map; no paging flags are added.
	 */
	@RequestMapping(value = "queryOcContractTotal.json", name = "获取订单数据信息")
	@ResponseBody
	public OcConsumeBigData queryOcContractTotal(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		return ocContractService.queryOcContractTotal(paramMap);
	}

	/**
	 * Goods sums for the request map with paging flags.
	 */
	@RequestMapping(value = "queryContractGoodsSum.json", name = "订单数据信息")
	@ResponseBody
	public HtmlJsonReBean queryContractGoodsSum(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		if (null != paramMap) {
			// 查询条件
			paramMap.put("order", true);
			paramMap.put("fuzzy", true);
		}
		return ocContractService.queryContractGoodsSum(paramMap);
	}

	/**
	 * Binds the JSON array with the non-default binder into OcContractGoodsBean rows and saves
	 * them under the caller's tenant; the save result is not inspected.
	 */
	@RequestMapping(value = "addContract.json", name = "增加订单商品服务")
	@ResponseBody
	public HtmlJsonReBean addContract(HttpServletRequest request,String orderDomainStr) {
			if(StringUtils.isEmpty(orderDomainStr)) {
				logger.error(CODE+".addContract", "param is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
			}
			List<OcContractGoodsBean> ocContractGoodsDomain=JsonUtil.buildNonDefaultBinder().getJsonToList(orderDomainStr,OcContractGoodsBean.class);
			ocContractService.saveContGoods(ocContractGoodsDomain,getTenantCode( request));
		return new HtmlJsonReBean();
	}
	/**
	 * Applies a JSON order update through ocContractEngineService.sendUpdateContract with the
	 * caller's tenant and flag true; only a null body is refused, so an empty string reaches the
	 * binder.
	 */
	@RequestMapping(value="updateOcontractState.json",name="更新订单服务状态")
	@ResponseBody
	public HtmlJsonReBean updateOcontractState(HttpServletRequest request,String orderDomainStr){
		if(null==orderDomainStr){
			this.logger.error(CODE+".updateContractStateBuild","param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		OcContractDomain ocContractDomain = (OcContractDomain) JsonUtil.buildNormalBinder().getJsonToObject(orderDomainStr, OcContractDomain.class);
		ocContractDomain.setTenantCode(getTenantCode(request));
		return ocContractEngineService.sendUpdateContract(ocContractDomain, true);
	}
	/**
	 * 条件查询报表数据
	 */
	@RequestMapping(value = "queryOcTatal.json", name = "条件查询报表数据")
	@ResponseBody
	public SupQueryResult<ContractStatisticsDomain> queryOcTatal(HttpServletRequest request) {
		// Merchant report over every order matching the map, with memberMcode set to the merchant
		// code. It walks each goods line, summing order money, discount, GIV and goods money and
		// counting distinct stores, repurchasing stores and distinct SKUs; through checkSup most
		// figures are also split into the fixed member code's part and everyone else's. The result
		// is one ContractStatisticsDomain in a one-element list; an empty order list returns null.
		Map<String, Object> paramMap = this.assemMapParam(request);
		paramMap.put("memberMcode",this.getMerchantCode(request));
		//先查询所有订单
		SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryOcDataTotal(paramMap);
		//取出所有订单列表
		List<OcContractReDomain> allOcList = ocContractReDomainSupQueryResult.getList();
		if(ListUtil.isEmpty(allOcList)) {
			logger.error(CODE+".queryOcTatal","allOcList is null" + "====>paramMap is" +paramMap);
			return null;
		}
		logger.info(CODE+".queryOcTatal","allOcList is "+ allOcList);
		//有效经销店铺数
		int storeNum=queryStoreNum(request, paramMap);
		//定义有效经销sku
		List<String> skuNoSupList = new ArrayList<>();
		//定义无效经销sku
		List<String> skuNoNotSupList = new ArrayList<>();
		//定义经销店铺数列表
		List<String> SingleStoreList = new ArrayList<>();
		//定义总订单金额
		BigDecimal orderMoney = new BigDecimal(0);
		//订单总数
		int OrderNum = 0;
		//订单折扣金额
		BigDecimal discountPrice = new BigDecimal(0);
		//总订货金额
		BigDecimal ContractMoney = new BigDecimal(0);
		//实销金额
		BigDecimal GIV = new BigDecimal(0);
		//定义单店数变量
		int singleStoreNum = 0;
		//定义复购数
		int buyBackStore = 0;
		//定义有效单店
		int singleStoreSupNum = 0;
		//定义无效单店
		int singleStoreNotSupNum = 0;
		//定义有效订单金额 整单
		BigDecimal orderSupMoney = new BigDecimal(0);
		//定义无效订单金额  整单
		BigDecimal orderNotSupMoney = new BigDecimal(0);
		//定义有效折扣金额
		BigDecimal discountSupPrice = new BigDecimal(0);
		//定义无效折扣金额
		BigDecimal discountNotSupPrice = new BigDecimal(0);
		//定义有效总订货金额
		BigDecimal ContractSupMoney = new BigDecimal(0);
		//定义无效总订货金额
		BigDecimal ContractNotSupMoney = new BigDecimal(0);
		//定义 有效复购数
		int buyBackSupStore = 0;
		//定义无效复购数
		int buyBackNotSupStore = 0;
		//定义有效实销金额
		BigDecimal givSup = new BigDecimal(0);
		//定义无效实销金额
		BigDecimal givNotSup = new BigDecimal(0);
		//定义 有效订单量
		int OrderSupNum = 0;
		//定义 无效订单量
		int OrderNotSupNum = 0;
		//复购店铺列表
		List<String> goodsStoreList = null;
		// 遍历所有订单列表，找到每个订单的所有商品
		for (OcContractReDomain ocContractReDomain : allOcList) {
			//定义每单商品经销店铺复购列表
			goodsStoreList  = new ArrayList<>();
			// Snapshot of the stores seen in earlier orders only; a store counts as repurchasing
			// when it already appeared before this order.
			List<String> earlierStoreList = new ArrayList<>(SingleStoreList);
			//遍历每个订单商品列表
			for (OcContractGoodsDomain ocContractGoodsDomain : ocContractReDomain.getGoodsList()) {
				//订单金额
				orderMoney = orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
				//有效和无效整单订单数据
				Map<String,Object> orderMap = checkSup(orderSupMoney, orderNotSupMoney,"BigDecimal",ocContractGoodsDomain.getMemberBcode(),ocContractGoodsDomain.getContractGoodsInmoney());
				// checkSup returns both accumulators, and reassigning both keeps the one it did
				// not change.
				orderSupMoney = (BigDecimal) orderMap.get("supObj");
				orderNotSupMoney = (BigDecimal) orderMap.get("notSupObj");
				//商品折扣金额    市场零售价减去  订单商品价格结算价    订单商品折扣金额 =市场零售价-订货价格 * 商品数量
				BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
				// Discount per line is (pricesetNprice − contractGoodsMoney) × goodsNum, e.g. (12
				// − 10) × 3 = 6.
				BigDecimal discountAdd = subtract.multiply(ocContractGoodsDomain.getGoodsNum());
				discountPrice = discountPrice.add(discountAdd);
				//有效 无效经销商
				Map<String,Object> disMap = checkSup(discountSupPrice, discountNotSupPrice,"BigDecimal",ocContractGoodsDomain.getMemberBcode(),discountAdd);
				discountSupPrice = (BigDecimal) disMap.get("supObj");
				discountNotSupPrice = (BigDecimal) disMap.get("notSupObj");
				//实销金额   总数量*实际订货金额
				BigDecimal givAdd = ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());
				// GIV per line is goodsNum × contractGoodsMoney, e.g. 3 × 10 = 30.
				GIV = GIV.add(givAdd);
				Map<String,Object> givMap = checkSup(givSup, givNotSup,"BigDecimal",ocContractGoodsDomain.getMemberBcode(),givAdd);
				givSup = (BigDecimal) givMap.get("supObj");
				givNotSup = (BigDecimal) givMap.get("notSupObj");
				//定义经销店铺
				String memberBcode = ocContractGoodsDomain.getMemberBcode();
				//判断经销店铺是否已记录
				if(!SingleStoreList.contains(memberBcode)) {
					//去重经销店铺
					SingleStoreList.add(memberBcode);
					//单店数++
					singleStoreNum++;
					// 逻辑判断，并为相应的整数类型变量赋值
					Map<String, Object> anIntMap = checkSup(singleStoreSupNum, singleStoreNotSupNum, "int", ocContractGoodsDomain.getMemberBcode(), null);
					//有效经销
					singleStoreSupNum = (Integer) anIntMap.get("supObj");
					//无效经销
					singleStoreNotSupNum = (Integer) anIntMap.get("notSupObj");

				}

				//经销店铺复购逻辑判断
				if(earlierStoreList.contains(memberBcode) && !goodsStoreList.contains(memberBcode)) {
					//复购店铺数++
					buyBackStore++;
					//复购店铺记录
					goodsStoreList.add(memberBcode);
					//有效复购店铺
					// 逻辑判断，并为相应的整数类型变量赋值
					Map<String, Object> backMap = checkSup(buyBackSupStore, buyBackNotSupStore, "int", ocContractGoodsDomain.getMemberBcode(), null);
					// goodsStoreList is reset per order, so a store counts once for each order in
					// which it repurchases; a store present in three orders adds 2.
					buyBackSupStore = (Integer) backMap.get("supObj");
					buyBackNotSupStore = (Integer) backMap.get("notSupObj");
				}
				//有效 skuNo逻辑判断
				if(!skuNoSupList.contains(ocContractGoodsDomain.getSkuNo())
						&& ocContractGoodsDomain.getMemberCcode().equals("10000210370767")) {
					// The SKU split reads the goods line's memberCcode, which must be non-null,
					// while the money splits pass memberBcode to checkSup; a SKU seen under both
					// values lands in both lists.
					skuNoSupList.add(ocContractGoodsDomain.getSkuNo());
				}
				//无效Sku
				if(!skuNoNotSupList.contains(ocContractGoodsDomain.getSkuNo())
						&& !ocContractGoodsDomain.getMemberCcode().equals("10000210370767")) {
					skuNoNotSupList.add(ocContractGoodsDomain.getSkuNo());
				}
				// Goods money is summed per line without multiplying by quantity, unlike GIV.
				ContractMoney = ContractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
				Map<String,Object> ContractMoneyMap = checkSup(ContractSupMoney, ContractNotSupMoney,"BigDecimal",ocContractGoodsDomain.getMemberBcode(),ocContractGoodsDomain.getContractGoodsMoney());
				ContractSupMoney = (BigDecimal) ContractMoneyMap.get("supObj");
				ContractNotSupMoney = (BigDecimal) ContractMoneyMap.get("notSupObj");
			}
			// getGoodsList().get(0) below requires every order to have at least one goods line.
			OrderNum++;
			//订单量按订单首个商品的经销店铺区分有效/无效
			Map<String,Object> orderMap = checkSup(OrderSupNum,OrderNotSupNum,"int",ocContractReDomain.getGoodsList().get(0).getMemberBcode(),null);
			OrderSupNum = (Integer) orderMap.get("supObj");
			OrderNotSupNum = (Integer) orderMap.get("notSupObj");
		}
		//赋值订单报表统计领域模型
		ContractStatisticsDomain contractStatisticsDomain = new ContractStatisticsDomain();
		//复购数
		contractStatisticsDomain.setBuyBackStore(buyBackStore);
		//有效经销数
		contractStatisticsDomain.setStoreNum(storeNum);
		//单店数
		contractStatisticsDomain.setSingleStoreNum(singleStoreNum);
		//实销金额
		contractStatisticsDomain.setGIV(GIV);
		//折扣金额
		contractStatisticsDomain.setDiscountPrice(discountPrice);
		//总订货金额
		contractStatisticsDomain.setContractMoney(ContractMoney);
		//总单量
		contractStatisticsDomain.setOrderNum(OrderNum);
		//有效订单金额
		contractStatisticsDomain.setOrderSupMoney(orderSupMoney);
		//无效订单金额
		contractStatisticsDomain.setOrderNotSupMoney(orderNotSupMoney);
		//有效总订货金额
		contractStatisticsDomain.setContractSupMoney(ContractSupMoney);
		//无效总订货金额
		contractStatisticsDomain.setContractNotSupMoney(ContractNotSupMoney);
		//有效单店数
		contractStatisticsDomain.setSingleStoreSupNum(singleStoreSupNum);
		//无效单店数
		contractStatisticsDomain.setAverageNotSupPrice(singleStoreNotSupNum);
		//有效复购店铺
		contractStatisticsDomain.setBuyBackSupStore(buyBackSupStore);
		//无效复购店铺
		contractStatisticsDomain.setBuyBackNotSupStore(buyBackNotSupStore);
		//有效订单金额
		contractStatisticsDomain.setOrderSupMoney(orderSupMoney);
		//无效订单金额
		contractStatisticsDomain.setOrderNotSupMoney(orderNotSupMoney);
		//有效折扣金额
		contractStatisticsDomain.setDiscountSupPrice(discountSupPrice);
		//无效折扣金额
		contractStatisticsDomain.setDiscountNotSupPrice(discountNotSupPrice);
		//有效总订货金额
		contractStatisticsDomain.setContractSupMoney(ContractSupMoney);
		//无效总订货金额
		contractStatisticsDomain.setContractNotSupMoney(ContractNotSupMoney);
		//无效实销金额
		contractStatisticsDomain.setGivNotSup(givNotSup);
		//有效实销金额
		contractStatisticsDomain.setGivSup(givSup);
		//单店占比 = 单店数 ÷ 有效经销数    条件判断 单店数/有效经销数
		if ((singleStoreNum != 0 ) & (storeNum != 0) ) {
			// Proportions are computed as doubles, e.g. 3 single stores over 12 stores gives 0.25;
			// either count at zero gives 0.
			contractStatisticsDomain.setSingleStoreProportion((double) singleStoreNum / storeNum);
		}else {
			contractStatisticsDomain.setSingleStoreProportion(0);
		}
		//复购占比= 复购数÷ 有效经销数    条件判断 复购数÷有效经销数
		if ((buyBackStore != 0 ) & (storeNum != 0) ) {
			contractStatisticsDomain.setBuyBackStoreProportion((double) buyBackStore / storeNum);
		}else {
			contractStatisticsDomain.setBuyBackStoreProportion(0);
		}
		//平均单价 = 总订货金额 ÷ 订单总数 BigDecimal ÷ BigDecimal
		contractStatisticsDomain.setAveragePrice(ContractMoney.divide(new BigDecimal(OrderNum), 2).doubleValue());
		//整单无效平均单价 = 总无效订货金额 ÷ 总无效单量 BigDecimal ÷ BigDecimal
		if (OrderNotSupNum != 0) {
			// OrderNum is at least 1 because the list was non-empty, so the overall average needs
			// no guard; the split averages do, since either side can be zero.
			contractStatisticsDomain.setAverageNotSupPrice(ContractNotSupMoney.divide(new BigDecimal(OrderNotSupNum), 2).doubleValue());
		}else {
			contractStatisticsDomain.setAverageNotSupPrice(0d);
		}
		//（有效经销商）整单平均单价 = 总有效订货金额 ÷ 总有效单量（有效经销商）BigDecimal ÷ BigDecimal
		if (OrderSupNum != 0) {
			contractStatisticsDomain.setAverageSupPrice(ContractSupMoney.divide(new BigDecimal(OrderSupNum), 2).doubleValue());
		}else {
			contractStatisticsDomain.setAverageSupPrice(0d);
		}
		//有效经销SKU = 有效经销skuNo列表 + 无效经销skuNo列表
		contractStatisticsDomain.setDistributionValid(skuNoSupList.size()+skuNoNotSupList.size());
		//有效经销SKU有效 = 有效经销skuNo 有效列表
		contractStatisticsDomain.setDistributionSupValid(skuNoSupList.size());
		//无效经销SKU
		contractStatisticsDomain.setDistributionNotSupValid(skuNoNotSupList.size());
		//总订单金额
		contractStatisticsDomain.setContractAllMoney(orderMoney.doubleValue());
		//总结果表赋值
		List<ContractStatisticsDomain> list = new ArrayList<>();
		// The single statistics row is wrapped in a SupQueryResult list with no paging data.
		list.add(contractStatisticsDomain);
		SupQueryResult<ContractStatisticsDomain> supQueryResult = new SupQueryResult<>();
		supQueryResult.setList(list);
		return supQueryResult;
	}

    /**
     * 查询当前商户下的用户数量
     *
     * @param request HttpServletRequest
     * @param paramMap 查询参数
     * @return 用户数量
     */
    public int queryStoreNum(HttpServletRequest request, Map paramMap) {
        // Counts stores registered under the merchant within the create-date window copied from
        // paramMap, as the size of the returned list; an empty result gives 0.
        Map storeMap = new HashMap<>();
        storeMap.put("userinfoParentCode", getMerchantCode(request));
        storeMap.put("tenantCode", getTenantCode(request));
        storeMap.put("gmtCreateQstart", paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend", paramMap.get("gmtCreateQend"));
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if (ListUtil.isNotEmpty(storeList)) {
            logger.error(CODE + ".queryOcTatal", "allOcList is null====>paramMap is" + paramMap);
            int storeNum = storeList.size();
            return storeNum;
        }
        return 0;
    }

    /**
     * 按供应商/非供应商累加计数或金额
     *
     * @return 包含 supObj 与 notSupObj 的结果
     */
    public Map<String, Object> checkSup(Object supObj, Object notSupObj, String condition, String memberBcode,
            Object num) {
        // Routes one increment to the first bucket when memberBcode equals the fixed member code
        // and to the second otherwise. With condition "int" the chosen counter gains 1 and num is
        // ignored; with "BigDecimal" num is added. Both values come back under supObj and
        // notSupObj. Example: (10, 5, "BigDecimal", the fixed code, 3) gives supObj 13 and
        // notSupObj 5. memberBcode must be non-null, and so must num in the BigDecimal case.
        boolean flag = true;
        if (!memberBcode.equals("10000210370767")) {
            flag = false;
        }
        logger.info(CODE + ".checkSup",
                "supObj is" + supObj + "notSupObj is" + notSupObj + "condition is" + condition + "memberBcode is"
                + memberBcode + "num is" + num);
        // Counters arrive as boxed Integers and new values are built, so callers must read the
        // returned map rather than expect their arguments to change.
        if ("int".equals(condition)) {
            if (flag) {
                int supObj1 = (Integer) supObj;
                supObj1++;
                supObj = supObj1;
            } else {
                int notSupObj1 = (Integer) notSupObj;
                notSupObj1++;
                notSupObj = notSupObj1;
            }
        }
        // Any condition other than "int" or "BigDecimal" leaves both values unchanged.
        if ("BigDecimal".equals(condition)) {
            BigDecimal num1 = (BigDecimal) num;
            if (flag) {
                BigDecimal supObj1 = (BigDecimal) supObj;
                supObj = supObj1.add(num1);
            } else {
                BigDecimal notSupObj1 = (BigDecimal) notSupObj;
                notSupObj = notSupObj1.add(num1);
            }
        }
        logger.info(CODE + ".checkSup.result", "supObj is" + supObj + "notSupObj is" + notSupObj);
        Map map = new HashMap<>();
        map.put("notSupObj", notSupObj);
        map.put("supObj", supObj);
        return map;
    }

    /**
     * 获取订单列表查询
     *
     * @param request HttpServletRequest
     * @return SupQueryResult
     */
    @RequestMapping(value = "queryContractPagesRate.json", name = "查询订单列表更改国内汇率金额")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContract(HttpServletRequest request) {
        // Order list with amounts converted by a rate. When departCode is given, the users whose
        // qualification value matches it are joined into memberBcode as a comma-terminated list
        // such as "U1,U2,", and departCode is removed before the query. Each order with a
        // non-blank pricesetCurrency and a contractMoney then has contractMoney multiplied by that
        // rate. Example: pricesetCurrency "7.1" and contractMoney 100 give 710.0.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        StringBuilder sb = new StringBuilder();
        if (param.get("departCode") != null) {
            SupQueryResult<UmUserinfoQuaReDomain> user = umUserinfoQuaService.queryUserinfoQuaPage(getQueryMapParam("userinfoQuaVaule1,tenantCode",param.get("departCode"),getTenantCode(request)));
            List<UmUserinfoQuaReDomain> umUserinfoQuaReDomains = user.getList();
            for (UmUserinfoQuaReDomain umUserinfoQuaReDomain : umUserinfoQuaReDomains) {
                sb.append(umUserinfoQuaReDomain.getUserinfoCode() + ",");
            }
            // The StringBuilder itself goes into the map; consumers see its text with the trailing
            // comma.
            param.put("memberBcode", sb);
            logger.info(CODE + "user", JsonUtil.buildNormalBinder().toJson(user));
        }
        logger.info("SB" + JsonUtil.buildNonEmptyBinder().toJson(sb));
        // departCode is removed so it does not reach the order query as a filter.
        param.remove("departCode");
        SupQueryResult<OcContractReDomain> supQueryResult =queryContractPageCom(request,null,param);


        // A null page is returned as is after logging, so the conversion loop below never runs on
        // it.
        if(supQueryResult == null) {
            logger.error(CODE + ".queryContractPagesRate", "ocContractReDomainSupQueryResult为空");
            return supQueryResult;
        }
        List<OcContractReDomain> ocContractReDomains = supQueryResult.getList();
        for (OcContractReDomain oc : ocContractReDomains) {
            if (StringUtils.isNotBlank(oc.getPricesetCurrency()) && oc.getContractMoney() != null) {
                // pricesetCurrency must be numeric text; anything else throws
                // NumberFormatException.
                BigDecimal bigDecimal = new BigDecimal(oc.getPricesetCurrency());
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(oc.getContractMoney()));
                BigDecimal bigDecimal3 = bigDecimal.multiply(bigDecimal2);
                oc.setContractMoney(bigDecimal3);
            }
        }
        return supQueryResult;
    }

    /**
     * 平台查询报表数据
     *
     * @param request HttpServletRequest
     * @return 报表计算数据
     */
    @RequestMapping(value = "queryOcTatalPlatShow.json", name = "条件查询报表数据直播-平台")
    @ResponseBody
    public SupQueryResult<ContractStatisticsDomain> queryOcTatalPlatShow(HttpServletRequest request) {
        // Platform report over every matching order, with no merchant filter on the orders; the
        // store count still uses the merchant code. Money, SKUs and single stores are split on the
        // goods line's memberCcode, a null one counting on the non-fixed side. Order counts and
        // repurchases are split on the order's memberCcode.
        Map<String, Object> paramMap = assemMapParam(request);

        // 获取所有订单集合
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryOcDataTotal(paramMap);
        List<OcContractReDomain> allOcList = ocContractReDomainSupQueryResult.getList();
        if (ListUtil.isEmpty(allOcList)) {
            logger.error(CODE + ".queryOcTatal", "allOcList is null====>paramMap is" + paramMap);
            return null;
        }
        logger.info(CODE + ".queryOcTatal", "allOcList is "+allOcList);
        int storeNum = 0;
        // Store count: users whose parent is the merchant, created within the same date window as
        // the orders.
        Map storeMap = new HashMap<>();
        storeMap.put("userinfoParentCode", getMerchantCode(request));
        storeMap.put("tenantCode", getTenantCode(request));
        storeMap.put("gmtCreateQstart",paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend",paramMap.get("gmtCreateQend"));
        // 查询用户总数
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if (ListUtil.isNotEmpty(storeList)) {
            logger.error(CODE + ".queryOcTatal", "allOcList is null====>paramMap is" + paramMap);
            storeNum = storeList.size();
        }
        logger.info(CODE + ".queryOcTatal", "storeList is"+storeList);
        // SKU集合
        List skuNoList = new ArrayList();
        List skuNoNotSupList =new ArrayList();
        List skuNoSupList = new ArrayList();
        // 购买客户单独购买
        List singleStoreList = new ArrayList();
        List<String> backStoreList = new ArrayList<>();

        BigDecimal orderMoney = new BigDecimal(0);// 客户订单总额
        int orderNum = 0;                         //客户订单总额笔数
        BigDecimal discountPrice = new BigDecimal(0);// 优惠总额
        BigDecimal contractMoney = new BigDecimal(0);// 订单总金额
        BigDecimal GIV = new BigDecimal(0);     //商品金额统计：商品数量*商品金额
        int singleStoreNum=0;          //单独购买客户数
        int buyBackStore = 0;             //回购客户数量

        int singleStoreSupNum =0;       //单独购买客户数:供应商
        int singleStoreNotSupNum=0;    //单独购买客户数:非供应商
        int buyBackSupStore=0;          //回购客户数量:供应商
        int buyBackNotSupStore=0;     ///回购客户数量:非供应商
        BigDecimal givSup = new BigDecimal(0);   //商品金额统计： 供应商
        BigDecimal givNotSup = new BigDecimal(0); //商品金额统计： 非供应商
        BigDecimal orderSupMoney = new BigDecimal(0); //客户订单总额:供应商
        BigDecimal orderNotSupMoney = new BigDecimal(0); //客户订单总额:非供应商
        BigDecimal discountSupPrice= new BigDecimal(0); //优惠总额 ：供应商
        BigDecimal discountNotSupPrice= new BigDecimal(0); //优惠总额 :非供应商
        BigDecimal contractSupMoney= new BigDecimal(0); //订单总金额 :供应商
        BigDecimal contractNotSupMoney= new BigDecimal(0); //订单总金额 : 非供应商
        int orderSupNum = 0;    //客户订单总量笔数： 供应商
        int orderNotSupNum = 0; //客户订单总量笔数：非供应商

        // 系统编码（memberCcode）：10000210370767 ,供应商。不等于10000210370767，非供应商。

        for (OcContractReDomain ocContractReDomain : allOcList) {
            // Repurchase is counted once per store across the whole report: backStoreList persists
            // over orders, unlike queryOcTatal, so a store present in three orders adds 1.
            List<String> earlierStoreList = new ArrayList<>(singleStoreList);
            for (OcContractGoodsDomain ocContractGoodsDomain : ocContractReDomain.getGoodsList()) {
                orderMoney = orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    orderSupMoney =orderSupMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                }else{
                    orderNotSupMoney =orderNotSupMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                }
                BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
                discountPrice = discountPrice.add(subtract.multiply(ocContractGoodsDomain.getGoodsNum()));
                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    discountSupPrice=discountSupPrice.add(subtract.multiply(ocContractGoodsDomain.getGoodsNum()));
                }else{
                    discountNotSupPrice=discountNotSupPrice.add(subtract.multiply(ocContractGoodsDomain.getGoodsNum()));
                }
                GIV = GIV.add(ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney()));
                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    givSup=givSup.add(ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney()));
                }else{
                    givNotSup=givNotSup.add(ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney()));
                }
                // 单独购买客户：按客户去重
                String memberBcode = ocContractGoodsDomain.getMemberBcode();
                // storeBought is computed before the store is added to singleStoreList, so a
                // store's first order never counts as its repurchase.
                boolean storeBought = earlierStoreList.contains(memberBcode) && !backStoreList.contains(memberBcode);
                if (!singleStoreList.contains(memberBcode)) {
                    singleStoreList.add(memberBcode);
                    if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                        singleStoreSupNum++;
                    }else{
                        singleStoreNotSupNum++;
                    }
                    singleStoreNum++;
                }
                //回购客户数量
                if (storeBought) {
                    backStoreList.add(memberBcode);
                    buyBackStore++;
                    // The repurchase split reads the order's memberCcode, which must be non-null
                    // here.
                    if (ocContractReDomain.getMemberCcode().equals("10000210370767")) {
                        buyBackSupStore++;
                    } else {
                        buyBackNotSupStore++;
                    }
                }
                //SKU:去重
                if (!skuNoList.contains(ocContractGoodsDomain.getSkuNo())) {
                    // SKUs are deduplicated over the whole report, and their side is fixed by the
                    // first line that brought the SKU in.
                    skuNoList.add(ocContractGoodsDomain.getSkuNo());
                    if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                        skuNoSupList.add(ocContractGoodsDomain.getSkuNo());
                    }else{
                        skuNoNotSupList.add(ocContractGoodsDomain.getSkuNo());
                    }
                }
                contractMoney = contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());

                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    contractSupMoney=contractSupMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
                }else{
                    contractNotSupMoney=contractNotSupMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
                }
            }
            orderNum++;
            if( ocContractReDomain.getMemberCcode()!= null && ocContractReDomain.getMemberCcode().equals("10000210370767")){
                orderSupNum++;
            }else{
                orderNotSupNum++;
            }
        }

        ContractStatisticsDomain contractStatisticsDomain = new ContractStatisticsDomain();
        contractStatisticsDomain.setBuyBackStore(buyBackStore);
        contractStatisticsDomain.setStoreNum(storeNum);
        contractStatisticsDomain.setSingleStoreNum(singleStoreNum);
        contractStatisticsDomain.setGIV(GIV);
        contractStatisticsDomain.setDiscountPrice(discountPrice);
        contractStatisticsDomain.setContractMoney(contractMoney);
        contractStatisticsDomain.setOrderNum(orderNum);

        contractStatisticsDomain.setSingleStoreSupNum(singleStoreSupNum);
        contractStatisticsDomain.setSingleStoreNotSupNum(singleStoreNotSupNum);
        contractStatisticsDomain.setBuyBackSupStore(buyBackSupStore);
        contractStatisticsDomain.setBuyBackNotSupStore(buyBackNotSupStore);
        contractStatisticsDomain.setGivSup(givSup);
        contractStatisticsDomain.setGivNotSup(givNotSup);
        contractStatisticsDomain.setOrderSupMoney(orderSupMoney);
        contractStatisticsDomain.setOrderNotSupMoney(orderNotSupMoney);
        contractStatisticsDomain.setContractSupMoney(contractSupMoney);
        contractStatisticsDomain.setContractNotSupMoney(contractNotSupMoney);
        contractStatisticsDomain.setOrderSupNum(orderSupNum);
        contractStatisticsDomain.setOrderNotSupNum(orderNotSupNum);
        // 供应商/非供应商 客户均价
        if(orderSupNum!=0){
            contractStatisticsDomain.setAverageSupPrice(contractSupMoney.divide(new BigDecimal(orderSupNum),2).doubleValue());
        }else{
            contractStatisticsDomain.setAverageSupPrice(0d);
        }
        if(orderNotSupNum!=0){
            contractStatisticsDomain.setAverageNotSupPrice(contractNotSupMoney.divide(new BigDecimal(orderNotSupNum),2).doubleValue());
        }else{
            contractStatisticsDomain.setAverageNotSupPrice(0d);
        }
        // 单独购买客户占比
        if (singleStoreNum != 0 & storeNum != 0) {
            contractStatisticsDomain.setSingleStoreProportion((double) singleStoreNum / storeNum);
        } else {
            contractStatisticsDomain.setSingleStoreProportion(0);
        }
        // 回购客户占比
        if (buyBackStore != 0 & storeNum != 0) {
            contractStatisticsDomain.setBuyBackStoreProportion((double) buyBackStore / storeNum);
        } else {
            contractStatisticsDomain.setBuyBackStoreProportion(0);
        }
        // 客户均价
        if (orderNum != 0) {
            contractStatisticsDomain.setAveragePrice(contractMoney.divide(new BigDecimal(orderNum), 2).doubleValue());
        } else {
            contractStatisticsDomain.setAveragePrice(0D);
        }
        // distributionValid counts distinct SKUs regardless of side; the per-side SKU lists are
        // not written to the result.
        contractStatisticsDomain.setDistributionValid(skuNoList.size());
        contractStatisticsDomain.setContractAllMoney(orderMoney.doubleValue());
        List resultList = new ArrayList<ContractStatisticsDomain>();
        resultList.add(contractStatisticsDomain);
        SupQueryResult supQueryResult=new SupQueryResult();
        supQueryResult.setList(resultList);
        return supQueryResult;
    }

    /**
     * Merchant-scoped variant of queryOcTatalPlatShow, with memberMcode set to the merchant code.
     * Most splits use the order's memberCcode, which must be non-null, while the SKU split uses
     * the goods line's memberCcode.
     */
    @SuppressWarnings("rawtypes")
    @RequestMapping(value = "queryOcTatalRetailShow.json", name = "条件查询报表数据直播-平台")
    @ResponseBody
    public SupQueryResult<ContractStatisticsDomain> queryOcTatalRetailShow(HttpServletRequest request) {
        Map<String, Object> paramMap = this.assemMapParam(request);
        paramMap.put("memberMcode",this.getMerchantCode(request));
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryOcDataTotal(paramMap);
        List<OcContractReDomain> allOcList = ocContractReDomainSupQueryResult.getList();
        if(ListUtil.isEmpty(allOcList)) {
        	logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+ paramMap);
            return null;
        }
        logger.info(CODE+".queryOcTatal", "allOcList is " + allOcList);
        //得到所有的门店数量
        int storeNum = 0;
        Map storeMap = new HashMap();
        storeMap.put("userinfoParentCode",this.getMerchantCode(request));
        storeMap.put("tenantCode",this.getTenantCode(request));
        storeMap.put("gmtCreateQstart",paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend",paramMap.get("gmtCreateQend"));
        // Store count uses the merchant code and the order date window, the same as the other
        // report variants.
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if(ListUtil.isNotEmpty(storeList)) {
        	logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+ paramMap);
            storeNum = storeList.size();
        }
        logger.info(CODE+".queryOcTatal", "storeList is" + storeList);

        //商品数量
        
        //100-有效商品数量
        List skuNoList = new ArrayList<String>();
        //101-平台商品
        List skuNoNotSupList = new ArrayList<String>();
        //101-自营商品
        List skuNoSupList = new ArrayList<String>();
        //1-单品店(所有)
        List singleStoreList = new ArrayList<String>();
        List<String> backStoreList = new ArrayList<>();
        //2-订货总金额(所有)
        BigDecimal orderMoney = new BigDecimal(0);
        //订单数(所有)
        int orderNum = 0;
        //4-优惠总金额(所有)
        BigDecimal discountPrice = new BigDecimal(0);
        // 5-订货金额(所有)
        BigDecimal contractMoney = new BigDecimal(0);
        // 6-gmv(所有)
        BigDecimal GIV = new BigDecimal(0);
        // 7-单品店数量(所有)
        int singleStoreNum = 0;
        // 8-重复购买门店数量(所有)
        int buyBackStore = 0;

        int singleStoreSupNum = 0;          // 7-单品店数量(自营)
        int singleStoreNotSupNum = 0;          // 7-单品店数量(平台)
        int buyBackSupStore =0;            // 8-重复购买门店数量(自营)
        int buyBackNotSupStore = 0;             // 9-重复购买门店数量(平台)

        BigDecimal givSup = new BigDecimal(0);
        BigDecimal givNotSup = new BigDecimal(0);


        //订单总金额
        BigDecimal orderSupMoney = new BigDecimal(0);//自营
        BigDecimal orderNotSupMoney = new BigDecimal(0);//平台

        // 4-优惠总金额
        BigDecimal discountSupPrice = new BigDecimal(0); //自营
        BigDecimal discountNotSupPrice = new BigDecimal(0); //平台

        //订货金额
        BigDecimal contractSupMoney = new BigDecimal(0); //自营
        BigDecimal contractNotSupMoney = new BigDecimal(0); //平台

        //订单数
        int orderSupNum = 0;//自营
        int orderNotSupNum=0;//平台

        for (OcContractReDomain ocContractReDomain : allOcList) {
            // Snapshot of stores seen in earlier orders, so the repurchase test ignores stores
            // first met in this order.
            List<String> earlierStoreList = new ArrayList<>(singleStoreList);
            for(OcContractGoodsDomain ocContractGoodsDomain:ocContractReDomain.getGoodsList()){
                //计算订单总价格
                orderMoney=orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());

                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){

                    orderSupMoney = orderSupMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());//自营
                }else{
                    orderNotSupMoney = orderNotSupMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());//平台

                }

                //计算优惠总金额
                BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
                discountPrice = discountPrice.add(subtract.multiply(ocContractGoodsDomain.getGoodsNum()));
                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                    discountSupPrice = discountSupPrice.add(subtract.multiply(ocContractGoodsDomain.getGoodsNum()));

                }else {
                    discountNotSupPrice = discountNotSupPrice.add(subtract.multiply(ocContractGoodsDomain.getGoodsNum()));

                }

                //计算gmv
                 GIV = GIV.add(ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney()));
                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                     givSup = givSup.add(ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney()));

                }else {
                     givNotSup = givNotSup.add(ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney()));

                }

                //单品店数量
                String memberBcode = ocContractGoodsDomain.getMemberBcode();
                // Computed before registration, as in queryOcTatalPlatShow; with backStoreList
                // persisting, each store repurchases at most once in the report.
                boolean storeBought = earlierStoreList.contains(memberBcode) && !backStoreList.contains(memberBcode);
                if (!singleStoreList.contains(memberBcode)) {
                    singleStoreList.add(memberBcode);
                    if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                        singleStoreSupNum = singleStoreSupNum+1;
                    }else{
                        singleStoreNotSupNum= singleStoreNotSupNum+1;

                    }
                    singleStoreNum = singleStoreNum+1;
                }
                //重复购买门店数量
                if(storeBought){
                    backStoreList.add(memberBcode);
                    buyBackStore=buyBackStore+1;
                    if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                        buyBackSupStore = buyBackSupStore+1;
                    }else{
                        buyBackNotSupStore = buyBackNotSupStore+1;
                    }

                }

                //100-有效商品数量
                if(!skuNoList.contains(ocContractGoodsDomain.getSkuNo())){
                    skuNoList.add(ocContractGoodsDomain.getSkuNo());
                 // This comparison reads the goods line's memberCcode, which must be non-null.
                 if(ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                     skuNoSupList.add(ocContractGoodsDomain.getSkuNo());
                 }else{
                     skuNoNotSupList.add(ocContractGoodsDomain.getSkuNo());//平台

                 }
                }
                //订货金额
                contractMoney=contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                    contractSupMoney= contractSupMoney.add(ocContractGoodsDomain.getContractGoodsMoney());//自营
                }else{
                    contractNotSupMoney= contractNotSupMoney.add(ocContractGoodsDomain.getContractGoodsMoney());//平台

                }
            }
            //订单数
            orderNum++;
            if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                orderSupNum = orderSupNum+1;
            }else{
                orderNotSupNum = orderNotSupNum+1;

            }
        }
        ContractStatisticsDomain contractStatisticsDomain = new ContractStatisticsDomain();
        contractStatisticsDomain.setBuyBackStore(buyBackStore);
        contractStatisticsDomain.setStoreNum(storeNum);
        contractStatisticsDomain.setSingleStoreNum(singleStoreNum);
        contractStatisticsDomain.setGIV(GIV);
        contractStatisticsDomain.setDiscountPrice(discountPrice);
        contractStatisticsDomain.setContractMoney(contractMoney);
        contractStatisticsDomain.setOrderNum(orderNum);
        contractStatisticsDomain.setSingleStoreSupNum(singleStoreSupNum);
        contractStatisticsDomain.setSingleStoreNotSupNum(singleStoreNotSupNum);
        contractStatisticsDomain.setBuyBackSupStore(buyBackSupStore);
        contractStatisticsDomain.setBuyBackNotSupStore(buyBackNotSupStore);
        contractStatisticsDomain.setGivSup(givSup);
        contractStatisticsDomain.setGivNotSup(givNotSup);
        contractStatisticsDomain.setOrderSupMoney(orderSupMoney);
        contractStatisticsDomain.setOrderNotSupMoney(orderNotSupMoney);
        contractStatisticsDomain.setContractSupMoney(contractSupMoney);
        contractStatisticsDomain.setContractNotSupMoney(contractNotSupMoney);
        contractStatisticsDomain.setOrderSupNum(orderSupNum);
        contractStatisticsDomain.setOrderNotSupNum(orderNotSupNum);
        contractStatisticsDomain.setSingleStoreSupNum(singleStoreSupNum);
        contractStatisticsDomain.setAverageNotSupPrice(singleStoreNotSupNum);
        contractStatisticsDomain.setBuyBackSupStore(buyBackSupStore);
        contractStatisticsDomain.setBuyBackNotSupStore(buyBackNotSupStore);
        contractStatisticsDomain.setOrderSupMoney(orderSupMoney);
        contractStatisticsDomain.setOrderNotSupMoney(orderNotSupMoney);
        contractStatisticsDomain.setDiscountSupPrice(discountSupPrice);
        contractStatisticsDomain.setDiscountNotSupPrice(discountNotSupPrice);
        contractStatisticsDomain.setContractSupMoney(contractSupMoney);
        contractStatisticsDomain.setContractNotSupMoney(contractNotSupMoney);
        // Per-side averages are guarded against zero counts and fall back to 0.0.
        if(orderSupNum !=0){
            contractStatisticsDomain.setAverageSupPrice(contractSupMoney.divide(new BigDecimal(orderSupNum),2).doubleValue());

        }else {
            contractStatisticsDomain.setAverageSupPrice(Double.valueOf(0));

        }

        if(orderNotSupNum !=0){
            contractStatisticsDomain.setAverageNotSupPrice(contractNotSupMoney.divide(new BigDecimal(orderNotSupNum),2).doubleValue());

        }else{
            contractStatisticsDomain.setAverageNotSupPrice(Double.valueOf(0));
        }

        if (singleStoreNum != 0 &storeNum !=0) {
            contractStatisticsDomain.setSingleStoreProportion((double) singleStoreNum / storeNum);
        }else{
            contractStatisticsDomain.setSingleStoreProportion(0);
        }

        if (buyBackStore != 0 &storeNum !=0) {
            contractStatisticsDomain.setBuyBackStoreProportion((double) buyBackStore / storeNum);

        }else{
            contractStatisticsDomain.setBuyBackStoreProportion(0);
        }

        if(orderNum !=0){
            contractStatisticsDomain.setAveragePrice(contractMoney.divide(new BigDecimal(orderNum),2).doubleValue());

        }else {
            contractStatisticsDomain.setAveragePrice(Double.valueOf(0));

        }

        // distributionValid counts distinct SKUs across both sides.
        contractStatisticsDomain.setDistributionValid(skuNoList.size());
        contractStatisticsDomain.setContractAllMoney(orderMoney.doubleValue());
        List resultList = new ArrayList();
        resultList.add(contractStatisticsDomain);
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setList(resultList);
        return supQueryResult;
    }

    /**
     * Platform totals with no side split: order money, discount, GIV, goods money, order count,
     * distinct SKUs, distinct stores and repurchasing stores, with contract money, average price
     * and total order money set to two decimals, rounding half up.
     */
    @SuppressWarnings("rawtypes")
    @RequestMapping(value = "queryOcTatalPlat.json", name = "条件查询报表数据-平台")
    @ResponseBody
    public SupQueryResult<ContractStatisticsDomain> queryOcTatalPlat(HttpServletRequest request) {
        Map<String, Object> paramMap = this.assemMapParam(request);
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryOcDataTotal(paramMap);
        List<OcContractReDomain> allOcList = ocContractReDomainSupQueryResult.getList();
        if(ListUtil.isEmpty(allOcList)) {
            logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+paramMap);
            return null;
        }
        logger.info(CODE+".queryOcTatal", "allOcList is " + allOcList);
        //得到所有的门店数量
        int storeNum = 0;
        Map storeMap = new HashMap();
        storeMap.put("userinfoParentCode",this.getMerchantCode(request));
        storeMap.put("tenantCode",this.getTenantCode(request));
        storeMap.put("gmtCreateQstart",paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend",paramMap.get("gmtCreateQend"));
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if(ListUtil.isNotEmpty(storeList)) {
            logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+paramMap);
            storeNum = storeList.size();
        }
        logger.info(CODE+".queryOcTatal", "storeList is" + storeList);

        //商品数量
        List skuNoList = new ArrayList<String>();//100-有效商品数量
        // Store map values: "0" once a store is seen, "1" once it has been counted as
        // repurchasing, so each store adds to buyBackStore at most once.
        Map singleStoreMap = new HashMap();//1-单品店(所有)
        BigDecimal orderMoney = new BigDecimal(0); //2-订货总金额(所有)
        int orderNum = 0;             //订单数(所有)
        BigDecimal discountPrice = new BigDecimal(0);    // 4-优惠总金额(所有)
        BigDecimal contractMoney = new BigDecimal(0);    // 5-订货金额(所有)
        BigDecimal GIV = new BigDecimal(0);                 // 6-gmv(所有)
        int singleStoreNum = 0;          // 7-单品店数量(所有)
        int buyBackStore =0;            // 8-重复购买门店数量(所有)

        for (OcContractReDomain ocContractReDomain : allOcList) {
            for(OcContractGoodsDomain ocContractGoodsDomain:ocContractReDomain.getGoodsList()){
                //计算订单总价格
                orderMoney=orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                //计算优惠总金额
                BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
                discountPrice = discountPrice.add(subtract.multiply(ocContractGoodsDomain.getGoodsNum()));
                //计算gmv
                GIV = GIV.add(ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney()));

                //单品店数量
                String memberBcode = ocContractGoodsDomain.getMemberBcode();
                //重复购买门店数量
                if(singleStoreMap.containsKey(memberBcode)&&singleStoreMap.get(memberBcode).equals("0")){
                    // The repurchase test runs before the first-sighting insert, so a store's
                    // first line only registers it and any later line for it, in the same or a
                    // later order, marks the repurchase. Example: store A with two lines in its
                    // first order counts as one single store and one repurchase.
                    buyBackStore= buyBackStore+1;
                    singleStoreMap.put(memberBcode,"1");
                }
                if (!singleStoreMap.containsKey(memberBcode)) {
                    singleStoreMap.put(memberBcode,"0");
                    singleStoreNum = singleStoreNum+1;
                }
                //100-有效商品数量
                if(!skuNoList.contains(ocContractGoodsDomain.getSkuNo())){
                    skuNoList.add(ocContractGoodsDomain.getSkuNo());
                }
                //订货金额
                contractMoney=contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
            }
            //订单数(所有)
            orderNum=orderNum+1;
        }
        ContractStatisticsDomain contractStatisticsDomain = new ContractStatisticsDomain();
        contractStatisticsDomain.setBuyBackStore(buyBackStore);
        contractStatisticsDomain.setStoreNum(storeNum);
        contractStatisticsDomain.setSingleStoreNum(singleStoreNum);
        contractStatisticsDomain.setGIV(GIV);
        contractStatisticsDomain.setDiscountPrice(discountPrice);
        // Contract money is reported at two decimals, rounding half up.
        contractStatisticsDomain.setContractMoney(contractMoney.setScale(2, BigDecimal.ROUND_HALF_UP));
        contractStatisticsDomain.setOrderNum(orderNum);
        if (singleStoreNum != 0 &storeNum != 0) {
            contractStatisticsDomain.setSingleStoreProportion((double) singleStoreNum / storeNum);
        }else{
            contractStatisticsDomain.setSingleStoreProportion(0);
        }
        if (buyBackStore != 0 &storeNum != 0) {
            contractStatisticsDomain.setBuyBackStoreProportion((double) buyBackStore / storeNum);
        }else{
            contractStatisticsDomain.setBuyBackStoreProportion(0);
        }
        // orderNum is at least 1 here because an empty order list returned earlier.
        BigDecimal divide = contractMoney.divide(new BigDecimal(orderNum),2);
        // The quotient is set to two decimals, half up, before it becomes a double.
        contractStatisticsDomain.setAveragePrice(divide.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        contractStatisticsDomain.setDistributionValid(skuNoList.size());
        contractStatisticsDomain.setContractAllMoney(orderMoney.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        List resultList = new ArrayList();
        resultList.add(contractStatisticsDomain);
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setList(resultList);
        return supQueryResult;
    }

    /**
     * 增加订单服务配置
     */
    @RequestMapping(value = "saveContractpc.json", name = "增加订单服务配置汇率")
    @ResponseBody
    public HtmlJsonReBean saveContractpc(HttpServletRequest request, String orderDomainStr) {
        // Logs the raw request body at error level, then creates a CON order through
        // createOrderpc.
        logger.error(CODE+"saveContract.json----------", orderDomainStr + "                 参数");
        HtmlJsonReBean htmlJsonReBean = this.createOrderpc(request, orderDomainStr, ContractType.CON.getCode());
        return htmlJsonReBean;
    }

    /**
     * 查询订单汇总(金额)
     */
    @RequestMapping(value = "queryOcMoneyTotal.json", name = "订单数据金额统计")
    @ResponseBody
    public HtmlJsonReBean queryOcMoneyTotal(HttpServletRequest request) {
        // Money totals with memberMcode set to the merchant code and paging flags.
        Map<String, Object> param = this.assemMapParam(request);
        param.put("memberMcode", this.getMerchantCode(request));
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy",true);
        }
        return ocContractService.queryOcMoneyTotal(param);
    }

    /**
     * 买家查询订单服务分页列表汇率换算
     */
    @RequestMapping(value = "queryContractPageCRule.json", name = "买家查询订单服务分页列表汇率换算")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageCRule(HttpServletRequest request) {
        // Buyer list with contract money converted by each order's pricesetCurrency when that is
        // non-blank; an order carrying a rate also needs a contractMoney, because its text is
        // parsed as a number.
        Map<String, Object> param = this.assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy",true);
        }
        logger.info(CODE, "--------------------"+param.toString());
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult =  this.queryContractPageCom(request, null, param);
        ocContractReDomainSupQueryResult.getList();
        for (OcContractReDomain oc:ocContractReDomainSupQueryResult.getList()
        ) {
            if (StringUtils.isNotBlank(oc.getPricesetCurrency())){

                BigDecimal bigDecimal = new BigDecimal(oc.getPricesetCurrency());
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(oc.getContractMoney()));
                BigDecimal multiply = bigDecimal.multiply(bigDecimal2);
                oc.setContractMoney(multiply);
            }
        }

        return ocContractReDomainSupQueryResult;
    }

    /**
     * 查询订单商品汇总(金额)
     */
    @RequestMapping(value = "queryOcGoodsMoneyTotal.json", name = "订单商品金额数据统计")
    @ResponseBody
    public HtmlJsonReBean queryOcGoodsMoneyTotal(HttpServletRequest request) {
        // Goods money totals with memberMcode set to the merchant code.
        Map<String, Object> param = this.assemMapParam(request);
        param.put("memberMcode", this.getMerchantCode(request));
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy",true);
        }
        return ocContractService.queryOcGoodsMoneyTotal(param);
    }

    /**
     * 查询用户订单
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractGoodsForUserRule.json", name = "查看用户商品汇率")
    @ResponseBody
    public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsForUserRule(HttpServletRequest request, String userinfoCode) {
        // Goods lines of one user with an exchange rate filled in: for each line the buyer is
        // looked up, and when their qualityQtypeCode is "1" the first exchangerate flag setting's
        // flagSettingPro is written into pricesetCurrency. The setting is re-read for every such
        // line. A session is needed for its tenant, and at least one exchangerate setting when
        // such a buyer appears.
        if (StringUtils.isBlank(userinfoCode)){
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        param.put("memberBcode",userinfoCode);
        if (null!=param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        SupQueryResult<OcContractGoodsReDomain> ocContractGoodsReDomainSupQueryResult = queryContractGoodsPageCom(request, param);
        List<OcContractGoodsReDomain> crmsURechargeReDomains = ocContractGoodsReDomainSupQueryResult.getList();
        UserSession userSession = getUserSession(request);

        for (OcContractGoodsReDomain oc: crmsURechargeReDomains) {
            SupQueryResult<UmUserinfoReDomainBean> umUser = userService.queryUserinfoPage(getQueryMapParam("userinfoCode,tenantCode", oc.getMemberBcode(), userSession.getTenantCode()));
            if (null != umUser && ListUtil.isNotEmpty(umUser.getList())) {
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUser.getList().get(0);
                if ("1".equals(umUserinfoReDomainBean.getQualityQtypeCode())){
                    Map ddmap = new HashMap<>();
                    ddmap.put("flagSettingCode","exchangerate");
                    SupQueryResult<DdFalgSettingReDomain> ddFalgSettingReDomainSupQueryResult = ddFalgSettingService.queryFalgSettingPage(ddmap);
                    DdFalgSettingReDomain ddFalgSettingReDomain = ddFalgSettingReDomainSupQueryResult.getList().get(0);
                    logger.info(ddFalgSettingReDomain.toString()+"111222");
                    oc.setPricesetCurrency(ddFalgSettingReDomain.getFlagSettingPro());
                }
            }
        }

        return ocContractGoodsReDomainSupQueryResult;
    }

    /**
     * 删除商品
     *
     * @param contractGoodsId
     * @return HtmlJsonReBean
     */
    @RequestMapping(value = "deleteOcContractGoods.json", name = "删除订单")
    @ResponseBody
    public HtmlJsonReBean deleteOcContractGoods(Integer contractGoodsId) {
        // Deletes one goods line by id; a missing id is refused with an error bean.
        if (StringUtils.isBlank(contractGoodsId)) {
            logger.error(CODE + ".deleteOcContractGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return ocContractService.deleteContractGoods(contractGoodsId);
    }
    /**
     * 更新订单服务状态-计算运费率
     * @param request
     * @param orderDomainStr
     * @return
     */
    @RequestMapping(value = "updateOcontractStateRate.json", name = "更新订单服务状态-计算运费率")
    @ResponseBody
    public HtmlJsonReBean updateOcontractStateRate(HttpServletRequest request, String orderDomainStr) {
        // Order update with a freight surcharge: the stored order and its buyer are loaded, and
        // when the buyer's departName equals the fixed country text, the order's contractInvoice
        // is "2" and the update carries goodsLogmoney, contractMoney becomes goodsLogmoney × 1.07
        // plus the stored contractMoney. Example: goodsLogmoney 100 and stored 1000 give 1107. The
        // update then goes through sendUpdateContract with flag true.
        if (orderDomainStr == null) {
            logger.error(CODE + ".updateContractStateBuild", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        OcContractDomain ocContractDomain = JsonUtil.buildNormalBinder().getJsonToObject(orderDomainStr,OcContractDomain.class);
        ocContractDomain.setTenantCode(getTenantCode(request));
        // The stored order is read by the id from the JSON and must exist, since its fields are
        // used right after.
        OcContractReDomain occontract = ocContractService.getContract(ocContractDomain.getContractId());
        UserSession userSession = getUserSession(request);
        //发货地址贸易国家美国，发货方式贸易，计算7%运费
        UmUserinfoReDomainBean umUser = userService.getUserinfoByCode(occontract.getMemberBcode(), userSession.getTenantCode());
         if(umUser!=null){
             String countries = umUser.getDepartName();
             String maoyi = occontract.getContractInvoice();
             if("美国".equals(countries) && "2".equals(maoyi) && ocContractDomain.getGoodsLogmoney()!=null){
                    BigDecimal nprice = new BigDecimal(String.valueOf(ocContractDomain.getGoodsLogmoney()));
                    BigDecimal camount = new BigDecimal("0.07");
                    // The surcharge is 7% of the freight, e.g. 100 × 0.07 = 7, giving freight 107
                    // before the stored money is added.
                    BigDecimal price = nprice.multiply(camount);
                    BigDecimal Money = nprice.add(price);
                    ocContractDomain.setContractMoney(Money.add(occontract.getContractMoney()));
             }
         }
        return ocContractEngineService.sendUpdateContract(ocContractDomain, true);
    }
    /**
     * 查询订单分页列表
     *
     * @param request
     * @return SupQueryResult<OcContractGoodsReDomain>
     */
    @RequestMapping(value = "queryOcContractGoodsPages.json", name = "查询订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractGoodsReDomain> queryOcContractGoodsPages(HttpServletRequest request) {
        // Goods-line page for the request map with paging flags.
        Map<String, Object> param = assemMapParam(request);
        if (null!=param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        return ocContractService.queryContractGoodsPage(param);
    }
    /**
     * A blank id returns null; otherwise the order is loaded and sendEcidedMoney judges whether
     * the money suffices.
     */
    @RequestMapping(value = "sendEcidedMoney.json", name = "判断金额是否够用")
    @ResponseBody
    public HtmlJsonReBean sendEcidedMoney(String contractId) {
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".senDecidedMoney", "param is null");
            return null;
        }
        OcContractReDomain contract = ocContractService.getContract(Integer.valueOf(contractId));
        return ocContractService.sendEcidedMoney(contract);
    }
    /**
     * Stock check with a single WhGoodsBean; all string parameters must be non-blank, while
     * goodsNum may be null.
     */
    @RequestMapping(value = "getNewStockByIdToVop.json", name = "Vop查询是否有货")
    @ResponseBody
    public HtmlJsonReBean getNewStockByIdToVop(HttpServletRequest request, String skuNo, Integer goodsNum,String areaStr,String memberCode,String tenantCode,String channelCode) {
        if (StringUtils.isBlank(skuNo) || StringUtils.isBlank(areaStr) || StringUtils.isBlank(memberCode) || StringUtils.isBlank(tenantCode) || StringUtils.isBlank(channelCode)) {
            logger.error(CODE + ".getNewStockByIdToVop", "param is missing");
            return null;
        }
        List<WhGoodsBean> whGoodsBeans = new ArrayList<>();
        WhGoodsBean whGoodsBean = new WhGoodsBean();
        whGoodsBean.setSkuEocode(skuNo);
        whGoodsBean.setGoodsNum(goodsNum);
        whGoodsBeans.add(whGoodsBean);
        return ocContractService.getNewStockByIdToVop(whGoodsBeans,areaStr,memberCode,tenantCode,channelCode);
    }

    /**
     * 消费者取消隐藏订单
     *
     * @param request
     * @return
     */
    @RequestMapping(value = {"updateContractShowstateByC.json"}, name = "消费者取消隐藏订单")
    @ResponseBody
    public HtmlJsonReBean updateContractShowstateByC(HttpServletRequest request, String contractBillcode) {
        // Unhide by the buyer: the order is loaded by tenant and bill code and must belong to the
        // session user by memberBcode; then updateContractShowstate is called with 0 then 1, the
        // reverse of the hide endpoint. A session is required.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".updateContractShowstateByC", "param is missing");
            return null;
        }
        String tenantCode = getTenantCode(request);
        UserSession userSession = getUserSession(request);
        //查询订单获取Usercode
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("contractBillcode", contractBillcode);
        OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(param);
        if (null == ocContractReDomain) {
            logger.error(CODE + ".updateContractShowstateByC.ocContractReDomain", "ocContractReDomain");
            return null;
        }
        if (!ocContractReDomain.getMemberBcode().equals(userSession.getUserPcode())) {
            logger.error(CODE + ".updateContractShowstateByC.getUserPcode", "user is error");
            return null;
        }
        return ocContractService.updateContractShowstate(contractBillcode, tenantCode, 0, 1);
    }

    /**
     * 消费者隐藏订单
     *
     * @param request
     * @return
     */
    @RequestMapping(value = {"updateContractNoShowstateByC.json"}, name = "消费者隐藏订单")
    @ResponseBody
    public HtmlJsonReBean updateContractNoShowstateByC(HttpServletRequest request, String contractBillcode) {
        // Hide by the buyer: same load and ownership check, then updateContractShowstate with 1
        // then 0.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".updateContractNoShowstateByC", "param is missing");
            return null;
        }
        String tenantCode = getTenantCode(request);
        UserSession userSession = getUserSession(request);
        //查询订单获取Usercode
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("contractBillcode", contractBillcode);
        OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(param);
        if (null == ocContractReDomain) {
            logger.error(CODE + ".updateContractNoShowstateByC.ocContractReDomain", "ocContractReDomain");
            return null;
        }
        if (!ocContractReDomain.getMemberBcode().equals(userSession.getUserPcode())) {
            logger.error(CODE + ".updateContractNoShowstateByC.getUserPcode", "user is error");
            return null;
        }
        return ocContractService.updateContractShowstate(contractBillcode, tenantCode, 1, 0);
    }

    /**
     * 下单门店详情-分销商，可按需导出
     *
     * @param request
     * @return
     */
    @RequestMapping(value = {"queryUserinfoByContract.json"}, name = "下单门店详情-分销商")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByContract(HttpServletRequest request) {
        // Store list derived from merchant orders. For each order's buyer, optionally only the one
        // named by userinfoCode, user rows matching optional name, phone, contact, employee and
        // type filters are fetched. resultType ORDERSTORE keeps the first occurrence of each
        // store, BACKSTORE a store's second appearance. Example: orders by A, B, A give [A, B] for
        // ORDERSTORE and [A] for BACKSTORE. resultType must be present.
        Map<String, Object> param = assemMapMemberParam(request);
        String resultType = (String) param.get("resultType");
        List<UmUserinfoReDomainBean> resultList = new ArrayList<>();
        List<String> storeList = new ArrayList<>();
        List<String> backStoreList = new ArrayList<>();
        logger.error(CODE + ".queryUserinfoByContract.param", param.toString());
        SupQueryResult<OcContractReDomain> ocSupQueryResult = ocContractService.queryContractPageReDomain(param);
        if (ocSupQueryResult == null || ListUtil.isEmpty(ocSupQueryResult.getList())) {
            logger.error(CODE + ".queryUserinfoByContract.ocSupQueryResult.null", param.toString());
            return null;
        }
        List<OcContractReDomain> ocList = ocSupQueryResult.getList();
        for (OcContractReDomain ocContractReDomain : ocList) {
            String memberBcode = ocContractReDomain.getMemberBcode();
            Map queryUserMap = new HashMap<>();
            // When userinfoCode is given, orders of other buyers are skipped before any user
            // lookup.
            if (param.get("userinfoCode") != null && !memberBcode.equals(param.get("userinfoCode"))) {
                logger.error(CODE + ".queryUserinfoByContract.userinfoCode", "userinfoCode is" + param.get("userinfoCode"));
                continue;
            }
            queryUserMap.put("userinfoCode", memberBcode);
            if (param.get("userinfoCompname") != null) {
                queryUserMap.put("userinfoCompname", param.get("userinfoCompname"));
            }
            if (param.get("userinfoConPhone") != null) {
                queryUserMap.put("userinfoConPhone", param.get("userinfoConPhone"));
            }
            if (param.get("userinfoCon") != null) {
                queryUserMap.put("userinfoCon", param.get("userinfoCon"));
            }
            if (param.get("employeeName") != null) {
                queryUserMap.put("employeeName", param.get("employeeName"));
            }
            if (param.get("qualityQtypeCode") != null) {
                queryUserMap.put("qualityQtypeCode", param.get("qualityQtypeCode"));
            }
            SupQueryResult<UmUserinfoReDomainBean> umSupQueryResult = userService.queryUserinfoPage(queryUserMap);
            // Buyers with no matching user row are dropped, which is how the optional filters
            // narrow the result.
            if (umSupQueryResult == null || ListUtil.isEmpty(umSupQueryResult.getList())) {
                logger.error(CODE + ".queryUserinfoByContract.supQueryResult", queryUserMap.toString());
                continue;
            }
            if (resultType.equals("ORDERSTORE") && !storeList.contains(memberBcode)) {
                resultList.addAll(umSupQueryResult.getList());
                storeList.add(memberBcode);
            }
            // Under BACKSTORE the else branch registers first sightings; under ORDERSTORE it only
            // re-adds codes already present, which leaves the output unchanged.
            if (resultType.equals("BACKSTORE") && storeList.contains(memberBcode) && !backStoreList.contains(memberBcode)) {
                resultList.addAll(umSupQueryResult.getList());
                backStoreList.add(memberBcode);
            } else {
                storeList.add(memberBcode);
            }
        }
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setList(resultList);
        // total is the number of rows built here, not a database count.
        supQueryResult.setTotal(resultList.size());
        // With exportFlag "true" the same rows are also exported, named by resultType, before the
        // result is returned.
        if (param.get("exportFlag") != null && param.get("exportFlag").equals("true")) {
            Map infoMap = new HashMap<>();
            UserSession userSession = getUserSession(request);
            if (resultType.equals("BACKSTORE")) {
                infoMap.put("fileName", "回购门店");
            }
            if (resultType.equals("ORDERSTORE")) {
                infoMap.put("fileName", "下单门店");
            }
            infoMap.put("userCode", userSession.getUserCode());
            infoMap.put("headMap", covertOrderRetailerShopExcelParam());
            // Rows are turned into maps through JSON so the exporter reads them by property name.
            String str = JsonUtil.buildNormalBinder().toJson(resultList);
            List<Map<String, Object>> jsonToList = JsonUtil.buildNormalBinder().getJsonToListByMap(str, Object.class);
            logger.error(CODE + ".queryUserinfoByContract.jsonToList", jsonToList.size());
            exportExcel(request, param, infoMap, jsonToList);
            return supQueryResult;
        }
        return supQueryResult;
    }

    /**
     * Column definitions for the store export: each map pairs a header text (showName) with the
     * row property it reads (dataName), in list order.
     */
    public static List<Map<String, Object>> covertOrderRetailerShopExcelParam() {
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "门店编码");
        paramMap.put("dataName", "userinfoCode");
        mapList.add(paramMap);

        // paramMap is re-created before each entry, so every list element is a distinct map.
        paramMap = new HashMap<>();
        paramMap.put("showName", "门店名称");
        paramMap.put("dataName", "userinfoCompname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "门店类型");
        paramMap.put("dataName", "qualityQtypeName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "店主姓名");
        paramMap.put("dataName", "userinfoCon");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "联系方式");
        paramMap.put("dataName", "userinfoConPhone");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "邮箱");
        paramMap.put("dataName", "userinfoEmail");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "地址");
        paramMap.put("dataName", "address");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "DSR编码");
        paramMap.put("dataName", "employeeCode");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "入驻时间");
        paramMap.put("dataName", "userinfoEdate");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "入驻状态");
        paramMap.put("dataName", "gcm");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "是否下单 ");
        paramMap.put("dataName", "xd");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "是否完成订单");
        paramMap.put("dataName", "");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "所属分销商");
        paramMap.put("dataName", "userinfoParentName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "等级");
        paramMap.put("dataName", "userinfoQuavauLe1");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "价格套");
        paramMap.put("dataName", "userinfoSort");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "支付类型");
        paramMap.put("dataName", "userinfoPaybalance");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "备注");
        paramMap.put("dataName", "memeo");
        mapList.add(paramMap);

        return mapList;
    }

    /**
     * @描述 用户上传凭证
     */
    @RequestMapping(value = {"updateUserContractEcflagstate.json"}, name = "用户上传凭证")
    @ResponseBody
    public HtmlJsonReBean updateUserContractEcflagstate(HttpServletRequest request, String contractBillcode,
                                                        String contractEcurl, Integer dataState, Integer oldDataState) {
        // Buyer voucher upload: the order is loaded by tenant and bill code and must belong to the
        // session user; then contractEcurl and the state pair go to updateContractEcflagstate with
        // a null last argument. Missing input or a foreign order returns null.
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".updateUserContractEcflagstate", "param is missing");
            return null;
        }
        String tenantCode = this.getTenantCode(request);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tenantCode", tenantCode);
        param.put("contractBillcode", contractBillcode);
        OcContractReDomain ocContractReDomain = this.ocContractService.getContractByCode(param);
        if (null == ocContractReDomain) {
            logger.error(CODE + ".updateUserContractEcflagstate.ocContractReDomain", "ocContractReDomain");
            return null;
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession || !userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
            logger.error(CODE + ".updateUserContractEcflagstate.getUserPcode", "user is error");
            return null;
        }
        HtmlJsonReBean htmlJsonReBean = this.ocContractService.updateContractEcflagstate(contractBillcode, tenantCode, contractEcurl,
                dataState, oldDataState, null);
        return htmlJsonReBean;
    }


    /**
     * C端订单管理导出
     *
     * @param request
     * @return
     */
    @RequestMapping(value = {"exportContractPC.json"}, name = "C端订单管理导出")
    @ResponseBody
    public HtmlJsonReBean exportContractPC(HttpServletRequest request, String exportType) {
        // Buyer export: exportType becomes excelTemplate even when blank, blankness being only
        // logged, and exportContractCom performs the export.
        Map<String, Object> param = assemMapBuyParam(request);
        if (null!=param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        if (StringUtils.isBlank(exportType)) {
            logger.info(CODE + "----exportContractPC--", "exportType is null");
        }
        param.put("excelTemplate", exportType);
        return exportContractCom(request, exportType, param);
    }


    /**
     * 运费订单列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPageForFreight.json", name = "运费订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPageForFreight(HttpServletRequest request) {

        // Freight orders (contractType "50") with freight computed per order from the buyer's
        // FreightSettings qualification: userinfoQuaVaule1 is a limit and userinfoQuaVaule a
        // percentage. freightSettings is set to the percentage, and when the limit exceeds
        // dataBmoney, goodsLogmoney becomes dataBmoney × percentage / 100. Example: limit 500,
        // amount 200, percentage 5 give freight 10; at amount 600 no freight is set.
        Map<String,Object> param = assemMapBuyParam(request);
        param.put("contractType","50");
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
            // excelTemplate defaults to contractPageForFreight unless the request supplies one,
            // and childFlag asks for goods lines.
            String excelTemplate ="contractPageForFreight";
            if(!EmptyUtil.isEmpty(param.get("excelTemplate"))){
                excelTemplate =param.get("excelTemplate")+"";
            }
            param.put("excelTemplate",excelTemplate);
            param.put("childFlag",true);//获取商品
        }

        String fileName = "contractPageForFreight";
        logger.info(CODE+".queryOcContractPageForService", "param is" + param);
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = queryContractPageCom(request, fileName, param);
        //计算运费
        if (ocContractReDomainSupQueryResult != null && ListUtil.isNotEmpty(ocContractReDomainSupQueryResult.getList())) {
            ocContractReDomainSupQueryResult.getList().stream().forEach(contract -> {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userinfoCode", contract.getMemberBcode());
                map.put("userinfoQuaKey", "FreightSettings");
                map.put("tenantCode",contract.getTenantCode());
                SupQueryResult<UmUserinfoQuaReDomain> userinfoQua = umUserinfoQuaService.queryUserinfoQuaPage(map);
                logger.info(CODE+".userinfoQua"+JsonUtil.buildNonDefaultBinder().toJson(userinfoQua),"map is"+map);
                if (userinfoQua != null && ListUtil.isNotEmpty(userinfoQua.getList())) {
                    UmUserinfoQuaReDomain umUserinfoQuaReDomain = userinfoQua.getList().get(0);
                    //运费设置
                    BigDecimal freightMax=new BigDecimal(umUserinfoQuaReDomain.getUserinfoQuaVaule1());
                   contract.setFreightSettings(umUserinfoQuaReDomain.getUserinfoQuaVaule());
                    // compareTo == 1 means strictly greater, so an amount equal to the limit gets
                    // no freight.
                    if (freightMax.compareTo(contract.getDataBmoney()) == 1) {
                        BigDecimal freightValue = new BigDecimal(umUserinfoQuaReDomain.getUserinfoQuaVaule());
                        // Dividing by 100 always terminates in decimal, so this BigDecimal
                        // division never needs a rounding mode.
                        contract.setGoodsLogmoney(contract.getDataBmoney().multiply(freightValue).divide(new BigDecimal(100)));
                    }

                }
            });
        }
        return ocContractReDomainSupQueryResult;
    }
    /**
     * 获取运费订单详情
     * @param request
     * @return
     */
    @RequestMapping(value="getContractByCodeForFreight.json", name="获取运费订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCodeForFreight(HttpServletRequest request){
        // Freight order detail: each goods line's goodsCode is used as a sendgoodsCode to fetch
        // shipments, which accumulate into one list set on the order. The order is returned only
        // when its memberBcode matches the session user.
        Map<String, Object> param = getMemberBcodeQueryMapParams(request);
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
        logger.error(CODE+"======ocContractReDomain======",JsonUtil.buildNonDefaultBinder().toJson(ocContractReDomain));
        if (null == ocContractReDomain) {
            return null;
        }
        List<SgSendgoodsReDomain> sgSendgoodsReDomainList = new ArrayList<>();
        for (OcContractGoodsDomain goods :ocContractReDomain.getGoodsList()){
            if (StringUtils.isNotBlank(goods.getGoodsCode())){
                Map<String, Object> map = new HashMap<>();
                map.put("sendgoodsCode",goods.getGoodsCode());
                map.put("tenantCode",getTenantCode(request));
                logger.error(CODE+"======getContractByCodeForFreight.map======"+map.toString());
                SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomain = sgSendgoodsService.querySendgoodsReDomainPage(map);
                logger.error(CODE+"======getContractByCodeForFreight======",JsonUtil.buildNonDefaultBinder().toJson(sgSendgoodsReDomain));
                if (ListUtil.isNotEmpty(sgSendgoodsReDomain.getList())){
                    sgSendgoodsReDomainList.addAll(sgSendgoodsReDomain.getList());
                    // The list is set again after each addition; it is the same list object, so
                    // the final order sees every shipment.
                    ocContractReDomain.setSgSendgoodsReDomainList(sgSendgoodsReDomainList);
                }
            }
        }

        // Ownership is checked after the shipment queries; a foreign order still returns null.
        if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
            return null;
        }
        return ocContractReDomain;
    }


    /**
     * 预售订单列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPagePreSale.json", name = "预售订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPagePreSale(HttpServletRequest request) {

        // Presale orders (contractType "80") for the buyer-scoped map.
        Map<String,Object> param = assemMapBuyParam(request);
        param.put("contractType","80");
         SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = getOcContractReDomainSupQueryResult(request, param);
        return ocContractReDomainSupQueryResult;
    }

    /**
     * 预售转正式订单列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPagePreSaleOfficial.json", name = "预售转正式订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPagePreSaleOfficial(HttpServletRequest request) {

        // Orders converted from presale (contractType "85,86") for the buyer-scoped map.
        Map<String,Object> param = assemMapBuyParam(request);
        param.put("contractType","85,86");
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = getOcContractReDomainSupQueryResult(request, param);
        return ocContractReDomainSupQueryResult;
    }

    /**
     * 预售订单跟踪报表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPagePreSales.json", name = "预售订单跟踪报表分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPagePreSales(HttpServletRequest request) {

        // Presale tracking report. For each presale order it sums per-line paid money (price ×
        // sent) and unpaid money (price × (goodsCamount − sent)), then reads the converted child
        // orders of types 85, 86 and 67 whose contractBbillcode is this bill code. Child goods
        // quantities are bucketed by child state, child pay amounts are summed as the rebate
        // total, and the remaining figures are derived; the promotion actcode for
        // goodsSupplierCode goes into invUrl.
        Map<String, Object> ocParam = assemMapBuyParam(request);
        ocParam.put("contractType", "80");
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = getOcContractReDomainSupQueryResult(request, ocParam);
        if (ocContractReDomainSupQueryResult != null && ListUtil.isNotEmpty(ocContractReDomainSupQueryResult.getList())) {
            for (OcContractReDomain ocContractReDomain : ocContractReDomainSupQueryResult.getList()){
                BigDecimal contractMoneyNo = BigDecimal.ZERO;//未付款
                BigDecimal contractMoneys =BigDecimal.ZERO; //付款总额
                BigDecimal goodsNumSumBefore = BigDecimal.ZERO;//待付款(审核前）数量
                BigDecimal goodsSendNumSumNo =BigDecimal.ZERO; //待发货（审核后）数量
                BigDecimal goodsSendNumSum =BigDecimal.ZERO; //已发数量
                BigDecimal goodsNumSumNo =BigDecimal.ZERO;//待发数量
                BigDecimal contractPmoneyNo =BigDecimal.ZERO;//未返利
                BigDecimal contractPmoney =BigDecimal.ZERO;//总返利
                if(ListUtil.isNotEmpty(ocContractReDomain.getGoodsList())){
                    for (OcContractGoodsDomain ocContractGoodsDomain: ocContractReDomain.getGoodsList()) {
                        // Null sent quantities are written back as zero, so the returned lines
                        // show 0.
                        if(null ==ocContractGoodsDomain.getContractGoodsSendnum()){
                            ocContractGoodsDomain.setContractGoodsSendnum(BigDecimal.ZERO);
                        }
                         contractMoneys =contractMoneys.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(ocContractGoodsDomain.getContractGoodsSendnum()));
                        BigDecimal goodsCamount = ocContractGoodsDomain.getGoodsCamount().subtract(ocContractGoodsDomain.getContractGoodsSendnum());
                        // Example: price 10, camount 5, sent 2 give paid 20 and unpaid 30.
                        contractMoneyNo = contractMoneyNo.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(goodsCamount));
                    }
                }
                // ocParam is reused after the presale page was read; contractType, childFlag and
                // contractBbillcode are overwritten for each order, and contractBillcode is
                // dropped so it cannot narrow the child query.
                ocParam.put("contractType", "85,86,67");
                ocParam.put("childFlag",true);//获取商品
                ocParam.put("contractBbillcode", ocContractReDomain.getContractBillcode());
                ocParam.remove("contractBillcode");
                SupQueryResult<OcContractReDomain> ocContractResult = getOcContractReDomainSupQueryResult(request, ocParam);
                logger.error("预售转正式订单====", JsonUtil.buildNormalBinder().toJson(ocContractResult));
                if (ocContractResult != null && ListUtil.isNotEmpty(ocContractResult.getList())) {
                        for (OcContractReDomain contractReDomain :ocContractResult.getList()){
                            if (contractReDomain.getContractPayamoney() != null){
                                contractPmoney = contractPmoney .add(contractReDomain.getContractPayamoney());
                            }
                            //已恢复、已失效、已创建
                            if ((contractReDomain.getDataState().intValue() == 1 || contractReDomain.getDataState().compareTo(1) == 0) || (contractReDomain.getDataState().compareTo(-1) == 0 || contractReDomain.getDataState().compareTo(-1) == 0)){
                                // States 1 and -1 count whole child quantities as awaiting
                                // payment, state 2 as approved and awaiting shipment, and states 3
                                // and 4 add the child's sent quantity.
                                if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                    for (OcContractGoodsDomain contractGoodsDomain :contractReDomain.getGoodsList()){
                                        goodsNumSumBefore = goodsNumSumBefore.add(contractGoodsDomain.getGoodsCamount());
                                    }
                                }
                                logger.error("已批待付款数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"===="+contractMoneys);
                            }
                            //已审核
                            if (contractReDomain.getDataState().intValue() == 2 || contractReDomain.getDataState().compareTo(2) == 0){
                                if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                    for (OcContractGoodsDomain contractGoodsDomain :contractReDomain.getGoodsList()){
                                        goodsSendNumSumNo = goodsSendNumSumNo.add(contractGoodsDomain.getGoodsCamount());
                                    }
                                }
                                logger.error("已批待发货数量===="+contractReDomain.getDataState(),goodsSendNumSumNo+"===="+contractMoneys);
                            }
                            //已发货、已完成
                            if (contractReDomain.getDataState().intValue() == 3 || contractReDomain.getDataState().intValue() ==4 || contractReDomain.getDataState().compareTo(3) == 0 || contractReDomain.getDataState().compareTo(4) == 0){
                                if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                    for (OcContractGoodsDomain contractGoodsDomain :contractReDomain.getGoodsList()){
                                        goodsSendNumSum = goodsSendNumSum.add(contractGoodsDomain.getContractGoodsSendnum());
                                    }
                                }
                                logger.error("已发数量===="+contractReDomain.getDataState(),goodsSendNumSum+"===="+contractMoneys);
                            }
                        }
                }
                //累计未返利
                if (ocContractReDomain.getContractPayamoney() != null){
                    // Unreturned rebate is the presale pay amount minus the children's pay
                    // amounts, e.g. 300 − 120 = 180; without a pay amount it stays 0.
                    contractPmoneyNo = contractPmoneyNo.add(ocContractReDomain.getContractPayamoney().subtract(contractPmoney));
                }
                //累计待发货数量=报表查询数量-未付款数量-待发货数量-已发货数量
                goodsNumSumNo = goodsNumSumNo.add(ocContractReDomain.getGoodsNum().subtract(goodsNumSumBefore).subtract(goodsSendNumSumNo)
                        .subtract(goodsSendNumSum));
                // Remaining to ship is goodsNum − awaiting payment − awaiting shipment − shipped,
                // e.g. 100 − 10 − 20 − 30 = 40.
                ocContractReDomain.setGoodsNumSumBefore(goodsNumSumBefore);//未付款（待付款）数量
                ocContractReDomain.setGoodsSendNumSumNo(goodsSendNumSumNo);//待发货（审核后）数量
                ocContractReDomain.setGoodsSendNumSum(goodsSendNumSum);//已发数量
                ocContractReDomain.setGoodsNumSumNo(goodsNumSumNo);//累积待发数量
                ocContractReDomain.setContractMoneyNo(contractMoneyNo);//累积未付款
                ocContractReDomain.setContractMoneys(contractMoneys);//累积付款总额（所有付款方式已结、未结）
                ocContractReDomain.setContractPmoneyNo(contractPmoneyNo);//累积未返利
                ocContractReDomain.setContractPmoney(contractPmoney);//累积返利总额（所有已付款可获返利）
                if(StringUtils.isNotBlank(ocContractReDomain.getGoodsSupplierCode())){
                    // The promotion is looked up with goodsSupplierCode as its promotion code.
                    PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(getTenantCode(request),ocContractReDomain.getGoodsSupplierCode());
                    if(promotionByCode!=null){
                        ocContractReDomain.setInvUrl(promotionByCode.getPromotionActcode());
                    }
                }
            }
        }
        return ocContractReDomainSupQueryResult;
    }

    /**
     * Presale detail per goods line: after the ownership check, each line of the presale order
     * gets paid money (price × sent) and remaining quantity (goodsCamount − sent). The child
     * orders of types 85, 86 and 67 are then read, and for child lines with the same skuNo
     * quantities are bucketed by child state and the pay date is taken from that SKU's promotion
     * range row. Without child orders a line's remaining quantity is its full goodsCamount.
     */
    @RequestMapping(value="getContractByCodeYs.json", name="查询预售订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCodeYs(HttpServletRequest request, String contractBillcode) {
        //查询母单
        if(StringUtils.isBlank(contractBillcode)){
            return null;
        }
        Map<String, Object> param = getMemberBcodeQueryMapParams(request);
        param.put("contractBillcode", contractBillcode);
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
        if (null == ocContractReDomain) {
            return null;
        }
        if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
            return null;
        }
        logger.error("getContractByCodeYs.ocContractReDomain====", JsonUtil.buildNormalBinder().toJson(ocContractReDomain));

        for (OcContractGoodsDomain ocContractGoodsReDomain: ocContractReDomain.getGoodsList()) {
            BigDecimal contractMoneys =BigDecimal.ZERO; //付款总额
            BigDecimal goodsNumSumBefore = BigDecimal.ZERO;//未付款数量
            BigDecimal goodsSendNumSumNo =BigDecimal.ZERO; //待发货数量
            BigDecimal goodsSendNumSum =BigDecimal.ZERO; //已发数量
            BigDecimal goodsNumSumNo =BigDecimal.ZERO;//累积待发数量
            if(ListUtil.isNotEmpty(ocContractReDomain.getGoodsList())){
                OcContractGoodsDomain ocContractGoodsDomain = ocContractGoodsReDomain;
                    if(null ==ocContractGoodsDomain.getContractGoodsSendnum()){
                        ocContractGoodsDomain.setContractGoodsSendnum(BigDecimal.ZERO);
                    }
                   contractMoneys =contractMoneys.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(ocContractGoodsDomain.getContractGoodsSendnum()));
                   BigDecimal goodsCamount = ocContractGoodsDomain.getGoodsCamount().subtract(ocContractGoodsDomain.getContractGoodsSendnum());
                   goodsNumSumNo = goodsNumSumNo.add(goodsCamount);
            }

                // The child query is repeated for every goods line of the parent, and param is
                // changed so contractBillcode no longer filters it.
                param.put("contractType", "85,86,67");
                param.put("contractBbillcode", ocContractReDomain.getContractBillcode());
                param.remove("contractBillcode");
                SupQueryResult<OcContractReDomain> ocContractResult = getOcContractReDomainSupQueryResult(request, param);
                logger.error("getContractByCodeYs.ocContractResult====", JsonUtil.buildNormalBinder().toJson(ocContractResult));
                if(ocContractResult !=null && ListUtil.isNotEmpty(ocContractResult.getList())){
                        for (OcContractReDomain contractReDomain :ocContractResult.getList()){
                            if(ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                for (OcContractGoodsDomain ocContractGoodsDomain :contractReDomain.getGoodsList()){
                                    logger.error("getContractByCodeYs.ocContractGoodsDomain====",ocContractGoodsDomain.getSkuNo()+"======="+ocContractGoodsReDomain.getSkuNo());
                                    // Child lines are matched to the parent line by skuNo, which
                                    // must be non-null on the child line.
                                    if(ocContractGoodsDomain.getSkuNo().equals(ocContractGoodsReDomain.getSkuNo())){
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("tenantCode",contractReDomain.getTenantCode());
                                        map.put("promotionCode",ocContractReDomain.getGoodsSupplierCode());
                                        map.put("rangeCode",ocContractGoodsDomain.getSkuNo());
                                        SupQueryResult<PmPromotionRangelistReDomain> rangelistPage = pmPromotionRangelistService.queryPromotionRangelistPage(map);
                                        logger.error("getContractByCodeYs.rangelistPage===="+map.toString(),JsonUtil.buildNonDefaultBinder().toJson(rangelistPage));
                                        if(rangelistPage !=null && ListUtil.isNotEmpty(rangelistPage.getList())){
                                            // The first range row's pprlOpcode becomes the line's
                                            // contractPaydate; later matching child lines
                                            // overwrite it.
                                            ocContractGoodsReDomain.setContractPaydate(rangelistPage.getList().get(0).getPprlOpcode());
                                        }
                                        //已恢复、已失效、已创建
                                        if ((contractReDomain.getDataState().intValue() == 1 || contractReDomain.getDataState().compareTo(1) == 0) || (contractReDomain.getDataState().compareTo(-1) == 0 || contractReDomain.getDataState().compareTo(-1) == 0)){
                                            if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                                goodsNumSumBefore = goodsNumSumBefore.add(ocContractGoodsDomain.getGoodsCamount());
                                                logger.error("getContractByCodeYs.已批待付款数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"========"+contractMoneys);
                                            }
                                        }
                                        //已审核
                                        if (contractReDomain.getDataState().intValue() == 2 || contractReDomain.getDataState().compareTo(2) == 0){
                                            if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                                goodsSendNumSumNo = goodsSendNumSumNo.add(ocContractGoodsDomain.getGoodsCamount());
                                            }
                                            logger.error("getContractByCodeYs.已批待发货数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"========"+contractMoneys);
                                        }
                                        //已发货、已完成
                                        if (contractReDomain.getDataState().intValue() == 3 || contractReDomain.getDataState().intValue() ==4 || contractReDomain.getDataState().compareTo(3) == 0|| contractReDomain.getDataState().compareTo(4) == 0){
                                            if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                                goodsSendNumSum = goodsSendNumSum.add(ocContractGoodsDomain.getContractGoodsSendnum());
                                            }
                                            logger.error("getContractByCodeYs.已批已发货数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"========"+contractMoneys);
                                        }
                                    }
                                }
                            }
                        }
                // These five values are written only when child orders exist; otherwise only the
                // remaining quantity is set in the else branch.
                ocContractGoodsReDomain.setGoodsNumSumBefore(goodsNumSumBefore);//未付款（待付款）数量
                ocContractGoodsReDomain.setGoodsSendNumSumNo(goodsSendNumSumNo);//待发货（审核后）数量
                ocContractGoodsReDomain.setGoodsSendNumSum(goodsSendNumSum);//已发数量
                ocContractGoodsReDomain.setGoodsNumSumNo(goodsNumSumNo);//累积待发数量
                ocContractGoodsReDomain.setContractMoneys(contractMoneys);//累积付款总额（所有付款方式已结，未结）
                } else {
                    //无正式订单时全部待发
                    ocContractGoodsReDomain.setGoodsNumSumNo(ocContractGoodsReDomain.getGoodsCamount());
                }
            }

        return ocContractReDomain;
    }

	/**
	 * 查询当前门店是否有未支付运费订单
	 */
	@RequestMapping(value = "checkStoreFreightSettings.json", name = "检查当前门店是否有未支付运费订单")
	@ResponseBody
	public HtmlJsonReBean checkStoreFreightSettings(HttpServletRequest request) {
		// Blocks when the buyer has a freight order (type 50) in state 1: returns an "error" bean
		// with a message, otherwise a "success" bean.
		Map<String, Object> param = assemMapBuyParam(request);
		param.put("contractType", "50");
		param.put("dataState", "1");
		SupQueryResult<OcContractReDomain> ocContractFreightSettingsPage = getOcContractReDomainSupQueryResult(request,param);
		logger.error("=====check运费===ocContractFreightSettingsPage=====", JsonUtil.buildNormalBinder().toJson(ocContractFreightSettingsPage));
		if(ListUtil.isNotEmpty(ocContractFreightSettingsPage.getList())){
			return new HtmlJsonReBean("error", "有运费订单待付款");
		}
		return new HtmlJsonReBean("success");
	}

	/**
	 * 查询当前门店是否有未支付订单
	 */
	@RequestMapping(value = "checkStoreOrderContract.json", name = "检查当前门店是否有未支付订单")
	@ResponseBody
	public HtmlJsonReBean checkStoreOrderContract(HttpServletRequest request) {
		// Same check for contract types 00 and 80 in state 1.
		Map<String, Object> param = assemMapBuyParam(request);
		param.put("contractType", "00,80");
		param.put("dataState", "1");
		SupQueryResult<OcContractReDomain> ocContractPage = getOcContractReDomainSupQueryResult(request,param);
		logger.error("=====check运费===ocContractFreightSettingsPage=====", JsonUtil.buildNormalBinder().toJson(ocContractPage));
		if(ListUtil.isNotEmpty(ocContractPage.getList())){
			return new HtmlJsonReBean("error", "您有未支付的订单，请前往查看！");
		}
		return new HtmlJsonReBean("success");
	}


	/**
	 * 从缓存中读取租户的标志设置值
	 */
	public static String getContractType(String tenantCode, String flagSettingType, String flagSettingCode) {
		// Reads a tenant flag value from the distributed cache map DdFalgSetting-key, with the
		// field tenant-type-code; e.g. tenant T1 with type and code contractType reads
		// "T1-contractType-contractType". Any blank part returns null without touching the cache.
		if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
			return null;
		}
		String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
		return SupDisUtil.getMap("DdFalgSetting-key", field);
	}

	/**
	 * 订单修改记录批量新增接口
	 */
	@RequestMapping(value = "saveContractEditBatch.json", name = "订单修改记录批量新增")
	@ResponseBody
	public HtmlJsonReBean saveContractEditBatch(HttpServletRequest request, String paramStr) {
		// 判空
		if (StringUtils.isBlank(paramStr)) {
			// Blank input and input that binds to an empty list are both refused; otherwise the
			// whole list goes to sendSaveContractEditBatch.
			logger.error(CODE + ".saveContractEditBatch","paramStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		// 字符转换
		List<OcContractEditDomain> ocContractEditDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, OcContractEditDomain.class);
		if (ListUtil.isEmpty(ocContractEditDomainList)) {
			logger.error(CODE + ".saveContractEditBatch.list",paramStr);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		return ocContractService.sendSaveContractEditBatch(ocContractEditDomainList);
	}

	/**
	 * 客户对账单查询接口
	 */
	@RequestMapping(value = "queryStatement.json", name = "客户对账单查询接口")
	@ResponseBody
	public HtmlJsonReBean queryStatement(HttpServletRequest request, String paramStr) {
		// 参数转换
		Map<String, Object> paramMap = this.assemMapParam(request);
		// Customer statement: unless exportFlag or exportFlagPdf is "true", the service result is
		// returned as is. With either set, the statement is fetched, its data object flattened
		// from JSON into a map, the detail list extracted, two summary rows appended, and the rows
		// exported as PDF when exportFlagPdf is true, else as Excel. The method then returns null,
		// also after a logged export failure.
		if (null == paramMap) {
			logger.error(CODE + ".queryStatement", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
		}
		String fileName = (String) paramMap.getOrDefault("fileName", null);
		if (StringUtils.isBlank(fileName)) {
			fileName = "accountStatementList";
		}
		String exportFlag = (String) paramMap.getOrDefault("exportFlag", "false");
		Boolean flag = Boolean.valueOf(exportFlag);
		String exportPdfFlag = (String) paramMap.getOrDefault("exportFlagPdf", "false");
		Boolean pdfFlag = Boolean.valueOf(exportPdfFlag);
		Map<String, Object> messageMap = new HashMap<>();
		if(flag || pdfFlag){
			String excelTemplate = "StatementExport";
			try {
				String fcreditAmountNum = "";
				String freceiveAmountNum = "";
				String foccupyAmountNum = "";
				String  balance = "";
				String end = "";
				List<Map<String, Object>> mapList = new ArrayList<>();
				HtmlJsonReBean htmlJsonReBean = coCordersendService.queryStatement(paramMap);
				logger.info(this.CODE + ".excelExportGoods.exportExcel.htmlJsonReBean :" + JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
				if (null != htmlJsonReBean ) {
					//序列化
					String toJson = JsonUtil.buildNormalBinder().toJson(htmlJsonReBean.getDataObj());
					// The service data embeds JSON objects as strings; removing the quotes around
					// braces and unescaping turns them into nested objects the map binder can
					// read.
					toJson = toJson.replace("\"{", "{");
					toJson = toJson.replace("}\"", "}");
					toJson = StringEscapeUtils.unescapeJava(toJson);
					//反序列化
					Map<String, Object> jsonToMap = JsonUtil.buildNormalBinder().getJsonToMap(toJson,String.class, Object.class);
					if(null != jsonToMap){
						// Each total defaults to an empty string when its key is absent, while a
						// key holding null renders as the text "null".
						fcreditAmountNum = String.valueOf(jsonToMap.getOrDefault("fcreditAmountNum", ""));
						freceiveAmountNum = String.valueOf(jsonToMap.getOrDefault("freceiveAmountNum", ""));
						foccupyAmountNum = String.valueOf(jsonToMap.getOrDefault("foccupyAmountNum", ""));
						balance = String.valueOf(jsonToMap.getOrDefault("balance", ""));
						end = String.valueOf(jsonToMap.getOrDefault("end", ""));
						if(jsonToMap.containsKey("list")){
							Object list = jsonToMap.get("list");
							List<Map<String, Object>> jsonToList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(list), Object.class);
							mapList = jsonToList;
						}
					}
				}
				paramMap.put("exportFlag", "falg");

				// The first appended row holds the credit and receive totals and puts the end
				// value in the occupy column.
				Map<String, Object> mergeMap = new HashMap<>();
				mergeMap.put("FDATE", "合计");
				mergeMap.put("FBILLTYPENAME", "合并");
				mergeMap.put("FNOTE", "合并");
				mergeMap.put("FCreditAmount", fcreditAmountNum);
				mergeMap.put("FReceiveAmount", freceiveAmountNum);
				mergeMap.put("FOccupyAmount", end);
				mapList.add(mergeMap);

				// The second appended row carries balance in the receive column.
				Map<String, Object> mergeMap1 = new HashMap<>();
				mergeMap1.put("FDATE", "本期金额");
				mergeMap1.put("FBILLTYPENAME", "合并");
				mergeMap1.put("FNOTE", "合并");
				mergeMap1.put("FCreditAmount", "合并");
				mergeMap1.put("FReceiveAmount", balance);
				mergeMap1.put("FOccupyAmount", "合并");
				mapList.add(mergeMap1);

				logger.info(this.CODE + ".excelExportGoods.exportExcel :" + JsonUtil.buildNormalBinder().toJson(mapList));
				// PDF takes precedence when both export flags are true.
				if(pdfFlag){
					this.exportCustomPdfByData(request, fileName, excelTemplate, mapList);
				}else {
					this.exportCustomExcelByData(request, fileName, excelTemplate, mapList);
				}
			} catch (Exception e) {
				logger.error(this.CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
			}
		}else {
			return coCordersendService.queryStatement(paramMap);
		}
		return null;
	}

	/**
	 * 查询用户日期账单
	 */
	@RequestMapping(value = "queryUserDateBill.json", name = "查询用户日期账单")
	@ResponseBody
	public SupQueryResult<UmUserattrReDomainBean> queryUserDateBill(HttpServletRequest request) {
		// Date bill of users, built from the raw request parameters through HtmlUtil.tranMap
		// rather than assemMapParam. Without export, falg="true" returns one row per user from
		// getUserDateBillCon and any other falg or none returns the paged attribute rows. With
		// exportFlag "true", falg="true" exports the per-user rows with DateBillExportSum,
		// otherwise the current page with DateBillExport; both export cases return null.
		Map<String, Object> paramMap = HtmlUtil.tranMap(request.getParameterMap());
		if(null != paramMap){
			// 开启排序
			paramMap.put("order", true);
			// 模糊查询
			paramMap.put("fuzzy", true);

			String fileName = (String) paramMap.getOrDefault("fileName", null);
			if (StringUtils.isBlank(fileName)) {
				fileName = "DateBill";
			}
			String exportFlag = (String) paramMap.getOrDefault("exportFlag", "false");
			Boolean flag = Boolean.valueOf(exportFlag);
			Map<String, Object> messageMap = new HashMap<>();
			if (flag) {
				String falg = (String) paramMap.getOrDefault("falg", "false");
				Boolean valueOf = Boolean.valueOf(falg);
				SupQueryResult<UmUserattrReDomainBean> supQueryResult = null;
				if (valueOf) {
					String excelTemplate = "DateBillExportSum";
					try {
						List<UmUserattrReDomainBean> userDateBillConList = getUserDateBillCon(paramMap);
						// Rows become maps through a fastjson round trip and dataState is replaced
						// by a label: null or 0 gives the unconfirmed text, anything else the
						// confirmed text.
						List<Map<String, Object>> mapList = userDateBillConList.stream().filter(e -> null != e).map(e -> {
							String dataStateStr = "未确认";
							Integer dataState = e.getDataState();
							if(null != dataState && 0 != dataState){
								dataStateStr = "已确认";
							}
							Map<String, Object> returnMap = (Map<String, Object>)JSONObject.parseObject(JSONObject.toJSONString(e), Map.class);
							returnMap.put("dataState", dataStateStr);
							return returnMap;
						}).collect(Collectors.toList());
						logger.info(this.CODE + ".excelExportGoods.exportExcel :" + mapList);
						paramMap.put("exportFlag", "falg");
						this.exportExcelByData(request, fileName, excelTemplate, mapList);
					} catch (Exception e) {
						logger.error(this.CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
					}
				} else {
					// Export without falg covers only the page returned by queryUserattrPage, not
					// every matching row.
					supQueryResult = userattrService.queryUserattrPage(paramMap);

					List<UmUserattrReDomainBean> list = supQueryResult.getList();

					String excelTemplate = "DateBillExport";
					try {
						List<Map<String, Object>> mapList = list.stream().filter(e -> null != e).map(e -> {
							String dataStateStr = "未确认";
							Integer dataState = e.getDataState();
							if(null != dataState && 0 != dataState){
								dataStateStr = "已确认";
							}
							Map<String, Object> returnMap = (Map<String, Object>)JSONObject.parseObject(JSONObject.toJSONString(e), Map.class);
							returnMap.put("dataState", dataStateStr);
							return returnMap;
						}).collect(Collectors.toList());
						logger.info(this.CODE + ".excelExportGoods.exportExcel :" + mapList);
						this.exportExcelByData(request, fileName, excelTemplate, mapList);
					} catch (Exception e) {
						logger.error(this.CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
					}
				}
			} else {
				if(paramMap.containsKey("falg")){
					String falg = (String) paramMap.getOrDefault("falg", "false");
					Boolean valueOf = Boolean.valueOf(falg);
					if (valueOf) {
						List<UmUserattrReDomainBean> resultList = getUserDateBillCon(paramMap);
						SupQueryResult<UmUserattrReDomainBean> supQueryResult = new SupQueryResult<>();
						supQueryResult.setList(resultList);
						return supQueryResult;
					}else {
						return userattrService.queryUserattrPage(paramMap);
					}
				}
				return userattrService.queryUserattrPage(paramMap);
			}
		}else {
			logger.error(this.CODE + ".queryUserDateBill", "paramMap is null");
		}
		return null;
	}

	/**
	 * Collapses attribute rows to one per userCode, keeping each user's first row in list order
	 * and storing the user's row count in userattrOrder. Example: rows U1, U2, U1 give [U1 with
	 * order 2, U2 with order 1]; rows without userCode are dropped. queryUserattrList must return
	 * a list, not null.
	 */
	private List<UmUserattrReDomainBean> getUserDateBillCon(Map<String, Object> paramMap) {
		List<UmUserattrReDomainBean> resultList = new ArrayList<>();
		List<UmUserattrReDomainBean> userattrList = userattrService.queryUserattrList(paramMap);
		Map<String, List<UmUserattrReDomainBean>> listMap = new HashMap<>(); 
		if(null != userattrList && userattrList.size() > 0){
			// Rows with a null userCode are left out of the grouping, so they never pass the check
			// in the loop.
			listMap = userattrList.stream().filter(e -> null != e.getUserCode()).collect(Collectors.groupingBy(UmUserattrDomainBean::getUserCode));
		}
		for (UmUserattrReDomainBean bean : userattrList) {
			if(null == bean.getUserCode() || !listMap.containsKey(bean.getUserCode()) || null == listMap.get(bean.getUserCode())){
				continue;
			}
			bean.setUserattrOrder(listMap.get(bean.getUserCode()).size());
			resultList.add(bean);
			// Putting null marks the user as emitted, so later rows of the same user fail the
			// check above and are skipped.
			listMap.put(bean.getUserCode(), null);
		}
		return resultList;
	}
}
