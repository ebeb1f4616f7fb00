/*
 * Exposes HTTP JSON endpoints under /web/crp/CrpUrecharge to read, update, delete, list and export
 * per-user credit quota records, and passes request data to CrpUrechargeService. Both page queries
 * take the same path. Request parameters become a map, ordering and fuzzy matching are switched
 * on, and an exportFlag of "true" diverts the call into the inherited Excel export, which calls
 * back into makeExcelData to turn each row into a map with a derived frozenQuota. The rule variant
 * then rescales the amounts of rows that carry rechargeName6. The two money endpoints return a
 * two-entry list for the current user and fill absent records with zeros.
 */
package cn.com.qj.bff.controller.crp;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.crp.CrpRechargeReDomain;
import cn.com.qj.bff.domain.crp.CrpUrechargeDomain;
import cn.com.qj.bff.domain.crp.CrpUrechargeReDomain;
import cn.com.qj.bff.service.crp.CrpRechargeService;
import cn.com.qj.bff.service.crp.CrpUrechargeService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.DateUtil;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**用户信用额度申请
 */
@Controller
@RequestMapping(value = "/web/crp/CrpUrecharge",name = "用户信用额度")
public class CrpUrechargeCon extends SpringmvnNewController{
    /**
     * Log tag prefix; each handler appends its own name so a log line shows which endpoint wrote
     * it.
     */
    private static String CODE = "crp.CrpUrecharge.con";
    @Autowired
    private CrpUrechargeService crpUrechargeService;
    /**
     * Used only by queryCrpURechargeMoneyStr, to fetch the individual recharge records whose used
     * and returned amounts are summed.
     */
    @Autowired
    private CrpRechargeService crpRechargeService;

    @Override
    protected String getContext() {
        return "CrpUrecharge";
    }

    @RequestMapping(value = "getCrpUrecharge.json",name = "获取用户信用额度申请信息")
    @ResponseBody
    public CrpUrechargeReDomain getCrpUrecharge(Integer rechargeId){
        // A missing id is rejected before the service call; this endpoint then answers with a null
        // body, where the update and delete endpoints return an error bean.
        if(StringUtils.isBlank(rechargeId)){
            logger.error(CODE+".getCrpUrecharge","param is null");
            return null;
        }
        return crpUrechargeService.getCrpUrecharge(rechargeId);
    }

