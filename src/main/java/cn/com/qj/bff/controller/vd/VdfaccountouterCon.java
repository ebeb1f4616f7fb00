/*
 * Spring MVC endpoints under /web/vd/vdfaccountouter that look up external fund accounts and their
 * detail records through VdFaccountOuterService and VdFaccountService. The results are enriched
 * with member-account states, user info, pending withdrawals, recharges and credit data, then
 * returned as JSON. Most per-user lookups build an account type code by joining the first
 * character of a user code to a two-character fund type, then use the first account returned.
 * Request parameters come from the inherited assemMapParam, and the user and tenant come from the
 * inherited session helpers. Excel export goes either through the inherited exportComExcel, whose
 * row-shaping hook makeExcelData is overridden here, or through the local exportExcel, which
 * writes an HSSF workbook to a temporary file and stores it via saveExcel and saveFile. Several
 * endpoints read tenant-level flag settings from the "DdFalgSetting-key" cache map, keyed as
 * tenant-type-code.
 */
package cn.com.qj.bff.controller.vd;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.util.ExportExcelUtlis;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cp.CpWithdrawReDomain;
import cn.com.qj.bff.domain.crp.CrpRechargeReDomain;
import cn.com.qj.bff.domain.fm.FmFileDomainBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.vd.ExcelExportTemplate;
import cn.com.qj.bff.domain.vd.UmUserinfoDomainBean;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;
import cn.com.qj.bff.domain.vd.VdFaccountOuterDtReDomain;
import cn.com.qj.bff.domain.vd.VdMemberAccountReDomain;
import cn.com.qj.bff.domain.vd.WalletDillDomain;
import cn.com.qj.bff.service.cp.CpWithdrawService;
import cn.com.qj.bff.service.crp.CrpRechargeService;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.org.OrgEmployeeService;
import cn.com.qj.bff.service.pte.PtePtradeService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.vd.VdFaccountOuterService;
import cn.com.qj.bff.service.vd.VdFaccountService;
import cn.com.qj.bff.service.vd.VdMemberAccountService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.esb.core.transformer.PageTools;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 外部账户服务
 *
 */
@Controller
@RequestMapping(value = "/web/vd/vdfaccountouter", name = "外部账户服务")
public class VdfaccountouterCon extends SpringmvnNewController {

    /**
     * Prefix for every log key written by this controller, so entries read like
     * "vd.vdfaccountouter.con.queryFaccountOuterPage".
     */
    private static String CODE = "vd.vdfaccountouter.con";
    /**
     * Main service for account pages, detail pages, wallet operations and the external account and
     * credit queries used throughout this class.
     */
    @Autowired
    private VdFaccountOuterService vdFaccountOuterService;
    /**
     * Member accounts are looked up by accountId equal to an outer account number, to copy their
     * dataState onto the outer account rows.
     */
    @Autowired
    private VdMemberAccountService vdMemberAccountService;
    @Autowired
    private UserService userService;
    /**
     * Per-user account lookup by merchant code, account type and tenant, used wherever the first
     * matching account of the current or given user is needed.
     */
    @Autowired
    private VdFaccountService vdFaccountService;
    @Autowired
    private CrpRechargeService crpRechargeService;
    @Autowired
    private OrgEmployeeService orgEmployeeService;

    /**
     * Withdrawal records from this service are summed to report money held back by withdrawals.
     */
    @Autowired
    CpWithdrawService cpWithdrawService;

    @Autowired
    protected PtePtradeService ptePtradeService;


    @Autowired
    protected OcContractService ocContractService;

    /**
     * Context name the inherited controller asks for; it equals the last segment of this class's
     * request path.
     */
    @Override
    protected String getContext() {
        return "vdfaccountouter";
    }

