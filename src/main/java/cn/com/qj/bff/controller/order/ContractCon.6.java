package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.GoodsSendNumBean;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OcShoppingpackgeDomain;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.PackageDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.service.dd.DdFalgSettingService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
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
    private DdFalgSettingService ddFalgSettingService;


    /**
     * exportFlag为true时按excelTemplate/template导出Excel并返回null，否则分页查询订单
     *
     * @param request
     * @param fileName
     * @param param
     * @return
     */
    protected SupQueryResult<OcContractReDomain> queryContractPageComHy(HttpServletRequest request, String fileName, Map<String, Object> param) {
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

        if (null != userSession && null != goodsBean) {
        } else {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        OcShoppingDomain ocShoppingDomain = null;
        try {
            ocShoppingDomain = ocContractService.makeOcShoppingDomain(userSession, goodsBean, null);
        } catch (Exception e) {
            logger.error(CODE + ".saveOrder.ex", e);
            return new HtmlJsonReBean(CODE + ".saveContract.ex", e.getMessage());
        }

        if (null != ocShoppingDomain && !ListUtil.isEmpty(ocShoppingDomain.getShoppingpackageList())) {


        } else {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "ocShoppingDomain");
        }

        OrderDomain orderDomain = new OrderDomain();

        try {
            BeanUtils.copyAllPropertys(orderDomain, ocShoppingDomain);
        } catch (Exception e) {

        }
        logger.info(CODE + ".saveOrder", "orderDomain" + JsonUtil.buildNormalBinder().toJson(orderDomain) + "ocShoppingDomain" + JsonUtil.buildNormalBinder().toJson(ocShoppingDomain));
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
            packageDomain.setContractGoodsList(JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(ocShoppingpackgeDomain.getShoppingGoodsList()), OcContractGoodsDomain.class));
        }

        Map<String, Object> map = new HashMap<String, Object>();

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
            orgUserBean = getOrgUserBean(userSession.getUserPcode(), userSession, null, userSession.getTenantCode(), orderDomainList, typeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HtmlJsonReBean htmlJsonReBean = ocContractService.createOcOrder(orderDomainList, orderDomain.getContractType(), userSession, getProappCode(request), getOauthEnvCode(request), orgUserBean,null);
        if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
            map.put("dataBmoney", orderDomain.getContractInmoney());
            map.put("contractBillcode", htmlJsonReBean.getDataObj());

            htmlJsonReBean.setDataObj(map);


            return htmlJsonReBean;
        }

        return htmlJsonReBean;
    }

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

}
