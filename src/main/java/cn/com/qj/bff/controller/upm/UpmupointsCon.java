/*
 * Serves JSON endpoints for member points: the logged-in member's balance, create, update, delete
 * and state change by id, paged queries of balance records and of points ledger entries, and
 * combined views that also query coupons, collections and footprints. Most query endpoints build a
 * parameter map from the request with the inherited assemMapParam, set the order and fuzzy flags,
 * add a member code from the UserSession or from an argument, and pass the map to
 * UpmUpointsService. Two endpoints can export instead of query: queryContractPageCom and
 * queryContractPageComes check the exportFlag entry and either call the inherited exportComExcel
 * or run the normal query. The makeExcelData override turns a JSON query result into row maps for
 * the chosen template. The injected services are the only shared state; each request builds its
 * own parameter map.
 */
package cn.com.qj.bff.controller.upm;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.domain.um.UmCollectReDomain;
import cn.com.qj.bff.domain.um.UmFootprintReDomain;
import cn.com.qj.bff.domain.upm.ExcelExportTemplate;
import cn.com.qj.bff.domain.upm.MemberInfoDomain;
import cn.com.qj.bff.domain.upm.UpmUpointsDomain;
import cn.com.qj.bff.domain.upm.UpmUpointsListReDomain;
import cn.com.qj.bff.domain.upm.UpmUpointsReDomain;
import cn.com.qj.bff.service.pm.PmUserCouponService;
import cn.com.qj.bff.service.um.UmCollectService;
import cn.com.qj.bff.service.um.UmFootprintService;
import cn.com.qj.bff.service.upm.UpmUpointsService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * UpmupointsCon 功能描述 用户积分控制器
 * 
 */
@Controller
@RequestMapping(value = "/web/upm/upmupoints", name = "用户积分服务")
public class UpmupointsCon extends SpringmvnNewController {

    /**
     * Prefix for every log key in this class, so log entries name this controller and method.
     */
    private final static String CODE = "upm.upmupoints.con";

    @Autowired
    private UpmUpointsService upmUpointsService;

    @Autowired
    private PmUserCouponService pmUserCouponService;

    @Autowired
    private UmCollectService umCollectService;

    @Autowired
    private UmFootprintService umFootprintService;

    /**
     * Context name this controller reports to its base class.
     */
    @Override
    protected String getContext() {

        return "upmupoints";
    }
    
    @RequestMapping(value = "getUpmupointsByLoyalty.json", name = "获取当前登录者积分")
    @ResponseBody
    public MemberInfoDomain getUpmupointsByLoyalty(HttpServletRequest request) {

    	// Reads member info from the session, not from request parameters, so the client cannot
    	// pick whose balance it sees.
    	UserSession userSession = getUserSession(request);
    	MemberInfoDomain memberInfoDomain = new MemberInfoDomain();
    	// Without a session or userinfoOcode the client gets an empty MemberInfoDomain rather than
    	// null; the session is logged as JSON for diagnosis.
    	if (null == userSession || null == userSession.getUserinfoOcode()) {
			logger.error(CODE + ".getUpmupointsByLoyalty", JsonUtil.buildNormalBinder().toJson(userSession));
			return memberInfoDomain;
		}
    	// Both the member code and the tenant code come from the session here, unlike the other
    	// endpoints, which take the tenant from the request.
    	return upmUpointsService.getMemInfoByMemberID(userSession.getUserinfoOcode(),userSession.getTenantCode());
    }

