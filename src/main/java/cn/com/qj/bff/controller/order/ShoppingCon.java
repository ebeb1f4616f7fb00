/*
 * Serves the customer-side shopping cart as JSON endpoints under /web/oc/shopping. They cover cart
 * records, cart lines (SKUs with a quantity or a weight), line selection and promotions, cart
 * counts and checkout previews. Each handler checks its own inputs, adds keys taken from the
 * session (merchant, channel, tenant) where needed, and passes the call to the matching inherited
 * ...Com method. Several handlers first call queryShoppingPage and stop when the session's cart
 * list is empty, so that query works as a gate before quantity updates and checkout. Change
 * endpoints usually answer with an HtmlJsonReBean, and query endpoints return null on bad input.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingReDomain;
import cn.com.qj.bff.domain.oc.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * Description: 用户端购物车服务<br />
 */
@Controller
@RequestMapping(value = "/web/oc/shopping", name = "用户端购物车服务")
public class ShoppingCon extends ShoppingComCon {

    /**
     * Prefix for every log tag in this controller. Each call adds the handler name, as in
     * "oc.shopping.con.saveShopping".
     */
    private static String CODE = "oc.shopping.con";

    /**
     * Overrides the base-class hook so that this controller reports "shopping" as its context.
     */
    @Override
    protected String getContext() {
        return "shopping";
    }

    /**
     * saveShopping 增加购物车服务
     *
     * @param request
     * @param ocShoppingDomain
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "saveShopping.json", name = "增加购物车服务")
    public HtmlJsonReBean saveShopping(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
        // Spring binds request parameters into the domain object. A null check here is the only
        // validation before the call is passed on, and it answers with ERRORCODE and the message
        // "null".
        if (null == ocShoppingDomain) {
            logger.error(CODE + ".saveShopping", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // Field-level checks and the save itself belong to saveShoppingCom. This method adds no
        // session data of its own.
        return saveShoppingCom(request, ocShoppingDomain);
    }

    /**
     * getShopping 获取购物车服务信息
     *
     * @param shoppingId
     * @return OcShoppingReDomain
     */
    @ResponseBody
    @RequestMapping(value = "getShopping.json", name = "获取购物车服务信息")
    public OcShoppingReDomain getShopping(String shoppingId) {
        // A blank id gives a null body rather than an error bean, so callers must treat an empty
        // response as "not found or bad id".
        if (StringUtils.isBlank(shoppingId)) {
            logger.error(CODE + ".getShopping", "param is null");
            return null;
        }
        return getShoppingCom(shoppingId);
    }

    /**
     * updateShopping 更新购物车服务
     *
     * @param request
     * @param ocShoppingDomain
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateShopping.json", name = "更新购物车服务")
    public HtmlJsonReBean updateShopping(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
        // Same guard as saveShopping: only a missing object is rejected here.
        if (null == ocShoppingDomain) {
            logger.error(CODE + ".updateShopping", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return updateShoppingCom(request, ocShoppingDomain);
    }

    /**
     * deleteShopping 删除购物车服务
     *
     * @param shoppingId
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "deleteShopping.json", name = "删除购物车服务")
    public HtmlJsonReBean deleteShopping(String shoppingId) {
        // Blank or whitespace-only ids are rejected before the delete is attempted.
        if (StringUtils.isBlank(shoppingId)) {
            logger.error(CODE + ".deleteShopping", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return deleteShoppingCom(shoppingId);
    }

    /**
     * 描述：渠道购物车数量
     */
    @ResponseBody
    @RequestMapping(value = "wishLists.json", name = "渠道购物车数量")
    public SupQueryResult<Integer> wishLists(HttpServletRequest request) {
        // Starts from the generic request parameter map. A fresh map is used if assembly yields
        // none, so the keys added below always have somewhere to go.
        Map<String, Object> param = assemMapParam(request);    // 组装mapDomain参数
        if (null == param) {
            param = new HashMap<String, Object>();
        }
        // The merchant code from the session is stored under "memberBcode". Without it the handler
        // returns null instead of a count, so an anonymous caller gets an empty body.
        String memberCode = getMerchantCode(request);
        if (StringUtils.isBlank(memberCode)) {
            logger.error(CODE + ".queryShoppingPage", "memberCode");
            return null;
        }
        String tenantCode = this.getTenantCode(request);
        param.put("memberBcode", memberCode);
        param.put("tenantCode", tenantCode);
        if (null != param) {
            // The "order" flag is added on every call, since param cannot be null at this point.
            param.put("order", true);
        }
        return wishListsCom(request, param);
    }

