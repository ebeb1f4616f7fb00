package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcConsumeBigData;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsLogDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.oc.OcRefundService;
import cn.com.qj.bff.service.sg.SgSendgoodsLogService;
import cn.com.qj.bff.service.sg.SgSendgoodsService;
import com.yqbsoft.laser.service.suppercore.supper.BaseDomain;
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
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {
    
    private static String CODE = "oc.contract.con";

    @Autowired
    private OcRefundService ocRefundService;

    @Autowired
    private SgSendgoodsLogService sgSendgoodsLogService;

    @Autowired
    private SgSendgoodsService sgSendgoodsService;

    public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }

        SupQueryResult<SgSendgoodsReDomain> sg = buildSendgoods(param);

        return sg;
    }

    private SupQueryResult<SgSendgoodsReDomain> buildSendgoods(Map<String, Object> map) {
        SupQueryResult<SgSendgoodsReDomain> sg = sgSendgoodsService.querySendgoodsPage(map);

        if (null == sg || ListUtil.isEmpty(sg.getList())) {
            logger.error(CODE + ".querySendgoodsGoodsPage.buildSendgoods", map);
            return null;
        }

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
                        contractSendnumMoney = contractSendnumMoney.add(SgSendgoodsGoodsReDomain1.getContractGoodsMoney().multiply(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount()));
                        contractOremoney = contractOremoney.add(SgSendgoodsGoodsReDomain1.getContractGoodsMoney().subtract(SgSendgoodsGoodsReDomain1.getContractGoodsPrice().multiply(SgSendgoodsGoodsReDomain1.getSendgoodsGoodsCamount())));
                    }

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
       
    @RequestMapping(value = "queryChangedUserOrder.json", name = "用户选择切换订单")
    @ResponseBody
    public SupQueryResult<? extends BaseDomain> queryChangedUserOrder(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }

        String dataTab = (String) param.get("dataTab");
        param.put("memberBcode", getMerchantCode(request));

        if ("1".equals(dataTab)) {
            return queryContractPageNew(request, null, param);
        } else if ("2".equals(dataTab)) {
            return querySendgoodsPage(request);
        } else if ("7".equals(dataTab)) {
            return ocRefundService.queryRefundReDomainPage(param);
        }

        return queryContractPagNew(request);
    }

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

    @RequestMapping(value = "queryAllUserOcConsumeBigDataPage.json", name = "客户订单消费数据统计")
    @ResponseBody
    public SupQueryResult<OcConsumeBigData> queryAllUserOcConsumeBigDataPage(HttpServletRequest request) {
        return queryAllUserOcConsumeBigDataPageCom(request);
    }

    @RequestMapping(value = "queryAllOcConsumeBigDataByDay.json",name = "平台总销售数据统计")
    @ResponseBody
    public List<OcConsumeBigData> queryAllOcConsumeBigDataByDay(HttpServletRequest request) {
        return queryAllOcConsumeBigDataByDayCom(request);
    }
    
    @RequestMapping(value = "queryAllOcConsumeBigDataForSellerPage.json", name = "卖方销售数据统计")
    @ResponseBody
    public SupQueryResult<OcConsumeBigData> queryAllOcConsumeBigDataForSellerPage(HttpServletRequest request) {
        return queryAllOcConsumeBigDataForSellerPageCom(request);
    }
    
    @RequestMapping(value = "getOrderInvUrl.json", name = "获取开票地址")
    @ResponseBody
    public HtmlJsonReBean getOrderInvUrl(HttpServletRequest request) {
        return getOrderInvUrlCom(request);
    }
    
    @RequestMapping(value = "getOrderInvUrlForPlat.json", name = "平台获取开票地址")
    @ResponseBody
    public HtmlJsonReBean getOrderInvUrlForPlat(HttpServletRequest request) {
        return getOrderInvUrlForPlatCom(request);
    }
   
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
        if (!userinfoCode.equals(ocContractReDomain.getMemberBcode()) && !userinfoCode.equals(ocContractReDomain.getMemberCode())
                && !userinfoCode.equals(ocContractReDomain.getMemberGcode()) && !userinfoCode.equals(ocContractReDomain.getMemberMcode())
                && !userinfoCode.equals(ocContractReDomain.getGoodsSupplierCode())) {
            logger.error(CODE + ".updateContractDelcode.error", "userinfoCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userinfoCode");
        }
        
        return updateContractDelcodeCom(request, contractBillcode, contractDelcode);
    }

    @RequestMapping(value = "updateContractUserinfoCode.json", name = "批量核销提货码")
    @ResponseBody
    public HtmlJsonReBean updateContractUserinfoCode(HttpServletRequest request, String contractBillcodes, String userinfoCode) {
       return updateContractUserinfoCodeCom(request, contractBillcodes, userinfoCode);
    }

    @RequestMapping(value = "cancelContractForAt.json", name = "取消订单")
    @ResponseBody
    public HtmlJsonReBean cancelContractForAt(Integer contractId,Integer oldDataState) {
    	if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".updateContractState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
    	return updateContractStateExtendCom(contractId, -1, oldDataState);
    }

    @RequestMapping(value = "queryContractPageByGroup.json", name = "搜索订单列表-团长")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageByGroup(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        param.put("memberCcode", getMerchantCode(request));
        return ocContractService.queryContractPageBySearchParam(param);
    }

    @RequestMapping(value = "queryContractPageByMember.json", name = "搜索订单列表-用户")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageByMember(HttpServletRequest request) {
        Map<String, Object> param = assemMapBuyParam(request);
        return ocContractService.queryContractPageBySearchParam(param);
    }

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
}
