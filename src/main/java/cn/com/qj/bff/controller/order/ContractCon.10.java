package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.WhGoodsBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.dd.DdFalgSettingService;
import cn.com.qj.bff.service.um.UserService;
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
@RequestMapping(value = "/web/oc/contract",name = "用户端订单服务")
public class ContractCon extends ContractComCon {
    private static String CODE = "oc.contract.con";
    @Autowired
    private DdFalgSettingService ddFalgSettingService;
    @Autowired
    private UserService userService;
    /**
     * 查询用户订单
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractGoodsForUserRule.json", name = "查看用户商品汇率")
    @ResponseBody
    public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsForUserRule(HttpServletRequest request, String userinfoCode) {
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
        if (orderDomainStr == null) {
            logger.error(CODE + ".updateContractStateBuild", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        OcContractDomain ocContractDomain = JsonUtil.buildNormalBinder().getJsonToObject(orderDomainStr,OcContractDomain.class);
        ocContractDomain.setTenantCode(getTenantCode(request));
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
        Map<String, Object> param = assemMapParam(request);
        if (null!=param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        return ocContractService.queryContractGoodsPage(param);
    }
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
        Map<String, Object> param = assemMapMemberParam(request);
        String resultType = (String) param.get("resultType");
        List<UmUserinfoReDomainBean> resultList = new ArrayList<>();
        List<String> storeList = new ArrayList<>();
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
            if (umSupQueryResult == null || ListUtil.isEmpty(umSupQueryResult.getList())) {
                logger.error(CODE + ".queryUserinfoByContract.supQueryResult", queryUserMap.toString());
                continue;
            }
            if (resultType.equals("ORDERSTORE") && !storeList.contains(memberBcode)) {
                resultList.addAll(umSupQueryResult.getList());
                storeList.add(memberBcode);
            }
            if (resultType.equals("BACKSTORE") && storeList.contains(memberBcode) && !resultList.contains(umSupQueryResult.getList())) {
                resultList.addAll(umSupQueryResult.getList());
            } else {
                storeList.add(memberBcode);
            }
        }
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setList(resultList);
        supQueryResult.setTotal(resultList.size());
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
            String str = JsonUtil.buildNormalBinder().toJson(resultList);
            List<Map<String, Object>> jsonToList = JsonUtil.buildNormalBinder().getJsonToListByMap(str, Object.class);
            logger.error(CODE + ".queryUserinfoByContract.jsonToList", jsonToList.size());
            exportExcel(request, param, infoMap, jsonToList);
            return supQueryResult;
        }
        return supQueryResult;
    }

    public static List<Map<String, Object>> covertOrderRetailerShopExcelParam() {
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "门店编码");
        paramMap.put("dataName", "userinfoCode");
        mapList.add(paramMap);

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

}
