package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
public class ResourceBaseCon extends ResourceComCon {
    private static String CODE = "rs.resourceBase.con";

    /**
     * 批量更新商品信息
     */
    @RequestMapping(value = "updateBatchSkuEdits.json", name = "批量更新分类（上架）")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEdits(HttpServletRequest request, String paramStr) {
        Map<String, Object> map = assemMapParam(request);
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".updateSkuEditBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> lists = JsonUtil.buildNormalBinder().getJsonToList(paramStr, EditSkuDomain.class);
        for (EditSkuDomain editSkuDomain : lists) {
            editSkuDomain.setTenantCode((String) map.get("tenantCode"));
        }

        if (ListUtil.isEmpty(lists)) {
            logger.error(CODE + ".updateSkuEditBatch", ".param：" + paramStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }

        return updateBatchSkuEdits(request, lists);
    }

    @RequestMapping(value = "updateBatchSkuEditsUp.json", name = "批量更新分类（上架）")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditsUp(HttpServletRequest request, String paramStr) {
        Map<String, Object> map = assemMapParam(request);
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".updateBatchSkuEditsUp", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> lists = JsonUtil.buildNormalBinder().getJsonToList(paramStr, EditSkuDomain.class);

        if (ListUtil.isEmpty(lists)) {
            logger.error(CODE + ".updateBatchSkuEditsUp", ".param：" + paramStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        String skuNo = "";
        String skuIdStr = "";
        String goodsError = "";
        String tenantCode = (String) map.get("tenantCode");
        for (EditSkuDomain editSkuDomain : lists) {
            editSkuDomain.setTenantCode(tenantCode);
            //判断主图或名称是否存在，不能为空
            RsResourceGoodsReDomain rsResourceGoodsReDomain = getResourceGoodsByCode(request, editSkuDomain.getGoodsCode());
            if(null==rsResourceGoodsReDomain){
                goodsError=goodsError+editSkuDomain.getGoodsCode()+",";
                logger.error(CODE + ".updateBatchSkuEditsUp.rsResourceGoodsReDomain.null", editSkuDomain.getGoodsCode());
                continue;
            }
            if ((StringUtils.isBlank(rsResourceGoodsReDomain.getGoodsName()) && StringUtils.isBlank(editSkuDomain.getGoodsName())) || (StringUtils.isBlank(rsResourceGoodsReDomain.getGoodsRemark()) && StringUtils.isBlank(editSkuDomain.getGoodsRemark()))) {
                skuNo = skuNo + rsResourceGoodsReDomain.getGoodsCode() + ",";
            }
            if (null != rsResourceGoodsReDomain && rsResourceGoodsReDomain.getDataOpbillstate() != 1) {
                skuIdStr = skuIdStr + editSkuDomain.getSkuId() + ",";
            }
        }
        if(StringUtils.isNotBlank(goodsError)){
            goodsError=goodsError+".商品数据异常";
        }
        if (StringUtils.isNotBlank(skuNo.trim())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品条码：" + skuNo + " 主图或标题未维护" + "\n" + goodsError);
        }

        HtmlJsonReBean htmlJsonReBean = updateBatchSkuEdits(request, lists);
        if (!"success".equals(htmlJsonReBean.getSysRecode())) {
            logger.error(CODE + ".updateBatchSkuEditsUp", "updateBatchSkuEdits is error");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败！请稍后再试");
        }
        logger.info(CODE + ".updateBatchSkuEditsUp.skuIdStr:", skuIdStr);
        if (StringUtils.isEmpty(skuIdStr)) {
            return new HtmlJsonReBean("success");
        }

        List<Integer> skuIdList = getGoodsIdList(skuIdStr);
        return rsResourceGoodsService.sendUpdateShelveBatchSku(skuIdList);
    }

    public RsSkuReDomain getSkuDataOp(String skuCode, String tenantCode) {
        Map skuByCodeMap = new HashMap();
        skuByCodeMap.put("skuCode", skuCode);
        skuByCodeMap.put("tenantCode", tenantCode);
        RsSkuReDomain rsSkuReDomain = rsSkuService.getSkuByCode(skuByCodeMap);
        if (rsSkuReDomain == null) {
            logger.error(CODE + ".getSkuDataOp.null", "param is null==:==" + skuByCodeMap.toString());
            return null;
        }
        return rsSkuReDomain;
    }

    @RequestMapping(value = "updateBatchSkuEditForPlat.json", name = "中台修改中台库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditForPlat(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditForPlat.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditForPlat.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setMemberCode(getTeananMemberCode(request));
            editSkuDomain.setTenantCode(getTenantCode(request));
        }
        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "updateBatchSkuEditUserForPlat.json", name = "中台修改用户库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditUserForPlat(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditUserForPlat.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditUserForPlat.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            if (StringUtils.isBlank(editSkuDomain.getMemberCode())) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息为空");
            }
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setTenantCode(getTenantCode(request));
        }
        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "updateBatchSkuEditForBus.json", name = "运营修改运营库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditForBus(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditForBus.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditForBus.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".updateBatchSkuEditForBus.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        String memberCode = null;
        if (StringUtils.isNotBlank(userSession.getUserinfoParentCode())) {
            memberCode = userSession.getUserinfoParentCode();
        } else {
            memberCode = userSession.getUserPcode();
        }
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setMemberCode(memberCode);
            editSkuDomain.setTenantCode(getTenantCode(request));
        }

        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "updateBatchSkuEditForUser.json", name = "用户修改用户库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditForUser(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditForUser.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditForUser.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".updateBatchSkuEditForPlat.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setMemberCode(userSession.getUserPcode());
            editSkuDomain.setTenantCode(getTenantCode(request));
        }
        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "queryAuditGoodsForPlat.json", name = "待审核商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryAuditGoodsForPlat(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("dataState",1);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台商品列表
     */
    @RequestMapping(value = "queryResourceGoodsPageComForPlat.json", name = "查询平台商品分页列表(公用)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageComForPlat(HttpServletRequest request) {
        Map<String, Object> param = this.getPlatMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","0");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台货品列表
     */
    @RequestMapping(value = "queryRsSkuPageComForPlat.json", name = "查询平台货品分页列表(公用)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageComForPlat(HttpServletRequest request) {
        Map<String, Object> param = this.getPlatMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","0");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 增加标准商品（中台）
     */
    @RequestMapping(value = "saveResourceGoodsForPlat.json", name = "增加标准商品(平台)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsForPlat(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.saveResourceGoodsMain(request, paramStr, goodsRemark, "default", TYPE_PLAT);
    }

    @RequestMapping(value = "updateResourceGoodsForPlat.json", name = "更新标准商品(平台)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsForPlat(HttpServletRequest request, String paramStr, String goodsRemark) {
        return this.updateResGooMain(request, paramStr, goodsRemark, this.TYPE_PLAT);
    }

    @RequestMapping(value = "queryResourceGoodsAllPageForPlat.json", name = "查询标准商品和子商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsAllPageForPlat(HttpServletRequest request) {
        return queryResourceGoodsPageForPlat(request, "0,20", true);
    }

    private SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForPlat(HttpServletRequest request, String goodsOrigin, Boolean validFlag) {
        Map<String, Object> param = this.getPlatMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin",goodsOrigin);
        param.put("validFlag",validFlag);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    private SupQueryResult<RsSkuReDomain> queryRsSkuPageForPlat(HttpServletRequest request, String goodsOrigin, Map<String, Object> param,String fileName) {
        Map<String, Object> infoMap = new HashMap<>();
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        if (StringUtils.isBlank(fileName)) {
            fileName = "中台商品列表信息";
        }
        param.put("goodsOrigin",goodsOrigin);
        String exportFlag = (null == param || null == param.get("exportFlag")) ? "false" : (String) param.get("exportFlag");
        String excelTemplate = (null != param && null != param.get("excelTemplate")) ? (String) (param.get("excelTemplate")) : "";
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag) {
            String userCode = null == param.get("userCode") ? null : (String) param.get("userCode");
            if (StringUtils.isBlank(userCode)) {
                UserSession userSession = this.getUserSession(request);
                userCode = userSession.getUserCode();
            }
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            if (StringUtils.isBlank(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertGoodsExcelParam());
            }else if("inFoPgGoods".equals(excelTemplate)){
                infoMap.put("headMap", ExcelExportTemplate.covertOrderUserInFoPgGoodsHeadExcelParam());
            }else if("pgEGoods".equals(excelTemplate)){
                infoMap.put("headMap",ExcelExportTemplate.covertOrderPgEGoodsExcelParam());
            }else if("retailerGoods".equals(excelTemplate)){
                infoMap.put("headMap", ExcelExportTemplate.covertOrderRetailerGoodsExcelParam());
            }
            logger.info(CODE + ".queryRsSkuPageForPlat.1111", param + "=:=" + infoMap);
            try {
                this.exportComExcel(request, param, infoMap, "rs.sku.querySkuOnePage", excelTemplate);
            } catch (Exception e) {
                logger.error(CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
            }

            return null;

        }
        String classCodeAll = (String)param.get("classCodeAll");
        if(StringUtils.isNotBlank(classCodeAll)){
            List<RsClasstreeReDomain> rsClasstreeList = rsClasstreeService.queryClasstreeByParent(classCodeAll, null,getTenantCode(request));
            String classtreeCode = makeRsClasstreeListToStr(rsClasstreeList);
            if(StringUtils.isBlank(classtreeCode)){
                classtreeCode=classCodeAll;
            }
            param.put("classtreeCode", classtreeCode);
        }
        return rsSkuService.querySkuOnePage(param);
    }
}