    @RequestMapping(value = "saveUpmupoints.json", name = "增加用户积分服务")
    @ResponseBody
    public HtmlJsonReBean saveUpmupoints(HttpServletRequest request, UpmUpointsDomain upmUpointsDomain) {

        if (null == upmUpointsDomain) {
            logger.error(CODE + ".saveUpmupoints", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        
        // Any tenantCode bound from the client is replaced with the request's tenant before
        // saving.
        upmUpointsDomain.setTenantCode(getTenantCode(request));
        
        return upmUpointsService.saveUpoints(upmUpointsDomain);
    }

    @RequestMapping(value = "getUpmupoints.json", name = "获取用户积分服务信息")
    @ResponseBody
    public UpmUpointsReDomain getUpmupoints(Integer upointsId) {

        // The id is checked with the tool's blank test before any service call. On failure the
        // error is logged and the client gets null.
        if (StringUtils.isBlank(upointsId)) {
            logger.error(CODE + ".getUpmupoints", "param is null");
            return null;
        }

        return upmUpointsService.getUpoints(upointsId);
    }

    @RequestMapping(value = "getMemberIntegralInfo.json", name = "获取会员积分信息")
    @ResponseBody
    public SupQueryResult<UpmUpointsListReDomain> getMemberIntegralInfo(HttpServletRequest request) {
        
        // Only the session's presence is checked here; the member code it supplies is the filter
        // for the ledger query below.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".getMemberIntegralInfo", "param is null");
            return null;
        }
        
        // When the map is null the flags are skipped, but the puts further down still write into
        // it.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        
        //三个月以前
        Date dNow = new Date(); //当前日期
        // Builds a fixed window from exactly three calendar months ago up to now. Calendar.add
        // clamps the day of month, so from the 31st it lands on the last day of a shorter target
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dNow);
        calendar.add(Calendar.MONTH, -3); //当前日期减三个月
        Date dBefore = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String defaultStartDate = sdf.format(dBefore);
        String defaultEndDate = sdf.format(dNow);
        // These puts replace any tenantCode, memberCode, startDate or endDate the client sent, so
        // the three-month window cannot be widened from the request.
        param.put("tenantCode", getTenantCode(request));
        param.put("memberCode", userSession.getUserPcode());
        param.put("startDate", defaultStartDate);
        param.put("endDate", defaultEndDate);
        
        SupQueryResult<UpmUpointsListReDomain> upointsList = upmUpointsService.queryUpointsListPage(param);
        // An empty result page reaches the client as null, not as an empty page.
        if (null == upointsList || upointsList.getList().size() <= 0) {
            return null;
        }
        
        return upointsList;
    }

    @RequestMapping(value = "queryUpmupointsList.json", name = "根据CODE查询用户积分流水")
    @ResponseBody
    public SupQueryResult<UpmUpointsListReDomain> queryUpointsListPage(HttpServletRequest request, String memberCode) {

        // memberCode comes from the method argument, not the session, and replaces any memberCode
        // the request map already held.
        Map<String, Object> param = assemMapParam(request);
        param.put("memberCode", memberCode);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }

