/*
 * Serves JSON endpoints under /web/cp/recharge that create, audit and list recharge records,
 * passing the work to CpRechargeService. The single and batch create endpoints first find the
 * target user. They build an account-type code from the first character of the user code plus a
 * fund code, fetch the matching virtual account and fill in the record. Then they hand it to one
 * of three private helpers. Each helper stamps the session operator, looks up the channel for the
 * request's environment code, merges channel and record into a fresh domain and saves it. The
 * audit endpoints move a record between integer data states, sending operator details and the
 * request environment from getEnvMap.
 */
package cn.com.qj.bff.controller.cp;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cp.CpRechargeDomain;
import cn.com.qj.bff.domain.cp.CpRechargeReDomain;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.pay.PayChannel;
import cn.com.qj.bff.domain.pte.PtePtfchannelReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;
import cn.com.qj.bff.service.cp.CpRechargeService;
import cn.com.qj.bff.service.dd.DdFalgSettingService;
import cn.com.qj.bff.service.fm.FileService;
import cn.com.qj.bff.service.pte.PtePtfchannelService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.vd.VdFaccountService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import cn.com.qj.bff.springmvc.bean.TmProappEnv;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.math.NumberUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/web/cp/recharge", name = "充值")
public class RechargeCon extends SpringmvcController {

    /**
     * Prefix for every log key written in this controller; a method's name is appended to it, e.g.
     * cp.recharge.con.saveRecharge.
     */
    private static String CODE = "cp.recharge.con";

    @Autowired
    private CpRechargeService cpRechargeService;

    @Autowired
    private PtePtfchannelService ptePtfchannelService;

    @Autowired
    private UserService userService;

    @Autowired
    private FileService              fileService;

    /**
     * Queried with a user code, an account-type code and a tenant; every caller in this controller
     * uses the outer number of the first account returned.
     */
    @Autowired
    private VdFaccountService        vdFaccountService;
    /**
     * Used only by saveblessingPointRechargeCom, to read the exchangerate flag setting.
     */
    @Autowired
    private DdFalgSettingService ddFalgSettingService;

    @Override
    protected String getContext() {
	return "recharge";
    }

    // 添加
    @RequestMapping(value = "saveRecharge.json", name = "充值新增")
    @ResponseBody
    public HtmlJsonReBean saveRecharge(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        if (null == cpRechargeDomain) {
            logger.error(CODE + ".saveRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant always comes from the request and overrides any tenantCode bound from the
        // form fields; the rest of the record is saved as bound.
        cpRechargeDomain.setTenantCode(getTenantCode(request));
        return cpRechargeService.saveRecharge(cpRechargeDomain);
    }

    @RequestMapping(value = "getRecharge.json", name = "根据ID获取充值")
    @ResponseBody
    public CpRechargeReDomain getRecharge(Integer rechargeId) {
        // A blank id returns null rather than an error bean, so the client gets an empty body
        // instead of an error code.
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".getRecharge", "param is null");
            return null;
        }
        return cpRechargeService.getRecharge(rechargeId);
    }