    /**
     * 描述：购物车数量
     */
    @ResponseBody
    @RequestMapping(value = "shoppingList.json", name = "购物车数量")
    public SupQueryResult<Integer> shoppingList(HttpServletRequest request) {
        // Same flow as wishLists, except that the current channel is added when one is set. The
        // count can then be limited to that channel, while wishLists counts across channels.
        Map<String, Object> param = assemMapParam(request);    // 组装mapDomain参数
        if (null == param) {
            param = new HashMap<String, Object>();
        }
        String channelCode = getNowChannel(request);
        if (StringUtils.isNotBlank(channelCode)) {
            param.put("channelCode", channelCode);
        }
        // A missing merchant code ends the call with null before the tenant is read.
        String memberCode = getMerchantCode(request);
        if (StringUtils.isBlank(memberCode)) {
            logger.error(CODE + ".queryShoppingPage", "memberCode");
            return null;
        }
        String tenantCode = this.getTenantCode(request);
        param.put("memberBcode", memberCode);
        param.put("tenantCode", tenantCode);
        if (null != param) {
            param.put("order", true);
        }
        return shoppingListCom(request, param);
    }

    /**
     * queryShoppingPage 查询购物车服务分页列表
     *
     * @param request
     * @return SupQueryResult<OcShoppingReDomain>
     */
    @ResponseBody
    @RequestMapping(value = "queryShoppingPage.json", name = "查询购物车服务分页列表")
    public SupQueryResult<OcShoppingReDomain> queryShoppingPage(HttpServletRequest request) {
        // Uses the buyer-oriented parameter assembly, not assemMapParam. Several other handlers
        // call this method only to learn whether the session's cart has any records.
        Map<String, Object> param = assemMapBuyParam(request);    // 组装mapDomain参数
        this.getUserSession(request);
        // The third argument is passed as null here; it is the only extra input to
        // queryShoppingPageCom from this endpoint.
        SupQueryResult<OcShoppingReDomain> queryResult = queryShoppingPageCom(request, param, null);
        return queryResult;
    }

