/*
 * Shared order logic for order controllers, built on the inherited ocContractService plus the
 * engine, company and flag services here. Placing an order parses a single object or a JSON array,
 * stamps each order with the tenant's settings for the contract type and the request's channel,
 * optionally resolves the operator for a proxy order, and replaces the returned bill codes with a
 * summary that includes the saved total. Other methods check parameters, take the tenant from the
 * request, and forward reads, state moves, settlements, freight and report queries. Exports pick a
 * header template and flatten orders per order or per goods line in makeExcelData.
 */
package cn.com.qj.bff.controller.order;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.da.DaOpsumOrderlistReDomain;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.OcBusinessDimensionDomain;
import cn.com.qj.bff.domain.oc.OcClinicRankingDomain;
import cn.com.qj.bff.domain.oc.OcClinicReportDomain;
import cn.com.qj.bff.domain.oc.OcClorstDataStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcCommissionStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcConsumeBigData;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcDentalReportDomain;
import cn.com.qj.bff.domain.oc.OcDistributorEmployeeReportDomain;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.PackageExpressDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.service.dd.DdFalgSettingService;
import cn.com.qj.bff.service.oc.OcContractEngineService;
import cn.com.qj.bff.service.org.OrgCompanyService;

import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.suppercore.supper.BaseDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * 订单公共处理
 */
public abstract class ContractComCon extends RefundClsCommon {
	/**
	 * Prefix for log keys, so each error is tagged with this class and the method name.
	 */
	private static final String CODE = "oc.contractcom.con";

	/**
	 * Engine service that drives order state moves and updates; reads go through the inherited
	 * ocContractService.
	 */
	@Autowired
	protected OcContractEngineService ocContractEngineService;
	@Autowired
	private OrgCompanyService orgCompanyService;
	/**
	 * In this class it is read only by createOrderpc, which uses it to look up the exchange rate
	 * setting.
	 */
	@Autowired
	private DdFalgSettingService falgSettingService;

	/**
	 * 下单
	 */
	public HtmlJsonReBean createOrder(HttpServletRequest request, String orderDomainStr, String contractType) {
		// Ordinary order: no proxy member and no contract property.
		return createOrder(request, orderDomainStr, contractType, null, null);
	}

	/**
	 * 下单:memberBcode不为空时为该会员代下单,contractProperty为订单属性
	 */
	public HtmlJsonReBean createOrder(HttpServletRequest request, String orderDomainStr, String contractType, String memberBcode,
			String contractProperty) {
		if (StringUtils.isBlank(orderDomainStr)) {
			logger.error(CODE + ".createOrder", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".createOrder", "UserSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "请先登录");
		}
		// Input starting with "[" is parsed as a list. Anything else, or an array that yields
		// nothing, falls through to parsing a single object below, so both forms are accepted.
		List<OrderDomain> orderDomainList = orderDomainStr.trim().startsWith("[")
				? JsonUtil.buildNonDefaultBinder().getJsonToList(orderDomainStr, OrderDomain.class)
				: new ArrayList<OrderDomain>();
		if (orderDomainList.isEmpty()) {
			OrderDomain orderDomain = (OrderDomain) JsonUtil.buildNonDefaultBinder().getJsonToObject(orderDomainStr, OrderDomain.class);
			if (null != orderDomain) {
				orderDomainList.add(orderDomain);
			}
		}
		if (ListUtil.isEmpty(orderDomainList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单为空");
		}
		String tenantCode = getTenantCode(request);
		// The tenant's settings for this contract type. When none exist, the orders keep whatever
		// balance and payment mode came in the JSON.
		TypeBean typeBean = ocContractService.getOcSetting(contractType, tenantCode);
		Map<String, Object> map = new HashMap<String, Object>();
		BigDecimal dataBmoney = BigDecimal.ZERO;
		// Every order gets the same contract type and property and the channel of the current
		// request, overriding any channel sent by the client.
		for (OrderDomain orderDomain : orderDomainList) {
			if (null != typeBean) {
				orderDomain.setContractBlance(typeBean.getBlance());
				orderDomain.setContractPmode(typeBean.getPmode());
			}
			orderDomain.setContractType(contractType);
			orderDomain.setContractProperty(contractProperty);
			orderDomain.setChannelCode(getNowChannel(request));
			orderDomain.setChannelName(getChannelName(orderDomain.getChannelCode(), request));
		}
		OrgUserBean orgUserBean = null;
		// Only when a member code is given is the operator resolved for a proxy order. A failure
		// there ends the call with the exception's message as the error text.
		if (StringUtils.isNotBlank(memberBcode)) {
			try {
				orgUserBean = getOrgUserBean(memberBcode, userSession, null, tenantCode, orderDomainList, typeBean);
			} catch (Exception e) {
				logger.error(CODE + ".createOrder.getOrgUserBean", e);
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, e.getMessage());
			}
		}
		HtmlJsonReBean htmlJsonReBean = ocContractService.createOcOrder(orderDomainList, contractType, userSession,
				getProappCode(request), getOauthEnvCode(request), orgUserBean, null);
		// On success the reply's data changes from the bill codes returned by the create call to a
		// map. The bill codes move under contractBillcode, next to the settings and dataBmoney,
		// the total the saved orders carry.
		if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
			if (null != typeBean) {
				map.put("contractBlance", typeBean.getBlance());
				map.put("contractPmode", typeBean.getPmode());
			}
			map.put("contractType", contractType);
			dataBmoney = getSavedMoney(request, htmlJsonReBean.getDataObj());
			map.put("dataBmoney", dataBmoney);
			map.put("contractBillcode", htmlJsonReBean.getDataObj());
			htmlJsonReBean.setDataObj(map);
		}
		return htmlJsonReBean;
	}

