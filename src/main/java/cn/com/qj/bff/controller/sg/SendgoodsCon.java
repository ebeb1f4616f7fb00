/*
 * Spring MVC endpoints under /web/sg/sendgoods that bind JSON strings or form fields into domain
 * objects, stamp them with the request's tenant code and pass them to injected service clients for
 * shipments, packages, push-data records, state changes, counts and Excel export. Creating a
 * shipment goes through saveSendGoods or saveSplitSendGoods, which need makeSgSendgoodsDomain to
 * merge the request bean with the contract looked up by bill code before anything is saved.
 * Several list endpoints share buildSendgoods, which loads a page of shipments and then, row by
 * row, attaches goods and a log record and sums quantities and money. The only fields are the
 * injected services and the log prefix CODE.
 */
package cn.com.qj.bff.controller.sg;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.sg.SgCflowPprocessReDomain;
import cn.com.qj.bff.domain.sg.SgOccontractGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgReportData;
import cn.com.qj.bff.domain.sg.SgSendgoodsBean;
import cn.com.qj.bff.domain.sg.SgSendgoodsDataDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDataReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDatabakDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDatabakReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsBean;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsLogDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsPackageDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsPackageReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoQuaReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.sg.SgOcContractBaseService;
import cn.com.qj.bff.service.sg.SgSendgoodsLogService;
import cn.com.qj.bff.service.sg.SgSendgoodsService;
import cn.com.qj.bff.service.um.UmUserinfoQuaService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 发货单商品
 */
@Controller
@RequestMapping(value = "/web/sg/sendgoods", name = "发送商品服务")
public class SendgoodsCon extends SpringmvnNewController {
	/**
	 * Prefix joined to a method name to build the first argument of every logger call here, so log
	 * entries can be traced back to the endpoint that wrote them.
	 */
	private static String CODE = "sg.sendgoods.con";

	/**
	 * Target of most endpoints in this class: shipment, goods, package, push-data, state, count
	 * and print-number calls all go through it.
	 */
	@Autowired
	private SgSendgoodsService sgSendgoodsService;

	/**
	 * Used only by saveSplitSendGoods, which sends the merged shipment here instead of to
	 * sgSendgoodsService.
	 */
	@Autowired
	private SgOcContractBaseService sgOcContractBaseService;

	/**
	 * Supplies the contract that makeSgSendgoodsDomain merges into a new shipment, and serves the
	 * contract detail and contract page endpoints.
	 */
	@Autowired
	private OcContractService ocContractService;

	/**
	 * Used only by queryUserinfoPage to list users under the caller's merchant code.
	 */
	@Autowired
	private UserService userService;

	/**
	 * Used only inside buildSendgoods to fetch the single log record attached to each shipment
	 * row.
	 */
	@Autowired
	private SgSendgoodsLogService sgSendgoodsLogService;

	/**
	 * Used only by querySendgoodsNoTakeSum to read the caller's FreightSettings entry.
	 */
	@Autowired
	private UmUserinfoQuaService umUserinfoQuaService;

	

	/**
	 * Hook required by the base controller; the value is the fixed string returned here and does
	 * not depend on the request.
	 */
	@Override
	protected String getContext() {
		return "sendgoods";
	}

	/**
	 * Creates a shipment from a JSON SgSendgoodsBean; the route saveSendgoodsSg.json reaches the
	 * same private helper.
	 */
	@RequestMapping(value = "saveSendgoods.json", name = "增加发送商品服务")
	@ResponseBody
	public HtmlJsonReBean saveSendgoods(HttpServletRequest request, String paramStr) {
		// An empty string is turned away before JSON binding, so the helper always receives some
		// text to parse.
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".saveSendgoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveSendGoods(request, paramStr);
	}

