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

@Controller
@RequestMapping(value="/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {
	
	private static String CODE = "oc.contract.con";
 
	@Autowired
	private CpRechargeService cpRechargeService;
	
	@Autowired
	private DdFalgSettingService ddFalgSettingService;
	@Autowired
	private UserService userService;
	@Autowired
	private UmUserinfoQuaService umUserinfoQuaService;
	@Autowired
	private OcShoppingService ocShoppingService;
	@Autowired
	private OcRefundService ocRefundService;
	@Autowired
	private OcCflowPprocessService ocCflowPprocessService;
	@Autowired
	private SgSendgoodsLogService sgSendgoodsLogService;
	@Autowired
	private SgSendgoodsService sgSendgoodsService;
	@Autowired
	private PmPromotionRangelistService pmPromotionRangelistService;
	@Autowired
	private PmPromotionService pmPromotionService;
	@Autowired
	private CoCordersendService coCordersendService;
	@Autowired
	private UserattrService userattrService;
	@Autowired
	private OcService ocService;
 
	protected  String getContext() {
		return "contract";
	}
	 
	@RequestMapping(value = "queryOcContractByContractNbillCode.json", name = "按场次号查询订单分页列表")
	public @ResponseBody  SupQueryResult<OcContractReDomain> queryOcContractByContractNbillCode(HttpServletRequest request,
			String contractNbillcode) {
		String tenantCode = getTenantCode(request);
		return ocContractService.queryOcContractByContractNbillCode(contractNbillcode, tenantCode);
	}
	
	@RequestMapping(value = "updateTopNum.json", name = "实发数量回调")
	public @ResponseBody HtmlJsonReBean updateTopNum(HttpServletRequest request,String goodsSendNumBeanList) {
		if (StringUtils.isBlank(goodsSendNumBeanList)) {
			this.logger.error(CODE+".updateTopNum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		List<GoodsSendNumBean> goodsSendNumBeans =JsonUtil.buildNormalBinder().getJsonToList(goodsSendNumBeanList, GoodsSendNumBean.class); 
		
		for (GoodsSendNumBean goodsSendNumBean : goodsSendNumBeans){
			goodsSendNumBean.setTenantCode(getTenantCode(request));
		}
		
		ocContractService.updateTopNum(goodsSendNumBeans);
     
		return new HtmlJsonReBean();
	}
	
	@RequestMapping(value = "updateBatchGoodsInfo.json", name = "更新订单商品属性")
	public @ResponseBody HtmlJsonReBean updateBatchGoodsInfo(HttpServletRequest request,String mapList) {
		if (StringUtils.isBlank(mapList)) {
			this.logger.error(CODE+".updateTopNum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		
		List<Map<String, Object>> list= JsonUtil.buildNormalBinder().getJsonToListByMap(mapList, Object.class);
     
		ocContractService.updateBatchGoodsInfo(list);
     
		return new HtmlJsonReBean();
	}
	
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
		Map<String, Object> param = getMemberBcodeQueryMapParams(request);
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
		String contractBillcode = ocContractReDomain.getContractBillcode();
		
		Map queryRefundMap = new HashMap(); 
		queryRefundMap.put("tenantCode", this.getTenantCode(request));
		queryRefundMap.put("contractBillcode", contractBillcode);
		
		SupQueryResult<OcRefundReDomain> supQueryResult=ocRefundService.queryRefundReDomainPage(queryRefundMap);
		
		if (supQueryResult == null || ListUtil.isEmpty(supQueryResult.getList())) {
			//没有退货单，按原订单返回
			this.logger.error(CODE+".supQueryResult.null:",queryRefundMap.toString());
			return ocContractReDomain;
		}
		
		List<OcRefundReDomain> ocRefundlist = supQueryResult.getList();
		
		List<OcContractGoodsDomain> goodsList = ocContractReDomain.getGoodsList();
		if (ListUtil.isEmpty(goodsList)) {
			return ocContractReDomain;
		}
		
		for (OcRefundReDomain ocRefundReDomain : ocRefundlist) {
			
			List<OcRefundGoodsDomain> ocRefundGoodsDomainList = ocRefundReDomain.getOcRefundGoodsList();
			
			if (ListUtil.isEmpty(ocRefundGoodsDomainList)) {
				this.logger.error(CODE+".ocRefundReDomain.null:",JsonUtil.buildNormalBinder().toJson(ocRefundReDomain));
				continue;
			}
			for (OcRefundGoodsDomain ocRefundGoodsDomain : ocRefundGoodsDomainList) {
				String reGoodsNo = ocRefundGoodsDomain.getGoodsNo();
				if (StringUtils.isEmpty(reGoodsNo)) {
					this.logger.error(CODE+".ocRefundReDomain.reGoodsNo.null");
					continue;
				}
				
				for (OcContractGoodsDomain ocContractGoodsDomain : goodsList) {
					String ocGoodsNo = ocContractGoodsDomain.getGoodsNo();
					if (reGoodsNo.equals(ocGoodsNo)) {
						this.logger.error(CODE+".ocRefundReDomain.goodsNo:",ocGoodsNo+ "======"  + ocRefundReDomain.getDataState());
						ocContractGoodsDomain.setGoodsState(ocRefundReDomain.getDataState().intValue());
					}
				}
				
			}
			
		}
		
		
		ocContractReDomain.setGoodsList(goodsList);
		
		return ocContractReDomain;
	}
	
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
				if (OcContractService.dataState_no.intValue() != ocContractReDomain.getDataState().intValue()) {
					i=i+1;
				}
			}
			return new HtmlJsonReBean(i);
		}
		
		return new HtmlJsonReBean();
	}
	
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
 
		return createOrder(request, orderDomainStr,ContractType.CON.getCode());
	}
	@RequestMapping(value = "saveRechargeContract.json", name = "增加充值订单服务")
	public @ResponseBody HtmlJsonReBean saveRechargeContract(HttpServletRequest request,String orderDomainStr) {
 
		return saveOrder(request, orderDomainStr,ContractType.Recharge.getCode());
	}
	
	
	private HtmlJsonReBean saveOrder(HttpServletRequest request, String orderDomainStr , String contractType) {
	
		if (null == orderDomainStr) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		OcContractDomain ocContractDomain 	= (OcContractDomain) JsonUtil.buildNonDefaultBinder().getJsonToObject(orderDomainStr,OcContractDomain.class);
		
		if (null == ocContractDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = this.getUserSession(request);
		
		if (null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "usersession is null");
		}
		
		OrderDomain orderDomain = new OrderDomain();
		
		Map<String, Object> map = new HashMap<>();
		TypeBean typeBean = ocService.getOcSetting(contractType,this.getTenantCode(request));
		if (null != typeBean) {
			orderDomain.setContractBlance(typeBean.getBlance());
			orderDomain.setContractPmode(typeBean.getPmode());
			map.put("contractBlance", typeBean.getBlance());
			map.put("contractPmode", typeBean.getPmode());
		}
		
		orderDomain.setChannelCode(this.getNowChannel(request));
		orderDomain.setChannelName(this.getChannelName(orderDomain.getChannelCode(),request));
		
		//设置订单的类型
		orderDomain.setContractType(contractType);
		//下单员默认为当前登陆客户
		orderDomain.setGoodsReceiptMem(userSession.getUserPcode());
		//收货人手机默认为空
		orderDomain.setGoodsReceiptPhone("");
		List<PackageDomain> packageList = new ArrayList<>();
		orderDomain.setPackageList( packageList);
		
		PackageDomain packageDomain =new PackageDomain();
		packageList.add(packageDomain);
		
		String memberCode = this.getTeananMemberCode(request);
		packageDomain.setMemberCode(memberCode);
		packageDomain.setMemberName(memberCode);
		
		List<OcContractGoodsDomain> contractGoodsList = new ArrayList<>();
		
		packageDomain.setContractGoodsList(contractGoodsList);
		
		OcContractGoodsDomain ocContractGoodsDomain = new OcContractGoodsDomain();
		
		contractGoodsList.add(ocContractGoodsDomain);
		
		ocContractGoodsDomain.setAppmanageIcode(this.getProappCode(request));
		ocContractGoodsDomain.setContractGoodsInmoney(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setContractGoodsMoney(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setContractGoodsPrice(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setPricesetNprice(ocContractDomain.getContractInmoney());
		ocContractGoodsDomain.setGoodsCamount(new BigDecimal("1"));
		ocContractGoodsDomain.setGoodsNum(new BigDecimal("1"));
		ocContractGoodsDomain.setGoodsCweight(new BigDecimal("1"));
		ocContractGoodsDomain.setContractGoodsGtype("0");
		ocContractGoodsDomain.setGoodsName(userSession.getUserName()+"充值"+ocContractDomain.getContractInmoney()+ "元");
		ocContractGoodsDomain.setGoodsNo(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setGoodsCode(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setSkuCode(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setSkuNo(ocContractDomain.getContractInmoney().toString());
		ocContractGoodsDomain.setSkuName(userSession.getUserName()+"充值"+ocContractDomain.getContractInmoney()+ "元");
		ocContractGoodsDomain.setMemberBcode(userSession.getUserPcode());
		ocContractGoodsDomain.setMemberBname(userSession.getUserName());
		
		ocContractGoodsDomain.setMemberCode(memberCode);
		ocContractGoodsDomain.setMemberName(memberCode);
		List<OrderDomain> orderDomainList = new ArrayList<>();
		orderDomainList.add(orderDomain);
		
		
		map.put("contractType", contractType);
		
		HtmlJsonReBean htmlJsonReBean = ocService.createOcOrder(orderDomainList, contractType, userSession, this.getProappCode(request), this.getOauthEnvCode(request),null);
		
		if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
			
			map.put("dataBmoney", ocContractDomain.getContractInmoney());
			
			
			map.put("contractBillcode", htmlJsonReBean.getDataObj());
			
			htmlJsonReBean.setDataObj(map);
			
			return htmlJsonReBean;
		}
		
		return htmlJsonReBean;
	}
	
	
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
		Map<String, Object> param = this.assemMapBuyParam(request);
		return ocContractService.queryOcContractToCensus(param);
	}
	
	
	
	/**   
	  * 添加操作员商品
	  */
	
	@RequestMapping(value = "saveOcContractGoodsEmp.json", name = "增加订单商品信息")
	public @ResponseBody HtmlJsonReBean saveOcContractGoodsEmp(HttpServletRequest request,String ocContractGoodsDomainStr) {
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
 
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr,ContractType.CON.getCode(),null,contractProperty);
		
		return htmlJsonReBean;
	}
	
	@RequestMapping(value = "saveEaseContract.json", name = "增加订单服务(简易)")
	public @ResponseBody HtmlJsonReBean saveEaseContract(HttpServletRequest request,String orderDomainStr) {
		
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
 
		HtmlJsonReBean htmlJsonReBean = createOrder(request, orderDomainStr,ContractType.GIFT.getCode());
		
		return htmlJsonReBean;
	}
 
}
