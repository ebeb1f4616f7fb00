package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsGoodsRelDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.sc.ScShopdeReDomain;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.sc.ScShopdeService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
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
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {
    private static String CODE = "rs.resourceGoods.con";
    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;
    @Autowired
    private ScShopdeService scShopdeService;

    /**
     * 获取所属店铺名称，查不到店铺时取会员公司名称
     */
    private String getShopdeName(UserSession userSession) {
        if (null == userSession) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memberCode", userSession.getUserPcode());
        map.put("tenantCode", userSession.getTenantCode());
        SupQueryResult<ScShopdeReDomain> qlist = scShopdeService.queryShopdePage(map);
        if (null != qlist && null != qlist.getRows() && !qlist.getRows().isEmpty()) {
            ScShopdeReDomain scShopdeReDomain = qlist.getRows().get(0);
            return scShopdeReDomain.getShopdeName();
        }
        return userSession.getMerberCompname();
    }

    private RsResourceGoodsReDomain fetchResGoods(String goodsId) {
        if (StringUtils.isBlank(goodsId)) {
            logger.error(CODE + ".getResGoodsFromGysEdit", "param is null");
            return null;
        }
        RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoods(Integer.valueOf(goodsId));

        if (null != rsResourceGoodsReDomain && ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsGoodsRelDomainList())) {
            Map<String, Object> map = new HashMap<>();
            map.put("tenantCode", rsResourceGoodsReDomain.getTenantCode());
            List<RsGoodsRelDomain> relDomainList = new ArrayList();
            for (RsGoodsRelDomain rsGoodsRelDomain : rsResourceGoodsReDomain.getRsGoodsRelDomainList()) {
                map.put("goodsCode", rsGoodsRelDomain.getGoodsRelGcode());
                RsResourceGoodsReDomain relGoods = rsResourceGoodsService.getResourceGoodsByCode(map);
                rsGoodsRelDomain.setRsResourceGoods(relGoods);
                relDomainList.add(rsGoodsRelDomain);
            }
            rsResourceGoodsReDomain.setRsGoodsRelDomainList(relDomainList);
        }
        return rsResourceGoodsReDomain;
    }

    @RequestMapping(value = "getResourceGoods.json", name = "获取商品信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoods(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsForAt.json", name = "获取商品信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsForAt(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsPass.json", name = "获取商品信息--平台")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsPalt(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsPassStore.json", name = "获取商品信息--平台门店")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsPassStore(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsPassSStore.json", name = "获取商品信息--平台门店第三方")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsPassSStore(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsStore.json", name = "获取商品信息--门店")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsStore(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsSStore.json", name = "获取商品信息--门店第三方")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGgetResourceGoodsSStoreoodsPalt(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsMz.json", name = "获取母子商品信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsMz(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsForPla.json", name = "获取商品信息-平台商品页")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsForPla(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsNotOnShelf.json", name = "获取商品信息-待上架商品页")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsNotOnShelf(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromFdEdit.json", name = "获取商品信息-福点")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromFdEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromXnEdit.json", name = "获取商品信息-虚拟")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromXnEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromTcEdit.json", name = "获取商品信息-套餐编辑")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromTcEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromGysEdit.json", name = "获取商品信息-供应商编辑")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromGysEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "updateResourceGoods.json", name = "更新商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoods(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsOl.json", name = "更新商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsOl(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsForAt.json", name = "更新商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsForAt(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsPass.json", name = "更新商品--平台")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsPass(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsPassStore.json", name = "更新商品--平台门店")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsPassStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsPassSStore.json", name = "更新商品--平台门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsPassSStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsStore.json", name = "更新商品--门店")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsSStore.json", name = "更新商品--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsSStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsMz.json", name = "更新母子商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsMz(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsForPla.json", name = "更新商品-平台商品页")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsForPla(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsNotOnShelf.json", name = "更新商品-待上架商品页")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsNotOnShelf(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsGys.json", name = "更新商品-供应商")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsGys(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsFromFdEdit.json", name = "更新商品-福点编辑")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsFromFdEdit(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsFromXnEdit.json", name = "更新商品-虚拟编辑")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsFromXnEdit(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGooFromTcEdit.json", name = "更新商品-套餐编辑")
    @ResponseBody
    public HtmlJsonReBean updateResGooFromTcEdit(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }


    private HtmlJsonReBean updateResGooMain(HttpServletRequest request, String tenantCode, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".updateResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".updateResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        RsResourceGoodsDomain rsResourceGoodsDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, RsResourceGoodsDomain.class);
        if (null != rsResourceGoodsDomain && !ListUtil.isEmpty(rsResourceGoodsDomain.getRsSkuDomainList())) {
            for (RsSkuDomain rsSkuDomain : rsResourceGoodsDomain.getRsSkuDomainList()) {
                rsSkuDomain.setGoodsSupplynum(rsSkuDomain.getGoodsNum());
                rsSkuDomain.setGoodsSupplyweight(rsSkuDomain.getGoodsWeight());
            }
            if (null == rsResourceGoodsDomain.getRsGoodsFileDomainList() || rsResourceGoodsDomain.getRsGoodsFileDomainList().size() == 0) {
                logger.error(CODE + ".updateResourceGoods.fileList", "fileList is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "文件信息不能为空");
            } else {
                if (null == rsResourceGoodsDomain.getRsSkuDomainList() || rsResourceGoodsDomain.getRsSkuDomainList().size() == 0) {
                    logger.error(CODE + ".updateResourceGoods.skuList", "skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格信息不能为空");
                } else {
                    if (StringUtils.isEmpty(rsResourceGoodsDomain.getClasstreeCode())) {
                        logger.error(CODE + ".updateResourceGoods.ClasstreeCode", "ClasstreeCode is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品分类信息不能为空");
                    }
                    rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
                    rsResourceGoodsDomain.setMemberName(getShopdeName(userSession));
                    rsResourceGoodsDomain.setTenantCode(tenantCode);
                    rsResourceGoodsDomain.setGoodsRemark(goodsRemark);
                    return rsResourceGoodsService.sendUpdateResourceGoods(rsResourceGoodsDomain);
                }
            }
        } else {
            logger.error(CODE + ".updateResourceGoods", "rsResourceGoodsDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
    }

    @RequestMapping(value = "deleteResourceGoods.json", name = "删除商品")
    @ResponseBody
    public HtmlJsonReBean deleteResourceGoods(String goodsId) {
        if (StringUtils.isBlank(goodsId)) {
            logger.error(CODE + ".deleteResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendDeleteGoodsById(Integer.valueOf(goodsId));
    }

    @RequestMapping(value = "queryResourceGoodsPage.json", name = "查询商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            if (null == param.get("fuzzy") || StringUtils.isBlank(param.get("fuzzy").toString())) {
                param.put("fuzzy", true);
            }
        }
        param.put("goodsOrigin", "0");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromFdRel.json", name = "查询商品分页列表-福点发布")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromFdRel(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "10");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromXnRel.json", name = "查询商品分页列表-虚拟发布")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromXnRel(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "0");
        param.put("goodsType", "07");
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromXnEdit.json", name = "查询商品分页列表-虚拟编辑")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromXnEdit(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromFdEdit.json", name = "查询商品分页列表-福点编辑")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromFdEdit(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResourceGoodsFromXn.json", name = "查询商品分页列表-虚拟")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFromXn(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "0");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResourceGoodsFromFd.json", name = "查询商品分页列表-福点")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFromFd(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "10");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

}