	/**
	 * Shared by saveSendgoods and saveSendgoodsSg: parse the bean, build the full domain from it
	 * and the stored contract, then save through sgSendgoodsService.
	 */
	private HtmlJsonReBean saveSendGoods(HttpServletRequest request, String paramStr) {
		SgSendgoodsBean sgSendgoodsBean = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsBean.class);
		// The tenant must be on the bean before makeSgSendgoodsDomain runs, because that method
		// copies the bean into the domain and uses the copied tenantCode for the contract lookup.
		sgSendgoodsBean.setTenantCode(getTenantCode(request));
		HtmlJsonReBean htmlJsonReBean = makeSgSendgoodsDomain(sgSendgoodsBean);
		// Only a successful bean that actually carries a domain reaches the save; any error bean
		// from the build step is returned to the caller as it is.
		if(null != htmlJsonReBean && htmlJsonReBean.isSuccess()&& null!= htmlJsonReBean.getDataObj()){
			SgSendgoodsDomain sgSendgoodsDomain =(SgSendgoodsDomain) htmlJsonReBean.getDataObj();
			// The tenant is applied again because the contract's properties were copied over the
			// domain after the bean's, and the saved record must carry the request's tenant.
			sgSendgoodsDomain.setTenantCode(getTenantCode(request));
			return sgSendgoodsService.sendSaveSendgoods(sgSendgoodsDomain);
		}
		return htmlJsonReBean;
	}

	@RequestMapping(value = "saveSplitSendgoods.json", name = "增加发送商品服务")
	@ResponseBody
	public HtmlJsonReBean saveSplitSendgoods(HttpServletRequest request, String paramStr) {
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".saveSplitSendgoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveSplitSendGoods(request, paramStr);
	}

	/**
	 * Same build as saveSendGoods, but it also carries the settlement list from the request and
	 * saves through sgOcContractBaseService.sendSaveSplitSendgoods.
	 */
	private HtmlJsonReBean saveSplitSendGoods(HttpServletRequest request, String paramStr) {
		SgSendgoodsBean sgSendgoodsBean = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsBean.class);
		sgSendgoodsBean.setTenantCode(getTenantCode(request));
		HtmlJsonReBean htmlJsonReBean = this.makeSgSendgoodsDomain(sgSendgoodsBean);
		if(null != htmlJsonReBean && htmlJsonReBean.isSuccess()&& null!= htmlJsonReBean.getDataObj()){
			SgSendgoodsDomain sgSendgoodsDomain =(SgSendgoodsDomain) htmlJsonReBean.getDataObj();
			sgSendgoodsDomain.setTenantCode(getTenantCode(request));
			// The settlement list comes from the parsed bean and is set only when non-empty, so a
			// missing or empty list leaves whatever the property copies put on the domain.
			if(ListUtil.isNotEmpty(sgSendgoodsBean.getSgSendgoodsSettlDomainList())){
				sgSendgoodsDomain.setSgSendgoodsSettlDomainList(sgSendgoodsBean.getSgSendgoodsSettlDomainList());
			}
			// Logs the whole merged domain as JSON right before the split save, which shows
			// exactly what was sent.
			logger.info("sgSendgoodsDomainc1:"+ JsonUtil.buildNonEmptyBinder().toJson(sgSendgoodsDomain));
			return sgOcContractBaseService.sendSaveSplitSendgoods(sgSendgoodsDomain);
		}
		return htmlJsonReBean;
	}

	/**
	 * Indexes contract goods by contractGoodsCode so each requested line can be matched in one
	 * lookup. Duplicate codes keep the last entry in list order; a null or empty list returns
	 * null, which callers must check.
	 */
	private Map<String, OcContractGoodsDomain> makeMap(List<OcContractGoodsDomain> goodsList) {
		if (ListUtil.isEmpty(goodsList)) {
			logger.error(CODE + ".makeMap", "goodsList is null");
			return null;
		}
		Map<String, OcContractGoodsDomain> map = new HashMap<>();
		for (OcContractGoodsDomain ocContractGoodsDomain : goodsList) {
			map.put(ocContractGoodsDomain.getContractGoodsCode(), ocContractGoodsDomain);
		}
		return map;
	}

	/**
	 * Builds an unsaved shipment: copy the request bean, overlay the contract found by bill code
	 * and tenant, then turn each requested goods line into a goods domain from the matching
	 * contract goods. Any failure returns an error bean and nothing partial; success returns a
	 * bean whose data object is the domain.
	 */
	private HtmlJsonReBean makeSgSendgoodsDomain(SgSendgoodsBean sgSendgoodsBean) {
		if (null == sgSendgoodsBean) {
			logger.error(CODE + ".makeSgSendgoodsDomain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// At least one requested goods line is required; an empty list stops the build before any
		// contract lookup.
		if (ListUtil.isEmpty(sgSendgoodsBean.getSgSendgoodsGoodsBeanList())) {
			logger.error(CODE + ".makeSgSendgoodsDomain.goodsList", "goodsList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "发货单商品不能为空");
		}
		SgSendgoodsDomain sgSendgoodsDomain = new SgSendgoodsDomain();
		try {
			// First copy: request values land on the domain, giving it the contractBillcode and
			// tenantCode used for the lookup below.
			BeanUtils.copyAllPropertys(sgSendgoodsDomain, sgSendgoodsBean);
		} catch (Exception e) {
			logger.error(CODE + ".makeSgSendgoodsDomain.copy", "sgSendgoodsDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "拷贝异常");
		}
		// The lookup key is taken from the copied domain rather than the bean, so both come from
		// the same copy.
		Map<String, Object> map = new HashMap<>();
		map.put("contractBillcode",sgSendgoodsDomain.getContractBillcode());
		map.put("tenantCode",sgSendgoodsDomain.getTenantCode());
		OcContractReDomain contractReDomain = ocContractService.getContractByCode(map);
		// A bill code with no stored contract under this tenant fails the whole request.
		if (null == contractReDomain) {
			logger.error(CODE + ".makeSgSendgoodsDomain.contractReDomain", "contractReDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单不存在");
		}
		try {
			// Second copy: the contract's values overwrite any same-named request values, so the
			// contract wins; the warehouse name and weight below are applied afterwards so the
			// request's values can still take effect.
			BeanUtils.copyAllPropertys(sgSendgoodsDomain, contractReDomain);
		} catch (Exception e) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "拷贝异常");
		}
		// The request's warehouse name replaces the contract's only when it is non-blank;
		// otherwise the contract's value stays.
		if(StringUtils.isNotBlank(sgSendgoodsBean.getWarehouseName())){
			sgSendgoodsDomain.setWarehouseName(sgSendgoodsBean.getWarehouseName());
		}
		// Weight is always taken from the bean's goodsCweight, even when that is null, replacing
		// whatever the copies set.
		sgSendgoodsDomain.setGoodsWeight(sgSendgoodsBean.getGoodsCweight());
		// A contract without goods cannot supply prices or codes for the shipment lines, so it is
		// rejected.
		if (ListUtil.isEmpty(contractReDomain.getGoodsList())) {
			logger.error(CODE + ".makeSgSendgoodsDomain.goodsList", "goodsList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单商品不存在");
		}
		
		Map<String, OcContractGoodsDomain> goodsMap = this.makeMap(contractReDomain.getGoodsList());
		if (MapUtil.isEmpty(goodsMap)) {
			logger.error(CODE + ".makeSgSendgoodsDomain.goodsMap", "goodsMap is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单商品不存在");
		}
		List<SgSendgoodsGoodsDomain> sendgoodslist = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO;
		for (SgSendgoodsGoodsBean sgSendgoodsGoodsBean : sgSendgoodsBean.getSgSendgoodsGoodsBeanList()) {
			SgSendgoodsGoodsDomain sgSendgoodsGoodsDomain = new SgSendgoodsGoodsDomain();
			// Every requested line must match a contract goods code; one unmatched code aborts the
			// whole build rather than skipping that line.
			OcContractGoodsDomain ocContractGoodsDomain = goodsMap.get(sgSendgoodsGoodsBean.getContractGoodsCode());
			if (null == ocContractGoodsDomain) {
				logger.error(CODE + ".makeSgSendgoodsDomain.ocContractGoodsDomain", "ocContractGoodsDomain is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单商品异常");
			}
			try {
				// Goods properties are copied first and contract header properties second, so
				// where both have a field of the same name the header value ends up on the
				// shipment line.
				BeanUtils.copyAllPropertys(sgSendgoodsGoodsDomain, ocContractGoodsDomain);
				BeanUtils.copyAllPropertys(sgSendgoodsGoodsDomain, contractReDomain);
			} catch (Exception e) {
				logger.error(CODE + ".makeSgSendgoodsDomain.goodsList", "fileList is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "发货单商品不能为空");
			}
			// The line's bill code is taken from the request line itself, replacing the value the
			// copies set.
			sgSendgoodsGoodsDomain.setContractBillcode(sgSendgoodsGoodsBean.getContractBillcode());
			// Request quantity and weight are used only when the copied amount is null or
			// numerically zero; compareTo treats 0.00 as zero. If the copies set an amount of 5, a
			// request amount of 3 is ignored and 5 is kept.
			if (null == sgSendgoodsGoodsDomain.getSendgoodsGoodsCamount() ||
					BigDecimal.ZERO.compareTo(sgSendgoodsGoodsDomain.getSendgoodsGoodsCamount())==0) {
				sgSendgoodsGoodsDomain.setSendgoodsGoodsCamount(sgSendgoodsGoodsBean.getSendgoodsGoodsCamount());
				sgSendgoodsGoodsDomain.setSendgoodsGoodsCweight(sgSendgoodsGoodsBean.getSendgoodsGoodsCweight());
			}
			// 下单金额
			BigDecimal placeAmountMoney = ocContractGoodsDomain.getContractGoodsMoney();
			// A contract line with no money counts as zero, so the sum never meets a null.
			if (null == placeAmountMoney) {
				placeAmountMoney = BigDecimal.ZERO;
			}
			// The total adds each matched contract line's full money, not price times requested
			// amount: lines with 100.00 and null give goodsMoney 100.00, and a code requested
			// twice is counted twice.
			sum = sum.add(placeAmountMoney);
			sendgoodslist.add(sgSendgoodsGoodsDomain);
		}
		sgSendgoodsDomain.setGoodsMoney(sum);
		sgSendgoodsDomain.setSgSendgoodsGoodsDomainList(sendgoodslist);
		// Wraps the domain as the data object of a success bean; the save helpers read it back
		// through getDataObj.
		return  new HtmlJsonReBean(sgSendgoodsDomain);
	}

	/**
	 * Reads one shipment by numeric id; the audit and member variants below do the same call.
	 */
	@RequestMapping(value = "getSendgoods.json", name = "获取发送商品服务信息")
	@ResponseBody
	public SgSendgoodsReDomain getSendgoods(Integer sendgoodsId) {
		// With no id the endpoint returns null instead of an error bean, because its response type
		// is the shipment itself.
		if(StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE+".getSendgoods", "param is null");
			return null;
		}
		return sgSendgoodsService.getSendgoods(sendgoodsId);
	}
	
    /**
     * Updates a shipment from a full JSON SgSendgoodsDomain; the tenant always comes from the
     * request, not the JSON.
     */
    @RequestMapping(value = "updateSendgoods.json", name = "更新发送商品服务")
	@ResponseBody
	public HtmlJsonReBean updateSendgoods(HttpServletRequest request, String paramStr){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".updateSendgoodsByMemberCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		SgSendgoodsDomain sgSendgoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsDomain.class);
		logger.info("controller1111111111"+sgSendgoodsDomain.toString());
		sgSendgoodsDomain.setTenantCode(getTenantCode(request));
		return sgSendgoodsService.updateSendgoods(sgSendgoodsDomain);
	}

	/**
	 * Same parsing and tenant stamping as updateSendgoods, but the domain goes to
	 * updateSendgoodsDate instead.
	 */
	@RequestMapping(value = "updateSendgoodsDate.json", name = "更新发送商品服务")
	@ResponseBody
	public HtmlJsonReBean updateSendgoodsDate(HttpServletRequest request, String paramStr){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".updateSendgoodsByMemberCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		SgSendgoodsDomain sgSendgoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsDomain.class);
		logger.info("controller1111111111"+sgSendgoodsDomain.toString());
		sgSendgoodsDomain.setTenantCode(getTenantCode(request));
		return sgSendgoodsService.updateSendgoodsDate(sgSendgoodsDomain);
	}

	/**
	 * Before updating, the supplier code and name are set from the same JSON's memberCode and
	 * memberName, so the member recorded in the payload also becomes the supplier.
	 */
	@RequestMapping(value = "updateSendgoodsByMemberCode.json", name = "用户更新发送商品服务")
	@ResponseBody
	public HtmlJsonReBean updateSendgoodsByMemberCode(HttpServletRequest request, String paramStr){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".updateSendgoodsByMemberCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		SgSendgoodsDomain sgSendgoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsDomain.class);
		sgSendgoodsDomain.setTenantCode(getTenantCode(request));
		sgSendgoodsDomain.setGoodsSupplierCode(sgSendgoodsDomain.getMemberCode());
		sgSendgoodsDomain.setGoodsSupplierName(sgSendgoodsDomain.getMemberName());
		return sgSendgoodsService.updateSendgoods(sgSendgoodsDomain);
	}

	/**
	 * Supplier code and name come from the separate userinfoCode and userinfoName parameters and
	 * replace any values in the JSON; when those parameters are absent both are set to null.
	 */
	@RequestMapping(value = "updateSendgoodsByGoodsSupplierCode.json", name = "门店更新发送商品服务")
	@ResponseBody
	public HtmlJsonReBean updateSendgoodsByGoodsSupplierCode(HttpServletRequest request, String paramStr ,String userinfoCode,String userinfoName){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".updateSendgoodsByGoodsSupplierCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		SgSendgoodsDomain sgSendgoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsDomain.class);
		sgSendgoodsDomain.setTenantCode(getTenantCode(request));
		sgSendgoodsDomain.setGoodsSupplierCode(userinfoCode);
		sgSendgoodsDomain.setGoodsSupplierName(userinfoName);
		return sgSendgoodsService.updateSendgoods(sgSendgoodsDomain);
	}
		
	/**
	 * Deletes by numeric id; a missing id returns an error bean before the service is called.
	 */
	@RequestMapping(value = "deleteSendgoods.json", name = "删除发送商品服务")
	@ResponseBody
	public HtmlJsonReBean deleteSendgoods(Integer sendgoodsId) {
		if(StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE+".deleteSendgoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return sgSendgoodsService.deleteSendgoods(sendgoodsId);
	}
	
	/**
	 * Paged shipment list enriched by buildSendgoods, so each row gets its goods, log record and
	 * totals; the order and fuzzy flags are added only when the parameter map exists.
	 */
	@RequestMapping(value = "querySendgoodsPage.json", name = "查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPage(HttpServletRequest request){
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// buildSendgoods returns null, not an empty page, when the service finds no rows.
		return buildSendgoods(param);
	}

	/**
	 * Same as querySendgoodsPage except that any channelCode entry is dropped from the query map
	 * before the search.
	 */
	@RequestMapping(value = "querySendgoods.json", name = "查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoods(HttpServletRequest request){
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// The map is passed as a second logger argument rather than joined to the message text.
		logger.info("param is +=-=+",param);
		param.remove("channelCode");
		return buildSendgoods(param);
	}

	/**
	 * Loads one page of shipments, then for each row runs one goods query and one log lookup and
	 * computes sent quantity, sent money, remaining money and total goods amount. Rows are changed
	 * in place and the same page object is returned.
	 */
	private SupQueryResult<SgSendgoodsReDomain> buildSendgoods(Map<String, Object> map) {
		SupQueryResult<SgSendgoodsReDomain> sg = sgSendgoodsService.querySendgoodsPage(map);
		// An empty or missing page yields null; callers that must not return null, such as
		// querySendgoodsNoTake, check for it.
		if (null == sg || ListUtil.isEmpty(sg.getList())) {
			logger.error(CODE + ".querySendgoodsGoodsPage.buildSendgoods", map);
			return null;
		} else {
			// One map is reused for every row; only the sendgoodsCode key is overwritten each
			// time, so the goods query filters by shipment code alone.
			Map<String, Object> sgMap = new HashMap<>();
			for (SgSendgoodsReDomain sgSendgoodsReDomain : sg.getList()) {
				sgMap.put("sendgoodsCode", sgSendgoodsReDomain.getSendgoodsCode());
				SupQueryResult<SgSendgoodsGoodsReDomain> querySendgoodsGoodsPage = sgSendgoodsService
						.querySendgoodsGoodsPage(sgMap);
				// A row with no goods keeps its goods list unset, and its totals below stay zero.
				if (null == querySendgoodsGoodsPage || ListUtil.isEmpty(querySendgoodsGoodsPage.getList())) {
					logger.info(CODE + ".querySendgoodsGoodsPage is null =-=", sgMap);
				}else{
					sgSendgoodsReDomain.setSgSendgoodsGoodsReDomainList(querySendgoodsGoodsPage.getList());
				}
				// The log list holds at most one record, the one returned for the row's code and
				// tenant; with none found it is set as an empty list, never null.
				List<SgSendgoodsLogDomain> logDomains = new ArrayList<>();
				SgSendgoodsLogDomain sgSendgoodsLogDomain = sgSendgoodsLogService
						.querySendgoodsLogBySendCode(sgSendgoodsReDomain.getSendgoodsCode(),sgSendgoodsReDomain.getTenantCode());
				if (null!=sgSendgoodsLogDomain){
					logDomains.add(sgSendgoodsLogDomain);
				}
				sgSendgoodsReDomain.setSgSendgoodsLogDomainList(logDomains);
				// Totals start at zero for each row, so nothing carries over between shipments.
				BigDecimal contractSendnum = BigDecimal.ZERO;
				BigDecimal contractSendnumMoney = BigDecimal.ZERO;
				BigDecimal contractOremoney = BigDecimal.ZERO;
				BigDecimal sendgoodsNums = BigDecimal.ZERO;
				if (null != querySendgoodsGoodsPage && ListUtil.isNotEmpty(querySendgoodsGoodsPage.getList())) {
					for (SgSendgoodsGoodsReDomain SgSendgoodsGoodsReDomain1 : querySendgoodsGoodsPage.getList()) {
						// Lines with no sent amount add nothing to the money totals but still add
						// their goods amount below.
						if (null != SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount()) {
							// Example: price 5, sent amount 3 and contract goods money 20 add 3 to
							// contractSendnum, 15 to contractSendnumMoney and 20 − 15 = 5 to
							// contractOremoney.
							contractSendnum = contractSendnum.add(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount());
							contractSendnumMoney=contractSendnumMoney.add(SgSendgoodsGoodsReDomain1.getContractGoodsPrice().multiply(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount()));
							contractOremoney=contractOremoney.add(SgSendgoodsGoodsReDomain1.getContractGoodsMoney().subtract(SgSendgoodsGoodsReDomain1.getContractGoodsPrice().multiply(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount())));
						}
						// Added for every line, whether or not a sent amount is set; the sum ends
						// up in dataBnum.
						sendgoodsNums=sendgoodsNums.add(SgSendgoodsGoodsReDomain1.getGoodsCamount());
					}
				}
				sgSendgoodsReDomain.setDataBnum(sendgoodsNums);
				sgSendgoodsReDomain.setContractSendnum(contractSendnum);
				sgSendgoodsReDomain.setContractOremoney(contractOremoney);
				sgSendgoodsReDomain.setContractSendnumMoney(contractSendnumMoney);
			}
			return sg;
		}
	}

	/**
	 * Same enrichment as querySendgoodsPage, but the base map comes from
	 * getMemberCodeQueryMapParams.
	 */
	@RequestMapping(value = "querySendgoodsPageByMemberCode.json", name = "用户查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPageByMemberCode(HttpServletRequest request){
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return buildSendgoods(param);
	}

	/**
	 * Same query map as querySendgoodsPageByMemberCode but returns the service page as is, without
	 * the per-row goods, log and totals from buildSendgoods.
	 */
	@RequestMapping(value = "querySendgoodsPageByMemberCodeForAudit.json", name = "用户查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPageByMemberCodeForAudit(HttpServletRequest request){
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return sgSendgoodsService.querySendgoodsPage(param);
	}



	/**
	 * Pages shipment goods lines and adds two money figures to each: price times sent amount, and
	 * contract goods money minus that product.
	 */
	@RequestMapping(value = "querySendgoodsgoodsPageByMemberCode.json", name = "用户查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsGoodsReDomain> querySendgoodsgoodsPageByMemberCode(HttpServletRequest request){
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		SupQueryResult<SgSendgoodsGoodsReDomain> sgSendgoodsGoodsReDomainSupQueryResult = sgSendgoodsService.querySendgoodsGoodsPage(param);
		if(ListUtil.isNotEmpty(sgSendgoodsGoodsReDomainSupQueryResult.getList())){
			for (SgSendgoodsGoodsDomain SgSendgoodsGoodsReDomain : sgSendgoodsGoodsReDomainSupQueryResult.getList()) {
				BigDecimal contractSendnumMoney = BigDecimal.ZERO;
				BigDecimal contractOremoney = BigDecimal.ZERO;
				// A line without a sent amount gets zero for both figures. Example: price 2.50,
				// amount 4 and money 12.00 give 10.00 and 2.00.
				if (null != SgSendgoodsGoodsReDomain.getSendgoodsGoodsCamount()) {
					contractSendnumMoney=SgSendgoodsGoodsReDomain.getContractGoodsPrice().multiply(SgSendgoodsGoodsReDomain.getSendgoodsGoodsCamount());
					contractOremoney=SgSendgoodsGoodsReDomain.getContractGoodsMoney().subtract(SgSendgoodsGoodsReDomain.getContractGoodsPrice().multiply(SgSendgoodsGoodsReDomain.getSendgoodsGoodsCamount()));
				}
				SgSendgoodsGoodsReDomain.setContractSendnumMoney(contractSendnumMoney);
				SgSendgoodsGoodsReDomain.setContractOremoney(contractOremoney);
			}
		}


		return sgSendgoodsGoodsReDomainSupQueryResult;

	}
	
	/**
	 * Generic state change: the id arrives as a string and is parsed with Integer.valueOf, so a
	 * non-numeric id throws NumberFormatException; the new and expected old states are passed
	 * through unchanged.
	 */
	@RequestMapping(value = "updateSendgoodsState.json", name = "更新发送商品服务状态")
	@ResponseBody
	public HtmlJsonReBean updateSendgoodsState(String sendgoodsId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE + ".updateSendgoodsState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return sgSendgoodsService.updateSendgoodsState(Integer.valueOf(sendgoodsId), dataState, oldDataState, null);
	}
	
	@RequestMapping(value = "editSendgoodsState.json", name = "审核发送商品")
	@ResponseBody
	public HtmlJsonReBean editSendgoodsState(String sendgoodsId) {
		if (StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE + ".editSendgoodsState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Fixed transition that asks for new state 2 with expected old state 1, the same pair
		// editSendgoodsStateForMem uses.
		return sgSendgoodsService.updateSendgoodsState(Integer.valueOf(sendgoodsId), 2, 1 ,null);
	}
	
	@RequestMapping(value = "refuseSendgoodsState.json", name = "拒绝发送商品")
	@ResponseBody
	public HtmlJsonReBean refuseSendgoodsState(String sendgoodsId) {
		if (StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE + ".refuseSendgoodsState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Fixed transition that asks for new state 6 with expected old state 1, the same pair
		// refuseSendgoodsStateForMem uses.
		return sgSendgoodsService.updateSendgoodsState(Integer.valueOf(sendgoodsId), 6, 1 ,null);
	}
		
	/**
	 * Paged shipments for the logged-in user, returned without the buildSendgoods enrichment.
	 */
	@RequestMapping(value = "querySendgoodsAudiPage.json", name = "审核查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsAuthPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		// 组装mapParam
		Map<String, Object> result = HtmlUtil.buildPageMap(request);
		setMap(result, request);
		UserSession userSession = getUserSession(request);
		// Any memberCode sent by the client is replaced with the session user's parent code, so
		// the list is always scoped to the caller.
		param.put("memberCode", userSession.getUserPcode());
		result.put("tenantCode", getTenantCode(request));
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return sgSendgoodsService.querySendgoodsPage(param);
	}
	
	
	/**
	 * Paged shipments where memberBcode is the session user's parent code, each row given its
	 * goods list.
	 */
	@RequestMapping(value = "querySendgoodsPageByUser.json", name = "用户查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPageByUser(HttpServletRequest request){
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		// Without a session the endpoint returns an empty page rather than null or an error bean.
		if(null == userSession) {
			logger.error(CODE+".querySendgoodsPageByUser", "userSession is null");
			return new SupQueryResult<SgSendgoodsReDomain>();
		}
		param.put("memberBcode", userSession.getUserPcode());
		SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomainSupQueryResult = sgSendgoodsService.querySendgoodsPage(param);
		if (ListUtil.isNotEmpty(sgSendgoodsReDomainSupQueryResult.getList())){
			for (SgSendgoodsReDomain sgSendgoodsReDomain :sgSendgoodsReDomainSupQueryResult.getList()){
				// sendgoodsCode is put into the main map only after the page query has run, so it
				// affects the log line and not which shipments were listed.
				param.put("sendgoodsCode",sgSendgoodsReDomain.getSendgoodsCode());
				logger.error(CODE + ".querySendgoodsPageByUser", param.toString());
				// Goods are fetched with a separate map built from the comma-separated key list
				// and the matching values, so each query is limited to the row's code and tenant.
				SupQueryResult<SgSendgoodsGoodsReDomain> sgSendgoodsGoodsReDomainPage = sgSendgoodsService.querySendgoodsGoodsPage(getQueryMapParam("sendgoodsCode,tenantCode", sgSendgoodsReDomain.getSendgoodsCode(), sgSendgoodsReDomain.getTenantCode()));
				// Rows whose goods query is empty keep their goods list unset.
				if (null != sgSendgoodsGoodsReDomainPage && ListUtil.isNotEmpty(sgSendgoodsGoodsReDomainPage.getList())){
					sgSendgoodsReDomain.setSgSendgoodsGoodsReDomainList(sgSendgoodsGoodsReDomainPage.getList());
				}
			}
		}

		return sgSendgoodsReDomainSupQueryResult;
	}
	
	@RequestMapping(value = "getAudiSendgoods.json", name = "审核获取发送商品服务信息")
	@ResponseBody
	public SgSendgoodsReDomain getAudiSendgoods(Integer sendgoodsId) {
		if(StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE+".getAudiSendgoods", "param is null");
			return null;
		}
		return sgSendgoodsService.getSendgoods(sendgoodsId);
	}

	/**
	 * Contract detail by bill code; the base page query map supplies the other keys and the code
	 * is added on top. A blank code returns null without a query.
	 */
	@RequestMapping(value = "getContractByCode.json", name = "获取订单详情")
	@ResponseBody
	public OcContractReDomain getContractByCode(HttpServletRequest request, String contractBillcode) {
		if (StringUtils.isBlank(contractBillcode)) {
			return null;
		}
		Map<String, Object> param = getPageQueryMapParams(request);
		param.put("contractBillcode", contractBillcode);
		return ocContractService.getContractByCode(param);
	}

	/**
	 * Contract page for the platform view; the state filter is a comma-separated string, and the
	 * result comes straight from the contract service.
	 */
	@RequestMapping(value = "queryContractPagePlat.json", name = "平台查询订单服务分页列表")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPagePlat(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			//dataState=3 或者 dataState=2
			param.put("dataStateStr", "2,3");
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return ocContractService.queryContractPageReDomain(param);
	}

	/**
	 * Same map, filter and call as queryContractPagePlat, exposed under a second route.
	 */
	@RequestMapping(value = "queryContractPagePlatRewrite.json", name = "平台查询订单服务分页列表")
	@ResponseBody
	public SupQueryResult<OcContractReDomain> queryContractPagePlatRewrite(HttpServletRequest request) {
		// 组装mapParam
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			//dataState=3 或者 dataState=2
			param.put("dataStateStr", "2,3");
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return ocContractService.queryContractPageReDomain(param);
	}

	
	/**
	 * Here the domain is bound by Spring from request fields rather than parsed from a JSON
	 * string; the tenant is set before the save.
	 */
	@RequestMapping(value = "saveSendgoodsPackage.json", name = "增加发送包裹服务")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsPackage(HttpServletRequest request, SgSendgoodsPackageDomain sgSendgoodsPackageDomain) {
		if(null == sgSendgoodsPackageDomain) {
			logger.error(CODE+".saveSendgoodsPackage", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		sgSendgoodsPackageDomain.setTenantCode(getTenantCode(request));
		return sgSendgoodsService.sendSaveSendgoodsPackage(sgSendgoodsPackageDomain);
	}

	/**
	 * JSON variant of the package save; the same helper serves the platform and supplier package
	 * routes.
	 */
	@RequestMapping(value = "saveSendgoodsPackageByMemberCode.json", name = "用户增加发送包裹服务")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsPackageByMemberCode(HttpServletRequest request, String paramStr ){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".updateSendgoodsPackageByMemberCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return sendSaveSendgoodsPackage(request,paramStr);
	}

	/**
	 * Shared by three package routes: parse one SgSendgoodsPackageDomain, stamp the tenant and
	 * save it.
	 */
	private HtmlJsonReBean sendSaveSendgoodsPackage(HttpServletRequest request, String paramStr) {
		SgSendgoodsPackageDomain sgSendgoodsPackageDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsPackageDomain.class);
		sgSendgoodsPackageDomain.setTenantCode(getTenantCode(request));
		return sgSendgoodsService.sendSaveSendgoodsPackage(sgSendgoodsPackageDomain);
	}

	/**
	 * Saves a JSON array of packages one by one.
	 */
	@RequestMapping(value = "saveSendgoodsPackageBatch.json", name = "用户批量增加发送包裹服务")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsPackageBatch(HttpServletRequest request, String paramStr ){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".saveSendgoodsPackageBatch", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		HtmlJsonReBean htmlJsonReBean = null;
		List<SgSendgoodsPackageDomain> sgSendgoodsPackageDomainList = null;
		try {
			sgSendgoodsPackageDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, SgSendgoodsPackageDomain.class);
			// A parse failure and an empty array both give the same error message, so the client
			// cannot tell them apart.
			if(ListUtil.isEmpty(sgSendgoodsPackageDomainList)) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "sgSendgoodsPackageDomainList转换异常");
			}
		} catch (Exception e) {
			logger.error(CODE+".sgSendgoodsPackageDomainList", "fileList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "sgSendgoodsPackageDomainList转换异常");
		}
		// Each package gets the tenant and its own save call; each result replaces the last, so
		// the response is the bean from the final save only.
		for(SgSendgoodsPackageDomain sgSendgoodsPackageDomain : sgSendgoodsPackageDomainList ) {
			sgSendgoodsPackageDomain.setTenantCode(getTenantCode(request));
			htmlJsonReBean = sgSendgoodsService.sendSaveSendgoodsPackage(sgSendgoodsPackageDomain);
		}
		return htmlJsonReBean;
	}

	/**
	 * Updates one package parsed from JSON; the tenant always comes from the request.
	 */
	@RequestMapping(value = "updateSendgoodsPackageByMemberCode.json", name = "用户修改发送包裹服务")
	@ResponseBody
	public HtmlJsonReBean updateSendgoodsPackageByMemberCode(HttpServletRequest request, String paramStr ){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".updateSendgoodsPackageByMemberCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		SgSendgoodsPackageDomain sgSendgoodsPackageDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsPackageDomain.class);
		sgSendgoodsPackageDomain.setTenantCode(getTenantCode(request));
		return sgSendgoodsService.updateSendgoodsPackage(sgSendgoodsPackageDomain);
	}

	@RequestMapping(value = "querySendgoodsPackageByMemberCode.json", name = "用户查询发货单服务")
	@ResponseBody
	public SgSendgoodsPackageReDomain querySendgoodsPackageByMemberCode(HttpServletRequest request,String sendgoodsPackageCode ){

		// Only null is rejected; an empty code still reaches the service.
		if(null == sendgoodsPackageCode) {
			logger.error(CODE+".querySendgoodsPackageByMemberCode", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return sgSendgoodsService.getSendgoodsPackageByCode(tenantCode,sendgoodsPackageCode);
	}

	/**
	 * 用户推送下级发货单
	 */
	@RequestMapping(value = "pushSubordinateSendgoods.json", name = "用户推送下级发货单服务")
	@ResponseBody
	public HtmlJsonReBean pushSubordinateSendgoods(HttpServletRequest request, String paramStr, String userinfoCode) {
		// Both the shipment JSON and the target userinfoCode are required; either missing stops
		// the request before any change.
		if(StringUtils.isEmpty(paramStr)|| StringUtils.isEmpty(userinfoCode)){
			logger.error(CODE+".pushSubordinateSendgoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// First copy updates the existing shipment, with its sendgoodsCode cleared before the
		// update call.
		SgSendgoodsDomain sgSendgoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsDomain.class);
		sgSendgoodsDomain.setTenantCode(getTenantCode(request));
		sgSendgoodsDomain.setSendgoodsCode(null);
		// The update's result is not checked; the state change and the new save below run whatever
		// it returns.
		sgSendgoodsService.updateSendgoods(sgSendgoodsDomain);

		// Uses the sendgoodsId from the JSON, so the payload must carry one; the call asks for new
		// state 8 with expected old state 0.
		sgSendgoodsService.updateSendgoodsState(sgSendgoodsDomain.getSendgoodsId().intValue(),8,0,null);



		// The JSON is parsed a second time to get an object independent of the one already
		// updated, then memberCode is set to the target user and id and code are cleared, so the
		// saved copy carries neither from the source shipment.
		SgSendgoodsDomain sgSendgoodsDomain1 = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, SgSendgoodsDomain.class);
		sgSendgoodsDomain1.setMemberCode(userinfoCode);
		sgSendgoodsDomain1.setSendgoodsId(null);
		sgSendgoodsDomain1.setSendgoodsCode(null);
		sgSendgoodsDomain1.setTenantCode(getTenantCode(request));
		// Only the result of this final save is returned to the caller.
		return sgSendgoodsService.sendSaveSendgoods(sgSendgoodsDomain1);
	}

	/**
	 * 查询当前用户下属的用户列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryUserinfoPage.json", name = "查询当前用户下属的用户列表")
	@ResponseBody
	public  SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(HttpServletRequest request){
		// Lists users whose parent code is the request's merchant code; the flags are added only
		// when the map exists.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		String userPcode=getMerchantCode(request);
		param.put("userinfoParentCode",userPcode);
		return userService.queryUserinfoPage(param);
	}



	/**
	 * 商户查询发送商品服务分页列表
	 */
	@RequestMapping(value = "querySendgoodsPageForgoodsSupplierCode.json", name = "商户查询发送商品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPageForgoodsSupplierCode(HttpServletRequest request){
		// Supplier-scoped shipment page from getSupplierCodeQueryMapParams, returned without the
		// buildSendgoods enrichment.
		Map<String, Object> param = getSupplierCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return sgSendgoodsService.querySendgoodsPage(param);
	}

	/**
	 * 平台增加发送包裹服务
	 */
	@RequestMapping(value = "saveSendgoodsPackagePlatform.json", name = "增加平台发送包裹服务")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsPackagePlatform(HttpServletRequest request, String paramStr){
		// Platform package save; goes through the same JSON helper as the member and supplier
		// routes.
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".updateSendgoodsPackageByMemberCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return sendSaveSendgoodsPackage(request,paramStr);
	}

	/**
     * 增加发货推送数据
     * @param request
     * @param sgSendgoodsDataDomain
     * @return
     */
    @RequestMapping(value = "saveSendgoodsData.json", name = "增加发货推送数据")
    @ResponseBody
    public HtmlJsonReBean saveSendgoodsData(HttpServletRequest request, SgSendgoodsDataDomain sgSendgoodsDataDomain) {
        // The push-data domain is bound from request fields; the tenant is set from the request
        // before saving.
        if (null == sgSendgoodsDataDomain) {
            logger.error(CODE + ".saveSendgoodsData", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        sgSendgoodsDataDomain.setTenantCode(getTenantCode(request));
        return sgSendgoodsService.saveSendgoodsData(sgSendgoodsDataDomain);
    }

    /**
     * 获取发货推送数据信息
     * @param sendgoodsDataId
     * @return
     */
    @RequestMapping(value = "getSendgoodsData.json", name = "获取发货推送数据")
    @ResponseBody
    public SgSendgoodsDataReDomain getSendgoodsData(Integer sendgoodsDataId) {
        // A missing id returns null, since the response type is the record itself.
        if (StringUtils.isBlank(sendgoodsDataId)) {
            logger.error(CODE + ".getSendgoodsData", "param is null");
            return null;
        }
        return sgSendgoodsService.getSendgoodsData(sendgoodsDataId);
    }

    /**
     * 更新发货推送数据
     * @param request
     * @param sgSendgoodsDataDomain
     * @return
     */
    @RequestMapping(value = "updateSendgoodsData.json", name = "更新发货推送数据")
    @ResponseBody
    public HtmlJsonReBean updateSendgoodsData(HttpServletRequest request, SgSendgoodsDataDomain sgSendgoodsDataDomain) {
        // Form-bound update; as with the save, the tenant always comes from the request.
        if (null == sgSendgoodsDataDomain) {
            logger.error(CODE + ".updateSendgoodsData", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        sgSendgoodsDataDomain.setTenantCode(getTenantCode(request));
        return sgSendgoodsService.updateSendgoodsData(sgSendgoodsDataDomain);
    }

    /**
     * 删除发货推送数据
     * @param sendgoodsDataId
     * @return
     */
    @RequestMapping(value = "deleteSendgoodsData.json", name = "删除发货推送数据")
    @ResponseBody
    public HtmlJsonReBean deleteSendgoodsData(Integer sendgoodsDataId) {
        // Delete by numeric id; a missing id gives an error bean and no service call.
        if (StringUtils.isBlank(sendgoodsDataId)) {
            logger.error(CODE + ".deleteSendgoodsData", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return sgSendgoodsService.deleteSendgoodsData(sendgoodsDataId);
    }

    /**
     * 查询发货推送数据分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySendgoodsDataPage.json", name = "查询发货推送数据分页列表")
    @ResponseBody
    public SupQueryResult<SgSendgoodsDataReDomain> querySendgoodsDataPage(HttpServletRequest request) {
        // Plain paged list of push-data records with the shared order and fuzzy flags.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return sgSendgoodsService.querySendgoodsDataPage(param);
    }

    /**
     * 更新发货推送数据状态
     * @param sendgoodsDataId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateSendgoodsDataState.json", name = "更新发货推送数据状态")
    @ResponseBody
    public HtmlJsonReBean updateSendgoodsApiState(String sendgoodsDataId, Integer dataState, Integer oldDataState) {
        // The id arrives as a string; Integer.valueOf throws NumberFormatException for non-numeric
        // text.
        if (StringUtils.isBlank(sendgoodsDataId)) {
            logger.error(CODE + ".updateSendgoodsDataState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return sgSendgoodsService.updateSendgoodsDataState(Integer.valueOf(sendgoodsDataId), dataState, oldDataState, null);
    }

    /**
     * 增加发货单推送数据
     * @param request
     * @param sgSendgoodsDatabakDomain
     * @return
     */
    @RequestMapping(value = "saveSendgoodsDataBak.json", name = "增加发货推送数据")
    @ResponseBody
    public HtmlJsonReBean saveSendgoodsDataBak(HttpServletRequest request, SgSendgoodsDatabakDomain sgSendgoodsDatabakDomain) {
        // Same pattern as saveSendgoodsData, applied to the SgSendgoodsDatabakDomain records.
        if (null == sgSendgoodsDatabakDomain) {
            logger.error(CODE + ".saveSendgoodsDataBak", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        sgSendgoodsDatabakDomain.setTenantCode(getTenantCode(request));
        return sgSendgoodsService.saveSendgoodsDatabak(sgSendgoodsDatabakDomain);
    }

    /**
     * 获取发货推送数据信息
     * @param sendgoodsDatabakId
     * @return
     */
    @RequestMapping(value = "getSendgoodsDataBak.json", name = "获取发货推送数据")
    @ResponseBody
    public SgSendgoodsDatabakReDomain getSendgoodsDataBak(Integer sendgoodsDatabakId) {
        // A missing id returns null rather than an error bean.
        if (StringUtils.isBlank(sendgoodsDatabakId)) {
            logger.error(CODE + ".getSendgoodsDataBak", "param is null");
            return null;
        }
        return sgSendgoodsService.getSendgoodsDatabak(sendgoodsDatabakId);
    }

    /**
     * 更新发货推送数据
     * @param request
     * @param sgSendgoodsDatabakDomain
     * @return
     */
    @RequestMapping(value = "updateSendgoodsDataBak.json", name = "更新发货推送数据")
    @ResponseBody
    public HtmlJsonReBean updateSendgoodsData(HttpServletRequest request, SgSendgoodsDatabakDomain sgSendgoodsDatabakDomain) {
        // Overloads updateSendgoodsData by parameter type; the distinct route mapping keeps the
        // two apart, and this one updates the SgSendgoodsDatabakDomain records.
        if (null == sgSendgoodsDatabakDomain) {
            logger.error(CODE + ".updateSendgoodsDataBak", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        sgSendgoodsDatabakDomain.setTenantCode(getTenantCode(request));
        return sgSendgoodsService.updateSendgoodsDatabak(sgSendgoodsDatabakDomain);
    }

    /**
     * 删除发货推送数据
     * @param sendgoodsDatabakId
     * @return
     */
    @RequestMapping(value = "deleteSendgoodsDataBak.json", name = "删除发货推送数据")
    @ResponseBody
    public HtmlJsonReBean deleteSendgoodsDataBak(Integer sendgoodsDatabakId) {
        // Delete by numeric id for the SgSendgoodsDatabakDomain records; no id means no service
        // call.
        if (StringUtils.isBlank(sendgoodsDatabakId)) {
            logger.error(CODE + ".deleteSendgoodsDataBak", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return sgSendgoodsService.deleteSendgoodsDatabak(sendgoodsDatabakId);
    }

    /**
     * 查询发货推送数据分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySendgoodsDataBakPage.json", name = "查询发货推送数据分页列表")
    @ResponseBody
    public SupQueryResult<SgSendgoodsDatabakReDomain> querySendgoodsDataBakPage(HttpServletRequest request) {
        // Plain paged list of SgSendgoodsDatabakDomain records with the shared flags.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return sgSendgoodsService.querySendgoodsDatabakPage(param);
    }

    /**
     * 更新发货推送数据状态
     * @param sendgoodsDatabakId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateSendgoodsDataBakState.json", name = "更新发货推送数据状态")
    @ResponseBody
    public HtmlJsonReBean updateSendgoodsDataBakState(String sendgoodsDatabakId, Integer dataState, Integer oldDataState) {
        // The log key reuses the name of the data-state endpoint; the id is parsed with
        // Integer.valueOf as in the other state endpoints.
        if (StringUtils.isBlank(sendgoodsDatabakId)) {
            logger.error(CODE + ".updateSendgoodsDataState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return sgSendgoodsService.updateSendgoodsDatabakState(Integer.valueOf(sendgoodsDatabakId), dataState, oldDataState, null);
    }

	/** 商家查询发货单商品服务分页列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySendgoodsPageForSup.json", name = "商家查询发货列表")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPageForSup(HttpServletRequest request){
		// Same map and service call as querySendgoodsPageForgoodsSupplierCode, under a second
		// route.
		Map<String, Object> param = getSupplierCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return sgSendgoodsService.querySendgoodsPage(param);
	}

	/**
	 * 商家获取发送商品服务信息
	 * @param sendgoodsId
	 * @return
	 */
	@RequestMapping(value = "getSendgoodsForSup.json", name = "商家获取发送商品服务信息")
	@ResponseBody
	public SgSendgoodsReDomain getSendgoodsForSup(Integer sendgoodsId) {
		if(StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE+".getSendgoodsForSup", "param is null");
			return null;
		}
		// Same lookup as getSendgoods; any shipment id is accepted.
		return sgSendgoodsService.getSendgoods(sendgoodsId);
	}

	/**
	 * 商家增加发送包裹服务
	 */
	@RequestMapping(value = "saveSendgoodsPackageForSup.json", name = "商家增加发送包裹服务")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsPackageForSup(HttpServletRequest request, String paramStr){
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE+".saveSendgoodsPackageForSup", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Supplier package save through the shared JSON helper.
		return sendSaveSendgoodsPackage(request,paramStr);
	}

	/**
	 * 获取订单详情（发货）
	 * */
	@RequestMapping(value = "getContractByCodeSg.json", name = "获取订单详情（发货）")
	@ResponseBody
	public OcContractReDomain getContractByCodeSg(HttpServletRequest request, String contractBillcode) {
		// Same lookup as getContractByCode under a second route; a blank code returns null.
		if (StringUtils.isBlank(contractBillcode)) {
			return null;
		}
		Map<String, Object> param = getPageQueryMapParams(request);
		param.put("contractBillcode", contractBillcode);
		return ocContractService.getContractByCode(param);
	}

	@RequestMapping(value = "saveSendgoodsSg.json", name = "增加发送商品服务（发货）")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsSg(HttpServletRequest request, String paramStr) {
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".saveSendgoodsSg", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Goes through the same build-and-save path as saveSendgoods.
		return saveSendGoods(request, paramStr);
	}

	@RequestMapping(value = "getAudiSendgoodsForMem.json", name = "用户获取审核商品服务信息")
	@ResponseBody
	public SgSendgoodsReDomain getAudiSendgoodsForMem(Integer sendgoodsId) {
		if(StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE+".getAudiSendgoods", "param is null");
			return null;
		}
		// Same lookup as getSendgoods under a member route.
		return sgSendgoodsService.getSendgoods(sendgoodsId);
	}

	@RequestMapping(value = "editSendgoodsStateForMem.json", name = "用户审核发货商品")
	@ResponseBody
	public HtmlJsonReBean editSendgoodsStateForMem(String sendgoodsId) {
		if (StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE + ".editSendgoodsStateForMem", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Same state pair as editSendgoodsState: new state 2, expected old state 1.
		return sgSendgoodsService.updateSendgoodsState(Integer.valueOf(sendgoodsId), 2, 1 ,null);
	}

	@RequestMapping(value = "refuseSendgoodsStateForMem.json", name = "用户拒绝发货商品")
	@ResponseBody
	public HtmlJsonReBean refuseSendgoodsStateForMem(String sendgoodsId) {
		if (StringUtils.isBlank(sendgoodsId)) {
			logger.error(CODE + ".refuseSendgoodsStateForMem", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Same state pair as refuseSendgoodsState: new state 6, expected old state 1.
		return sgSendgoodsService.updateSendgoodsState(Integer.valueOf(sendgoodsId), 6, 1 ,null);
	}

	/**
	 * Exchange save for a JSON list of shipment goods lines, all sent to the service in one call.
	 */
	@RequestMapping(value = "saveExSendgoodsGoods.json", name = "发货单换货服务")
	@ResponseBody
	public HtmlJsonReBean saveExSendgoodsGoods(HttpServletRequest request, String sgGoodsDomainStr) {
		if(StringUtils.isBlank(sgGoodsDomainStr)) {
			logger.error(CODE+".saveExSendgoodsGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		List<SgSendgoodsGoodsDomain> sgSendgoodsGoodsDomainList = JsonUtil.buildNormalBinder().getJsonToList(sgGoodsDomainStr, SgSendgoodsGoodsDomain.class);
		if(ListUtil.isEmpty(sgSendgoodsGoodsDomainList)){
			logger.error(CODE+".saveExContractGoods.sgSendgoodsGoodsDomainList", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		for (SgSendgoodsGoodsDomain sgSendgoodsGoodsDomain:sgSendgoodsGoodsDomainList){
			// Every line must name its parent line through sendgoodsGoodsOldcode; one blank value
			// rejects the whole list before anything is saved.
			if (StringUtils.isBlank(sgSendgoodsGoodsDomain.getSendgoodsGoodsOldcode())){
				logger.error(CODE+".saveExContractGoods.getSendgoodsGoodsOldcode", "getSendgoodsGoodsOldcode is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "没有关联上父级");
			}
			// The tenant is stamped during the same validation pass, so lines are ready for the
			// service once the loop finishes.
			sgSendgoodsGoodsDomain.setTenantCode(getTenantCode(request));
		}
		HtmlJsonReBean htmlJsonReBean = sgSendgoodsService.saveExSendgoodsGoods(sgSendgoodsGoodsDomainList);
		return htmlJsonReBean;
	}

	/**
	 * Parses one SgSendgoodsDomain and passes it to updateContractgoodsInfo with the request's
	 * tenant.
	 */
	@RequestMapping(value = "updateContractgoodsInfo.json", name = "回写订单池和订单的发货商品信息")
	@ResponseBody
	public HtmlJsonReBean updateContractgoodsInfo(HttpServletRequest request, String sgGoodsDomainStr) {
		if(StringUtils.isBlank(sgGoodsDomainStr)) {
			logger.error(CODE+".saveExSendgoodsGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		SgSendgoodsDomain sgSendgoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(sgGoodsDomainStr, SgSendgoodsDomain.class);
		// Covers JSON that parses to null, such as a literal null, which the blank check above
		// does not catch.
		if(sgSendgoodsDomain==null){
			logger.error(CODE+".saveExContractGoods.sgSendgoodsDomain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		sgSendgoodsDomain.setTenantCode(getTenantCode(request));
		HtmlJsonReBean htmlJsonReBean = sgSendgoodsService.updateContractgoodsInfo(sgSendgoodsDomain);
		return htmlJsonReBean;
	}

	@RequestMapping(value = "updateSendgoodsPrintNumByCode.json", name = "更新发货单打印次数-自动")
	@ResponseBody
	public HtmlJsonReBean updateSendgoodsPrintNumByCode(HttpServletRequest request) {
		// 组装mapParam
		Map<String, Object> param = assemMapParam(request);
		// The automatic and manual print-number routes make this same call with the same assembled
		// map, so they differ only by URL.
		return sgSendgoodsService.updateSendgoodsPrintNumByCode(param);
	}

	@RequestMapping(value = "updateSendgoodsPrintNumManualByCode.json", name = "更新发货单打印次数-手动")
	@ResponseBody
	public HtmlJsonReBean updateSendgoodsPrintNumManualByCode(HttpServletRequest request) {
		// 组装mapParam
		Map<String, Object> param = assemMapParam(request);
		return sgSendgoodsService.updateSendgoodsPrintNumByCode(param);
	}

	/**
	 * Dashboard counts built by running several count queries on one shared map. Each step only
	 * adds, replaces or removes keys, so later counts inherit every key an earlier step left, and
	 * the order of the steps decides each filter.
	 */
	@RequestMapping(value = "queryDataCount.json", name = "统计oms订单，发货单，退货单数据统计及最新数据")
	@ResponseBody
	public HtmlJsonReBean queryDataCount(HttpServletRequest request, String achieveflag) {
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		Map<String, Object> map = new HashMap<>();
		//退货单
		param.put("memberCcode", userSession.getUserPcode());
		param.put("dataState", "0");
		String ocRefundCount = sgSendgoodsService.queryOcRefundCount(param);
		map.put("ocRefund", ocRefundCount);
		//发货池
		param.put("dataState", "2");
		String sgContractCount = sgSendgoodsService.querySgContractCount(param);
		map.put("sgocctract_state_moneypay", sgContractCount);

		//拣货中
		param.remove("memberCcode");
		param.put("memberCode", userSession.getUserPcode());
		param.put("dataState", "9,-2");
		String sgSendgoodsPickCount = sgSendgoodsService.querySgSendgoodsCount(param);
		map.put("sendgoods_picking_state", sgSendgoodsPickCount);

		//待发货
		param.put("dataState", "10,11");
		// contractPumode set here stays in the map for the next count too, since only dataState
		// changes before it.
		param.put("contractPumode","0,2");
		String sgSendgoodsWaitingCount = sgSendgoodsService.querySgSendgoodsCount(param);
		map.put("sendgoods_waiting_state", sgSendgoodsWaitingCount);

		//配送中
		param.put("dataState", "3");
		String sgSendgoods = sgSendgoodsService.querySgSendgoodsCount(param);
		map.put("sendgoods_peisong_state", sgSendgoods);

		//完成
		achieveflag = null == param.get("achieveflag") ? "" : param.get("achieveflag").toString();
		if (StringUtils.isNotBlank(achieveflag)) {
			param.put("dataState", "7");
			// contractPumode is removed only on this branch; otherwise the "0,2" value is still
			// present until the next step overwrites it.
			param.remove("contractPumode");
			String sgSendgoodsComCount = sgSendgoodsService.querySgSendgoodsCount(param);
			map.put("sendgoods_com", sgSendgoodsComCount);
		}

		//自提待提货
		param.put("memberCode", userSession.getUserPcode());
		param.put("dataState", "10");
		param.put("contractPumode","1");
		String sgSendgoodsSelfDel = sgSendgoodsService.querySgSendgoodsCount(param);
		map.put("sendgoods_selfDel", sgSendgoodsSelfDel);

		//分销
		String excOrderflag = null == param.get("excOrderflag") ? "" : param.get("excOrderflag").toString();
		// The distribution count runs only when the map carries excOrderflag; it switches back to
		// memberCcode and drops the state and pickup filters.
		if (StringUtils.isNotBlank(excOrderflag)) {
			param.put("contractSendstate", "0");
			param.remove("memberCode");
			param.put("memberCcode", userSession.getUserPcode());
			param.remove("dataState");
			param.remove("contractPumode");
			// Today's date comes from the server clock in its default time zone; the range runs
			// from 00:00:00 to 23:59:59 of that day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String format = sdf.format(new Date());
			String startDate = format + " 00:00:00";
			String endDate = format + " 23:59:59";
			param.put("startDate", startDate);
			param.put("endDate", endDate);
			String sgSendgoodsComCount = sgSendgoodsService.queryDisContractCount(param);
			map.put("dis_excContract", sgSendgoodsComCount);
		}
		// All counts are strings from the service, collected under the keys above; keys for
		// skipped branches are absent rather than zero.
		return new HtmlJsonReBean("success","",map);
	}

	@RequestMapping(value = "autoSend.json", name = "发货调度")
	@ResponseBody
	public HtmlJsonReBean autoSend() {
		// Takes no parameters and returns the service result as is.
		return sgSendgoodsService.autoSend();
	}

	/**
	 * sendgoodsCode is passed as given, including null; the tenant and the assembled map go along
	 * with it.
	 */
	@RequestMapping(value = "saveSendgoodsNext.json", name = "发货单下一步")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsNext(HttpServletRequest request, String sendgoodsCode) {
		// 组装mapParam
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return sgSendgoodsService.sendSendgoodsNext(sendgoodsCode, getTenantCode(request), param);
	}

	/**
	 * Same call and arguments as saveSendgoodsNext under a second route.
	 */
	@RequestMapping(value = "saveSendgoodsNextStr.json", name = "发货单下一步1")
	@ResponseBody
	public HtmlJsonReBean saveSendgoodsNextStr(HttpServletRequest request, String sendgoodsCode) {
		// 组装mapParam
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return sgSendgoodsService.sendSendgoodsNext(sendgoodsCode, getTenantCode(request), param);
	}

	//订单支付
	@RequestMapping(value = "updateSegoods.json", name = "订单支付")
	@ResponseBody
	public HtmlJsonReBean updateSegoods(HttpServletRequest request, SgSendgoodsDomain sgSendgoodsDomain){
		logger.debug("controller1111111111"+ sgSendgoodsDomain.toString());
		if(null == sgSendgoodsDomain) {
			logger.error(CODE+".updateSendgoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Form-bound shipment update; the tenant is set from the request before the service call.
		sgSendgoodsDomain.setTenantCode(getTenantCode(request));
		return sgSendgoodsService.updateSendgoods(sgSendgoodsDomain);
	}

	/**
	 * Builds a single-row report from two page queries that differ only in dataOpnextbillstate,
	 * first 1 and then -60.
	 */
	@RequestMapping(value = "queryReportData.json", name = "获取发货单报表数据")
	@ResponseBody
	public SupQueryResult<SgReportData> queryReportData(HttpServletRequest request){
		Map<String, Object> param = assemMapMemberParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("dataOpnextbillstate",1);
		int shelveOreder = 0;
		int failOreder = 0;
		logger.error(CODE+".queryReportData.param.1", param.toString());
		SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomainSupQueryResult = sgSendgoodsService.querySendgoodsPage(param);
		// The total is read only when the page has rows and is cast from long to int. Example:
		// totals 12 and 3 produce one SgReportData with shelveOrder 12 and failOrder 3.
		if (ListUtil.isNotEmpty(sgSendgoodsReDomainSupQueryResult.getList())){
			shelveOreder = (int) sgSendgoodsReDomainSupQueryResult.getTotal();
		}
		// Overwrites the same key in the same map, so the second query keeps every other filter of
		// the first.
		param.put("dataOpnextbillstate",-60);
		logger.error(CODE+".queryReportData.param.-60", param.toString());
		SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomainSupQueryResult1 = sgSendgoodsService.querySendgoodsPage(param);
		if (ListUtil.isNotEmpty(sgSendgoodsReDomainSupQueryResult1.getList())){
			failOreder = (int) sgSendgoodsReDomainSupQueryResult1.getTotal();
		}
		SgReportData sgReportData= new SgReportData();
		sgReportData.setShelveOrder(shelveOreder);
		sgReportData.setFailOrder(failOreder);
		// The report is wrapped as a one-element list; no total or paging is set on the result.
		SupQueryResult<SgReportData> supQueryResult = new SupQueryResult<>();
		List<SgReportData> list = new ArrayList<>();
		list.add(sgReportData);
		supQueryResult.setList(list);
		return supQueryResult;
	}

	@RequestMapping(value = "querySendgoodsPageRule.json", name = "查询发送商品服务分页列表计算汇率")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPageRule(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomainSupQueryResult = sgSendgoodsService.querySendgoodsPage(param);
		List<SgSendgoodsReDomain> sgSendgoodsReDomains = sgSendgoodsReDomainSupQueryResult.getList();
		// Rows with a non-blank pricesetCurrency get contractMoney multiplied by that value parsed
		// as a decimal; other rows keep their amount. Example: "0.15" times 200 gives 30.00.
		for (SgSendgoodsReDomain sg : sgSendgoodsReDomains){
			if (StringUtils.isNotBlank(sg.getPricesetCurrency())){
				// A value that is not a decimal string makes the BigDecimal constructor throw
				// NumberFormatException and fails the request.
				BigDecimal bigDecimal = new BigDecimal(sg.getPricesetCurrency());
				BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(sg.getContractMoney()));
				BigDecimal bigDecimal3 = bigDecimal.multiply(bigDecimal2);
				sg.setContractMoney(bigDecimal3);
			}
		}
		return sgSendgoodsReDomainSupQueryResult;
	}

	@RequestMapping(value = "updateCflowPprocessStateByCode.json", name = "更新发送服务状态")
	@ResponseBody
	public HtmlJsonReBean updateCflowPprocessStateByCode(HttpServletRequest request,String sendgoodsCode, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(sendgoodsCode)) {
			logger.error(CODE + ".updateCflowPprocessStateByCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Process lookup by shipment code, tenant and the fixed node code given here.
		Map<String,Object> pmap = new HashMap<>();
		pmap.put("sendgoodsCode",sendgoodsCode);
		pmap.put("tenantCode",getTenantCode(request));
		pmap.put("cflowNodeCode","002031");
		SupQueryResult<SgCflowPprocessReDomain> sgCflowPprocessReDomainSupQueryResult = sgSendgoodsService.queryCflowPprocessPage(pmap);
		// When no process row matches, the endpoint returns null, not an error bean.
		if (ListUtil.isEmpty(sgCflowPprocessReDomainSupQueryResult.getList())){
			logger.error(CODE + ".updateCflowPprocessStateByCodePmap", pmap);
			 return null;
		}
		// Only the first matching row is used; its cflowPprocessCode is what the state update
		// works on.
		SgCflowPprocessReDomain sgCflowPprocessReDomain = sgCflowPprocessReDomainSupQueryResult.getList().get(0);
		return sgSendgoodsService.updateCflowPprocessStateByCode(getTenantCode(request),sgCflowPprocessReDomain.getCflowPprocessCode(), dataState, oldDataState,null);
	}

	@RequestMapping(value = "querySgoccontractPage.json", name = "查询商发货单品服务分页列表")
	@ResponseBody
	public SupQueryResult<SgOccontractGoodsReDomain> querySgoccontractPage(HttpServletRequest request) {
		// Plain paged list from queryOccontractGoodsPage with the shared flags.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return sgSendgoodsService.queryOccontractGoodsPage(param);
	}
	
	@RequestMapping(value = "querySendgoodsNoTake.json", name = "未提货运费订单运算")
	@ResponseBody
	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsNoTake(HttpServletRequest request) {
		// Lists shipments with contractAppraise 0, or exports them to Excel when exportFlag is
		// set.
		Map<String, Object> param = getMemberBcodeQueryMapParams(request);

		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("contractAppraise",0);
		logger.info("param is +=-=+",param);
		// channelCode is removed only when present, keeping the rest of the map as the client sent
		// it.
		if(MapUtils.isNotEmpty(param) && null != param.get("channelCode")) {
			param.remove("channelCode");
		}
		// 是否导出
		String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
		Boolean flag = Boolean.valueOf(exportFlag);
		if (flag) {
			// 导出excel
			UserSession userSession = getUserSession(request);
			// Export needs a session; without one the endpoint returns null.
			if (null == userSession) {
				return null;
			}
			// 模板名称
			String excelTemplate = "sendgoodsNoTake";
			// The client may name another template, but makeExcelData below builds rows only for
			// "sendgoodsNoTake" and returns an empty list for any other.
			if (!EmptyUtil.isEmpty(param.get("excelTemplate"))) {
				excelTemplate = param.get("excelTemplate") + "";
			}
			// 文件名称
			String fileName = "sendgoodsNoTake";
			String userCode = null == userSession ? "" : userSession.getUserCode();
			Map<String, Object> infoMap = new HashMap<>();

			// 基础信息
			infoMap.put("userCode", userCode);
			infoMap.put("fileName", fileName);
			infoMap.put("headMap", ExcelExportTemplate.sendgoodsNoTakeExcelParam());
			try {
				// The export is driven through the base class with this router string and the
				// header map; any exception gives null instead of a result.
				exportComExcel(request, param, infoMap, "sg.sendgoods.querySgSendgoodsPageReDomain", excelTemplate);
			} catch (Exception e) {
				logger.error(CODE + ".querySendgoodsNoTake.exportExcel", "导出异常！", e);
				return null;
			}
			// After an export the response is an empty page, not the data.
			return new SupQueryResult<SgSendgoodsReDomain>();
		}

		// Uses the enriched list; the null that buildSendgoods returns for no rows becomes an
		// empty page here.
		SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomain = buildSendgoods(param);
		if (sgSendgoodsReDomain != null&& !ListUtil.isEmpty(sgSendgoodsReDomain.getList())) {
			return sgSendgoodsReDomain;
		}
		logger.error(CODE + ".querySendgoodsNoTake.getList", "is null");
		return new SupQueryResult<SgSendgoodsReDomain>();
	}

	@RequestMapping(value = "querySendgoodsNoTakeSum.json", name = "未提货运费订单运算汇总")
	@ResponseBody
	public HtmlJsonReBean querySendgoodsNoTakeSum(HttpServletRequest request) {
		// Summary for the same filter as querySendgoodsNoTake, optionally extended with the
		// freight figures from the caller's FreightSettings entry.
		Map<String, Object> param = getMemberBcodeQueryMapParams(request);

		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		UserSession userSession = getUserSession(request);
		if(userSession == null){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败");
		}
		param.put("contractAppraise",0);
		logger.info("param is +=-=+",param);
		param.remove("channelCode");
		// The service returns the totals as a JSON string, which is turned into a map that becomes
		// the response data.
		String mapStr = sgSendgoodsService.querySendgoodsNoTakeSum(param);
		logger.error("==querySendgoodsNoTakeSum======", mapStr);
		Map<String, Object> sumMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(mapStr, String.class, Object.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userinfoCode",userSession.getUserPcode());
		map.put("userinfoQuaKey","FreightSettings");
		map.put("tenantCode",getTenantCode(request));
		SupQueryResult<UmUserinfoQuaReDomain> userinfoQua = umUserinfoQuaService.queryUserinfoQuaPage(map);
		// Only the first FreightSettings row is read; with none, the totals go back without rate,
		// freightMoney or imbalance.
		if(userinfoQua != null&& ListUtil.isNotEmpty(userinfoQua.getList())){
			UmUserinfoQuaReDomain umUserinfoQua = userinfoQua.getList().get(0);
			// userinfoQuaVaule1 serves as the threshold and userinfoQuaVaule as the rate; both
			// must be decimal strings, and contractInmoney must be present in the totals.
			BigDecimal freightMoney = new BigDecimal(umUserinfoQua.getUserinfoQuaVaule1());
			logger.error("==querySendgoodsNoTakeSum======", JsonUtil.buildNonDefaultBinder().toJson(umUserinfoQua));
			BigDecimal contractInmoney = new BigDecimal(sumMap.get("contractInmoney").toString());
			BigDecimal rate = new BigDecimal(umUserinfoQua.getUserinfoQuaVaule());
			sumMap.put("rate",rate);
			// At or above the threshold both figures are zero. Example below it: threshold 500,
			// contractInmoney 320 and rate 5 give freightMoney 180 and imbalance 320 × 5 / 100 =
			// 16.00.
			if(contractInmoney.compareTo(freightMoney)>=0){
				sumMap.put("freightMoney",BigDecimal.ZERO);
				sumMap.put("imbalance",BigDecimal.ZERO);
			}else{
				// The division rounds half up to two decimals, so imbalance always has scale 2.
				BigDecimal imbalance = (contractInmoney.multiply(rate)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
				sumMap.put("freightMoney",freightMoney.subtract(contractInmoney));
				sumMap.put("imbalance",imbalance);
			}
		}
		return new HtmlJsonReBean("success","操作成功",sumMap);
	}

	/**
	 * Hook from the base controller that turns a JSON page into row maps for the Excel sheet.
	 */
	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
		// The page is bound with the raw SupQueryResult class, so the list elements are not yet
		// typed as shipments.
		SupQueryResult<SgSendgoodsReDomain> supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
		if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
			logger.error(CODE + ".makeExcelData.supQueryResult", " is null" + json);
			return null;
		}
		// Serializing the list and binding it again as SgSendgoodsReDomain gives each row its
		// typed fields before it is turned into a map.
		List<SgSendgoodsReDomain> sgSendgoodsReDomainList = JsonUtil.buildNormalBinder()
				.getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), SgSendgoodsReDomain.class);
		if (ListUtil.isEmpty(sgSendgoodsReDomainList)) {
			logger.error(CODE + ".makeExcelData.ocRefundReDomainList", " is null" + json);
			return null;
		}
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();

		// Only the "sendgoodsNoTake" template fills rows; any other template returns an empty
		// list, not null.
		if ("sendgoodsNoTake".equals(excelTemplate)) {
			for (SgSendgoodsReDomain sendgoodsReDomain : sgSendgoodsReDomainList) {
				 Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(sendgoodsReDomain), String.class, Object.class);
				mapList.add(objectToMap);
			}
		}
		return mapList;
	}
}
