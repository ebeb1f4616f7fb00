/*
 * Spring MVC controller for goods sale-quota records. Its JSON endpoints check a contract's goods
 * against quotas, list a user's valid or invalid quotas, create and batch-create quotas, update
 * them and change their state, delete them by id, code or comma list, and page through them. Each
 * handler parses its JSON or request parameters, stamps the tenant and, where needed, the session
 * user, then hands off to the injected StSalequotaService and returns its result. The batch
 * handlers call the service once per entry and stop at the first result that is null or
 * unsuccessful.
 */
package cn.com.qj.bff.controller.st;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.st.GoodsDomain;
import cn.com.qj.bff.domain.st.SalequotaGoods;
import cn.com.qj.bff.domain.st.StSalequotaDomain;
import cn.com.qj.bff.domain.st.StSalequotaReDomain;
import cn.com.qj.bff.service.st.StSalequotaService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/st/stSalequota", name = "商品限额")
public class StSalequotaCon extends SpringmvcController {
    /**
     * Prefix for log keys; each handler appends its own method name.
     */
    private static String CODE = "st.stSalequota.con";

    @Autowired
    private StSalequotaService stSalequotaService;
    /**
     * Context name "stSalequota" given to the SpringmvcController base class.
     */
    @Override
    protected String getContext() {
        return "stSalequota";
    }

