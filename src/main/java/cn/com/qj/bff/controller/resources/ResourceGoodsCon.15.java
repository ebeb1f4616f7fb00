package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.pm.UserBean;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSpecOptionReDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.rs.RsClasstreeService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSpecService;
import cn.com.qj.bff.springmvc.SpringmvcController;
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

/**
 * 商品
 */
@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {
    private static String CODE = "rs.resourceGoods.con";
    @Autowired
    private DisChannelService disChannelService;
    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;
    @Autowired
    private RsClasstreeService rsClasstreeService;
    @Autowired
    private RsSpecService rsSpecService;
    @Autowired
    private PmPromotionService pmPromotionService;

    /**
     * 批量发布商品
     */
    @RequestMapping(value = "releaseResourceGoods.json", name = "批量发布商品")
    @ResponseBody
    public HtmlJsonReBean releaseResourceGoods(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".releaseResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".releaseResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<RsResourceGoodsDomain> rsResourceGoodsDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
        if (ListUtil.isEmpty(rsResourceGoodsDomainList)) {
            logger.error(CODE + ".releaseResourceGoods", "rsResourceGoodsDomainList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> param = assemMapMemberParam(request);
        param.put("validFlag", true);
        param.put("goodsOrigin", "0");
        List<RsResourceGoodsDomain> errorResourceGoodsList = new ArrayList<>();
        List<RsResourceGoodsDomain> resourceGoodsList = new ArrayList<>();
        for (RsResourceGoodsDomain rsResourceGoodsDomain : rsResourceGoodsDomainList) {
            if (StringUtils.isBlank(rsResourceGoodsDomain.getGoodsSpec())) {
                errorResourceGoodsList.add(rsResourceGoodsDomain);
                continue;
            }
            param.put("goodsShowno", rsResourceGoodsDomain.getGoodsShowno());
            param.put("goodsSpec", rsResourceGoodsDomain.getGoodsSpec());
            SupQueryResult<RsResourceGoodsReDomain> resourceGoodsResu = rsResourceGoodsService.queryResourceGoodsPage(param);
            if (null != resourceGoodsResu && ListUtil.isNotEmpty(resourceGoodsResu.getList())) {
                errorResourceGoodsList.add(rsResourceGoodsDomain);
                continue;
            }
            param.remove("goodsShowno");
            param.put("goodsOrigin", "32");
            param.put("goodsSpec", rsResourceGoodsDomain.getGoodsSpec());
            SupQueryResult<RsResourceGoodsReDomain> resourceGoodsResult = rsResourceGoodsService.queryResourceGoodsPage(param);
            if (null == resourceGoodsResult || ListUtil.isEmpty(resourceGoodsResult.getList())) {
                errorResourceGoodsList.add(rsResourceGoodsDomain);
                continue;
            }
            RsResourceGoodsReDomain rsResourceGoodsReDomain = resourceGoodsResult.getList().get(0);
            BigDecimal nPrice = rsResourceGoodsDomain.getPricesetNprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetNprice();
            BigDecimal basePrice = rsResourceGoodsDomain.getPricesetBaseprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetBaseprice();
            BigDecimal makePrice = rsResourceGoodsDomain.getPricesetMakeprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetMakeprice();
            BigDecimal prefPrice = rsResourceGoodsDomain.getPricesetPrefprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetPrefprice();
            BigDecimal insidePrice = rsResourceGoodsDomain.getPricesetInsideprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetInsideprice();
            BigDecimal goodsTopweight = rsResourceGoodsDomain.getGoodsTopweight() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getGoodsTopweight();
            BigDecimal asPrice = rsResourceGoodsDomain.getPricesetAsprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetAsprice();

            rsResourceGoodsDomain.setClasstreeName(rsResourceGoodsReDomain.getClasstreeName());
            rsResourceGoodsDomain.setGoodsSupplyweight(rsResourceGoodsReDomain.getGoodsSupplyweight());
            rsResourceGoodsDomain.setGoodsWeight(rsResourceGoodsReDomain.getGoodsWeight());
            rsResourceGoodsDomain.setGoodsSpec1(rsResourceGoodsReDomain.getGoodsSpec1());
            rsResourceGoodsDomain.setGoodsProperty1(rsResourceGoodsReDomain.getGoodsProperty1());
            rsResourceGoodsDomain.setPricesetNprice(nPrice);
            rsResourceGoodsDomain.setPricesetAsprice(asPrice);
            rsResourceGoodsDomain.setPricesetBaseprice(basePrice);
            rsResourceGoodsDomain.setPricesetInsideprice(insidePrice);
            rsResourceGoodsDomain.setPricesetPrefprice(prefPrice);
            rsResourceGoodsDomain.setGoodsTopweight(goodsTopweight);
            rsResourceGoodsDomain.setPricesetMakeprice(makePrice);
            for (RsSkuDomain skuDomain : rsResourceGoodsDomain.getRsSkuDomainList()) {
                if (StringUtils.isBlank(rsResourceGoodsReDomain.getGoodsSpec1())) {
                    errorResourceGoodsList.add(rsResourceGoodsDomain);
                    continue;
                }

                skuDomain.setPricesetNprice(nPrice);
                skuDomain.setPricesetAsprice(asPrice);
                skuDomain.setPricesetBaseprice(basePrice);
                skuDomain.setPricesetInsideprice(insidePrice);
                skuDomain.setPricesetPrefprice(prefPrice);
                skuDomain.setGoodsTopweight(goodsTopweight);
                skuDomain.setPricesetMakeprice(makePrice);
                skuDomain.setGoodsSalesvolume(new BigDecimal(rsResourceGoodsReDomain.getGoodsSpec1()));
                List<RsSpecValueDomain> rsSpecValueDomainList = new ArrayList<>();
                if (StringUtils.isNotBlank(skuDomain.getSkuName()) && StringUtils.isNotBlank(rsResourceGoodsDomain.getPntreeCode())) {
                    String[] str = skuDomain.getSkuName().split("/");
                    int unmatchedCount = 0;
                    for (int i=0;i<str.length;i++) {
                        RsSpecValueDomain rsSpecValueDomain = new RsSpecValueDomain();
                        RsSpecOptionReDomain rsSpecOptionReDomain = rsSpecService.checkSpecName(rsResourceGoodsDomain.getPntreeCode(), str[i], getTenantCode(request));
                        if(null != rsSpecOptionReDomain){
                            logger.error("rsSpecOptionReDomain:" + rsSpecOptionReDomain);
                            rsSpecValueDomain.setSpecGroupCode(rsSpecOptionReDomain.getSpecGroupCode());
                            rsSpecValueDomain.setSpecCode(rsSpecOptionReDomain.getSpecCode());
                            rsSpecValueDomain.setTenantCode(getTenantCode(request));
                            rsSpecValueDomain.setSpecValueValue(rsSpecOptionReDomain.getSpecOptionName());
                            rsSpecValueDomainList.add(rsSpecValueDomain);
                        }else {
                            // 未匹配到规格时跳过下一项
                            i++;
                        }
                    }
                    if(unmatchedCount >= 1){
                        errorResourceGoodsList.add(rsResourceGoodsDomain);
                        continue;
                    }
                    rsResourceGoodsDomain.setRsSpecValueDomainList(rsSpecValueDomainList);
                }
            }
            resourceGoodsList.add(rsResourceGoodsDomain);
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (ListUtil.isEmpty(resourceGoodsList)) {
            htmlJsonReBean.setDataObj(errorResourceGoodsList);
            htmlJsonReBean.setErrorCode("error");
            htmlJsonReBean.setMsg("错误数据,请检查数据,提示:原型机Bom为空");
            return htmlJsonReBean;
        }
        for (RsResourceGoodsDomain goods : resourceGoodsList) {
            String paramSt = JsonUtil.buildNonDefaultBinder().toJson(goods);
            htmlJsonReBean = saveResourceGoodsMain(request, paramSt, goodsRemark, "default", null);
            if ("error".equals(htmlJsonReBean.getSysRecode())) {
                errorResourceGoodsList.add(goods);
                logger.info("goods:" + goods);
            }
        }
        htmlJsonReBean.setDataObj(errorResourceGoodsList);
        return htmlJsonReBean;
    }


    /**
     * 批量导入原型机Bom（零部件名称，产品区域为必填项）
     */
    @RequestMapping(value = "saveResourceGoodsToBoms.json", name = "批量导入原型机Bom")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsToBoms(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsToBoms", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsToBoms", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<RsResourceGoodsDomain> rsResourceGoodsDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
        if (null == rsResourceGoodsDomainList || ListUtil.isEmpty(rsResourceGoodsDomainList)) {
            logger.error(CODE + ".saveResourceGoodsToBoms", "rsResourceGoodsDomainList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> param = assemMapMemberParam(request);
        param.put("goodsOrigin", "32");
        param.put("validFlag", true);
        List<RsResourceGoodsDomain> errorList = new ArrayList<>();
        List<RsResourceGoodsDomain> bomList = new ArrayList<>();
        for (RsResourceGoodsDomain resourceGoodsDomain : rsResourceGoodsDomainList) {
            if (StringUtils.isBlank(resourceGoodsDomain.getGoodsSpec()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getPntreeCode()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getPartsnameName()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getProductareaName()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getGoodsMaterial())) {
                errorList.add(resourceGoodsDomain);
                continue;
            }
            RsResourceGoodsDomain treeGoodsDomain = getTreeCodes(request, resourceGoodsDomain);
            if (null == treeGoodsDomain) {
                errorList.add(resourceGoodsDomain);
                continue;
            }
            resourceGoodsDomain = treeGoodsDomain;
            param.put("goodsSpec", resourceGoodsDomain.getGoodsSpec());
            param.put("goodsProperty1", resourceGoodsDomain.getGoodsProperty1());
            SupQueryResult<RsResourceGoodsReDomain> resourceGoodsResult = rsResourceGoodsService.queryResourceGoodsPage(param);
            if (null != resourceGoodsResult && ListUtil.isNotEmpty(resourceGoodsResult.getList())) {
                errorList.add(resourceGoodsDomain);
                continue;
            }
            bomList.add(resourceGoodsDomain);
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (ListUtil.isEmpty(bomList)) {
            htmlJsonReBean.setDataObj(errorList);
            htmlJsonReBean.setMsg("错误数据,请检查数据,提示:pntreeCode,原型机Bom,型号为空或重复");
            return htmlJsonReBean;
        }
        for (RsResourceGoodsDomain bom : bomList) {
            String paramSt = JsonUtil.buildNonDefaultBinder().toJson(bom);
            htmlJsonReBean = saveResourceGoodsMain(request, paramSt, goodsRemark, "default", null);
            if ("error".equals(htmlJsonReBean.getSysRecode())) {
                errorList.add(bom);
                logger.error("bom:" + bom);
            }
        }
        htmlJsonReBean.setDataObj(errorList);
        return htmlJsonReBean;
    }

    public RsResourceGoodsDomain getTreeCodes(HttpServletRequest request, RsResourceGoodsDomain resourceGoodsDomain) {
        Map<String, Object> param = assemMapMemberParam(request);
        String code = disChannelService.queryChannelCode(param);
        String channelCode = null == code ? getNowChannel(request) : code;
        UserSession userSession = getUserSession(request);
        param.put("memberCode", userSession.getUserPcode());
        param.put("classtreeType", "0");
        param.put("classtreeParentcode", "-1");
        param.put("classtreeName", resourceGoodsDomain.getPartsnameName());
        SupQueryResult<RsClasstreeReDomain> reDomainSupQueryResult = rsClasstreeService.queryClasstreePage(param);
        if (null == reDomainSupQueryResult || ListUtil.isEmpty(reDomainSupQueryResult.getList())) {
            logger.error(CODE + ".getTreeCodes", "reDomainSupQueryResult is null");
            return null;
        }
        param.put("classtreeName", resourceGoodsDomain.getProductareaName());
        param.put("classtreeParentcode", reDomainSupQueryResult.getList().get(0).getClasstreeCode());
        SupQueryResult<RsClasstreeReDomain> reDomainSupQuery = rsClasstreeService.queryClasstreePage(param);
        if (null == reDomainSupQuery || ListUtil.isEmpty(reDomainSupQuery.getList())) {
            logger.error(CODE + ".getTreeCodes", "reDomainSupQuery is null");
            return null;
        }
        param.put("classtreeName", resourceGoodsDomain.getGoodsMaterial());
        param.put("classtreeParentcode", reDomainSupQuery.getList().get(0).getClasstreeCode());
        SupQueryResult<RsClasstreeReDomain> reDomainSup = rsClasstreeService.queryClasstreePage(param);
        if (null == reDomainSup || ListUtil.isEmpty(reDomainSup.getList())) {
            logger.error(CODE + ".getTreeCodes", "reDomainSupQuery is null");
            return null;
        }
        RsClasstreeReDomain rsClasstreeReDomain = reDomainSup.getList().get(0);
        resourceGoodsDomain.setClasstreeCode(rsClasstreeReDomain.getClasstreeCode());
        resourceGoodsDomain.setPntreeCode(rsClasstreeReDomain.getPntreeCode());
        resourceGoodsDomain.setClasstreeName(rsClasstreeReDomain.getClasstreeName());
        return resourceGoodsDomain;
    }


    /**
     * 查询SKU对应的促销
     */
    private List<PmPromotionInDomain> queryPromotionListByGoodsCode(SkuBean skuBean) {
        if (null == skuBean) {
            return null;
        }
        return pmPromotionService.queryPromotionPmBySku(skuBean);
    }

    private SkuBean makeSkuBean(HttpServletRequest request, SkuBean skuBean) {
        if (null == skuBean) {
            logger.error(CODE + ".queryPromotionListByGoodsCode.param", "param is null");
            return null;
        }
        skuBean.setTenantCode(getTenantCode(request));
        skuBean.setMemberCcode(getMemberCcode(request));
        PmCheckBean pmCheckBean = new PmCheckBean();
        pmCheckBean.setChannelCode(getPmChannel(request));
        pmCheckBean.setProappCode(getProappCode(request));
        pmCheckBean.setTenantCode(skuBean.getTenantCode());
        UserSession userSession = getUserSession(request);
        if (null != userSession) {
            UserBean userBean = new UserBean();
            userBean.setMemberCode(userSession.getUserPcode());
            userBean.setMemberName(userSession.getMerberCompname());
            userBean.setProappCode(userSession.getProappCode());
            userBean.setTenantCode(userSession.getTenantCode());
            userBean.setUserCode(userSession.getUserCode());
            userBean.setUserName(userSession.getUserName());
            Map<String, Object> userMap = new HashMap<>();
            String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
            userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);
            userMap.put("userinfoCode", userSession.getUserPcode());
            userBean.setUserMap(userMap);
            pmCheckBean.setUserBean(userBean);
        }
        skuBean.setPmCheckBean(pmCheckBean);
        return skuBean;
    }

}
