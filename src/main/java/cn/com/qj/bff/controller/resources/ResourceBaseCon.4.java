package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.GoodsDomain;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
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

import org.apache.commons.collections.map.HashedMap;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
public class ResourceBaseCon extends ResourceComCon
{
    private static String CODE = "rs.resourceBase.con";


    private String makeRsClasstreeListToStr(List<RsClasstreeReDomain> rsClasstreeList){
        if (ListUtil.isEmpty(rsClasstreeList)){
            return null;
        }
        String codeStr = "";
        String nextcodeStr = "";
        for (RsClasstreeReDomain rsClasstreeReDomain:rsClasstreeList){
            if (StringUtils.isNotBlank(codeStr)){
                codeStr +=",";
            }
            if (ListUtil.isNotEmpty(rsClasstreeReDomain.getChildList())){
                nextcodeStr =makeRsClasstreeListToStr(rsClasstreeReDomain.getChildList());
                if (StringUtils.isNotBlank(nextcodeStr)){
                    codeStr +=nextcodeStr;
                }
            }else{
                codeStr +=rsClasstreeReDomain.getClasstreeCode();
            }
        }
        return codeStr;
    }

    /**
     * 查询标准货品和子货品分页列表(平台)
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuAllPageForPlat.json", name="查询标准货品和子货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageForPlat(HttpServletRequest request){
        String fileName = "示例品牌商品列表";
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        UserSession userSession = getUserSession(request);
        if(null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
            //查询经销商数据
            map.put("userinfoQuality","dealer");
            map.put("excelTemplate","inFoPgGoods");
            map.put("userCode",userSession.getUserCode());
        }
        return queryRsSkuPageForPlat(request,"0,20",map,fileName);
    }
    /**
     * 查询标准货品和子货品(编辑器)
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuPagePlatForCms.json", name="查询标准货品和子货品(编辑器)")
    @ResponseBody
    public Map<String, Object> queryRsSkuPagePlatForCms(HttpServletRequest request){
        Map<String, Object> map = assemMapParam(request);

        UserSession userSession = getUserSession(request);
        if (null == userSession){

            logger.error(CODE + ".queryRsSkuPagePlatForCms.userSession.null", "null " +map);
            return null;
        }
        DisChannel disChannel = (DisChannel)SupDisUtil.getMapJson("DisChannel-memberCcode",
                userSession.getUserPcode()+"-"+ "2" + "-" +getTenantCode(request), DisChannel.class);
        if (null == disChannel){
            logger.error(CODE + ".queryRsSkuPagePlatForCms.disChannel.null", "null " +userSession.getUserPcode()+"=="+userSession.getTenantCode());
            return null;
        }
        if (null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
            map.put("validFlag", true);
        }
        map.put("memberCode", userSession.getUserinfoParentCode());

        if (null != map.get("channelType") && map.get("channelType").equals("retailChannel")){
            map.remove("memberCode");
            map.remove("channelCode");
            map.put("memberCode", userSession.getUserPcode());
        }
        Map<String, Object> returnSup = new HashedMap();
        returnSup.put("list", new ArrayList());
        returnSup.put("total", 0);
        String flagStr = null == map.get("more") ? "" : (String) map.get("more");
        boolean flag = Boolean.valueOf(flagStr);
        SupQueryResult<RsSkuReDomain> supQueryResult = rsSkuService.querySkuOnePage(map);
        if (null ==supQueryResult ||  ListUtil.isEmpty(supQueryResult.getList()) ) {
            logger.error(CODE + ".queryRsSkuPagePlatForCms.", "null " +map);
            return returnSup;
        }
        GoodsDomain goodsDomain = null;
        List<GoodsDomain> goodsDomains = new ArrayList<>();
        returnSup.put("total", supQueryResult.getTotal());
        returnSup.put("pageTools", supQueryResult.getPageTools());
        if (flag){
            map.put("memberBcode", userSession.getUserPcode());
        }
        for (RsSkuReDomain rsSkuReDomain : supQueryResult.getList()) {
            goodsDomain = new GoodsDomain();
            try {
                BeanUtils.copyAllPropertys(goodsDomain, rsSkuReDomain);
            } catch (Exception e) {
                e.printStackTrace();
            }
            goodsDomain.setTitle(rsSkuReDomain.getGoodsName());
            goodsDomain.setSrc(rsSkuReDomain.getDataPic());
            goodsDomains.add(goodsDomain);
        }

        returnSup.put("list", goodsDomains);
        return returnSup;
    }

    /**
     * 查询标准货品和子货品(编辑器)
     * 
     * @return
     */
    @RequestMapping(value = "querySkuPagePlatForCmsMore.json", name="查询标准货品和子货品(编辑器)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPagePlatForCmsMore(HttpServletRequest request){
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        getUserSession(request);

        if (null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
            //商品状态
            map.put("dataState", 2);
            //上下架状态
            map.put("dataOpbillstate", 1);
        }
        return queryRsSkuPageForPlat(request,null,map,null);
    }


