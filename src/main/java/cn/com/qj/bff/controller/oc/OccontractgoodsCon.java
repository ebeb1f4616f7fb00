/*
 * Spring MVC controller that serves JSON endpoints for adding, reading, updating, deleting, paging
 * and changing the state of contract goods, and that ranks them by sales. Most endpoints check
 * their input, then hand off to OcContractService. The save and update endpoints first stamp the
 * caller's tenant code onto the domain. The ranking endpoint parses the service's rows and looks
 * up each row's SKU_NO through RsResourceService, using the channel tied to the session user. It
 * then prices the goods through RsResourceGoodsService and copies the matching SKU's
 * PRICESET_NPRICE into the row before returning it.
 */
package cn.com.qj.bff.controller.oc;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 订单控制层
 */
@Controller
@RequestMapping(value = "/web/oc/occontractgoods", name = "订单")
public class OccontractgoodsCon extends SpringmvcController {
    /**
     * Prefix joined with the method name in every log tag, so each entry shows which endpoint
     * wrote it.
     */
    private static String CODE = "oc.occontractgoods.con";


    @Override
    protected String getContext() {
        // Context name handed to the SpringmvcController base class.
        return "occontractgoods";
    }

    @Autowired
    private OcContractService ocContractService;

    @Autowired
    RsResourceService rsResourceService;
    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;
    /**
     * 通过请求中的 OcContractGoodsDomain 实体进行新增
     *
     * @param occontractgoodsDomain
     * @return
     */

