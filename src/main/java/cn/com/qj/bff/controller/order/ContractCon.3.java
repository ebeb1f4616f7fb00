package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.oc.PackageExpressDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsLogReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoQuaReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.sg.SgSendgoodsLogService;
import cn.com.qj.bff.service.um.UmUserinfoQuaService;
import cn.com.qj.bff.service.um.UserService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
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
    private UserService userService;

    @Autowired
    private UmUserinfoQuaService umUserinfoQuaService;

    @Autowired
    private SgSendgoodsLogService sgSendgoodsLogService;

    /**
     * 查询子订单详情
     *
     * @param request
     * @param contractBillcode
     */
    @RequestMapping(value = "getContractByCode.json", name = "查询子订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCode(HttpServletRequest request, String contractBillcode) {
        if (StringUtils.isBlank(contractBillcode)) return null;

        Map<String, Object> param = getMemberBcodeQueryMapParams(request);
        param.put("contractBillcode", contractBillcode);
        // 获取用户信息
        UserSession userSession = getUserSession(request);
        if (userSession == null) return null;

        OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
        if (null == ocContractReDomain) return null;
        // 判断是否是我的子订单
        if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
            return null;
        }
        // 计算各子单发货的预计累计发货金额
        BigDecimal contractSendnumMoney1 = BigDecimal.ZERO;
        BigDecimal contractOremoney1 = BigDecimal.ZERO;
        for (OcContractGoodsDomain ocContractGoodsReDomain : ocContractReDomain.getGoodsList()) {
            BigDecimal contractSendnum = BigDecimal.ZERO;
            BigDecimal contractSendnumMoney = BigDecimal.ZERO;
            BigDecimal contractOremoney = BigDecimal.ZERO;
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
        Map<String, Object> param = assemMapParam(request);// 网页参数组
        if (MapUtil.isEmpty(param) || null == param.get("contractBillcode")) {
            logger.error(CODE + ".getContractByBillcode.param:", param);
            return null;
        }

        // 获取用户信息
        UserSession userSession = getUserSession(request);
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
        if (ListUtil.isEmpty(ocContractReDomain.getPackageList())) return;

        for (OcPackageDomain ocPackageDomain : ocContractReDomain.getPackageList()) {
            if (StringUtils.isNotBlank(ocPackageDomain.getExpressCode())) continue;
            Map<String, Object> map = new HashMap<String, Object>();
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
        return getContractByCodeCom(request, param);
    }

    /**
     * 修改价格
     */
    @RequestMapping(value = "updateContractSubMoney.json", name = "修改价格")
    @ResponseBody
    public HtmlJsonReBean updateContractSubMoney(Integer contractId, String subMoney, String remark) {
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
        return getContrant(request, contractBillcode, -1, 1);
    }

    /**
     * 批次号同步等待订单状态
     */
    @RequestMapping(value = "syncContractBatchState.json", name = "批次号同步等待订单状态")
    @ResponseBody
    public HtmlJsonReBean syncContractBatchState(HttpServletRequest request, String contractBbillcode) {
        if (StringUtils.isBlank(contractBbillcode)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单批号为空");
        return syncContractBatchStateCom(request, contractBbillcode);
    }

    /**
     * 同步等待订单支付状态
     */
    @RequestMapping(value = "syncContractPayState.json", name = "同步等待订单支付状态")
    @ResponseBody
    public HtmlJsonReBean syncContractPayState(HttpServletRequest request, String contractBillcode, String contractSubCode) {
        return syncContractPayStateCom(request, contractBillcode, contractSubCode);
    }

    /**
     * 批次号同步等待订单支付状态
     */
    @RequestMapping(value = "syncContractBatchPayState.json", name = "批次号同步等待订单支付状态")
    @ResponseBody
    public HtmlJsonReBean syncContractBatchPayState(HttpServletRequest request, String contractBbillcode) {
        if (StringUtils.isBlank(contractBbillcode)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单批号为空");
        return syncContractBatchPayStateCom(request, contractBbillcode);
    }

    /**
     * 确定是否支出成功
     */
    @RequestMapping(value = "checkContractPay.json", name = "确定是否支出成功")
    @ResponseBody
    public HtmlJsonReBean checkContractPay(HttpServletRequest request, String contractBillcode) {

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
            quaMap.put("tenantCode", userinfoByCode.getTenantCode());
            SupQueryResult<UmUserinfoQuaReDomain> queryUserinfoQua = umUserinfoQuaService.queryUserinfoQuaPage(quaMap);
            Map<String, Object> map = new HashMap<>();
            map.put("price", StringUtils.isBlank(price) ? new BigDecimal(0) : new BigDecimal(price));
            map.put("tenantCode", userinfoByCode.getTenantCode());
            //直营机构传入用户的排序值
            if (!queryUserinfoQua.getList().isEmpty()) {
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
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryContractPageCom(request, null, param);
    }

}
