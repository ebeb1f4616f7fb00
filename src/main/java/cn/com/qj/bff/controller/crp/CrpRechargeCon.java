/*
 * Exposes JSON endpoints for credit-limit recharge applications: creating, reading, updating,
 * deleting, paging, changing state, auditing, replying and Excel export. Each handler checks its
 * input, fills tenant and user identity from the request and session, and then delegates to
 * CrpRechargeService. The paged query serves two purposes: it returns a page of results, or it
 * starts an export when exportFlag is true. The makeExcelData and coverStr pair turn query JSON
 * into row maps with readable state and type labels.
 */
package cn.com.qj.bff.controller.crp;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.crp.CrpRechargeDomain;
import cn.com.qj.bff.domain.crp.CrpRechargeReDomain;
import cn.com.qj.bff.service.crp.CrpRechargeService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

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

/**
 *
 * CrpRecharge管理
 */
@Controller
@RequestMapping(value = "/web/crp/crpRecharge", name = "用户信用额度申请")
public class CrpRechargeCon extends SpringmvnNewController {

    /**
     * Prefix for every log key written by this controller, combined with the method name, e.g.
     * "crp.crpRecharge.con.saveCrpRecharge".
     */
    private static String CODE = "crp.crpRecharge.con";

    @Autowired
    private CrpRechargeService crpRechargeService;

