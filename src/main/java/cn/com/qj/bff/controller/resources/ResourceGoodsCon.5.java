package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Resource goods controller: request handlers that shelve, take down,
 * batch-delete resource goods and check whether a goods number exists.
 */
@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {

    private static String CODE = "rs.resourceGoods.con";

    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;


    /**
     * con.资源中心商品管理，更新商品挂牌or下架
     *
     * @param goodsIdStr
     * @param flag       0：下架，1：挂牌上架
     */
    @RequestMapping(value = {"updateAuditOrCannel.json"}, name = "挂牌上架or下架")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannel(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }


    @RequestMapping(value = {"updateAuditOrCannelOl.json"}, name = "挂牌上架or下架")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelOl(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }


    /**
     * 挂牌上架or下架--平台
     *
     * @param goodsIdStr
     * @param flag
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelPass.json"}, name = "挂牌上架or下架--平台")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelPass(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--平台门店
     *
     * @param goodsIdStr
     * @param flag
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelPassStore.json"}, name = "挂牌上架or下架--平台门店")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelPassStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--平台门店第三方
     *
     * @param goodsIdStr
     * @param flag
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelPassSStore.json"}, name = "挂牌上架or下架--平台门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelPassSStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--门店
     *
     * @param goodsIdStr
     * @param flag       0：下架，1：挂牌上架
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelStore.json"}, name = "挂牌上架or下架--门店")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--门店第三方
     *
     * @param goodsIdStr
     * @param flag       0：下架，1：挂牌上架
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelSStore.json"}, name = "挂牌上架or下架--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelSStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }


    private HtmlJsonReBean updateAuditOrCannels(String goodsIdStr, String flag) {

        if (StringUtils.isBlank(goodsIdStr) || StringUtils.isBlank(flag)) {
            logger.error(CODE + ".updateAhAndAuditResPassUnified", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if ("1".equals(flag)) {
            return rsResourceGoodsService.sendUpdateShelveGoods(getGoodsIdList(goodsIdStr));
        } else {
            if ("0".equals(flag)) {
                return rsResourceGoodsService.sendUpdateSoldOutGoods(getGoodsIdList(goodsIdStr));
            }
        }

        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
    }


    /**
     * 商品上架(免审核)
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateAhAndAuditResourcePass.json", name = "商品上架(免审核)")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResourcePass(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架(免审核)--平台看门店
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateStoreResourcesPassForStore.json", name = "商品上架(免审核)--平台看门店")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesPassForStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架(免审核)--平台看第三方门店
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateStoreResourcesPassForSStore.json", name = "商品上架(免审核)--平台看第三方门店")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesPassForSStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架(免审核)--门店
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateStoreResourcesForStore.json", name = "商品上架(免审核)--门店")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesForStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }


    /**
     * 商品上架(免审核)--门店第三方
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateStoreResourcesForSStore.json", name = "商品上架(免审核)--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesForSStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }


    /**
     * 商品上架(免审核)--平台
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateStoreResourcesPass.json", name = "商品上架(免审核)--平台")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesPass(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架-供应商
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateAhAndAuditResourcePassGys.json", name = "商品上架(免审核)-供应商")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResourcePassGys(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自平台的免审核上架
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromPla.json", name = "商品上架(免审核)-平台")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromPla(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自虚拟的免审核上架
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromXn.json", name = "商品上架(免审核)-虚拟")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromXn(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自套餐的免审核上架
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromTc.json", name = "商品上架(免审核)-套餐")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromTc(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自母子的免审核上架
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromMz.json", name = "商品上架(免审核)-母子")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromMz(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    @RequestMapping(value = "updateAhAndAuditResPassFromFd.json", name = "商品上架(免审核)-福点")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromFd(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    @RequestMapping(value = "updateAhAndAuditResPassFromDsjPag.json", name = "商品上架(免审核)-待上架商品列表")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromDsjPag(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    private HtmlJsonReBean updateAhAndAuditResPassUnified(String goodsIdStr) {

        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".updateAhAndAuditResPassUnified", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateAuditResourcePass(goodsIdList);
    }



    /**
     * 将逗号分隔的商品ID串转成ID列表
     *
     * @param goodsIdStr
     * @return
     */
    private List<Integer> getGoodsIdList(String goodsIdStr) {
        String[] idStr = goodsIdStr.split(",");
        List<Integer> goodsIdList = new ArrayList<Integer>();
        for (String id : idStr) {
            goodsIdList.add(Integer.parseInt(id));
        }

        return goodsIdList;
    }


    /**
     * con. 批量逻辑删除商品
     * @param : goodsIdStr
     */
    @RequestMapping(value = {"batchDeleteResourceGoods.json"}, name = "删除商品(逻辑删除)")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoods(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    @RequestMapping(value = "batchDeleteResourceGoodsForAt.json",
            name = "删除商品(逻辑删除)--竞价")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsForAt(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    /**
     * 平台商品删除(逻辑删除)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsPass.json", name = "删除商品(逻辑删除)--平台")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsPalt(String goodsIdStr) {

        return batchDeleteResourceUnified(goodsIdStr);
    }

    /**
     * 平台看门店删除(逻辑删除)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsPassForeStore.json", name = "删除商品(逻辑删除)--平台看门店")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsPassForeStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    /**
     * 删除商品(逻辑删除)--平台门店第三方
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsPassForSStore.json", name = "删除商品(逻辑删除)--平台门店第三方")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsPassForSStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    /**
     * 门店删除(逻辑删除)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsForStore.json", name = "删除商品(逻辑删除)--门店")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsForStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    /**
     * 删除商品(逻辑删除)--门店第三方
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = {"batchDeleteResourceGoodsForSStore.json"}, name = "删除商品(逻辑删除)--门店第三方")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsForSStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResourceGoodsMz.json"}, name = "删除商品(逻辑删除)-母子")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsMz(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsFromXn.json"}, name = "删除商品(逻辑删除)-虚拟")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsFromXn(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsFromTc.json"}, name = "删除商品(逻辑删除)-套餐")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsFromTc(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsFromFd.json"}, name = "删除商品(逻辑删除)-福点")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsFromFd(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsGys.json"}, name = "删除商品(逻辑删除)-供应商")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsGys(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    /**
     * 平台商品页批量删除
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDelResGoodsForPla.json",name = "删除商品(逻辑删除)平台商品页")
    @ResponseBody
    public  HtmlJsonReBean batchDelResGoodsForPla(String goodsIdStr){
        return batchDeleteResourceUnified(goodsIdStr);
    }

    private HtmlJsonReBean batchDeleteResourceUnified(String goodsIdStr) {
        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".batchDeleteResourceUnified", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);

        for (Integer goodsId : goodsIdList) {
            RsResourceGoodsReDomain resourceGoods = rsResourceGoodsService.getResourceGoods(goodsId);
            if (StringUtils.isBlank(resourceGoods.getGinfoCode())) {
                rsResourceGoodsService.sendUpdateGoodsStateById(goodsId, -1, 0);
            } else {
                if (resourceGoods.getGinfoCode().equals("Deal")) {
                    return new HtmlJsonReBean("error", "不能删除！");
                } else {
                    return new HtmlJsonReBean("error", "占用的不能删除！");
                }
            }
        }

        return new HtmlJsonReBean();
    }


    /**
     * con.校验商品编号是否存在
     *
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @return HtmlJsonReBean htmlJsonReBean
     */

    @RequestMapping(value = {"checkGoodsNo.json"}, name = "校验商品编号是否存在")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNo(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromXnRel.json", name = "校验商品编号是否存在-虚拟发布")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromXnRel(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromXnEdit.json", name = "校验商品编号是否存在-虚拟编辑")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromXnEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromFdRel.json", name = "校验商品编号是否存在-福点发布")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromFdRel(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromFdEdit.json", name = "校验商品编号是否存在-福点编辑")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromFdEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoTcEdit.json", name = "校验商品编号是否存在-套餐编辑")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoTcEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value ="checkGoodsNoGysEdit.json", name = "校验商品编号是否存在-供应商编辑")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoGysEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value ="checkGoodsNoFromRepRel.json",name = "校验商品编号是否存在-平台代发")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromRepRel(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }


    private HtmlJsonReBean checkGoodsNoMain(String memberCode, String goodsNo,String goodsCode){
        if (StringUtils.isBlank(goodsNo)) {
            logger.error(CODE + ".checkGoodsNo", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        Map<String, Object> param = getQueryMapParam("goodsNo,memberCode,validFlag",
                goodsNo, memberCode, true);

        SupQueryResult<RsResourceGoodsReDomain> rsList = rsResourceGoodsService.queryResourceGoodsPage(param);

        if (null != rsList && null != rsList.getRows()) {
            if(rsList.getRows().isEmpty()) {
                return new HtmlJsonReBean();
            }
            boolean flag = false;
            if (StringUtils.isNotBlank(goodsCode)) {
                // every goods found with this number must be the goods being edited
                for (RsResourceGoodsReDomain rsResourceGoodsReDomain : rsList.getRows()) {
                    if (!goodsCode.equals(rsResourceGoodsReDomain.getGoodsCode())) {
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品编号已经存在");
                    } else {
                        flag = true;
                    }

                }
            }else{
                flag = false;
            }

            if (!flag && null != rsList && null != rsList.getList() && rsList.getList().size() > 0) {
                logger.error(CODE + ".checkGoodsNo", " exist goodsNo");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品编号已经存在");
            }
        }

        return new HtmlJsonReBean();
    }

}