    @RequestMapping(value = "updateCrpUrecharge.json",name = "更新用户信用额度申请")
    @ResponseBody
    public HtmlJsonReBean updateCrpUrecharge(HttpServletRequest request,CrpUrechargeDomain crpUrechargeDomain){
        if(null == crpUrechargeDomain){
            logger.error(CODE+".updateCrpUrecharge","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The tenant code always comes from the request and overwrites any value bound from the
        // client fields.
        crpUrechargeDomain.setTenantCode(getTenantCode(request));
        return crpUrechargeService.updateCrpUrecharge(crpUrechargeDomain);
    }

    @RequestMapping(value = "deleteCrpUrecharge.json",name = "删除用户信用额度申请")
    @ResponseBody
    public HtmlJsonReBean deleteCrpUrecharge(Integer rechargeId){
        if(StringUtils.isBlank(rechargeId)){
            logger.error(CODE+".deleteCrpUrecharge","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return crpUrechargeService.deleteCrpUrecharge(rechargeId);
    }

    @RequestMapping(value = "queryCrpUrechargePage.json",name = "查询用户信用额度申请分页列表")
    @ResponseBody
    public SupQueryResult<CrpUrechargeReDomain> queryCrpUrechargePage(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);

        // Every listing query gets ordering and fuzzy matching switched on before it reaches the
        // service.
        if(null != param){
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // exportFlag arrives as a string, and Boolean.valueOf yields true only for "true" in any
        // letter case. A missing or other value falls through to the normal page query.
        String exportFlag = null==param.get("exportFlag")? "false" : (String) param.get("exportFlag");
        Boolean flag = Boolean.valueOf(exportFlag);
        if(flag) {
            UserSession userSession = getUserSession(request);
            String userCode = userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<>();
            // The header map defines the export columns; userCode and fileName travel with it into
            // the inherited export.
            infoMap.put("headMap", ExcelExportTemplate.covertHeadExcelParam());
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", "用户信用额度信息");
            try {
                // Export failures are only logged. The caller receives null either way, never a
                // page of results.
                exportComExcel(request, param, infoMap, "crp.send.queryCrpURechargePageList", null);
            } catch (Exception e) {
                logger.error(CODE+".queryDgoodsScopelistPage.json", "导出异常！", e);
            }
            return null;
        }

        return crpUrechargeService.queryCrpUrechargePage(param);
    }

    @RequestMapping(value = "updateCrpUrechargeState.json",name = "更新用户信用额度申请状态")
    @ResponseBody
    public HtmlJsonReBean updateCrpUrechargeState(String rechargeId,Integer dataState,Integer oldDataState) {
        if(StringUtils.isBlank(rechargeId)){
            logger.error(CODE+".updateCrpUrechargeState","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // rechargeId arrives as a string and is parsed here, so a non-numeric value makes
        // Integer.valueOf throw NumberFormatException. dataState and oldDataState are passed on
        // unchecked and may be null.
        return crpUrechargeService.updateCrpUrechargeState(Integer.valueOf(rechargeId),dataState,oldDataState,null);
    }
    @RequestMapping(value = "changeAvailableQuota.json",name = "变更用户可用信用额度")
    @ResponseBody
    public HtmlJsonReBean changeAvailableQuota(HttpServletRequest request) {

        // All request parameters go to the service unfiltered; the check only covers a missing
        // map.
        Map<String,Object> param =assemMapParam(request);
        if(param==null){
            logger.error(CODE+".changeAvailableQuota","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        return crpUrechargeService.changeAvailableQuota(param);
    }
    /**
     * 检查额度是否存在
     * @param request
     * @param userInfoCode
     * @return
     */
    @RequestMapping(value = "checkCrpRecharge.json",name = "检查用户是否存在额度")
    @ResponseBody
    public HtmlJsonReBean checkCrpRecharge(HttpServletRequest request, String userInfoCode){
        // Only a null code is rejected, so an empty string still reaches the lookup. The service
        // result is wrapped in an HtmlJsonReBean as its data.
        if(userInfoCode == null){
            logger.error(CODE+".checkCrpRecharge","param is null");
            return null;
        }
        return new HtmlJsonReBean(crpUrechargeService.getCrpUrechargeByUserInfoCode(getTenantCode(request),userInfoCode));
    }

    /**
     * Called by the inherited export with the JSON text of a result page. The page's list is
     * serialised again and bound to CrpUrechargeReDomain, so each row can become a flat map for
     * one spreadsheet row. An empty list yields null instead of an empty list.
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter ,String excelTemplate) {
        SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        List<CrpUrechargeReDomain> crpUrechargeReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()),CrpUrechargeReDomain.class);
        if(ListUtil.isEmpty(crpUrechargeReDomainList)){
            return null;
        }
        List<Map<String,Object>> mapList =new ArrayList<>();
        for (CrpUrechargeReDomain crpUrechargeReDomain : crpUrechargeReDomainList) {
            // Each domain round-trips through JSON into a String-keyed map, and frozenQuota is
            // then added from its amounts.
            Map<String,Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(crpUrechargeReDomain), String.class, Object.class);
            Map<String, Object> stringObjectMap = coverFrozenQuotaStr(objectToMap);
            objectToMap.putAll(stringObjectMap);
            mapList.add(objectToMap);
        }
        return mapList;
    }
    /**
     * Stores rechargeAllmoney minus rechargeSmoney under frozenQuota in the given map and returns
     * that same map. Both keys must be present, because their values are read through toString.
     * Example: 1000 and 350 give a frozenQuota of 650.
     */
    protected Map<String, Object> coverFrozenQuotaStr(Map<String,Object> map){
        BigDecimal rechargeAllMoney=new BigDecimal(map.get("rechargeAllmoney").toString());
        BigDecimal rechargeSMoney=new BigDecimal(map.get("rechargeSmoney").toString());
        BigDecimal frozenQuota = rechargeAllMoney.subtract(rechargeSMoney);
        map.put("frozenQuota",frozenQuota);
        return map;
    }
    @RequestMapping(value = "queryCrpUrechargePageRule.json",name = "查询用户信用额度申请分页列表计算汇率")
    @ResponseBody
    public SupQueryResult<CrpUrechargeReDomain> queryCrpUrechargePageRule(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);

        if(null != param){
            param.put("order", true);
            param.put("fuzzy", true);
        }
        String exportFlag = null==param.get("exportFlag")? "false" : (String) param.get("exportFlag");
        Boolean flag = Boolean.valueOf(exportFlag);
        if(flag) {
            UserSession userSession = getUserSession(request);
            String userCode = userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("headMap", ExcelExportTemplate.covertHeadExcelParam());
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", "用户信用额度信息");
            try {
                exportComExcel(request, param, infoMap, "crp.send.queryCrpURechargePageList", null);
            } catch (Exception e) {
                logger.error(CODE+".queryDgoodsScopelistPage.json", "导出异常！", e);
            }
            return null;
        }
        // The page is fetched as usual, then its rows are rewritten in place before the same
        // result object is returned.
        SupQueryResult<CrpUrechargeReDomain> ocRefundReDomainSupQueryResult = crpUrechargeService.queryCrpUrechargePage(param);
        List<CrpUrechargeReDomain> crmsURechargeReDomains = ocRefundReDomainSupQueryResult.getList();
        for (CrpUrechargeReDomain oc : crmsURechargeReDomains) {
            if(StringUtils.isNotBlank(oc.getRechargeName6())){
                // 金额乘以 rechargeName6 的比率，再加 13%
                BigDecimal bigDecimal = new BigDecimal(oc.getRechargeName6());
                // rechargeName6 must parse as a decimal. Worked example: rate 7.2 and
                // rechargeAllmoney 100 give 720, plus 720 × 0.13 = 93.6, for 813.6.
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(oc.getRechargeAllmoney()));
                BigDecimal bigDecimal3 = bigDecimal.multiply(bigDecimal2);
                // String.valueOf(0.13) yields the text "0.13", so the factor is the exact decimal
                // and not the binary double.
                BigDecimal bigDecimal4 = new BigDecimal(String.valueOf(0.13));
                BigDecimal bigDecimal5 = bigDecimal3.multiply(bigDecimal4);
                BigDecimal bigDecimal6 = bigDecimal3.add(bigDecimal5);
                oc.setRechargeAllmoney(bigDecimal6);
                // rechargeSmoney gets the same scaling in one step with the factor 1.13. For
                // example, rate 7.2 and 50 give 360 × 1.13 = 406.8.
                oc.setRechargeSmoney(bigDecimal.multiply(new BigDecimal(String.valueOf(oc.getRechargeSmoney()))).multiply(new BigDecimal("1.13")));
            }
        }
        return ocRefundReDomainSupQueryResult;
    }

    @RequestMapping(value = "queryCrpURechargeMoney.json",name = "查询账户信用额度金额")
    @ResponseBody
    public HtmlJsonReBean queryCrpURechargeMoney(HttpServletRequest request){
        UserSession userSession = getUserSession(request);
        // userinfoCode is taken from the session's parent user code, not its user code.
        String userinfoCode = userSession.getUserPcode();
        String tenantCode = getTenantCode(request);
        Map<String,Object> param = new HashMap<>();
        List<CrpUrechargeReDomain>  list = new ArrayList<>();
        param.put("userinfoCode",userinfoCode);
        param.put("tenantCode",tenantCode);
        // The same map is reused and the second query differs only by rechargeType "1", so the
        // response order is fixed: type 0 first, then type 1.
        param.put("rechargeType","0");
        CrpUrechargeReDomain crpUrecharge0 = crpUrechargeService.queryCrpURechargeMoney(param);
        param.put("rechargeType","1");
        CrpUrechargeReDomain crpUrecharge1 = crpUrechargeService.queryCrpURechargeMoney(param);
        // A missing record becomes a zero-amount placeholder, so the client always receives two
        // entries.
        if(crpUrecharge0 == null ){
            crpUrecharge0 = new CrpUrechargeReDomain();
            crpUrecharge0.setRechargeAllmoney(BigDecimal.ZERO);
            crpUrecharge0.setRechargeSmoney(BigDecimal.ZERO);
        }
        if(crpUrecharge1 == null){
            crpUrecharge1 = new CrpUrechargeReDomain();
            crpUrecharge1.setRechargeAllmoney(BigDecimal.ZERO);
            crpUrecharge1.setRechargeSmoney(BigDecimal.ZERO);
        }
        list.add(crpUrecharge0);
        list.add(crpUrecharge1);
        return new HtmlJsonReBean(list);
    }
    @RequestMapping(value = "queryCrpURechargeMoneyStr.json",name = "查询账户信用额度金额")
    @ResponseBody
    public HtmlJsonReBean queryCrpURechargeMoneyStr(HttpServletRequest request){
        UserSession userSession = getUserSession(request);
        // Unlike queryCrpURechargeMoney, this endpoint answers a missing session with an error
        // bean that reads "not logged in".
        if(null == userSession){
            logger.error(CODE+".queryCrpURechargeMoneyStr.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"未登录");
        }
        String userinfoCode = userSession.getUserPcode();
        String tenantCode = getTenantCode(request);
        Map<String,Object> param = new HashMap<>();
        List<CrpUrechargeReDomain>  list = new ArrayList<>();
        param.put("userinfoCode",userinfoCode);
        param.put("tenantCode",tenantCode);
        // This variant filters by rechargeMode instead of rechargeType.
        param.put("rechargeMode","0");
        CrpUrechargeReDomain crpUrecharge0 = crpUrechargeService.queryCrpURechargeMoney(param);
        // 按当天日期（0点）查询充值记录，汇总已用减退回金额
        Date vf=new Date();
        String nowStr = DateUtil.getDateString(vf, "yyyy-MM-dd");
        // Formatting to yyyy-MM-dd and parsing back drops the time of day. A call at 14:35
        // therefore passes midnight of the same day as rechargeEndStr.
        Date newDate=DateUtil.getDateToString(nowStr,"yyyy-MM-dd");
        Map<String,Object> stringObjectMap=new HashMap<>();
        stringObjectMap.put("tenantCode",tenantCode);
        stringObjectMap.put("userinfoCode",userinfoCode);
        stringObjectMap.put("rechargeMode","0");
        // This filter map is shared by both modes. Its rechargeMode is overwritten to "1" before
        // the second record query.
        stringObjectMap.put("rechargeEndStr",newDate);
        // With no account record, the individual recharge records are not queried and all four
        // amounts are zero.
        if(crpUrecharge0 == null ){
            crpUrecharge0 = new CrpUrechargeReDomain();
            crpUrecharge0.setRechargeAllmoney(BigDecimal.ZERO);
            crpUrecharge0.setRechargeSmoney(BigDecimal.ZERO);
            crpUrecharge0.setRechargeUmoney(BigDecimal.ZERO);
            crpUrecharge0.setRechargeBmoney(BigDecimal.ZERO);
        }else {
            SupQueryResult<CrpRechargeReDomain> queryResult =crpRechargeService.queryPcCrpRechargePage(stringObjectMap);
            if(null != queryResult&& !ListUtil.isEmpty(queryResult.getList())){
                BigDecimal sMoney = BigDecimal.ZERO;
                for (CrpRechargeReDomain rechargeReDomain :queryResult.getList()){
                    // A null used or returned amount counts as zero, so each record adds
                    // rechargeUmoney minus rechargeBmoney. Example: records (500, 100) and (200,
                    // null) sum to 400 + 200 = 600, which replaces the account's rechargeUmoney.
                    if(EmptyUtil.isEmpty(rechargeReDomain.getRechargeUmoney()) ){
                        rechargeReDomain.setRechargeUmoney(BigDecimal.ZERO);
                    }
                    if(EmptyUtil.isEmpty(rechargeReDomain.getRechargeBmoney())){
                        rechargeReDomain.setRechargeBmoney(BigDecimal.ZERO);
                    }
                    sMoney=sMoney.add(rechargeReDomain.getRechargeUmoney().subtract(rechargeReDomain.getRechargeBmoney()));
                }
                crpUrecharge0.setRechargeUmoney(sMoney);
            }else{
                // When no records match, the used amount is set to zero and the filter map is
                // logged for tracing.
                crpUrecharge0.setRechargeUmoney(BigDecimal.ZERO);
                logger.error(CODE+".queryCrpURechargeMoneyStr.json", stringObjectMap);
            }

        }
        param.put("rechargeMode","1");
        CrpUrechargeReDomain crpUrecharge1 = crpUrechargeService.queryCrpURechargeMoney(param);
        if(crpUrecharge1 == null){
            crpUrecharge1 = new CrpUrechargeReDomain();
            crpUrecharge1.setRechargeAllmoney(BigDecimal.ZERO);
            crpUrecharge1.setRechargeSmoney(BigDecimal.ZERO);
            crpUrecharge1.setRechargeUmoney(BigDecimal.ZERO);
            crpUrecharge1.setRechargeBmoney(BigDecimal.ZERO);
        }else {
            // Mode 1 repeats the summing with the shared filter switched to "1". Here an empty
            // result leaves sMoney at zero and nothing is logged.
            stringObjectMap.put("rechargeMode","1");
            SupQueryResult<CrpRechargeReDomain> queryResult =crpRechargeService.queryPcCrpRechargePage(stringObjectMap);
            BigDecimal sMoney = BigDecimal.ZERO;
            if(null != queryResult&& !ListUtil.isEmpty(queryResult.getList())){
            for (CrpRechargeReDomain rechargeReDomain :queryResult.getList()){
                if(EmptyUtil.isEmpty(rechargeReDomain.getRechargeUmoney()) ){
                    rechargeReDomain.setRechargeUmoney(BigDecimal.ZERO);
                }
                if(EmptyUtil.isEmpty(rechargeReDomain.getRechargeBmoney())){
                    rechargeReDomain.setRechargeBmoney(BigDecimal.ZERO);
                }
                sMoney=sMoney.add(rechargeReDomain.getRechargeUmoney().subtract(rechargeReDomain.getRechargeBmoney()));
            }
            }
            crpUrecharge1.setRechargeUmoney(sMoney);
        }

        // Response order is fixed: index 0 holds mode 0 and index 1 holds mode 1.
        list.add(crpUrecharge0);
        list.add(crpUrecharge1);
        return new HtmlJsonReBean(list);
    }

}