    /**
     * 查询标准商品分页列表(平台)
     * 
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPageForPlat.json", name="查询标准商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForPlat(HttpServletRequest request)
    {
        return queryResourceGoodsPageForPlat(request,"0",true);
    }

    /**
     * 查询所有标准商品分页列表(平台)
     *
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPageForPlatWhole.json", name="查询标准商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForPlatWhole(HttpServletRequest request)
    {
        return queryResourceGoodsPageForPlat(request,"0",false);
    }

    /**
     * 查询标准货品分页列表(平台)
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuPageForPlat.json", name="查询标准货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForPlat(HttpServletRequest request){

       Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
       return queryRsSkuPageForPlat(request,"0",map,null);
    }

    /**
     * 查询标准货品分页列表(平台)-T
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuPageForPlatMdk.json", name="查询标准货品分页列表(平台)-T")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForPlatMdk(HttpServletRequest request){

        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        return queryRsSkuPageForPlat(request,"0",map,null);
    }

    //扩展导出模板
    @Override
    protected   List<Map<String, Object>>   makeExcelData(String json,String apiRouter,String excelTemplate){
        if (StringUtils.isBlank(json)){
            logger.error(CODE + ".ResourceBaseCon.makeExcelData.json", "json is null");
            return null;
        }
        SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        List<Map<String, Object>> mapList = new ArrayList();
        List<RsSkuReDomain> rsSkuReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()),RsSkuReDomain.class);
        if (ListUtil.isEmpty(rsSkuReDomainList)){
            return null;
        }
        if("rs.sku.querySkuOnePage".equals(apiRouter)){
            for (RsSkuReDomain rsSkuReDomain : rsSkuReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(rsSkuReDomain), String.class, Object.class);
                String dataOpbillstate = null == objectToMap.get("dataOpbillstate") ? "" : objectToMap.get("dataOpbillstate").toString();
                String dataState = null == objectToMap.get("dataState") ? "" : objectToMap.get("dataState").toString();
                String goodsSp = null == objectToMap.get("goodsSp") ? "" : objectToMap.get("goodsSp").toString();
                String dataPic = null == objectToMap.get("dataPic") ? "" : objectToMap.get("dataPic").toString();
                if (StringUtils.isBlank(dataPic)){
                    objectToMap.put("dataPic" , "无图片");
                }
                if (StringUtils.isNotBlank(dataPic)){
                    objectToMap.put("dataPic" , "有图片");
                }
                if ("0".equals(dataOpbillstate)) {
                    objectToMap.put("dataOpbillstate", "下架");
                }
                if ("1".equals(dataOpbillstate)) {
                    objectToMap.put("dataOpbillstate","上架");
                }
                if ("0".equals(goodsSp)){
                    objectToMap.put("goodsSp","非标品");
                }
                if ("1".equals(goodsSp)){
                    objectToMap.put("goodsSp","标品");
                }
                logger.info("dataOpbillstate=====================>",dataOpbillstate);
                if (" ".equals(excelTemplate)){
                    logger.error("excelTemplate=====================>","excelTemplate is null");
                }
                if ("inFoPgGoods".equals(excelTemplate)){
                    logger.info("excelTemplate--------------------------->",excelTemplate);
                    if ("0".equals(dataState)){
                        objectToMap.put("dataState","不可售");
                    }
                    if ("2".equals(dataState)){
                        objectToMap.put("dataState","可售");
                    }
                }

                mapList.add(objectToMap);
            }
        }else if ("retailerApplication".equals(excelTemplate)){
            for (RsSkuReDomain rs : rsSkuReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(rs), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverRetailerApplication(objectToMap);
                mapList.add(stringObjectMap);
            }
        }else if ("pgEGoods".equals(excelTemplate)){
            for (RsSkuReDomain rs : rsSkuReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(rs), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverpgEGoodsState(objectToMap);
                mapList.add(stringObjectMap);
            }
        }
        return  mapList;
    }

    protected Map<String, Object> coverRetailerApplicationState(Map<String, Object> map){

        if (null == map.get("contractDepositdate")){
            map.put("contractDepositdate",map.get("gmtModified"));
        }
        map.put("contractValidate",map.get("gmtCreate"));
        return map;
    }

    /**
     * 增加母子商品(平台)
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsMccForPlat.json", name="增加母子商品(平台)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsMccForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        if (StringUtils.isEmpty(paramStr))
        {
            logger.error(CODE + ".saveResourceGoodsMccForPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession)
        {
            logger.error(CODE + ".saveResourceGoodsMccForPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return saveResourceGoodsMain(request, paramStr, goodsRemark, "mcc",TYPE_PLAT);
    }

    /**
     * 更新母子商品(平台)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsMccForPlat.json", name="更新母子商品(平台)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsMccForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
    }

    /**
     * 查询母子商品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsMccPageForPlat.json", name="查询母子商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsMccPageForPlat(HttpServletRequest request)
    {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //母子
        param.put("goodsPro","3");
        param.put("goodsOrigin","20");
        //逻辑删除标记
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询母子货品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuMccPageForPlat.json", name="查询母子货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuMccPageForPlat(HttpServletRequest request)
    {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //母子
        param.put("goodsPro","3");
        param.put("goodsOrigin","20");
          //逻辑删除标记
        param.put("validFlag",true);
        String exportFlag = null == param.get("exportFlag") ? "false" : (String) param.get("exportFlag");
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag)
        {
            UserSession userSession =getUserSession(request);
            String userCode = userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<String, Object>();
            infoMap.put("headMap", ExcelExportTemplate.covertGoodsExcelParam());
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", "中台子商品信息");
            try
            {
                exportComExcel(request, param, infoMap, "rs.sku.querySkuOnePage",null);
                return null;
            }
            catch (Exception e)
            {
                logger.error(CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
                return null;
            }
        }
        String classCodeAll = (String) param.get("classCodeAll");
        if (StringUtils.isNotBlank(classCodeAll)){
            List<RsClasstreeReDomain> rsClasstreeList = rsClasstreeService.queryClasstreeByParent(classCodeAll,null,getTenantCode(request));
            String classtreeCode = makeRsClasstreeListToStr(rsClasstreeList);
            param.put("classtreeCode",classtreeCode);
        }

        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 增加套餐商品(平台)
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsSmForPlat.json", name="增加套餐商品(平台)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsSmForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        if (StringUtils.isEmpty(paramStr))
        {
            logger.error(CODE + ".saveResourceGoodsSmForPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession)
        {
            logger.error(CODE + ".saveResourceGoodsSmForPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return saveResourceGoodsMain(request, paramStr, goodsRemark, "sm",TYPE_PLAT);
    }

    /**
     * 更新套餐商品(平台)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsSmForPlat.json", name="更新套餐商品(平台)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsSmForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
    }

    /**
     * 查询套餐商品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsSmPageForPlat.json", name="查询套餐商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsSmPageForPlat(HttpServletRequest request)
    {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","8");
        //逻辑删除标记
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询套餐货品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuSmPageForPlat.json", name="查询套餐货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuSmPageForPlat(HttpServletRequest request)
    {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","8");
        //逻辑删除标记
        param.put("validFlag",true);
        String exportFlag = null == param.get("exportFlag") ? "false" : (String) param.get("exportFlag");
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag)
        {
            UserSession userSession =getUserSession(request);
            String userCode = userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<String, Object>();
            infoMap.put("headMap", ExcelExportTemplate.covertGoodsExcelParam());
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", "组合商品");
            try
            {
                exportComExcel(request, param, infoMap, "rs.sku.querySkuOnePage",null);
                return null;
            }
            catch (Exception e)
            {
                logger.error(CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
                return null;
            }
        }

        String classCodeAll = (String) param.get("classCodeAll");
        if (StringUtils.isNotBlank(classCodeAll)){
            List<RsClasstreeReDomain> rsClasstreeList = rsClasstreeService.queryClasstreeByParent(classCodeAll,null,getTenantCode(request));
            String classtreeCode = makeRsClasstreeListToStr(rsClasstreeList);
            param.put("classtreeCode",classtreeCode);
        }

        return rsSkuService.querySkuOnePage(param);
    }


}