    @RequestMapping(value = "updateRecharge.json", name = "充值修改")
    @ResponseBody
    public HtmlJsonReBean updateRecharge(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        if (null == cpRechargeDomain) {
            logger.error(CODE + ".updateRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // As with saving, the tenant from the request replaces any posted tenantCode before the
        // update.
        cpRechargeDomain.setTenantCode(getTenantCode(request));
        return cpRechargeService.updateRecharge(cpRechargeDomain);
    }

    @RequestMapping(value = "deleteRecharge.json", name = "根据ID删除充值")
    @ResponseBody
    public HtmlJsonReBean deleteRecharge(Integer rechargeId) {
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".deleteRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The id is checked only for blankness; whether a record with that id exists is left to
        // the service.
        return cpRechargeService.deleteRecharge(rechargeId);
    }

    @RequestMapping(value = "queryRechargePage.json", name = "充值分页查询")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryRechargePage(HttpServletRequest request) {
        // Request parameters become the filter map. order and fuzzy are switched on only when a
        // map came back; otherwise the null map is passed to the service as it is.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return cpRechargeService.queryRechargePage(param);
    }

    // 状态更新
    @RequestMapping(value = "updateRechargeState.json", name = "充值状态更新")
    @ResponseBody
    public HtmlJsonReBean updateRechargeState(String rechargeId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".updateRechargeState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The id arrives as a String and is parsed with Integer.valueOf, so a non-numeric id
        // throws NumberFormatException instead of returning an error bean. The final null means no
        // operator or environment map goes with this transition.
        return cpRechargeService.updateRechargeState(Integer.valueOf(rechargeId), dataState, oldDataState, null);
    }

    // 添加
    @RequestMapping(value = "blessingPointRecharge.json", name = "线下充值新增")
    @ResponseBody
    public HtmlJsonReBean blessingPointRecharge(HttpServletRequest request, String cpRechargeDomain) {
        // The record arrives as a JSON string, not as bound fields. A blank string and a parse
        // that yields null both end with the same "null" error bean.
        if (StringUtils.isBlank(cpRechargeDomain)) {
            logger.error(CODE + ".blessingPointRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        CpRechargeDomain cpRechargeDomain1 = (CpRechargeDomain) JsonUtil.buildNormalBinder().getJsonToObject(cpRechargeDomain, CpRechargeDomain.class);
        if (null == cpRechargeDomain1) {
            logger.error(CODE + ".blessingPointRecharge1", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        cpRechargeDomain1.setTenantCode(getTenantCode(request));
        // A session is required because its userPcode decides whose account is charged.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".blessingPointRecharge2", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession");
        }
        // Whatever user code the JSON carried is replaced by the session's userPcode, so the
        // record always targets the logged-in user.
        cpRechargeDomain1.setUserinfoCode(userSession.getUserPcode());
        // 根据用户和类型获取虚拟账户信息
        String type   = cpRechargeDomain1.getUserinfoCode().substring(0, 1);
        String fundType = "01";
        String basic  = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(cpRechargeDomain1.getUserinfoCode(), basic, cpRechargeDomain1.getTenantCode());
        // With no account of that type the request fails with 信息有误, and the derived code is
        // written to the log.
        if (ListUtil.isEmpty(vdFaccountInfos)) {
            logger.error(CODE + ".blessingPointRecharge3", basic + "basic");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "信息有误");
        }
        //获取虚拟账户信息
        cpRechargeDomain1.setFaccountId(vdFaccountInfos.get(0).getFaccountOuterNo());
        cpRechargeDomain1.setUserbankNo(vdFaccountInfos.get(0).getFaccountOuterNo());
        cpRechargeDomain1.setPartnerCode(vdFaccountInfos.get(0).getFaccountOuterNo());
        cpRechargeDomain1.setBankcodeName("余额充值");
        cpRechargeDomain1.setBankcardCode("Recharge");
        cpRechargeDomain1.setRechargeMode("0");
        // Goes through blessingPointeRechargeCom, which saves with saveSendTrade rather than
        // saveRecharge.
        return blessingPointeRechargeCom(request, cpRechargeDomain1);
    }

    // 添加
    @RequestMapping(value = "withdrawalRecharge.json", name = "线下还款新增")
    @ResponseBody
    public HtmlJsonReBean withdrawalRecharge(HttpServletRequest request, String cpRechargeDomain) {
        if (StringUtils.isBlank(cpRechargeDomain)) {
            logger.error(CODE + ".withdrawalRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Same parsing as blessingPointRecharge: a blank string or a JSON that binds to null both
        // return the "null" error.
        CpRechargeDomain cpRechargeDomain1 = (CpRechargeDomain) JsonUtil.buildNormalBinder().getJsonToObject(cpRechargeDomain, CpRechargeDomain.class);
        if (null == cpRechargeDomain1) {
            logger.error(CODE + ".withdrawalRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        cpRechargeDomain1.setTenantCode(getTenantCode(request));
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".withdrawalRecharge2", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession");
        }
        //获取用户虚拟户FaccountType
        cpRechargeDomain1.setUserinfoCode(userSession.getUserPcode());
        String type   = cpRechargeDomain1.getUserinfoCode().substring(0, 1);
        // Same derivation as blessingPointRecharge but with fund type 03, so a pcode starting with
        // 1 looks up account type 103.
        String fundType = "03";
        String basic  = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(cpRechargeDomain1.getUserinfoCode(), basic, cpRechargeDomain1.getTenantCode());
        if (ListUtil.isEmpty(vdFaccountInfos)) {
            logger.error(CODE + ".withdrawalRecharge3", basic + "basic");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "信息有误");
        }
        // The account's outer number also serves as the voucher number (rechargeOpcode) of this
        // repayment.
        cpRechargeDomain1.setRechargeOpcode(vdFaccountInfos.get(0).getFaccountOuterNo());
        //封装授信还款参数
        cpRechargeDomain1.setAppmanageIcode("1");
        // fchannelClassifyCode is set to the derived account-type code here.
        // blessingPointeRechargeCom fills it from the channel only when it is blank, so this value
        // survives the merge.
        cpRechargeDomain1.setFchannelClassifyCode(basic);
        cpRechargeDomain1.setFchannelPmodeCode("web");
        cpRechargeDomain1.setFaccountId(vdFaccountInfos.get(0).getFaccountOuterNo());
        cpRechargeDomain1.setUserbankNo(vdFaccountInfos.get(0).getFaccountOuterNo());
        cpRechargeDomain1.setPartnerCode(vdFaccountInfos.get(0).getFaccountOuterNo());
        cpRechargeDomain1.setBankcodeName("授信还款");
        cpRechargeDomain1.setBankcardCode("Credit");
        // Recharge type 01 and mode 0 are set explicitly, so the helper's defaults of 01 and 1 do
        // not apply; fund type 03 matches the code used for the account lookup.
        cpRechargeDomain1.setRechargeType("01");
        cpRechargeDomain1.setRechargeMode("0");
        cpRechargeDomain1.setFundType("03");
        return blessingPointeRechargeCom(request, cpRechargeDomain1);
    }

    // 添加
    @RequestMapping(value = "blessingPointRechargeBatch.json", name = "批量充值新增")
    @ResponseBody
    public HtmlJsonReBean blessingPointRechargeBatch(HttpServletRequest request, String cpRechargeDomainStr) {
	// Returns the rows that were not saved: duplicates by voucher number, names with no user,
	// users without an account of the row's type, and rows whose save failed or returned no data
	// object.
	List<CpRechargeDomain> cpRechargeDomainList = JsonUtil.buildNormalBinder().getJsonToList(cpRechargeDomainStr, CpRechargeDomain.class);
        if (ListUtil.isEmpty(cpRechargeDomainList)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "list is null");
        }
        // paramStr1 and map are reused across rows. tenantCode stays fixed, while rechargeOpcode
        // and userinfoCompname are overwritten for each row that reaches them.
        Map<String, Object> paramStr1 = new HashMap<>();
        String tenantCode = getTenantCode(request);
        paramStr1.put("tenantCode", tenantCode);
        List<CpRechargeDomain> cpRechargeDomainListStr = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", tenantCode);
        for (CpRechargeDomain cpRechargeDomain : cpRechargeDomainList) {
            cpRechargeDomain.setTenantCode(tenantCode);
            // A non-blank voucher number already held by any recharge record of the tenant marks
            // the row as a duplicate. The row is reported back without being saved; rows with a
            // blank voucher number skip this check.
            if(StringUtils.isNotBlank(cpRechargeDomain.getRechargeOpcode())){
                    paramStr1.put("rechargeOpcode", cpRechargeDomain.getRechargeOpcode());
                    SupQueryResult<CpRechargeReDomain> queryResult = cpRechargeService.queryRechargePage(paramStr1);
                    if (ListUtil.isNotEmpty(queryResult.getList())) {
                        //此条充值订单已经创建,下一条
                        cpRechargeDomainListStr.add(cpRechargeDomain);
                        continue;
                   }
            }
            //根据充值用户名称获取用户编码
            map.put("userinfoCompname", cpRechargeDomain.getUserinfoName());
            // The user is found by company name, not by code; if several users share the name, the
            // first in the result wins.
            SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userService.queryUserinfoPage(map);
            if (ListUtil.isEmpty(umUserinfoReDomainBeanSupQueryResult.getList())) {
                //此条充值用户信息为空,下一条
                cpRechargeDomainListStr.add(cpRechargeDomain);
                continue;
            }
            cpRechargeDomain.setTenantCode(tenantCode);
            // The user code from the lookup replaces whatever code the row carried.
            String userinfoCode = ((UmUserinfoReDomainBean) umUserinfoReDomainBeanSupQueryResult.getList().get(0)).getUserinfoCode();
            String type   = userinfoCode.substring(0, 1);
            // Unlike the single endpoints, the fund type comes from each row: a user code starting
            // with 1 and fundType 03 queries account type 103.
            String fundType = cpRechargeDomain.getFundType();
            String basic  = type + fundType;
            // 获取用户的账号信息
            cpRechargeDomain.setUserinfoCode(userinfoCode);
            // Only the first account's outer number is used, as faccountId and userbankNo;
            // partnerCode and the bank fields stay as the row gave them.
            List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(userinfoCode, basic, tenantCode);
            if (ListUtil.isEmpty(vdFaccountInfos)) {
               //此条充值信息为空,下一条
                cpRechargeDomainListStr.add(cpRechargeDomain);
                continue;
            }
            //映射字段
            cpRechargeDomain.setFaccountId(vdFaccountInfos.get(0).getFaccountOuterNo());
            cpRechargeDomain.setUserbankNo(vdFaccountInfos.get(0).getFaccountOuterNo());
            // Rows go through blessingPointRechargeCom, which saves with saveRecharge and replaces
            // the row's classify code with the channel's type.
            HtmlJsonReBean htmlJsonReBean = blessingPointRechargeCom(request, cpRechargeDomain);
            // A null reply, a failed reply or a successful one without a data object all count as
            // not saved.
            if(null == htmlJsonReBean || !htmlJsonReBean.isSuccess() || null == htmlJsonReBean.getDataObj()){
                cpRechargeDomainListStr.add(cpRechargeDomain);
            }
        }
        // The reply wraps the list of unsaved rows; an empty list means every row was saved.
        return new HtmlJsonReBean(cpRechargeDomainListStr);
    }

    @RequestMapping(value = "checkRechargeOpcode.json", name = "校验凭证号")
    @ResponseBody
    public HtmlJsonReBean checkRechargeOpcode(HttpServletRequest request, String rechargeOpcode) {
        if (StringUtils.isBlank(rechargeOpcode)) {
            logger.error(CODE + ".checkRechargeOpcode", "rechargeOpcode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> param = assemMapParam(request);
        // exportFlag defaults to "false". Boolean.valueOf gives true only for "true" in any letter
        // case, and in that case dataStateStrs is put into the query map as Boolean true.
        String exportFlag = (null != param && null != param.get("exportFlag")) ? (String)param.get("exportFlag") : "false";
        Boolean flag = Boolean.valueOf(exportFlag);
        if(flag){
            param.put("dataStateStrs", flag);
        }
        // param is the map from assemMapParam and must be non-null here, because rechargeOpcode is
        // put into it in every case.
        param.put("rechargeOpcode", rechargeOpcode);
        SupQueryResult<CpRechargeReDomain> queryResult = cpRechargeService.queryRechargePage(param);
        // A bean built from "true" means no record uses the voucher number yet; the empty bean
        // below means one already does.
        if (queryResult == null || ListUtil.isEmpty(queryResult.getList())) {
            return new HtmlJsonReBean("true");
        }
        //重复
        return new HtmlJsonReBean();
    }

    @RequestMapping(value = "queryBlessingPointPage.json", name = "福点列表分页查询")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryBlessingPointPage(HttpServletRequest request) {
	// Same filter handling as queryRechargePage, with order and fuzzy set only when the parameter
	// map exists.
	Map<String, Object> param = assemMapParam(request);
	if (null != param) {
	    param.put("order", true);
	    param.put("fuzzy", true);
	}
	return cpRechargeService.queryRechargePage(param);
    }

    @RequestMapping(value = "queryBlessingPointDataStatePage.json", name = "福点状态列表分页查询")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryBlessingPointDataStatePage(HttpServletRequest request, Integer dataState) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            // dataState is added only when the map exists; a null dataState is still put and
            // passed on as a filter value.
            param.put("dataState", dataState);
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return cpRechargeService.queryRechargePage(param);
    }

    @RequestMapping(value = "submissionExamine.json", name = "充值提交审核")
    @ResponseBody
    public HtmlJsonReBean submissionExamine(HttpServletRequest request, Integer rechargeId) {
        // A blank id is refused before any state change is attempted.
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".submissionExamine", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Moves the record to state 1, passing 0 as the expected previous state, in the argument
        // order that updateRechargeState above also uses; no operator map is sent.
        return cpRechargeService.updateRechargeState(rechargeId, 1, 0, null);
    }

    @RequestMapping(value = "examineBlessingPointSuccess.json", name = "充值审核成功")
    @ResponseBody
    public HtmlJsonReBean examineBlessingPointSuccess(HttpServletRequest request, Integer rechargeId, String memo) {
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".examineBlessingPoint", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        String userCode = userSession.getUserCode();
        String userName = userSession.getUserName();
        // The environment map from getEnvMap is extended with the reviewer's code, name and memo,
        // so the service receives all of them in one map. getEnvMap never returns null, so the
        // null branch only guards later changes.
        Map<String, Object> map = getEnvMap(request);
        if(null == map){
            map = new HashMap<>();
        }
        map.put("rechargeUcode",userCode);
        map.put("rechargeUname",userName);
        map.put("memo", memo);
        //调起审核成功
        return cpRechargeService.updateRechargeState(rechargeId, 2, 1, map);
    }

    @RequestMapping(value = "examineBlessingPointFail.json", name = "福点充值审核失败")
    @ResponseBody
    public HtmlJsonReBean examineBlessingPointFail(HttpServletRequest request, Integer rechargeId, String memo) {
        UserSession userSession = getUserSession(request);
        String userCode = userSession.getUserCode();
        String userName = userSession.getUserName();
        Map<String, Object> map = getEnvMap(request);
        if(null == map){
            map = new HashMap<>();
        }
        // The reviewer's identity and memo are added just as for approval.
        map.put("rechargeUcode",userCode);
        map.put("rechargeUname",userName);
        map.put("memo", memo);
        //调起审核失败
        return cpRechargeService.updateRechargeState(rechargeId, -1, 1, map);
    }

    @RequestMapping(value = "checkBlessingPoint.json", name = "福点充值执行")
    @ResponseBody
    public HtmlJsonReBean checkBlessingPoint(HttpServletRequest request, Integer rechargeId) {
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".checkBlessingPoint", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        //调起成功,封装
        return cpRechargeService.updateRechargeState(rechargeId, 3, 2, null);
    }

    @RequestMapping(value = "updateBlessingPoint.json", name = "充值编辑修改")
    @ResponseBody
    public HtmlJsonReBean updateBlessingPoint(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        if (null == cpRechargeDomain) {
            logger.error(CODE + ".updateBlessingPoint", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Identical to updateRecharge: the tenant comes from the request, then the record is
        // updated as posted.
        cpRechargeDomain.setTenantCode(getTenantCode(request));
        return cpRechargeService.updateRecharge(cpRechargeDomain);
    }

    @RequestMapping(value = "uploadRechargeFile.json", name = "上传合同凭证")
    @ResponseBody
    public FmFileReDomainBean uploadRechargeFile(HttpServletRequest request, MultipartFile file, String fileSort) {
        // A missing multipart part returns null. Otherwise the file is stored under the request's
        // tenant with the caller's fileSort and a null final argument, and the stored file's
        // record is returned.
        if (null == file) {
            logger.error(CODE + ".uploadRechargeFile", "param is null");
            return null;
        }
        String tenantCode = getTenantCode(request);
        return fileService.saveFile(file, tenantCode, fileSort, null);
    }

    /**
     * Loads channels matching pay mode, tenant and direction and indexes them by fchannelCode;
     * when two share a code, the later one in the list wins. Returns null, not an empty map, when
     * none match, and the save helpers treat both cases the same.
     */
    public Map<String, PtePtfchannelReDomain> queryChannel(String fchannelPmodeCode, String tenantCode,
            String fchannelDr) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fchannelPmodeCode", fchannelPmodeCode);
        map.put("tenantCode", tenantCode);
        map.put("fchannelDr", fchannelDr);

        List<PtePtfchannelReDomain> list = ptePtfchannelService.queryPtfchannelReList(map);
        if (null == list || list.isEmpty()) {
            return null;
        }
        Map<String, PtePtfchannelReDomain> channelmap = new HashMap<String, PtePtfchannelReDomain>();
        for (PtePtfchannelReDomain ptePtfchannelReDomain : list) {
            channelmap.put(ptePtfchannelReDomain.getFchannelCode(), ptePtfchannelReDomain);
        }
        return channelmap;
    }

    @RequestMapping(value = "queryChannel.json", name = "获取充值渠道")
    @ResponseBody
    public List<PayChannel> queryChannel(HttpServletRequest request) {
        // The OAuth environment code doubles as the channel pay-mode code, and IN is the same
        // direction the save helpers use when they look up recharge channels.
        String oauthEnvCode = getOauthEnvCode(request);
        if (StringUtils.isBlank(oauthEnvCode)) {
            logger.error(CODE + ".queryChannel.oauthEnvCode", "oauthEnvCode is null");
            return null;
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".queryChannel.userSession", "userSession is null");
            return null;
        }
        // The member code is the session's userPcode, so the channel list reflects the logged-in
        // user's own virtual accounts.
        return queryPayChannel(userSession.getUserPcode(), oauthEnvCode, getTenantCode(request), "IN");
    }

    /**
     * Builds the environment map that the approval and rejection endpoints pass to
     * updateRechargeState: client IP, client type, app name, the app's domain and the session
     * openId.
     */
    public Map<String, Object> getEnvMap(HttpServletRequest request) {
        Map<String, Object> envmap = new HashMap<String, Object>();
        String proappCode = getProappCode(request);
        String oauthEnvCode = getOauthEnvCode(request);
        // app 环境下区分 ios 与 android
        if("app".equals(oauthEnvCode)){
            // 根据User-Agent 获取是ios还是android
            String userAgent = request.getHeader("User-Agent");
            if (StringUtils.isNotBlank(userAgent)) {
                if(userAgent.contains("qj-ios")){
                    oauthEnvCode = "ios";
                }else if(userAgent.contains("qj-android")){
                    oauthEnvCode = "android";
                }
            }
        }
        // client_ip, wap_type and wap_name are always present, though their values may be null.
        envmap.put("client_ip", getClientIp(request));
        envmap.put("wap_type", oauthEnvCode);
        envmap.put("wap_name", proappCode);
        // The app's environment record is read from the distributed cache under the key
        // tenantCode-proappCode, e.g. tenant T1 and app P1 give T1-P1. When found, its domain
        // becomes wap_url and a non-blank description replaces wap_name.
        TmProappEnv tmProappEnv = (TmProappEnv) SupDisUtil.getMapJson("TmProappEnv-tenant-ProappCode", getTenantCode(request) + "-" + proappCode, TmProappEnv.class);
        if (null != tmProappEnv) {
            envmap.put("wap_url", tmProappEnv.getProappEnvDomain());
            if (StringUtils.isNotBlank(tmProappEnv.getProappEnvDes())) {
                envmap.put("wap_name", tmProappEnv.getProappEnvDes());
            }
        }
        UserSession userSession = getUserSession(request);
        // openId is added only when a session exists.
        if (null != userSession) {
            envmap.put("openId", userSession.getOpenId());
        }
        return envmap;
    }

    /**
     * Returns null if any argument is blank or no channel matches. Otherwise it builds one
     * PayChannel per usable channel and merges in the user's virtual account of the channel's
     * type.
     */
    public List<PayChannel> queryPayChannel(String memberCode, String fchannelPmodeCode, String tenantCode, String fchannelDr) {
        if (StringUtils.isBlank(memberCode) || StringUtils.isBlank(fchannelPmodeCode) || StringUtils.isBlank(tenantCode)
            || StringUtils.isBlank(fchannelDr)) {
            return null;
        }
        // 会员类型
        String type = memberCode.substring(0, 1);
        // 账户类型
        String faccountType = "101";
        if ("2".equals(type)) {
            faccountType = "201";
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fchannelPmodeCode", fchannelPmodeCode);
        map.put("tenantCode", tenantCode);
        map.put("fchannelDr", fchannelDr);

        // Channels are filtered by pay mode, tenant and direction only; the member's account type
        // is applied per channel in the loop.
        List<PtePtfchannelReDomain> qlist = ptePtfchannelService.queryPtfchannelReList(map);
        if (null == qlist || qlist.isEmpty()) {
            logger.error(CODE + ".getPayChannel.null", map.toString());
            return null;
        }
        // account starts with the user's accounts of the default type, keyed by their own
        // faccountType, and grows as other channel types are looked up.
        Map<String, VdFaccountInfo> account = getVd(memberCode, tenantCode, faccountType);
        List<PayChannel> channelList = new ArrayList<PayChannel>();
        for (PtePtfchannelReDomain ptePtfchannelReDomain : qlist) {
            // BANK channels are copied as they are and never receive account fields. A copy
            // failure is only logged, and the partly filled PayChannel is still added.
            if("BANK".equals(ptePtfchannelReDomain.getDicActorCode())){
                PayChannel payChannel = new PayChannel();
                try {
                    BeanUtils.copyAllPropertys(payChannel, ptePtfchannelReDomain);
                } catch (Exception e) {
                    logger.error(CODE + ".getPayChannel.e", e);
                }
                channelList.add(payChannel);
                continue;
            }
            // 判断账户类型是否一致
            if (!faccountType.equals(ptePtfchannelReDomain.getFchannelType())) {
                // 查询是否有对应的虚拟账户
                Map<String, VdFaccountInfo> naccount = getVd(memberCode, tenantCode, ptePtfchannelReDomain.getFchannelType());
                if (null == naccount || naccount.isEmpty()) {
                    continue;
                }
                account.putAll(naccount);
            }
            PayChannel payChannel = new PayChannel();
            try {
                BeanUtils.copyAllPropertys(payChannel, ptePtfchannelReDomain);
                // The account is matched by the channel's fchannelType and copied second, so its
                // properties are applied after the channel's.
                VdFaccountInfo v = account.get(ptePtfchannelReDomain.getFchannelType());
                if (null != v){
                    BeanUtils.copyAllPropertys(payChannel, v);
                }
            } catch (Exception e) {
                logger.error(CODE + ".getPayChannel.e1", e);
            }
            // A copy failure here is also only logged, and the channel is still listed.
            channelList.add(payChannel);
        }
        return channelList;
    }

    /**
     * 根据用户code和账户类型获取账户的信息
     */
    private Map<String, VdFaccountInfo> getVd(String memberCode, String tenantCode, String faccountType) {
        // Always returns a map, empty when the user holds no account of that type. Accounts are
        // keyed by faccountType, so of two with the same type the later one is kept.
        List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(memberCode, faccountType, tenantCode);
        Map<String, VdFaccountInfo> account = new HashMap<String, VdFaccountInfo>();
        if (null == vdList || vdList.isEmpty()) {
            // 未开通账户信息
            return account;
        }
        for (VdFaccountInfo v : vdList) {
            account.put(v.getFaccountType(), v);
        }
        return account;
    }

    @RequestMapping(value = "blessingPointRechargeForAt.json", name = "线下充值新增--竞拍")
    @ResponseBody
    public HtmlJsonReBean blessingPointRechargeForAt(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        // Returns an empty bean without reading the request or saving anything.
        return new HtmlJsonReBean();
    }

    // 审核成功
    @RequestMapping(value = "examineBlessingPointSuccessForAt.json", name = "充值审核成功--竞拍")
    @ResponseBody
    public HtmlJsonReBean examineBlessingPointSuccessForAt(HttpServletRequest request, Integer rechargeId, String memo) {
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".examineBlessingPoint", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        String userCode = userSession.getUserCode();
        String userName = userSession.getUserName();
        // Same reviewer and environment map as examineBlessingPointSuccess.
        Map<String, Object> map = getEnvMap(request);
        if(null == map){
            map = new HashMap<>();
        }
        map.put("rechargeUcode",userCode);
        map.put("rechargeUname",userName);
        map.put("memo", memo);
        //调起审核成功
        return cpRechargeService.updateRechargeState(rechargeId, 2, 0, map);
    }

    // 审核失败
    @RequestMapping(value = "examineBlessingPointFailForAt.json", name = "充值审核失败--竞拍")
    @ResponseBody
    public HtmlJsonReBean examineBlessingPointFailForAt(HttpServletRequest request, Integer rechargeId, String memo) {
        UserSession userSession = getUserSession(request);
        String userCode = userSession.getUserCode();
        String userName = userSession.getUserName();
        Map<String, Object> map = getEnvMap(request);
        if(null == map){
            map = new HashMap<>();
        }
        map.put("rechargeUcode",userCode);
        map.put("rechargeUname",userName);
        map.put("memo", memo);
        //调起审核失败
        return cpRechargeService.updateRechargeState(rechargeId, -1, 0, map);
    }

    @RequestMapping(value = "getRechargeForAt.json", name = "根据ID获取充值--竞拍")
    @ResponseBody
    public CpRechargeReDomain getRechargeForAt(Integer rechargeId) {
        // Same lookup as getRecharge, including the null return for a blank id.
        if (StringUtils.isBlank(rechargeId)) {
            logger.error(CODE + ".getRecharge", "param is null");
            return null;
        }
        return cpRechargeService.getRecharge(rechargeId);
    }

    @RequestMapping(value = "queryRechargePageForAt.json", name = "充值分页查询--竞拍")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryRechargePageForAt(HttpServletRequest request) {
        // Same filter handling as queryRechargePage.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return cpRechargeService.queryRechargePage(param);
    }

    @RequestMapping(value = "queryJifenRechargePageForAt.json", name = "充值分页查询--竞拍")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryJifenRechargePageForAt(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // fchannelCode 03 is the code that integralRechargeForAtBatch stamps on its records, so
        // this lists those records and any others carrying that code.
        param.put("fchannelCode", "03");
        return cpRechargeService.queryRechargePage(param);
    }

    // 添加
    @RequestMapping(value = "integralRechargeForAtBatch.json", name = "批量积分充值新增--竞拍")
    @ResponseBody
    public HtmlJsonReBean integralRechargeForAtBatch(HttpServletRequest request, String paramStr) {
        // Unlike the other batches, this one returns a plain success or error bean rather than a
        // list of unsaved rows.
        List<CpRechargeDomain> cpRechargeDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, CpRechargeDomain.class);
        if (ListUtil.isEmpty(cpRechargeDomainList)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "list is null");
        }
        Map<String, Object> map = new HashMap<>();
        String tenantCode = getTenantCode(request);
        map.put("tenantCode", tenantCode);
        String failMsg = null;
        // Rows with neither a user code nor a name are skipped silently.
        cpLoop:for (CpRechargeDomain cpRechargeDomain : cpRechargeDomainList) {
            if(StringUtils.isBlank(cpRechargeDomain.getUserinfoCode()) && StringUtils.isBlank(cpRechargeDomain.getUserinfoName())){
                continue cpLoop;
            }
            // Each user filter key is removed when the row lacks it, so a code or name left over
            // from the previous row never narrows this row's search.
            if(StringUtils.isNotBlank(cpRechargeDomain.getUserinfoCode())) {
                map.put("userinfoCode", cpRechargeDomain.getUserinfoCode());
            } else {
                map.remove("userinfoCode");
            }
            if(StringUtils.isNotBlank(cpRechargeDomain.getUserinfoName())) {
                map.put("userinfoCompname", cpRechargeDomain.getUserinfoName());
            } else {
                map.remove("userinfoCompname");
            }
            // When both keys are set, the user must match code and name together.
            SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userService.queryUserinfoPage(map);
            if(ListUtil.isEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
                //此条充值用户信息为空,下一条
                continue cpLoop;
            }
            UmUserinfoReDomainBean umUserinfoReDomainBean = (UmUserinfoReDomainBean) umUserinfoReDomainBeanSupQueryResult.getList().get(0);
            cpRechargeDomain.setTenantCode(tenantCode);
            String userinfoCode = umUserinfoReDomainBean.getUserinfoCode();
            cpRechargeDomain.setUserinfoCode(userinfoCode);
            String type = userinfoCode.substring(0, 1);
            // The account type is fixed by user kind: 103, or 203 when the user code starts with
            // 2.
            String basic = "103";
            if ("2".equals(type)) {
                basic = "203";
            }
            // 获取用户的账号信息
            List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(userinfoCode, basic, tenantCode);
            // A missing account records failMsg and moves on. Later rows are still saved, and the
            // reply carries the message whenever at least one row lacked an account.
            if (ListUtil.isEmpty(vdFaccountInfos)) {
                //此条用户积分账户信息为空,其余照常充值后报错
                failMsg = "积分账户信息为空";
                continue cpLoop;
            }
            // The account's outer number is used as faccountId, userbankNo and voucher number
            // alike, with mode 1 and channel 03.
            String faccountOuterNo = vdFaccountInfos.get(0).getFaccountOuterNo();
            cpRechargeDomain.setFaccountId(faccountOuterNo);
            cpRechargeDomain.setRechargeMode("1");
            cpRechargeDomain.setUserbankName("积分账户");
            cpRechargeDomain.setUserbankNo(faccountOuterNo);
            cpRechargeDomain.setBankcodeName("积分商城");
            cpRechargeDomain.setRechargeOpcode(faccountOuterNo);
            cpRechargeDomain.setFchannelCode("03");
            // Each row is saved through blessingPointRechargeCom. Its result is not examined, so
            // only a missing account makes the reply an error.
            blessingPointRechargeCom(request, cpRechargeDomain);
        }
        return null == failMsg ? new HtmlJsonReBean("操作成功") : new HtmlJsonReBean("error", failMsg);
    }

    /**
     * 余额充值封装方法
     */
    private HtmlJsonReBean blessingPointRechargeCom(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        if (null == cpRechargeDomain) {
            logger.error(CODE + ".blessingPointRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Both the user code and the channel code are required; the channel code picks the channel
        // record below.
        if (StringUtils.isBlank(cpRechargeDomain.getUserinfoCode()) || StringUtils.isBlank(cpRechargeDomain.getFchannelCode())) {
            logger.error(CODE + ".blessingPointRecharge", "UserinfoCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "UserinfoCode FchannelCode");
        }
        // The session supplies the operator code and name written onto the record.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".blessingPointRecharge", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession");
        }
        String userCode = userSession.getUserCode();
        String userName = userSession.getUserName();

        cpRechargeDomain.setUserCode(userCode);
        cpRechargeDomain.setUserName(userName);
        // The recharge category is the first character of the user code, the same character the
        // callers use to build the account-type code.
        cpRechargeDomain.setRechargeCategory(cpRechargeDomain.getUserinfoCode().substring(0, 1));
        // Type 01 and mode 1 are defaults only; callers that preset them, such as
        // blessingPointRechargeBatch rows carrying their own values, keep them.
        if (StringUtils.isBlank(cpRechargeDomain.getRechargeType())) {
            cpRechargeDomain.setRechargeType("01");
        }
        if (StringUtils.isBlank(cpRechargeDomain.getRechargeMode())) {
            cpRechargeDomain.setRechargeMode("1");
        }
        // 赋值用户名
        UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(cpRechargeDomain.getUserinfoCode(), getTenantCode(request));
        if (null == umUserinfoReDomainBean) {
            logger.error(CODE + ".blessingPointRecharge", "umUserinfoReDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umUserinfoReDomainBean");
        }

        cpRechargeDomain.setUserinfoName(umUserinfoReDomainBean.getUserinfoCompname());
        // The pay-mode code is the request's OAuth environment code, the same value used to select
        // the channel below.
        cpRechargeDomain.setFchannelPmodeCode(getOauthEnvCode(request));
        cpRechargeDomain.setTenantCode(getTenantCode(request));
        CpRechargeDomain cpRechargeDomainNew = new CpRechargeDomain();
        if (StringUtils.isNotBlank(cpRechargeDomain.getFchannelCode())) {
            // Channels are loaded for the environment code and direction IN. Finding no channels
            // at all returns null rather than an error bean, and an unknown channel code returns a
            // bean whose first argument is a log-style key.
            Map<String, PtePtfchannelReDomain> channelMap = queryChannel(getOauthEnvCode(request), getTenantCode(request), "IN");
            if (null == channelMap || channelMap.isEmpty()) {
                return null;
            }
            PtePtfchannelReDomain ptePtfchannelReDomain = channelMap.get(cpRechargeDomain.getFchannelCode());
            if (null == ptePtfchannelReDomain) {
                return new HtmlJsonReBean(CODE + ".blessingPointRecharge.ptePtfchannelReDomain", "数据为空");
            }
            try {
                // A fresh domain first gets the channel's properties and then the prepared
                // record's. Its classify code is then always replaced by the channel's
                // fchannelType.
                BeanUtils.copyAllPropertys(cpRechargeDomainNew, ptePtfchannelReDomain);
                BeanUtils.copyAllPropertys(cpRechargeDomainNew, cpRechargeDomain);
                cpRechargeDomainNew.setFchannelClassifyCode(ptePtfchannelReDomain.getFchannelType());
            } catch (Exception e) {
                logger.error(CODE + ".blessingPointRecharge.e", e);
                return new HtmlJsonReBean(CODE + ".blessingPointRecharge.e", "数据为空");
            }
        }
        // gmtCreate is copied explicitly. blessingPointRechargeForAtBatch sets it from the row's
        // gmtModified before calling here.
        cpRechargeDomainNew.setGmtCreate(cpRechargeDomain.getGmtCreate());
        // Records with no bank name default to 基本户.
        if (StringUtils.isBlank(cpRechargeDomainNew.getUserbankName())){
            cpRechargeDomainNew.setUserbankName("基本户");
        }
        logger.info(CODE + ".调用facade.saveRecharge保存方法", "========");
        // Saved through saveRecharge; blessingPointeRechargeCom, which is otherwise the same, uses
        // saveSendTrade instead.
        return cpRechargeService.saveRecharge(cpRechargeDomainNew);
    }

    // 添加
    @RequestMapping(value = "blessingPointRechargeForAtBatch.json", name = "批量线下充值新增--竞拍")
    @ResponseBody
    public HtmlJsonReBean blessingPointRechargeForAtBatch(HttpServletRequest request, String paramStr) {
        // Returns the rows that were not saved, as blessingPointRechargeBatch does, but a row
        // whose name matches no user is dropped without being listed.
        List<CpRechargeDomain> cpRechargeDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, CpRechargeDomain.class);
        if (ListUtil.isEmpty(cpRechargeDomainList)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "list is null");
        }
        Map<String, Object> map = new HashMap<>();
        String tenantCode = getTenantCode(request);
        map.put("tenantCode", tenantCode);
        logger.info(CODE + ".进入批量重置逻辑", "========");
        Map<String, Object> paramStr1 = new HashMap<>();
        paramStr1.put("tenantCode", tenantCode);
        List<CpRechargeDomain> cpRechargeDomainListStr = new ArrayList<>();
        cpLoop:for (CpRechargeDomain cpRechargeDomain : cpRechargeDomainList) {

            if(StringUtils.isNotBlank(cpRechargeDomain.getRechargeOpcode())){
                    // Duplicate check by voucher number, with paramStr1 reused across rows as in
                    // blessingPointRechargeBatch.
                    paramStr1.put("rechargeOpcode", cpRechargeDomain.getRechargeOpcode());
                    SupQueryResult<CpRechargeReDomain> queryResult = cpRechargeService.queryRechargePage(paramStr1);
                    if (ListUtil.isNotEmpty(queryResult.getList())) {
                        //此条充值订单已经创建,下一条
                        cpRechargeDomainListStr.add(cpRechargeDomain);
                        continue cpLoop;
                   }
            }
            // gmtCreate is taken from the row's gmtModified, and blessingPointRechargeCom later
            // copies it onto the saved domain.
            cpRechargeDomain.setGmtCreate(cpRechargeDomain.getGmtModified());

            //根据充值用户名称获取用户编码
            map.put("userinfoCompname", cpRechargeDomain.getUserinfoName());
            SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userService.queryUserinfoPage(map);
            if(ListUtil.isEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
                //此条充值用户信息为空,下一条
                continue cpLoop;
            }
            cpRechargeDomain.setTenantCode(tenantCode);
            String userinfoCode = ((UmUserinfoReDomainBean) umUserinfoReDomainBeanSupQueryResult.getList().get(0)).getUserinfoCode();
            cpRechargeDomain.setUserinfoCode(userinfoCode);
            String type = userinfoCode.substring(0, 1);
            // The account type is 101, or 201 when the user code starts with 2, whatever fund type
            // the row carries.
            String basic = "101";
            if ("2".equals(type)) {
                basic = "201";
            }
            // 获取用户的账号信息
            List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(userinfoCode, basic, tenantCode);
            // A missing basic account stops the whole batch. Earlier rows stay saved, the
            // remaining rows are not tried, and the reply is an error instead of the list.
            if (ListUtil.isEmpty(vdFaccountInfos)) {
                return new HtmlJsonReBean("error", "基本户信息为空");
            }
            cpRechargeDomain.setFaccountId(vdFaccountInfos.get(0).getFaccountOuterNo());
            cpRechargeDomain.setRechargeMode("1");
            // Mode 1 is set before the helper, and the classify code is then replaced by the
            // channel's type.
            HtmlJsonReBean htmlJsonReBean = blessingPointRechargeCom(request, cpRechargeDomain);
            // A null reply, a failed reply or one without a data object marks the row as not
            // saved.
            if(null == htmlJsonReBean || !htmlJsonReBean.isSuccess() || null == htmlJsonReBean.getDataObj()){
                cpRechargeDomainListStr.add(cpRechargeDomain);
            }
        }
        return new HtmlJsonReBean(cpRechargeDomainListStr);
    }

    /**
     * 余额充值封装方法
     */
    private HtmlJsonReBean blessingPointeRechargeCom(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        if (null == cpRechargeDomain) {
            logger.error(CODE + ".blessingPointRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(cpRechargeDomain.getUserinfoCode()) || StringUtils.isBlank(cpRechargeDomain.getFchannelCode())) {
            logger.error(CODE + ".blessingPointRecharge", "UserinfoCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "UserinfoCode FchannelCode");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".blessingPointRecharge", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession");
        }
        String userCode = userSession.getUserCode();
        String userName = userSession.getUserName();

        cpRechargeDomain.setUserCode(userCode);
        cpRechargeDomain.setUserName(userName);
        cpRechargeDomain.setRechargeCategory(cpRechargeDomain.getUserinfoCode().substring(0, 1));
        if (StringUtils.isBlank(cpRechargeDomain.getRechargeType())) {
            cpRechargeDomain.setRechargeType("01");
        }
        if (StringUtils.isBlank(cpRechargeDomain.getRechargeMode())) {
            cpRechargeDomain.setRechargeMode("1");
        }
        // 赋值用户名
        UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(cpRechargeDomain.getUserinfoCode(), getTenantCode(request));
        if (null == umUserinfoReDomainBean) {
            logger.error(CODE + ".blessingPointRecharge", "umUserinfoReDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umUserinfoReDomainBean");
        }

        cpRechargeDomain.setUserinfoName(umUserinfoReDomainBean.getUserinfoCompname());
        cpRechargeDomain.setFchannelPmodeCode(getOauthEnvCode(request));
        cpRechargeDomain.setTenantCode(getTenantCode(request));
        CpRechargeDomain cpRechargeDomainNew = new CpRechargeDomain();
        if (StringUtils.isNotBlank(cpRechargeDomain.getFchannelCode())) {
            Map<String, PtePtfchannelReDomain> channelMap = queryChannel(getOauthEnvCode(request), getTenantCode(request), "IN");
            if (null == channelMap || channelMap.isEmpty()) {
                return null;
            }
            PtePtfchannelReDomain ptePtfchannelReDomain = channelMap.get(cpRechargeDomain.getFchannelCode());
            if (null == ptePtfchannelReDomain) {
                return new HtmlJsonReBean(CODE + ".blessingPointRecharge.ptePtfchannelReDomain", "数据为空");
            }
            try {
                BeanUtils.copyAllPropertys(cpRechargeDomainNew, ptePtfchannelReDomain);
                BeanUtils.copyAllPropertys(cpRechargeDomainNew, cpRechargeDomain);
                // Differs from blessingPointRechargeCom in two places. A classify code already on
                // the record is kept, such as the one withdrawalRecharge sets, and the save goes
                // through saveSendTrade.
                if (StringUtils.isBlank(cpRechargeDomainNew.getFchannelClassifyCode())) {
                    cpRechargeDomainNew.setFchannelClassifyCode(ptePtfchannelReDomain.getFchannelType());
                }
            } catch (Exception e) {
                logger.error(CODE + ".blessingPointRecharge.e", e);
                return new HtmlJsonReBean(CODE + ".blessingPointRecharge.e", "数据为空");
            }
        }
        // As in the other helpers, gmtCreate is copied by hand onto the new domain.
        cpRechargeDomainNew.setGmtCreate(cpRechargeDomain.getGmtCreate());
        if (StringUtils.isBlank(cpRechargeDomainNew.getUserbankName())){
            cpRechargeDomainNew.setUserbankName("基本户");
        }
        logger.info(CODE + ".调用facade.saveRecharge保存方法", "========");
        // saveSendTrade is reached only from blessingPointRecharge and withdrawalRecharge.
        return cpRechargeService.saveSendTrade(cpRechargeDomainNew);
    }

    @RequestMapping(value = "queryRechargePageForAtByMem.json", name = "充值分页查询当前登陆者")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryRechargePageForAtByMem(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
	    // Without a session the listing returns null instead of querying.
	    UserSession userSession = getUserSession(request);
	    if(null == userSession){
	        return null;
        }
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Limits the listing to the session's userPcode, the code that blessingPointRecharge and
        // withdrawalRecharge store on their records.
        param.put("userinfoCode" , userSession.getUserPcode());
        return cpRechargeService.queryRechargePage(param);
    }

    // 添加
    @RequestMapping(value = "saveblessingPointRecharge.json", name = "线下充值新增配置汇率")
    @ResponseBody
    public HtmlJsonReBean saveblessingPointRecharge(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        // Delegates straight to saveblessingPointRechargeCom, the one save helper that stores an
        // exchange rate.
        return saveblessingPointRechargeCom(request, cpRechargeDomain);
    }

    private HtmlJsonReBean saveblessingPointRechargeCom(HttpServletRequest request, CpRechargeDomain cpRechargeDomain) {
        if (null == cpRechargeDomain) {
            logger.error(CODE + ".blessingPointRecharge", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Same required fields as the other helpers: the user code and the channel code.
        if (StringUtils.isBlank(cpRechargeDomain.getUserinfoCode()) || StringUtils.isBlank(cpRechargeDomain.getFchannelCode())) {
            logger.error(CODE + ".blessingPointRecharge", "UserinfoCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "UserinfoCode FchannelCode");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".blessingPointRecharge", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession");
        }
        String userCode = userSession.getUserCode();
        String userName = userSession.getUserName();

        cpRechargeDomain.setUserCode(userCode);
        cpRechargeDomain.setUserName(userName);
        // The category is the user code's first character, as in the other helpers.
        cpRechargeDomain.setRechargeCategory(cpRechargeDomain.getUserinfoCode().substring(0, 1));
        if (StringUtils.isBlank(cpRechargeDomain.getRechargeType())) {
            cpRechargeDomain.setRechargeType("01");
        }
        if (StringUtils.isBlank(cpRechargeDomain.getRechargeMode())) {
            cpRechargeDomain.setRechargeMode("1");
        }
        // 赋值用户名
        UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(cpRechargeDomain.getUserinfoCode(), getTenantCode(request));
        if (null == umUserinfoReDomainBean) {
            logger.error(CODE + ".blessingPointRecharge", "umUserinfoReDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umUserinfoReDomainBean");
        }

        cpRechargeDomain.setUserinfoName(umUserinfoReDomainBean.getUserinfoCompname());
        cpRechargeDomain.setFchannelPmodeCode(getOauthEnvCode(request));
        cpRechargeDomain.setTenantCode(getTenantCode(request));
        // For users whose qualityQtypeCode is 1, flagSettingPro from the first flag setting with
        // code exchangerate is stored in partnerCode. queryBlessingPointDataStatePageRute later
        // multiplies rechargeMoney by that value.
        if("1".equals(umUserinfoReDomainBean.getQualityQtypeCode())){
            Map ddmap =new HashMap();
            ddmap.put("flagSettingCode", "exchangerate");
            SupQueryResult<DdFalgSettingReDomain> ddFalgSettingReDomainSupQueryResult = ddFalgSettingService.queryFalgSettingPage(ddmap);
            DdFalgSettingReDomain ddFalgSettingReDomain  = (DdFalgSettingReDomain) ddFalgSettingReDomainSupQueryResult.getList().get(0);

            cpRechargeDomain.setPartnerCode(ddFalgSettingReDomain.getFlagSettingPro());
        }
        CpRechargeDomain cpRechargeDomainNew = new CpRechargeDomain();
        if (StringUtils.isNotBlank(cpRechargeDomain.getFchannelCode())) {
            // Channel lookup and merge are the same as in blessingPointRechargeCom. Because the
            // record is copied after the channel, the partnerCode set above is applied after any
            // partnerCode from the channel.
            Map<String, PtePtfchannelReDomain> channelMap = queryChannel(getOauthEnvCode(request), getTenantCode(request), "IN");
            if (null == channelMap || channelMap.isEmpty()) {
                return null;
            }
            PtePtfchannelReDomain ptePtfchannelReDomain = channelMap.get(cpRechargeDomain.getFchannelCode());
            if (null == ptePtfchannelReDomain) {
                return new HtmlJsonReBean(CODE + ".blessingPointRecharge.ptePtfchannelReDomain", "数据为空");
            }
            try {
                BeanUtils.copyAllPropertys(cpRechargeDomainNew, ptePtfchannelReDomain);
                BeanUtils.copyAllPropertys(cpRechargeDomainNew, cpRechargeDomain);
                // The classify code is always taken from the channel's type here.
                cpRechargeDomainNew.setFchannelClassifyCode(ptePtfchannelReDomain.getFchannelType());
            } catch (Exception e) {
                logger.error(CODE + ".blessingPointRecharge.e", e);
                return new HtmlJsonReBean(CODE + ".blessingPointRecharge.e", "数据为空");
            }
        }
        cpRechargeDomainNew.setGmtCreate(cpRechargeDomain.getGmtCreate());
        if (StringUtils.isBlank(cpRechargeDomainNew.getUserbankName())){
            cpRechargeDomainNew.setUserbankName("基本户");
        }
        logger.info(CODE + ".调用facade.saveRecharge保存方法", "========");
        // Saved through saveRecharge, like blessingPointRechargeCom.
        return cpRechargeService.saveRecharge(cpRechargeDomainNew);
    }

    @RequestMapping(value = "queryBlessingPointDataStatePageRute.json", name = "福点状态列表分页查询")
    @ResponseBody
    public SupQueryResult<CpRechargeReDomain> queryBlessingPointDataStatePageRute(HttpServletRequest request, Integer dataState) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("dataState", dataState);
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // The filter map is prepared as in queryBlessingPointDataStatePage before the amounts are
        // adjusted.
        SupQueryResult<CpRechargeReDomain> ocRefundReDomainSupQueryResult = cpRechargeService.queryRechargePage(param);
        List<CpRechargeReDomain> ocRefundReDomains = ocRefundReDomainSupQueryResult.getList();
        for (CpRechargeReDomain oc : ocRefundReDomains){
            // Each record whose partnerCode parses as a number (NumberUtils.isNumber, which is
            // false for null) has rechargeMoney replaced by money times that code, e.g. 100 with
            // partnerCode 6.5 becomes 650.0. Records are changed only in the returned result;
            // nothing is saved.
            if(NumberUtils.isNumber(oc.getPartnerCode())) {
                BigDecimal bigDecimal = new BigDecimal(String.valueOf(oc.getRechargeMoney()));
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(oc.getPartnerCode()));
                BigDecimal bigDecimal3 = bigDecimal.multiply(bigDecimal2);
                oc.setRechargeMoney(bigDecimal3);
            }
        }
        return ocRefundReDomainSupQueryResult;
    }
}