    @RequestMapping(value = "checkStSalequota.json", name = "检查商品限额")
    @ResponseBody
    public HtmlJsonReBean checkStSalequota(HttpServletRequest request, String ocContractDomainJson) {
        if (null == ocContractDomainJson) {
            this.logger.error(CODE + ".checkStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        // Parsing comes before the session check, so an empty list and a missing session both give
        // the same parameter-error reply.
        List<OcContractDomain> ocContractDomainList = JsonUtil.buildNormalBinder().getJsonToList(ocContractDomainJson, OcContractDomain.class);
        if (ListUtil.isEmpty(ocContractDomainList) || null == userSession) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品限额参数错误");
        }
        SalequotaGoods salequotaGoods = new SalequotaGoods();
        List<GoodsDomain> goodsDomainList = new ArrayList<>();
        // The header fields are overwritten on each pass, so with contracts A then B the request
        // carries B's member, channel and goods class, while goodsDomainList gathers goods from
        // both A and B.
        for (OcContractDomain oc:ocContractDomainList){
            oc.setTenantCode(userSession.getTenantCode());
            salequotaGoods.setMemberBcode(oc.getMemberBcode());
            // A contract without a member code falls back to the session user's Pcode.
            if(StringUtils.isBlank(oc.getMemberBcode())){
                salequotaGoods.setMemberBcode(userSession.getUserPcode());
            }
            salequotaGoods.setChannelCode(oc.getChannelCode());
            salequotaGoods.setGoodsClass(oc.getGoodsClass());
            salequotaGoods.setTenantCode(oc.getTenantCode());
            salequotaGoods.setQuotaflag(true);
            for(OcPackageDomain packageList:oc.getPackageList()){
                for (OcContractGoodsDomain ocContractGoodsDomain:packageList.getContractGoodsList()){
                    // Contract goods whose gtype is "1" are left out of the quota check.
                    if(StringUtils.isNotBlank(ocContractGoodsDomain.getContractGoodsGtype())&&"1".equals(ocContractGoodsDomain.getContractGoodsGtype())){
                        continue;
                    }
                    GoodsDomain goodsDomain =new GoodsDomain();
                    // If the property copy throws, the error is logged and the goods object,
                    // holding whatever was copied, is still added to the list.
                    try {
                        BeanUtils.copyAllPropertys(goodsDomain,ocContractGoodsDomain);
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.error("组装异常=======",JsonUtil.buildNormalBinder().toJson(ocContractGoodsDomain));
                    }
                    goodsDomainList.add(goodsDomain);
                }
            }
            // The same list instance is set on each pass, so after the loop it holds the goods of
            // every contract.
            salequotaGoods.setGoodsDomainList(goodsDomainList);
        }
        logger.error("checkStSalequota.salequotaGoods=====",JsonUtil.buildNormalBinder().toJson(salequotaGoods));
        SalequotaGoods checkSalequota = this.stSalequotaService.checkSalequota(salequotaGoods);
        // Scans the checked goods in order and returns at the first item that is quota-checked but
        // not within quota; the error reply still carries the full check result.
        for (GoodsDomain goodsDomain:checkSalequota.getGoodsDomainList()){
            if(!goodsDomain.isQuotaOkflag()&&goodsDomain.isQuotaflag()){
                return new HtmlJsonReBean("error", "超出商品限额", checkSalequota);
            }
        }
        // Reached only when no quota-checked goods failed, and returns the checked result as
        // success data.
        return new HtmlJsonReBean(checkSalequota);
    }

    @RequestMapping(value = "getUserStSalequota.json", name = "获取用户商品限额")
    @ResponseBody
    public List<StSalequotaDomain> getUserStSalequota(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        return this.stSalequotaService.makeUserStSalequota(userSession, getNowChannel(request),getTenantCode(request));
    }

    @RequestMapping(value = "saveStSalequota.json", name = "增加商品限额")
    @ResponseBody
    public HtmlJsonReBean saveStSalequota(HttpServletRequest request, String stSalequotaDomainjson) {
        if (null == stSalequotaDomainjson) {
            this.logger.error(CODE + ".saveStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        StSalequotaDomain stSalequotaDomain = (StSalequotaDomain) JsonUtil.buildNormalBinder().getJsonToObject(stSalequotaDomainjson, StSalequotaDomain.class);
        UserSession userSession = getUserSession(request);
        stSalequotaDomain.setUserCode(userSession.getUserPcode());
        stSalequotaDomain.setUserName(userSession.getMerberCompname());
        stSalequotaDomain.setTenantCode(getTenantCode(request));
        return this.stSalequotaService.saveSalequota(stSalequotaDomain);
    }
    @RequestMapping(value = "saveBatchStSalequota.json", name = "批量增加商品限额")
    @ResponseBody
    public HtmlJsonReBean saveBatchStSalequota(HttpServletRequest request, String stSalequotaDomainjson) {
        if (null == stSalequotaDomainjson) {
            this.logger.error(CODE + ".saveStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<StSalequotaDomain> stSalequotaDomainList = JsonUtil.buildNormalBinder().getJsonToList(stSalequotaDomainjson, StSalequotaDomain.class);
        if (ListUtil.isEmpty(stSalequotaDomainList)) {
            this.logger.error(CODE + ".saveStSaleminnum.stSalequotaDomainList", JsonUtil.buildNormalBinder().toJson(stSalequotaDomainList));
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        String tenantCode=getTenantCode(request);
        UserSession userSession = getUserSession(request);
        for (StSalequotaDomain stSalequotaDomain:stSalequotaDomainList){
            stSalequotaDomain.setTenantCode(tenantCode);
            stSalequotaDomain.setUserCode(userSession.getUserPcode());
            stSalequotaDomain.setUserName(userSession.getMerberCompname());
            htmlJsonReBean = this.stSalequotaService.saveSalequota(stSalequotaDomain);
            if(null==htmlJsonReBean||!htmlJsonReBean.isSuccess()){
                return htmlJsonReBean;
            }
        }
        // When every save succeeds this is the last entry's service result.
        return htmlJsonReBean;
    }

    @RequestMapping(value = "getStSalequota.json", name = "获取商品限额信息")
    @ResponseBody
    public StSalequotaReDomain getStSalequota(Integer salequotaId) {
        if (StringUtils.isBlank(salequotaId)) {
            this.logger.error(CODE + ".getStSalequota", "param is null");
            return null;
        }
        return this.stSalequotaService.getSalequota(salequotaId);
    }

    @RequestMapping(value = "updateStSalequota.json", name = "更新商品限额")
    @ResponseBody
    public HtmlJsonReBean updateStSalequota(HttpServletRequest request, String stSalequotaDomainjson) {
        if (null == stSalequotaDomainjson) {
            this.logger.error(CODE + ".saveStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        StSalequotaDomain stSalequotaDomain = (StSalequotaDomain) JsonUtil.buildNormalBinder().getJsonToObject(stSalequotaDomainjson, StSalequotaDomain.class);
        stSalequotaDomain.setTenantCode(getTenantCode(request));
        return this.stSalequotaService.updateSalequota(stSalequotaDomain);
    }

    @RequestMapping(value = "deleteStSalequota.json", name = "删除商品限额")
    @ResponseBody
    public HtmlJsonReBean deleteStSalequota(Integer salequotaId) {
        if (StringUtils.isBlank(salequotaId)) {
            this.logger.error(CODE + ".deleteStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.stSalequotaService.deleteSalequota(salequotaId);
    }

    @RequestMapping(value = "deleteStSalequotaByCode.json", name = "删除商品限额")
    @ResponseBody
    public HtmlJsonReBean deleteStSalequotaByCode(HttpServletRequest request, String salequotaCode) {
        if (StringUtils.isBlank(salequotaCode)) {
            this.logger.error(CODE + ".deleteStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.stSalequotaService.deleteSalequotaByCode(getTenantCode(request), salequotaCode);
    }
    @RequestMapping(value = "deleteBatchStSalequotaByCode.json", name = "批量删除商品限额")
    @ResponseBody
    public HtmlJsonReBean deleteBatchStSalequotaByCode(HttpServletRequest request, String salequotaCodesStr) {
        if (StringUtils.isBlank(salequotaCodesStr)) {
            this.logger.error(CODE + ".deleteStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String[] codeStr = salequotaCodesStr.split(",");
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        String tenantCode = getTenantCode(request);
        for (String code:codeStr){
            htmlJsonReBean = this.stSalequotaService.deleteSalequotaByCode(tenantCode, code);
            // Stops at the first failed delete, and codes after it are not attempted; with all
            // succeeding the last result is returned.
            if(null==htmlJsonReBean||!htmlJsonReBean.isSuccess()){
                return htmlJsonReBean;
            }
        }
        return htmlJsonReBean;
    }

    @RequestMapping(value = "queryStSalequotaPage.json", name = "查询商品限额分页列表")
    @ResponseBody
    public SupQueryResult<StSalequotaReDomain> queryStSalequotaPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", Boolean.valueOf(true));
            param.put("fuzzy", Boolean.valueOf(true));
        }
        return this.stSalequotaService.querySalequotaPage(param);
    }

    @RequestMapping(value = "updateStSalequotaState.json", name = "更新商品限额状态")
    @ResponseBody
    public HtmlJsonReBean updateStSalequotaState(String salequotaId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(salequotaId)) {
            this.logger.error(CODE + ".updateStSalequotaState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.stSalequotaService.updateSalequotaState(Integer.valueOf(salequotaId), dataState, oldDataState,null);
    }
    @RequestMapping(value = "getUserStSalequotaToInvalid.json", name = "获取失效用户商品限额")
    @ResponseBody
    public List<StSalequotaDomain> getUserStSalequotaToInvalid(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        return this.stSalequotaService.makeUserStSalequotaToInvalid(userSession, getNowChannel(request),getTenantCode(request));
    }
}
