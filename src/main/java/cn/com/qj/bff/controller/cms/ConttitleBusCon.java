/*
 * Serves JSON endpoints for site content titles and the content-list entries under them, passing
 * storage work to CmsConttitleService and scoping each request by the tenant code read from the
 * request. Most handlers check their input, stamp tenant or user codes and forward to the service.
 * Goods read paths run results through makeContlist, which fills name, picture and price from
 * RsSkuService by SKU number. The per-user read path goes further: it resolves a distribution
 * channel from the SupDisUtil cache, queries SKUs for that channel and applies member-level
 * prices. The composite saves look up the title for a menu code first, create it when absent, and
 * only then write entries that carry its conttitleCode.
 */
package cn.com.qj.bff.controller.cms;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cms.CmsContlistDomain;
import cn.com.qj.bff.domain.cms.CmsContlistReDomain;
import cn.com.qj.bff.domain.cms.CmsConttitleDomain;
import cn.com.qj.bff.domain.cms.CmsConttitleReDomain;
import cn.com.qj.bff.domain.cms.CmsTginfoMenuReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.cms.CmsConttitleService;
import cn.com.qj.bff.service.cms.CmsTginfoMenuService;
import cn.com.qj.bff.service.oc.OcShoppingService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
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

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/cms/conttitleBusiness", name = "站点内容配置")
public class ConttitleBusCon extends SpringmvcController {

    /**
     * Prefix for every log key written by this controller, such as
     * "cms.conttitle.con.saveConttitle".
     */
    private static String CODE = "cms.conttitle.con";
    /**
     * Content type marking goods entries: used as the query filter in queryContlistGuessYouLike,
     * and as the value that makeContlist and makeContListCmsConttitleReDomain compare to decide
     * whether an entry gets a SKU lookup.
     */
    private static String conttitleType ="goods";

    public static final String CONTISTTITLEMENUTENANTCODE = "conttitle-menu-tenantCode";

    @Autowired
    private CmsConttitleService cmsConttitleService;

    @Autowired
    private OcShoppingService ocShoppingService;

    @Autowired
    private RsSkuService rsSkuService;

    @Autowired
    private CmsTginfoMenuService cmsTginfoMenuService;

    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;

