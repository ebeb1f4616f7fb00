/*
 * Decides whether an order meets a minimum sale threshold and wraps remote calls that manage the
 * threshold records. A check first reads an order-flow setting from the distributed cache to see
 * whether the rule applies. It then resolves a threshold config through a chain of cache keys
 * built from the order and the session, ending at a tenant-wide "all" entry, and totals the
 * non-gift goods by weight, money and quantity against that threshold. When the order falls short,
 * the member's contract history since the period start can still satisfy it; otherwise the result
 * carries error code "2". The other public methods each post a named remote API through the
 * inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.st;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcCflowReDomain;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.org.OrgCompanyReDomain;
import cn.com.qj.bff.domain.st.StSaleminnumDomain;
import cn.com.qj.bff.domain.st.StSaleminnumReDomain;
import cn.com.qj.bff.service.org.OrgCompanyService;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.DateUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class StSaleminnumService extends SupperFacade {
	/**
	 * Cache map holding lists of threshold configs, keyed "<member, channel, goods class, quality
	 * system, company short code or all>-<tenantCode>".
	 */
	public static final String stkey = "Saleminnum-ChannelCode-TenantCode";
	/**
	 * Cache map holding one config per key, keyed with a prefix ("userPcode-",
	 * "qualityQtypeCode-", "companyCode-", "all-") plus a code and the tenant code.
	 */
	public static final String UPROVALUEKEY = "Saleminnum-saleminnumUpro-saleminnumUprovalue-TenantCode";
	/**
	 * Used both as the last-resort cache key prefix and as the value written into configs whose
	 * user-property value is blank.
	 */
	public static final String ALL = "all";
	public static final String CODE = "StSaleminnumServiceRepository";
	/**
	 * Cache map of order-flow settings, keyed "<shoppingType>-<tenantCode>", whose memo field
	 * holds TypeBean JSON.
	 */
	public static final String CACHE_KEY_CFLOW = "ocProtCflow";
	/**
	 * Used only to turn the session's company code into a company short code for the cache
	 * lookups.
	 */
	@Autowired
	private OrgCompanyService orgCompanyService;

	/**
	 * Returns null when neither cache entry exists, when the entry does not parse, or when its
	 * memo is blank; callers treat null as "rule applies" through checkSaleminnum.
	 */
	public TypeBean getOcSetting(String shoppingType, String tenantCode) {
		TypeBean typeBean = null;
		String json = SupDisUtil.getMap(CACHE_KEY_CFLOW, shoppingType + "-" + tenantCode);
		if (StringUtils.isBlank(json)) {
			// A miss for the tenant retries the same shopping type with the fixed literal suffix
			// in place of the tenant code.
			json = SupDisUtil.getMap(CACHE_KEY_CFLOW, shoppingType + "-" + "00000000");
		}
		if (StringUtils.isNotBlank(json)) {
			OcCflowReDomain ocCflowReDomain = JsonUtil.buildNormalBinder().getJsonToObject(json, OcCflowReDomain.class);
			if (null != ocCflowReDomain) {
				String memo = ocCflowReDomain.getMemo();
				if (StringUtils.isNotBlank(memo)) {
					typeBean = JsonUtil.buildNormalBinder().getJsonToObject(memo, TypeBean.class);
				}
			}
		}
		return typeBean;
	}

	/**
	 * True means the threshold check should run: no setting at all, or a setting whose saleminnum
	 * is blank or "0". Callers return an empty, error-free result when this is false.
	 */
	public boolean checkSaleminnum(TypeBean typeBean) {
		if (null == typeBean) {
			return true;
		}
		return StringUtils.isBlank(typeBean.getSaleminnum()) || "0".equals(typeBean.getSaleminnum());
	}

	public HtmlJsonReBean makeSaleminnum(String json, UserSession userSession) {
		// The json here is a list of contracts, unlike the overload that takes one contract plus
		// channel and tenant codes.
		return checkSaleminnumTypeBean(json, userSession);
	}

	/**
	 * Channel, tenant, type and goods class come only from the first contract, but goods from
	 * every contract are totalled. An empty bean with no error code means the order passes or the
	 * rule does not apply; the error bean is returned only for an empty list or a null session.
	 */
	private HtmlJsonReBean checkSaleminnumTypeBean(String json, UserSession userSession) {
		List<OcContractDomain> ocContractDomainList = JsonUtil.buildNormalBinder().getJsonToList(json,
				OcContractDomain.class);
		if (!ListUtil.isEmpty(ocContractDomainList) && null != userSession) {
			HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
			// Without a first package holding at least one goods line there is nothing to read the
			// goods class from, so the order passes unchecked.
			if (ListUtil.isEmpty(ocContractDomainList.get(0).getPackageList())
					|| ListUtil.isEmpty(ocContractDomainList.get(0).getPackageList().get(0).getContractGoodsList())) {
				return htmlJsonReBean;
			}
			String channelCode = ocContractDomainList.get(0).getChannelCode();
			String tenantCode = ocContractDomainList.get(0).getTenantCode();
			String type = ocContractDomainList.get(0).getContractType();
			// A blank contract type falls back to the goods type of the first goods line, which
			// then selects the order-flow setting.
			if (StringUtils.isBlank(type)) {
				type = ocContractDomainList.get(0).getPackageList().get(0).getContractGoodsList().get(0)
						.getGoodsType();
			}
			TypeBean typeBean = getOcSetting(type, tenantCode);
			if (!checkSaleminnum(typeBean)) {
				return htmlJsonReBean;
			}
			String goodsClass = ocContractDomainList.get(0).getPackageList().get(0).getContractGoodsList().get(0)
					.getGoodsClass();
			// The parent user code is the member key tried first in getSaleminnum.
			String memberCode = userSession.getUserinfoParentCode();
			List<StSaleminnumDomain> saleminnumList = getSaleminnum(channelCode, goodsClass, tenantCode, memberCode,
					userSession);
			// No config found in any cache key means there is no threshold, so the order passes;
			// the logs record the inputs that missed.
			if (ListUtil.isEmpty(saleminnumList)) {
				logger.error("StSaleminnumServiceRepositoryc", JsonUtil.buildNormalBinder().toJson(userSession));
				logger.error("StSaleminnumServiceRepository.channelCode :", channelCode);
				logger.error("StSaleminnumServiceRepository.ocContractDomain", json);
				return htmlJsonReBean;
			}
			// Several configs can share a cache key; the first whose user-property condition
			// matches the session wins.
			StSaleminnumDomain stSaleminnumDomain = checkSaleminnum(saleminnumList, userSession);// 取第一个满足条件的
			if (null == stSaleminnumDomain) {
				return htmlJsonReBean;
			}
			htmlJsonReBean.setDataObj(stSaleminnumDomain);

			// 统计金额和重量
			BigDecimal goodsMoneySum = new BigDecimal(0);
			BigDecimal goodsCweightSum = new BigDecimal(0);
			BigDecimal goodsCamount = new BigDecimal(0);// 商品总数
			for (OcContractDomain ocContractDomain : ocContractDomainList) {
				for (OcPackageDomain packageList : ocContractDomain.getPackageList()) {
					for (OcContractGoodsDomain ocContractGoodsDomain : packageList.getContractGoodsList()) {
						// Lines with gtype "1" add nothing to money, weight or quantity.
						if (StringUtils.isNotBlank(ocContractGoodsDomain.getContractGoodsGtype()) && "1".equals(
								ocContractGoodsDomain.getContractGoodsGtype())) {// 赠品不计算进去
							continue;
						}
						// Money adds price times quantity and weight adds unit weight times
						// quantity; for example 2 units at price 15.5 and weight 0.5 add 31 to
						// money, 1.0 to weight and 2 to the count.
						goodsMoneySum = goodsMoneySum.add(
								ocContractGoodsDomain.getPricesetNprice().multiply(ocContractGoodsDomain.getGoodsCamount()));
						goodsCweightSum = goodsCweightSum.add(
								ocContractGoodsDomain.getGoodsCweight().multiply(ocContractGoodsDomain.getGoodsCamount()));
						goodsCamount = goodsCamount.add(ocContractGoodsDomain.getGoodsCamount());
					}
				}
			}
			return htmlJsonReBean(goodsMoneySum, goodsCweightSum, goodsCamount, stSaleminnumDomain,userSession);
		} else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "起送量参数错误");
		}
	}

	/**
	 * Builds a fresh bean whose dataObj is the config, so the caller can show the threshold
	 * whether the check passes or fails.
	 */
	private HtmlJsonReBean htmlJsonReBean(BigDecimal goodsMoneySum, BigDecimal goodsCweightSum,
			BigDecimal goodsCamount, StSaleminnumDomain stSaleminnumDomain,UserSession userSession) {
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		htmlJsonReBean.setDataObj(stSaleminnumDomain);

		// Numtype picks the measure: "0" weight, "1" money, "2" quantity. compareTo > -1 means
		// total >= threshold; for example money 120 against threshold 100 passes, 99.99 does not.
		// Any other numtype skips straight to the history check.
		if ("0".equals(stSaleminnumDomain.getSaleminnumNumtype())) {
			if (goodsCweightSum.compareTo(stSaleminnumDomain.getSaleminnumNum()) > -1) {
				return htmlJsonReBean;
			}
		} else if ("1".equals(stSaleminnumDomain.getSaleminnumNumtype())) {
			if (goodsMoneySum.compareTo(stSaleminnumDomain.getSaleminnumNum()) > -1) {
				return htmlJsonReBean;
			}
		} else if ("2".equals(stSaleminnumDomain.getSaleminnumNumtype())) {
			if (goodsCamount.compareTo(stSaleminnumDomain.getSaleminnumNum()) > -1) {
				return htmlJsonReBean;
			}
		}

		// 计算历史总数
		if (!"3".equals(stSaleminnumDomain.getSaleminnumType())) {// 3为不限
			// The history check compares earlier contracts alone against the threshold; the
			// current order's totals are not added to them.
			if(checkContractSum(userSession,stSaleminnumDomain)){
				return htmlJsonReBean;
			}
		}
		htmlJsonReBean.setErrorCode("2");
		return htmlJsonReBean;
	}

	/**
	 * Only one of member code, channel code or goods class is tried, the first non-blank one, else
	 * "all". For example a blank member code with channel "C1" and tenant "T1" reads "C1-T1".
	 * Misses then fall through to the quality system code, the company short code and finally
	 * "all-<tenant>".
	 */
	private List<StSaleminnumDomain> getSaleminnum(String channelCode, String goodsClass, String tenantCode,
			String memberCode, UserSession userSession) {
		/*
		 * 会员->渠道->商品分类
		 */
		String key = null;
		if (StringUtils.isNotBlank(memberCode)) {
			key = memberCode;
		}
		if (StringUtils.isNotBlank(channelCode)) {
			if (StringUtils.isBlank(key)) {
				key = channelCode;
			}
		}
		if (StringUtils.isNotBlank(goodsClass)) {
			if (StringUtils.isBlank(key)) {
				key = goodsClass;
			}
		}
		if (StringUtils.isBlank(key)) {
			key = ALL;
		}
		logger.error("StSaleminnumServiceRepository.getSaleminnum.key", key);
		// 优先按会员编码取
		List<StSaleminnumDomain> saleminnumList = SupDisUtil.getMapListJson(stkey, key + "-" + tenantCode,
				StSaleminnumDomain.class);

		if (ListUtil.isEmpty(saleminnumList)) {
			logger.error("StSaleminnumServiceRepository.getSaleminnum.qualityQtypeCode");
			String qualityQtypeCode = userSession.getQualityQtypeCode();// 质量体系
			if (StringUtils.isNotBlank(qualityQtypeCode)) {
				logger.error("StSaleminnumServiceRepository. ", qualityQtypeCode);
				saleminnumList = SupDisUtil.getMapListJson(stkey, qualityQtypeCode + "-" + tenantCode,
						StSaleminnumDomain.class);
			}
		}
		if (ListUtil.isEmpty(saleminnumList)) {
			logger.error("StSaleminnumServiceRepository.getSaleminnum.companyShortcode");
			String companyCode = userSession.getCompanyCode();// 根据分公司简码取
			if (StringUtils.isNotBlank(companyCode)) {
				Map<String, Object> companyMap = new HashMap<>();
				companyMap.put("companyCode", companyCode);
				companyMap.put("tanantCode", userSession.getTenantCode());
				SupQueryResult<OrgCompanyReDomain> supQueryResult = orgCompanyService.queryCompanyPage(companyMap);
				// Only the first company returned by the page query supplies the short code.
				if (ListUtil.isNotEmpty(supQueryResult.getList())) {
					String companyShortcode = supQueryResult.getList().get(0).getCompanyShortcode();
					logger.error("StSaleminnumServiceRepository.getSaleminnum.companyShortcode", companyShortcode);
					saleminnumList = SupDisUtil.getMapListJson(stkey, companyShortcode + "-" + tenantCode,
							StSaleminnumDomain.class);
				}
			}
		}

		// The default lookup is skipped when the first key was already "all", since it would read
		// the same entry again.
		if (ListUtil.isEmpty(saleminnumList) && !ALL.equals(key)) {// 取默认的
			logger.error("StSaleminnumServiceRepository.getSaleminnum.ALL");
			saleminnumList = SupDisUtil.getMapListJson(stkey, ALL + "-" + tenantCode, StSaleminnumDomain.class);
		}
		logger.error("StSaleminnumServiceRepository.getSaleminnum.endKey", key);

		return saleminnumList;
	}

	/**
	 * Reads a single config from the prefixed cache map, trying the member's user pcode, then
	 * quality system code, then company short code, then "all-" with the parent user code; each
	 * step runs only when the one before found nothing. A config found here bypasses the
	 * user-property matching of checkSaleminnum.
	 */
	private StSaleminnumDomain getOnlySaleminnum(String tenantCode,UserSession userSession) {
		/*
		 * 会员->质量体系->分公司->上级下所有
		 */
		String key = null;
		//会员
		key = "userPcode-" + userSession.getUserPcode() + "-" + tenantCode;
		logger.error("StSaleminnumServiceRepository.getOnlySaleminnum.key", key);
		// 优先按会员编码取
		StSaleminnumDomain stSaleminnumDomain = (StSaleminnumDomain) SupDisUtil.getMapJson(UPROVALUEKEY, key,
				StSaleminnumDomain.class);

		if(null == stSaleminnumDomain) {
			logger.error("StSaleminnumServiceRepository.getOnlySaleminnum.qualityQtypeCode");
			String qualityQtypeCode = userSession.getQualityQtypeCode();// 质量体系
			if (StringUtils.isNotBlank(qualityQtypeCode)) {
				logger.error("StSaleminnumServiceRepository.getOnlySaleminnum.qualityQtypeCode", qualityQtypeCode);
				key = "qualityQtypeCode-" + qualityQtypeCode + "-" + tenantCode;
				stSaleminnumDomain =  (StSaleminnumDomain) SupDisUtil.getMapJson(UPROVALUEKEY, key,
						StSaleminnumDomain.class);
			}
		}
		if(null == stSaleminnumDomain) {
			logger.error("StSaleminnumServiceRepository.getOnlySaleminnum.companyShortcode");
			String companyCode = userSession.getCompanyCode();// 根据分公司简码取
			if (StringUtils.isNotBlank(companyCode)) {
				Map<String, Object> companyMap = new HashMap<>();
				companyMap.put("companyCode", companyCode);
				companyMap.put("tanantCode", userSession.getTenantCode());
				SupQueryResult<OrgCompanyReDomain> supQueryResult = orgCompanyService.queryCompanyPage(companyMap);
				if (null != supQueryResult && ListUtil.isNotEmpty(supQueryResult.getList())) {
					String companyShortcode = supQueryResult.getList().get(0).getCompanyShortcode();
					key = "companyCode-" + companyShortcode + "-" + tenantCode;
					logger.error("StSaleminnumServiceRepository.getOnlySaleminnum.companyShortcode。key", key);
					stSaleminnumDomain =  (StSaleminnumDomain) SupDisUtil.getMapJson(UPROVALUEKEY, key,
							StSaleminnumDomain.class);
				}
			}
		}
		if(null == stSaleminnumDomain) {//所有下级
			logger.error("StSaleminnumServiceRepository.getSaleminnum.retailer");
			String userinfoParentCode = userSession.getUserinfoParentCode();
			if (StringUtils.isNotBlank(userinfoParentCode)) {
				key = "all-" + userinfoParentCode + "-" + tenantCode;
				logger.error("StSaleminnumServiceRepository.getOnlySaleminnum.companyShortcode。retailer", key);
				stSaleminnumDomain =  (StSaleminnumDomain) SupDisUtil.getMapJson(UPROVALUEKEY, key,
						StSaleminnumDomain.class);
			}
		}

		return stSaleminnumDomain;
	}

	/**
	 * Single-contract variant with channel and tenant given explicitly. The unique per-member
	 * config is preferred; only when it is absent is the list cascade and condition matching used.
	 */
	public HtmlJsonReBean makeSaleminnum(String ocContractDomainJson,UserSession userSession, String channelCode, String tenantCode) {
		OcContractDomain ocContractDomain = JsonUtil.buildNormalBinder().getJsonToObject(ocContractDomainJson,
				OcContractDomain.class);
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		if (ListUtil.isEmpty(ocContractDomain.getPackageList())
				|| ListUtil.isEmpty(ocContractDomain.getPackageList().get(0).getContractGoodsList())) {
			return htmlJsonReBean;
		}
		String type = ocContractDomain.getContractType();
		if (StringUtils.isBlank(type)) {
			type = ocContractDomain.getPackageList().get(0).getContractGoodsList().get(0).getGoodsType();
		}
		TypeBean typeBean = getOcSetting(type, tenantCode);
		if (!checkSaleminnum(typeBean)) {
			return htmlJsonReBean;
		}

		// Only exceptions thrown inside the following try block become the "检查异常" error bean;
		// anything before it propagates to the caller.
		if (null == ocContractDomain || null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "起送量参数错误");
		}
		try {
			String goodsClass = ocContractDomain.getPackageList().get(0).getContractGoodsList().get(0).getGoodsClass();
			// Parent user code as the member key for the list lookup, as in the list-based check.
			String memberCode = userSession.getUserinfoParentCode();
			// 优先取会员唯一配置
			StSaleminnumDomain stSaleminnumDomain = getOnlySaleminnum(tenantCode,userSession);
			if (null == stSaleminnumDomain) {
				List<StSaleminnumDomain> saleminnumList = getSaleminnum(channelCode, goodsClass, tenantCode, memberCode,
						userSession);
				if (ListUtil.isEmpty(saleminnumList)) {
					logger.error("StSaleminnumServiceRepository.userSession", JsonUtil.buildNormalBinder().toJson(userSession));
					logger.error("StSaleminnumServiceRepository.channelCode :", channelCode);
					logger.error("StSaleminnumServiceRepository.ocContractDomain",
							JsonUtil.buildNormalBinder().toJson(ocContractDomain));
					return htmlJsonReBean;
				}
				stSaleminnumDomain = checkSaleminnum(saleminnumList, userSession);// 取第一个满足条件的
			}
			if (null == stSaleminnumDomain) {
				return htmlJsonReBean;
			}

			// 统计金额和重量
			BigDecimal goodsMoneySum = new BigDecimal(0);
			BigDecimal goodsCweightSum = new BigDecimal(0);
			BigDecimal goodsCamount = new BigDecimal(0);// 商品总数
			// Same totalling as the list-based check, over the packages of this one contract.
			for (OcPackageDomain packageList : ocContractDomain.getPackageList()) {
				for (OcContractGoodsDomain ocContractGoodsDomain : packageList.getContractGoodsList()) {
					if (StringUtils.isNotBlank(ocContractGoodsDomain.getContractGoodsGtype()) && "1".equals(
							ocContractGoodsDomain.getContractGoodsGtype())) {
						continue;// 过滤掉赠品
					}
					goodsMoneySum = goodsMoneySum
							.add(ocContractGoodsDomain.getPricesetNprice().multiply(ocContractGoodsDomain.getGoodsCamount()));
					goodsCweightSum = goodsCweightSum
							.add(ocContractGoodsDomain.getGoodsCweight().multiply(ocContractGoodsDomain.getGoodsCamount()));
					goodsCamount=goodsCamount.add(ocContractGoodsDomain.getGoodsCamount());

				}
			}

			// Pass, fail or history-based pass is decided by the shared helper.
			return htmlJsonReBean(goodsMoneySum, goodsCweightSum, goodsCamount, stSaleminnumDomain, userSession);
		} catch (Exception e) {
			logger.error("StSaleminnumServiceRepository.makeSaleminnum.ex", e);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "检查异常");
		}
	}

	/**
	 * Queries contract totals for the member (user pcode) and tenant between the period start and
	 * now, limited to data states 2, 3 and 4. False when the reply has no dataObj or the relevant
	 * total is below the threshold.
	 */
	private boolean checkContractSum(UserSession userSession, StSaleminnumDomain stSaleminnumDomain) {
		// Null for types other than "0", "1" and "2", in which case the query is sent with a null
		// start date.
		String startDate = getStartDate(stSaleminnumDomain);// 起草开始时间
		String endDate = DateUtil.getDateString(new Date(), "yyyy-MM-dd HH:mm");
		Map<String, Object> ocMap = new HashMap<>();
		ocMap.put("startDate", startDate);
		ocMap.put("endDate", endDate);
		ocMap.put("memberBcode", userSession.getUserPcode());
		ocMap.put("tenantCode", userSession.getTenantCode());
		ocMap.put("dateState", "2,3,4");
		HtmlJsonReBean htmlJsonReBean = saveSaleminnum(ocMap);
		if (null == htmlJsonReBean.getDataObj()) {
			return false;
		}
		// The reply's dataObj is JSON text of totals; each total is cast to Double, so it must
		// deserialize as a floating-point value.
		Map<String, Object> map = JsonUtil.buildNormalBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(),
				String.class, Object.class);

		// Same numtype mapping as the order check: weight uses sumDataBweight, money
		// sumDataBmoney, quantity goodsCamount.
		if ("0".equals(stSaleminnumDomain.getSaleminnumNumtype())) {
			BigDecimal sumDataBweight = BigDecimal.valueOf((Double)map.get("sumDataBweight"));
			if (sumDataBweight.compareTo(stSaleminnumDomain.getSaleminnumNum()) > -1) {
				return true;
			}
		} else if ("1".equals(stSaleminnumDomain.getSaleminnumNumtype())) {
			BigDecimal sumDataBmoney = BigDecimal.valueOf((Double)map.get("sumDataBmoney"));
			if (sumDataBmoney.compareTo(stSaleminnumDomain.getSaleminnumNum()) > -1) {
				return true;
			}
		} else if ("2".equals(stSaleminnumDomain.getSaleminnumNumtype())) {
			BigDecimal sumDataBcamount = BigDecimal.valueOf((Double)map.get("goodsCamount"));
			if (sumDataBcamount.compareTo(stSaleminnumDomain.getSaleminnumNum()) > -1) {
				return true;
			}
		}
		return false;
	}

	//计算起始时间
	public String getStartDate(StSaleminnumDomain stSaleminnumDomain) {
		Date date = new Date();
		String startDate = null;
		// Current time taken through the "HH:mm" pattern so it can be compared with the configured
		// cut-off parsed the same way.
		Date currentHour = DateUtil.dateToDate(new Date(), "HH:mm");
		DateUtil.getEndDate(new Date(), 0, -1, "yyyy-MM-dd");
		if ("0".equals(stSaleminnumDomain.getSaleminnumType())) {// 每天
			Date saleminnumHour = DateUtil.getDateToString(stSaleminnumDomain.getSaleminnumValue(), "HH:mm");
			// Daily example with cut-off "18:00": at 20:00 the period starts today at 18:00; at
			// 10:00 it started yesterday at 18:00.
			if (saleminnumHour.getTime() < currentHour.getTime()) {// 提交时间已过,从今天开始算
				startDate = DateUtil.getDateString(date, "yyyy-MM-dd") + " " + stSaleminnumDomain.getSaleminnumValue();
			} else {
				startDate = DateUtil.getEndDate(date, 0, -1, "yyyy-MM-dd") + " " + stSaleminnumDomain.getSaleminnumValue();
			}
		} else if ("1".equals(stSaleminnumDomain.getSaleminnumType())) {// 每周
			// Weekly and monthly values must contain ";" or split[1] throws.
			String[] split = stSaleminnumDomain.getSaleminnumValue().split(";");
			int saleminnumWeek = Integer.valueOf(split[0]);
			String hours = split[1];
			Date saleminnumHour = DateUtil.getDateToString(split[1], "HH:mm");

			// 判断今天星期几
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar counts Sunday as 1 through Saturday as 7, so subtracting 1 gives Sunday 0
			// to Saturday 6, matching the configured weekday.
			int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (weekIndex < 0) {
				weekIndex = 0;
			}

			// On the configured weekday a cut-off not yet passed means the period began on the
			// same weekday one week back.
			if (saleminnumWeek == weekIndex) {// 今天设置
				if (saleminnumHour.getTime() < currentHour.getTime()) {
					startDate = DateUtil.getDateString(date, "yyyy-MM-dd") + " " + hours;
				} else {
					startDate = DateUtil.getEndDate(date, 0, -7, "yyyy-MM-dd") + " " + hours;
				}
			} else if (saleminnumWeek > weekIndex) {
				// A configured weekday later in the week lies in the previous week: Friday (5)
				// seen on Tuesday (2) gives 5-2-7 = -4 days.
				startDate = DateUtil.getEndDate(date, 0, saleminnumWeek - weekIndex - 7, "yyyy-MM-dd") + " " + hours;
			} else {
				// A configured weekday earlier in the week lies in this week: Monday (1) seen on
				// Wednesday (3) gives -2 days.
				startDate = DateUtil.getEndDate(date, 0, saleminnumWeek - weekIndex, "yyyy-MM-dd") + " " + hours;
			}

		} else if ("2".equals(stSaleminnumDomain.getSaleminnumType())) {// 每月
			String[] split = stSaleminnumDomain.getSaleminnumValue().split(";");
			int saleminnumDay = Integer.valueOf(split[0]);
			String hours = split[1];
			Date saleminnumHour = DateUtil.getDateToString(split[1], "HH:mm");

			// 每月 - m号
			// 判断设置的日子
			int day = Integer.parseInt(DateUtil.getDateString(date, "dd"));

			// On the configured day a cut-off not yet passed means the period began on that day
			// one month back.
			if (saleminnumDay == day) {// 今天设置
				if (saleminnumHour.getTime() < currentHour.getTime()) {
					startDate = DateUtil.getDateString(date, "yyyy-MM-dd") + " " + hours;
				} else {
					startDate = DateUtil.getEndDate(date, -1, 0, "yyyy-MM-dd") + " " + hours;
				}
			} else if (saleminnumDay < day) {
				// A configured day earlier this month: day 5 seen on the 20th gives -15 days.
				startDate = DateUtil.getEndDate(date, 0, saleminnumDay - day, "yyyy-MM-dd") + " " + hours;
			} else {
				// 今日 前一个月
				Date upmonth = DateUtil.getDateToString(DateUtil.getEndDate(date, -1, 0, "yyyy-MM-dd"), "yyyy-MM-dd");
				// Days 29 to 31 are limited to the last day of the previous month, so day 31 in a
				// month after February becomes 28 or 29.
				if (saleminnumDay > 28) {
					saleminnumDay = getLastday(upmonth, saleminnumDay);
				}
				// The day is appended without zero padding, so day 5 yields "yyyy-MM-5".
				startDate = DateUtil.getDateString(upmonth, "yyyy-MM") + "-" + saleminnumDay + " " + hours;
			}
		}
		return startDate;
	}

	/**
	 * Adding one month and then setting DATE to 0 lands on the last day of the given date's month;
	 * the result is the smaller of that and the configured day.
	 */
	private static int getLastday(Date date, int saleminnumDay) {
		SimpleDateFormat format = new SimpleDateFormat("dd");
		Calendar cale = Calendar.getInstance();
		cale.setTime(date);
		cale.add(Calendar.MONTH, 1);
		cale.set(Calendar.DATE, 0);
		Integer lastday = Integer.valueOf(format.format(cale.getTime()));
		if (lastday > saleminnumDay) {
			lastday = saleminnumDay;
		}
		return lastday;
	}

	/**
	 * 按优先级选择一条最符合规则的
	 *
	 * @param saleminnumList
	 * @param userSession
	 * @return 第一条满足条件的配置,没有则为null
	 */
	private static StSaleminnumDomain checkSaleminnum(List<StSaleminnumDomain> saleminnumList,
			UserSession userSession) {
		// Null means no config matched, and callers then treat the order as passing.
		if (ListUtil.isEmpty(saleminnumList) || null == userSession) {
			return null;
		}
		// Session fields become a name-to-value map once and are reused for every config's
		// condition.
		Map<String, Object> objMap = makeObject(userSession);
		for (StSaleminnumDomain stSaleminnumDomain : saleminnumList) {
			// A config with no user property, or with property "all", matches any session, so list
			// order decides which of those wins.
			if (StringUtils.isBlank(stSaleminnumDomain.getSaleminnumUpro())
					|| ALL.equals(stSaleminnumDomain.getSaleminnumUpro())) {// 为空,或全部
				return stSaleminnumDomain;
			}
			Map<String, List<String>> map = new HashMap<>();
			List<String> list = new ArrayList<>();
			// A blank condition value is replaced on the config object itself, so later readers of
			// the same object see "all".
			if (StringUtils.isBlank(stSaleminnumDomain.getSaleminnumUprovalue())) {// 因为中间有可能没填写
				stSaleminnumDomain.setSaleminnumUprovalue(ALL);
			}
			list.add(stSaleminnumDomain.getSaleminnumUprovalue());
			// Each condition map has exactly one entry, the config's property name with its single
			// allowed value.
			map.put(stSaleminnumDomain.getSaleminnumUpro(), list);
			if (checkConf(map, objMap)) {// 一个满足了就不再判断
				return stSaleminnumDomain;
			}
		}
		return null;
	}

	private static Map<String, Object> makeObject(UserSession userSession) {
		if (null == userSession) {
			return null;
		}
		// JSON round trip copies the session's serialized fields into a plain map.
		Map<String, Object> obj = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(userSession),
				String.class, Object.class);
		return obj;
	}

	/**
	 * 检查条件和约束
	 *
	 * @param map
	 * @param obj
	 * @return
	 */
	private static boolean checkConf(Map<String, List<String>> map, Object obj) {
		// No conditions means a match.
		if (null == map || map.isEmpty()) {
			return true;
		}
		boolean flag = true;
		for (String keys : map.keySet()) {
			Object objValue = BeanUtils.newForceGetProperty(obj, keys);
			List<String> valueList = map.get(keys);
			// A string value with a comma after the first character is split, and any part in the
			// allowed list is enough; for example session value "A,B" with allowed ["B"] matches.
			if (objValue instanceof String && null != objValue && objValue.toString().indexOf(",") > 0) {// 如果包含,切割
				String[] otrs = objValue.toString().split("\\,");
				flag = false;
				for (String o : otrs) {
					if (cond(valueList, o)) {
						flag = true;
						break;
					}
				}
			} else {
				// Any other value must itself be in the allowed list, and one failing property
				// ends the check.
				if (!cond(valueList, objValue)) {// 否则直接判断
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 判断条件
	 *
	 * @param valueList
	 * @param objValue
	 * @return
	 */
	private static boolean cond(List<String> valueList, Object objValue) {
		// An empty allowed list matches nothing.
		if (ListUtil.isEmpty(valueList)) {
			return false;
		}
		boolean flag = true;
		if (null == objValue) {
			objValue = "";
		}
		// Plain string membership with no wildcard handling: "all" in the list matches only the
		// same string, and a null property is compared as "".
		if (!valueList.contains(objValue.toString())) {// 表示不满足条件
			flag = false;
		}
		return flag;
	}

	/**
	 * 订单汇总
	 *
	 * @功能: 按条件查询订单汇总
	 * @param map
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean saveSaleminnum(Map<String, Object> map) {
		// Despite the name, this sends the whole map to the contract-sum query whose dataObj
		// checkContractSum parses as JSON totals.
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.contract.queryContractSum");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 添加
	 *
	 * @功能: 添加
	 * @param stSaleminnumDomain
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean saveSaleminnum(StSaleminnumDomain stSaleminnumDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("st.saleminnum.saveSaleminnum");
		// The domain object travels as JSON under "stSaleminnumDomain".
		pmap.putParamToJson("stSaleminnumDomain", stSaleminnumDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 批量添加
	 *
	 * @功能: 批量添加
	 * @param stSaleminnumDomainList
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean saveSaleminnumBatch(List<StSaleminnumDomain> stSaleminnumDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("st.saleminnum.saveSaleminnumBatch");
		// The whole list is serialized as one JSON parameter.
		pmap.putParamToJson("stSaleminnumDomainList", stSaleminnumDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 状态更新ID
	 *
	 * @功能: 按ID更新状态
	 * @param saleminnumId
	 * @param dataState
	 * @param oldDataState
	 * @param map
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean updateSaleminnumState(Integer saleminnumId, Integer dataState, Integer oldDataState,
			Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("st.saleminnum.updateSaleminnumState");
		// Id and both states go as plain parameters while the extra map is serialized to JSON.
		pmap.putParam("saleminnumId", saleminnumId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 状态更新
	 *
	 * @功能: 按编码更新状态
	 * @param tenantCode
	 * @param saleminnumCode
	 * @param dataState
	 * @param oldDataState
	 * @param map
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean updateSaleminnumStateByCode(String tenantCode, String saleminnumCode, Integer dataState,
			Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("st.saleminnum.updateSaleminnumStateByCode");
		// Tenant code and config code together identify the record for the state change.
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("saleminnumCode", saleminnumCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 修改
	 *
	 * @功能: 修改
	 * @param stSaleminnumDomain
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean updateSaleminnum(StSaleminnumDomain stSaleminnumDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.saleminnum.updateSaleminnum");
		// Sends the full domain object as JSON to the update API.
		pmap.putParamToJson("stSaleminnumDomain", stSaleminnumDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 条件分页加载数据
	 *
	 * @功能: 按条件分页查询
	 * @param map
	 * @return SupQueryResult<StSaleminnumReDomain>
	 */
	public SupQueryResult<StSaleminnumReDomain> querySaleminnumPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("st.saleminnum.querySaleminnumPage");
		pmap.putParamToJson("map", map);
		// The reply is mapped into a page result of StSaleminnumReDomain.
		return htmlIBaseService.sendReSupObject(pmap, StSaleminnumReDomain.class);
	}

	/**
	 * 数据通过code查询
	 *
	 * @功能: 按数据通过code查询
	 * @param tenantCode
	 * @param saleminnumCode
	 * @return StSaleminnumReDomain
	 */
	public StSaleminnumReDomain getSaleminnumByCode(String tenantCode, String saleminnumCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.saleminnum.getSaleminnumByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("saleminnumCode", saleminnumCode);
		// The cast is needed because senReObject is declared to return a general object.
		return (StSaleminnumReDomain) htmlIBaseService.senReObject(pmap, StSaleminnumReDomain.class);
	}

	/**
	 * 数据删除
	 *
	 * @功能: 按数据通过编号删除
	 * @param saleminnumId
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean deleteSaleminnum(Integer saleminnumId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("st.saleminnum.deleteSaleminnum");
		// Deletion by numeric id, the counterpart of deleteSaleminnumByCode.
		pmap.putParam("saleminnumId", saleminnumId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 数据删除
	 *
	 * @功能: 按数据通过code删除
	 * @param tenantCode
	 * @param saleminnumCode
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean deleteSaleminnumByCode(String tenantCode, String saleminnumCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("st.saleminnum.deleteSaleminnumByCode");
		pmap.putParam("tenantCode", tenantCode);
		// Tenant code and config code together select the record to delete.
		pmap.putParam("saleminnumCode", saleminnumCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 数据通过id查询
	 *
	 * @功能: 按数据编号加载
	 * @param saleminnumId
	 * @return StSaleminnumReDomain
	 */
	public StSaleminnumReDomain getSaleminnum(Integer saleminnumId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.saleminnum.getSaleminnum");
		pmap.putParam("saleminnumId", saleminnumId);
		// Same single-record lookup as getSaleminnumByCode, keyed by id.
		return (StSaleminnumReDomain) htmlIBaseService.senReObject(pmap, StSaleminnumReDomain.class);
	}

	/**
	 * 加载缓存
	 *
	 * @功能: 加载缓存
	 * @return HtmlJsonReBean
	 */
	public HtmlJsonReBean querySaleminnumLoadCache() {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.saleminnum.querySaleminnumLoadCache");
		// The request carries only the API name, with no parameters.
		return htmlIBaseService.sendMesReBean(pmap);
	}

}
