package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cp.CpRechargeReDomain;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.OcCflowPprocessReDomain;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.service.cp.CpRechargeService;
import cn.com.qj.bff.service.oc.OcCflowPprocessService;
import cn.com.qj.bff.service.oc.OcContractService;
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

// Endpoints for querying, updating and changing the state of buyer and merchant orders.
@Controller
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {
	private static String CODE="oc.contract.con";
	@Autowired
	private CpRechargeService cpRechargeService;
	@Autowired
	private OcCflowPprocessService ocCflowPprocessService;

	/**
	 * 订单服务信息
	 *
	 * @param contractId
	 * @return OcContractReDomain
	 */
	@RequestMapping(value = "getContract.json", name = "获取订单服务信息")
	@ResponseBody
	public OcContractReDomain getContract(String contractId) {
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
		Map<String, Object> param = assemMapParam(request);
		if(null!=param){
			param.put("order",true);
			param.put("fuzzy",true);
		}

		String exportFlag = (null!=param && null!=param.get("exportFlag"))?(String) param.get("exportFlag"):"false";
		Boolean flag = Boolean.valueOf(exportFlag);
		if(flag){
			String excelTemplate = (null!=param && null!=param.get("excelTemplate"))?(String) param.get("excelTemplate"):"";
			String fileName = "订单商品列表";

			UserSession userSession = getUserSession(request);
			String userCode = null==userSession ? "" : userSession.getUserCode();

			Map<String, Object> infoMap = new HashMap<>();

				if (StringUtils.isNotBlank(excelTemplate) && "ag".equals(excelTemplate)) {
					infoMap.put("headMap", ExcelExportTemplate.covertOrderNewHeadExcelParam());
				} else {
					infoMap.put("headMap", ExcelExportTemplate.covertOrderHeadExcelParam());
				}


			infoMap.put("userCode", userCode);
			infoMap.put("fileName", fileName);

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
		if (null == contractSettlStr) {
			logger.error(CODE + ".updateContractSettl", "param is null"+contractSettlStr);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		Map<String, Object> param = assemMapParam(request);
		OcContractSettlDomain  contractSettlByCode= ocContractService.getContractSettlByCode(param);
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
			Map<String, Object> params = new HashMap<>();
			for (CpRechargeReDomain cpRechargeReDomain : cpRechargeReDomainSupQueryResult.getList()){
				//查询订单结算表是否有对应的流转号
				params.put("tenantCode",cpRechargeReDomain.getTenantCode());
				params.put("contractSettlOpno",cpRechargeReDomain.getRechargeOpcode());
				SupQueryResult<OcContractSettlDomain> ocContractSettlDomainSupQueryResult = ocContractService.queryContractSettlPage(params);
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
		Map<String, Object> param = assemMapBuyParam(request);
		String exportFlag="false";
		String fileName=null;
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
			if(null != param.get("fileName") && StringUtils.isNotBlank(param.get("fileName")+"")){
				fileName = param.get("fileName")+"";
			}else{
				fileName = "orderContract";
			}
			logger.error(CODE+".queryContractPageCom.query", param.toString());
			param.put("excelTemplate", excelTemplate);
			exportExcelAsy(param,request ,fileName,"oc.contract.queryContractPageReDomain");
			return new SupQueryResult<OcContractReDomain>();
		}


		logger.error(CODE+".queryContractManagePage",param);

		SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryContractPageReDomain(param);
		if(ListUtil.isNotEmpty(ocContractReDomainSupQueryResult.getList())){

			for(OcContractReDomain ocContractReDomain : ocContractReDomainSupQueryResult.getList()){

				BigDecimal contractSendnum = BigDecimal.ZERO;
				BigDecimal contractSendnumMoney = BigDecimal.ZERO;
				BigDecimal contractOremoney = BigDecimal.ZERO;

				//获取订单下商品信息
				List<OcContractGoodsDomain> goodsList = ocContractReDomain.getGoodsList();
				if(ListUtil.isNotEmpty(goodsList)){
					for(OcContractGoodsDomain ocContractGoodsDomain : goodsList){
						if(null!=ocContractGoodsDomain.getContractGoodsSendnum()){
							//计算已发货的商品总数
							contractSendnum=contractSendnum.add(ocContractGoodsDomain.getContractGoodsSendnum());
							//计算已经发货商品的总金额
							contractSendnumMoney = contractSendnumMoney.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(ocContractGoodsDomain.getContractGoodsSendnum()));
						}
					}
				}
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
}
