/*
 * Handles the payment steps of the web front end for contract orders: placing single, partial and
 * batch payments, confirming a payment, and a mock payment page with its notify relay. The three
 * order endpoints each check the request, build a client environment map with getEnvMap, ask
 * PayService to create the payment, and then attach the tenant's "PAY" channel list. paymentCommit
 * turns the submitted per-channel amounts into trade participants and settlement rows. It checks
 * ownership, order state, pay password and total amount. It then saves the settlement rows on the
 * shared thread pool and either advances the contract directly or hands the trade to the payment
 * engine. The mock endpoints accept only URLs whose host is listed in the mockHosts property.
 */
package cn.com.qj.bff.controller.pay;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcContractSubReDomain;
import cn.com.qj.bff.domain.oc.OcContractSublistDomain;
import cn.com.qj.bff.domain.pay.PayChannel;
import cn.com.qj.bff.domain.pay.PayCommit;
import cn.com.qj.bff.domain.pay.PayInfo;
import cn.com.qj.bff.domain.pte.BankHtmlForm;
import cn.com.qj.bff.domain.pte.PtePtfchannelReDomain;
import cn.com.qj.bff.domain.pte.PtePtradeParticipantDomain;
import cn.com.qj.bff.domain.pte.PtePtradeReDomain;
import cn.com.qj.bff.domain.pte.PtradeBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.service.oc.OcContractEngineService;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.pay.PayService;
import cn.com.qj.bff.service.pte.PtePtradeService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import cn.com.qj.bff.springmvc.bean.TmProappEnv;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import com.yqbsoft.laser.service.tool.util.WebUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

@Controller
@RequestMapping(value = "/web/pte/pay", name = "用户支付服务")
public class PayCon extends SpringmvcController {
    /**
     * Prefix for the log keys and for most error codes returned by this controller, so a failure
     * in paymentCommit reports codes such as "pte.pay.con.paymentCommit.null".
     */
    private static String CODE = "pte.pay.con";

    /**
     * Used by paymentCommit to load the trade by its sequence number and to send the final
     * participant list for processing.
     */
    @Autowired
    private PtePtradeService ptePtradeService;

    /**
     * Creates payments, lists and maps the tenant's channels, splits batch settlements, and saves
     * settlement and sublist rows; shared by every endpoint here.
     */
    @Autowired
    PayService payService;
    /**
     * Used to look up a WeChat openId when the session lacks one, and to check the pay password in
     * paymentCommit.
     */
    @Autowired
    UserService userService;
    /**
     * Advances a contract to its next step once a credit-only or BZJ-only payment has been
     * recorded; see sendContractNext.
     */
    @Autowired
    protected OcContractEngineService ocContractEngineService;
    /**
     * Used only to read the contract's data state before a payment is confirmed.
     */
    @Autowired
    private OcContractService ocContractService;
    // 支付mock可通知、可返回的主机(qj.properties)
    @Value("${qj.pay.mockHosts}")
    private String mockHosts;

    @Override
    protected String getContext() {
        return "pay";
    }

    /**
     * Creates a payment for one installment of a contract and returns it with the selectable
     * channels. Any blank code, missing OAuth environment, missing session or failed save gives a
     * null body, and only the first three cases are logged.
     */
    @RequestMapping(value = "saveOrderSubToPay.json", name = "分次支付下单")
    @ResponseBody
    public PayInfo saveOrderSubToPay(HttpServletRequest request, String contractBillcode, String contractSubCode) {
        if (StringUtils.isBlank(contractBillcode) || StringUtils.isBlank(contractSubCode)) {
            logger.error(CODE + ".saveOrderSubToPay.contractBillcode", "contractBillcode contractSubCode is null");
            return null;
        }
        // The environment code is read once here and passed unchanged to both the service and the
        // channel query. getEnvMap may refine "app" to "ios" or "android" only inside its own map.
        String oauthEnvCode = getOauthEnvCode(request);
        if (StringUtils.isBlank(oauthEnvCode)) {
            logger.error(CODE + ".saveOrderSubToPay.oauthEnvCode", "oauthEnvCode is null");
            return null;
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveOrderSubToPay.userSession", "userSession is null");
            return null;
        }
        Map<String, Object> envmap = getEnvMap(request);
        // The payer is identified by the session's personal code, while getEnvMap also supplies
        // the organisation code and openId for the payment provider.
        PayInfo payInfo = payService.saveSubPay(envmap, userSession.getUserPcode(), contractBillcode, contractSubCode, oauthEnvCode, getTenantCode(request));
        if (null == payInfo) {
            return null;
        }
        // The channel list is fetched after the payment exists, so a failed save never costs a
        // channel lookup. The fourth argument "PAY" selects payment channels.
        List<PayChannel> payChannelList = payService.getPayChannel(userSession, oauthEnvCode, getTenantCode(request), "PAY", getTginfoCode(request), getNowChannel(request), getProappCode(request), userSession.getUserOcode());
        payInfo.setPayChannelList(payChannelList);
        return payInfo;
    }

    /**
     * Same flow as the installment endpoint, but for a whole contract; unlike that endpoint, it
     * also logs when the service returns no payment.
     */
    @RequestMapping(value = "saveOrderToPay.json", name = "支付下单")
    @ResponseBody
    public PayInfo saveOrderToPay(HttpServletRequest request, String contractBillcode) {
        if (StringUtils.isBlank(contractBillcode)) {
            logger.error(CODE + ".saveOrderToPay.contractBillcode", "contractBillcode is null");
            return null;
        }
        String oauthEnvCode = getOauthEnvCode(request);
        if (StringUtils.isBlank(oauthEnvCode)) {
            logger.error(CODE + ".saveOrderToPay.oauthEnvCode", "oauthEnvCode is null");
            return null;
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveOrderToPay.userSession", "userSession is null");
            return null;
        }
        Map<String, Object> envmap = getEnvMap(request);
        PayInfo payInfo = payService.savePay(envmap, userSession.getUserPcode(), contractBillcode, oauthEnvCode, getTenantCode(request));
        if (null == payInfo) {
            logger.error(CODE + ".saveOrderToPay.payInfo", "payInfo is null");
            return null;
        }
        List<PayChannel> payChannelList = payService.getPayChannel(userSession, oauthEnvCode, getTenantCode(request), "PAY", getTginfoCode(request), getNowChannel(request), getProappCode(request), userSession.getUserOcode());
        payInfo.setPayChannelList(payChannelList);
        return payInfo;
    }