	/**
	 * 后台保存(按其定价)后的订单实付金额合计,订单号以逗号分隔
	 */
	protected BigDecimal getSavedMoney(HttpServletRequest request, Object contractBillcodes) {
		// Bill codes are split on commas and each order is read back; codes with no order or no
		// contractInmoney add nothing. For "A,B" with 50 and 30 saved, the result is 80.
		BigDecimal money = BigDecimal.ZERO;
		for (String contractBillcode : String.valueOf(contractBillcodes).split(",")) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("contractBillcode", contractBillcode);
			OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
			if (null != ocContractReDomain && null != ocContractReDomain.getContractInmoney()) {
				money = money.add(ocContractReDomain.getContractInmoney());
			}
		}
		return money;
	}

	/**
	 * 下单并按汇率(exchangerate)换算本币金额
	 */
	@SuppressWarnings("unchecked")
	public HtmlJsonReBean createOrderpc(HttpServletRequest request, String orderDomainStr, String contractType) {
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr, contractType);
		// Failures, and replies whose data is not the summary map, pass through unchanged.
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess() || !(htmlJsonReBean.getDataObj() instanceof Map)) {
			return htmlJsonReBean;
		}
		Map<String, Object> map = (Map<String, Object>) htmlJsonReBean.getDataObj();
		// The first exchangerate flag setting for the tenant supplies the rate in flagSettingPro.
		// With no setting, or a blank value, the map has no currency fields.
		SupQueryResult<DdFalgSettingReDomain> rate = falgSettingService.queryFalgSettingPage(
				getQueryMapParam("flagSettingCode,tenantCode", "exchangerate", getTenantCode(request)));
		if (null != rate && ListUtil.isNotEmpty(rate.getList()) && StringUtils.isNotBlank(rate.getList().get(0).getFlagSettingPro())) {
			BigDecimal pricesetCurrency = new BigDecimal(rate.getList().get(0).getFlagSettingPro());
			map.put("pricesetCurrency", pricesetCurrency);
			// Example: dataBmoney 100.00 at rate 6.8 gives 680.00, rounded half-up to two
			// decimals.
			map.put("dataBmoneyCurrency", ((BigDecimal) map.get("dataBmoney")).multiply(pricesetCurrency).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		return htmlJsonReBean;
	}

	/**
	 * 代下单:查询当前操作员(员工)及其与会员的客户关系
	 */
	public OrgUserBean getOrgUserBean(String memberBcode, UserSession userSession, Map<String, Object> map, String tenantCode,
			List<OrderDomain> orderDomainList, TypeBean typeBean) throws Exception {
		// Used by createOrder for proxy orders. Only the session's user code and the member code
		// are used here.
		if (null == userSession || StringUtils.isBlank(memberBcode)) {
			throw new Exception("会员为空");
		}
		// When the operator is not found as an employee, an empty bean is used, so the proxy order
		// still goes ahead carrying only the member code.
		OrgUserBean orgUserBean = orgCompanyService.getEmpByUserCode(userSession.getUserCode(), null, tenantCode);
		if (null == orgUserBean) {
			orgUserBean = new OrgUserBean();
		}
		orgUserBean.setMemberBcode(memberBcode);
		return orgUserBean;
	}

	/**
	 * 订单换货:换货商品挂到原订单上
	 */
	public HtmlJsonReBean saveExContractGoodsCom(HttpServletRequest request, String orderGoodsDomainStr) {
		if (StringUtils.isBlank(orderGoodsDomainStr)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		// A single object is wrapped in brackets, so one list parse handles both forms.
		List<OcContractGoodsDomain> goodsList = JsonUtil.buildNonDefaultBinder().getJsonToList(
				orderGoodsDomainStr.trim().startsWith("[") ? orderGoodsDomainStr : "[" + orderGoodsDomainStr + "]", OcContractGoodsDomain.class);
		if (ListUtil.isEmpty(goodsList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "换货商品为空");
		}
		return ocContractService.saveExContractGoods(goodsList, getTenantCode(request));
	}

	public OcContractReDomain getContractCom(String contractId) {
		// Only plain digit strings are accepted; "12a" or "-1" log an error and return null.
		if (StringUtils.isBlank(contractId) || !contractId.matches("\\d+")) {
			logger.error(CODE + ".getContractCom", "param is null");
			return null;
		}
		return ocContractService.getContract(Integer.valueOf(contractId));
	}

	public OcContractReDomain getContractByCodeCom(HttpServletRequest request, Map<String, Object> param) {
		// A missing or blank bill code returns null. The caller's map is modified: tenantCode is
		// added when it is absent, so the caller sees it afterwards.
		if (null == param || null == param.get("contractBillcode") || StringUtils.isBlank(param.get("contractBillcode").toString())) {
			logger.error(CODE + ".getContractByCodeCom", "contractBillcode is null");
			return null;
		}
		if (null == param.get("tenantCode")) {
			param.put("tenantCode", getTenantCode(request));
		}
		return ocContractService.getContractByCode(param);
	}

	/**
	 * exportFlag为true时按模板导出并返回null,否则分页查询订单(childFlag带商品)
	 */
	public SupQueryResult<OcContractReDomain> queryContractPageCom(HttpServletRequest request, String fileName, Map<String, Object> param) {
		// Export mode builds the export info and returns null, so callers must not expect a page
		// of results when exportFlag is "true".
		if (null != param && "true".equals(String.valueOf(param.get("exportFlag")))) {
			String excelTemplate = null == param.get("excelTemplate") ? "" : param.get("excelTemplate").toString();
			String template = null == param.get("template") ? "" : param.get("template").toString();
			UserSession userSession = getUserSession(request);
			Map<String, Object> infoMap = new HashMap<String, Object>();
			infoMap.put("userCode", null == userSession ? "" : userSession.getUserCode());
			infoMap.put("fileName", StringUtils.isBlank(fileName) ? "订单列表" : fileName);
			// The template param picks sc, xs or bp headers first. Otherwise excelTemplate or the
			// detailed flag decides between the detail headers and the plain order headers.
			if ("sc".equals(template)) {
				infoMap.put("headMap", ExcelExportTemplate.covertScHeadExcelParam());
			} else if ("xs".equals(template)) {
				infoMap.put("headMap", ExcelExportTemplate.covertXsHeadExcelParam());
			} else if ("bp".equals(template)) {
				infoMap.put("headMap", ExcelExportTemplate.covertScantlingOrderHeadExcelParam());
			} else if (isDetailTemplate(excelTemplate) || "true".equals(String.valueOf(param.get("detailed")))) {
				infoMap.put("headMap", ExcelExportTemplate.covertOrderNewHeadExcelParam());
			} else {
				infoMap.put("headMap", ExcelExportTemplate.covertOrderStrHeadExcelParam());
			}
			// Goods are always requested for an export, so makeExcelData can expand detail
			// templates into one row per goods line.
			param.put("childFlag", true);
			// The export is named by template when it is set, otherwise by excelTemplate. That
			// same name later reaches makeExcelData and isDetailTemplate.
			exportComExcel(request, param, infoMap, "oc.contract.queryContractPageReDomain",
					StringUtils.isNotBlank(template) ? template : excelTemplate);
			return null;
		}
		return ocContractService.queryContractPageReDomain(param);
	}

	/**
	 * A name ending in D, Detail or Goods, or exactly sc, xs or bp, counts as a detail layout. For
	 * example "orderD" is detail and "order" is not.
	 */
	private static boolean isDetailTemplate(String excelTemplate) {
		return null != excelTemplate && (excelTemplate.endsWith("D") || excelTemplate.endsWith("Detail") || excelTemplate.endsWith("Goods")
				|| "sc".equals(excelTemplate) || "xs".equals(excelTemplate) || "bp".equals(excelTemplate));
	}

	/**
	 * 订单导出数据:订单列表每单一行,明细模板每个订单商品一行(带订单字段);订单商品列表每行一条
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
		// Only oc.contract.* routers are handled here; any other router falls back to the parent's
		// handling.
		if (null == apiRouter || !apiRouter.startsWith("oc.contract.")) {
			return super.makeExcelData(json, apiRouter, excelTemplate);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (StringUtils.isBlank(json)) {
			return rows;
		}
		Map<String, Object> result = JsonUtil.buildNormalBinder().getJsonToMap(json, String.class, Object.class);
		// Rows are taken from list, or from rows when list is absent. A missing or non-list value
		// yields no rows.
		Object list = null == result ? null : (null != result.get("list") ? result.get("list") : result.get("rows"));
		if (!(list instanceof List)) {
			return rows;
		}
		boolean detail = isDetailTemplate(excelTemplate);
		for (Object item : (List<Object>) list) {
			Map<String, Object> order = (Map<String, Object>) item;
			Object goodsList = order.get("goodsList");
			// Non-detail templates, and orders without goods, give exactly one row per order.
			if (!detail || !(goodsList instanceof List) || ((List<Object>) goodsList).isEmpty()) {
				rows.add(order);
				continue;
			}
			// Each goods line becomes a copy of the order overlaid with the goods' non-null
			// fields, except dataState, so the order's state is kept. An order with 3 goods under
			// "orderD" gives 3 rows.
			for (Object goods : (List<Object>) goodsList) {
				Map<String, Object> row = new HashMap<String, Object>(order);
				for (Map.Entry<String, Object> entry : ((Map<String, Object>) goods).entrySet()) {
					if (null != entry.getValue() && !"dataState".equals(entry.getKey())) {
						row.put(entry.getKey(), entry.getValue());
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * 分页查询订单(不导出),结果不为null
	 */
	public SupQueryResult<OcContractReDomain> getOcContractReDomainSupQueryResult(HttpServletRequest request, Map<String, Object> param) {
		SupQueryResult<OcContractReDomain> supQueryResult = ocContractService.queryContractPageReDomain(param);
		// A null service reply becomes an empty result, so callers never get null.
		return null == supQueryResult ? new SupQueryResult<OcContractReDomain>() : supQueryResult;
	}

	public SupQueryResult<? extends BaseDomain> queryContractPageNew(HttpServletRequest request, String fileName, Map<String, Object> param) {
		return queryContractPageCom(request, fileName, param);
	}

	/**
	 * 按条件取一个订单(带商品)
	 */
	public OcContractReDomain queryContractPageComes(HttpServletRequest request, String fileName, Map<String, Object> param) {
		// A bill code takes the direct lookup path; otherwise the first order of the paged query
		// is returned, or null when none match.
		if (null != param && null != param.get("contractBillcode")) {
			return getContractByCodeCom(request, param);
		}
		SupQueryResult<OcContractReDomain> supQueryResult = ocContractService.queryContractPageReDomain(param);
		return null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList()) ? null : supQueryResult.getList().get(0);
	}

	/**
	 * 门店对账:该门店的全部订单
	 */
	public List<OcContractReDomain> queryContractPlatForBalanceCom(HttpServletRequest request, String memberCcode) {
		// Page and rows are removed, presumably to bring back every matching order for the member
		// rather than a single page; goods are included.
		Map<String, Object> param = assemMapParam(request);
		param.remove("page");
		param.remove("rows");
		param.put("memberCcode", memberCcode);
		param.put("childFlag", true);
		SupQueryResult<OcContractReDomain> supQueryResult = ocContractService.queryContractPageReDomain(param);
		return null == supQueryResult || null == supQueryResult.getList() ? new ArrayList<OcContractReDomain>() : supQueryResult.getList();
	}

	public HtmlJsonReBean updateContractCom(HttpServletRequest request, OcContractDomain ocContractDomain) {
		if (null == ocContractDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		// The tenant always comes from the request, overwriting any tenant on the domain.
		ocContractDomain.setTenantCode(getTenantCode(request));
		return ocContractEngineService.sendUpdateContract(ocContractDomain, false);
	}

	public HtmlJsonReBean deleteContractCom(String contractId) {
		// Same digit-only check as getContractCom, returned here as an error reply instead of
		// null.
		if (StringUtils.isBlank(contractId) || !contractId.matches("\\d+")) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		return ocContractService.deleteContract(Integer.valueOf(contractId));
	}

	public HtmlJsonReBean updateContractStateExtendCom(Integer contractId, Integer dataState, Integer oldDataState) {
		if (null == contractId || null == dataState) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		return ocContractService.updateContractState(contractId, dataState, oldDataState);
	}

	public HtmlJsonReBean sendContractNextCom(HttpServletRequest request, Integer contractId, Integer dataState, boolean checkBuyer) {
		OcContractReDomain ocContractReDomain = null == contractId ? null : ocContractService.getContract(contractId);
		return sendContractNextCom(request, ocContractReDomain, dataState, checkBuyer);
	}

	public HtmlJsonReBean sendContractNextCom(HttpServletRequest request, String contractBillcode, Integer dataState, boolean checkBuyer) {
		OcContractReDomain ocContractReDomain = StringUtils.isBlank(contractBillcode) ? null
				: ocContractService.getContractByCode(getQueryMapParam("contractBillcode,tenantCode", contractBillcode, getTenantCode(request)));
		return sendContractNextCom(request, ocContractReDomain, dataState, checkBuyer);
	}

	/**
	 * 订单在dataState状态时流转到下一步;checkBuyer时只有买家可操作
	 */
	private HtmlJsonReBean sendContractNextCom(HttpServletRequest request, OcContractReDomain ocContractReDomain, Integer dataState,
			boolean checkBuyer) {
		if (null == ocContractReDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单不存在");
		}
		// A null expected state skips the check; otherwise the order must still be in that state,
		// so a stale client action is refused.
		if (null != dataState && !dataState.equals(ocContractReDomain.getDataState())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单状态已变更");
		}
		if (checkBuyer) {
			UserSession userSession = getUserSession(request);
			// The session's userPcode must equal the order's memberBcode, so only the buyer can
			// advance the order.
			if (null == userSession || !userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "非本人订单");
			}
		}
		// The engine is called with the order's own bill code and tenant, not the request's
		// tenant.
		return ocContractEngineService.sendContractNext(ocContractReDomain.getContractBillcode(), ocContractReDomain.getTenantCode(), null);
	}

	public HtmlJsonReBean sendContractNext(HttpServletRequest request, String contractBillcode) {
		if (StringUtils.isBlank(contractBillcode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		return ocContractEngineService.sendContractNext(contractBillcode, getTenantCode(request), null);
	}

	public HtmlJsonReBean updateContractSubMoneyCom(Integer contractId, String subMoney, String remark) {
		// The amount must look like an optionally negative decimal: "-12.5" and "3" pass, "1.",
		// ".5" and "+1" are rejected.
		if (null == contractId || StringUtils.isBlank(subMoney) || !subMoney.matches("-?\\d+(\\.\\d+)?")) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		return ocContractService.updateContractSubMoney(contractId, new BigDecimal(subMoney), remark);
	}

	public HtmlJsonReBean updateShippedPackageExpressCom(HttpServletRequest request, Integer packageId, PackageExpressDomain packageExpress) {
		// Both the package bill number and the express code are required; the express name may be
		// blank.
		if (null == packageId || null == packageExpress || StringUtils.isBlank(packageExpress.getPackageBillno())
				|| StringUtils.isBlank(packageExpress.getExpressCode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		return ocContractService.updateShippedPackageExpress(packageId, packageExpress.getPackageBillno(), packageExpress.getExpressCode(),
				packageExpress.getExpressName(), getTenantCode(request));
	}

	public HtmlJsonReBean updateContractDelcodeCom(HttpServletRequest request, String contractBillcode, String contractDelcode) {
		if (StringUtils.isBlank(contractBillcode) || StringUtils.isBlank(contractDelcode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		return ocContractService.updateContractDelcode(contractBillcode, contractDelcode, getTenantCode(request));
	}

	public HtmlJsonReBean updateContractUserinfoCodeCom(HttpServletRequest request, String contractBillcodes, String userinfoCode) {
		if (StringUtils.isBlank(contractBillcodes) || StringUtils.isBlank(userinfoCode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		return ocContractService.updateContractUserinfoCode(contractBillcodes, userinfoCode, getTenantCode(request));
	}

	/**
	 * 凭证确认收款:保存结算凭证,订单从dataState流转到下一步
	 */
	public HtmlJsonReBean sendContractPay(HttpServletRequest request, Integer dataState, OcContractSettlDomain ocContractSettlDomain) {
		if (null == ocContractSettlDomain || StringUtils.isBlank(ocContractSettlDomain.getContractBillcode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		ocContractSettlDomain.setTenantCode(getTenantCode(request));
		OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(getQueryMapParam("contractBillcode,tenantCode",
				ocContractSettlDomain.getContractBillcode(), ocContractSettlDomain.getTenantCode()));
		// The state is checked before saving, so no settlement is stored for an order that has
		// already moved on.
		if (null == ocContractReDomain || !dataState.equals(ocContractReDomain.getDataState())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, null == ocContractReDomain ? "订单不存在" : "订单状态已变更");
		}
		HtmlJsonReBean htmlJsonReBean = ocContractService.saveContractSettl(ocContractSettlDomain);
		// If saving the settlement fails, the order is not advanced.
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
			return htmlJsonReBean;
		}
		return ocContractEngineService.sendContractNext(ocContractReDomain.getContractBillcode(), ocContractReDomain.getTenantCode(), null);
	}

	public HtmlJsonReBean sendContractPayBatch(HttpServletRequest request, Integer dataState, List<OcContractSettlDomain> ocContractSettlDomainList) {
		// An empty list returns the initial error reply. Processing stops at the first failure,
		// and orders handled before it stay settled and advanced.
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		for (OcContractSettlDomain ocContractSettlDomain : ocContractSettlDomainList) {
			htmlJsonReBean = sendContractPay(request, dataState, ocContractSettlDomain);
			if (!htmlJsonReBean.isSuccess()) {
				return htmlJsonReBean;
			}
		}
		return htmlJsonReBean;
	}

	/**
	 * 同步订单状态:订单为cancelState时失败,为waitState(待支付)时返回订单号与状态
	 */
	public HtmlJsonReBean getContrant(HttpServletRequest request, String contractBillcode, int cancelState, int waitState) {
		if (StringUtils.isBlank(contractBillcode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(
				getQueryMapParam("contractBillcode,tenantCode", contractBillcode, getTenantCode(request)));
		if (null == ocContractReDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单不存在");
		}
		// A cancelled order fails. Otherwise the reply carries the bill code, the state and a
		// waitPay flag that is true only when the state equals waitState.
		if (null != ocContractReDomain.getDataState() && ocContractReDomain.getDataState() == cancelState) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单已取消");
		}
		return new HtmlJsonReBean(getQueryMapParam("contractBillcode,dataState,waitPay", contractBillcode, ocContractReDomain.getDataState(),
				null != ocContractReDomain.getDataState() && ocContractReDomain.getDataState() == waitState));
	}

	public HtmlJsonReBean syncContractBatchStateCom(HttpServletRequest request, String contractBbillcode) {
		return batchState(request, contractBbillcode, false);
	}

	public HtmlJsonReBean syncContractBatchPayStateCom(HttpServletRequest request, String contractBbillcode) {
		return batchState(request, contractBbillcode, true);
	}

	/**
	 * 批次下所有订单的状态;pay时全部已支付(状态>=2)才成功
	 */
	private HtmlJsonReBean batchState(HttpServletRequest request, String contractBbillcode, boolean pay) {
		if (StringUtils.isBlank(contractBbillcode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		SupQueryResult<OcContractReDomain> supQueryResult = ocContractService.queryContractPage(
				getQueryMapParam("contractBbillcode,tenantCode", contractBbillcode, getTenantCode(request)));
		if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单不存在");
		}
		Map<String, Object> states = new HashMap<String, Object>();
		for (OcContractReDomain ocContractReDomain : supQueryResult.getList()) {
			// In pay mode any order with a null state or a state below 2 fails the whole batch.
			// Otherwise each bill code maps to its state.
			if (pay && (null == ocContractReDomain.getDataState() || ocContractReDomain.getDataState() < 2)) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未支付");
			}
			states.put(ocContractReDomain.getContractBillcode(), ocContractReDomain.getDataState());
		}
		return new HtmlJsonReBean(states);
	}

	public HtmlJsonReBean syncContractPayStateCom(HttpServletRequest request, String contractBillcode, String contractSubCode) {
		return checkContractPayCom(request, contractBillcode);
	}

	/**
	 * 订单是否已支付(状态>=2)
	 */
	public HtmlJsonReBean checkContractPayCom(HttpServletRequest request, String contractBillcode) {
		// Passing -1 as the cancel state means a cancelled order is not reported as cancelled
		// here. Payment is judged only by the state check below.
		HtmlJsonReBean htmlJsonReBean = getContrant(request, contractBillcode, -1, 1);
		if (!htmlJsonReBean.isSuccess()) {
			return htmlJsonReBean;
		}
		Object dataState = ((Map<?, ?>) htmlJsonReBean.getDataObj()).get("dataState");
		// Example: state 1 answers "未支付", while state 2 or higher returns the status reply
		// unchanged.
		return null != dataState && ((Integer) dataState) >= 2 ? htmlJsonReBean : new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未支付");
	}

	public HtmlJsonReBean calculateFreightFareBatchCom(HttpServletRequest request, String paramStr, Map<String, Object> map) {
		if (StringUtils.isBlank(paramStr)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		// The batch form sends only the raw parameter string; the single-item form below sends
		// goods ids, SKU ids and area instead.
		return ocContractService.calculateFreightFare(paramStr, null, null, null, getTenantCode(request));
	}

	public HtmlJsonReBean calculateFreightFareCom(HttpServletRequest request, String shoppingGoodsIdStr, String skuIdStr, String areaCode,
			Map<String, Object> map) {
		return ocContractService.calculateFreightFare(null, shoppingGoodsIdStr, skuIdStr, areaCode, getTenantCode(request));
	}

	public HtmlJsonReBean newCalculateFreightFareCom(Map<String, Object> map) {
		return ocContractService.newCalculateFreightFare(map);
	}

	/**
	 * 买家可用于这些商品的优惠券
	 */
	public List<PmUserCouponReDomain> queryUserConByGoodsCom(HttpServletRequest request, String goodsListJson, Map<String, Object> map,
			String contractPmode, String promotionCodeStr) {
		UserSession userSession = getUserSession(request);
		// With no session or no goods, an empty list is returned rather than an error.
		if (null == userSession || StringUtils.isBlank(goodsListJson)) {
			return new ArrayList<PmUserCouponReDomain>();
		}
		return ocContractService.queryUserConByGoods(goodsListJson, userSession.getUserPcode(), contractPmode, promotionCodeStr,
				getTenantCode(request));
	}

	public HtmlJsonReBean getOrderInvUrlCom(HttpServletRequest request) {
		// The member form builds its lookup params with the buyer's member code; the platform form
		// below uses the plain query params.
		return orderInvUrl(request, getMemberBcodeQueryMapParams(request));
	}

	public HtmlJsonReBean getOrderInvUrlForPlatCom(HttpServletRequest request) {
		return orderInvUrl(request, getQueryMapParams(request));
	}

	/**
	 * 订单的开票地址(订单的invUrl)
	 */
	private HtmlJsonReBean orderInvUrl(HttpServletRequest request, Map<String, Object> param) {
		OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
		if (null == ocContractReDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单不存在");
		}
		// An order without an invoice address is reported as not yet invoiced.
		if (StringUtils.isBlank(ocContractReDomain.getInvUrl())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未开票");
		}
		return new HtmlJsonReBean(ocContractReDomain.getInvUrl());
	}

	/**
	 * CA证书存在时签署订单合同
	 */
	public HtmlJsonReBean caExistenceCom(HttpServletRequest request, String contractBillcode, String callbackURL) throws Exception {
		if (StringUtils.isBlank(contractBillcode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "请先登录");
		}
		// The signing service receives the logged-in user's code and the request's tenant.
		return ocContractService.caExistence(contractBillcode, callbackURL, userSession.getUserCode(), getTenantCode(request));
	}

	public SupQueryResult<OcConsumeBigData> queryAllUserOcConsumeBigDataPageCom(HttpServletRequest request) {
		return ocContractService.queryConsumeBigData("oc.contract.queryAllUserOcConsumeBigDataPage", assemMapParam(request));
	}

	public List<OcConsumeBigData> queryAllOcConsumeBigDataByDayCom(HttpServletRequest request) {
		SupQueryResult<OcConsumeBigData> supQueryResult = ocContractService.queryConsumeBigData("oc.contract.queryAllOcConsumeBigDataByDay",
				assemMapParam(request));
		// A null reply becomes an empty list.
		return null == supQueryResult ? new ArrayList<OcConsumeBigData>() : supQueryResult.getList();
	}

	public SupQueryResult<OcConsumeBigData> queryAllOcConsumeBigDataForSellerPageCom(HttpServletRequest request) {
		return ocContractService.queryConsumeBigData("oc.contract.queryAllOcConsumeBigDataForSellerPage", assemMapMemberParam(request));
	}

	public SupQueryResult<OcClinicRankingDomain> queryClinicRankingCom(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryClinicRanking", map, OcClinicRankingDomain.class);
	}

	public SupQueryResult<OcClinicRankingDomain> queryCityClinicRankingCom(HttpServletRequest request, Map<String, Object> map,
			UserSession userSession) {
		return ocContractService.queryReport("oc.contract.queryCityClinicRanking", map, OcClinicRankingDomain.class);
	}

	public SupQueryResult<OcBusinessDimensionDomain> queryBusinessDimensionCom(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryBusinessDimension", map, OcBusinessDimensionDomain.class);
	}

	public SupQueryResult<DaOpsumOrderlistReDomain> queryDaopsumOrderListPageCon(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("da.opsumOrderlist.queryOpsumOrderlistPage", map, DaOpsumOrderlistReDomain.class);
	}

	public SupQueryResult<OcClorstDataStatisticsDomain> queryOcClorstDataStatistics(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryOcClorstDataStatistics", map, OcClorstDataStatisticsDomain.class);
	}

	public SupQueryResult<OcClorstDataStatisticsDomain> queryOcClinicStatisticsData(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryOcClinicStatisticsData", map, OcClorstDataStatisticsDomain.class);
	}

	public SupQueryResult<OcClorstDataStatisticsDomain> queryOcDentistStatisticsData(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryOcDentistStatisticsData", map, OcClorstDataStatisticsDomain.class);
	}

	public SupQueryResult<OcCommissionStatisticsDomain> queryOcCommissionStatisticsDomain(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryOcCommissionStatistics", map, OcCommissionStatisticsDomain.class);
	}

	public SupQueryResult<OcClinicReportDomain> queryOcClinicReport(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryOcClinicReport", map, OcClinicReportDomain.class);
	}

	public SupQueryResult<OcDistributorEmployeeReportDomain> queryOcDistributorEmployeeReport(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryOcDistributorEmployeeReport", map, OcDistributorEmployeeReportDomain.class);
	}

	public SupQueryResult<OcDentalReportDomain> queryOcDentalReport(HttpServletRequest request, Map<String, Object> map) {
		return ocContractService.queryReport("oc.contract.queryOcDentalReport", map, OcDentalReportDomain.class);
	}

	/**
	 * C端订单管理导出:exportType为模板(明细或订单)
	 */
	public HtmlJsonReBean exportContractCom(HttpServletRequest request, String exportType, Map<String, Object> param) {
		UserSession userSession = getUserSession(request);
		if (null == userSession || null == param) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "请先登录");
		}
		// The caller's map is switched into export mode. The query's return value is ignored, and
		// "导出中" is answered whatever the export then does.
		param.put("exportFlag", "true");
		queryContractPageCom(request, "订单管理", param);
		return new HtmlJsonReBean("导出中");
	}

	/**
	 * 按数据直接生成Excel(headMap为表头)并保存到文件服务
	 */
	@SuppressWarnings("unchecked")
	public FmFileReDomainBean exportExcel(HttpServletRequest request, Map<String, Object> paramMap, Map infoMap,
			List<Map<String, Object>> fromDataList) {
		org.apache.poi.hssf.usermodel.HSSFWorkbook workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
		org.apache.poi.hssf.usermodel.HSSFSheet sheet = workbook.createSheet("sheet1");
		List<Map<String, Object>> headMap = (List<Map<String, Object>>) infoMap.get("headMap");
		// Loop index -1 writes the header names to sheet row 0, and data row r goes to sheet row
		// r+1. Two data rows fill sheet rows 0 to 2; missing values become empty cells.
		for (int r = -1; r < fromDataList.size(); r++) {
			org.apache.poi.hssf.usermodel.HSSFRow row = sheet.createRow(r + 1);
			for (int c = 0; c < headMap.size(); c++) {
				Object value = r < 0 ? headMap.get(c).get("showName") : fromDataList.get(r).get(headMap.get(c).get("dataName"));
				row.createCell(c).setCellValue(null == value ? "" : String.valueOf(value));
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// If writing the workbook fails, the error is logged and null is returned without saving
		// anything.
		try {
			workbook.write(out);
		} catch (java.io.IOException e) {
			logger.error(CODE + ".exportExcel", e);
			return null;
		}
		FileBean fileBean = new FileBean();
		// The sheet bytes are sent Base64-encoded, with the same .xls name used for the file
		// record.
		fileBean.setBytes(Base64.encodeBase64(out.toByteArray()));
		fileBean.setFileType("xls");
		fileBean.setOriginalFilename(infoMap.get("fileName") + ".xls");
		List<FileBean> fileBeanList = new ArrayList<FileBean>();
		fileBeanList.add(fileBean);
		FmFileReDomainBean fmFile = new FmFileReDomainBean();
		fmFile.setFileName(infoMap.get("fileName") + ".xls");
		fmFile.setFileOwner((String) infoMap.get("userCode"));
		fmFile.setFileType("0");
		fmFile.setFileSort("FILE_11");
		fmFile.setTenantCode(getTenantCode(request));
		// Both the file record and the file list are sent as JSON text in a single
		// fm.file.saveFile call, and the saved file bean is returned.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.file.saveFile");
		pmap.putParamToJson("fmFileDomainBean", fmFile);
		pmap.putParamToJson("fileBeanList", fileBeanList);
		return htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);
	}
}