    /**
     * Returns a page of outer accounts whose dataState is replaced by the state of the linked
     * member account. For each row the request parameters are rebuilt, accountId is set to the
     * row's faccountOuterNo, and the request's own dataState is dropped so the member lookup is
     * not filtered by the state the caller searched on. The first member account's state wins, and
     * an account with no member account gets 0. When the account page comes back with a null list,
     * the endpoint returns null instead of the page.
     */
    @RequestMapping(value = "queryFaccountOuterPage.json", name = "查询外部账户")
    @ResponseBody
    public SupQueryResult<VdFaccountInfo> queryFaccountOuterPage(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            // Flags passed through to the service query; the same pair is set before many of the
            // queries below.
            param.put("order", true);
            param.put("fuzzy", true);
        }
        SupQueryResult<VdFaccountInfo> result = this.vdFaccountOuterService.queryFaccountOuterPage(param);
        List<VdFaccountInfo> list = result.getList();
        if (null == list) {
            logger.error(CODE + ".queryFaccountOuterPage", "list is null");
            SupQueryResult<VdFaccountInfo> re = null;
            return re;
        } else {
            VdFaccountInfo vdFaccountOuterReDomain = null;
            for (int i = 0; i < list.size(); i++) {
                vdFaccountOuterReDomain = list.get(i);
                String faccountOuterNo = vdFaccountOuterReDomain.getFaccountOuterNo();
                // A fresh map per row keeps the previous row's accountId, and the removed
                // dataState, from leaking into the next lookup.
                Map<String, Object> params = this.assemMapParam(request);
                if (null != params) {
                    params.put("order", true);
                    params.put("fuzzy", true);
                    params.put("accountId", faccountOuterNo);
                    params.remove("dataState");
                }
                SupQueryResult<VdMemberAccountReDomain> result1 = this.vdMemberAccountService.queryMemberAccountPage(params);
                List<VdMemberAccountReDomain> list1 = result1.getList();
                // No member account for this outer account: report state 0 and move to the next
                // row.
                if (list1.isEmpty()) {
                    vdFaccountOuterReDomain.setDataState(0);
                    continue;
                }
                // Only the first member account counts; with several matches, the service's
                // ordering decides which state is shown.
                VdMemberAccountReDomain vdMemberAccountReDomain = list1.get(0);
                vdFaccountOuterReDomain.setDataState(vdMemberAccountReDomain.getDataState());
            }
        }
        return result;
    }

    /**
     * Registers a wallet for the logged-in user. The session user's pcode is always placed in
     * extUserId, overriding any value the request sent; without a session an error bean is
     * returned before the service is called.
     */
    @RequestMapping(value = "saveWalletRegistration.json", name = "钱包注册")
    @ResponseBody
    public HtmlJsonReBean saveWalletRegistration(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession session = getUserSession(request);
        if (null == session) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "session is null");
        }
        param.put("extUserId", session.getUserPcode());
        return vdFaccountOuterService.saveWalletRegistration(param);
    }

    /**
     * Wallet top-up for the session user; like registration, extUserId always comes from the
     * session pcode, and a missing session ends with an error bean.
     */
    @RequestMapping(value = "saveWalletRecharge.json", name = "钱包充值")
    @ResponseBody
    public HtmlJsonReBean saveWalletRecharge(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession session = getUserSession(request);
        if (null == session) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "session is null");
        }
        param.put("extUserId", session.getUserPcode());
        return vdFaccountOuterService.saveWalletRecharge(param);
    }

    /**
     * Wallet withdrawal for the session user, with the same session check and extUserId override
     * as the registration and top-up endpoints.
     */
    @RequestMapping(value = "saveWalletWithdrawal.json", name = "钱包提现")
    @ResponseBody
    public HtmlJsonReBean saveWalletWithdrawal(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession session = getUserSession(request);
        if (null == session) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "session is null");
        }
        param.put("extUserId", session.getUserPcode());
        return vdFaccountOuterService.saveWalletWithdrawal(param);
    }

    /**
     * Lists wallet accounts for the session user. A null or empty service result becomes an empty
     * list, so a successful response always carries a list as its data.
     */
    @RequestMapping(value = "queryWalletPay.json", name = "查询钱包余额")
    @ResponseBody
    public HtmlJsonReBean queryWalletPay(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UserSession session = getUserSession(request);
        if (null == session) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "session is null");
        }
        param.put("extUserId", session.getUserPcode());
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountOuterService.queryWalletPay(param);
        if (ListUtil.isEmpty(vdFaccountInfos)) {
            vdFaccountInfos = new ArrayList<>();
        }
        return new HtmlJsonReBean(vdFaccountInfos);

    }

    /**
     * Bill records of the session user; the user pcode and tenant are passed to the service
     * separately from the request map. Without a session the endpoint returns null.
     */
    @RequestMapping(value = "queryWalletBillInfo.json", name = "查询银联钱包账户列表")
    @ResponseBody
    public SupQueryResult<WalletDillDomain> queryWalletBillInfo(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".queryWalletBillInfo", "userSession is null");
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null == param.get("startDate") || null == param.get("endDate")) {
            logger.error(CODE + ".queryWalletBillInfo", "开始时间和结束时间不能为空");

        }

        return vdFaccountOuterService.queryWalletBillInfo(userSession.getUserPcode(), getTenantCode(request), param);


    }


    /**
     * Account page for one or more merchants and their child user records. merchantCode may hold
     * several comma-separated codes; each is queried as a parent, and the child userinfo codes
     * found are appended to memberCode. The account type is then fixed to "101", and each returned
     * row gets the same member-account state enrichment as queryFaccountOuterPage.
     */
    @RequestMapping(value = "queryAccountBalance.json", name = "查询账户余额")
    @ResponseBody
    public SupQueryResult<VdFaccountInfo> queryAccountBalance(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        Object merchantCode = param.get("merchantCode");
        String reStr = "";
        if (null != merchantCode) {
            // Splitting on commas allows a single code or a list; an empty segment is still sent
            // as a parent code.
            List<String> result = Arrays.asList(merchantCode.toString().split(","));
            for (String code : result) {
                Map<String, Object> uMap = new HashMap<>();
                uMap.put("userinfoParentCode", code);
                uMap.put("tenantCode", getTenantCode(request));
                uMap.put("fuzzy", true);
                List<UmUserinfoReDomainBean> umUserinfoReDomainBeans = userService.queryUserinfoList(uMap);
                if (ListUtil.isEmpty(umUserinfoReDomainBeans)) {
                    continue;
                }
                for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeans) {
                    // Each child code is appended with a trailing comma; the final comma is cut
                    // off below.
                    reStr += umUserinfoReDomainBean.getUserinfoCode() + ",";
                }
            }
        }
        if (StringUtils.isNotBlank(reStr)) {
            // Removes the trailing comma, e.g. "C1,C2," becomes "C1,C2".
            reStr = reStr.substring(0, reStr.length() - 1);
            // The requested merchants come first and their children after, e.g. merchantCode "A,B"
            // with children C1 and C2 under A gives memberCode "A,B,C1,C2". When no child is found
            // memberCode is not set here at all.
            param.put("memberCode", merchantCode.toString() + "," + reStr);
        }

        // The account type is always "101" in this endpoint, whatever fundType or user code the
        // caller has.
        param.put("faccountType", "101");
        SupQueryResult<VdFaccountInfo> result = this.vdFaccountOuterService.queryFaccountOuterPage(param);
        List<VdFaccountInfo> list = result.getList();
        if (null == list) {
            logger.error(CODE + ".queryFaccountOuterPage", "list is null");
            SupQueryResult<VdFaccountInfo> re = null;
            return re;
        } else {
            VdFaccountInfo vdFaccountOuterReDomain = null;
            // Same per-row member-state lookup as queryFaccountOuterPage. The per-row map is
            // rebuilt from the raw request, so the memberCode and faccountType set above are not
            // part of it.
            for (int i = 0; i < list.size(); i++) {
                vdFaccountOuterReDomain = list.get(i);
                String faccountOuterNo = vdFaccountOuterReDomain.getFaccountOuterNo();
                Map<String, Object> params = this.assemMapParam(request);
                if (null != params) {
                    params.put("order", true);
                    params.put("fuzzy", true);
                    params.put("accountId", faccountOuterNo);
                    params.remove("dataState");
                }
                SupQueryResult<VdMemberAccountReDomain> result1 = this.vdMemberAccountService.queryMemberAccountPage(params);
                List<VdMemberAccountReDomain> list1 = result1.getList();
                if (list1.isEmpty()) {
                    vdFaccountOuterReDomain.setDataState(0);
                    continue;
                }
                VdMemberAccountReDomain vdMemberAccountReDomain = list1.get(0);
                vdFaccountOuterReDomain.setDataState(vdMemberAccountReDomain.getDataState());
            }
        }
        return result;
    }


    /**
     * Account page for the session user. The account type is the first character of the user's
     * pcode followed by fundType, which defaults to "01": a pcode starting with "8" and no
     * fundType gives "801". A logged-in session is required, because the pcode is read without a
     * null check.
     */
    @RequestMapping(value = "queryAccountBalanceByEmp.json", name = "查询员工账户列表")
    @ResponseBody
    public SupQueryResult<VdFaccountInfo> queryAccountBalanceByEmp(HttpServletRequest request,String fundType) {

        UserSession userSession = getUserSession(request);
        String userInfoCode = userSession.getUserPcode();
        String type = userInfoCode.substring(0,1);
        if( StringUtils.isBlank(fundType)){
            fundType = "01";
        }
        String faccountType =type + fundType;


        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("faccountType", faccountType);
            param.put("merchantCode", userInfoCode);
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return this.vdFaccountOuterService.queryFaccountOuterPage(param);
    }

    /**
     * Same derivation and query as the employee variant: account type from the pcode's first
     * character plus fundType, with merchantCode set to the session pcode.
     */
    @RequestMapping(value = "queryAccountBalanceByEnterprise.json", name = "查询企业账户列表")
    @ResponseBody
    public SupQueryResult<VdFaccountInfo> queryAccountBalanceByEnterprise(HttpServletRequest request,String fundType) {
        UserSession userSession = getUserSession(request);
        String userInfoCode = userSession.getUserPcode();
        String type = userInfoCode.substring(0,1);
        if( StringUtils.isBlank(fundType)){
            fundType = "01";
        }
        String faccountType =type + fundType;
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("faccountType", faccountType);
            param.put("merchantCode", userInfoCode);
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return this.vdFaccountOuterService.queryFaccountOuterPage(param);
    }

    /**
     * The leading character is fixed to "2" instead of coming from a user, so fundType "03" gives
     * "203". No merchantCode is added, so the page is filtered only by type and the request's own
     * parameters.
     */
    @RequestMapping(value = "queryAccountBalanceByPublic.json", name = "平台查询企业账户")
    @ResponseBody
    public SupQueryResult<VdFaccountInfo> queryAccountBalanceByPublic(HttpServletRequest request,String fundType) {
        Map<String, Object> param = this.assemMapParam(request);
        if (StringUtils.isBlank(fundType)) {
            fundType = "01";
        }
        String faccountType = "2" + fundType;
        if (null != param) {
            param.put("faccountType", faccountType);
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return this.vdFaccountOuterService.queryFaccountOuterPage(param);
    }

    /**
     * Collects the accounts of all child user records under the requested userinfoParentCode. The
     * child users are paged first. Then, for each child, an account page is fetched with
     * merchantCode set to that child's code, and its rows get the member-account state. The rows
     * of all children are appended into one list.
     */
    @RequestMapping(value = "queryFaccountOuterPageOnlyMy.json", name = "查询外部账户")
    @ResponseBody
    public SupQueryResult<VdFaccountInfo> queryFaccountOuterPageOnlyMy(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userinfoParentCode", param.get("userinfoParentCode"));
        map.put("tenantCode", getTenantCode(request));
        // Paging applies to this user query, not to the accounts; the combined account list can
        // hold more or fewer rows than the page size.
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userService.queryUserinfoPage(map);
        List<VdFaccountInfo> AllList = new ArrayList<>();
        SupQueryResult<VdFaccountInfo> supQueryResult = new SupQueryResult<>();
        if (umUserinfoReDomainBeanSupQueryResult != null && ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())) {
            try {
                // Copies the user page's properties, such as paging data, onto the result, so
                // totals describe users rather than accounts. A copy failure is only printed, and
                // the result keeps its defaults.
                BeanUtils.copyAllPropertys(supQueryResult, umUserinfoReDomainBeanSupQueryResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<UmUserinfoReDomainBean> userinfoList = umUserinfoReDomainBeanSupQueryResult.getList();
            if (userinfoList != null) {
                for (int i1 = 0; i1 < userinfoList.size(); i1++) {
                    // The same param map is reused, so each pass overwrites merchantCode with the
                    // next child's code while the request's other keys stay as sent.
                    param.put("merchantCode", userinfoList.get(i1).getUserinfoCode());
                    SupQueryResult<VdFaccountInfo> result = this.vdFaccountOuterService.queryFaccountOuterPage(param);
                    List<VdFaccountInfo> list = result.getList();
                    if (null == list) {
                        logger.info(CODE + ".queryFaccountOuterPage", "list is null");
                        SupQueryResult<VdFaccountInfo> re = null;
                    } else {
                        VdFaccountInfo vdFaccountOuterReDomain = null;
                        for (int i = 0; i < list.size(); i++) {
                            vdFaccountOuterReDomain = list.get(i);
                            String faccountOuterNo = vdFaccountOuterReDomain.getFaccountOuterNo();
                            Map<String, Object> params = this.assemMapParam(request);
                            if (null != params) {
                                params.put("order", true);
                                params.put("fuzzy", true);
                                params.put("accountId", faccountOuterNo);
                                params.remove("dataState");
                            }
                            SupQueryResult<VdMemberAccountReDomain> result1 = this.vdMemberAccountService.queryMemberAccountPage(params);
                            List<VdMemberAccountReDomain> list1 = result1.getList();
                            if (list1.isEmpty()) {
                                vdFaccountOuterReDomain.setDataState(0);
                                continue;

                            }
                            VdMemberAccountReDomain vdMemberAccountReDomain = list1.get(0);
                            vdFaccountOuterReDomain.setDataState(vdMemberAccountReDomain.getDataState());
                        }
                        // The accounts of each child are appended in user order; a child whose
                        // account page has a null list adds nothing.
                        AllList.addAll(list);
                    }
                }
            }
        }
        // list and rows point at the same combined list, so clients reading either field see the
        // same data; with no children both are empty.
        supQueryResult.setList(AllList);
        supQueryResult.setRows(AllList);
        return supQueryResult;

    }

    /**
     * Unfiltered by user: the request's own parameters alone decide which accounts of which
     * merchants are returned.
     */
    @RequestMapping(value = "queryAccountBalanceAll.json", name = "平台查询全部账户")
    @ResponseBody
    public SupQueryResult<VdFaccountInfo> queryAccountBalanceAll(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return this.vdFaccountOuterService.queryFaccountOuterPage(param);
    }

    /**
     * Returns the session user's first account of type pcode-first-character plus fundType,
     * defaulting to "01". Before returning, the sum of the user's withdrawals with dataState 0 is
     * subtracted from both faccountAmount and faccountPortion. When no account exists, an error
     * bean with a message is returned instead.
     */
    @RequestMapping(value = "queryAccountOuterByUser.json", name = "获取当前登录用户账户")
    @ResponseBody
    public HtmlJsonReBean queryAccountOuterByUser(HttpServletRequest request, String fundType) {
        UserSession session = getUserSession(request);
        String merchantCode = session.getUserPcode();
        String type = merchantCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            fundType = "01";
        }
        String faccountType = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
        if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
            VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);
            Map<String, Object> param = new HashMap<>();
            // Only withdrawals of the session user with dataState 0 are counted; other states
            // leave the amounts untouched.
            param.put("dataState", 0);
            param.put("userCode", getUserSession(request).getUserPcode());
            SupQueryResult<CpWithdrawReDomain> cpWithdrawReDomainSupQueryResult = cpWithdrawService.queryWithdrawPage(param);
            BigDecimal cpWithdrawMoney = BigDecimal.ZERO;
            if (cpWithdrawReDomainSupQueryResult != null && ListUtil.isNotEmpty(cpWithdrawReDomainSupQueryResult.getList())) {
                for (CpWithdrawReDomain cpWithdrawReDomain : cpWithdrawReDomainSupQueryResult.getList()) {
                    cpWithdrawMoney = cpWithdrawMoney.add(cpWithdrawReDomain.getWithdrawMoney());
                }
            }

            // Worked example: an amount of 500 with counted withdrawals of 100 and 50 gives 350,
            // and faccountPortion drops by the same 150. With no counted withdrawal, nothing
            // changes.
            vdFaccountInfo.setFaccountAmount(vdFaccountInfo.getFaccountAmount().subtract(cpWithdrawMoney));
            vdFaccountInfo.setFaccountPortion(vdFaccountInfo.getFaccountPortion().subtract(cpWithdrawMoney));

            return new HtmlJsonReBean(vdFaccountInfo);
        } else {
            logger.error(CODE + ".queryAccountOuterByUser.vdFaccountInfos", "vdFaccountInfos is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "账户信息为空");
        }
    }

    /**
     * Same lookup as queryAccountOuterByUser, but it returns the first account as the service gave
     * it, without subtracting withdrawals.
     */
    @RequestMapping(value = "queryAccountOuterForUser.json", name = "获取当前登录用户账户")
    @ResponseBody
    public HtmlJsonReBean queryAccountOuterForUser(HttpServletRequest request, String fundType) {
        UserSession session = getUserSession(request);
        String merchantCode = session.getUserPcode();
        String type = merchantCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            fundType = "01";
        }
        String faccountType = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
        if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
            VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);

            return new HtmlJsonReBean(vdFaccountInfo);
        } else {
            logger.error(CODE + ".queryAccountOuterByUser.vdFaccountInfos", "vdFaccountInfos is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "账户信息为空");
        }
    }

    /**
     * Detail records of the session user's account, of type pcode-first-character plus fundType
     * (default "01"). With exportFlag "true" the rows are exported to Excel and an empty page is
     * returned. Otherwise a page sorted newest first is returned. When the tenant's price_check
     * flag is set, rows of business types 20, 21, 25 and 28 have their memo replaced by a
     * configured label and the order number split out, and negative amounts are marked with
     * orderDc "1".
     */
    @RequestMapping(value = "queryAccountOuterDtForUser.json", name = "获取当前登录用户账户流水")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryAccountOuterDtForUser(HttpServletRequest request, String fundType) {
        UserSession session = getUserSession(request);
        String merchantCode = session.getUserPcode();
        String type = merchantCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            fundType = "01";
        }
        String faccountType = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
        if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
            VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);
            Map<String, Object> param = this.assemMapParam(request);
            if (null != param) {
                param.put("order", true);
                param.put("fuzzy", true);

            }
            param.put("faccountOuterNo", vdFaccountInfo.getFaccountOuterNo());
            // Newest first, with the detail id breaking ties between rows created at the same
            // time.
            param.put("orderStr", "GMT_CREATE desc,FACCOUNT_OUTER_DT_ID desc");
            // Boolean.valueOf treats only "true", in any letter case, as true; a missing flag or
            // any other text runs the normal query.
            String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
            Boolean flag = Boolean.valueOf(exportFlag);
            if (flag) {
                UserSession userSession = getUserSession(request);
                if (null == userSession) {
                    return null;
                }
                // Default template; a non-empty excelTemplate request parameter replaces it.
                // makeExcelData switches on this name, and only it and "depositDetailsExport"
                // produce rows there.
                String excelTemplate = "payBalanceDetailsExport";
                if (!EmptyUtil.isEmpty(param.get("excelTemplate"))) {
                    excelTemplate = param.get("excelTemplate") + "";
                }
                String fileName = "payBalanceDetailsPage";

                String userCode = null == userSession ? "" : userSession.getUserCode();


                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("userCode", userCode);
                infoMap.put("fileName", fileName);
                infoMap.put("headMap", ExcelExportTemplate.payBalanceDetailsPageExcelParam());


                try {
                    // The inherited exportComExcel receives the detail query router, the
                    // parameters built above and the template. The file location is not returned
                    // to the caller: success yields an empty page, and any exception yields null.
                    this.exportComExcel(request, param, infoMap, "vd.faccountOuter.queryFaccountOuterDtPage", excelTemplate);
                } catch (Exception e) {
                    logger.error(CODE + ".queryContractPageComes.exportExcel", "导出异常！", e);
                    return null;
                }

                return new SupQueryResult<VdFaccountOuterDtReDomain>();

            }
            // Relabelling below runs only when this tenant-level setting is non-blank and the page
            // has rows; otherwise the rows go back exactly as the service built them.
            String flagStr = SupDisUtil.getMap("DdFalgSetting-key", getTenantCode(request) + "-price_check-price_check");
            SupQueryResult<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainSupQueryResult = this.vdFaccountOuterService.queryFaccountOuterDtPage(param);
            if (StringUtils.isNotBlank(flagStr) && !EmptyUtil.isEmpty(vdFaccountOuterDtReDomainSupQueryResult) && ListUtil.isNotEmpty(vdFaccountOuterDtReDomainSupQueryResult.getList())) {
                for (VdFaccountOuterDtReDomain vdFaccountOuterDtReDomain : vdFaccountOuterDtReDomainSupQueryResult.getList()) {
                    // Type 20: with a configured label and a memo longer than two characters, the
                    // memo text becomes the order number and the label becomes the memo. The
                    // exception is a memo starting with "15" or "16", which first loses its first
                    // three characters.
                    if (("20").equals(vdFaccountOuterDtReDomain.getBusinessType())) {
                        String field = vdFaccountOuterDtReDomain.getTenantCode().concat("-").concat("1-").concat("transaction_type_one");
                        String memo = SupDisUtil.getMap("DdFalgSetting-key", field);
                        if (StringUtils.isNotBlank(memo) && vdFaccountOuterDtReDomain.getPaymentOrderMemo().length() > 2) {
                            // Worked example: memo "RX1234" gives order number "RX1234"; memo
                            // "15-AB9" gives "AB9". Both rows then show the configured label as
                            // memo.
                            String sub = vdFaccountOuterDtReDomain.getPaymentOrderMemo().substring(0, 2);
                            if (!"15".equals(sub) && !"16".equals(sub)) {
                                vdFaccountOuterDtReDomain.setBusinessOrderno(vdFaccountOuterDtReDomain.getPaymentOrderMemo());
                                vdFaccountOuterDtReDomain.setPaymentOrderMemo(memo);
                            } else {
                                String bussNo = vdFaccountOuterDtReDomain.getPaymentOrderMemo().substring(3);
                                vdFaccountOuterDtReDomain.setPaymentOrderMemo(memo);
                                vdFaccountOuterDtReDomain.setBusinessOrderno(bussNo);
                            }
                        }
                    }
                    // Type 21 always strips the first three characters of the memo, whatever its
                    // prefix, and uses the key built from "3-" with transaction_type_thre.
                    if (("21").equals(vdFaccountOuterDtReDomain.getBusinessType())) {
                        String field = vdFaccountOuterDtReDomain.getTenantCode().concat("-").concat("3-").concat("transaction_type_thre");
                        String cds = SupDisUtil.getMap("DdFalgSetting-key", field);
                        if (StringUtils.isNotBlank(cds) && vdFaccountOuterDtReDomain.getPaymentOrderMemo().length() > 2) {
                            String bussNo = vdFaccountOuterDtReDomain.getPaymentOrderMemo().substring(3);
                            vdFaccountOuterDtReDomain.setPaymentOrderMemo(cds);
                            vdFaccountOuterDtReDomain.setBusinessOrderno(bussNo);
                        }
                    }
                    // Type 25 uses the "2-" label, except that a memo starting with "16" switches
                    // to the "4-" label. The order number is always the memo minus its first three
                    // characters.
                    if (("25").equals(vdFaccountOuterDtReDomain.getBusinessType())) {
                        String field = vdFaccountOuterDtReDomain.getTenantCode().concat("-").concat("2-").concat("transaction_type_two");
                        String cds = SupDisUtil.getMap("DdFalgSetting-key", field);

                        // The prefix switch happens after this blank check on the "2-" label, so
                        // the "4-" label is used only when the "2-" label is also configured.
                        if (StringUtils.isNotBlank(cds) && vdFaccountOuterDtReDomain.getPaymentOrderMemo().length() > 2) {
                            String bussNo = vdFaccountOuterDtReDomain.getPaymentOrderMemo().substring(3);
                            String types = vdFaccountOuterDtReDomain.getPaymentOrderMemo().substring(0, 2);
                            if ("16".equals(types)) {
                                field = vdFaccountOuterDtReDomain.getTenantCode().concat("-").concat("4-").concat("transaction_type_four");
                                cds = SupDisUtil.getMap("DdFalgSetting-key", field);
                            }
                            vdFaccountOuterDtReDomain.setPaymentOrderMemo(cds);
                            vdFaccountOuterDtReDomain.setBusinessOrderno(bussNo);
                        }
                    }

                    // Type 28 moves the whole memo to the order number and sets the memo to the
                    // "2-" label with no blank or length check, so the memo becomes whatever the
                    // lookup returns even when nothing is configured.
                    if (("28").equals(vdFaccountOuterDtReDomain.getBusinessType())) {
                        String field = vdFaccountOuterDtReDomain.getTenantCode().concat("-").concat("2-").concat("transaction_type_two");
                        String cds = SupDisUtil.getMap("DdFalgSetting-key", field);
                        vdFaccountOuterDtReDomain.setBusinessOrderno(vdFaccountOuterDtReDomain.getPaymentOrderMemo());
                        vdFaccountOuterDtReDomain.setPaymentOrderMemo(cds);
                    }
                    // A negative amount is marked with orderDc "1", the code that the pay-balance
                    // export labels as expenditure.
                    if (null != vdFaccountOuterDtReDomain.getOrderAmount() && vdFaccountOuterDtReDomain.getOrderAmount().compareTo(BigDecimal.ZERO) < 0) {
                        vdFaccountOuterDtReDomain.setOrderDc("1");
                    }
                }
            }
            return vdFaccountOuterDtReDomainSupQueryResult;
        } else {
            logger.error(CODE + ".queryAccountOuterByUser.vdFaccountInfos", "vdFaccountInfos is null");
            return null;
        }
    }


    /**
     * Export helper for rows already in memory. The tenant code and rows go into the parameter
     * map, from which exportExcel reads tenantCode and page. The saved file record, or null on any
     * failure, is returned.
     */
    private FmFileReDomainBean makeErrorExcel(HttpServletRequest request, Map<String, Object> infoMap, List<Map<String, Object>> infoList) {
        getUserSession(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", getTenantCode(request));
        param.put("infoList", infoList);
        logger.error(CODE + "====makeErrorExcel.infoMap=====", infoMap.toString() + "====makeErrorExcel.param=====" + param.toString());
        FmFileReDomainBean fmFileReDomainBean = exportExcel(request, param, infoMap, infoList);
        return fmFileReDomainBean;
    }


    /**
     * Builds an .xls workbook from in-memory rows and stores it as a file record. Column headers
     * and row keys come from infoMap.headMap. Each row map in fromDataList becomes one sheet row,
     * with values taken in header order. The workbook is written to a uniquely named file under
     * /tmp, read back as bytes and passed to saveExcel. Each failure along the way returns null.
     */
    public FmFileReDomainBean exportExcel(HttpServletRequest request,
                                          Map<String, Object> paramMap,
                                          Map<String, Object> infoMap,
                                          List<Map<String, Object>> fromDataList) {
        logger.error(CODE + "paramMap-_=+is", paramMap);
        // Both maps must be non-empty, and infoMap also needs userCode and headMap; otherwise null
        // is returned before any file is written.
        if (MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap)) {
            logger.error(CODE + "SpringmvnNewController.exportComExcel", "param is null");
            return null;
        }
        String tenantCode = MapUtils.getString(paramMap, "tenantCode");
        if (null == infoMap.get("userCode")) {
            logger.error(CODE + "SpringmvnNewController.exportComExcel", "userCode is null");
            return null;
        }
        String userCode = (String) infoMap.get("userCode");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long timeMillis = System.currentTimeMillis();
        String formatData = sdf.format(timeMillis);
        String fileName = null == infoMap.get("fileName") ? "" : (String) infoMap.get("fileName");
        // The sheet and file name get the current day as a yyyyMMdd prefix, e.g.
        // "yyyyMMdd-CreditBill"; a missing fileName leaves just the prefix and a dash.
        fileName = formatData + "-" + fileName;

        //获取模板
        List<String> excelHeader = new ArrayList<String>();
        Object headMap = infoMap.get("headMap");
        if (null == headMap) {
            logger.error(CODE + "SpringmvnNewController.exportComExcel.headMap", " =:= " + infoMap);
            return null;
        }

        // headMap is round-tripped through JSON so any list of objects with showName and dataName
        // becomes a list of maps. Each entry is one column: showName is the header text and
        // dataName is the row key.
        List<Map<String, Object>> headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(headMap), Object.class);
        if (ListUtil.isEmpty(headMapList)) {
            logger.error(CODE + "SpringmvnNewController.exportComExcel.headMapList", " is null " + JsonUtil.buildNormalBinder().toJson(headMap));
            return null;
        }

        for (Map<String, Object> map : headMapList) {
            // An entry without showName throws here. The file's column order is the order of
            // headMap.
            String showName = map.get("showName").toString();
            excelHeader.add(showName);
        }
        // 模版头
        String[] headers = excelHeader.toArray(new String[excelHeader.size()]);

        //创建HSSFWorkbook
        HSSFWorkbook workbook = new HSSFWorkbook();

        //创建HSSFSheet
        HSSFSheet sheet = workbook.createSheet(fileName);

        //创建HSSFRow
        HSSFRow row = sheet.createRow(0);

        //创建HSSFCell 插入标题
        for (short i = 0; i < headers.length; i++) {
            // Each header cell gets its own new bold style and font, in the same font name and
            // size.
            HSSFCell cell = row.createCell(i);
            HSSFRichTextString text = new HSSFRichTextString(headers[i]);
            cell.setCellValue(text);
            //设置标题字体样式
            HSSFCellStyle setBorder = workbook.createCellStyle();
            HSSFFont font = workbook.createFont();
            //--将字体设置为"仿宋_GB2312"--//
            font.setFontName("仿宋_GB2312");
            //--设置字体大小--//
            font.setFontHeightInPoints((short) 10);
            //--设置字体加粗--//
            font.setBold(true);
            setBorder.setFont(font);
            cell.setCellStyle(setBorder);
        }

        int index = 0;
        int page = (null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString()));
        List<Object[]> dataList = new ArrayList<>();
        ArrayList<String> data = null;
        for (Map<String, Object> map : fromDataList) {
            data = new ArrayList<>();
            for (Map<String, Object> map1 : headMapList) {
                String beanName = map1.get("dataName").toString();
                String value = "";
                if (StringUtils.isNotBlank(beanName)) {
                    // Missing keys, and values whose text is "null", become empty cells. An entry
                    // with a blank dataName yields an empty column.
                    value = (null == map.get(beanName) ? "" : String.valueOf(map.get(beanName)));
                    if ("null".equals(value)) {
                        value = "";
                    }
                }
                data.add(value);
            }
            // Rows are stored as String arrays in header order, so ExportExcelUtlis can write them
            // below the header row.
            Object[] array = data.toArray(new String[data.size()]);
            dataList.add(array);
        }

        //插入数据
        try {
            // Rows are written from offset index 0, with the header row and headers passed along.
            // Any exception from the writer aborts the export with null.
            ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
        } catch (Exception e) {
            logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
            return null;
        }
        index += dataList.size();
        page = page +1;
        logger.error("====SpringmvnNewController。time=====.t2", System.currentTimeMillis());

        String fileType = "xls";
        // The random UUID keeps two exports with the same name on the same day from writing to the
        // same temporary file.
        String tempPath = "/tmp/" + fileName + "-" + UUID.randomUUID() + "." + fileType;
        if (StringUtils.isBlank(tempPath)) {
            logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
            return null;
        }
        logger.error(CODE + "..exportComExcel.tempPath", tempPath);
        OutputStream outputStream = null;
        try {
            // The stream is closed in finally even when writing fails, and an error while closing
            // is ignored; a write error returns null.
            outputStream = new FileOutputStream(tempPath);
            workbook.write(outputStream);
            outputStream.flush();
        } catch (IOException e) {
            logger.error(CODE + "SpringmvnNewController.exportComExcel.close", e);
            return null;
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }

        byte[] bytes = null;
        try {
            // The workbook is read back from the temporary file as bytes, which become the content
            // stored by saveExcel.
            bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
        } catch (Exception e) {
            logger.error(CODE + "SpringmvnNewController.exportComExcel.InputStreamByteArray", e);
            return null;
        }
        FmFileReDomainBean fmFileReDomainBean = saveExcel(bytes, fileName, userCode, fileType, tenantCode);
        return fmFileReDomainBean;

    }

    /**
     * Overrides the base export hook that turns query JSON into sheet rows. The JSON is read as a
     * SupQueryResult, and its list is converted to detail records. Each record becomes a field map
     * whose orderDc is relabelled according to the template. An empty or unreadable result returns
     * null.
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        SupQueryResult supQueryResult = (SupQueryResult) JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        logger.error(CODE + "-======makeExcelData.ssupQueryResult===========", JsonUtil.buildNonDefaultBinder().toJson(supQueryResult));
        if (null != supQueryResult && !ListUtil.isEmpty(supQueryResult.getList())) {
            // A JSON round trip converts the generic list items into typed detail records, so
            // orderDc can be read from each one; an empty conversion returns null.
            List<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), VdFaccountOuterDtReDomain.class);
            if (ListUtil.isEmpty(vdFaccountOuterDtReDomainList)) {
                logger.error(CODE + ".makeExcelData.invInvlistReDomainList", " is null" + json);
                return null;
            }
            List<Map<String, Object>> mapList = new ArrayList<>();
            // Only "payBalanceDetailsExport" and "depositDetailsExport" produce rows; any other
            // template returns an empty list rather than null.
            if ("payBalanceDetailsExport".equals(excelTemplate)) {
                for (VdFaccountOuterDtReDomain faccountOuterDtReDomain : vdFaccountOuterDtReDomainList) {

                    // Each record is turned into a map of its fields, so the sheet can read
                    // columns by dataName. The relabelled map replaces the record in the output.
                    Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(faccountOuterDtReDomain), String.class, Object.class);
                    Map<String, Object> stringObjectMap = coverPayBalanceVdInfo(objectToMap, faccountOuterDtReDomain);
                    logger.error(CODE + "-========stringObjectMap============", JsonUtil.buildNonDefaultBinder().toJson(stringObjectMap));
                    mapList.add(stringObjectMap);
                }
            } else if ("depositDetailsExport".equals(excelTemplate)) {
                for (VdFaccountOuterDtReDomain faccountOuterDtReDomain : vdFaccountOuterDtReDomainList) {

                    Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(faccountOuterDtReDomain), String.class, Object.class);
                    Map<String, Object> stringObjectMap = coverDepositVdInfo(objectToMap, faccountOuterDtReDomain);
                    logger.error(CODE + "-========stringObjectMap============", JsonUtil.buildNonDefaultBinder().toJson(stringObjectMap));
                    mapList.add(stringObjectMap);
                }
            }
            return mapList;
        } else {
            logger.error(CODE + ".makeExcelData.supQueryResult", " is null" + json);
            return null;
        }
    }


    /**
     * Replaces orderDc in the row map with a text label. Codes 1, 2 and 3 get fixed order-type
     * labels, and any other value gets an unknown-type label followed by the raw code. When
     * orderDc is null, String.valueOf turns it into the text "null", which hits the default
     * branch. Returns null when either argument is null.
     */
    private Map<String, Object> coverDepositVdInfo(Map<String, Object> map,
                                                   VdFaccountOuterDtReDomain faccountOuterDtReDomain) {
        logger.error(CODE + "-======coverVdInfo.stringObjectMap=1111===========", JsonUtil.buildNonDefaultBinder().toJson(map));
        if (null != faccountOuterDtReDomain && null != map) {
            String orderDc = faccountOuterDtReDomain.getOrderDc();

            switch (String.valueOf(orderDc)) {
                case "1":
                    map.put("orderDc", "正式订单");
                    break;
                case "2":
                    map.put("orderDc", "预售订单");
                    break;
                case "3":
                    map.put("orderDc", "取消预售订单");
                    break;
                default:
                    map.put("orderDc", "未知类型:" + orderDc);
            }

            return map;
        }
        return null;
    }

    /**
     * Replaces orderDc with an expenditure label for "1" and an income label for "2". Other codes,
     * null included, keep whatever orderDc value the map already held. Returns null when either
     * argument is null.
     */
    private Map<String, Object> coverPayBalanceVdInfo(Map<String, Object> map, VdFaccountOuterDtReDomain faccountOuterDtReDomain) {
        logger.error(CODE + "-======coverVdInfo.stringObjectMap=1111===========", JsonUtil.buildNonDefaultBinder().toJson(map));
        if (null != faccountOuterDtReDomain && null != map) {
            String orderDc = faccountOuterDtReDomain.getOrderDc();
            switch (String.valueOf(orderDc)) {
                case "1":
                    map.put("orderDc", "支出");
                    break;
                case "2":
                    map.put("orderDc", "收入");
                    break;
            }
            return map;
        }
        return null;
    }


    /**
     * Packs the workbook bytes into a file record owned by userCode and stores it under category
     * FILE_11. Empty bytes, a blank file name or a blank tenant are rejected with null, after
     * logging their values.
     */
    public FmFileReDomainBean saveExcel(byte[] bytes, String fileName, String userCode, String fileType, String tenantCode) {
        if (bytes == null || bytes.length <= 0 || StringUtils.isBlank(fileName) || StringUtils.isBlank(tenantCode)) {
            logger.error("SpringmvnNewController.exportComExcel.saveExcel", (null == bytes ? 0 : bytes.length) + "-" + fileName + "-" + userCode + "--" + fileType + "-" + tenantCode);
            return null;
        }
        FmFileReDomainBean fmFileReDomainBean = new FmFileReDomainBean();
        fmFileReDomainBean.setFileName(fileName);
        fmFileReDomainBean.setFileOwner(userCode);
        fmFileReDomainBean.setFileType("0");
        fmFileReDomainBean.setFileContext(bytes);
        FileBean fileBean = new FileBean();
        // The FileBean carries the content Base64-encoded, while the domain bean keeps the raw
        // bytes; the file name is used as the original name.
        fileBean.setBytes(Base64.encodeBase64(bytes));
        fileBean.setFileType(fileType);
        fileBean.setOriginalFilename(fileName);
        fileBean.setSize((long) 1);
        FmFileReDomainBean savedFile = this.saveFile(fileBean, tenantCode, "FILE_11", fmFileReDomainBean);
        return savedFile;
    }

    /**
     * Sends the file record and its single FileBean to the "fm.file.saveFile" router through the
     * inherited htmlIBaseService. The returned record's fileUrl is then turned into a full URL
     * using the tenant's filePath setting. Any exception, including a null reply from the call,
     * ends in the catch and returns null.
     */
    private FmFileReDomainBean saveFile(FileBean fileBean, String tenantCode, String fileSort, FmFileDomainBean FmFileDomainBeanBean) {
        if (null == FmFileDomainBeanBean || null == fileBean) {
            logger.error("SpringmvnNewController.exportComExcel.saveFile", "param is null");
            return null;
        }
        FmFileReDomainBean fmFileReDomainBean = null;
        try {
            PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.file.saveFile");
            // Mutates the caller's bean: fileType is forced to "0", the category defaults to
            // FILE_02 when blank, and the tenant and root path "tenant/" are set.
            FmFileDomainBeanBean.setFileType("0");//字典，文件类型
            FmFileDomainBeanBean.setFileSort(StringUtils.isBlank(fileSort) ? "FILE_02" : fileSort);// 字典文件类别
            FmFileDomainBeanBean.setTenantCode(tenantCode);
            FmFileDomainBeanBean.setRootPath(tenantCode + "/");
            List<FileBean> fileBeanList = new ArrayList<>();
            fileBeanList.add(fileBean);
            pmap.putParamToJson("fmFileDomainBean", FmFileDomainBeanBean);
            pmap.putParamToJson("fileBeanList", fileBeanList);

            String key = "filePath";
            String settingType = "0";
            fmFileReDomainBean = (FmFileReDomainBean) htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);
            // The URL prefix comes from the tenant's filePath setting; when that is blank, a
            // shared default entry of the same setting is used.
            String httpPath = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + '-' + settingType + "-" + key);
            if (StringUtils.isBlank(httpPath)) {
                httpPath = SupDisUtil.getMap("DdFalgSetting-key", "00000000-" + settingType + '-' + key);
            }
            String fileUrl = fmFileReDomainBean.getFileUrl();
            if (StringUtils.isNotBlank(fileUrl)) {
                String separator = System.getProperties().getProperty("file.separator");
                // A separator is added only when the relative URL does not already start with a
                // slash or backslash. For example, prefix P and "dir/a.xls" give "P/dir/a.xls"
                // where file.separator is "/", while "/dir/a.xls" gives "P/dir/a.xls".
                if (fileUrl.startsWith("/") || fileUrl.startsWith("\\")) {
                    separator = "";
                }
                fmFileReDomainBean.setFileUrl(httpPath + separator + fileUrl);
            }
            // rootPath ends up holding the relative URL exactly as the file service returned it,
            // while fileUrl holds the prefixed one.
            fmFileReDomainBean.setRootPath(fileUrl);
        } catch (Exception e) {
            logger.error("SpringmvnNewController.exportComExcel.saveFile", "Exception", e);
            return null;
        }
        return fmFileReDomainBean;
    }


    /**
     * Exports the session user's detail records of type pcode-first-character plus fundType,
     * defaulting to "02", as an .xls file. The detail page is fetched and each row's amount is
     * given a sign. The sheet then goes through makeErrorExcel and exportExcel, and the stored
     * file record is returned as the bean's data. With no rows an empty bean is returned; with no
     * account, or an empty JSON conversion, null is returned.
     */
    @RequestMapping(value = "queryFlowingWaterExcel.json", name = "流水导出")
    @ResponseBody
    public HtmlJsonReBean queryFlowingWaterExcel(HttpServletRequest request, String fundType) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UserSession session = getUserSession(request);
        String merchantCode = session.getUserPcode();
        String type = merchantCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            // The default fund type here is "02", unlike the "01" used by the account lookups
            // above.
            fundType = "02";
        }
        String faccountType = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
        if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
            VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);

            param.put("faccountOuterNo", vdFaccountInfo.getFaccountOuterNo());
            SupQueryResult<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainSupQueryResult = this.vdFaccountOuterService.queryFaccountOuterDtPage(param);
            if (ListUtil.isNotEmpty(vdFaccountOuterDtReDomainSupQueryResult.getList())) {
                List<Map<String, Object>> jsonToArray = JsonUtil.buildNonNullBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(vdFaccountOuterDtReDomainSupQueryResult.getList()), Object.class);
                if (ListUtil.isEmpty(jsonToArray)) {
                    return null;
                }
                for (Map<String, Object> map : jsonToArray) {
                    // Sign rule: orderDc "1" prefixes "-"; otherwise a negative amount stays as is
                    // and any other amount gets "+". For example, 12.5 with orderDc "2" becomes
                    // "+12.5", and 12.5 with orderDc "1" becomes "-12.5".
                    if (null != map.get("orderDc") && map.get("orderDc").toString().equals("1")) {
                        map.put("orderAmount", "-" + map.get("orderAmount"));
                    } else {
                        if (null != map.get("orderAmount")) {
                            BigDecimal orderAmount = new BigDecimal(map.get("orderAmount").toString());
                            if (orderAmount.compareTo(BigDecimal.ZERO) < 0) {
                                map.put("orderAmount", map.get("orderAmount"));
                                continue;
                            }
                            map.put("orderAmount", "+" + map.get("orderAmount"));
                        }
                    }
                }

                String excelTemplate = (null != param && null != param.get("excelTemplate") ? (String) param.get("excelTemplate") : "");
                String fileName = null;
                // The file name follows the fund type: "01" gives PaymentBalance, "02" gives
                // CreditBill, and anything else gives CreditDeposit.
                if (fundType.equals("01")) {
                    fileName = "PaymentBalance";
                } else if (fundType.equals("02")) {
                    fileName = "CreditBill";
                } else {
                    fileName = "CreditDeposit";
                }


                UserSession userSession = getUserSession(request);


                String userCode = null == userSession ? "" : userSession.getUserCode();

                Map<String, Object> infoMap = new HashMap<>();
                // headMap is set only for a blank template or "ayd". For any other template it
                // stays unset, exportExcel returns null, and the response carries no file.
                if (StringUtils.isBlank(excelTemplate) || "ayd".equals(excelTemplate)) {
                    infoMap.put("headMap", ExcelExportTemplate.covertBalanceMsHeadExcelParam());

                }
                infoMap.put("userCode", userCode);
                infoMap.put("fileName", fileName);


                FmFileReDomainBean fmFileReDomainBean = null;
                try {
                    // The signed rows are exported; a null file record comes back as the bean's
                    // data rather than as an error.
                    fmFileReDomainBean = this.makeErrorExcel(request, infoMap, jsonToArray);
                } catch (Exception e) {
                    logger.error(CODE + ".queryContractGoodsPageBytenant.exportExcel", "导出异常！", e);
                    return null;
                }

                return new HtmlJsonReBean(fmFileReDomainBean);
            } else {
                return new HtmlJsonReBean();
            }
        } else {
            logger.error(CODE + ".queryAccountOuterByUser.vdFaccountInfos", "vdFaccountInfos is null");
            return null;
        }
    }


    /**
     * Detail records of the session user's account of type pcode-first-character plus fundType,
     * defaulting to "02". With exportFlag "true" the rows go through the inherited exportComExcel
     * with the deposit template and header, and an empty page is returned. Otherwise the detail
     * page for that account is returned as is, and null is returned when the user has no such
     * account.
     */
    @RequestMapping(value = "queryAccountOuterDtDeposit.json", name = "获取当前登录用户定金")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryAccountOuterDtDeposit(HttpServletRequest request, String fundType) {
        UserSession session = getUserSession(request);
        String merchantCode = session.getUserPcode();
        String type = merchantCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            fundType = "02";
        }
        String faccountType = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
        if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
            VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);
            Map<String, Object> param = this.assemMapParam(request);
            if (null != param) {
                param.put("order", true);
                param.put("fuzzy", true);

            }
            param.put("faccountOuterNo", vdFaccountInfo.getFaccountOuterNo());
            String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
            Boolean flag = Boolean.valueOf(exportFlag);
            if (flag) {
                UserSession userSession = getUserSession(request);
                if (null == userSession) {
                    return null;
                }
                // Default template for this export; a non-empty excelTemplate parameter replaces
                // it. makeExcelData relabels orderDc with order-type labels only for this name.
                String excelTemplate = "depositDetailsExport";
                if (!EmptyUtil.isEmpty(param.get("excelTemplate"))) {
                    excelTemplate = param.get("excelTemplate") + "";
                }
                String fileName = "depositDetailsPage";

                String userCode = null == userSession ? "" : userSession.getUserCode();
                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("userCode", userCode);
                infoMap.put("fileName", fileName);
                infoMap.put("headMap", ExcelExportTemplate.depositDetailsPageExcelParam());

                try {
                    this.exportComExcel(request, param, infoMap, "vd.faccountOuter.queryFaccountOuterDtPage", excelTemplate);
                } catch (Exception e) {
                    logger.error(CODE + ".queryContractPageComes.exportExcel", "导出异常！", e);
                    return null;
                }

                return new SupQueryResult<VdFaccountOuterDtReDomain>();

            }
            SupQueryResult<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainSupQueryResult = this.vdFaccountOuterService.queryFaccountOuterDtPage(param);
            return vdFaccountOuterDtReDomainSupQueryResult;
        } else {
            logger.error(CODE + ".queryAccountOuterByUser.vdFaccountInfos", "vdFaccountInfos is null");
            return null;
        }
    }

    /**
     * Cash-flow (margin) records for a date range, which must be given as sSDate and sEDate. page
     * and rows are turned into StartRow and Limit for queryCashFlow. Rows are read from
     * Result.Data in the returned JSON. With exportFlag "true" the rows are exported and an empty
     * page is returned. Otherwise they are returned with a record count taken from the first row.
     * Missing dates or paging return null.
     */
    @RequestMapping(value = "queryDepositFlow.json", name = "查询用户保证金流水")
    @ResponseBody
    public SupQueryResult<Map<String, Object>> queryDepositFlow(HttpServletRequest request) {
        SupQueryResult<Map<String, Object>> supQueryResult = new SupQueryResult<>();
        Map<String, Object> param = this.assemMapParam(request);

        if (null != param.get("sSDate") && null != param.get("sEDate")) {
            if (null != param.get("page") && null != param.get("rows")) {
                // page is 1-based in the request, so it is reduced by one before computing the
                // offset.
                int page = Integer.parseInt(param.get("page").toString()) - 1;
                // Worked example: page 1 with rows 10 gives StartRow 0 and Limit 10 (as a number);
                // page 3 with rows 10 gives StartRow 20 and Limit "10" (as text).
                if (0 == page) {
                    param.put("StartRow", page);
                    param.put("Limit", Integer.parseInt(param.get("rows").toString()));
                } else {
                    int rows = (page) * Integer.parseInt(param.get("rows").toString());
                    param.put("StartRow", rows);
                    param.put("Limit", param.get("rows").toString());
                }
            }
            if (null != param.get("StartRow") && null != param.get("Limit")) {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                // With both paging keys set, the cash-flow query runs; without them, the else
                // branch below returns null.
                HtmlJsonReBean htmlJsonReBean = vdFaccountOuterService.queryCashFlow(param);
                List<Map<String, Object>> headMapList = new ArrayList<>();
                PageTools pageTools = new PageTools();
                String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
                Boolean flag = Boolean.valueOf(exportFlag);
                if (htmlJsonReBean.isSuccess()) {
                    logger.error(CODE + ".queryAccountOuterDtDeposit.返还数据", htmlJsonReBean.getDataObj().toString());
                    // The data object is JSON text; the rows sit under Result.Data. A missing Data
                    // leaves the row list empty.
                    Map<String, Object> objectMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(), String.class, Object.class);
                    Map<String, Object> stringObjectMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonNullBinder().toJson(objectMap.get("Result")), String.class, Object.class);
                    if (null != stringObjectMap.get("Data")) {
                        headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(stringObjectMap.get("Data")), Object.class);
                    }
                    if (flag) {
                        String excelTemplate = "marginBalanceExport";

                        UserSession userSession = getUserSession(request);
                        if (null == userSession) {
                            return null;
                        }

                        String fileName = "marginBalance";
                        String userCode = null == userSession ? "" : userSession.getUserCode();

                        Map<String, Object> infoMap = new HashMap<>();
                        infoMap.put("userCode", userCode);
                        infoMap.put("fileName", fileName);
                        infoMap.put("headMap", ExcelExportTemplate.marginBalancePageExcelParam());
                        try {
                            // The export runs through the inherited exportExcelByData with the
                            // rows already fetched; the caller gets the empty page on success and
                            // null on any exception.
                            this.exportExcelByData(request, fileName, excelTemplate, headMapList);
                        } catch (Exception e) {
                            logger.error(CODE + ".queryContractPageComes.exportExcel", "导出异常！", e);
                            return null;
                        }

                    } else {

                        if (null != headMapList && 0 != headMapList.size()) {
                            Map<String, Object> objectMap1 = headMapList.get(0);
                            // The total count is read from the Rowcount field of the first row
                            // only; with no rows the page tools keep their defaults.
                            pageTools.setRecordCount(Integer.parseInt(objectMap1.get("Rowcount").toString()));
                        }
                        supQueryResult.setPageTools(pageTools);
                        supQueryResult.setList(headMapList);

                    }
                    return supQueryResult;
                } else {
                    // A failed cash-flow call returns an empty page, not null.
                    return supQueryResult;
                }
            } else {
                logger.error(CODE + ".queryAccountOuterDtDeposit", "页数不能为空");
                return null;
            }
        } else {
            logger.error(CODE + ".queryAccountOuterDtDeposit", "开始和结束时间不能为空");
            return null;
        }
    }

    /**
     * Detail page for the session user's account of type pcode-first-character plus fundType,
     * defaulting to "03". Returns null when the user has no such account.
     */
    @RequestMapping(value = "queryAccountOuterDtCredit.json", name = "获取当前登录用户账户授信")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryAccountOuterDtCredit(HttpServletRequest request, String fundType) {
        UserSession session = getUserSession(request);
        String merchantCode = session.getUserPcode();
        String type = merchantCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            fundType = "03";
        }
        String faccountType = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
        if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
            VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);
            Map<String, Object> param = this.assemMapParam(request);
            if (null != param) {
                param.put("order", true);
                param.put("fuzzy", true);
            }
            param.put("faccountOuterNo", vdFaccountInfo.getFaccountOuterNo());
            SupQueryResult<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainSupQueryResult = this.vdFaccountOuterService.queryFaccountOuterDtPage(param);
            return vdFaccountOuterDtReDomainSupQueryResult;
        } else {
            logger.error(CODE + ".queryAccountOuterByUser.vdFaccountInfos", "vdFaccountInfos is null");
            return null;
        }
    }

    /**
     * Looks up the first user matching the phone and/or nickname. It then returns that user's
     * first account of type pcode-first-character plus fundType (default "01"), with the employee
     * name attached when an employee with the same phone exists in the tenant. Each miss returns
     * an error bean with a message.
     */
    @RequestMapping(value = "queryAccountOuterByPhone.json", name = "通过手机号查询账户")
    @ResponseBody
    public HtmlJsonReBean queryAccountOuterByPhone(HttpServletRequest request, String phone, String name, String fundType) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            if (StringUtils.isNotBlank(phone)) {
                param.put("userPhone", phone);
            }
            if (StringUtils.isNotBlank(name)) {
                param.put("userNickname", name);
            }
            param.put("order", true);
            param.put("fuzzy", true);
        }
        SupQueryResult<UmUserReDomainBean> umUserReDomainBeanSupQueryResult = this.userService.queryUserPage(param);
        List<UmUserReDomainBean> userlist = umUserReDomainBeanSupQueryResult.getList();
        if (null != userlist && !userlist.isEmpty()) {
            UmUserReDomainBean umUserReDomainBean = userlist.get(0);
            String merchantCode = umUserReDomainBean.getUserPcode();
            String type = merchantCode.substring(0, 1);
            if (StringUtils.isBlank(fundType)) {
                fundType = "01";
            }
            String faccountType = type + fundType;
            List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
            if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
                VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);
                //获取员工姓名
                Map<String, Object> map = new HashMap<>();
                // The employee search uses the phone argument only, not the nickname; the first
                // employee found supplies the name.
                map.put("employeePhone", phone);
                map.put("tenantCode", getTenantCode(request));
                List<OrgEmployeeReDomain> employeeList = orgEmployeeService.queryEmployeePage(map).getList();
                if (null != employeeList && employeeList.size() > 0) {
                    vdFaccountInfo.setEmployeeName(employeeList.get(0).getEmployeeName());
                }
                return new HtmlJsonReBean(vdFaccountInfo);
            } else {
                logger.error(CODE + ".saveTransfera.vdFaccountInfos", "vdFaccountInfos is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "账户信息为空");
            }

        } else {
            logger.error(CODE + ".saveTransfera.userlist", "userlist is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息" + phone + "为空");

        }
    }

    /**
     * Returns the accounts of the given user code, with the type built from its first character
     * plus fundType (default "01"). A blank code returns null before any lookup.
     */
    @RequestMapping(value = "queryAccountBalanceByCode.json", name = "平台查询部门群组账户")
    @ResponseBody
    public List<VdFaccountInfo> queryAccountBalanceByCode(HttpServletRequest request, String userInfoCode, String fundType) {
        if (StringUtils.isBlank(userInfoCode)) {
            return null;
        }


        String type = userInfoCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            fundType = "01";
        }
        String faccountType = type + fundType;
        return vdFaccountOuterService.queryOuterFaccount(userInfoCode, faccountType, getTenantCode(request));
    }

    /**
     * Detail page for one account number; the faccountOuterNo argument replaces any same-named
     * request parameter, even when it is null.
     */
    @RequestMapping(value = "queryOuterFaccountDtByUserCode.json", name = "根据用户Code查询用户流水")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryOuterFaccountDtByUserCode(HttpServletRequest request, String faccountOuterNo) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("faccountOuterNo", faccountOuterNo);
        return vdFaccountOuterService.queryFaccountOuterDtPage(param);
    }

    /**
     * Detail page, optionally narrowed to the accounts of one user record found by phone,
     * organisation code or company name. The first matching user's accounts are joined into a
     * comma-separated faccountOuterNo. A price range is added only when both bounds are given.
     * Each returned row is then enriched with the user record that owns its account.
     */
    @RequestMapping(value = "queryOuterFaccountDtByOuterNo.json", name = "根据账户查询流水")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryOuterFaccountDtByOuterNo(HttpServletRequest request,
                                                                                   String projectMinprice,
                                                                                   String projectMaxprice) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }


        String userinfoPhone = (null != param && null != param.get("userinfoPhone"))?(String)param.get("userinfoPhone"):"";
        String userinfoOcode = (null != param && null != param.get("userinfoOcode"))?(String)param.get("userinfoOcode"):"";
        String userinfoCompname = (null != param && null != param.get("userinfoCompname"))?(String)param.get("userinfoCompname"):"";
        // Any one of the three fields starts the user search; when none is given, the request's
        // own filters are used unchanged.
        if (StringUtils.isNotBlank(userinfoPhone) || StringUtils.isNotBlank(userinfoOcode) || StringUtils.isNotBlank(userinfoCompname)){
            Map<String,Object> paramStr = new HashMap<>();
            if (StringUtils.isNotBlank(userinfoPhone)){
                paramStr.put("userinfoPhone",userinfoPhone);
            }
            if (StringUtils.isNotBlank(userinfoOcode)){
                paramStr.put("userinfoOcode",userinfoOcode);
            }
            if (StringUtils.isNotBlank(userinfoCompname)){
                paramStr.put("userinfoCompname",userinfoCompname);
            }
            paramStr.put("tenantCode", getTenantCode(request));
            SupQueryResult<UmUserinfoReDomainBean>  umUserinfoReDomainBeanSupQueryResult = userService.queryUserinfoPage(paramStr);
            if (ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanSupQueryResult.getList().get(0);
                Map<String,Object> paramStr1 = new HashMap<>();
                paramStr1.put("merchantCode", umUserinfoReDomainBean.getUserinfoCode());
                paramStr1.put("tenantCode", getTenantCode(request));
                SupQueryResult<VdFaccountInfo> vdFaccountInfoSupQueryResult = vdFaccountOuterService.queryFaccountOuterPage(paramStr1);
                if (ListUtil.isNotEmpty(vdFaccountInfoSupQueryResult.getList())){
                    StringBuffer faccountOuterNoStr = new StringBuffer();
                    for (VdFaccountInfo vdFaccountInfo:vdFaccountInfoSupQueryResult.getList()){
                        faccountOuterNoStr.append(vdFaccountInfo.getFaccountOuterNo() + ",");
                    }
                    // The trailing comma is removed, e.g. "N1,N2," becomes "N1,N2"; this replaces
                    // any faccountOuterNo the request sent. If no user or account is found, the
                    // request's value stays.
                    String faccountOuterNo = faccountOuterNoStr.substring(0,faccountOuterNoStr.length()-1);
                    param.put("faccountOuterNo", faccountOuterNo);
                }
            }
        }


        // Both bounds must be non-blank; a single bound is ignored rather than used as an open
        // range.
        if(!StringUtils.isBlank(projectMinprice) && !StringUtils.isBlank(projectMaxprice)){
            param.put("projectMinprice",projectMinprice);
            param.put("projectMaxprice",projectMaxprice);
        }
        SupQueryResult<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainSupQueryResult = vdFaccountOuterService.queryFaccountOuterDtPage(param);
        Map<String,Object> paramStr1 = new HashMap<>();
        paramStr1.put("tenantCode",getTenantCode(request));
        // For each row, the owner is found in two steps, from account number to account to
        // merchantCode to user record. The single paramStr1 map is reused, with faccountOuterNo
        // overwritten on each pass.
        for (VdFaccountOuterDtReDomain vdFaccountOuterDtReDomain:vdFaccountOuterDtReDomainSupQueryResult.getList()){
            if (StringUtils.isNotBlank(vdFaccountOuterDtReDomain.getFaccountOuterNo())){
                paramStr1.put("faccountOuterNo",vdFaccountOuterDtReDomain.getFaccountOuterNo());
                SupQueryResult<VdFaccountInfo> vdFaccountInfoSupQueryResult =  vdFaccountOuterService.queryFaccountOuterPage(paramStr1);
                List<VdFaccountInfo> vdFaccountInfoList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(vdFaccountInfoSupQueryResult.getList()), VdFaccountInfo.class);
                if (ListUtil.isNotEmpty(vdFaccountInfoList)){
                    VdFaccountInfo  vdFaccountInfo = vdFaccountInfoList.get(0);
                    if (vdFaccountInfo!=null&&StringUtils.isNotBlank(vdFaccountInfo.getMerchantCode())){
                        UmUserinfoReDomainBean  userinfoByCode = userService.getUserinfoByCode(vdFaccountInfo.getMerchantCode(),getTenantCode(request));
                        if (userinfoByCode != null){
                            // A JSON round trip converts the user record into the domain bean type
                            // that the detail row accepts.
                            UmUserinfoDomainBean  umUserinfoDomainBean = (UmUserinfoDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(JsonUtil.buildNormalBinder().toJson(userinfoByCode),UmUserinfoDomainBean.class);
                            vdFaccountOuterDtReDomain.setUmUserinfoReDomainBean(umUserinfoDomainBean);
                        }
                    }
                }
            }
        }

        return vdFaccountOuterDtReDomainSupQueryResult;
    }


    /**
     * Detail page for the session user's first account. The account is found by merchantCode set
     * to the session pcode, using the request's other filters. Those filters are then reused for
     * the detail query, keyed by that account number. Returns null when the user has no account.
     */
    @RequestMapping(value = "queryOuterFaccountDtByUserCodeC.json", name = "根据用户Code查询用户流水(公司)")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryOuterFaccountDtByUserCodeC(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UserSession session = getUserSession(request);
        String userPcode = session.getUserPcode();

        param.put("merchantCode",userPcode);
        SupQueryResult<VdFaccountInfo> vdFaccountOuterReDomainSupQueryResult = this.vdFaccountOuterService.queryFaccountOuterPage(param);
        List<VdFaccountInfo> list = vdFaccountOuterReDomainSupQueryResult.getList();
        if(list.isEmpty()){
            logger.error(CODE + ".updateProject.FaccountOuterlist", "FaccountOuterlist is null");
            return null;
        }
        VdFaccountInfo vdFaccountOuterReDomain = list.get(0);

        // merchantCode is removed so the detail query filters by account number rather than by
        // merchant; the copy keeps the request's other keys.
        param.remove("merchantCode");
        String faccountOuterNo = vdFaccountOuterReDomain.getFaccountOuterNo();

        Map<String , Object> map = new HashMap<>(param);
        map.put("faccountOuterNo",faccountOuterNo);
        return vdFaccountOuterService.queryFaccountOuterDtPage(map);
    }


    @RequestMapping(value = "queryAccountOuterByCode.json", name = "获取用户账户")
    @ResponseBody
    public HtmlJsonReBean queryAccountOuterByCode(HttpServletRequest request, String merchantCode, String fundType) {

        if( StringUtils.isBlank(merchantCode)){
            logger.error(CODE + ".queryAccountOuterByCode.merchantCode", "merchantCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }

        String type = merchantCode.substring(0, 1);
        if (StringUtils.isBlank(fundType)) {
            fundType = "01";
        }
        String faccountType = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(merchantCode, faccountType, getTenantCode(request));
        if (null != vdFaccountInfos && !vdFaccountInfos.isEmpty()) {
            VdFaccountInfo vdFaccountInfo = vdFaccountInfos.get(0);



            return new HtmlJsonReBean(vdFaccountInfo);
        } else {
            logger.error(CODE + ".queryAccountOuterByCode.vdFaccountInfos", "vdFaccountInfos is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "账户信息为空");
        }
    }


    /**
     * Detail page covering both the available and the frozen account of a user code. Each of the
     * user's accounts is classified by fundType, "01" as available and "02" as frozen. The two
     * account numbers are then passed to a combined query together with the request parameters.
     */
    @RequestMapping(value = "queryAccountOuterDtByPcode.json", name = "获取用户账户流水明细")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryAccountOuterDtByPcode(HttpServletRequest request, String userinfoCode) {
        Map<String, Object> param = this.assemMapParam(request);
        Map<String, Object> param2 = new HashMap<>();
        param2.put("merchantCode",userinfoCode);
        param2.put("tenantCode",getTenantCode(request));

        SupQueryResult<VdFaccountInfo> vdFaccountOuterReDomainSupQueryResult = this.vdFaccountOuterService.queryFaccountOuterPage(param2);
        if(ListUtil.isEmpty(vdFaccountOuterReDomainSupQueryResult.getList())){
            logger.error(CODE + ".queryAccountOuterByPcode.FaccountOuterlist", "FaccountOuterlist is null");
            return null;
        }
        List<VdFaccountInfo> list = vdFaccountOuterReDomainSupQueryResult.getList();
        String availableOuterNo = "";
        String freezeOuterNo = "";
        for (VdFaccountInfo vdFaccountInfo: list
             ) {
            // If several accounts share a fund type, the last one in the list wins; other fund
            // types are ignored.
            if("01".equals(vdFaccountInfo.getFundType())){
                availableOuterNo = vdFaccountInfo.getFaccountOuterNo();
            }else if("02".equals(vdFaccountInfo.getFundType())){
                freezeOuterNo = vdFaccountInfo.getFaccountOuterNo();
            }
        }
        // Either number stays an empty string when the user has no account of that fund type.
        param.put("availableOuterNo",availableOuterNo);
        param.put("freezeOuterNo",freezeOuterNo);
        param.put("order",true);
        return this.vdFaccountOuterService.queryFaccountOuterDtAvailableAndFreezePage(param);
    }


    /**
     * Detail page for the first account matching the request's filters. The account lookup uses
     * the same filters without page and rows. The detail query then swaps merchantCode for the
     * found account number and keeps the request's paging. Returns null when no account matches.
     */
    @RequestMapping(value = "queryOuterFaccountDtByAll.json", name = "查询用户流水列表(公司)")
    @ResponseBody
    public SupQueryResult<VdFaccountOuterDtReDomain> queryOuterFaccountDtByAll(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        Map<String, Object> param2 = new HashMap<>(param);
        // page and rows are dropped from the copy so the account lookup is not cut down to the
        // requested detail page.
        param2.remove("page");
        param2.remove("rows");
        SupQueryResult<VdFaccountInfo> vdFaccountOuterReDomainSupQueryResult = this.vdFaccountOuterService.queryFaccountOuterPage(param2);
        List<VdFaccountInfo> list = vdFaccountOuterReDomainSupQueryResult.getList();
        if(list.isEmpty()){
            logger.error(CODE + ".updateProject.FaccountOuterlist", "FaccountOuterlist is null");
            return null;
        }
        VdFaccountInfo vdFaccountOuterReDomain = list.get(0);

        param.remove("merchantCode");
        String faccountOuterNo = vdFaccountOuterReDomain.getFaccountOuterNo();

        param.put("faccountOuterNo",faccountOuterNo);
        return vdFaccountOuterService.queryFaccountOuterDtPage(param);
    }



    /**
     * Monthly amount statistics. A non-blank merchantCode is required, else null is returned; the
     * count is computed from the request map and its string result becomes the bean's data.
     */
    @RequestMapping(value = "countOrderMountByMouth.json", name = "账户资金统计-时间维度")
    @ResponseBody
    public HtmlJsonReBean countOrderMountByMouth(HttpServletRequest request, String merchantCode) {
        if (StringUtils.isBlank(merchantCode) ) {
            return null;
        }


        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        String vdSum = vdFaccountOuterService.countOrderMountByMouth(param);
        return new HtmlJsonReBean(vdSum);
    }

    /**
     * Resolves the user code to a user record in the tenant and passes its organisation code to
     * the service. A blank code returns null, and an unknown user returns an error bean.
     */
    @RequestMapping(value = "updateCrpRechargeAccount.json", name = "查询授信还款记录")
    @ResponseBody
    public HtmlJsonReBean updateCrpRechargeAccount(HttpServletRequest request, String userinfoCode) {
        if (StringUtils.isBlank(userinfoCode) ) {
            return null;
        }
        String tenantCode = getTenantCode(request);
        UmUserinfoReDomainBean userinfoByCode = userService.getUserinfoByCode(userinfoCode,tenantCode);
        if (null == userinfoByCode){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"用户不存在");
        }
        return vdFaccountOuterService.updateCrpRechargeAccount(tenantCode,userinfoByCode.getUserinfoOcode());
    }



    /**
     * Per-user fund summary over a date range for a page of user records. For each user, each
     * account whose type ends in "01" or "02" gets an opening amount from its earliest detail row,
     * plus added, reduced and balance totals from countFaccountInDt. Values are rounded to two
     * decimals, and the "01" results fill the plain fields and the "02" results the ...Str fields.
     * Missing values become zero, the opening amounts join the balances when a start date is
     * given, and four sums are derived.
     */
    @RequestMapping(value = "queryOuterFaccountDtByOuterNoSum.json", name = "根据账户查询流水")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryOuterFaccountDtByOuterNoSum(HttpServletRequest request,String startSDate,String endSDate,String faccountType) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        String tenantCode = getTenantCode(request);
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userService.queryUserinfoPage(param);
        if (ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            Map<String,Object> paramStr1 = new HashMap<>();
            for (UmUserinfoReDomainBean umUserinfoReDomainBean:umUserinfoReDomainBeanSupQueryResult.getList()) {
                paramStr1.put("merchantCode", umUserinfoReDomainBean.getUserinfoCode());
                paramStr1.put("tenantCode", getTenantCode(request));
                SupQueryResult<VdFaccountInfo> vdFaccountInfoSupQueryResult = vdFaccountOuterService.queryFaccountOuterPage(paramStr1);
                logger.info(CODE + ".vdFaccountInfoSupQueryResult", JsonUtil.buildNormalBinder().toJson(vdFaccountInfoSupQueryResult) + "paramStr1" + paramStr1);
                if (ListUtil.isNotEmpty(vdFaccountInfoSupQueryResult.getList())){
                    // mapStr feeds the totals call and mapStr1 the detail page. Both are built
                    // once per user and only have faccountOuterNo and fundType overwritten per
                    // account.
                    Map<String,String> mapStr = new HashMap<>();
                    mapStr.put("startDate",startSDate);
                    mapStr.put("endDate",endSDate);
                    mapStr.put("tenantCode",tenantCode);
                    Map<String ,Object> mapStr1 = new HashMap<>();
                    mapStr1.put("order",true);
                    mapStr1.put("orderStr","GMT_CREATE");
                    mapStr1.put("tenantCode",tenantCode);
                    mapStr1.put("startDate",startSDate);
                    mapStr1.put("endDate",endSDate);
                    for (VdFaccountInfo vdFaccountInfo:vdFaccountInfoSupQueryResult.getList()){
                        // Drops the first character of the account type, the user-type prefix, so
                        // "801" leaves "01".
                        String faccountType1 = vdFaccountInfo.getFaccountType().substring(1);
                        if("01".equals(faccountType1)){
                            mapStr.put("faccountOuterNo",vdFaccountInfo.getFaccountOuterNo());
                            mapStr.put("fundType","01");
                            mapStr1.put("faccountOuterNo",vdFaccountInfo.getFaccountOuterNo());
                            mapStr1.put("fundType","01");
                            SupQueryResult<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainSupQueryResult = vdFaccountOuterService.queryFaccountOuterDtPage(mapStr1);
                            if (ListUtil.isNotEmpty(vdFaccountOuterDtReDomainSupQueryResult.getList())){
                                // The first detail row, ordered by GMT_CREATE with no direction
                                // given, supplies the opening amount from its faccountBfamount.
                                umUserinfoReDomainBean.setStart(vdFaccountOuterDtReDomainSupQueryResult.getList().get(0).getFaccountBfamount());
                            }
                            HtmlJsonReBean htmlJsonReBean = vdFaccountService.countFaccountInDt(mapStr);
                            if (null != htmlJsonReBean.getDataObj()) {
                                Map<String, Object> map = JsonUtil.buildNormalBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(), String.class, Object.class);
                                if (null != map.get("addTo")) {
                                    // HALF_DOWN rounds exact ties toward zero: 10.125 becomes
                                    // 10.12, while 10.126 becomes 10.13.
                                    BigDecimal addTo = new BigDecimal(map.get("addTo").toString()).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                                    umUserinfoReDomainBean.setAddTo(addTo);
                                }
                                if (null != map.get("reduce")) {
                                    BigDecimal reduce = new BigDecimal(map.get("reduce").toString()).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                                    umUserinfoReDomainBean.setReduce(reduce);
                                }
                                if (null != map.get("balance")) {
                                    BigDecimal balance = new BigDecimal(map.get("balance").toString()).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                                    umUserinfoReDomainBean.setBalance(balance);
                                }
                            }
                        }
                        if ("02".equals(faccountType1)) {
                            mapStr.put("faccountOuterNo",vdFaccountInfo.getFaccountOuterNo());
                            mapStr.put("fundType","02");
                            mapStr1.put("faccountOuterNo",vdFaccountInfo.getFaccountOuterNo());
                            mapStr1.put("fundType","02");
                            SupQueryResult<VdFaccountOuterDtReDomain> vdFaccountOuterDtReDomainSupQueryResult = vdFaccountOuterService.queryFaccountOuterDtPage(mapStr1);
                            if (ListUtil.isNotEmpty(vdFaccountOuterDtReDomainSupQueryResult.getList())){
                                umUserinfoReDomainBean.setStartStr(vdFaccountOuterDtReDomainSupQueryResult.getList().get(0).getFaccountBfamount());
                            }
                            HtmlJsonReBean htmlJsonReBean = vdFaccountService.countFaccountInDt(mapStr);
                            if (null != htmlJsonReBean.getDataObj()) {
                                Map<String, Object> map = JsonUtil.buildNormalBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(), String.class, Object.class);
                                if (null != map.get("addTo")) {
                                    BigDecimal addTo = new BigDecimal(map.get("addTo").toString()).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                                    umUserinfoReDomainBean.setAddToStr(addTo);
                                }
                                if (null != map.get("reduce")) {
                                    BigDecimal reduce = new BigDecimal(map.get("reduce").toString()).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                                    umUserinfoReDomainBean.setReduceStr(reduce);
                                }
                                if (null != map.get("balance")) {
                                    BigDecimal reduce = new BigDecimal(map.get("balance").toString()).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                                    umUserinfoReDomainBean.setBalanceStr(reduce);
                                }
                            }
                        }
                    }
                    // Any total not filled above is set to zero, so the sums below never meet a
                    // null.
                    if (null == umUserinfoReDomainBean.getBalanceStr()){
                        umUserinfoReDomainBean.setBalanceStr(BigDecimal.ZERO);
                    }
                    if (null == umUserinfoReDomainBean.getBalance()){
                        umUserinfoReDomainBean.setBalance(BigDecimal.ZERO);
                    }
                    if (null == umUserinfoReDomainBean.getAddTo()){
                        umUserinfoReDomainBean.setAddTo(BigDecimal.ZERO);
                    }
                    if (null == umUserinfoReDomainBean.getAddToStr()){
                        umUserinfoReDomainBean.setAddToStr(BigDecimal.ZERO);
                    }
                    if (null == umUserinfoReDomainBean.getReduce()){
                        umUserinfoReDomainBean.setReduce(BigDecimal.ZERO);
                    }
                    if (null == umUserinfoReDomainBean.getReduceStr()){
                        umUserinfoReDomainBean.setReduceStr(BigDecimal.ZERO);
                    }
                    if (null == umUserinfoReDomainBean.getStart()){
                        umUserinfoReDomainBean.setStart(BigDecimal.ZERO);
                    }
                    if (null == umUserinfoReDomainBean.getStartStr()){
                        umUserinfoReDomainBean.setStartStr(BigDecimal.ZERO);
                    }
                    // With a start date, each balance also includes its opening amount. For
                    // example, balance 100 with start 20 becomes 120, and balanceStr 30 with
                    // startStr 5 becomes 35.
                    if (StringUtils.isNotBlank(startSDate)){
                        umUserinfoReDomainBean.setBalanceStr(umUserinfoReDomainBean.getBalanceStr().add(umUserinfoReDomainBean.getStartStr()));
                        umUserinfoReDomainBean.setBalance(umUserinfoReDomainBean.getBalance().add(umUserinfoReDomainBean.getStart()));
                    }
                    // Continuing the example: vdSum = 35 + 120 = 155; vdBasicSum adds both addTo
                    // values, vdFrozenSum both reduce values, and vdjifenSum both opening amounts.
                    umUserinfoReDomainBean.setVdSum(umUserinfoReDomainBean.getBalanceStr().add( umUserinfoReDomainBean.getBalance()));
                    umUserinfoReDomainBean.setVdBasicSum( umUserinfoReDomainBean.getAddTo().add(umUserinfoReDomainBean.getAddToStr()));
                    umUserinfoReDomainBean.setVdFrozenSum(umUserinfoReDomainBean.getReduce().add( umUserinfoReDomainBean.getReduceStr()));
                    umUserinfoReDomainBean.setVdjifenSum( umUserinfoReDomainBean.getStart().add(umUserinfoReDomainBean.getStartStr()));
                }
            }
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }

    /**
     * Prints the current time in the same format, and a map shaped like the recharge filter built
     * in queryUserAccount.
     */
    public static void main(String[] args) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String format = df.format(new Date());
        System.out.println(format);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("dataState",2);
        objectMap.put("rechargeState",0);
        objectMap.put("rechargeStartQend",format);
        objectMap.put("rechargeEndQstart",format);
        objectMap.put("tenantCode","2022071500000001");
        objectMap.put("userinfoCode","");
        System.out.println(objectMap);
    }

    /**
     * Builds a single-entry summary of the session user's credit and account state. It holds
     * deposit (first "02"-type account amount), frozen (withdrawals matching the state list
     * "-1,8"), the user's pay balance, and data from the external account service. When the
     * tenant's checkBmk setting is present and the user's quality type matches a fixed label, it
     * also holds balance, credit and current recharge data. Finally MakeMoney and isNotPayment are
     * derived by comparing a limit from the user record with creditAmount.
     */
    @RequestMapping(value = "queryUserAccount.json", name = "初始化信用账户")
    @ResponseBody
    public HtmlJsonReBean queryUserAccount(HttpServletRequest request,String custAccountId) {
        if(null == custAccountId){
            logger.error(CODE + ".custAccountId" , "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession){
            logger.error(CODE + ".queryUserAccount" , "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"userSession");
        }
        Map<String ,Object> userJson = new HashMap<>();
        userJson.put("userinfoCode",userSession.getUserPcode());
        userJson.put("tenantCode",userSession.getTenantCode());
        // The user record is looked up by the session pcode and tenant; without it an error bean
        // ends the call.
        SupQueryResult<UmUserinfoReDomainBean>  umUserinfoReDomainBeanSupQueryResult = userService.queryUserinfoPage(userJson);
        if (ListUtil.isEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"用户不存在");
        }
        UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanSupQueryResult.getList().get(0);
        logger.error(CODE + ".queryUserAccount.userinfoOcode" , userSession.getUserinfoOcode());
        Map<String ,Object> mapStr1 = new HashMap<>();
        Map<String ,Object> map = new HashMap<>();
        // The request body for the account service has the shape {"data":[{"custAccountId":
        // organisation code}]}, with the code taken from the session.
        map.put("custAccountId" , userSession.getUserinfoOcode());
        List<Map<String ,Object>> list = new ArrayList<>();
        list.add(map);
        mapStr1.put("data",list);
        String JsonStr = JsonUtil.buildNormalBinder().toJson(mapStr1);
        String userinfoCode = userSession.getUserPcode();
        if(StringUtils.isEmpty(userinfoCode)){
            return new HtmlJsonReBean("error","userinfoCode is null");
        }
        String type = userinfoCode.substring(0,1);
        String fundType = "02";
        String basic = type + fundType;
        List<VdFaccountInfo> vdFaccountInfos = null;
        try {
            // A failing account lookup is only printed, and deposit then stays zero.
            vdFaccountInfos = vdFaccountService.queryOuterFaccount(userinfoCode,basic,userSession.getTenantCode());
        }catch (Exception e){
            e.printStackTrace();
        }
        BigDecimal deposit = BigDecimal.ZERO;
        BigDecimal wallet = BigDecimal.ZERO;
        if(ListUtil.isNotEmpty(vdFaccountInfos)){
            deposit = vdFaccountInfos.get(0).getFaccountAmount();
        }
        boolean isNotRegister =  false;
        // Withdrawals in any of the states listed in this string count as frozen money; the string
        // is passed to the service as is.
        String dataStateWithdrawal = "-1,8";
        Map<String ,Object> param = new HashMap<>();
        param.put("dataStateWithdrawal",dataStateWithdrawal);
        param.put("userCode", getUserSession(request).getUserPcode());
        param.put("tenantCode", userSession.getTenantCode());
        BigDecimal cpWithdrawMoney = getCpWithdrawMoney( param );
        HtmlJsonReBean htmlJsonReBean = null;
        List<Map<String,Object>> list1 = new ArrayList<>();
        Map<String,Object> stringObjectMap = new HashMap<>();
        String checkBmk = "";
        // No checkBmk setting: the generic account query is used. With the setting, only users
        // whose quality type name equals the fixed label get data; others get just the local
        // fields.
        checkBmk = getCheckBmk(userSession.getTenantCode(),"checkBmk","checkBmk");
        if (StringUtils.isBlank(checkBmk)){
             htmlJsonReBean =  vdFaccountOuterService.queryUserAccount(JsonStr,getTenantCode(request), null);
             logger.error(CODE+".htmlJsonReBean.checkBmk", JsonUtil.buildNonDefaultBinder().toJson(htmlJsonReBean.getDataObj()));
        }else {
            if ("加盟商".equals(umUserinfoReDomainBean.getQualityQtypeName())){
                htmlJsonReBean = vdFaccountOuterService.queryUserByBalance(userSession.getUserinfoOcode(),getTenantCode(request),null);
                // The credit reply's map is merged first, so later puts of local fields and the
                // balance reply can override its keys.
                HtmlJsonReBean htmlJsonReBean1 = vdFaccountOuterService.queryUserByCredit(userSession.getUserinfoOcode(),getTenantCode(request),null);
                logger.info(CODE+".htmlJsonReBean.htmlJsonReBean1","htmlJsonReBean: "+ JsonUtil.buildNonDefaultBinder().toJson(htmlJsonReBean.getDataObj())
                +"htmlJsonReBean1: "+JsonUtil.buildNonDefaultBinder().toJson(htmlJsonReBean1.getDataObj()));
                if(null != htmlJsonReBean1 && null != htmlJsonReBean1.getDataObj()){
                    Map<String,Object> jsonToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(htmlJsonReBean1.getDataObj().toString(), String.class, Object.class);
                    if(MapUtil.isNotEmpty(jsonToMap)){
                        stringObjectMap.putAll(jsonToMap);
                    }
                }
                logger.error(CODE+".htmlJsonReBean.checkBmkstr", JsonUtil.buildNonDefaultBinder().toJson(htmlJsonReBean.getDataObj()));
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = df.format(new Date());
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("dataState",2);
                objectMap.put("rechargeState",0);
                // The current time is passed as both the rechargeStartQend and rechargeEndQstart
                // bounds, along with dataState 2 and rechargeState 0.
                objectMap.put("rechargeStartQend",format);
                objectMap.put("rechargeEndQstart",format);
                objectMap.put("tenantCode","2022071500000001");
                objectMap.put("userinfoCode",userinfoCode);
                BigDecimal crpRechwMoney = getCrpRechwMoney(objectMap);
                stringObjectMap.put("crpRechwMoney",crpRechwMoney);
            }
        }
        // wallet is always zero and isRegister always false here; frozen and deposit come from the
        // lookups above.
        stringObjectMap.put("deposit", deposit);
        stringObjectMap.put("wallet", wallet);
        stringObjectMap.put("isRegister", isNotRegister);
        stringObjectMap.put("frozen", cpWithdrawMoney);
        stringObjectMap.put("userinfoPaybalance",umUserinfoReDomainBeanSupQueryResult.getList().get(0).getUserinfoPaybalance());
        if (null != htmlJsonReBean&& null != htmlJsonReBean.getDataObj()){

            List<Map<String, Object>> jsonToList =JsonUtil.buildNonDefaultBinder().getJsonToListByMap(htmlJsonReBean.getDataObj().toString(), Object.class);
            if (ListUtil.isNotEmpty(jsonToList)){
                // Merged after the local fields, so keys from the service reply override deposit,
                // frozen and the others when names collide.
                stringObjectMap.putAll(jsonToList.get(0));

            }
        }
          if(null != stringObjectMap.get("routineCreditAmount")){
            // The routine credit amount is also exposed under CreditAccountBlance, the key the
            // store listing reads.
            stringObjectMap.put("CreditAccountBlance",stringObjectMap.get("routineCreditAmount"));
          }

          BigDecimal Fbondlimit = BigDecimal.ZERO;
          if(StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoCert1Url())){
              // userinfoCert1Url is read as a decimal amount rounded half-up to two places;
              // non-numeric text throws.
              Fbondlimit = new BigDecimal(umUserinfoReDomainBean.getUserinfoCert1Url()).setScale(2,BigDecimal.ROUND_HALF_UP);
          }

        BigDecimal creditAmount = BigDecimal.ZERO;
        if (null != stringObjectMap.get("creditAmount")){
            String creditAmount1 = String.valueOf(stringObjectMap.get("creditAmount"));
            creditAmount = new BigDecimal(creditAmount1).setScale(2,BigDecimal.ROUND_HALF_UP);
        }
        // Worked example: a limit of 5000 and creditAmount 3000 give isNotPayment "false" and
        // MakeMoney 2000; a limit of 3000 with creditAmount 3000 or more gives "true" and 0.
        if(Fbondlimit.compareTo(creditAmount) <= 0){
            stringObjectMap.put("isNotPayment","true");
            stringObjectMap.put("MakeMoney", BigDecimal.ZERO);
        }else {
            stringObjectMap.put("isNotPayment","false");
            stringObjectMap.put("MakeMoney",Fbondlimit.subtract(creditAmount));
        }
        list1.add(stringObjectMap);
        if (null == htmlJsonReBean) {
            htmlJsonReBean = new HtmlJsonReBean();
        }
        // The data is always a one-element list, whether or not a service reply was received.
        htmlJsonReBean.setDataObj(list1);
        return htmlJsonReBean;
    }

    /**
     * Passes the tenant, account type and JSON text straight to the service; either value blank
     * returns null.
     */
    @RequestMapping(value = "getUserAccInfo.json", name = "示例公司客户账户接口")
    @ResponseBody
    public HtmlJsonReBean getUserAccInfo(HttpServletRequest request,String faccountType,String JsonStr) {
        if(StringUtils.isEmpty(faccountType)|| StringUtils.isEmpty(JsonStr)){
            logger.error(CODE + ".getUserAccInfo.isnull");
            return null;
        }else {
            HtmlJsonReBean userAccInfo = vdFaccountOuterService.getUserAccInfo(getTenantCode(request),faccountType,JsonStr);
            return  userAccInfo;
        }
    }


    /**
     * Reads one tenant flag setting from the shared cache map by the key "tenant-type-code"; any
     * blank part returns null without a lookup.
     */
    public static String getCheckBmk(String tenantCode,String flagSettingType,String flagSettingCode){
        if (StringUtils.isBlank(tenantCode)||StringUtils.isBlank(flagSettingType)||StringUtils.isBlank(flagSettingCode)){
            return null;
        }

        String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
        return SupDisUtil.getMap("DdFalgSetting-key",field);
    }
    /**
     * Sums withdrawMoney over the withdrawal page matched by param; no result or an empty list
     * gives zero.
     */
    public BigDecimal getCpWithdrawMoney(Map<String ,Object> param ){
        SupQueryResult<CpWithdrawReDomain> cpWithdrawReDomainSupQueryResult = cpWithdrawService.queryWithdrawPage(param);
        BigDecimal cpWithdrawMoney = BigDecimal.ZERO;
        if (cpWithdrawReDomainSupQueryResult !=null&& ListUtil.isNotEmpty(cpWithdrawReDomainSupQueryResult.getList())){
            for (CpWithdrawReDomain cpWithdrawReDomain : cpWithdrawReDomainSupQueryResult.getList()){
                cpWithdrawMoney = cpWithdrawMoney.add(cpWithdrawReDomain.getWithdrawMoney());
            }
        }
        return  cpWithdrawMoney;
    }
    /**
     * Sums rechargeMoney over the recharge page matched by param; no result or an empty list gives
     * zero.
     */
    public BigDecimal getCrpRechwMoney(Map<String ,Object> param ){
        SupQueryResult<CrpRechargeReDomain> crpRechargeReDomainSupQueryResult = crpRechargeService.queryCrpRechargePage(param);
        BigDecimal crpRechargeMoney = BigDecimal.ZERO;
        if (crpRechargeReDomainSupQueryResult !=null&& ListUtil.isNotEmpty(crpRechargeReDomainSupQueryResult.getList())){
            for (CrpRechargeReDomain crpRechargeReDomain : crpRechargeReDomainSupQueryResult.getList()){
                crpRechargeMoney = crpRechargeMoney.add(crpRechargeReDomain.getRechargeMoney());
            }
        }
        return  crpRechargeMoney;
    }
    /**
     * Page of store user records (userinfoQuality "store"). Each record is filled with credit data
     * from the external account query, the cpWithdrawMoney total of its withdrawals with dataState
     * 1, and its "02"-type account amount, placed in vdSum.
     */
    @RequestMapping(value = "queryStoreAccountPage.json", name = "查询所有门店账户信息列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryStoreAccountPage(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "store");
        }

        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeans = userService.queryUserinfoPage(param);

        if (ListUtil.isNotEmpty(umUserinfoReDomainBeans.getList())){
            for (UmUserinfoReDomainBean umUserinfoReDomainBean:umUserinfoReDomainBeans.getList()){
                // Each store on the page triggers one external account query, one account lookup
                // and one withdrawal query, so the cost grows with page size.
                Map<String ,Object> map = getHtmlJsonReBean(request,umUserinfoReDomainBean);
                String type = umUserinfoReDomainBean.getUserinfoCode().substring(0,1);
                String fundType = "02";
                String basic = type + fundType;
                // The account type is the store code's first character plus "02", looked up in the
                // store's own tenant rather than the request's.
                List<VdFaccountInfo> vdFaccountInfos = vdFaccountService.queryOuterFaccount(umUserinfoReDomainBean.getUserinfoCode(),basic,umUserinfoReDomainBean.getTenantCode());
                BigDecimal deposit = BigDecimal.ZERO;
                if(ListUtil.isNotEmpty(vdFaccountInfos)){
                    deposit = vdFaccountInfos.get(0).getFaccountAmount();
                }
                Map<String ,Object> cpWithdrawMap = new HashMap<>();
                cpWithdrawMap.put("dataState",1);
                cpWithdrawMap.put("userCode",umUserinfoReDomainBean.getUserinfoCode());
                cpWithdrawMap.put("tenantCode",umUserinfoReDomainBean.getTenantCode());
                BigDecimal cpWithdrawMoney =  getCpWithdrawMoney(cpWithdrawMap);
                // The credit fields are copied only when the external query returned a row;
                // otherwise they keep the values from the user record.
                if(MapUtil.isNotEmpty(map)){
                    umUserinfoReDomainBean.setCreditAccountBlance(map.get("CreditAccountBlance"));
                    umUserinfoReDomainBean.setCreditLimit(map.get("creditLimit"));
                    umUserinfoReDomainBean.setCreditBill(map.get("creditBill"));
                    umUserinfoReDomainBean.setCreditReturnOrder(map.get("creditReturnOrder"));
                    umUserinfoReDomainBean.setExpAccountBalance(map.get("expAccountBalance"));
                    umUserinfoReDomainBean.setExpToCredit(map.get("expToCredit"));
                    umUserinfoReDomainBean.setNotPostedPayable(map.get("notPostedPayable"));
                    umUserinfoReDomainBean.setNotPostedReceipt(map.get("notPostedReceipt"));
                    umUserinfoReDomainBean.setOpenSalesOrders(map.get("openSalesOrders"));
                    umUserinfoReDomainBean.setReceivableAmount(map.get("receivableAmount"));
                }
                umUserinfoReDomainBean.setCpWithdrawMoney(cpWithdrawMoney);
                umUserinfoReDomainBean.setVdSum(deposit);
            }
        }
        return umUserinfoReDomainBeans;
    }
    /**
     * Queries the external account service for one user's organisation code and returns the first
     * row of the reply as a map. When the reply is missing or holds no rows, it returns null.
     */
    public Map<String,Object>  getHtmlJsonReBean(HttpServletRequest request,UmUserinfoReDomainBean umUserinfoReDomainBean){
        Map<String ,Object> mapStr1 = new HashMap<>();
        Map<String ,Object> map = new HashMap<>();
        map.put("custAccountId" , umUserinfoReDomainBean.getUserinfoOcode());
        List<Map<String ,Object>> list = new ArrayList<>();
        list.add(map);
        mapStr1.put("data",list);
        String JsonStr = JsonUtil.buildNormalBinder().toJson(mapStr1);
        Map<String ,Object> stringObjectMap = null;
        HtmlJsonReBean htmlJsonReBean =  vdFaccountOuterService.queryUserAccount(JsonStr,getTenantCode(request), null);
        if (null != htmlJsonReBean&& null != htmlJsonReBean.getDataObj()){
            List<Map<String, Object>> jsonToList =JsonUtil.buildNonDefaultBinder().getJsonToListByMap(htmlJsonReBean.getDataObj().toString(), Object.class);
            if (ListUtil.isNotEmpty(jsonToList)){
                stringObjectMap = jsonToList.get(0);
            }
        }
        return stringObjectMap;
    }
}
