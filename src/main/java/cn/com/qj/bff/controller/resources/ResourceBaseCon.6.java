package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.wl.WlFreightExpReDomain;
import cn.com.qj.bff.service.dis.DisChannelService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
public class ResourceBaseCon extends ResourceComCon {


    private static String CODE = "rs.resourceBase.con";

    @Autowired
    private DisChannelService disChannelService;
    //商家
    @RequestMapping(value = "queryRsSkuPageForBus.json", name = "查询标准货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台货品 标准货品 启用状态
        param.put("goodsOrigin", "0");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsMccForBus.json", name = "增加母子商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsMccForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsMccForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsMccForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "mcc", TYPE_BUS);
    }

    @RequestMapping(value = "updateResourceGoodsMccForBus.json", name = "更新母子商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsMccForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsMccPageForBus.json", name = "查询母子商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsMccPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        //运营查询平台商品
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuMccPageForBus.json", name = "查询母子货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuMccPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsSmForBus.json", name = "增加套餐商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsSmForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsSmForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsSmForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "sm", TYPE_BUS);
    }

    @RequestMapping(value = "updateResourceGoodsSmForBus.json", name = "更新套餐商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsSmForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsSmPageForBus.json", name = "查询套餐商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsSmPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台商品
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuSmPageForBus.json", name = "查询套餐货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuSmPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsIntForBus.json", name = "增加积分商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsIntForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsIntForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsIntForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "int", TYPE_BUS);
    }

    @RequestMapping(value = "updateResourceGoodsIntForBus.json", name = "更新积分商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsIntForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsIntPageForBus.json", name = "查询积分商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsIntPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台商品
        param.put("goodsType", "06");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuIntPageForBus.json", name = "查询积分货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        param.put("goodsType", "06");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsFicForBus.json", name = "增加虚拟商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsFicForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsFicForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsFicForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "fic", TYPE_BUS);
    }


    @RequestMapping(value = "updateResourceGoodsFicForBus.json", name = "更新虚拟商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsFicForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsFicPageForBus.json", name = "查询虚拟商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFicPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台商品
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuFicPageForBus.json", name = "查询虚拟货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuFicPageForBus(HttpServletRequest request) {
        //运营查询平台货品
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsForAt.json", name = "增加订单商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsForAt(HttpServletRequest request, String paramStr, String goodsRemark,String type) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "at", type);
    }

    @RequestMapping(value = "updateResourceGoodsForAt.json", name = "更新订单商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsForAt(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsPageForAt.json", name = "查询订单商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForAt(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        //运营查询平台商品
        param.put("goodsOrigin", "19");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuPageForAt.json", name = "查询订单货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForAt(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        //运营查询平台货品
        param.put("goodsOrigin", "19");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }


    @RequestMapping(value = "updateCanlAuditResourceForBus.json", name = "撤销提交审核(运营)")
    @ResponseBody
    public HtmlJsonReBean updateCanlAuditResourceForBus(String goodsIdStr) {
        return updateCanlAuditResourceMain(goodsIdStr);
    }

    @RequestMapping(value = "updateAuditResourceForBus.json", name = "提交审核(运营)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourceForBus(String goodsIdStr) {
        return updateAuditResourceMain(goodsIdStr);
    }

    //用户
    @RequestMapping(value = "queryFreightExpPageForUser.json", name = "查询物流费用模板服务分页列表(用户)")
    @ResponseBody
    public SupQueryResult<WlFreightExpReDomain> queryFreightExpPageForUser(HttpServletRequest request, String memberCode) {
        return queryFreightExpMain(request, TYPE_USER, memberCode);
    }

    @RequestMapping(value = "checkGoodsNoForUser.json", name = "校验商品编号是否存在(用户)")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoForUser(HttpServletRequest request, String goodsNo, String memberCode, String goodsCode,String channelCode) {
        return checkGoodsNoMain(request, TYPE_USER, goodsNo, memberCode, goodsCode,channelCode);
    }

    @RequestMapping(value = "checkSkuNoForUser.json", name = "校验货品编号是否存在(用户)")
    @ResponseBody
    public HtmlJsonReBean checkSkuNoForUser(HttpServletRequest request, String skuNo, String memberCode, String skuCode,String channelCode) {
        return checkSkuNoMain(request, TYPE_USER, skuNo, memberCode, skuCode,channelCode);
    }

    @RequestMapping(value = "updateAuditResourcePassForUser.json", name = "商品上架审核通过(用户)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourcePassForUser(String goodsIdStr) {
        return updateAuditResourcePassMain(goodsIdStr);
    }

    @RequestMapping(value = "updateCanlAuditResourceForUser.json", name = "撤销提交审核(用户)")
    @ResponseBody
    public HtmlJsonReBean updateCanlAuditResourceForUser(String goodsIdStr) {
        return updateCanlAuditResourceMain(goodsIdStr);
    }

    @RequestMapping(value = "updateAuditResourceForUser.json", name = "提交审核(用户)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourceForUser(String goodsIdStr) {
        return updateAuditResourceMain(goodsIdStr);
    }

    @RequestMapping(value = "updateAuditResourceNoPassForUser.json", name = "商品上架审核不通过(用户)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourceNoPassForUser(String goodsIdStr) {
        return updateAuditResourceNoPassMain(goodsIdStr);
    }

    @RequestMapping(value = "queryClasstreeForUser.json", name = "商品分类树(用户)")
    @ResponseBody
    public List<RsClasstreeReDomain> queryClasstreeForUser(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        String code = disChannelService.queryChannelCode(param);
        String channelCode = null==code? getNowChannel(request):code;
        return getClasstreeLastMain(request, "0", false, TYPE_USER, null,channelCode);
    }

    @RequestMapping(value = "queryGoodsClassTreeForUser.json", name = "前台分类树(用户)")
    @ResponseBody
    public List<RsGoodsClassReDomain> queryGoodsClassTreeForUser(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        String code = disChannelService.queryChannelCode(param);
        String channelCode = null==code? getNowChannel(request):code;
        return getGoodsClassMain(request, null, false, TYPE_USER, channelCode,null);
    }

    @RequestMapping(value = "querySkuPageeForUser.json", name = "商品SKU列表(分页)(用户)(公用)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPageeForUser(HttpServletRequest request) {
        return querySkuMotherPage(request, TYPE_USER, null);
    }

    @RequestMapping(value = "querySkuPageForOrder.json", name = "商品SKU列表-换商品")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPageForOrder(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (MapUtil.isEmpty(param)) {
            return null;
        }
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        if(StringUtils.isBlank((String) param.get("memberCode")))
            return  null;
        return rsSkuService.querySkuOnePage(param);
    }
}
