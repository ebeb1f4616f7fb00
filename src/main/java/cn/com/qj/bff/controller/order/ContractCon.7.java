package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.da.DaOpsumOrderlistReDomain;
import cn.com.qj.bff.domain.oc.ContractStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcBusinessDimensionDomain;
import cn.com.qj.bff.domain.oc.OcClinicRankingDomain;
import cn.com.qj.bff.domain.oc.OcClinicReportDomain;
import cn.com.qj.bff.domain.oc.OcClorstDataStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcCommissionStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcConsumeBigData;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsBean;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcDentalReportDomain;
import cn.com.qj.bff.domain.oc.OcDistributorEmployeeReportDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon  extends ContractComCon{

	private static String CODE = "oc.contract.con";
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
	@RequestMapping(value = "queryOcContractTotal.json", name = "获取订单数据信息")
	@ResponseBody
	public OcConsumeBigData queryOcContractTotal(HttpServletRequest request) {
		Map<String, Object> paramMap = assemMapParam(request);
		return ocContractService.queryOcContractTotal(paramMap);
	}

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
			//遍历每个订单商品列表
			for (OcContractGoodsDomain ocContractGoodsDomain : ocContractReDomain.getGoodsList()) {
				//订单金额
				orderMoney = orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
				//有效和无效整单订单数据
				Map<String,Object> orderMap = checkSup(orderSupMoney, orderNotSupMoney,"BigDecimal",ocContractGoodsDomain.getMemberBcode(),ocContractGoodsDomain.getContractGoodsInmoney());
				orderSupMoney = (BigDecimal) orderMap.get("supObj");
				orderNotSupMoney = (BigDecimal) orderMap.get("notSupObj");
				//商品折扣金额    市场零售价减去  订单商品价格结算价    订单商品折扣金额 =市场零售价-订货价格 * 商品数量
				BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
				discountPrice = subtract.multiply(ocContractGoodsDomain.getGoodsNum());
				//有效 无效经销商
				Map<String,Object> disMap = checkSup(discountSupPrice, discountNotSupPrice,"BigDecimal",ocContractGoodsDomain.getMemberBcode(),discountPrice);
				discountSupPrice = (BigDecimal) disMap.get("supObj");
				discountNotSupPrice = (BigDecimal) disMap.get("notSupObj");
				//实销金额   总数量*实际订货金额
				BigDecimal givAdd = ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());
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
				if(SingleStoreList.contains(memberBcode) && !goodsStoreList.contains(memberBcode)) {
					//复购店铺数++
					buyBackStore++;
					//复购店铺记录
					goodsStoreList.add(memberBcode);
					//有效复购店铺
					// 逻辑判断，并为相应的整数类型变量赋值
					Map<String, Object> backMap = checkSup(buyBackSupStore, buyBackNotSupStore, "int", ocContractGoodsDomain.getMemberBcode(), null);
					buyBackSupStore = (Integer) backMap.get("supObj");
					buyBackNotSupStore = (Integer) backMap.get("notSupObj");
				}
				//有效 skuNo逻辑判断
				if(!skuNoSupList.contains(ocContractGoodsDomain.getSkuNo())
						&& ocContractGoodsDomain.getMemberCcode().equals("10000210370767")) {
					skuNoSupList.add(ocContractGoodsDomain.getSkuNo());
				}
				//无效Sku
				if(!skuNoNotSupList.contains(ocContractGoodsDomain.getSkuNo())
						&& !ocContractGoodsDomain.getMemberCcode().equals("10000210370767")) {
					skuNoNotSupList.add(ocContractGoodsDomain.getSkuNo());
				}
				ContractMoney = ContractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
				Map<String,Object> ContractMoneyMap = checkSup(ContractSupMoney, ContractNotSupMoney,"BigDecimal",ocContractGoodsDomain.getMemberBcode(),ocContractGoodsDomain.getContractGoodsMoney());
				ContractSupMoney = (BigDecimal) ContractMoneyMap.get("supObj");
				ContractNotSupMoney = (BigDecimal) ContractMoneyMap.get("notSupObj");
			}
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
			contractStatisticsDomain.setSingleStoreProportion(singleStoreNum/storeNum);
		}else {
			contractStatisticsDomain.setSingleStoreProportion(0);
		}
		//复购占比= 复购数÷ 有效经销数    条件判断 复购数÷有效经销数
		if ((buyBackStore != 0 ) & (storeNum != 0) ) {
			contractStatisticsDomain.setBuyBackStoreProportion(buyBackStore/storeNum);
		}else {
			contractStatisticsDomain.setBuyBackStoreProportion(0);
		}
		//平均单价 = 总订货金额 ÷ 订单总数 BigDecimal ÷ BigDecimal
		contractStatisticsDomain.setAveragePrice(ContractMoney.divide(new BigDecimal(OrderNum), 2).doubleValue());
		//整单无效平均单价 = 总无效订货金额 ÷ 总无效单量 BigDecimal ÷ BigDecimal
		if (OrderNotSupNum != 0) {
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
		list.add(contractStatisticsDomain);
		SupQueryResult<ContractStatisticsDomain> supQueryResult = new SupQueryResult<>();
		supQueryResult.setList(list);
		return supQueryResult;
	}

}