    /**
     * Builds the client description that the payment service passes on: client IP, client type
     * (wap_type), application name and domain, and the user's codes and openId. Keys are filled
     * from the request, then from the cached application settings, then from the session.
     */
    private Map<String, Object> getEnvMap(HttpServletRequest request) {
        Map<String, Object> envmap = new HashMap<String, Object>();
        String proappCode = getProappCode(request);//应用编码
        String oauthEnvCode = getOauthEnvCode(request);
        // A generic "app" login is narrowed by User-Agent marker. A header containing "qj-ios"
        // gives "ios", one containing "qj-android" gives "android", and any other header leaves
        // "app". Other environment codes pass through untouched.
        if ("app".equals(oauthEnvCode)) {
            String userAgent = request.getHeader("User-Agent");
            if (StringUtils.isNotBlank(userAgent)) {
                if (userAgent.contains("qj-ios")) {
                    oauthEnvCode = "ios";
                } else if (userAgent.contains("qj-android")) {
                    oauthEnvCode = "android";
                }
            }
        }
        envmap.put("client_ip", getClientIp(request));
        envmap.put("wap_type", oauthEnvCode);
        envmap.put("wap_name", proappCode);
        // Looks up the application's environment record in the distributed cache under the field
        // "<tenant>-<proappCode>", e.g. "T1-shop". When found, its domain becomes wap_url and a
        // non-blank description replaces the application code as wap_name.
        TmProappEnv tmProappEnv = (TmProappEnv) SupDisUtil.getMapJson("TmProappEnv-tenant-ProappCode", getTenantCode(request) + "-" + proappCode, TmProappEnv.class);
        if (null != tmProappEnv) {
            envmap.put("wap_url", tmProappEnv.getProappEnvDomain());
            if (StringUtils.isNotBlank(tmProappEnv.getProappEnvDes())) {
                envmap.put("wap_name", tmProappEnv.getProappEnvDes());
            }

        }
        // Without a session the map carries only client and application data; the order endpoints
        // reject a missing session before calling here.
        UserSession userSession = getUserSession(request);
        if (null != userSession) {
            envmap.put("userOcode", userSession.getUserOcode());
            envmap.put("openId", userSession.getOpenId());//用户openId用于微信
            envmap.put("userPcode", userSession.getUserPcode());
            //openId 为空
            String oauthEncCode = getOauthEnvCode(request);
            // WeChat payments need an openId. When the session has a blank one, the user record is
            // fetched by user and tenant code, and its openId overwrites the entry put just above,
            // even if that stored value is itself null.
            if ("wechat".equals(oauthEncCode) && StringUtils.isBlank(userSession.getOpenId())) {
                //按用户编码查询用户的微信openId
                UmUserReDomainBean umUserReDomainBean = userService.getUserByUserCode(userSession.getUserCode(), userSession.getTenantCode());
                if (null != umUserReDomainBean) {
                    envmap.put("openId", umUserReDomainBean.getUserOpenid());//用户openId用于微信
                }
            }
        }
        return envmap;
    }

