/*
 * Client for the remote pm.promotion routes, plus two checks done locally. Most methods build a
 * PostParamMap named by a route, add scalars with putParam or serialised objects with
 * putParamToJson, and hand it to the inherited htmlIBaseService. The send call is chosen by the
 * reply shape: one object, a page, a list or a message bean. countPromotionByRangeCode reuses
 * queryPromotionPage and filters its list here, and checkBasePm runs checkTarget with
 * getUserCodes. getStr and getDate turn loose map values into strings and dates for both.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmPromotionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.PmSkuBean;
import cn.com.qj.bff.domain.pm.PromotionConstants;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.pm.UserBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PmPromotionService extends SupperFacade {

	/**
	 * Prefix for the log keys written by checkTarget and getDate.
	 */
	private static final String CODE = "pm.PmPromotionService";

	/**
	 * Looks a promotion up by numeric id, while getPromotionByCode below uses tenant and code
	 * instead; both ask for a PmPromotionReDomain reply.
	 */
	public PmPromotionReDomain getPromotion(Integer promotionId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.getPromotion");
		pmap.putParam("promotionId", promotionId);
		return htmlIBaseService.senReObject(pmap, PmPromotionReDomain.class);
	}

	public PmPromotionReDomain getPromotionByCode(String tenantCode, String promotionCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.getPromotionByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("promotionCode", promotionCode);
		return htmlIBaseService.senReObject(pmap, PmPromotionReDomain.class);
	}

	/**
	 * savePromotion, updatePromotion and updatePromotionStr each send the whole domain as JSON
	 * under the same key "pmPromotionDomain" and differ only in route.
	 */
	public HtmlJsonReBean savePromotion(PmPromotionDomain pmPromotionDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.savePromotion");
		pmap.putParamToJson("pmPromotionDomain", pmPromotionDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updatePromotion(PmPromotionDomain pmPromotionDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.updatePromotion");
		pmap.putParamToJson("pmPromotionDomain", pmPromotionDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updatePromotionStr(PmPromotionDomain pmPromotionDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.updatePromotionStr");
		pmap.putParamToJson("pmPromotionDomain", pmPromotionDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deletePromotion(Integer promotionId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.deletePromotion");
		pmap.putParam("promotionId", promotionId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updatePromotionState(Integer promotionId, Integer dataState, Integer oldDataState,
			String memo) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.updatePromotionState");
		pmap.putParam("promotionId", promotionId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		// memo is added only when it is non-blank, wrapped as {"memo": memo} under "map". A blank
		// memo therefore sends no map param at all.
		if (StringUtils.isNotBlank(memo)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("memo", memo);
			pmap.putParamToJson("map", map);
		}
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The same map shape goes to two routes, and this one also supplies the list that
	 * countPromotionByRangeCode filters.
	 */
	public SupQueryResult<PmPromotionReDomain> queryPromotionPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.queryPromotionPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, PmPromotionReDomain.class);
	}

	public SupQueryResult<PmPromotionReDomain> queryPromotionPageToDataStates(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(
				"pm.promotion.queryPromotionPageToDataStates");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, PmPromotionReDomain.class);
	}

	/**
	 * The three BySku queries send the SkuBean as JSON and differ only in route; each returns a
	 * list of PmPromotionInDomain.
	 */
	public List<PmPromotionInDomain> queryPromotionPmBySku(SkuBean skuBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.queryPromotionPmBySku");
		pmap.putParamToJson("skuBean", skuBean);
		return htmlIBaseService.sendReList(pmap, PmPromotionInDomain.class);
	}

	public List<PmPromotionInDomain> queryPromotionSoBySku(SkuBean skuBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.queryPromotionSoBySku");
		pmap.putParamToJson("skuBean", skuBean);
		return htmlIBaseService.sendReList(pmap, PmPromotionInDomain.class);
	}

	public List<PmPromotionInDomain> queryPromotionConBySku(SkuBean skuBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.queryPromotionConBySku");
		pmap.putParamToJson("skuBean", skuBean);
		return htmlIBaseService.sendReList(pmap, PmPromotionInDomain.class);
	}

	/**
	 * Sends the PmSkuBean and the SKU list as two separate JSON params and gets SkuBean entries
	 * back.
	 */
	public List<SkuBean> queryPromotionPmBySkuReSkuList(PmSkuBean pmSkuBean, List<SkuBean> skuBeanList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(
				"pm.promotion.queryPromotionPmBySkuReSkuList");
		pmap.putParamToJson("pmSkuBean", pmSkuBean);
		pmap.putParamToJson("skuBeanList", skuBeanList);
		return htmlIBaseService.sendReList(pmap, SkuBean.class);
	}

	/** 营销商品重推 */
	public HtmlJsonReBean sendPromotion(Integer promotionId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.sendPromotion");
		pmap.putParam("promotionId", promotionId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 营销删除商品推送 */
	public HtmlJsonReBean sendPromotionDeleteGoods(Integer promotionId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.sendPromotionDeleteGoods");
		pmap.putParam("promotionId", promotionId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Sends nothing beyond the route name.
	 */
	public HtmlJsonReBean loadPromotionIn() {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.loadPromotionIn");
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 统计商品(colValue5)已参与的营销数:按 map 的其余条件查营销,再按状态(dataStateStr)、
	 * 开始时间区间(promotionBegintimeQstart/Qend)或结束时间区间(promotionEndtimeQstart/Qend)和营销范围过滤;数量放在 dataObj
	 */
	public HtmlJsonReBean countPromotionByRangeCode(Map<String, Object> map) {
		// Copies into a fresh map so the removals below leave the caller's map untouched; a null
		// map gives an empty query.
		Map<String, Object> param = new HashMap<String, Object>();
		if (null != map) {
			param.putAll(map);
		}
		// The filter keys are removed so they are not also sent as query conditions, and whatever
		// remains goes to queryPromotionPage.
		String rangeCode = getStr(param.remove("colValue5"));
		String dataStateStr = getStr(param.remove("dataStateStr"));
		Date qstart = getDate(param.remove("promotionBegintimeQstart"));
		Date qend = getDate(param.remove("promotionBegintimeQend"));
		// End-time bounds are read only when neither begin-time bound parses; otherwise they stay
		// in param and are sent on to the remote query. An unparseable begin bound counts as
		// absent here.
		boolean byEndtime = null == qstart && null == qend;
		if (byEndtime) {
			qstart = getDate(param.remove("promotionEndtimeQstart"));
			qend = getDate(param.remove("promotionEndtimeQend"));
		}
		List<String> dataStates = new ArrayList<String>();
		// The list is split on commas, trimmed and stripped of blanks, so " 0, 1,," gives [0, 1].
		// An empty list means no state filter.
		if (StringUtils.isNotBlank(dataStateStr)) {
			for (String state : dataStateStr.split(",")) {
				if (StringUtils.isNotBlank(state)) {
					dataStates.add(state.trim());
				}
			}
		}
		int count = 0;
		// Counts the entries of the single list this query returns.
		SupQueryResult<PmPromotionReDomain> supQueryResult = queryPromotionPage(param);
		if (null != supQueryResult && ListUtil.isNotEmpty(supQueryResult.getList())) {
			for (PmPromotionReDomain pmPromotionReDomain : supQueryResult.getList()) {
				// With a state filter, a null state is excluded. States compare as strings, so
				// dataState 1 matches "1".
				if (!dataStates.isEmpty() && (null == pmPromotionReDomain.getDataState()
						|| !dataStates.contains(String.valueOf(pmPromotionReDomain.getDataState())))) {
					continue;
				}
				// begintime holds the end time when byEndtime is set, so the same bound checks
				// serve both modes.
				Date begintime = byEndtime ? pmPromotionReDomain.getPromotionEndtime() : pmPromotionReDomain.getPromotionBegintime();
				// If any bound is set, a promotion with no time in the chosen field is left out.
				if ((null != qstart || null != qend) && null == begintime) {
					continue;
				}
				// Bounds are inclusive: a time equal to qstart or qend passes, since before and
				// after are both false on equal times.
				if (null != qstart && begintime.before(qstart)) {
					continue;
				}
				if (null != qend && begintime.after(qend)) {
					continue;
				}
				if (StringUtils.isNotBlank(rangeCode) && !inRange(pmPromotionReDomain, rangeCode)) {
					continue;
				}
				count++;
			}
		}
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		// Only dataObj is set, to the count as a decimal string such as "3".
		htmlJsonReBean.setDataObj(String.valueOf(count));
		return htmlJsonReBean;
	}

	/**
	 * 校验用户能否参与营销:营销对象(targetCode,JSON {"0-=":"|code|...|"})含用户的编码即可参与,
	 * "0-!=" 等其它条件中含用户编码则不可参与;无对象限制时都可参与。dataObj 为 "true"/"false"
	 */
	public HtmlJsonReBean checkBasePm(PmPromotionInDomain pmPromotionInDomain, PmCheckBean pmCheckBean) {
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		htmlJsonReBean.setDataObj(String.valueOf(checkTarget(pmPromotionInDomain, pmCheckBean)));
		return htmlJsonReBean;
	}

	/**
	 * Eligibility is decided in stages. A null promotion is refused, and no target type,
	 * TARGET_TYPE_0, a blank or unparseable targetCode, or an empty target map all let the user
	 * in. Otherwise each key ending in "-=" is an allow-list and any other key a deny-list,
	 * matched against the user's codes.
	 */
	private boolean checkTarget(PmPromotionInDomain pmPromotionInDomain, PmCheckBean pmCheckBean) {
		if (null == pmPromotionInDomain) {
			return false;
		}
		if (null == pmPromotionInDomain.getTargetType()
				|| PromotionConstants.TARGET_TYPE_0.equals(pmPromotionInDomain.getTargetType())
				|| StringUtils.isBlank(pmPromotionInDomain.getTargetCode())) {
			return true;
		}
		Map<String, Object> targetMap = null;
		try {
			targetMap = JsonUtil.buildNormalBinder().getJsonToMap(pmPromotionInDomain.getTargetCode(), String.class,
					Object.class);
		} catch (Exception e) {
			// A parse failure is only logged; targetMap stays null and the check below lets the
			// user in.
			logger.error(CODE + ".checkTarget.targetCode", pmPromotionInDomain.getTargetCode(), e);
		}
		if (null == targetMap || targetMap.isEmpty()) {
			return true;
		}
		// A missing check bean or user gives no codes, so deny-lists never match and any
		// allow-list refuses.
		List<String> userCodes = getUserCodes(null == pmCheckBean ? null : pmCheckBean.getUserBean());
		boolean hasIn = false;
		boolean in = false;
		for (Map.Entry<String, Object> entry : targetMap.entrySet()) {
			String codes = getStr(entry.getValue());
			boolean contains = false;
			for (String userCode : userCodes) {
				// The pipes around the code force a whole-entry match: user code A1 does not match
				// "|A12|".
				if (null != codes && codes.contains("|" + userCode + "|")) {
					contains = true;
					break;
				}
			}
			// Example: {"0-=":"|A|","0-!=":"|B|"} gives true for codes [A]. For [B] the deny entry
			// returns false. For [C] hasIn is set but in stays false, so the result is false.
			if (null != entry.getKey() && entry.getKey().endsWith("-=")) {
				hasIn = true;
				in = in || contains;
			} else if (contains) {
				return false;
			}
		}
		return !hasIn || in;
	}

	/**
	 * Gathers the member code, the user code and the userinfoCode and userinfCode entries of
	 * userMap, in that order, as strings, dropping blanks and duplicates.
	 */
	private List<String> getUserCodes(UserBean userBean) {
		List<String> userCodes = new ArrayList<String>();
		if (null == userBean) {
			return userCodes;
		}
		// Arrays.asList is fixed-size, so it is copied into an ArrayList before the userMap codes
		// are added.
		List<Object> codes = new ArrayList<Object>(Arrays.asList(userBean.getMemberCode(), userBean.getUserCode()));
		if (null != userBean.getUserMap()) {
			codes.add(userBean.getUserMap().get("userinfoCode"));
			codes.add(userBean.getUserMap().get("userinfCode"));
		}
		for (Object code : codes) {
			String str = getStr(code);
			if (StringUtils.isNotBlank(str) && !userCodes.contains(str)) {
				userCodes.add(str);
			}
		}
		return userCodes;
	}

	/**
	 * rangeCode is non-blank when this is called, so an entry with a null rangeCode or skuNo
	 * simply fails to match. A promotion with no range list never matches.
	 */
	private boolean inRange(PmPromotionReDomain pmPromotionReDomain, String rangeCode) {
		if (ListUtil.isEmpty(pmPromotionReDomain.getPmPromotionRangeList())) {
			return false;
		}
		for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionReDomain.getPmPromotionRangeList()) {
			if (rangeCode.equals(pmPromotionRangelistDomain.getRangeCode())
					|| rangeCode.equals(pmPromotionRangelistDomain.getSkuNo())) {
				return true;
			}
		}
		return false;
	}

	private String getStr(Object obj) {
		return null == obj ? null : obj.toString();
	}

	/**
	 * Turns a map value into a Date. Date objects pass through and blanks give null, a run of
	 * twelve or more digits is read as epoch milliseconds, and anything else is tried against
	 * three patterns.
	 */
	private Date getDate(Object obj) {
		if (obj instanceof Date) {
			return (Date) obj;
		}
		String str = getStr(obj);
		if (StringUtils.isBlank(str)) {
			return null;
		}
		str = str.trim();
		if (str.matches("\\d{12,}")) {
			// A digit run too long for a long makes parseLong throw NumberFormatException, which
			// is not caught here.
			return new Date(Long.parseLong(str));
		}
		// The longest pattern comes first because parse(String) ignores text after a match, so
		// trying "yyyy-MM-dd" first would accept a full timestamp and drop its time.
		for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				// A new formatter is made for each try, since SimpleDateFormat keeps mutable
				// state. It is non-lenient, so an out-of-range field such as month 13 fails
				// instead of rolling over.
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				format.setLenient(false);
				return format.parse(str);
			} catch (ParseException e) {
				// 换下一个格式
			}
		}
		// A value no pattern accepts is logged and returned as null, which callers treat as no
		// bound.
		logger.error(CODE + ".getDate", str);
		return null;
	}
}