    /**
     * Context name returned to the SpringmvcController base class.
     */
    @Override protected String getContext() {

        return "conttitle";
    }
    /**
     *
     * 方法描述：增加站点内容配置
     */
    @ResponseBody
    @RequestMapping(value = "saveConttitle.json", name = "增加站点内容配置")
    public HtmlJsonReBean saveConttitle(HttpServletRequest request, CmsConttitleDomain cmsConttitleDomain) {
        // A missing domain returns an error bean rather than throwing, so the caller always gets a
        // JSON body.
        if (null == cmsConttitleDomain) {
            this.logger.error(CODE + ".saveConttitle", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant code comes from the request and overwrites any value bound from the form
        // fields.
        cmsConttitleDomain.setTenantCode(getTenantCode(request));
        return cmsConttitleService.saveConttitle(cmsConttitleDomain);
    }




    /**
     *
     * 获取猜你喜欢的商品（不在购物车的）
     * @param request
     * @param conttitleCode
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "queryContlistGuessYouLike.json", name = "获取猜你喜欢的商品（不在购物车的）")

    public SupQueryResult<CmsContlistReDomain> queryContlistGuessYouLike(HttpServletRequest request,String conttitleCode) {
        // A blank code returns null, which reaches the client as an empty body instead of an error
        // bean.
        if (StringUtils.isBlank(conttitleCode)) {
            this.logger.error(CODE + ".queryContlistGuessYouLike.conttitleCode", "conttitleCode is null");
            return null;
        }
        // Request parameters are the base filter; the fixed keys put below override any request
        // values with the same names.
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            // Sorts by the CONTLIST_ORDER column, limits rows to goods entries of the given title,
            // and keeps only rows whose dataState is "2".
            param.put("order", true);
            param.put("orderStr", "CONTLIST_ORDER");
            param.put("conttitleCode", conttitleCode);
            param.put("conttitleType", conttitleType);
            param.put("dataState", "2");
        }
        //查询购物车的商品
        String tenantCode = getTenantCode(request);
        // A session is required because the cart lookup is keyed by the logged-in user's pcode;
        // without one the method returns null.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            this.logger.error(CODE + ".queryContlistGuessYouLike.UserSession", "UserSession is null");
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", tenantCode);
        map.put("memberBcode", userSession.getUserPcode());
        // Reads the user's shopping cart so that its SKUs can be left out of the suggestions.
        SupQueryResult<OcShoppingGoodsReDomain> queryResult = ocShoppingService.queryShoppingGoodsPage(map);
        if(null != queryResult && ListUtil.isNotEmpty(queryResult.getList())){
            // Builds a comma-led list of cart SKU numbers, skipping blanks: cart SKUs "A1", blank,
            // "B2" give ",A1,B2". The value is passed as contlistOpcodeNot so the query excludes
            // entries whose opcode is in the cart.
            String contlistOpcodeNot = "";
            for(OcShoppingGoodsReDomain reDomain : queryResult.getList()) {
                if(StringUtils.isBlank(reDomain.getSkuNo())) {
                    continue;
                }
                contlistOpcodeNot += ","+reDomain.getSkuNo();
            }
            // Stays blank when every cart line lacks a SKU number; the exclusion filter is then
            // left out and no entry is excluded.
            if(StringUtils.isNotBlank(contlistOpcodeNot)) {
                param.put("contlistOpcodeNot", contlistOpcodeNot);
            }
        }

        // The page of entries is enriched with SKU name, picture and price before it is returned.
        return makeContlist(cmsConttitleService.queryContlistPage(param));
    }

    /**
     * 封装站点商品名称、图片。价格
     * @param cmsContlist
     * @return
     */
    private SupQueryResult<CmsContlistReDomain> makeContlist(SupQueryResult<CmsContlistReDomain> cmsContlist) {
        if (null != cmsContlist && !ListUtil.isEmpty(cmsContlist.getList())) {
            for (CmsContlistReDomain cmsContlistReDomain : cmsContlist.getList()) {
                // The SKU query needs the tenant and the SKU number (the contlist opcode), and the
                // type decides whether a lookup applies at all, so entries missing any of the
                // three are skipped.
                if(StringUtils.isBlank(cmsContlistReDomain.getTenantCode())
                    || StringUtils.isBlank(cmsContlistReDomain.getContlistOpcode())
                        || StringUtils.isBlank(cmsContlistReDomain.getConttitleType())){
                    continue;
                }
                if(conttitleType.equals(cmsContlistReDomain.getConttitleType())) {
                    Map<String, Object> skumap = new HashMap<>();
                    skumap.put("tenantCode", cmsContlistReDomain.getTenantCode());
                    skumap.put("skuNo", cmsContlistReDomain.getContlistOpcode());
                    // Only the first SKU returned is used; each goods entry costs one service
                    // call, so a page of 20 goods entries makes 20 SKU queries.
                    SupQueryResult<RsSkuReDomain> skuqueryResult = rsSkuService.querySkuOnePage(skumap);
                    if (null != skuqueryResult && !ListUtil.isEmpty(skuqueryResult.getList())) {
                        RsSkuReDomain rsSkuReDomain = skuqueryResult.getList().get(0);
                        // Each field is copied only when the SKU has a value, so a SKU without a
                        // picture keeps the entry's stored picture. The plain and Now variants are
                        // both set to the same value.
                        if(null!=rsSkuReDomain.getPricesetNprice()) {
                            cmsContlistReDomain.setContlistPrice(rsSkuReDomain.getPricesetNprice());
                            cmsContlistReDomain.setContlistPriceNow(rsSkuReDomain.getPricesetNprice());
                        }
                        if(StringUtils.isNotBlank(rsSkuReDomain.getGoodsName())) {
                            cmsContlistReDomain.setContlistName(rsSkuReDomain.getGoodsName());
                            cmsContlistReDomain.setContlistNameNow(rsSkuReDomain.getGoodsName());
                        }
                        if(StringUtils.isNotBlank(rsSkuReDomain.getDataPic())) {
                            cmsContlistReDomain.setContlistPicurl(rsSkuReDomain.getDataPic());
                            cmsContlistReDomain.setContlistPicurlNow(rsSkuReDomain.getDataPic());
                        }
                    }
                }

            }
            return cmsContlist;
        }
        return cmsContlist;
    }

    /**
     * Shared by getConttitle and getConttitleForSc; a blank id returns null and logs under the
     * getConttitle key.
     */
    private CmsConttitleReDomain getConttitleCommon(Integer conttitleId) {
        if (StringUtils.isBlank(conttitleId)) {
            this.logger.error(CODE + ".getConttitle", "param is null");
            return null;
        }
        return cmsConttitleService.getConttitle(conttitleId);
    }

    /**
     *
     * 方法描述：获取站点内容配置信息
     */
    @ResponseBody
    @RequestMapping(value = "getConttitle.json", name = "获取站点内容配置信息")
    public CmsConttitleReDomain getConttitle(Integer conttitleId) {
        return getConttitleCommon(conttitleId);
    }

    /**
     * Shared by updateConttitle and updateConttitleForSc; the tenant is always taken from the
     * request before the update.
     */
    private HtmlJsonReBean updateConttitleCommon(HttpServletRequest request, CmsConttitleDomain cmsConttitleDomain) {
        if (null == cmsConttitleDomain) {
            this.logger.error(CODE + ".updateConttitle", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        cmsConttitleDomain.setTenantCode(getTenantCode(request));
        return cmsConttitleService.updateConttitle(cmsConttitleDomain);
    }

    /**
     *
     * 方法描述：更新站点内容配置
     */
    @ResponseBody
    @RequestMapping(value = "updateConttitle.json", name = "更新站点内容配置")
    public HtmlJsonReBean updateConttitle(HttpServletRequest request, CmsConttitleDomain cmsConttitleDomain) {
        return updateConttitleCommon(request,cmsConttitleDomain);
    }

    /**
     *
     * 方法描述：删除站点内容配置
     */
    @ResponseBody
    @RequestMapping(value = "deleteConttitle.json", name = "删除站点内容配置")
    public HtmlJsonReBean deleteConttitle(Integer conttitleId) {
        // The blank check is run on the Integer id; a null id returns an error bean without
        // calling the service.
        if (StringUtils.isBlank(conttitleId)) {
            this.logger.error(CODE + ".deleteConttitle", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return cmsConttitleService.deleteConttitle(conttitleId);
    }

    /**
     * Request parameters become the filter, with ordering and fuzzy matching switched on; shared
     * by queryConttitlePage.
     */
    private SupQueryResult<CmsConttitleReDomain> queryConttitlePageCommon(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        return cmsConttitleService.queryConttitlePage(param);
    }

    /**
     *
     * 方法描述：查询站点内容配置分页列表
     */
    @ResponseBody
    @RequestMapping(value = "queryConttitlePage.json", name = "查询站点内容配置分页列表")
    public SupQueryResult<CmsConttitleReDomain> queryConttitlePage(HttpServletRequest request) {
        return queryConttitlePageCommon(request);
    }

    /**
     * Same filter building as queryConttitlePageCommon but for content-list entries, and without
     * SKU enrichment.
     */
    private SupQueryResult<CmsContlistReDomain> queryContlistPageCommon(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        return cmsConttitleService.queryContlistPage(param);
    }

    /**
     *
     * 方法描述：查询站点内容配置分页列表
     */
    @ResponseBody
    @RequestMapping(value = "queryContlistPage.json", name = "查询站点内容配置分页列表")
    public SupQueryResult<CmsContlistReDomain> queryContlistPage(HttpServletRequest request) {
        return queryContlistPageCommon(request);
    }

    /**
     * Shared by updateContlist; stamps the request tenant before the service update.
     */
    private HtmlJsonReBean updateContlistCommon(HttpServletRequest request, CmsContlistDomain cmsContlistDomain) {
        if (null == cmsContlistDomain) {
            this.logger.error(CODE + ".updateContlist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        cmsContlistDomain.setTenantCode(getTenantCode(request));
        return cmsConttitleService.updateContlist(cmsContlistDomain);
    }

    /**
     *
     * 方法描述：更新栏目商品内容配置
     */
    @ResponseBody
    @RequestMapping(value = "updateContlist.json", name = "更新栏目商品内容配置")
    public HtmlJsonReBean updateContlist(HttpServletRequest request, CmsContlistDomain cmsContlistDomain) {
        return updateContlistCommon(request,cmsContlistDomain);
    }

    /**
     * Shared by deleteContlist and deleteContlistForSc; the id given is a content-list id and is
     * passed to deleteContlist on the service.
     */
    private HtmlJsonReBean deleteContlistCommon(Integer conttitleId) {
        if (StringUtils.isBlank(conttitleId)) {
            this.logger.error(CODE + ".deleteContlist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return cmsConttitleService.deleteContlist(conttitleId);
    }

    @ResponseBody
    @RequestMapping(value = "deleteContlist.json", name = "删除栏目商品内容配置")
    public HtmlJsonReBean deleteContlist(Integer contlistId) {
        return deleteContlistCommon(contlistId);
    }

    /**
     * Shared by saveContlist and saveContlistForSc; the request tenant is set on the entry before
     * it is saved.
     */
    private HtmlJsonReBean saveContlistCommon(HttpServletRequest request, CmsContlistDomain cmsContlistDomain) {
        if (null == cmsContlistDomain) {
            this.logger.error(CODE + ".saveContlist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        cmsContlistDomain.setTenantCode(getTenantCode(request));
        return cmsConttitleService.saveContlist(cmsContlistDomain);
    }

    /**
     *
     * 方法描述：增加栏目商品内容配置
     */
    @ResponseBody
    @RequestMapping(value = "saveContlist.json", name = "增加栏目商品内容配置")
    public HtmlJsonReBean saveContlist(HttpServletRequest request, CmsContlistDomain cmsContlistDomain) {
        return saveContlistCommon(request,cmsContlistDomain);
    }

    /**
     *
     * 方法描述：批量增加栏目商品内容配置给星云
     */
    @ResponseBody
    @RequestMapping(value = "saveContlistBatchForSc.json", name = "批量增加栏目商品内容配置给星云")
    public HtmlJsonReBean saveContlistBatchForSc(HttpServletRequest request, String parmStr) {
        // parmStr must be a JSON array of content-list entries; only null is rejected here, and an
        // empty or unparsable array fails the emptiness check below.
        if (null == parmStr) {
            this.logger.error(CODE + ".saveContlistBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<CmsContlistReDomain>  cmsContlistReDomainList = JsonUtil.buildNormalBinder().getJsonToList(parmStr, CmsContlistReDomain.class);
        if(ListUtil.isEmpty(cmsContlistReDomainList)) {
            return new HtmlJsonReBean("error","请检查参数类型");
        }
        // Every entry gets the same merchant, user and tenant codes from the request, overwriting
        // any values in the JSON, before one batch save.
        for(CmsContlistReDomain cmsContlistDomain:cmsContlistReDomainList){
            cmsContlistDomain.setMemberCode(getMerchantCode(request));
            cmsContlistDomain.setUserCode(getUserInfo(request).getUserCode());
            cmsContlistDomain.setTenantCode(getTenantCode(request));
        }
        return cmsConttitleService.saveContlistBatch(cmsContlistReDomainList);
    }

    /**
     * Shared by getContlist and getContlistForSc; a blank id returns null.
     */
    private CmsContlistReDomain getContlistCommon(Integer contlistId) {
        if (StringUtils.isBlank(contlistId)) {
            this.logger.error(CODE + ".getContlist", "param is null");
            return null;
        }
        return cmsConttitleService.getContlist(contlistId);
    }

    /**
     *
     * 方法描述：获取栏目商品内容配置信息
     */
    @ResponseBody
    @RequestMapping(value = "getContlist.json", name = "获取栏目商品内容配置信息")
    public CmsContlistReDomain getContlist(Integer contlistId) {
        return getContlistCommon(contlistId);
    }


    /**
     *
     * 方法描述：更新商品栏目状态
     */
    @ResponseBody
    @RequestMapping(value = "updateConttitleState.json", name = "更新商品栏目状态")
    public HtmlJsonReBean updateConttitleState(String tenantCode, String contlistCode,
                                           Integer dataState,Integer oldDataState,HttpServletRequest request) {
        // The tenantCode request parameter is replaced by the tenant from the request context, so
        // a client-supplied tenant has no effect.
        tenantCode = getTenantCode(request);
        if (StringUtils.isBlank(tenantCode)) {
            this.logger.error(CODE + ".updateConttitleState", "tenantCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(contlistCode)) {
            this.logger.error(CODE + ".updateConttitleState", "contlistCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Both states are required; the service receives the old state together with the target
        // state.
        if (StringUtils.isBlank(dataState)) {
            this.logger.error(CODE + ".updateConttitleState", "dataState is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(oldDataState)) {
            this.logger.error(CODE + ".updateConttitleState", "oldDataState is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Updates content-list entries selected by contlistCode, though the endpoint is named for
        // title state.
        return cmsConttitleService.updateContlistStateByCode(tenantCode,contlistCode,dataState,oldDataState);
    }
    /**
     *
     * 方法描述：更新商品栏目状态
     */
    @ResponseBody
    @RequestMapping(value = "updateConttitleStates.json", name = "更新商品栏目状态")
    public HtmlJsonReBean updateConttitleStates(String menuOpcode,
                                           String dataState,HttpServletRequest request) {
        // Changes the state of every title under one menu code; menuOpcode is used as the
        // tginfoMenuCode filter.
        if (StringUtils.isBlank(menuOpcode)) {
            this.logger.error(CODE + ".updateConttitleStates", "tginfoMenuCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tginfoMenuCode",menuOpcode);
        map.put("tenantCode",getTenantCode(request));
        // Titles are read with only the menu and tenant filters, with no paging keys set here.
        List<CmsConttitleReDomain>  cmsConttitleReDomainList = cmsConttitleService.queryConttitlePage(map).getList();
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        for(CmsConttitleReDomain cmsConttitleReDomain:cmsConttitleReDomainList){
             // Each title moves from its own current state to the new one; dataState must parse as
             // an integer, or Integer.valueOf throws NumberFormatException. The loop stops at the
             // first result whose sysRecode is not "success", so titles updated before that point
             // stay updated.
             htmlJsonReBean = cmsConttitleService.updateConttitleState(cmsConttitleReDomain.getConttitleId(),Integer.valueOf(dataState), cmsConttitleReDomain.getDataState());
             if(!"success".equals(htmlJsonReBean.getSysRecode())){
                 this.logger.error(CODE + ".updateConttitleStates", "updateConttitleState is error");
                 return  new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
             }
        }
        // Returns the last title's result, or an empty bean when the menu has no titles.
        return htmlJsonReBean;
    }

    /**
     *
     * 方法描述：更新商品列表状态
     */
    @ResponseBody
    @RequestMapping(value = "updateContlistState.json", name = "更新商品列表状态")
    public HtmlJsonReBean updateContlistState(String contlistId,
                                            Integer dataState,Integer oldDataState) {
        // contlistId arrives as a string and is parsed with Integer.valueOf when the service is
        // called, so a non-numeric id throws instead of returning an error bean.
        if (StringUtils.isBlank(contlistId)) {
            this.logger.error(CODE + ".updateContlistState", "conttitleId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(dataState)) {
            this.logger.error(CODE + ".updateContlistState", "dataState is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(oldDataState)) {
            this.logger.error(CODE + ".updateContlistState", "oldDataState is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return cmsConttitleService.updateContlistState(Integer.valueOf(contlistId),dataState,oldDataState);
    }

    /**
     *
     * 方法描述：保存栏目下的商品
     */
    @ResponseBody
    @RequestMapping(value = "saveConttitleAndContlist.json", name = "保存栏目下的商品")
    public HtmlJsonReBean saveConttitleAndContlist(HttpServletRequest request, String paramStr) {
        // paramStr is a JSON title object whose cmsContlistDomainList holds the entries to store;
        // the call replaces the whole entry list under the title found or created for its menu
        // code.
        if (null == paramStr) {
            this.logger.error(CODE + ".saveConttitleAndContlist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        CmsConttitleDomain  cmsConttitleDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, CmsConttitleDomain.class);
        List<CmsContlistDomain> cmsContlistDomaincList=cmsConttitleDomain.getCmsContlistDomainList();
        if (ListUtil.isEmpty(cmsContlistDomaincList)) {
            this.logger.error(CODE + ".saveConttitleAndContlist","cmsContlistDomaincList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = getTenantCode(request);
        UserSession userSession =getUserSession(request);
        cmsConttitleDomain.setTenantCode(tenantCode);
        cmsConttitleDomain.setUserCode(userSession.getUserCode());
        // The first entry decides the title type: "shopdes" when it says so, otherwise "goods". A
        // list whose first entry has no type is therefore treated as goods.
        if(!"shopdes".equals(cmsContlistDomaincList.get(0).getConttitleType())){
            cmsConttitleDomain.setConttitleType("goods");
        }else{
            cmsConttitleDomain.setConttitleType("shopdes");
        }
        // Request parameters are kept in the lookup map, so any extra filters sent with the
        // request also narrow the title search.
        Map<String, Object> map = this.assemMapParam(request);
        map.put("tginfoMenuCode",cmsConttitleDomain.getTginfoMenuCode());
        map.put("tenantCode",tenantCode);
        List<CmsConttitleReDomain>  cmsConttitleReDomainList = cmsConttitleService.queryConttitlePage(map).getList();
        // No title exists for the menu: save one, then query again to learn the code and id it was
        // given, because only the save result's success flag is read here.
        if(0==cmsConttitleReDomainList.size()) {
            HtmlJsonReBean htmlJsonReBean = cmsConttitleService.saveConttitle(cmsConttitleDomain);
            if (!htmlJsonReBean.isSuccess()) {
                this.logger.error(CODE + ".saveConttitleAndContlist", "saveConttitle is failed");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "saveConttitle is failed");
            }
            List<CmsConttitleReDomain> list = cmsConttitleService.queryConttitlePage(map).getList();
            if (ListUtil.isEmpty(list)) {
                this.logger.error(CODE + ".saveConttitleAndContlist", "cmsConttitleReDomain is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "cmsConttitleReDomain is null");
            }
            // When several titles match, the first one returned is used.
            CmsConttitleReDomain cmsConttitleReDomain =list.get(0);
            cmsConttitleDomain.setConttitleCode(cmsConttitleReDomain.getConttitleCode());
            cmsConttitleDomain.setConttitleId(cmsConttitleReDomain.getConttitleId());
        }else{
            // An existing title replaces the parsed object, so its code and menu code are used
            // below; the type and fields from the JSON are not applied to it.
            cmsConttitleDomain=cmsConttitleReDomainList.get(0);
        }

        Map<String, Object> mapParam =new HashMap<>();
        mapParam.put("conttitleCode",cmsConttitleDomain.getConttitleCode());
        mapParam.put("tginfoMenuCode",cmsConttitleDomain.getTginfoMenuCode());
        mapParam.put("tenantCode",tenantCode);
        // Loads every entry currently under the title and menu so they can be deleted before the
        // new entries are written.
        List<CmsContlistReDomain> cmsContlistReDomainListmain=cmsConttitleService.queryContlistPage(mapParam).getList();

        if(0 < cmsContlistReDomainListmain.size() ){
            for(CmsContlistReDomain cmsContlistReDomain : cmsContlistReDomainListmain){
                // Deletion must finish before saving; if the saves ran first, their new entries
                // would match this query and be deleted too. Only a null result stops the run, so
                // a returned error bean does not.
                HtmlJsonReBean htmlJsonReBean = cmsConttitleService.deleteContlist(cmsContlistReDomain.getContlistId());
                if(null == htmlJsonReBean){
                    this.logger.error(CODE + ".saveConttitleAndContlist", "del is error");
                    return  new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
                }
            }
        }
        HtmlJsonReBean htmlJsonReBean =  new HtmlJsonReBean();
        // Entries are given contlistOrder 0, 1, 2 … in JSON array order, so three entries are
        // stored with orders 0, 1 and 2.
        int count=0;
        for(CmsContlistDomain cmsContlistDomains : cmsContlistDomaincList){
            cmsContlistDomains.setUserCode(userSession.getUserCode());
            cmsContlistDomains.setTenantCode(tenantCode);
            cmsContlistDomains.setConttitleCode(cmsConttitleDomain.getConttitleCode());
            cmsContlistDomains.setContlistOrder(count);
            cmsContlistDomains.setTginfoMenuCode(cmsConttitleDomain.getTginfoMenuCode());
            // Each entry is saved on its own; a null result stops the loop, leaving the entries
            // saved so far in place.
            htmlJsonReBean= cmsConttitleService.saveContlist(cmsContlistDomains);
            count++;
            if(null == htmlJsonReBean){
                this.logger.error(CODE + ".saveConttitleAndContlist", "param is null");
                return  new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
            }
        }

        // Returns the result of the last save.
        return htmlJsonReBean;
    }

    /**
     *
     * 方法描述：查询栏目已添加的商品分页列表
     */
    @ResponseBody
    @RequestMapping(value = "querySaveGoodsPage.json", name = "查询栏目已添加的商品分页列表")
    public SupQueryResult<CmsContlistReDomain> querySaveGoodsPage( HttpServletRequest request,String tginfoCode,String tginfoMenuCode) {
        // With a menu code, entries come from that menu; without one, from every menu under
        // tginfoCode.
        String tenantCode = getTenantCode(request);
        if(null != tginfoMenuCode) {
            Map<String, Object> param = new HashMap<>();
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("tginfoMenuCode",tginfoMenuCode);
            param.put("tenantCode", tenantCode);
            List<CmsContlistReDomain> cmsContlistReDomainList = cmsConttitleService.queryContlistPage(param).getList();
            // Only the list is set on the result; no page counts are filled in.
            SupQueryResult<CmsContlistReDomain> supQueryResult =new SupQueryResult();
            supQueryResult.setList(cmsContlistReDomainList);
            return supQueryResult;
        }else {
            Map<String, Object> param = new HashMap<>();
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("tenantCode", tenantCode);
            param.put("tginfoCode",tginfoCode);
            // Finds the menus of the given tginfoCode; if there are none the method returns null.
            List<CmsTginfoMenuReDomain> cmsTginfoMenuReDomainList = cmsTginfoMenuService.queryTginfoMenuPage(param).getList();
            if(cmsTginfoMenuReDomainList==null  || 0==cmsTginfoMenuReDomainList.size()){
                this.logger.error(CODE + ".querySaveGoodsPage", "param is null");
                return null;
            }
            List<String> tginfoMenuCodeList= new ArrayList<>();
            for(CmsTginfoMenuReDomain cmsTginfoMenuReDomain:cmsTginfoMenuReDomainList){
                tginfoMenuCodeList.add(cmsTginfoMenuReDomain.getTginfoMenuCode());
            }
            List<CmsContlistReDomain> cmsContlistReDomainList = new ArrayList<>();
            // One query per menu, appended in menu order; these queries set neither ordering nor
            // fuzzy matching.
            for(String tginfoMenuCodes:tginfoMenuCodeList){
                Map<String,Object> mapStr= new HashMap<>();
                mapStr.put("tginfoMenuCode",tginfoMenuCodes);
                mapStr.put("tenantCode", tenantCode);
                List<CmsContlistReDomain> cmsContlistReDomainLists=cmsConttitleService.queryContlistPage(mapStr).getList();
                for (CmsContlistReDomain cmsContlistReDomainss: cmsContlistReDomainLists){
                    cmsContlistReDomainList.add(cmsContlistReDomainss);
                }
            }
            SupQueryResult<CmsContlistReDomain> supQueryResult =new SupQueryResult();
            supQueryResult.setList(cmsContlistReDomainList);
            return supQueryResult;
        }

    }

    /**
     *
     * 方法描述：更新栏目内容排序配置给星云
     */
    @ResponseBody
    @RequestMapping(value = "updateContlistForSc.json", name = "更新栏目内容排序配置给星云")
    public HtmlJsonReBean updateContlistForSc(HttpServletRequest request, String contlistOrder,String contlistCode) {
        // Tenant, order and code must all be non-blank; the service takes them in the order
        // contlistOrder, contlistCode, tenantCode.
        String tenantCode = getTenantCode(request);
        if (StringUtils.isBlank(tenantCode)) {
            this.logger.error(CODE + ".updateConttitleState", "tenantCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(contlistOrder)) {
            this.logger.error(CODE + ".updateConttitleState", "contlistOrder is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(contlistCode)) {
            this.logger.error(CODE + ".updateConttitleState", "contlistCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return cmsConttitleService.updateContlistOrder(contlistOrder,contlistCode,tenantCode);
    }
    /**
     *
     * 方法描述：更新栏目内容排序配置给星云
     */
    @ResponseBody
    @RequestMapping(value = "updateContlistOrderForSc.json", name = "更新栏目内容排序配置给星云")
    public HtmlJsonReBean updateContlistOrderForSc(HttpServletRequest request, String contlistCode,String contlistOrder) {
        // Calls the same service method as updateContlistForSc, but only rejects null values, so
        // blank strings and a blank tenant pass through.
        if (null == contlistCode ||null == contlistOrder) {
            this.logger.error(CODE + ".updateContlist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = getTenantCode(request);

        return cmsConttitleService.updateContlistOrder(contlistOrder,contlistCode,tenantCode);
    }

    /**
     *
     * 方法描述：根据ID栏目内容排序配置给星云
     */
    @ResponseBody
    @RequestMapping(value = "updateContlistOrderForScById.json", name = "根据ID栏目内容排序配置给星云")
    public HtmlJsonReBean updateContlistOrderForScById(HttpServletRequest request) {
        // All request parameters go to the service unchanged; which keys identify the entry and
        // its order is decided by the service.
        Map<String, Object> param = this.assemMapParam(request);
        return cmsConttitleService.updateContlistOrderById(param);
    }

    /**
     *
     * 方法描述：删除栏目商品内容配置给星云
     */
    @ResponseBody
    @RequestMapping(value = "deleteContlistForSc.json", name = "删除栏目商品内容配置给星云")
    public HtmlJsonReBean deleteContlistForSc(Integer contlistId) {
        return deleteContlistCommon(contlistId);
    }


    /**
     *
     * 方法描述：增加栏目商品内容配置给星云
     */
    @ResponseBody
    @RequestMapping(value = "saveContlistForSc.json", name = "增加栏目商品内容配置给星云")
    public HtmlJsonReBean saveContlistForSc(HttpServletRequest request, CmsContlistDomain cmsContlistDomain) {
        return saveContlistCommon(request,cmsContlistDomain);
    }

    /**
     *
     * 方法描述：获取栏目商品内容配置信息给星云
     */
    @ResponseBody
    @RequestMapping(value = "getContlistForSc.json", name = "获取栏目商品内容配置信息给星云")
    public CmsContlistReDomain getContlistForSc(Integer contlistId) {
        return getContlistCommon(contlistId);
    }
    /**
     *
     * 方法描述：查询栏目商品、文章、图片内容分页列表给星云
     */
    @ResponseBody
    @RequestMapping(value = "queryContlistPageForSc.json", name = "查询栏目商品、文章、图片内容分页列表给星云")
    public SupQueryResult<CmsContlistReDomain> queryContlistPageForSc( HttpServletRequest request,String conttitleCode,String conttitleType) {
        // The base filter comes from assemMapMemberParam, not assemMapParam like the other
        // queries. The result is enriched with SKU data like the guess-you-like endpoint.
        Map<String, Object> param = this.assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("orderStr","CONTLIST_ORDER");
            param.put("conttitleCode",conttitleCode);
            param.put("conttitleType",conttitleType);
        }
        return makeContlist(cmsConttitleService.queryContlistPage(param));
    }
    /**
     *
     * 方法描述：获取站点内容配置信息给星云
     */
    @ResponseBody
    @RequestMapping(value = "getConttitleForSc.json", name = "获取站点内容配置信息给星云")
    public CmsConttitleReDomain getConttitleForSc(Integer conttitleId) {
        return getConttitleCommon(conttitleId);
    }
    /**
     *
     * 方法描述：更新站点内容配置给星云
     */
    @ResponseBody
    @RequestMapping(value = "updateConttitleForSc.json", name = "更新站点内容配置给星云")
    public HtmlJsonReBean updateConttitleForSc(HttpServletRequest request, CmsConttitleDomain cmsConttitleDomain) {
        // Logs the incoming domain at info level before the shared update.
        this.logger.info(CODE + ".updateConttitleState", "tenantCode is null"+cmsConttitleDomain);
        return updateConttitleCommon(request,cmsConttitleDomain);
    }
    /**
     *
     * 方法描述：查询站点内容配置分页列表给星云
     */
    @ResponseBody
    @RequestMapping(value = "queryConttitlePageForSc.json", name = "查询站点内容配置分页列表给星云")
    public SupQueryResult<CmsConttitleReDomain> queryConttitlePageForSc( HttpServletRequest request,String tginfoMenuCode) {
        // Titles of one menu sorted by the CONTTITLE_ORDER column.
        Map<String, Object> param = this.assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("orderStr","CONTTITLE_ORDER");
            param.put("tginfoMenuCode",tginfoMenuCode);
        }
        return cmsConttitleService.queryConttitlePage(param);
    }


    /**
     *
     * 方法描述：更新商品栏目状态启用给星云
     */
    @ResponseBody
    @RequestMapping(value = "updateConttitleStateStart.json", name = "更新商品栏目状态启用给星云")
    public HtmlJsonReBean updateConttitleStateStart(HttpServletRequest request,String conttitleCode, Integer dataState,Integer oldDataState) {
        // The start and stop endpoints share one implementation; the target state comes from the
        // dataState parameter, not from which endpoint is called.
        return  updateConttitleStateCom(request,conttitleCode,dataState,oldDataState);
    }
    /**
     *
     * 方法描述：更新商品栏目状态停用给星云
     */
    @ResponseBody
    @RequestMapping(value = "updateConttitleStateStop.json", name = "更新商品栏目状态停用给星云")
    public HtmlJsonReBean updateConttitleStateStop(HttpServletRequest request,String conttitleCode, Integer dataState,Integer oldDataState) {
        return  updateConttitleStateCom(request,conttitleCode,dataState,oldDataState);
    }
    /**
     *
     * 方法描述：发布楼层给星云
     */
    @ResponseBody
    @RequestMapping(value = "updateConttitleTreleaseByCode.json", name = "发布楼层给星云")
    public HtmlJsonReBean updateConttitleTreleaseByCode(HttpServletRequest request,String tginfoMenuCode) {
        // Passes the request tenant and menu code to the service's release operation for that
        // menu.
        String tenantCode = getTenantCode(request);
        return cmsConttitleService.updateConttitleTreleaseByCode(tenantCode,tginfoMenuCode);
    }

    /**
     * Checks tenant, title code and both states, each failure logged under the
     * updateConttitleState key, then changes the title's state by code.
     */
    private HtmlJsonReBean updateConttitleStateCom(HttpServletRequest request,String conttitleCode, Integer dataState,Integer oldDataState) {

        String tenantCode = getTenantCode(request);
        if (StringUtils.isBlank(tenantCode)) {
            this.logger.error(CODE + ".updateConttitleState", "tenantCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(conttitleCode)) {
            this.logger.error(CODE + ".updateConttitleState", "conttitleCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(dataState)) {
            this.logger.error(CODE + ".updateConttitleState", "dataState is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(oldDataState)) {
            this.logger.error(CODE + ".updateConttitleState", "oldDataState is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return cmsConttitleService.updateConttitleStateByCode(tenantCode,conttitleCode,dataState,oldDataState);
    }


    /**
     *
     * 方法描述：查询店铺内容分页列表给星云
     */
    @ResponseBody
    @RequestMapping(value = "queryContlistPageForScByTGmenuCode.json", name = "查询店铺内容分页列表给星云")
    public SupQueryResult<CmsContlistReDomain> queryContlistPageForScByTGmenuCode( HttpServletRequest request,String tginfoMenuCode,String conttitleType) {
        // Entries of one menu and content type sorted by the CONTLIST_ORDER column, returned
        // without SKU enrichment.
        Map<String, Object> param = this.assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("orderStr","CONTLIST_ORDER");
            param.put("tginfoMenuCode",tginfoMenuCode);
            param.put("conttitleType",conttitleType);
        }
        return cmsConttitleService.queryContlistPage(param);
    }
    /**
     *
     * 方法描述：查询pc竞价店铺内容分页列表给星云
     */
    @ResponseBody
    @RequestMapping(value = "queryShopdesContlistPageForSc.json", name = "查询pc竞价店铺内容分页列表给星云")
    public SupQueryResult<CmsContlistReDomain> queryShopdesContlistPageForSc(HttpServletRequest request) {
        // Fixed query for "shopdes" entries of a menu code written into the code; request
        // parameters are merged first and these keys override them.
        Map<String, Object> param = this.assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("orderStr","CONTLIST_ORDER");
            param.put("conttitleType","shopdes");
            param.put("tginfoMenuCode", "ee6a936cce464eca8b3415d16aab3289");
        }
        return cmsConttitleService.queryContlistPage(param);
    }

    /**
     *
     * 方法描述：根据栏目代码获取站点内容配置
     */
    @ResponseBody
    @RequestMapping(value = "queryConttitleReDomainByCode.json", name = "根据栏目代码获取站点内容配置")
    public List<CmsConttitleReDomain> queryConttitleReDomainByCode(HttpServletRequest request,String tginfoMenuCode) {
        // Starts empty, so an empty list is returned when the service finds no titles.
        List<CmsConttitleReDomain> list = new ArrayList<>();
        UserSession userSession = getUserSession(request);
        // The list is created empty just above, so the emptiness check always passes and the
        // service lookup always runs.
        List<CmsConttitleReDomain> cmsConttitleReDomains =new ArrayList<>();
        this.logger.info(CODE + ".queryConttitleReDomainByCode", "conttitleCode is "+cmsConttitleReDomains.toString());
        if(ListUtil.isEmpty(cmsConttitleReDomains)){
            logger.error(CODE + ".queryConttitleReDomainByCode", "conttitleCode is null");
            cmsConttitleReDomains =cmsConttitleService.queryConttitleReDomainByCode(getTenantCode(request),tginfoMenuCode);

        }
        if(ListUtil.isNotEmpty(cmsConttitleReDomains)){
            // The service builds titles with their entries for this user; the channel pricing pass
            // below then works on that result.
            list = cmsConttitleService.makeConttitle(cmsConttitleReDomains,userSession);
        }
        // Adds channel and member pricing on top of queryConttitleByCode, which returns the
        // service result without this pass.
        return makeContListCmsConttitleReDomain(list,userSession);
    }
    /**
     *
     * 方法描述：封装商品价格
     */
    private List<CmsConttitleReDomain> makeContListCmsConttitleReDomain(List<CmsConttitleReDomain> list,UserSession userSession) {
        if(!ListUtil.isEmpty(list) && null!=userSession){

            String channelSort="";
            // Reads the cached setting under field "<tenant>-channelSort-channelSort".
            channelSort=getChannelSort(userSession.getTenantCode(),"channelSort","channelSort");
            if(StringUtils.isBlank(channelSort)){
                this.logger.error(CODE + ".makeContListCmsConttitleReDomain.channelSort", JsonUtil.buildNormalBinder().toJson(userSession));
                return list;
            }
            DisChannel disChannel =null;
            if(StringUtils.isNotBlank(channelSort)) {
                // The cache field for the channel is "<userPcode>-<channelSort>-<tenant>".
                disChannel = this.getChannelMemberCode(userSession.getUserPcode(), channelSort, userSession.getTenantCode());
                if (null == disChannel) {
                    this.logger.error(CODE + ".makeContListCmsConttitleReDomain" + channelSort, JsonUtil.buildNormalBinder().toJson(userSession));
                    return list;
                }
            }

            for(CmsConttitleReDomain cmsConttitleReDomain:list) {
                if(ListUtil.isEmpty(cmsConttitleReDomain.getCmsContlistReDomainList())){
                    continue;
                }
                // Each title's entries are copied into a new list, which replaces the old one once
                // the loop ends; entries never added are dropped from the response.
                List<CmsContlistReDomain> cmsContlistReDomainList=new ArrayList<>();
                for (CmsContlistReDomain cmsContlistReDomain : cmsConttitleReDomain.getCmsContlistReDomainList()) {
                    // Entries missing tenant, opcode or type are kept without any SKU lookup.
                    if(StringUtils.isBlank(cmsContlistReDomain.getTenantCode())
                            || StringUtils.isBlank(cmsContlistReDomain.getContlistOpcode())
                            || StringUtils.isBlank(cmsContlistReDomain.getConttitleType())){
                        cmsContlistReDomainList.add(cmsContlistReDomain);
                        continue;
                    }
                    if(conttitleType.equals(cmsContlistReDomain.getConttitleType())) {
                        Map<String, Object> skumap = new HashMap<>();
                        skumap.put("tenantCode", cmsContlistReDomain.getTenantCode());
                        skumap.put("skuNo", cmsContlistReDomain.getContlistOpcode());
                        // Adding the channel code makes the SKU query return channel-specific
                        // data.
                        skumap.put("channelCode", disChannel.getChannelCode());
                        SupQueryResult<RsSkuReDomain> skuqueryResult = rsSkuService.querySkuOnePage(skumap);
                        this.logger.error(CODE + ".skuqueryResult", JsonUtil.buildNormalBinder().toJson(skuqueryResult));
                        if (null != skuqueryResult && !ListUtil.isEmpty(skuqueryResult.getList())) {

                            RsSkuReDomain rsSkuReDomain = skuqueryResult.getList().get(0);
                            // getDataOpbillstate() is unboxed to compare it with 1, so a null
                            // value throws a NullPointerException. Entries failing either
                            // condition are not added, so an unpriced goods item disappears from
                            // its title.
                            if(null!=rsSkuReDomain.getPricesetNprice() && 1==rsSkuReDomain.getDataOpbillstate()) {
                                cmsContlistReDomain.setContlistPrice(rsSkuReDomain.getPricesetNprice());
                                cmsContlistReDomain.setContlistPrice1(rsSkuReDomain.getPricesetMakeprice());
                                // contlistPrice1 gets the SKU make price and contlistPrice2 the
                                // supply count.
                                cmsContlistReDomain.setContlistPrice2(rsSkuReDomain.getGoodsSupplynum());
                                cmsContlistReDomain.setContlistPriceNow(rsSkuReDomain.getPricesetNprice());
                                //商品级会员定价
                                List<Map<String,Object>> objmapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(skuqueryResult.getList()), Object.class);
                                List<Map<String, Object>> mpList = rsResourceGoodsService.getShoppGoodMemPriceReBean(objmapList, userSession, disChannel.getChannelCode(), userSession.getTenantCode());
                                // When a member price is returned, its first row overrides
                                // contlistPrice and contlistPrice1; contlistPriceNow keeps the
                                // channel price set above.
                                if(ListUtil.isNotEmpty(mpList)) {
                                    List<RsSkuReDomain> rsSkuReDomainList =JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(mpList), RsSkuReDomain.class);
                                    RsSkuReDomain skuReDomain = rsSkuReDomainList.get(0);
                                    cmsContlistReDomain.setContlistPrice(skuReDomain.getPricesetNprice());
                                    cmsContlistReDomain.setContlistPrice1(skuReDomain.getPricesetMakeprice());
                                }
                                cmsContlistReDomainList.add(cmsContlistReDomain);
                            }
                            // Name and picture are filled only when blank, unlike makeContlist,
                            // which overwrites them. They are also filled on entries dropped
                            // above, but those entries are not in the rebuilt list.
                            if (StringUtils.isBlank(cmsContlistReDomain.getContlistName())) {
                                cmsContlistReDomain.setContlistName(rsSkuReDomain.getGoodsName());
                                cmsContlistReDomain.setContlistNameNow(rsSkuReDomain.getGoodsName());
                            }
                            if (StringUtils.isBlank(cmsContlistReDomain.getContlistPicurl())) {
                                cmsContlistReDomain.setContlistPicurl(rsSkuReDomain.getDataPic());
                                cmsContlistReDomain.setContlistPicurlNow(rsSkuReDomain.getDataPic());
                            }

                        }
                        // Goods entries are added only inside the price branch, so this skips the
                        // general add below.
                        continue;
                    }else{
                        cmsContlistReDomainList.add(cmsContlistReDomain);
                    }

                }
                cmsConttitleReDomain.setCmsContlistReDomainList(cmsContlistReDomainList);

            }
            return list;
        }
        this.logger.error(CODE + ".makeContListCmsConttitleReDomain.userSession", JsonUtil.buildNormalBinder().toJson(userSession));
        return list ;
    }
    /**
     *
     * 方法描述：获取渠道分类设置
     */
    public static String getChannelSort(String tenantCode,String flagSettingType,String flagSettingCode){
        if(StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType)
                || StringUtils.isBlank(flagSettingCode)){
            return null;
        }
        String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
        return SupDisUtil.getMap("DdFalgSetting-key", field);
    }
    /**
     * Reads the cached DisChannel under map "DisChannel-memberCode", field
     * "<member>-<sort>-<tenant>", such as "M9-S1-T1". If any argument is blank it returns null
     * without reading the cache.
     */
    protected DisChannel getChannelMemberCode(String memberCode, String channelSort, String tenantCode) {
        if(StringUtils.isBlank(memberCode) || StringUtils.isBlank(tenantCode)
                || StringUtils.isBlank(channelSort) ){
            return null;
        }
        DisChannel disChannel = (DisChannel) SupDisUtil.getMapJson("DisChannel-memberCode" , memberCode+"-"+channelSort+"-"+tenantCode, DisChannel.class);
        return disChannel;
    }


    /**
     *
     * 方法描述：根据栏目代码获取站点内容配置
     */
    @ResponseBody
    @RequestMapping(value = "queryConttitleByUser.json", name = "根据栏目代码获取站点内容配置")
    public List<CmsConttitleReDomain> queryConttitleByCode(HttpServletRequest request,String tginfoMenuCode) {
        List<CmsConttitleReDomain> list = new ArrayList<>();
        UserSession userSession = getUserSession(request);

        List<CmsConttitleReDomain> cmsConttitleReDomains =cmsConttitleService.queryConttitleReDomainByCode(getTenantCode(request),tginfoMenuCode);

        if(ListUtil.isNotEmpty(cmsConttitleReDomains)){
            list = cmsConttitleService.makeConttitle(cmsConttitleReDomains,userSession);
        }
        return list;
    }

    /**
     * 功能描述: 增加栏目商品内容配置
     */
    @ResponseBody
    @RequestMapping(value = "saveContlistForBus.json", name = "增加栏目商品内容配置")
    public HtmlJsonReBean saveContlistForBus(HttpServletRequest request, String parmStr) {
        // Request parameters are read only for the optional conttileName, which names a newly
        // created title.
        Map<String, Object> param = this.assemMapParam(request);
        if (StringUtils.isBlank(parmStr)) {
            this.logger.error(CODE + ".saveContlistForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        CmsContlistReDomain cmsContlistReDomain = JsonUtil.buildNormalBinder().getJsonToObject(parmStr, CmsContlistReDomain.class);
        if(null == cmsContlistReDomain ){
            return new HtmlJsonReBean("error","请检查参数类型");
        }
        //做个判断 如果没有站点内容 要新增站点内容配置
        Map<String, Object> titleMap = new HashMap<>();
        titleMap.put("tenantCode", getTenantCode(request));
        titleMap.put("tginfoMenuCode", cmsContlistReDomain.getTginfoMenuCode());
        SupQueryResult<CmsConttitleReDomain> supQueryResult = cmsConttitleService.queryConttitlePage(titleMap);
        String conttitleCode =null;
        if(null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())){
            CmsConttitleReDomain cmsConttitleReDomain = new CmsConttitleReDomain();
            // A new title takes the menu code as its code and takes its type from the entry. Its
            // name is the conttileName request value if present, otherwise the entry's name.
            cmsConttitleReDomain.setConttitleCode(cmsContlistReDomain.getTginfoMenuCode());
            cmsConttitleReDomain.setTginfoMenuCode(cmsContlistReDomain.getTginfoMenuCode());
            cmsConttitleReDomain.setConttitleType(cmsContlistReDomain.getConttitleType());
            cmsConttitleReDomain.setConttitleName(null == param.get("conttileName")?cmsContlistReDomain.getContlistName():(String)param.get("conttileName"));
            cmsConttitleReDomain.setConttitleNameNow(cmsConttitleReDomain.getConttitleName());
            cmsConttitleReDomain.setTenantCode(getTenantCode(request));

            HtmlJsonReBean htmlJsonReBean = cmsConttitleService.saveConttitle(cmsConttitleReDomain);
            // Only a sysRecode of "error" counts as a failure here.
            if("error".equals(htmlJsonReBean.getSysRecode())){
                this.logger.error(CODE + ".saveContlistForBus.htmlJsonReBean", JsonUtil.buildNormalBinder().toJson(cmsConttitleReDomain));
                return new HtmlJsonReBean("error","操作失败！");
            }
            // The new title's code is read from the save result's dataObj; the second query used
            // by saveConttitleAndContlist is not needed here.
            conttitleCode = null == htmlJsonReBean.getDataObj() ? null:(String) htmlJsonReBean.getDataObj();
        }
        // Still blank when an existing title was found, so the first matching title's code is
        // used.
        if(StringUtils.isBlank(conttitleCode)){
            conttitleCode = supQueryResult.getList().get(0).getConttitleCode();
        }
        //保存商品列表
        cmsContlistReDomain.setConttitleCode(conttitleCode);
        // Merchant, user and tenant come from the request and overwrite values in the JSON before
        // the single save.
        cmsContlistReDomain.setMemberCode(getMerchantCode(request));
        cmsContlistReDomain.setUserCode(getUserInfo(request).getUserCode());
        cmsContlistReDomain.setTenantCode(getTenantCode(request));

        return cmsConttitleService.saveContlist(cmsContlistReDomain);
    }

}