    /**
     * 取得当前context
     *
     * @return the context
     */
    @Override
    protected String getContext() {
        // Context name this controller reports to the base controller through the getContext
        // override.
        return "crpRecharge";
    }
    /**
     * 增加用户信用额度申请
     *
     * @param CrpRechargeDomain1 申请domain的json串
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "saveCrpRecharge.json", name = "增加用户信用额度申请")
    @ResponseBody
    public HtmlJsonReBean saveCrpRecharge(HttpServletRequest request, String CrpRechargeDomain1) {
        // A null, empty or whitespace-only JSON string is rejected before parsing.
        if (StringUtils.isBlank(CrpRechargeDomain1)) {
            logger.error(CODE + ".saveCrpRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Parses the raw JSON request parameter into a domain object; a parse that yields null is
        // rejected just below.
        CrpRechargeDomain crpRechargeDomain1 = (CrpRechargeDomain) JsonUtil.buildNormalBinder().getJsonToObject(CrpRechargeDomain1, CrpRechargeDomain.class);
        if(null==crpRechargeDomain1){
            logger.error(CODE + ".saveCrpRecharge.crpRechargeDomain1", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant always comes from the request, so any tenantCode sent in the JSON is
        // overwritten.
        crpRechargeDomain1.setTenantCode(this.getTenantCode(request));
        //登录者信息设置
        UserSession userSession=this.getUserSession(request);
        // Saving requires a logged-in session, because the applicant fields below come from it.
        if(null==userSession){
            logger.error(CODE + ".saveCrpRecharge.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The applicant code, name fields and user name are taken from the session and overwrite
        // client-supplied values.
        crpRechargeDomain1.setUserinfoCode(userSession.getUserPcode());
        crpRechargeDomain1.setRechargeName1(userSession.getUserinfoOcode());
        crpRechargeDomain1.setRechargeName2(userSession.getMerberCompname());

        crpRechargeDomain1.setUserinfoName(userSession.getUserName());

        return crpRechargeService.saveCrpRecharge(crpRechargeDomain1);
    }

    /**
     * 获取用户信用额度申请
     *
     * @param rechargeId 申请
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "getCrpRecharge.json", name = "获取用户信用额度申请")
    @ResponseBody
    public CrpRechargeReDomain getCrpRecharge(Integer rechargeId) {
        // A missing id returns null instead of an error bean, so the caller receives an empty
        // body.
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".getCrpRecharge", "param is null");
            return null;
        }
        return crpRechargeService.getCrpRecharge(rechargeId);
    }

    /**
     * 更新用户信用额度申请
     *
     * @param CrpRechargeDomain1 参数domain
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "updateCrpRecharge.json", name = "更新用户信用额度申请")
    @ResponseBody
    public HtmlJsonReBean updateCrpRecharge(HttpServletRequest request,CrpRechargeDomain CrpRechargeDomain1) {
        // Spring binds the request fields into this domain. The tenant is then forced from the
        // request, but no session fields are set here, unlike in save.
        if (null == CrpRechargeDomain1) {
            logger.error(CODE + ".updateCrpRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        CrpRechargeDomain1.setTenantCode(this.getTenantCode(request));
        return crpRechargeService.updateCrpRecharge(CrpRechargeDomain1);
    }

    /**
     * 删除用户信用额度申请
     *
     * @param rechargeId 申请
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "deleteCrpRecharge.json", name = "删除用户信用额度申请")
    @ResponseBody
    public HtmlJsonReBean deleteCrpRecharge(Integer rechargeId) {
        // A missing id is rejected with an error bean before the service is called.
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".deleteCrpRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return crpRechargeService.deleteCrpRecharge(rechargeId);
    }

    /**
     * 查询用户信用额度申请分页列表
     *
     * @param request 请求
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "queryCrpRechargePage.json", name = "查询用户信用额度申请分页列表")
    @ResponseBody
    public SupQueryResult<CrpRechargeReDomain> queryCrpRechargePage(HttpServletRequest request) {
        // Request parameters are collected into a map, which is then used as the query condition.
        Map<String, Object> param = this.assemMapParam(request);

        if (null != param) {
            // Asks the query to apply ordering and fuzzy matching.
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UserSession userSession = this.getUserSession(request);

        SupQueryResult<CrpRechargeReDomain> crpRechargeReDomainSupQueryResult = new SupQueryResult<>();
        // Without a session an empty result object is returned, not null.
        if (null==userSession) {
            logger.error(CODE + ".queryCrpRechargePage.userSession", "userSession is null");
            return crpRechargeReDomainSupQueryResult;
        }
        // Restricts the query to applications of the logged-in user's pcode.
        param.put("userinfoCode", userSession.getUserPcode());

        // Only the text "true", in any letter case, turns export on; a missing value defaults to
        // "false", and "yes" or "1" also give false.
        String exportFlag = null == param.get("exportFlag") ? "false" : (String) param.get("exportFlag");

        // 是否导出标记
        Boolean flag = Boolean.valueOf(exportFlag);
        // In export mode this method returns null whether the export succeeds or throws, so no
        // page is returned through this path.
        if (flag) {
            // 组织导出信息
            Map<String, Object> infoMap = new HashMap<String, Object>();
            // 表头信息
            infoMap.put("headMap", ExcelExportTemplate.covertHeadExcelParam());
            // Header definitions, the exporting user's code and the file name are passed with the
            // query to exportComExcel.
            infoMap.put("userCode", this.getUserSession(request).getUserCode());
            infoMap.put("fileName", "用户信用额度信息");
            try {
                // 导出数据
                exportComExcel(request, param, infoMap, "crp.send.queryCrpRechargePage",null);
                return null;
            } catch (Exception e) {
                logger.error(CODE + ".queryCrpRechargePage.json", "导出异常！", e);
                return null;
            }
        }

        return crpRechargeService.queryPcCrpRechargePage(param);
    }

    /**
     * 更新用户信用额度申请状态
     *
     * @param rechargeId 申请
     * @param dataState 状态
     * @param oldDataState 原状态
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "updateCrpRechargeState.json", name = "更新用户信用额度申请状态")
    @ResponseBody
    public HtmlJsonReBean updateCrpRechargeState(String rechargeId, Integer dataState, Integer oldDataState) {
        // The id arrives as text. Integer.valueOf then throws on non-numeric input such as "abc",
        // because only blankness is checked here.
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".updateCrpRechargeState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The fourth argument is passed as null.
        return crpRechargeService.updateCrpRechargeState(Integer.valueOf(rechargeId), dataState, oldDataState, null);
    }

    /**
     * 用户信用额度审核
     *
     * @param request 请求
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "auditCrpRecharge.json", name = "用户信用额度审核")
    @ResponseBody
    public HtmlJsonReBean auditCrpRecharge(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        Object rechargeId = param.get("rechargeId");
        Object dataState = param.get("dataState");

        // Both rechargeId and dataState must be present in the request for the audit to go ahead.
        if (param == null || rechargeId == null || dataState == null) {
            // 请求参数有空则返回失败
            logger.error(CODE + ".auditCrpRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        } else {
            UserSession userSession = this.getUserSession(request);
            // Records the auditor's pcode and name from the session in the map sent to the
            // service.
            param.put("rechargeUcode", userSession.getUserPcode());
            param.put("rechargeUname", userSession.getUserName());
            return crpRechargeService.auditCrpRecharge(param);
        }
    }

    /**
     * 用户信用额度（会员）批复
     *
     * @param crpRechargeDomain 申请domain
     * @return 相关操作结果对象
     */
    @RequestMapping(value = "replyCrpRecharge.json", name = "用户信用额度审核批复")
    @ResponseBody
    public HtmlJsonReBean replyCrpRecharge(HttpServletRequest request, CrpRechargeDomain crpRechargeDomain) {
        if (crpRechargeDomain == null) {
            // 请求参数有空则返回失败
            logger.error(CODE + ".replyCrpRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        } else {
            UserSession userSession = this.getUserSession(request);
            // The replying user's pcode and name from the session are stamped onto the domain
            // before it is passed on.
            crpRechargeDomain.setRechargeUcode(userSession.getUserPcode());
            crpRechargeDomain.setRechargeUname(userSession.getUserName());
            return crpRechargeService.replyCrpRecharge(crpRechargeDomain);
        }
    }

    /**
     * 组装导出Excel的数据
     *
     * @param json          domain转成的json串
     * @param apiRouter     api的标识
     * @param excelTemplate excel模版
     * @return 每行数据的map列表，无数据时为null
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        // 获取业务数据
        SupQueryResult supQueryResult = (SupQueryResult) JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        // Serializes the result list back to JSON and parses it again with an explicit element
        // type, so each element becomes a CrpRechargeReDomain.
        List<CrpRechargeReDomain> crpRechargeReDomainList = (List<CrpRechargeReDomain>) JsonUtil.buildNormalBinder().
                getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), CrpRechargeReDomain.class);
        List<Map<String, Object>> mapList = null;
        // 数据
        if (ListUtil.isEmpty(crpRechargeReDomainList)) {
            // An empty or null list produces null rather than an empty list.
            return null;
        } else {
            mapList = new ArrayList<Map<String, Object>>();
            for (CrpRechargeReDomain crpRechargeReDomain : crpRechargeReDomainList) {
                // 业务对象转map
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(crpRechargeReDomain), String.class, Object.class);
                // coverStr edits and returns the same map, so each row ends up holding the label
                // text in place of the codes.
                Map<String, Object> stringObjectMap = coverStr(objectToMap);
                objectToMap.putAll(stringObjectMap);
                // 存入数组
                mapList.add(objectToMap);
            }
        }
        return mapList;
    }

    /**
     * 状态、类型编码转成中文描述
     *
     * @param map 业务对象map
     * @return 转换后的map
     */
    protected Map<String, Object> coverStr(Map<String, Object> map) {
        //状态转换成文字
        Integer dataState = (null == map.get("dataState")) ? 8888 : Integer.valueOf(map.get("dataState").toString());
        // Codes 0 to 7 map to fixed labels, e.g. 2 becomes "待批复".
        switch(dataState) {
            case 0:
                map.put("dataState","新增");
                break;
            case 1:
                map.put("dataState","待审核");
                break;
            case 2:
                map.put("dataState","待批复");
                break;
            case 3:
                map.put("dataState","执行");
                break;
            case 4:
                map.put("dataState","执行中");
                break;
            case 5:
                map.put("dataState","成功");
                break;
            case 6:
                map.put("dataState","审核失败");
                break;
            case 7:
                map.put("dataState","批复完成");
                break;
            default:
                // The label appends the raw value. A missing state gives "未知状态:null", and a code
                // of 9 gives "未知状态:9".
                map.put("dataState","未知状态:" + map.get("dataState"));
                break;
        }

        //申请类型
        Integer rechargeType = (null == map.get("rechargeType")) ? 8888 : Integer.valueOf(map.get("rechargeType").toString());
        // Only types 1 and 2 have labels; a type of 3 becomes "未知类型:3".
        switch(rechargeType) {
            case 1:
                map.put("rechargeType","信保申请");
                break;
            case 2:
                map.put("rechargeType","额度变更");
                break;
            default:
                map.put("rechargeType","未知类型:" + map.get("rechargeType"));
                break;
        }
        // Returns the same map instance it received, now with both fields replaced by text.
        return map;
    }
}
