package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.PackageExpressDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.service.oc.OcContractService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {
    private static String CODE = "oc.contract.con";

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
        if (StringUtils.isBlank(contractId)) {
            logger.error(CODE + ".updateContractStateBuiMat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateContractStateExtendCom(contractId, OcContractService.dataState_no, OcContractService.dataState_1);
    }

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
        if (StringUtils.isEmpty(contractBillcode) || StringUtils.isEmpty(packageBillno) || StringUtils.isEmpty(expressCode) || StringUtils.isEmpty(packageMode)) {
            logger.error(CODE + ".updateShippedPackageExpressBySg", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return sendContractNext(request, contractBillcode);
    }

    /* 全渠道销单demo(一键发货) */

    /**
     * 根据商品获取当前有效期内的优惠券
     */
    @RequestMapping(value = "queryUserConByGoods.json", name = "根据商品获取对应的优惠卷")
    @ResponseBody
    public List<PmUserCouponReDomain> queryUserConByGoods(HttpServletRequest request,
                                                          String pmContractGoodsDomainListStr, String contractPmode, String promotionCodeStr) {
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
}
