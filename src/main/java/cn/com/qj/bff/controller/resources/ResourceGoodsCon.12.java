package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.service.es.SearchengineService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.rs.RsGoodsClassService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 商品
 */
@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {
    private static String CODE = "rs.resourceGoods.con";


    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;

    @Autowired
    RsResourceService rsResourceService;

    @Autowired
    private RsSkuService rsSkuService;
    @Autowired
    private RsGoodsClassService rsGoodsClassService;

    @Autowired
    private PmPromotionService pmPromotionService;

    @Autowired
    SearchengineService searchengineService;


    /**
     * excel批量导入商品
     *
     * @param request
     * @param paramJsonList
     * @return
     */
    @RequestMapping(value = "excelImportRsGoodsBatch.json", name = "excel批量导入商品")
    @ResponseBody
    public HtmlJsonReBean excelImportRsGoodsBatch(HttpServletRequest request, String paramJsonList) {
        if (StringUtils.isEmpty(paramJsonList)) {
            logger.error(CODE + ".excelImportRsGoodsBatch", "paramJsonList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".excelImportRsGoodsBatch", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = getTenantCode(request);
        String userPcode = userSession.getUserPcode();
        Map<String, String> classMap = new HashMap<>();

        List<Map<String, Object>> paramMaps = JsonUtil.buildNonDefaultBinder().getJsonToListByMap(paramJsonList, Object.class);
        Map<String, Object> map = null;
        List<Map<String, Object>> errorList = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        String resp;
        long endTime;
        String result = "";
        Map<String, Object> jsonResult = null;
        String msg = "";
        Map<String, Object> resultMap = null;
        String goodsClassName = null;
        String goodsClassCode = null;
        String[] split = null;
        String lastClassName = "";
        for (int i = 0; i < paramMaps.size(); i++) {
            map = paramMaps.get(i);
            goodsClassName = null == map.get("goodsClassName") ? "" : String.valueOf(map.get("goodsClassName"));
            if (StringUtils.isNotBlank(goodsClassName)) {
                split = goodsClassName.split(">");
                lastClassName = split[split.length - 1];
            }

            if (StringUtils.isNotBlank(goodsClassName)) {
                goodsClassCode = getClassMap(tenantCode, userPcode, goodsClassName, classMap);
                map.put("goodsClass", goodsClassCode + "-" + lastClassName);
            } else {
                map.put("goodsClass", "");
            }
            map.put("tenantCode", tenantCode);

            result = rsResourceGoodsService.saveGoods(map);

            if (StringUtils.isBlank(result)) {
                logger.error(CODE + ".excelImportRsGoodsBatch.saveGoods.result", "result is null");
                errorList.add(errorExcelGoods("系统异常！！！" + map));
                continue;
            }
            jsonResult = JsonUtil.buildNonEmptyBinder().getJsonToMap(result, String.class, Object.class);
            if (!"success".equals(String.valueOf(jsonResult.get("result")))) {
                msg = String.valueOf(jsonResult.get("msg"));
                resultMap = JsonUtil.buildNormalBinder().getJsonToMap(msg, String.class, Object.class);
                errorList.add(resultMap);
            }
        }
        endTime = System.currentTimeMillis();
        resp =JsonUtil.buildNonEmptyBinder().toJson(errorList);
        logger.info(CODE + ".excelImportRsGoodsBatch.end",
                "+++同步" + paramMaps.size() + "条商品数据结束+++" + "当前同步时间:" + (endTime - startTime)+",失败的条数："+errorList.size()+"=====详细错误:"+resp);

        return new HtmlJsonReBean(errorList);
    }

    /**
     * 获取商品分类编码
     *
     * @param tenantCode
     * @param memberCode
     * @param goodsClassName
     * @param classMap
     * @return
     */
    private String getClassMap(String tenantCode, String memberCode, String goodsClassName, Map<String, String> classMap) {

        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(memberCode) || StringUtils.isBlank(goodsClassName) || null == classMap) {
            return null;
        }
        String goodsClassCode = classMap.get(memberCode + "-" + goodsClassName);
        if (StringUtils.isNotBlank(goodsClassCode)) {
            return goodsClassCode;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("memberCode", memberCode);
        map.put("tenantCode", tenantCode);
        SupQueryResult<RsGoodsClassReDomain> qclass = rsGoodsClassService.queryGoodsClassPage(map);
        if (null == qclass || ListUtil.isEmpty(qclass.getList())) {
            return null;
        }
        Map<String, String> classallMap = new HashMap<>();
        for (RsGoodsClassReDomain rsGoodsClassReDomain : qclass.getList()) {
            classallMap.put(rsGoodsClassReDomain.getGoodsClassCode(), rsGoodsClassReDomain.getGoodsClassName() + "-" + rsGoodsClassReDomain.getGoodsClassParentcode());
        }
        String parantName = null;
        // 以“上级名称>本级名称”的完整路径缓存分类编码
        for (RsGoodsClassReDomain rsGoodsClassReDomain : qclass.getList()) {
            parantName = "";
            if (StringUtils.isNotBlank(rsGoodsClassReDomain.getGoodsClassParentcode()) && !"-1".equals(rsGoodsClassReDomain.getGoodsClassParentcode())) {
                parantName = getParantName(rsGoodsClassReDomain.getGoodsClassParentcode(), classallMap);
            }
            classMap.put(memberCode + "-" + parantName + rsGoodsClassReDomain.getGoodsClassName(), rsGoodsClassReDomain.getGoodsClassCode());
        }

        goodsClassCode = classMap.get(memberCode + "-" + goodsClassName);
        return goodsClassCode;
    }

    private String getParantName(String parentCode, Map<String, String> classallMap) {

        if (StringUtils.isBlank(parentCode) || "-1".equals(parentCode) || null == classallMap) {
            return "";
        }

        String parantNameStr = classallMap.get(parentCode);
        if (StringUtils.isBlank(parantNameStr)) {
            return "";
        }
        String[] pStr = parantNameStr.split("-");
        if (null == pStr || pStr.length != 2) {
            return pStr[0] + ">";
        }

        String parantName1 = pStr[0] + ">";

        String parantName2 = getParantName(pStr[1], classallMap);

        return parantName2 + parantName1;
    }

    public Map<String, Object> errorExcelGoods(String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("errorMsg", errorMsg);

        return map;
    }

    /**
     * 竞价需要查询的商品列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResGoodsPageByMemCodeForPcAt.json", name = "竞价pc首页商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageByMemCodeForPcAt(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("tenantCode", getTenantCode(request));
        }
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfo.json", name = "获取商品详细信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfo(HttpServletRequest request, String goodsCode) {
        return fetchResGoodsByCode(request, goodsCode);


    }


    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfoBySkuCode.json", name = "获取商品详细信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoBySkuCode(HttpServletRequest request, String skuCode) {

        String goodsCode;
        if (StringUtils.isBlank(skuCode)) {
            return null;
        }

        Map<String, Object> map = assemMapParam(request);
        map.put("skuCode", skuCode);
        map.put("tenantCode", getTenantCode(request));
        RsSkuReDomain skuByCode = searchengineService.findByCodeReSku(getTenantCode(request) + "" + skuCode, "sku", getTenantCode(request));
        if (null == skuByCode) {
            skuByCode = rsSkuService.getSkuByCode(map);
            if (null == skuByCode) {
                logger.error(CODE + ".getResourceGoodsInfoByChannelSkuCode.skuByCode", map);
                return null;
            }
        }

        goodsCode = skuByCode.getGoodsCode();

        String goodsType = skuByCode.getGoodsType();
        //非秒杀商品
        if (StringUtils.isNotBlank(goodsType) && !"26".equals(goodsType)) {
            //查询秒杀商品sku信息
            RsSkuReDomain killskuByCode = searchengineService.findByCodeReSku(getTenantCode(request) + "" + "26" + skuByCode.getChannelCode() + skuByCode.getSkuNo(), "skuno", getTenantCode(request));
            if (null == killskuByCode) {

                Map<String, Object> mapStr = new HashMap<>();
                mapStr.put("channelCode", skuByCode.getChannelCode());
                mapStr.put("tenantCode", skuByCode.getTenantCode());
                mapStr.put("skuNo", skuByCode.getSkuNo());
                mapStr.put("goodsType", "26");
                SupQueryResult<RsSkuReDomain> rsSkuReDomainSupQueryResult = rsSkuService.querySkuPage(mapStr);
                if (ListUtil.isNotEmpty(rsSkuReDomainSupQueryResult.getList())) {
                    goodsCode = rsSkuReDomainSupQueryResult.getList().get(0).getGoodsCode();
                }
            } else {
                goodsCode = killskuByCode.getGoodsCode();
            }
        }

        RsResourceGoodsReDomain rsResourceGoodsReDomain = searchengineService.findBySkuCodeReGoods(getTenantCode(request) + "" + goodsCode, "goods", getTenantCode(request));
        if (null == rsResourceGoodsReDomain) {
            rsResourceGoodsReDomain = fetchResGoodsByCodeDate(request, goodsCode);
        }
        UserSession userSession = getUserSession(request);
        rsResourceGoodsReDomain = rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession, rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());

        if (null != rsResourceGoodsReDomain) {

            SkuBean skuBean = new SkuBean();
            skuBean.setSkuNo(skuByCode.getSkuNo());
            skuBean.setClasstreeCode(rsResourceGoodsReDomain.getClasstreeCode());
            skuBean.setBrandCode(rsResourceGoodsReDomain.getBrandCode());
            skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
            skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
            makeSkuBean(request, skuBean);
            List<PmPromotionInDomain> pmPromotionInDomains = queryPromotionListByGoodsCode(skuBean);
            if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
                String cacheKey = pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request);
                List<PmPromotionRangelistDomain> pmPromotionTargetlistList = SupDisUtil.getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
                if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                    for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                        if (pmPromotionRangelistDomain.getRangeCode().equals(skuByCode.getSkuNo())) {
                            rsResourceGoodsReDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                            if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
                                for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                                    if (pmPromotionRangelistDomain.getRangeCode().equals(rsSkuDomain.getSkuNo())) {
                                        rsSkuDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        return rsResourceGoodsReDomain;
    }


    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfoByChannelSkuCode.json", name = "获取商品详细信息(过滤渠道)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoByChannelSkuCode(HttpServletRequest request, String skuCode) {
        if (StringUtils.isBlank(skuCode)) {
            return null;
        }

        Map<String, Object> map = getMemberCodeQueryMapParams(request);
        map.put("skuCode", skuCode);
        map.put("channelCode", getProappChannel(request));
        RsSkuReDomain skuByCode = rsSkuService.getSkuByCode(map);
        return fetchResGoodsByCode(request, skuByCode.getGoodsCode());
    }

    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfoBySkuNo.json", name = "获取商品详细信息(过滤渠道)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoBySkuNo(HttpServletRequest request, String skuNo) {
        RsResourceGoodsReDomain rsResourceGoodsReDomain;
        if (StringUtils.isBlank(skuNo)) {
            logger.error(CODE + ".getResourceGoodsInfoBySkuNo.", "skuNo is null");
            return null;
        }
        Map<String, Object> map = getPageQueryMapParams(request);
        String channelCode = null == map.get("channelCode") ? null : (String) map.get("channelCode");
        String memberCode = "";
        UserSession userSession = getUserSession(request);
        String memberCodeJson = getChannelCode(getTenantCode(request), "memberCode", "memberCode");
        if (null != userSession) {
            if (StringUtils.isNotBlank(memberCodeJson)) {
                memberCode = userSession.getUserPcode();
            } else {
                memberCode = userSession.getUserinfoParentCode();
            }

        }
        Integer isShow = 1;
        if (StringUtils.isBlank(channelCode)) {
            // 未传渠道时按会员取渠道
            isShow = 0;
            DisChannel disChannel = getChannelByMemRe(memberCode, request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.error("channelCode--" + channelCode + "---->", JsonUtil.buildNonDefaultBinder().toJson(disChannel));
        }
        map.put("skuNo", skuNo);
        map.put("channelCode", channelCode);
        rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        logger.info("map is1 ------>", map.toString() + "===rsResourceGoodsReDomain=" + JsonUtil.buildNonDefaultBinder().toJson(rsResourceGoodsReDomain));

        if (null == rsResourceGoodsReDomain && 1 == isShow) {
            DisChannel disChannel = getChannelByMemRe(memberCode, request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.info(CODE + "...flag = false; ", channelCode + "=:=" + memberCode);
            isShow = 0;
            map.put("channelCode", channelCode);
            rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        }
        logger.info("map is2------>", map.toString() + "===rsResourceGoodsReDomain=" + JsonUtil.buildNonDefaultBinder().toJson(rsResourceGoodsReDomain));

        List<RsSkuDomain> collect = rsResourceGoodsReDomain.getRsSkuDomainList().stream().filter(x -> x.getSkuNo().equals(skuNo)).collect(Collectors.toList());
        if (ListUtil.isNotEmpty(collect)) {
            rsResourceGoodsReDomain.setRsSkuDomainList(collect);

        }
        List<RsSpecValueDomain> specValueDomains = new ArrayList<>();
        for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList().stream().filter(x -> StringUtils.isNotBlank(x.getSkuName()) && x.getSkuName().contains("/")).collect(Collectors.toList())) {
            String[] split = rsSkuDomain.getSkuName().split("/");
            for (String val : split) {
                for (RsSpecValueDomain rsSpecValueDomain : rsResourceGoodsReDomain.getRsSpecValueDomainList()) {
                    if (rsSpecValueDomain.getSpecValueValue().equals(val)) {
                        specValueDomains.add(rsSpecValueDomain);
                    }
                }
            }
        }
        if (ListUtil.isNotEmpty(specValueDomains)) {
            rsResourceGoodsReDomain.setRsSpecValueDomainList(specValueDomains);
        }
        rsResourceGoodsReDomain.setIsShow(isShow);
        SkuBean skuBean = new SkuBean();
        skuBean.setSkuNo(skuNo);
        skuBean.setClasstreeCode(rsResourceGoodsReDomain.getClasstreeCode());
        skuBean.setBrandCode(rsResourceGoodsReDomain.getBrandCode());
        skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
        skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
        makeSkuBean(request, skuBean);
        List<PmPromotionInDomain> pmPromotionInDomains = queryPromotionListByGoodsCode(skuBean);
        if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
            String cacheKey = pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request);
            List<PmPromotionRangelistDomain> pmPromotionTargetlistList = SupDisUtil.getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
            if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                    if (pmPromotionRangelistDomain.getRangeCode().equals(skuNo)) {
                        rsResourceGoodsReDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                        rsResourceGoodsReDomain.getRsSkuDomainList().get(0).setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                    }
                }
            }
        }
        if (null != rsResourceGoodsReDomain && rsResourceGoodsReDomain.getGoodsPro().equals("26")) {
            if (StringUtils.isNotBlank(rsResourceGoodsReDomain.getGinfoCode())) {
                PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(getTenantCode(request), rsResourceGoodsReDomain.getGinfoCode());
                if (null != promotionByCode) {
                    rsResourceGoodsReDomain.setGoodsOdate(promotionByCode.getPromotionEndtime());
                }
            }
        }
        return null == rsResourceGoodsReDomain ? new RsResourceGoodsReDomain() : rsResourceGoodsReDomain;
    }

    public static String getChannelCode(String tenantCode, String flagSettingType, String flagSettingCode) {

        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
            return null;
        }
        String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
        return SupDisUtil.getMap("DdFalgSetting-key", field);
    }
}