        return upmUpointsService.queryUpointsListPage(param);
    }

    @RequestMapping(value = "updateUpmupoints.json", name = "更新用户积分服务")
    @ResponseBody
    public HtmlJsonReBean updateUpmupoints(HttpServletRequest request, UpmUpointsDomain upmupointsDomain) {

        if (null == upmupointsDomain) {
            logger.error(CODE + ".updateUpmupoints", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // As in saving, the tenant from the request overrides whatever tenantCode was bound into
        // the domain.
        upmupointsDomain.setTenantCode(getTenantCode(request));
        return upmUpointsService.updateUpoints(upmupointsDomain);
    }

    @RequestMapping(value = "deleteUpmupoints.json", name = "删除用户积分服务")
    @ResponseBody
    public HtmlJsonReBean deleteUpmupoints(Integer upointsId) {

        // Same blank test as in the single-record lookup; a failed check yields an error bean
        // instead of calling the service.
        if (StringUtils.isBlank(upointsId)) {
            logger.error(CODE + ".deleteUpmupoints", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return upmUpointsService.deleteUpoints(upointsId);
    }


    /**
     * 查询列表
     */
    @RequestMapping(value = "queryUpmupointsPage.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public SupQueryResult<UpmUpointsReDomain> queryUpmupointsPage(HttpServletRequest request) {

        // Unlike the session-scoped queries, no member code is added, so filtering depends only on
        // what the request map holds.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);

        }

        return upmUpointsService.queryUpointsPage(param);
    }

    @RequestMapping(value = "updateUpmupointsState.json", name = "更新用户积分服务状态")
    @ResponseBody
    public HtmlJsonReBean updateUpmupointsState(String upointsId, Integer dataState,Integer oldDataState) {

        // The id arrives as a String and is parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException. The new and expected old state are passed through
        // unchanged.
        if (StringUtils.isBlank(upointsId)) {
            logger.error(CODE + ".updateUpmupointsState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return upmUpointsService.updateUpointsState(Integer.valueOf(upointsId), dataState, oldDataState);
    }

    /**
     * 查询列表
     */
    @RequestMapping(value = "getUpmupointsPageByPC.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public UpmUpointsReDomain getUpmupointsPageByPC(HttpServletRequest request) {

        // Uses assemMapMemberParam instead of assemMapParam to build the map.
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Forces channelCode to an empty string and the dealer level. The record is then looked up
        // by the session user's parent code (memberMcode), not the user's own code.
        param.put("channelCode", "");
        param.put("levelUserqua", "dealer");

        UserSession userSession = getUserSession(request);

        param.put("memberMcode", userSession.getUserinfoParentCode());

        SupQueryResult<UpmUpointsReDomain> upointsList = upmUpointsService.queryUpointsPage(param);
        if (null == upointsList || upointsList.getList().size() <= 0) {
            // With no match the params are logged and an empty UpmUpointsReDomain is returned, so
            // the client gets an object rather than null.
            logger.error(CODE + ".getUpmupointsPageByPC", "upointsList is null" + param);
            return new UpmUpointsReDomain();
        }
        // Only the first record of the page is returned; the page's ordering decides which one
        // that is.
        return upointsList.getList().get(0);
    }

    /**
     * 查询列表
     */
    @RequestMapping(value = "getUpmupointsPageDealer.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public UpmUpointsReDomain getUpmupointsPageDealer(HttpServletRequest request) {

        // The dealer level is added only when the map exists, together with the order and fuzzy
        // flags.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("levelUserqua", "dealer");
        }

        UserSession userSession = getUserSession(request);

        // Filters by the session user's own code.
        param.put("memberCode", userSession.getUserPcode());

        SupQueryResult<UpmUpointsReDomain> upointsList = upmUpointsService.queryUpointsPage(param);
        // Fallback: if nothing matches and the request carried a channelCode, the key is removed
        // and the query runs once more without the channel filter. Map.remove returns the old
        // value, so a missing key, or one mapped to null, skips the retry. Example: channelCode=X
        // with no match gives a second query over all channels.
        if (null == upointsList || ListUtil.isEmpty(upointsList.getList())) {
            if (null != param.remove("channelCode")) {
                upointsList = upmUpointsService.queryUpointsPage(param);
            }
        }

        // Still empty after the optional retry gives null. The log key reuses the
        // updateUpmupointsState name.
        if (null == upointsList || ListUtil.isEmpty(upointsList.getList())) {
            logger.error(CODE + ".updateUpmupointsState", "param is null");
            return null;
        }
        return upointsList.getList().get(0);
    }

    /**
     * 查询列表
     */
    @RequestMapping(value = "getUpmupointsPageBuy.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public UpmUpointsReDomain getUpmupointsPageBuy(HttpServletRequest request) {

        // Same flow as the dealer lookup, including the one-time retry without channelCode, but
        // with levelUserqua set to buy.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("levelUserqua", "buy");
        }

        UserSession userSession = getUserSession(request);
        param.put("memberCode", userSession.getUserPcode());

        SupQueryResult<UpmUpointsReDomain> upointsList = upmUpointsService.queryUpointsPage(param);
        if (null == upointsList || ListUtil.isEmpty(upointsList.getList())) {
            if (null != param.remove("channelCode")) {
                upointsList = upmUpointsService.queryUpointsPage(param);
            }
        }

        if (null == upointsList || ListUtil.isEmpty(upointsList.getList())) {
            logger.error(CODE + ".updateUpmupointsState", "param is null");
            return null;
        }
        return upointsList.getList().get(0);
    }

    /**
     * 查询列表
     */
    @RequestMapping(value = "queryUpmupointsPageByPC.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public SupQueryResult<UpmUpointsReDomain> queryUpmupointsPageByPC(HttpServletRequest request) {

        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);

        }
        UserSession userSession = getUserSession(request);

        // Returns the whole balance page for the session user rather than only its first record.
        param.put("memberCode", userSession.getUserPcode());
        return upmUpointsService.queryUpointsPage(param);
    }
    
    /**
     * 用户：查询列表
     */
    @RequestMapping(value = "queryUpmupointsListPageByPC.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public SupQueryResult<UpmUpointsListReDomain> queryUpmupointsListPageByPC(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UserSession userSession = getUserSession(request);
        // Ledger entries, not balance records, for the session user's own code.
        param.put("memberCode", userSession.getUserPcode());
        return upmUpointsService.queryUpointsListPage(param);
    }

    /**
     * 查询列表
     */
    @RequestMapping(value = "getUpmupointsPageByMemberCodePC.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public UpmUpointsReDomain getUpmupointsPageByMemberCodePC(HttpServletRequest request, String userinfoCode) {

        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // memberCode is taken from the userinfoCode argument, so any member's balance can be
        // fetched by code. Returns the first record or null.
        param.put("memberCode", userinfoCode);

        SupQueryResult<UpmUpointsReDomain> upointsList = upmUpointsService.queryUpointsPage(param);
        if (null == upointsList || upointsList.getList().size() <= 0) {
            logger.error(CODE + ".getUpmupointsPageByPC", "upointsList is null");
            return null;
        }
        return upointsList.getList().get(0);
    }

    /**
     * 查询列表
     */
    @RequestMapping(value = "queryUpmupointsListPageBymemberCodePC.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public SupQueryResult<UpmUpointsListReDomain> queryUpmupointsListPageBymemberCodePC(
            HttpServletRequest request, String userinfoCode) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Ledger counterpart of the lookup above, keyed by the userinfoCode argument and returning
        // the full page.
        param.put("memberCode", userinfoCode);
        return upmUpointsService.queryUpointsListPage(param);
    }
    
    /**
     * 用户：查询列表
     */
    @RequestMapping(value = "queryUpmupointsListPageByUser.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public SupQueryResult<UpmUpointsListReDomain> queryUpmupointsListPageByUser(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        UserSession userSession = getUserSession(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Drops any channel filter from the request. The ledger is then restricted to the session
        // user and to upointsType "0".
        param.remove("channelCode");
        param.put("memberCode", userSession.getUserPcode());
        param.put("upointsType", "0");
        return upmUpointsService.queryUpointsListPage(param);
    }
    
    /**
     * 用户：查询用户积分、优惠券、收藏、足迹服务分页列表
     */
    @RequestMapping(value = "getUpmupointsPageByPCStr.json", name = "查询用户积分、优惠券、收藏、足迹服务分页列表")
    @ResponseBody
    public Map<String, Object> getUpmupointsPageByPCStr(HttpServletRequest request,Integer dataState,String goodsType,String order) {
        // One map is reused for four queries in turn (points, collections, coupons, footprints).
        // Keys are removed between steps so one step's filter does not reach the next.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // dataState, goodsType and order are request inputs meant for later steps, so they are
        // stripped before the points query. Removing "order" also drops the true flag set just
        // above, so the points query runs without it.
        param.remove("dataState");
        param.remove("goodsType");
        param.remove("order");
        UserSession userSession = getUserSession(request);
        param.put("memberCode", userSession.getUserPcode());
        logger.info("2132131:"+param.toString());
        SupQueryResult<UpmUpointsReDomain> upointsList = upmUpointsService.queryUpointsPage(param);
        // With no points record the method returns null and the collection, coupon and footprint
        // queries are never run.
        if (null == upointsList || upointsList.getList().size() <= 0) {
            logger.error(CODE + ".getUpmupointsPageByPC", "upointsList is null");
            return null;
        }
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("upointsList", upointsList);
        param.remove("memberCode");
        
        // 收藏
        if(null==userSession) {
        	logger.error(CODE + ".queryFootprintPage","UserSession is null");
        	return null;
        }
        // Collection filters: the session user's code, goodsType when given, and orderStr built
        // from the order argument, e.g. order "desc" gives "GMT_MODIFIED desc". goodsType stays in
        // the map for the coupon and footprint queries.
        if(null!=param) {
			param.put("userinfoCode", userSession.getUserPcode());
			param.put("order", true);
			param.put("fuzzy", true);
			if(StringUtils.isNotBlank(goodsType)) {
				param.put("goodsType", goodsType);
			}
			if(StringUtils.isNotBlank(order)) {
				param.put("orderStr", "GMT_MODIFIED "+order);
			}
		}
        SupQueryResult<UmCollectReDomain> umCollectResult = umCollectService.queryCollectPage(param);
        map.put("umCollectResult", umCollectResult);
        param.remove("userinfoCode");
        // 优惠券
        param.put("memberBcode", getUserSession(request).getUserPcode());
		param.put("dataState", dataState);
        //dataState=-1 查询全部
		if(null!=dataState && dataState<0) {
			param.remove("dataState");
		}
        SupQueryResult<PmUserCouponReDomain> pmUserCouponResult = pmUserCouponService.queryUserCouponPage(param);
        map.put("pmUserCouponResult", pmUserCouponResult);
        // Coupon-only keys are cleared before the footprint query.
        param.remove("memberBcode");
        param.remove("dataState");
        // 足迹
		if(null!=param) {
			param.put("order", true);
			param.put("fuzzy", true);
			// Footprints use getMerchantCode(request) as userinfoCode, not the session user's
			// code. orderStr is overwritten to newest-modified first.
			param.put("userinfoCode", getMerchantCode(request));
			param.put("orderStr", "GMT_MODIFIED desc");
		}
        SupQueryResult<UmFootprintReDomain> umFootprintResult = umFootprintService.queryFootprintPage(param);
        // The result map holds upointsList, umCollectResult, pmUserCouponResult and
        // umFootprintResult.
        map.put("umFootprintResult", umFootprintResult);
        return map;
    }
    
    /**
     * 用户：查询用户积分、优惠券、收藏、足迹服务数量
     */
    @RequestMapping(value = "getUpmupointsPageByCode.json", name = "查询用户积分、优惠券、收藏、足迹服务分页列表")
    @ResponseBody
    public Map<String, Object> getUpmupointsPageByPCStr(HttpServletRequest request) {
        // The assembled request map is discarded. Each count below uses its own hand-built map, so
        // request filters do not apply.
        assemMapParam(request);
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> newParam = new HashedMap();
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        newParam.put("memberCode", userSession.getUserPcode());
        newParam.put("tenantCode", getTenantCode(request));
        // The balance count comes from the first balance record's upointsNum; with no record it is
        // reported as 0.
        SupQueryResult<UpmUpointsReDomain> upointsList = upmUpointsService.queryUpointsPage(newParam);
        if (null == upointsList || upointsList.getList().size() <= 0) {
            logger.info(CODE + ".getUpmupointsPageByPC", "upointsList is null");
            map.put("upointsNum", 0);
        } else {
            map.put("upointsNum", upointsList.getList().get(0).getUpointsNum());
        }

        // 收藏
        newParam.clear();
        // Page size 1 with all five paging keys set: only the total is read, so a single row keeps
        // each query small.
        newParam.put("endRow", 1);
        newParam.put("page", 1);
        newParam.put("startRow", 0);
        newParam.put("rows", 1);
        newParam.put("pageSize", 1);
        newParam.put("userinfoCode", userSession.getUserPcode());
        newParam.put("tenantCode", getTenantCode(request));
        SupQueryResult<UmCollectReDomain> umCollectResult = umCollectService.queryCollectPage(newParam);
        // umCollectNum is the total matching count, not the size of the one-row page.
        map.put("umCollectNum", umCollectResult.getTotal());
        // 优惠券
        newParam.clear();
        newParam.put("endRow", 1);
        newParam.put("page", 1);
        newParam.put("startRow", 0);
        newParam.put("rows", 1);
        newParam.put("pageSize", 1);
        newParam.put("memberBcode", userSession.getUserPcode());
        // Coupon count is limited to these pbCode values and to dataState 0 for the session user.
        newParam.put("pbCode", "0003,0004,0005,0009,0010");
        newParam.put("dataState", 0);
        newParam.put("tenantCode", getTenantCode(request));
        SupQueryResult<PmUserCouponReDomain> pmUserCouponResult = pmUserCouponService.queryUserCouponPage(newParam);
        map.put("pmUserCouponCopNum", pmUserCouponResult.getTotal());
        
        // The map is reused for a second coupon count. Only pbCode changes, so memberBcode,
        // dataState 0, tenant and paging carry over.
        newParam.remove("pbCode");
        newParam.put("pbCode", "0021");
        logger.error("pmUserCouponCopRedNum.param", JsonUtil.buildNormalBinder().toJson(newParam));
        SupQueryResult<PmUserCouponReDomain> pmUserCouponRedResult = pmUserCouponService.queryUserCouponPage(newParam);
        map.put("pmUserCouponCopRedNum", pmUserCouponRedResult.getTotal());
        // 足迹
        newParam.clear();
        newParam.put("endRow", 1);
        newParam.put("page", 1);
        newParam.put("startRow", 0);
        newParam.put("rows", 1);
        newParam.put("pageSize", 1);
        // As in the list view, footprints are counted by merchant code rather than the session
        // user's code.
        newParam.put("userinfoCode", getMerchantCode(request));
        newParam.put("tenantCode", getTenantCode(request));
        SupQueryResult<UmFootprintReDomain> umFootprintResult = umFootprintService.queryFootprintPage(newParam);
        map.put("umFootprintNum", umFootprintResult.getTotal());
        return map;
    }
    
    /**
     * 查询列表
     */
    @RequestMapping(value = "queryUpmupointsPageBymemberMcode.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public SupQueryResult<UpmUpointsReDomain> queryUpmupointsPageBymemberMcode(HttpServletRequest request) {
        // Either returns a page of balance records under the session user's code as memberMcode,
        // or exports them; see queryContractPageCom.
        Map<String, Object> param = assemMapParam(request);
        /**导出使用**/
        String fileName = "门店积分余额";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            // The PointsBalanc template selects the balance headers on export and the
            // coverOrderState row processing in makeExcelData.
            param.put("excelTemplate", "PointsBalanc");
        }

        UserSession userSession = getUserSession(request);
        param.put("memberMcode", userSession.getUserPcode());
        return queryContractPageCom(request,fileName,param);
    }
    
    /**
     * 查询列表
     */
    @RequestMapping(value = "queryUpmupointsListPageBymemberMcode.json", name = "查询用户积分服务分页列表")
    @ResponseBody
    public SupQueryResult<UpmUpointsListReDomain> queryUpmupointsListPageBymemberMcode(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        /**导出使用**/
        String fileName = "积分明细";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            // The Points template selects the ledger-detail headers on export and plain row
            // conversion in makeExcelData.
            param.put("excelTemplate", "Points");
        }

        UserSession userSession = getUserSession(request);
        param.put("memberMcode", userSession.getUserPcode());
        return queryContractPageComes(request,fileName,param);
    }
    /***
     * 导出 订单 积分明细
     * @param request
     * @param fileName
     * @param param
     * @return
     */
    protected SupQueryResult<UpmUpointsListReDomain> queryContractPageComes(HttpServletRequest request, String fileName, Map<String, Object> param) {

        // exportFlag is cast to String, so a non-String value throws ClassCastException.
        // Boolean.valueOf is true only for "true" in any letter case; "1" or "yes" fall back to a
        // normal paged query.
        String exportFlag =(null != param && null != param.get("exportFlag")) ? (String) param.get("exportFlag") : "false";//获取是否导出标志
        String excelTemplate = (null != param && null != param.get("excelTemplate")) ? (String) param.get("excelTemplate") : "";//获取模板
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag) {
            if (StringUtils.isBlank(fileName)) {
                fileName = "无列表名称";
            }
            // The exporting user's code goes into infoMap, or an empty string when there is no
            // session.
            UserSession userSession = getUserSession(request);
            String userCode = null == userSession ? "" : userSession.getUserCode();//获取用户编码
            Map<String, Object> infoMap = new HashMap<String, Object>();
            // Headers are set only for the Points template; any other template exports without a
            // headMap entry.
            if ("Points".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertOrderPointsDetailsExcelParam());
            }
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            logger.info(CODE + ".queryContractPageComes.1111", param + "=:=" + infoMap);
            try {
                // Export failures are logged and swallowed. On the export path the client gets
                // null whether or not the export succeeded.
                exportComExcel(request, param, infoMap, "upm.upoints.queryUpointsListPage", excelTemplate);
            } catch (Exception e) {
                logger.error(CODE + ".queryContractPageComes.exportExcel", "导出异常！", e);
            }
        } else {
            return upmUpointsService.queryUpointsListPage(param);
        }
        return null;
    }
    
    /**
     * 小程序查询用户积分、优惠券服务
     */
    @RequestMapping(value = "getUpmupointsPageByApplets.json", name = "查询用户积分优惠券服务分页列表")
    @ResponseBody
    public Map<String, Object> getUpmupointsPageByApplets(HttpServletRequest request, Integer dataState) {

		// Mobile variant of the combined view: only points and coupons are queried, with the same
		// map reuse.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}

		Map<String, Object> map = new HashMap<String, Object>();
		UserSession userSession = getUserSession(request);
		param.put("memberCode", userSession.getUserPcode());
		// dataState is removed so the points query ignores it. It is put back below for the coupon
		// query, where -1 or any negative value means all states.
		param.remove("dataState");
		SupQueryResult<UpmUpointsReDomain> upointsList = upmUpointsService.queryUpointsPage(param);
		if (null == upointsList || upointsList.getList().size() <= 0) {
			logger.error(CODE + ".getUpmupointsPageByPC", "upointsList is null");
			// No balance record means null, and the coupon query is skipped.
			return null;
		}
		map.put("upointsList", upointsList);
		param.remove("memberCode");

		// 优惠券
		param.put("memberBcode", getUserSession(request).getUserPcode());
		param.put("dataState", dataState);
		// dataState=-1 查询全部
		if (null != dataState && dataState < 0) {
			param.remove("dataState");
		}
		SupQueryResult<PmUserCouponReDomain> pmUserCouponResult = pmUserCouponService.queryUserCouponPage(param);
		map.put("pmUserCouponResult", pmUserCouponResult);

		return map;
    }

    /**
     * Balance counterpart of queryContractPageComes: the same export flag rules, but with
     * PointsBalanc headers and the queryUpointsPage router name.
     */
    protected SupQueryResult<UpmUpointsReDomain> queryContractPageCom(HttpServletRequest request, String fileName, Map<String, Object> param) {

        String exportFlag =(null != param && null != param.get("exportFlag")) ? (String) param.get("exportFlag") : "false";//获取是否导出标志
        String excelTemplate = (null != param && null != param.get("excelTemplate")) ? (String) param.get("excelTemplate") : "";//获取模板
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag) {
            if (StringUtils.isBlank(fileName)) {
                fileName = "无列表名称";
            }
            UserSession userSession = getUserSession(request);
            String userCode = null == userSession ? "" : userSession.getUserCode();//获取用户编码
            Map<String, Object> infoMap = new HashMap<String, Object>();
           if ("PointsBalanc".equals(excelTemplate)) {
                    infoMap.put("headMap", ExcelExportTemplate.covertOrderPointsBalancExcelParam());
           }
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            logger.info(CODE + ".queryContractPageCom.1111", param + "=:=" + infoMap);
            try {
                exportComExcel(request, param, infoMap, "upm.upoints.queryUpointsPage", excelTemplate);
            } catch (Exception e) {
                logger.error(CODE + ".queryContractPageCom.exportExcel", "导出异常！", e);
            }
        } else {
            // Without the export flag this is an ordinary paged balance query with the given map.
            return upmUpointsService.queryUpointsPage(param);
        }
        return null;
    }

    /**
     * 根据模板标记将数据加工成Excel数据
     * @param json
     * @param apiRouter
     * @param excelTemplate
     * @return
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        logger.info("json-----------", json);
        // The JSON is first read as a generic SupQueryResult. Its list is then re-serialized and
        // read back as the template's domain type, so rows become typed objects.
        SupQueryResult supQueryResult = (SupQueryResult) JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        logger.info("supQueryResult-----------", supQueryResult);
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        if ("PointsBalanc".equals(excelTemplate)) {
            List<UpmUpointsReDomain> upmUpointsReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), UpmUpointsReDomain.class);
            // An empty list gives null rather than an empty list. An unknown template skips both
            // branches and gives an empty list.
            if (ListUtil.isEmpty(upmUpointsReDomainList)) {
                return null;
            }
            for (UpmUpointsReDomain up : upmUpointsReDomainList) {
                // Each domain object is turned into a String-to-Object map by a second JSON round
                // trip with the non-default binder. Balance rows then pass through
                // coverOrderState.
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(up), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverOrderState(objectToMap);//加工订单状态
                mapList.add(stringObjectMap);
            }
        } else if ("Points".equals(excelTemplate)) {
            List<UpmUpointsListReDomain> upmUpointsReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), UpmUpointsListReDomain.class);
            if (ListUtil.isEmpty(upmUpointsReDomainList)) {
                return null;
            }
            for(UpmUpointsListReDomain up : upmUpointsReDomainList) {
               Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(up), String.class, Object.class);
               mapList.add(objectToMap);
            }
        }

        return mapList;
    }

    /**
     * Changes the given map in place and returns the same map. contractDepositdate falls back to
     * gmtModified only when absent, while contractValidate is always overwritten with gmtCreate.
     * Example: {gmtCreate: A, gmtModified: B} becomes contractDepositdate B and contractValidate
     * A; a row already holding contractDepositdate C keeps C.
     */
    protected Map<String, Object> coverOrderState(Map<String, Object> map) {
        //CONTRACT_DEPOSITDATE
        if (null == map.get("contractDepositdate")) {
            map.put("contractDepositdate", map.get("gmtModified"));
        }
        //CONTRACT_VALIDATE
        map.put("contractValidate", map.get("gmtCreate"));
        return map;
    }


}