    /**
     * Reads a flag-setting value from the "DdFalgSetting-key" cache under
     * "<tenant>-<type>-<code>", returning null when any part is blank. It has the same body as
     * getCheck.
     */
    private static String getUrl(String tenantCode, String flagSettingType, String flagSettingCode) {
        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
            return null;
        }
        String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
        return SupDisUtil.getMap("DdFalgSetting-key", field);
    }

    /**
     * Batch version of the order endpoint: the single code names the batch and is passed to
     * saveBatchPay; validation and channel attachment match the single-order flow.
     */
    @RequestMapping(value = "saveOrderToBatchPay.json", name = "批量支付下单")
    @ResponseBody
    public PayInfo saveOrderToBatchPay(HttpServletRequest request, String contractBbillcode) {
        if (StringUtils.isBlank(contractBbillcode)) {
            logger.error(CODE + ".saveOrderToBatchPay.contractBbillcode", "contractBbillcode is null");
            return null;
        }
        String oauthEnvCode = getOauthEnvCode(request);
        if (StringUtils.isBlank(oauthEnvCode)) {
            logger.error(CODE + ".saveOrderToBatchPay.oauthEnvCode", "oauthEnvCode is null");
            return null;
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveOrderToBatchPay.userSession", "userSession is null");
            return null;
        }
        Map<String, Object> envmap = getEnvMap(request);
        PayInfo payInfo = payService.saveBatchPay(envmap, userSession.getUserPcode(), contractBbillcode, oauthEnvCode, getTenantCode(request));
        if (null == payInfo) {
            return null;
        }
        List<PayChannel> payChannelList = payService.getPayChannel(userSession, oauthEnvCode, getTenantCode(request), "PAY", getTginfoCode(request), getNowChannel(request), getProappCode(request), userSession.getUserOcode());
        payInfo.setPayChannelList(payChannelList);
        return payInfo;
    }

    public static void main(String[] args) {
        String notify_urlStr = "http://wewer/00000025/";
        String tenantCode = notify_urlStr.substring(notify_urlStr.length() - 9, notify_urlStr.length() - 1);
        System.out.println(tenantCode);
    }


    /**
     * Renders a stand-alone HTML page that plays the part of a payment gateway. It shows the
     * incoming order fields read-only, offers an editable transaction number, and has success and
     * failure buttons. A button posts the chosen status to notify_url and, on HTTP 200, sends the
     * browser to return_url.
     */
    @RequestMapping(value = "mockQj.json", name = "支付mock（星河支付）")
    public void mockQj(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> map = this.getQueryMapParams(request);
        Object out_trade_no = map.get("out_trade_no");
        Object tenantCode = map.get("tenantCode");
        Object notify_url = map.get("notify_url");
        Object return_url = map.get("return_url");
        // The return URL must be http(s) on a configured mock host; otherwise the call is logged
        // and ends with an empty response body.
        if (!isMockHost(return_url)) {
            logger.error(CODE + ".mockQj.return_url", return_url);
            return;
        }
        // A notify URL overrides any tenantCode parameter with its eight characters before the
        // last. This assumes the URL ends in "<8-char tenant>/", e.g. ".../00000025/" gives
        // "00000025".
        if (null != notify_url) {
            String notify_urlStr = String.valueOf(notify_url);
            tenantCode = notify_urlStr.substring(notify_urlStr.length() - 9, notify_urlStr.length() - 1);
        }
        // The read-only rows are keyed by their display labels. Because this is a HashMap, the
        // page shows them in hash order, not in the order they are put here.
        Map<String, Object> mapRead = new HashMap<String, Object>();

        mapRead.put("商户账户", map.get("seller_account_name"));
        mapRead.put("费用", map.get("total_fee"));
        mapRead.put("描述", map.get("subject"));
        mapRead.put("商户ID", map.get("seller_id"));
        mapRead.put("合作ID", map.get("partner"));
        mapRead.put("E-mail", map.get("seller_email"));
        mapRead.put("流水号", out_trade_no);
        StringBuffer html = new StringBuffer();
        html.append("<!DOCTYPE html>\n");
        html.append("<html>");
        html.append("<head>\n");
        html.append("<meta charset=\"utf-8\">\n");
        html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\">\n");
        html.append("<title>星河支付</title>\n");
        html.append("</head>\n");
        html.append("<style type=\"text/css\">                \n");
        html.append("*{                                       \n");
        html.append("	padding:0;                             \n");
        html.append("	margin:0;                              \n");
        html.append("	font-family: '微软雅黑';               \n");
        html.append("	font-size:13px;                        \n");
        html.append("}	                                       \n");
        html.append("ul li{                                   \n");
        html.append("	list-style: none;                      \n");
        html.append("}                                        \n");
        html.append(".t-box{                                  \n");
        html.append("      display: -moz-box;                 \n");
        html.append("      display:-webkit-box;               \n");
        html.append("      display: box;                      \n");
        html.append("  }                                      \n");
        html.append("  .t-box-flex1{                          \n");
        html.append("      -moz-box-flex:1;                   \n");
        html.append("      -webkit-box-flex:1;                \n");
        html.append("      box-flex:1;                        \n");
        html.append("      width:0%                           \n");
        html.append("   }                                     \n");
        html.append(".auto{                                   \n");
        html.append("	width:90%;                             \n");
        html.append("	margin:0 5%;                           \n");
        html.append("}                                        \n");
        html.append(".pay-ul {                                \n");
        html.append("	margin-top:30px;                       \n");
        html.append("}                                        \n");
        html.append(".pay-ul li{                              \n");
        html.append("	margin:12px 0;                         \n");
        html.append("}                                        \n");
        html.append(".pay-ul label{                           \n");
        html.append("	width:6rem;                            \n");
        html.append("	display:block;                         \n");
        html.append("	line-height:35px;                      \n");
        html.append("	text-align: right;                     \n");
        html.append("}                                        \n");
        html.append(".pay-ul input{                           \n");
        html.append("	padding:8px 3px;                       \n");
        html.append("	width:100%;                            \n");
        html.append("	border:1px solid #e0e0e0;              \n");
        html.append("	border-radius:2px;                     \n");
        html.append("}                                        \n");
        html.append(".pay-ul .pay-btn {                       \n");
        html.append("	margin-top:20px;                       \n");
        html.append("}                                        \n");
        html.append(".pay-btn input{                          \n");
        html.append("	width:80%;                             \n");
        html.append("	cursor: pointer;                       \n");
        html.append("	border:0;                              \n");
        html.append("	border-radius:3px;                     \n");
        html.append("	outline: none                          \n");
        html.append("}                                        \n");
        html.append(".pay-btn input[type=\"submit\"]{         \n");
        html.append("	color:#fff;                            \n");
        html.append("	background:#e52222;                    \n");
        html.append("	margin:0 5% 0 15%;                     \n");
        html.append("}                                        \n");
        html.append(".pay-btn input[type=\"button\"]{         \n");
        html.append("	color:#fff;                            \n");
        html.append("	background:#999;                       \n");
        html.append("	margin:0 15% 0 5%;                     \n");
        html.append("}                                        \n");
        html.append("</style>                                 \n");
        html.append("<body>\n");
        html.append("<ul class=\"auto pay-ul\">\n");
        String htmlStr = null;
        // Each value is HTML-escaped before going into the value attribute, and the inputs are
        // readonly, so these fields are display only.
        for (Entry<String, Object> entry : mapRead.entrySet()) {
            htmlStr = "<li class=\"t-box\">";
            htmlStr += "<label>" + entry.getKey() + "：</label><div class=\"t-box-flex1\"><input type=\"text\" value=\"" + HtmlUtils.htmlEscape(entry.getValue().toString()) + "\" readonly=\"true\"/></div><br/>\n";
            htmlStr += "</li>";
            html.append(htmlStr);
        }
        // The only editable field gets id "trade_no", which the script reads on click; it starts
        // with the current time in milliseconds as a fresh transaction number.
        Map<String, Object> mapModify = new HashMap<String, Object>();
        mapModify.put("资金流水号", System.currentTimeMillis());
        for (Entry<String, Object> entry : mapModify.entrySet()) {
            htmlStr = "<li class=\"t-box\">";
            htmlStr += "<label>" + entry.getKey() + "：</label><div class=\"t-box-flex1\"><input id=\"trade_no\" type=\"text\" value=\"" + entry.getValue().toString() + "\"/></div><br/>\n";
            htmlStr += "</li>";
            html.append(htmlStr);
        }
        // The two buttons call ajax() with the status string that is sent as trade_status; the
        // success button sends "TRADE_SUCCESS".
        html.append("<li class=\"t-box pay-btn\" >\n");
        html.append("<div class=\"t-box-flex1\"><input type=\"submit\" value=\"成功\" onclick=\"ajax('TRADE_SUCCESS');\"></div>\n");
        html.append("<div class=\"t-box-flex1\"><input type=\"button\" value=\"失败\" onclick=\"ajax('TRADE_FAULURE');\"></div>\n");
        html.append("</li>\n");
        html.append("</ul>\n");
        html.append("</body>\n");
        html.append("<script>\n");
        // One XMLHttpRequest and one FormData are created at page load and reused by every click.
        // The fixed fields are appended once; trade_status and trade_no are appended per click.
        html.append("var xhr = new XMLHttpRequest();\n");
        html.append("var formData = new FormData();\n");
        // Request values are placed inside single-quoted JavaScript string literals, so each one
        // goes through javaScriptEscape before the "#{...}" placeholder is replaced.
        html.append("formData.append('out_trade_no', '#{out_trade_no}');\n".replace("#{out_trade_no}", JavaScriptUtils.javaScriptEscape(out_trade_no.toString())));
        html.append("formData.append('notify_url', '#{notify_url}');\n".replace("#{notify_url}", JavaScriptUtils.javaScriptEscape(notify_url.toString())));
        html.append("formData.append('tenantCode', '#{tenantCode}');\n".replace("#{tenantCode}", JavaScriptUtils.javaScriptEscape(tenantCode.toString())));
        html.append("formData.append('exterface', 'trade_status_sync');\n");
        html.append("xhr.withCredentials = true;\n");
        html.append("function ajax(trade_status) {\n");
        html.append("formData.append('trade_status', trade_status);\n");
        html.append("formData.append('trade_no', document.getElementById('trade_no').value);\n");
        // The form is posted straight to the notify URL, with credentials enabled by
        // withCredentials above.
        html.append("xhr.open('POST', '#{commitUrl}');\n".replace("#{commitUrl}", JavaScriptUtils.javaScriptEscape(notify_url.toString())));
        html.append("xhr.send(formData);\n");
        html.append("xhr.onreadystatechange = function () {\n");
        html.append("if (xhr.readyState==4 && xhr.status==200) {\n");
        // Only a completed request with status 200 leads to return_url; any other state change is
        // just logged to the browser console.
        html.append("location.href = '#{return_url}';\n".replace("#{return_url}", JavaScriptUtils.javaScriptEscape(return_url.toString())));
        html.append("} else {console.log(xhr.readyState + '--' + xhr.status); }\n");
        html.append("}\n");
        html.append("}\n");
        html.append("</script>\n");
        html.append("</html>");
        // Write failures are only logged; the handler returns no value, so the page text is the
        // whole response.
        try {
            response.getWriter().print(html.toString());
        } catch (IOException e) {
            logger.error(CODE + ".mockQj.print.ex", e);
        }
    }

    /**
     * Confirms a payment. payCommitStr is a JSON list of per-channel amounts for the trade
     * ptradeSeqno. paywd is the pay password, needed unless the code below waives it.
     * contractBlance picks which settlement table saveSettlList writes. The result is an error
     * bean, a null body, an empty bean when a credit- or BZJ-only payment short-circuits, or a
     * bean wrapping the engine's bank form.
     */
    @RequestMapping(value = "paymentCommit.json", name = "支付确认")
    @ResponseBody
    public HtmlJsonReBean paymentCommit(HttpServletRequest request, String payCommitStr, String ptradeSeqno, String paywd, String contractBlance) {
        if (StringUtils.isBlank(ptradeSeqno) || StringUtils.isBlank(payCommitStr)) {
            logger.error(CODE + ".paymentCommit.param", "param is null");
            return new HtmlJsonReBean(CODE + ".paymentCommit.null", "数据为空");
        }
        String oauthEnvCode = getOauthEnvCode(request);
        if (StringUtils.isBlank(oauthEnvCode)) {
            logger.error(CODE + ".paymentCommit.oauthEnvCode", "oauthEnvCode is null");
            return new HtmlJsonReBean(CODE + ".paymentCommit.oauthEnvCode", "数据为空");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".paymentCommit.userSession", "userSession is null");
            return new HtmlJsonReBean(CODE + ".paymentCommit.userSession", "数据为空");
        }
        // The JSON is parsed before any lookup, and an empty or unparsable list ends the call with
        // a null body rather than an error bean.
        List<PayCommit> payCommitList = JsonUtil.buildNormalBinder().getJsonToList(payCommitStr, PayCommit.class);
        String tenantCode = getTenantCode(request);
        if (null == payCommitList || payCommitList.isEmpty()) {
            return null;
        }
        Map<String, Object> ptemap = new HashMap<String, Object>();
        ptemap.put("ptradeSeqno", ptradeSeqno);
        ptemap.put("tenantCode", tenantCode);
        // The trade is looked up by sequence number within the request's tenant, so a number from
        // another tenant is treated as not found.
        PtePtradeReDomain ptePtradeReDomain = ptePtradeService.getPtradeByCode(ptemap);
        if (null == ptePtradeReDomain) {
            logger.error(CODE + ".paymentCommit.ptePtradeReDomain", ptemap.toString());
            return new HtmlJsonReBean(CODE + ".paymentCommit.ptePtradeReDomain","支付流水一次");
        }
        String userPcode = userSession.getUserPcode();
        // Only the user who opened the trade may confirm it, matched by the session's personal
        // code against the trade's operator code.
        if (!userPcode.equals(ptePtradeReDomain.getOpuserCode())) {
            logger.error(CODE + ".paymentCommit.ptePtradeReDomain.userPcode", ptemap.toString());
            return new HtmlJsonReBean(CODE + ".paymentCommit.ptePtradeReDomain","不是当前登录用户");
        }
        // A non-blank flag setting "<tenant>-check-check" switches on the credit/BZJ handling
        // further down: password enforcement for VD, CRP or BZJ lines, removal of CRP
        // participants, and the direct contract advance.
        String check ="";
        check = getCheck(getTenantCode(request), "check", "check");
        Map<String, Object> mapStr = new HashMap<String, Object>();
        mapStr.put("contractBillcode", ptePtradeReDomain.getBusinessOrderno());
        mapStr.put("tenantCode", tenantCode);
        // The trade's business order number is used as the contract code. A state of -1 is
        // rejected as cancelled and 2 as already paid; a missing contract or any other state lets
        // the payment go on.
        OcContractReDomain ocContractReDomain = ocContractService.getContractOneByCode(mapStr);
        if(null != ocContractReDomain && null != ocContractReDomain.getDataState() && ocContractReDomain.getDataState() == -1){
            logger.error(CODE+".savePay.data",":"+ocContractReDomain.getDataState());
            return new HtmlJsonReBean(CODE + ".paymentCommit.ocContractReDomain","订单已取消");
        }else if(null != ocContractReDomain && null != ocContractReDomain.getDataState() && ocContractReDomain.getDataState() == 2){
            logger.error(CODE+".savePay.data",":"+ocContractReDomain.getDataState());
            return new HtmlJsonReBean(CODE + ".paymentCommit.ocContractReDomain2","订单已支付");
        }

        // The tenant's payment channels for this client and application, looked up below by each
        // commit's channel code; no channels gives a null body.
        Map<String, PtePtfchannelReDomain> channelMap = payService.queryChannel(oauthEnvCode, tenantCode, "PAY", userSession, getTginfoCode(request), getNowChannel(request), getProappCode(request));
        if (null == channelMap || channelMap.isEmpty()) {
            return null;
        }
        // The loop fills three values. The participant list goes to the engine. fchannelMode ends
        // as the model of the last non-zero commit's channel, "0" if none. flag decides whether
        // the pay password is needed, and orderMount is the running total checked against the
        // trade.
        List<PtePtradeParticipantDomain> ptradeParticipantList = new ArrayList<PtePtradeParticipantDomain>();
        String fchannelMode = "0";
        boolean flag = true;
        BigDecimal orderMount = BigDecimal.ZERO;
        List<OcContractSettlDomain> settllist = new ArrayList<OcContractSettlDomain>();
        for (PayCommit payCommit : payCommitList) {
            // A missing amount counts as zero, and zero lines are skipped entirely: no
            // participant, no settlement row, and nothing added to the total. Only an exact zero
            // is skipped, so other amounts, negatives included, are kept.
            if (null == payCommit.getOrderAmount()) {
                payCommit.setOrderAmount(BigDecimal.ZERO);
            }
            if (BigDecimal.ZERO.compareTo(payCommit.getOrderAmount()) == 0) {
                continue;
            }
            orderMount = orderMount.add(payCommit.getOrderAmount());
            // Every non-zero line must name a channel that the query returned; one unknown code
            // rejects the whole confirmation before anything is saved.
            PtePtfchannelReDomain ptePtfchannelReDomain = channelMap.get(payCommit.getFchannelCode());
            if (null == ptePtfchannelReDomain) {
                return new HtmlJsonReBean(CODE + ".paymentCommit.ptePtfchannelReDomain", "数据为空");
            }
            PtePtradeParticipantDomain ptePtradeParticipantDomain = new PtePtradeParticipantDomain();
            try {
                // The channel's properties are copied first and the commit's second, so for any
                // property both carry, the commit's value is the one written last. The classify
                // code and trade type "0" are set explicitly afterwards.
                BeanUtils.copyAllPropertys(ptePtradeParticipantDomain, ptePtfchannelReDomain);
                BeanUtils.copyAllPropertys(ptePtradeParticipantDomain, payCommit);
                ptePtradeParticipantDomain.setFchannelClassifyCode(ptePtfchannelReDomain.getFchannelType());
                ptePtradeParticipantDomain.setPtePtradeType("0");
                fchannelMode = ptePtfchannelReDomain.getFchannelModel();
                String balance;
                // The balance label decides how the settlement row is keyed. A buyer-account
                // channel (actor "BUY_B") needs the commit's account id and gives "VD". Other
                // channels give "CRP" or "BZJ" by channel code, and "CAS" for everything else.
                if ("BUY_B".equals(ptePtfchannelReDomain.getDicActorCode())) {
                    if (StringUtils.isBlank(payCommit.getFaccountId())) {
                        return new HtmlJsonReBean(CODE + ".paymentCommit.getFaccountId", "账户信息为空");
                    }
                    if(StringUtils.isNotBlank(ptePtfchannelReDomain.getFundIntype())){
                        // The channel's fund intype, when set, overrides whatever fund type the
                        // two copies produced.
                        ptePtradeParticipantDomain.setFundType(ptePtfchannelReDomain.getFundIntype());
                    }
                    ptePtradeParticipantDomain.setOpuserCode(userSession.getUserPcode());
                    balance = "VD";
                } else {
                    if (payCommit.getFchannelCode().equals("CRP")) {
                        balance = "CRP";
                    }else if(payCommit.getFchannelCode().equals("BZJ")) {
                        balance = "BZJ";
                    }else {
                        balance = "CAS";
                    }

                }
                settllist.add(make(payCommit, balance, ptradeSeqno));
            } catch (Exception e) {
                logger.error(CODE + ".paymentCommit.e", e);
                return new HtmlJsonReBean(CODE + ".paymentCommit.e", "数据为空");
            }
            // A blank channel amount is normalised to "0" on the channel object before the test
            // below reads it.
            if(StringUtils.isBlank(ptePtfchannelReDomain.getPtfchannelAmt())){
                ptePtfchannelReDomain.setPtfchannelAmt("0");
            }
            // Here flag turns false: a BANK channel with a positive amount and channel amount "0".
            // Nothing in the loop sets it back to true, so one such line waives the password
            // unless the check setting overrides it below.
            if ("BANK".equals(ptePtfchannelReDomain.getDicActorCode()) && BigDecimal.ZERO.compareTo(payCommit.getOrderAmount()) == -1 && "0".equals(ptePtfchannelReDomain.getPtfchannelAmt()))
                flag = false;
            ptradeParticipantList.add(ptePtradeParticipantDomain);
        }
        // With the check setting on, any VD, CRP or BZJ settlement line forces the password again.
        // For example, BANK 100 plus VD 50 first makes flag false, then true here; without the
        // setting, flag stays false.
        if(StringUtils.isNotBlank(check)){
            boolean falg2 = makesettllistNew(settllist,ptePtradeReDomain);
            logger.error(CODE + ".paymentCommit.step 3",  falg2);
            if(falg2){
                flag =falg2;
            }
        }
        // The password result map must hold Boolean true under "flag"; otherwise its "message" is
        // returned, or a fixed text when the service returns no map.
        if (flag) {
            if (StringUtils.isBlank(paywd)) {
                return new HtmlJsonReBean(CODE + ".paymentCommit.paywd", "密码为空");
            }
            Map<String, Object> map = userService.queryCheckPaywd(userSession.getUserCode(), tenantCode, paywd, getProappCode(request));
            if (null == map || !(Boolean) map.get("flag")) {
                String msg = null == map ? "密码不正确" : (String) map.get("message");
                return new HtmlJsonReBean(CODE + ".paymentCommit.paywd", msg);
            }
        }
        // The submitted non-zero amounts must add up exactly to the trade's order amount, compared
        // by value. A trade of 150 accepts 100 + 50 but rejects 100 alone; a trade without an
        // amount skips this check.
        if (null != ptePtradeReDomain && null != ptePtradeReDomain.getOrderOamount() && ptePtradeReDomain.getOrderOamount().compareTo(orderMount) != 0) {
            return new HtmlJsonReBean(CODE + ".paymentCommit.mount", "金额不一致");
        }
        // A comma in the business order number marks a batch trade. The service splits the
        // settlement lines per contract, and each contract's share is saved with its own contract
        // record.
        if (StringUtils.isNotBlank(ptePtradeReDomain.getBusinessOrderno()) && ptePtradeReDomain.getBusinessOrderno().contains(",")) {//批量支付:批次下每个订单各存其金额的结算行
            for (Entry<OcContractReDomain, List<OcContractSettlDomain>> batch : payService.splitBatchSettl(settllist, ptePtradeReDomain.getBusinessOrder(), tenantCode).entrySet()) {
                // Each save is queued on the shared pool and returns at once, so the rows may
                // still be written after this request has answered.
                saveSettlList(batch.getValue(), batch.getKey(), tenantCode, ptePtradeReDomain, contractBlance);
            }
        } else {
            saveSettlList(settllist, ocContractReDomain, tenantCode, ptePtradeReDomain, contractBlance);
        }
        // With the check setting on, lines paid by credit (channel code "CRP") are left out of the
        // participant list sent to the engine. Without it, every built participant is sent.
        PtradeBean ptradeBean = new PtradeBean();
        ptradeBean.setPtradeSeqno(ptradeSeqno);
        if(StringUtils.isNotBlank(check)){
            if(ListUtil.isNotEmpty(ptradeParticipantList)){
                List<PtePtradeParticipantDomain> ptePtradeParticipantDomainList = new ArrayList<PtePtradeParticipantDomain>();
                for (PtePtradeParticipantDomain ptePtradeParticipantDomainStr:ptradeParticipantList){
                    if(StringUtils.isNotBlank(ptePtradeParticipantDomainStr.getFchannelCode()) && ptePtradeParticipantDomainStr.getFchannelCode().equals("CRP")){
                        logger.error(CODE + "过滤掉授信支付11");
                    }else {
                        ptePtradeParticipantDomainList.add(ptePtradeParticipantDomainStr);
                    }
                }
                ptradeBean.setPartList(ptePtradeParticipantDomainList);
            }
        }else {
            ptradeBean.setPartList(ptradeParticipantList);
        }
        ptradeBean.setTenantCode(tenantCode);
        ptradeBean.setFchannelMode(fchannelMode);
        logger.error(CODE + ".paymentCommit.step 1", settllist);
        // With the check setting on, a payment made of exactly one credit line skips the engine.
        // After a two-second pause the contract is advanced and an empty bean is returned.
        if(StringUtils.isNotBlank(check)) {
            boolean falg1 = makesettllist(settllist,ptePtradeReDomain);
            logger.error(CODE + ".paymentCommit.step 3",  falg1);
            if(falg1){
                return new HtmlJsonReBean();
            }
        }

        // The same shortcut for a payment made of exactly one BZJ line; it runs only when the
        // credit shortcut above did not return.
        if(StringUtils.isNotBlank(check)) {
            boolean falg1 = makeSettllistBzj(settllist,ptePtradeReDomain);
            logger.error(CODE + ".paymentCommit.step 3",  falg1);
            if(falg1){
                return new HtmlJsonReBean();
            }
        }

        // The engine's form may be null; when present, it is tagged with the trade's business
        // order before being wrapped in the response.
        BankHtmlForm bankHtmlForm = ptePtradeService.sendParticipantByPtrade(ptradeBean);
        if (null != bankHtmlForm) {
            bankHtmlForm.setBusinessOrder(ptePtradeReDomain.getBusinessOrder());
        }
        logger.error(CODE + ".paymentCommit.step 2", JsonUtil.buildNonDefaultBinder().toJson(bankHtmlForm));
        return new HtmlJsonReBean(bankHtmlForm);
    }


    /**
     * Reports whether any settlement line has a balance label of "VD", "CRP" or "BZJ", that is,
     * buyer account, credit or BZJ. The trade argument is only logged. An empty or null list gives
     * false.
     */
    private boolean makesettllistNew(List<OcContractSettlDomain> settllist, PtePtradeReDomain ptePtradeReDomain) {
        boolean falg  = false;
        logger.error(CODE+".makesettllistNew 21",settllist+"ptePtradeReDomain"+ptePtradeReDomain );
        if(ListUtil.isNotEmpty(settllist)){
            for (OcContractSettlDomain ocContractSettlDomain:settllist){
                if(ocContractSettlDomain.getContractSettlBlance().equals("VD") || ocContractSettlDomain.getContractSettlBlance().equals("CRP") || ocContractSettlDomain.getContractSettlBlance().equals("BZJ")){
                    falg  = true;
                    break;
                }
            }
        }
        return falg;
    }

    /**
     * Variant of the BZJ shortcut that accepts only a single line whose memo is exactly "BZJ". A
     * memo with a channel name such as "BZJ(X)" does not match here, unlike in makeSettllistBzj.
     */
    private boolean makesettllistBybzj(List<OcContractSettlDomain> settllist, PtePtradeReDomain ptePtradeReDomain) {
        boolean falg  = false;
        logger.error(CODE+".makesettllistBybzj 21",settllist+"ptePtradeReDomain"+ptePtradeReDomain );
        if(ListUtil.isNotEmpty(settllist) && settllist.size() ==1 && null != ptePtradeReDomain) {
            OcContractSettlDomain ocContractSettlDomain = settllist.get(0);
            if(ocContractSettlDomain.getContractSettlOpemo().equals("BZJ")) {//保证金支付调thread.sleep
                falg  = true;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    logger.error(CODE + ".makesettllist.sleep.ex", e);
                }
                sendContractNext(ptePtradeReDomain.getTenantCode(), ptePtradeReDomain.getBusinessOrderno());
                return falg;
            }
        }
        return falg;
    }

    /**
     * True only for a single settlement line whose memo is "CRP" or starts with "CRP(", the form
     * make() gives when the channel has a name. In that case it blocks the calling thread for two
     * seconds and then advances the contract named by the trade's business order number.
     */
    private boolean makesettllist(List<OcContractSettlDomain> settllist,PtePtradeReDomain ptePtradeReDomain) {
        boolean falg  = false;
            logger.error(CODE+".paymentCommit.step 21",settllist+"ptePtradeReDomain"+ptePtradeReDomain );
            if(ListUtil.isNotEmpty(settllist) && settllist.size() ==1 && null != ptePtradeReDomain){
                OcContractSettlDomain ocContractSettlDomain = settllist.get(0);
                if(ocContractSettlDomain.getContractSettlOpemo().equals("CRP") || ocContractSettlDomain.getContractSettlOpemo().startsWith("CRP(")){//授信支付调thread.sleep
                    falg  = true;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        logger.error(CODE+".makesettllist.sleep.ex", e);
                    }
                    sendContractNext(ptePtradeReDomain.getTenantCode(), ptePtradeReDomain.getBusinessOrderno());
                    return falg;
                }
            }
        return falg;
    }
    /**
     * Same as the credit check but for memos "BZJ" or "BZJ(...)". An interrupted sleep is logged
     * and the contract is still advanced.
     */
    private boolean makeSettllistBzj(List<OcContractSettlDomain> settllist,PtePtradeReDomain ptePtradeReDomain) {
        boolean falg = false;
        logger.error(CODE+".makeSettllistBzj.step 21",settllist+"ptePtradeReDomain"+ptePtradeReDomain );
        if(ListUtil.isNotEmpty(settllist) && settllist.size() ==1 && null != ptePtradeReDomain){
            OcContractSettlDomain ocContractSettlDomain = settllist.get(0);
            if(ocContractSettlDomain.getContractSettlOpemo().equals("BZJ") || ocContractSettlDomain.getContractSettlOpemo().startsWith("BZJ(")){//保证金支付调thread.sleep
                falg  = true;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    logger.error(CODE+".makesettllist.sleep.ex", e);
                }
                sendContractNext(ptePtradeReDomain.getTenantCode(), ptePtradeReDomain.getBusinessOrderno());
                return falg;
            }
        }
        return falg;
    }
    /**
     * Moves a contract to its next engine step. Blank codes give an error bean without calling the
     * engine, and the engine is called with no extra parameters.
     */
    protected HtmlJsonReBean sendContractNext(String tenantCode, String contractBillcode) {
        logger.error(CODE + ".sendContractNext.sendContractNext", "tenantCode" + tenantCode + "contractBillcode" + contractBillcode);

        if (StringUtils.isEmpty(contractBillcode) || StringUtils.isEmpty(tenantCode)) {
            logger.error(CODE + ".sendContractNext.makesettllist", "contractBillcode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return ocContractEngineService.sendContractNext(contractBillcode, tenantCode, null);
    }
    /**
     * One pool of 100 threads shared by every controller instance and request. When all threads
     * are busy, further settlement saves wait in the pool's queue, and nothing here waits for them
     * to finish.
     */
    private final static ExecutorService pool = Executors.newFixedThreadPool(100);
    /**
     * Queues the persistence of a payment's settlement lines and returns at once. contractBlance
     * "2" or "3" records them as installment sublist rows; any other value, null included, records
     * them as contract settlement rows. Exceptions inside the task stay on the pool thread and
     * never reach the caller.
     */
    private void saveSettlList(final List<OcContractSettlDomain> settllist, final OcContractReDomain ocContractReDomain, final String tenantCode, final PtePtradeReDomain ptePtradeReDomain, final String contractBlance) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                if ("2".equals(contractBlance) || "3".equals(contractBlance)) {
                    List<OcContractSublistDomain> ocContractSublistDomainList = new ArrayList<OcContractSublistDomain>();
                    // The installment record supplies member and subcontract codes; when none
                    // exists, nothing is saved.
                    OcContractSubReDomain ocContractSubReDomain = payService.getContractSub(tenantCode, ocContractReDomain.getContractBillcode());
                    if (null == ocContractSubReDomain) {
                        return;
                    }
                    // Only the list is copied; the line objects are shared with the caller's list,
                    // so changes made here show in it too.
                    List<OcContractSettlDomain> newSettllist = new ArrayList<>();
                    if (ListUtil.isNotEmpty(settllist)) {
                        newSettllist.addAll(settllist);
                    }
                    for (OcContractSettlDomain ocContractSettlDomain:newSettllist ) {
                        OcContractSublistDomain ocContractSublistDomain = new OcContractSublistDomain();
                        ocContractSublistDomain.setContractSublistGmoney(ocContractSettlDomain.getContractSettlGmoney());
                        ocContractSublistDomain.setContractSublistPmoney(ocContractSettlDomain.getContractSettlPmoney());
                        ocContractSublistDomain.setContractSublistOpemo(ocContractSettlDomain.getContractSettlOpemo());
                        ocContractSublistDomain.setContractSublistOpno(ocContractSettlDomain.getContractSettlOpno());
                        ocContractSublistDomain.setTenantCode(tenantCode);
                        ocContractSublistDomain.setContractBillcode(ocContractReDomain.getContractBillcode());
                        ocContractSublistDomain.setMemberName(ocContractSubReDomain.getMemberName());
                        ocContractSublistDomain.setMemberCode(ocContractSubReDomain.getMemberCode());
                        ocContractSublistDomain.setAppmanageIcode(ocContractSubReDomain.getAppmanageIcode());
                        ocContractSublistDomain.setContractSubCode(ocContractSubReDomain.getContractSubCode());
                        ocContractSublistDomainList.add(ocContractSublistDomain);
                    }
                    payService.saveContractSublistBatch(ocContractSublistDomainList);
                } else {
                    // Settlement rows get tenant, contract, buyer (the trade operator) and
                    // merchant codes before the optional match against rows already stored.
                    List<OcContractSettlDomain> newSettllist = new ArrayList<>();
                    if (ListUtil.isNotEmpty(settllist)) {
                        newSettllist.addAll(settllist);
                    }
                    // Existing settlement rows for the contract, looked up by balance label ("VD",
                    // "CRP", "BZJ" or "CAS").
                    Map<String, OcContractSettlDomain> settlmap = payService.queryContractSettl(ocContractReDomain.getContractBillcode(), tenantCode);
                    for (OcContractSettlDomain ocContractSettlDomain : newSettllist) {
                        ocContractSettlDomain.setTenantCode(tenantCode);
                        ocContractSettlDomain.setContractBillcode(ocContractReDomain.getContractBillcode());
                        ocContractSettlDomain.setMemberBcode(ptePtradeReDomain.getOpuserCode());
                        ocContractSettlDomain.setMemberBname(ptePtradeReDomain.getOpuserName());
                        ocContractSettlDomain.setMemberCode(ptePtradeReDomain.getMerchantCode());
                        // For contract type "80" each line is tagged "tail" when the contract
                        // already has a non-zero paid amount and "deposit" otherwise; a null paid
                        // amount also gives "deposit".
                        if (null != ocContractReDomain.getContractType() && "80".equals(ocContractReDomain.getContractType())) {
                            if (null != ocContractReDomain.getContractPaymoney() && BigDecimal.ZERO.compareTo(ocContractReDomain.getContractPaymoney()) != 0) {
                                ocContractSettlDomain.setMemo("tail");
                            } else {
                                ocContractSettlDomain.setMemo("deposit");
                            }
                        }
                        // With no stored rows, each line keeps only the fields set above; the loop
                        // goes on so every line still gets them.
                        if (null == settlmap || settlmap.isEmpty()) {
                            continue;
                        }
                        OcContractSettlDomain oldOcContractSettlDomain = settlmap.get(ocContractSettlDomain.getContractSettlBlance());
                        // A stored row with the same balance label gives its id, app code and
                        // settlement bill code to the new line, so both carry the same
                        // identifiers.
                        if (null != oldOcContractSettlDomain) {
                            ocContractSettlDomain.setContractSettlId(oldOcContractSettlDomain.getContractSettlId());
                            ocContractSettlDomain.setAppmanageIcode(oldOcContractSettlDomain.getAppmanageIcode());
                            ocContractSettlDomain.setContractSettlBillcode(oldOcContractSettlDomain.getContractSettlBillcode());
                        }
                    }
                    payService.saveContractSettlBatch(newSettllist);
                }
            }
        });
    }

    /**
     * Builds one settlement line from a commit: type and payment mode "0", the commit amount as
     * both gross and paid money, and the trade sequence number as the operation number.
     */
    private OcContractSettlDomain make(PayCommit payCommit, String balance, String ptradeSeqno) {
        if (null == payCommit) {
            return null;
        }
        OcContractSettlDomain ocContractSettlDomain = new OcContractSettlDomain();
        ocContractSettlDomain.setContractSettlBlance(balance);
        ocContractSettlDomain.setContractSettlType("0");
        ocContractSettlDomain.setContractPmode("0");
        ocContractSettlDomain.setContractSettlGmoney(payCommit.getOrderAmount());
        ocContractSettlDomain.setContractSettlPmoney(payCommit.getOrderAmount());
        ocContractSettlDomain.setContractSettlOpno(ptradeSeqno);
        // The memo is the channel code, with the channel name in parentheses when present. Code
        // "CRP" with name "X" gives "CRP(X)", and a blank name gives just "CRP", which the credit
        // and BZJ checks above both accept.
        ocContractSettlDomain.setContractSettlOpemo(payCommit.getFchannelCode() + (StringUtils.isNotBlank(payCommit.getFchannelName()) ? "(" + payCommit.getFchannelName() + ")" : ""));
        return ocContractSettlDomain;
    }

    /**
     * Relays a mock payment result from the server side: it posts status, transaction numbers,
     * tenant and the fixed exterface "trade_status_sync" to notify_url, and returns "ok", the
     * receiver's reply, or a failure text.
     */
    @ResponseBody
    @RequestMapping(value = "mockQjNotify.json", name = "支付mock（星河支付）异步通知支付结果")
    public String mockQjNotify(HttpServletRequest request) {
        Map<String, Object> map = this.getQueryMapParams(request);
        Map<String, String> params = new HashMap<String, String>();
        // The four forwarded fields are read from the query with toString() before the URL is
        // checked.
        params.put("trade_status", map.get("trade_status").toString());
        params.put("trade_no", map.get("trade_no").toString());
        params.put("out_trade_no", map.get("out_trade_no").toString());
        params.put("tenantCode", map.get("tenantCode").toString());
        params.put("exterface", "trade_status_sync");
        String result;
        String notifyUrl = (String) map.get("notify_url");
        // The notify URL must pass the same mock host check as the page's return URL; otherwise
        // nothing is posted.
        if (!isMockHost(notifyUrl)) {
            logger.error(CODE + ".mockQjNotify.notify_url", notifyUrl);
            return "发送失败";
        }
        try {
            // The two 100000 values are passed as the post's timeouts, and an IOException becomes
            // the failure text.
            result = WebUtils.doPost(notifyUrl, params, 100000, 100000);
        } catch (IOException e) {
            logger.error(CODE + ".mockQjNotify.ex", e);
            return "发送失败";
        }
        // A reply of exactly the string "null" counts as success; any other reply is logged and
        // returned as it is.
        if ("null".equals(result)) {
            return "ok";
        } else {
            logger.info(CODE + ".mockQjNotify.post.failure", result);
            return result;
        }
    }
    /** 地址为 http(s),且主机在 qj.pay.mockHosts 中 */
    private boolean isMockHost(Object url) {
        try {
            // A null url becomes the text "null", which parses with no scheme and so gives false.
            // Hosts are matched exactly against the comma-separated list, with no trimming and no
            // case folding, so "a.com, b.com" never matches "b.com".
            URI uri = new URI(String.valueOf(url));
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && Arrays.asList(mockHosts.split(",")).contains(uri.getHost());
        } catch (URISyntaxException e) {
            // A URL that cannot be parsed is simply not a mock host.
            return false;
        }
    }

    /**
     * @param tenantCode
     * @param flagSettingType
     * @param flagSettingCode
     * @Description:设置查询
     */
    public static String getCheck(String tenantCode, String flagSettingType, String flagSettingCode) {
        // Any blank part gives null, which paymentCommit treats as the check setting being off.
        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
            return null;
        }
        String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
        // The cache field is "<tenant>-<type>-<code>"; paymentCommit asks for "T1-check-check" for
        // tenant "T1", and any non-blank value enables its check paths.
        return SupDisUtil.getMap("DdFalgSetting-key", field);
    }
}