	/**
     * 描述：修改购物车商品优惠
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGoodsPmInfo.json", name = "更新购物车商品的营销信息")
    public HtmlJsonReBean updateShoppingGoodsPmInfo(HttpServletRequest request, String shoppingGoodsId, String promotionCode) {
        // Both the cart line id and the promotion code are required, and either one blank gives
        // "参数不能为空".
        if (StringUtils.isBlank(shoppingGoodsId)
                || StringUtils.isBlank(promotionCode)
                ) {
            logger.error(CODE + ".updateShoppingGoodsPmInfo", " param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        // The line is loaded before the session is checked, so an unknown id answers "无数据" even
        // for a caller who is not logged in.
        OcShoppingGoodsReDomain ocShoppingGoodsReDomain = getShoppingGoods(shoppingGoodsId);
        if (null == ocShoppingGoodsReDomain) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "无数据");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未登录");
        }
        // Ownership rule: the logged-in user's userPcode must equal the line's memberBcode,
        // otherwise the change is refused as "越权操作". The order matters because equals is called on
        // userPcode, so that value must be present in the session.
        String userPcode = userSession.getUserPcode();
        if (!userPcode.equals(ocShoppingGoodsReDomain.getMemberBcode())) {
            logger.error(CODE + ".updateShoppingGoodsPmInfo", " userPcode：" + userPcode);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "越权操作");
        }

        // Only after the existence and ownership checks does the promotion change go through.
        return updateShoppingGoodsPmInfoCom(request, shoppingGoodsId, promotionCode);
    }

    /**
     * 描述:修改购物车中商品选择状态
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGoodsCheckState.json", name = "更新购物车商品的选中状态")
    public HtmlJsonReBean updateShoppingGoodsCheckState(HttpServletRequest request, String shoppingGoodsIdStr, String shoppingCode,Integer checkState) {
        // Start and end timestamps in milliseconds are logged under the same tag around the
        // delegated call, so its duration is the difference of the two log entries.
        logger.info(CODE + ".queryShopping.updateShoppingGoodsCheckState.start", new Date().getTime());
        // No validation here: the comma-style id string, the shopping code and the check state go
        // straight to the shared method.
        HtmlJsonReBean htmlJsonReBean = updateShoppingGoodsCheckStateCom(request, shoppingGoodsIdStr, shoppingCode,checkState);
        logger.info(CODE + ".queryShopping.updateShoppingGoodsCheckState.start", new Date().getTime());
        return htmlJsonReBean;
    }

    /**
     * Changes the quantity or weight of one cart line. Either amount or goodWeight is enough, and
     * the call is rejected only when both are null or the line id is blank.
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGoodsNum.json", name = "修改购物车数量")
    public HtmlJsonReBean updateShoppingGoodsNum(HttpServletRequest request, Integer shoppingGoodsId, BigDecimal amount, BigDecimal goodWeight,String goodsDay) {
        if (StringUtils.isBlank(shoppingGoodsId) || (null == amount && null == goodWeight)) {
            logger.error(CODE + ".updateShoppingGoodsNum", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // Gate: if the session has no cart records at all, the handler returns null (not an error
        // bean) and no update is attempted.
        SupQueryResult<OcShoppingReDomain> ocShoppingReDomainSupQueryResult = this.queryShoppingPage(request);
        if (null == ocShoppingReDomainSupQueryResult || ListUtil.isEmpty(ocShoppingReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".updateShoppingGoodsNum", " ocShoppingReDomainSupQueryResult is null");
            return null;
        }
        // goodsDay is passed through unchanged to the shared update.
        return updateShoppingGoodsNumCom(request, shoppingGoodsId, amount, goodWeight,goodsDay);
    }

    /**
     * Batch form of updateShoppingGoodsNum, taking a JSON array of cart-line objects.
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGoodsNumList.json", name = "批量修改购物车数量")
    public HtmlJsonReBean updateShoppingGoodsNumList(HttpServletRequest request, String shoppingGoodsStr) {
        if (StringUtils.isBlank(shoppingGoodsStr)) {
            logger.error(CODE + ".updateShoppingGoodsNum", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
        }
        // Unlike the single-line version, an empty cart gives an error bean with "购物车为空" rather
        // than null.
        SupQueryResult<OcShoppingReDomain> ocShoppingReDomainSupQueryResult = this.queryShoppingPage(request);
        if (null == ocShoppingReDomainSupQueryResult || ListUtil.isEmpty(ocShoppingReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".updateShoppingGoodsNum", " ocShoppingReDomainSupQueryResult is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"购物车为空");
        }

        // Uses the non-default binder, so the array is parsed into OcShoppingGoodsDomain items. A
        // parse that yields an empty list skips the loop and still reports success.
        List<OcShoppingGoodsDomain> ocShoppingGoodsDomainList= (List<OcShoppingGoodsDomain>) JsonUtil.buildNonDefaultBinder().getJsonToList(shoppingGoodsStr, OcShoppingGoodsDomain.class);
        if(ListUtil.isNotEmpty(ocShoppingGoodsDomainList)){
            for(OcShoppingGoodsDomain ocShoppingGoodsDomain:ocShoppingGoodsDomainList){
                // Each item is logged at error level with its id, count, weight and memo before it
                // is applied.
                logger.error(CODE + ".updateShoppingGoodsNum", ocShoppingGoodsDomain.getShoppingGoodsId()+"-"+ocShoppingGoodsDomain.getGoodsNum()+"-"+ocShoppingGoodsDomain.getGoodsWeight()+"-"
                        +ocShoppingGoodsDomain.getMemo());
                // The item's memo is passed in the goodsDay position. For example, an item with id
                // 5, goodsNum 2 and no weight or memo becomes one call with weight and day both
                // null. The result of each call is dropped.
                updateShoppingGoodsNumCom(request, ocShoppingGoodsDomain.getShoppingGoodsId(), ocShoppingGoodsDomain.getGoodsNum(), ocShoppingGoodsDomain.getGoodsWeight(),ocShoppingGoodsDomain.getMemo());
            }
        }

        // A default bean is returned whatever happened to the individual items.
        return new HtmlJsonReBean();
    }


    /**
     * updateShoppingState 更新购物车服务状态
     *
     * @param shoppingId
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingState.json", name = "更新购物车服务状态")
    public HtmlJsonReBean updateShoppingState(String shoppingId, Integer dataState, Integer oldDataState) {
        // dataState and oldDataState are not checked here, so null states reach the shared method
        // as they are.
        if (StringUtils.isBlank(shoppingId)) {
            logger.error(CODE + ".updateShoppingState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return updateShoppingStateCom(shoppingId, dataState, oldDataState);
    }

    /**
     * 描述：用购物车商品生成合同
     *
     * @param request
     */
    @ResponseBody
    @RequestMapping(value = "saveContractByOcShopping.json", name = "从购物车中下单")
    public HtmlJsonReBean saveContractByOcShopping(HttpServletRequest request, OcShoppingDomain ocShoppingDomain,String contractTypepro) {
        // The contract-type argument may be blank. Only the cart object itself is required.
        if (null == ocShoppingDomain) {
            logger.error(CODE+".saveContractByOcShopping","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return saveContractByOcShoppingCom(request, ocShoppingDomain,contractTypepro);
    }


    /**
     * insertShoppingGoods 增加购物车商品服务
     *
     * @param request
     * @param ocShoppingGoodsDomain
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "insertShoppingGoods.json", name = "增加购物车商品服务")
    public HtmlJsonReBean insertShoppingGoods(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
        // Only a missing object is rejected, and the remaining field checks are left to
        // insertShoppingGoodsCom.
        if (null == ocShoppingGoodsDomain) {
            logger.error(CODE+".insertShoppingGoods","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return insertShoppingGoodsCom(request, ocShoppingGoodsDomain);
    }

    /**
     * 描述:通过规格增加购物车SKU
     *
     * @param request
     * @param goodsCode
     * @param specStr
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoodsBySpec.json", name = "通过规格增加购物车SKU服务")
    public HtmlJsonReBean addShoppingGoodsBySpec(HttpServletRequest request, String goodsCode, String specStr) {
        // Both the goods code and the spec string must be non-blank before the SKU is resolved
        // from the spec.
        if (StringUtils.isBlank(specStr) || StringUtils.isBlank(goodsCode)) {
            logger.error(CODE+".addShoppingGoodsBySpec","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The last argument is passed as null, as in every other add handler here.
        return addShoppingGoodsBySpecCom(request, goodsCode,specStr,null);
    }


    /**
     * 描述:通过规格批量增加购物车SKU,失败项按"商品编码-规格"汇总返回
     *
     * @param request
     * @param rsSkuDomainListJson
     */
    @ResponseBody
    @RequestMapping(value = "addBatchShoppingGoodsBySpec.json", name = "通过规格批量增加购物车SKU服务")
    public HtmlJsonReBean addBatchShoppingGoodsBySpec(HttpServletRequest request, String rsSkuDomainListJson) {
        // The JSON array is the only input. The return value is an error bean whose data maps
        // "goodsCode-goodsName" to the failure message of each failed item.
        if (StringUtils.isBlank(rsSkuDomainListJson)) {
            logger.error(CODE+".addBatchShoppingGoodsBySpec","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // Each RsSkuDomain supplies a goods code, and its goodsName field is what the loop passes
        // as the spec string.
        List<RsSkuDomain> rsSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(rsSkuDomainListJson, RsSkuDomain.class);
        // Becomes false as soon as any item fails. Later successes do not reset it.
        boolean errorCode = true;
        // Failures are collected by key, so two items with the same code and spec keep only the
        // last message.
        Map<String,Object> map = new HashMap<String,Object>();
        // Reassigned on each item, so after the loop it holds the response for the last item
        // processed.
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        for(RsSkuDomain rsSkuDomain:rsSkuDomainList){
            htmlJsonReBean = addShoppingGoodsBySpecCom(request, rsSkuDomain.getGoodsCode(), rsSkuDomain.getGoodsName(),null);
            // For example, items A-red (fails) and B-blue (succeeds) give the map {"A-red":
            // message of A}, and the call as a whole reports an error.
            if(HtmlJsonReBean.ERRORCODE.equals(htmlJsonReBean.getErrorCode())){
                errorCode = false;
                map.put(rsSkuDomain.getGoodsCode()+"-"+rsSkuDomain.getGoodsName(),htmlJsonReBean.getMsg());
            }
        }
        // On any failure the last item's bean is reused: its error code is forced to ERRORCODE and
        // its data replaced by the failure map, while its message stays whatever that last call
        // set.
        if(!errorCode){
            htmlJsonReBean.setErrorCode(HtmlJsonReBean.ERRORCODE);
            htmlJsonReBean.setDataObj(map);
            return htmlJsonReBean;
        }
        // A fresh default bean is returned only when every item succeeded.
        return new HtmlJsonReBean();
    }

    /**
     * 描述:增加购物车SKU
     *
     * @param request
     * @param skuId
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoodss.json", name = "增加购物车SKU服务")
    public HtmlJsonReBean addShoppingGoodss(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght) {
        // Sends the SKU to the Cust variant of the add logic. addShoppingGoods takes the same
        // parameters but uses addShoppingGoodsCom.
        return addShoppingGoodsCustCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght,null);
    }

    /**
     * 描述:增加购物车SKU
     *
     * @param request
     * @param skuId
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoods.json", name = "增加购物车SKU服务")
    public HtmlJsonReBean addShoppingGoods(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght) {
        // No parameter checks here: a null skuId or quantity is left to addShoppingGoodsCom.
        return addShoppingGoodsCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght,null);
    }

    /**
     * 描述:批量增加购物车SKU
     *
     * @param request
     * @param goodsBeanListJson
     */
    @ResponseBody
    @RequestMapping(value = "addBatchShoppingGoods.json", name = "批量增加购物车SKU服务")
    public HtmlJsonReBean addBatchShoppingGoods(HttpServletRequest request, String goodsBeanListJson) {
        // The log tag names addBatchShoppingGoodsBySpec, so messages from this handler appear
        // under that tag.
        if (StringUtils.isBlank(goodsBeanListJson)) {
            logger.error(CODE+".addBatchShoppingGoodsBySpec","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // Every element is bound to GoodsBean and the whole list is added in one call to
        // addShoppingGoodsComBean.
        List<GoodsBean> goodsBeanList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanListJson, GoodsBean.class);
        return addShoppingGoodsComBean(request, goodsBeanList,null);
    }

    /**
     * 描述:通过SKU编码增加购物车SKU
     *
     * @param request
     * @param skuCode
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoodsByCode.json", name = "增加购物车SKU服务")
    public HtmlJsonReBean addShoppingGoodsByCode(HttpServletRequest request, String skuCode, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght,String goodsType) {
        // Resolves the SKU code to an id within the caller's tenant, then follows the same path as
        // addShoppingGoods.
        if (StringUtils.isBlank(skuCode)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "skuCode为空");
        }
        RsSkuReDomain rsSkuReDomain = getRsByCode(skuCode,getTenantCode(request));
        // An unknown code gives ERRORCODE with an empty message.
        if (null == rsSkuReDomain) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        return addShoppingGoodsCom(request, rsSkuReDomain.getSkuId(), shoppingGoodsPm, goodsNum, goodsWeght,null);
    }


    /**
     * 描述:通过货号增加购物车SKU
     *
     * @param request
     * @param skuNo
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoodsByNo.json", name = "增加购物车SKU服务")
    public HtmlJsonReBean addShoppingGoodsByNo(HttpServletRequest request, String skuNo, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght,String goodsType) {

        // Lookup by item number depends on more context than lookup by code: member ccode, current
        // channel, tenant and the optional goodsType.
        if (StringUtils.isBlank(skuNo)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货号为空");
        }
        RsSkuReDomain rsSkuReDomain = getRsByNo(skuNo, this.getMemberCcode(request), this.getNowChannel(request),this.getTenantCode(request),goodsType);
        // Logs the lookup keys on every call, found or not.
        logger.error(CODE+".addShoppingGoodsByNo",skuNo+":"+this.getMemberCcode(request)+":"+ this.getNowChannel(request)+":"+this.getTenantCode(request));
        if (null == rsSkuReDomain) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        // A found SKU goes through addShoppingGoodsCom. addShoppingGoodsForNo resolves the same
        // way but uses the Cust variant.
        return addShoppingGoodsCom(request, rsSkuReDomain.getSkuId(), shoppingGoodsPm, goodsNum, goodsWeght,null);
    }

    /**
     * 描述:通过货号增加购物车SKU
     *
     * @param request
     * @param skuNo
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoodsForNo.json", name = "增加购物车SKU服务")
    public HtmlJsonReBean addShoppingGoodsForNo(HttpServletRequest request, String skuNo, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght,String goodsType) {

        if (StringUtils.isBlank(skuNo)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货号为空");
        }
        // Same five-key lookup as addShoppingGoodsByNo.
        RsSkuReDomain rsSkuReDomain = getRsByNo(skuNo, this.getMemberCcode(request), this.getNowChannel(request),this.getTenantCode(request),goodsType);
        if (null == rsSkuReDomain) {
            // Here the lookup keys are logged only when no SKU matched.
            logger.error(CODE+".addShoppingGoodsForNo",skuNo+":"+this.getMemberCcode(request)+":"+ this.getNowChannel(request)+":"+this.getTenantCode(request));
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        // Cust variant of the add, as in addShoppingGoodss and addShoppingGoodsForCh.
        return addShoppingGoodsCustCom(request, rsSkuReDomain.getSkuId(), shoppingGoodsPm, goodsNum, goodsWeght,null);
    }

    /**
     * 描述:增加购物车SKU
     *
     * @param request
     * @param skuId
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoodsForCh.json", name = "增加购物车SKU服务")
    public HtmlJsonReBean addShoppingGoodsForCh(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght) {
        // Identical in behaviour to addShoppingGoodss; only the mapped URL differs.
        return addShoppingGoodsCustCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght,null);
    }


    /**
     * Adds goods given as a JSON string of SKU codes, with optional type. The string is passed on
     * without any blank check.
     */
    @ResponseBody
    @RequestMapping(value = "addShoppingGoodsCode.json", name = "通过SKUcode增加购物车SKU服务,可传类型")
    public HtmlJsonReBean addShoppingGoodsCode(HttpServletRequest request, String goodsBeanStr) {

        return addShoppingGoodsCodeCom(request, goodsBeanStr,null);
    }

    /**
     * getShoppingGoods 获取购物车商品服务信息
     *
     * @param shoppingGoodsId
     * @return OcShoppingGoodsReDomain
     */
    @ResponseBody
    @RequestMapping(value = "getShoppingGoods.json", name = "获取购物车商品服务信息")
    public OcShoppingGoodsReDomain getShoppingGoods(String shoppingGoodsId) {
        // Also called internally by updateShoppingGoodsPmInfo for its existence and ownership
        // check, so a null here means "no data" there.
        if (StringUtils.isBlank(shoppingGoodsId)) {
            logger.error(CODE+".getShoppingGoods","param is null");
            return null;
        }
        return getShoppingGoodsCom(shoppingGoodsId);
    }

    /**
     * updateShoppingGoods 更新购物车商品服务
     *
     * @param request
     * @param ocShoppingGoodsDomain
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGoods.json", name = "更新购物车商品服务")
    public HtmlJsonReBean updateShoppingGoods(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
        // Only a missing object is rejected before the shared update.
        if (null == ocShoppingGoodsDomain) {
            logger.error(CODE+".updateShoppingGoods","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return updateShoppingGoodsCom(request, ocShoppingGoodsDomain);
    }

    /**
     * 描述:通过JSON字符串更新购物车商品
     *
     * @param goodsStr
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGood.json", name = "更新购物车商品服务")
    public HtmlJsonReBean updateShoppingGood(HttpServletRequest request, String goodsStr) {
        // JSON-string counterpart of updateShoppingGoods. The log tag names
        // updateShoppingGoodsNumBatchCom, so its messages are filed there.
        if (StringUtils.isBlank(goodsStr)) {
            logger.error(CODE+".updateShoppingGoodsNumBatchCom","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The parsed object goes to the same updateShoppingGoodsCom used by the form-bound
        // endpoint.
        OcShoppingGoodsDomain ocShoppingGoodsDomain = (OcShoppingGoodsDomain) JsonUtil.buildNormalBinder().getJsonToObject(goodsStr, OcShoppingGoodsDomain.class);

        return updateShoppingGoodsCom(request, ocShoppingGoodsDomain);
    }

    /**
     * deleteShoppingGoods 删除购物车商品服务
     *
     * @param shoppingGoodsId
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "deleteShoppingGoods.json", name = "删除购物车商品服务")
    public HtmlJsonReBean deleteShoppingGoods(HttpServletRequest request,String shoppingGoodsId) {
        // The request is passed along with the id, unlike deleteShopping, which takes only the id.
        if (StringUtils.isBlank(shoppingGoodsId)) {
            logger.error(CODE+".deleteShoppingGoods","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return deleteShoppingGoodsCom(request,shoppingGoodsId);
    }

    /**
     * 描述:批量删除
     *
     * @param shoppingGoodsIdStr 购物车商品编号集合
     */
    @ResponseBody
    @RequestMapping(value = "deleteShoppingGoodsBatch.json", name = "批量删除购物车商品服务")
    public HtmlJsonReBean deleteShoppingGoodsBatch(HttpServletRequest request,String shoppingGoodsIdStr) {
        if (StringUtils.isBlank(shoppingGoodsIdStr)) {
            logger.error(CODE + ".deleteShoppingGoodsBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Buyer parameters from the request are passed next to the id list, so the batch delete
        // receives the caller's context as well.
        Map<String, Object> paramStr = assemMapBuyParam(request);
        return deleteShoppingGoodsBatchCom(shoppingGoodsIdStr,paramStr);
    }

    /**
     * 描述:批量修改
     *
     * @param goodsListStr
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGoodsNumBatch.json", name = "批量修改")
    public HtmlJsonReBean updateShoppingGoodsNumBatch(String goodsListStr) {
        // The JSON list is checked for blankness only and parsed inside the shared method.
        if (StringUtils.isBlank(goodsListStr)) {
            logger.error(CODE + ".updateShoppingGoodsNumBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return updateShoppingGoodsNumBatchCom(goodsListStr);
    }

    /**
     * queryShoppingGoodsPage 查询购物车商品服务分页列表
     *
     * @param request
     * @return SupQueryResult<OcShoppingGoodsReDomain>
     */
    @ResponseBody
    @RequestMapping(value = "queryShoppingGoodsPage.json", name = "查询购物车商品服务分页列表")
    public SupQueryResult<OcShoppingGoodsReDomain> queryShoppingGoodsPage(HttpServletRequest request) {
        // Adds "order" and "fuzzy" flags only when parameter assembly produced a map. Otherwise
        // null is passed through unchanged.
        Map<String, Object> param = assemMapParam(request);    // 组装mapDomain参数
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return queryShoppingGoodsPageCom(request, param);
    }

    /**
     * updateShoppingGoodsState 更新购物车商品服务状态
     *
     * @param shoppingGoodsId
     * @param dataState
     * @param oldDataState
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateShoppingGoodsState.json", name = "更新购物车商品服务状态")
    public HtmlJsonReBean updateShoppingGoodsState(String shoppingGoodsId, Integer dataState, Integer oldDataState) {
        // State values are passed through unchecked, as in updateShoppingState.
        if (StringUtils.isBlank(shoppingGoodsId)) {
            logger.error(CODE+".updateShoppingGoodsState","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return updateShoppingGoodsStateCom(shoppingGoodsId, dataState, oldDataState);
    }

    /**
     * <p>Description: 用戶端结算中心 </p> <br>
     * queryShoppingToContract queryShoppingToContract
     *
     * @param request
     * @param shoppingGoodsIdStr
     * @return List<OcShoppingReDomain>
     */
    @ResponseBody
    @RequestMapping(value = "queryShoppingToContract.json", name = "购物车结算页面")
    public List<OcShoppingReDomain> queryShoppingToContract(HttpServletRequest request, String shoppingGoodsIdStr,String contractPmode) {
        // Builds the checkout page from chosen cart lines. A blank id string gives null rather
        // than an error bean.
        if (StringUtils.isBlank(shoppingGoodsIdStr)) {
            logger.error(CODE+".queryShoppingToContract","param is null");
            return null;
        }
        // Gate: an empty cart for this session also gives null, before any checkout data is built.
        SupQueryResult<OcShoppingReDomain> ocShoppingReDomainSupQueryResult = this.queryShoppingPage(request);
        if (null == ocShoppingReDomainSupQueryResult || ListUtil.isEmpty(ocShoppingReDomainSupQueryResult.getList())) {
            logger.error(CODE+".queryShoppingToContract","ocShoppingReDomainSupQueryResult is null");
            return null;
        }
        // The third argument is null, and contractPmode is passed through as given.
        return queryShoppingToContractCom(request, shoppingGoodsIdStr, null,contractPmode);
    }

    /**
     * 描述:直接结算页面通过skuCode,传类型
     *
     * @param request
     * @param skuCode
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     * @param shoppingType     购物类型
     * @param contractNbillcode
     */
    @ResponseBody
    @RequestMapping(value = "queryToContractCode.json", name = "直接结算页面通过skuCode,传类型")
    public List<OcShoppingReDomain> queryToContractCode(HttpServletRequest request, String skuCode, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght,String shoppingType,String contractNbillcode,String pricesetType,String contractPmode) throws Exception {
        // Direct checkout from a SKU code, without going through the cart. Only the code is
        // required, and any exception from the shared method goes up to the caller.
        if (StringUtils.isBlank(skuCode)) {
            logger.error(CODE+".queryToContractCode","param is null");
            return null;
        }
        // Shopping type, bill code and price-set type are passed through as given, with null in
        // the second-to-last position.
        return queryToContractCodeCom(request, skuCode, shoppingGoodsPm, goodsNum, goodsWeght,shoppingType,contractNbillcode,pricesetType,null,contractPmode);
    }
    /**
     * 描述:code批量结算
     *
     * @param request
     * @param goodsBeanStr 商品JSON字符串集合
     */
    @ResponseBody
    @RequestMapping(value = "queryToContractCodeList.json", name = "直接结算页面通过skuCodeList,传类型")
    public List<OcShoppingReDomain> queryToContractCodeList(HttpServletRequest request,String goodsBeanStr,String contractPmode) throws Exception{
        // Batch form of queryToContractCode. goodsBeanStr is a JSON list of goods, and only its
        // blankness is checked.
        if (StringUtils.isBlank(goodsBeanStr)) {
            logger.error(CODE+".queryToContractCodeList","param is null");
            return null;
        }
        return queryToContractCodeListCom(request, goodsBeanStr,null,contractPmode);
    }

    /**
     * <p>Description: 用戶端结算中心 </p> <br>
     * queryToContract 描述 直接结算页面
     *
     * @param request
     * @param skuId
     * @param shoppingGoodsPm
     * @param goodsNum
     * @param goodsWeght
     * @return List<OcShoppingReDomain>
     */
    @ResponseBody
    @RequestMapping(value = "queryToContract.json", name = "直接结算页面")
    public List<OcShoppingReDomain> queryToContract(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght,String contractPmode) throws Exception {
        // Direct checkout by SKU id, which is the only required input.
        if (null == skuId) {
            logger.error(CODE+".queryToContract","skuId is null");
            return null;
        }
        // Any exception from the shared checkout is logged and turned into null, so this endpoint
        // does not propagate the exception its signature declares.
        try{
            return queryToContractCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght,null,contractPmode);
        }catch (Exception e){
            logger.error(CODE+".queryToContract.ex",e);
            return null;
        }
    }

    /**
     * 描述:批量增加购物车SKU服务
     *
     * @param request
     * @param goodsBeanListJson
     */
    @ResponseBody
    @RequestMapping(value = "addBatchShoppingsGoods.json", name = "批量增加购物车SKU服务")
    public HtmlJsonReBean addBatchShoppingsGoods(HttpServletRequest request, String goodsBeanListJson) {
        // Same handling as addBatchShoppingGoods under a different URL: the list is parsed into
        // GoodsBean items and added by addShoppingGoodsComBean.
        if (StringUtils.isBlank(goodsBeanListJson)) {
            logger.error(CODE+".addBatchShoppingGoodsBySpec","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        List<GoodsBean> goodsBeanList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanListJson, GoodsBean.class);
        return addShoppingGoodsComBean(request, goodsBeanList,null);
    }

    /**
     * 描述:导入购物车商品
     *
     * @param request
     * @param goodsBeannStr
     */
    @ResponseBody
    @RequestMapping(value = "importShoppingGoods.json", name = "商品批量导入购物车")
    public HtmlJsonReBean importShoppingGoods(HttpServletRequest request, String goodsBeannStr) {
        // Only a null or zero-length string is rejected here, so a whitespace-only string reaches
        // the JSON parser.
        if (StringUtils.isEmpty(goodsBeannStr)) {
            logger.error(CODE + ".importShoppingGoods", "goodsBeannStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Import goes through importShoppingGoodsCom rather than the add methods used by the other
        // batch endpoints.
        List<GoodsBean> goodsBeanList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeannStr, GoodsBean.class);
        return importShoppingGoodsCom(request, goodsBeanList,null);
    }

    /**
     * 描述:批量增加购物车SKU服务(再次购买)
     *
     * @param request
     * @param goodsBeanListJson
     */
    @ResponseBody
    @RequestMapping(value = "addBatchShoppingGoodsNew.json", name = "批量增加购物车SKU服务(再次购买)")
    public HtmlJsonReBean addBatchShoppingGoodsNew(HttpServletRequest request, String goodsBeanListJson) {
        if (StringUtils.isBlank(goodsBeanListJson)) {
            logger.error(CODE+".addBatchShoppingGoodsBySpec","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The "buy again" flow uses addShoppingGoodsComBeanNew, which is separate from the plain
        // batch add.
        List<GoodsBean> goodsBeanList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanListJson, GoodsBean.class);
        return addShoppingGoodsComBeanNew(request, goodsBeanList,null);
    }

    /**
     * Spreads a rebate amount across a contract's settlement lines. The contract arrives as JSON
     * and must belong to the logged-in user.
     */
    @ResponseBody
    @RequestMapping(value = "querySettlementToReb.json", name = "返利平摊返利金额")
    public HtmlJsonReBean querySettlementToReb(HttpServletRequest request, String ocContract) {
        if(StringUtils.isBlank(ocContract)){
            logger.error(CODE + ".querySettlementToReb", "param is null");
            // Errors here use the literal code "error" rather than HtmlJsonReBean.ERRORCODE.
            return new HtmlJsonReBean("error", "param is null");
        }
        // The session is required before the JSON is parsed, so anonymous callers never reach the
        // parser.
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            logger.error(CODE + ".querySettlementToReb.userSession", "未登录");
            return new HtmlJsonReBean("error", "未登录");
        }
        // Parses the contract. A result that fails to bind as OcContractDomain is reported as
        // "数据类型错误".
        OcContractDomain ocContractDomain = (OcContractDomain) JsonUtil.buildNormalBinder().getJsonToObject(ocContract, OcContractDomain.class);
        if(null == ocContractDomain){
            logger.error(CODE + ".querySettlementToReb","数据类型错误"+JsonUtil.buildNonNullBinder().toJson(ocContractDomain));
            return new HtmlJsonReBean("error", "数据类型错误");
        }
        List<OcContractSettlDomain> settlDomains = ocContractDomain.getOcContractSettlList();
        // Three things are required: at least one settlement line, at least one goods line and a
        // non-blank memberBcode. Any one missing gives "数据错误".
        if(ListUtil.isEmpty(settlDomains) || ListUtil.isEmpty(ocContractDomain.getGoodsList()) || StringUtils.isBlank(ocContractDomain.getMemberBcode())){
            logger.error(CODE + ".querySettlementToReb.settlDomains",JsonUtil.buildNonNullBinder().toJson(ocContractDomain));
            return new HtmlJsonReBean("error", "数据错误");
        }
        // Ownership rule: the contract's memberBcode must equal the session's userPcode, otherwise
        // "账户不一致". The earlier blank check lets equals be called on memberBcode without a null.
        if(!ocContractDomain.getMemberBcode().equals(userSession.getUserPcode())){
            logger.error(CODE + ".querySettlementToReb.settlDomains.userPcode","userPcode:"+userSession.getUserPcode()+"memberCode:"+ocContractDomain.getMemberBcode());
            return new HtmlJsonReBean("error", "账户不一致");
        }
        // The checked contract goes to the shared rebate calculation, whose result is returned as
        // is.
        return  querySettlementToComReb(request, ocContractDomain);
    }
}