    @RequestMapping(value = "saveOcContractGoods.json", name = "增加订单")
    @ResponseBody
    public HtmlJsonReBean saveOcContractGoods(HttpServletRequest request, OcContractGoodsDomain occontractgoodsDomain) {
        // A missing domain gets an ERRORCODE bean with message "null" and never reaches the
        // service.
        if (null == occontractgoodsDomain) {
            this.logger.error(CODE + ".saveOcContractGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        // The tenant code from the request replaces whatever the client sent, so the saved row
        // belongs to the caller's tenant.
        occontractgoodsDomain.setTenantCode(this.getTenantCode(request));
        return	ocContractService.saveContractGoods(occontractgoodsDomain);
    }

    @RequestMapping(value = "getOcContractGoods.json", name = "获取订单信息")
    @ResponseBody
    public OcContractGoodsReDomain getOcContractGoods(Integer contractGoodsId) {
        // Unlike the other endpoints, a blank id here makes the method return null rather than an
        // error bean.
        if (StringUtils.isBlank(contractGoodsId)) {
            this.logger.error(CODE + ".getOcContractGoods", "param is null");
            return null;
        }


        return ocContractService.getContractGoods(contractGoodsId);
    }


    @RequestMapping(value = "updateOcContractGoods.json", name = "更新订单")
    @ResponseBody
    public HtmlJsonReBean updateOcContractGoods(HttpServletRequest request, OcContractGoodsDomain occontractgoodsDomain) {
        if (null == occontractgoodsDomain) {
            this.logger.error(CODE + ".updateOcContractGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Tenant is stamped from the request, the same way as on save.
        occontractgoodsDomain.setTenantCode(this.getTenantCode(request));
        return	ocContractService.updateContractGoods(occontractgoodsDomain);

    }


    @RequestMapping(value = "deleteOcContractGoods.json", name = "删除订单")
    @ResponseBody
    public HtmlJsonReBean deleteOcContractGoods(Integer contractGoodsId) {
        // The delete runs only when StringUtils.isBlank accepts the id.
        if (StringUtils.isBlank(contractGoodsId)) {
            this.logger.error(CODE + ".deleteOcContractGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return ocContractService.deleteContractGoods(contractGoodsId);


    }


    @RequestMapping(value = "queryOcContractGoodsPage.json", name = "查询订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractGoodsReDomain> queryOcContractGoodsPage(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        // The order and fuzzy flags are added only when assemMapParam returns a map; a null map is
        // passed to the service as it is.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return ocContractService.queryContractGoodsPage( param);
    }


    @RequestMapping(value = "updateOcContractGoodsState.json", name = "更新订单状态")
    @ResponseBody
    public HtmlJsonReBean updateOcContractGoodsState(String contractGoodsId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(contractGoodsId)) {
            this.logger.error(CODE + ".updateOcContractGoodsState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The id arrives as text and is converted only after the blank check; non-numeric text
        // makes Integer.valueOf throw NumberFormatException.
        return ocContractService.updateContractGoodsState(Integer.valueOf(contractGoodsId), dataState, oldDataState);
    }

    @RequestMapping(value = "queryContractGoodsSumRanking.json", name = "订单销售排行")
    @ResponseBody
    public HtmlJsonReBean queryContractGoodsSumRanking(HttpServletRequest request,Integer dataState) {
        if (StringUtils.isBlank(dataState)) {
            this.logger.error(CODE + ".queryContractGoodsSumRanking", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Stays empty when no channel is found, and that empty value is still sent as channelCode
        // on every goods lookup.
        String channelCode="";
        String tenantCode = this.getTenantCode(request);
        Map<String, Object> map=new HashMap<>();
        map.put("dataState",dataState);
        // The ranking query is limited to contract type "50" within the caller's tenant and the
        // given data state.
        map.put("contractType","50");
        map.put("tenantCode",tenantCode);
        HtmlJsonReBean htmlJsonReBean = ocContractService.queryContractGoodsSumRanking(map);
        UserSession userSession= this.getUserSession(request);
        // The channel is resolved from the session user's pcode, and it narrows the goods lookup
        // below.
        DisChannel disChannel=this.getChannelByMemRe(userSession.getUserPcode(), request);
        if (null != disChannel) {
            channelCode = disChannel.getChannelCode();
        }
        // If the service reports failure, its bean is returned untouched.
        if(htmlJsonReBean.isSuccess()){
            // dataObj is turned into a string and parsed as a JSON list of row maps, whose keys
            // include SKU_NO.
            List<Map<String,Object>> jsonToList =  JsonUtil.buildNonDefaultBinder().getJsonToListByMap(htmlJsonReBean.getDataObj().toString(), Object.class);
            logger.error(CODE + ".queryContractGoodsSumRanking", JsonUtil.buildNormalBinder().toJson(jsonToList));
            // An empty list falls through to the last return, so dataObj keeps its original form.
            if(ListUtil.isNotEmpty(jsonToList)){
                for(Map<String,Object> objectMap:jsonToList) {
                    // Rows with no SKU_NO stay in the result but receive no price.
                    if(null==objectMap.get("SKU_NO")){
                        logger.error(CODE + ".queryContractGoodsSumRanking.商品编号不存在", JsonUtil.buildNormalBinder().toJson(objectMap));
                        continue;
                    }

                    // A fresh parameter map is built for each row, so one row's skuNo never
                    // carries over into the next lookup.
                    Map<String,Object> GoodsMap=  getPageQueryMapParams(request);
                    GoodsMap.put("skuNo",objectMap.get("SKU_NO"));
                    GoodsMap.put("goodsClass","B2B-STORE");
                    GoodsMap.put("channelCode",channelCode);
                    GoodsMap.put("goodsType", "00");
                    //通过SKU_NO获取商品信息
                    RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(GoodsMap);
                    if (null == rsResourceGoodsReDomain) {
                        logger.error(CODE + ".queryContractGoodsSumRanking.未找到该商品", JsonUtil.buildNormalBinder().toJson(map));
                        continue;
                    }
                    // Member pricing uses the goods' own channel and tenant codes, not the
                    // channelCode taken from the session.
                    rsResourceGoodsReDomain = rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession, rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());
                    if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
                        for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                            // Matching compares text: a SKU_NO of 1001 becomes "1001" and matches
                            // a skuNo of "1001". The first match sets PRICESET_NPRICE, and the
                            // break stops the loop.
                            if (null!=objectMap.get("SKU_NO") && objectMap.get("SKU_NO").toString().equals(rsSkuDomain.getSkuNo())) {
                                logger.error(CODE + ".queryContractGoodsSumRanking.sku", JsonUtil.buildNormalBinder().toJson(rsSkuDomain));
                                objectMap.put("PRICESET_NPRICE", rsSkuDomain.getPricesetNprice());
                                break;
                            }
                        }
                    }
                }
                // The bean's dataObj is replaced by the list of maps, now enriched, instead of the
                // original parsed form.
                htmlJsonReBean.setDataObj(jsonToList);

                return htmlJsonReBean;
            }
        }
        return htmlJsonReBean;
    }

}
