/*
 * Aggregate of one promotion: identifiers and codes, a begin and end Date window, Integer
 * settings, a BigDecimal amount, tenant and data state, and six child lists of the other domain
 * classes in this package for discounts, conditions, ranges, distributions, members and targets.
 * Through those lists a whole promotion travels as one object graph. Nothing is derived or
 * validated; each accessor reads or writes its field directly, and each setter keeps the reference
 * it is handed.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PmPromotionDomain {

	/**
	 * Boxed so a promotion without an id can carry null; unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer promotionId;
	private String promotionCode;
	private String promotionName;
	private String pbCode;
	private String promotionType;
	private String promotionPcode;
	/**
	 * The accessors follow this field's spelling, so the bean property name is promotionOrgin.
	 */
	private Integer promotionOrgin;
	private Integer promotionInType;
	/**
	 * The window is two separate Date fields; this class does not check that the begin time
	 * precedes the end time, and either may be null.
	 */
	private Date promotionBegintime;
	private Date promotionEndtime;
	private Integer promotionFrequency;
	/**
	 * couponOnceNums and couponOnceNumd are distinct settings whose names differ only in the last
	 * letter, so swapping them still compiles.
	 */
	private Integer couponOnceNums;
	private Integer couponOnceNumd;
	private String couponBatchCode;
	private Integer activationMode;
	private Integer sendtype;
	private Integer targetType;
	/**
	 * promotionDis, promotionMem and promotionMoling are Integer settings held apart from the
	 * contents of pmPromotionDisList and pmPromotionMemList; nothing here keeps them consistent.
	 */
	private Integer promotionDis;
	private Integer promotionMem;
	private Integer promotionMoling;
	/**
	 * Compare this amount with compareTo rather than equals, because equals also compares scale:
	 * 5.0 and 5.00 are equal by compareTo but not by equals.
	 */
	private BigDecimal promotionPamt;
	private String promotionActcode;
	private String promotionUrl;
	private String classtreeShopcode;
	private String appmanageIcode;
	private String memberCode;
	private String memberName;
	/**
	 * Integer state with no allowed values defined in this class; null until set.
	 */
	private Integer dataState;
	/**
	 * The child objects carry their own tenantCode fields, and no code here copies this value into
	 * them.
	 */
	private String tenantCode;
	/**
	 * Each of the six child lists starts null rather than empty, so readers must null-check before
	 * iterating; the getters return the stored list itself, so edits through a getter change this
	 * promotion.
	 */
	private List<PmPromotionDiscountDomain> pmPromotionDiscountList;
	private List<PmPromotionConditionDomain> pmPromotionConditionList;
	private List<PmPromotionRangelistDomain> pmPromotionRangeList;
	private List<PmPromotionDisDomain> pmPromotionDisList;
	private List<PmPromotionMemDomain> pmPromotionMemList;
	/**
	 * Each PmPromotionTargetlistDomain entry has its own promotionCode, which no code here links
	 * to this object's promotionCode.
	 */
	private List<PmPromotionTargetlistDomain> pmPromotionTargetList;

	public Integer getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(Integer promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public String getPbCode() {
		return pbCode;
	}

	public void setPbCode(String pbCode) {
		this.pbCode = pbCode;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getPromotionPcode() {
		return promotionPcode;
	}

	public void setPromotionPcode(String promotionPcode) {
		this.promotionPcode = promotionPcode;
	}

	public Integer getPromotionOrgin() {
		return promotionOrgin;
	}

	public void setPromotionOrgin(Integer promotionOrgin) {
		this.promotionOrgin = promotionOrgin;
	}

	public Integer getPromotionInType() {
		return promotionInType;
	}

	public void setPromotionInType(Integer promotionInType) {
		this.promotionInType = promotionInType;
	}

	public Date getPromotionBegintime() {
		return promotionBegintime;
	}

	/**
	 * java.util.Date is mutable and the setter keeps the caller's instance, so a later change to
	 * that Date also moves this promotion's window; the same holds for promotionEndtime.
	 */
	public void setPromotionBegintime(Date promotionBegintime) {
		this.promotionBegintime = promotionBegintime;
	}

	public Date getPromotionEndtime() {
		return promotionEndtime;
	}

	public void setPromotionEndtime(Date promotionEndtime) {
		this.promotionEndtime = promotionEndtime;
	}

	public Integer getPromotionFrequency() {
		return promotionFrequency;
	}

	public void setPromotionFrequency(Integer promotionFrequency) {
		this.promotionFrequency = promotionFrequency;
	}

	public Integer getCouponOnceNums() {
		return couponOnceNums;
	}

	public void setCouponOnceNums(Integer couponOnceNums) {
		this.couponOnceNums = couponOnceNums;
	}

	public Integer getCouponOnceNumd() {
		return couponOnceNumd;
	}

	public void setCouponOnceNumd(Integer couponOnceNumd) {
		this.couponOnceNumd = couponOnceNumd;
	}

	public String getCouponBatchCode() {
		return couponBatchCode;
	}

	public void setCouponBatchCode(String couponBatchCode) {
		this.couponBatchCode = couponBatchCode;
	}

	public Integer getActivationMode() {
		return activationMode;
	}

	public void setActivationMode(Integer activationMode) {
		this.activationMode = activationMode;
	}

	public Integer getSendtype() {
		return sendtype;
	}

	public void setSendtype(Integer sendtype) {
		this.sendtype = sendtype;
	}

	public Integer getTargetType() {
		return targetType;
	}

	public void setTargetType(Integer targetType) {
		this.targetType = targetType;
	}

	public Integer getPromotionDis() {
		return promotionDis;
	}

	public void setPromotionDis(Integer promotionDis) {
		this.promotionDis = promotionDis;
	}

	public Integer getPromotionMem() {
		return promotionMem;
	}

	public void setPromotionMem(Integer promotionMem) {
		this.promotionMem = promotionMem;
	}

	public Integer getPromotionMoling() {
		return promotionMoling;
	}

	public void setPromotionMoling(Integer promotionMoling) {
		this.promotionMoling = promotionMoling;
	}

	public BigDecimal getPromotionPamt() {
		return promotionPamt;
	}

	public void setPromotionPamt(BigDecimal promotionPamt) {
		this.promotionPamt = promotionPamt;
	}

	public String getPromotionActcode() {
		return promotionActcode;
	}

	public void setPromotionActcode(String promotionActcode) {
		this.promotionActcode = promotionActcode;
	}

	public String getPromotionUrl() {
		return promotionUrl;
	}

	public void setPromotionUrl(String promotionUrl) {
		this.promotionUrl = promotionUrl;
	}

	public String getClasstreeShopcode() {
		return classtreeShopcode;
	}

	public void setClasstreeShopcode(String classtreeShopcode) {
		this.classtreeShopcode = classtreeShopcode;
	}

	public String getAppmanageIcode() {
		return appmanageIcode;
	}

	public void setAppmanageIcode(String appmanageIcode) {
		this.appmanageIcode = appmanageIcode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<PmPromotionDiscountDomain> getPmPromotionDiscountList() {
		return pmPromotionDiscountList;
	}

	public void setPmPromotionDiscountList(List<PmPromotionDiscountDomain> pmPromotionDiscountList) {
		this.pmPromotionDiscountList = pmPromotionDiscountList;
	}

	public List<PmPromotionConditionDomain> getPmPromotionConditionList() {
		return pmPromotionConditionList;
	}

	public void setPmPromotionConditionList(List<PmPromotionConditionDomain> pmPromotionConditionList) {
		this.pmPromotionConditionList = pmPromotionConditionList;
	}

	public List<PmPromotionRangelistDomain> getPmPromotionRangeList() {
		return pmPromotionRangeList;
	}

	public void setPmPromotionRangeList(List<PmPromotionRangelistDomain> pmPromotionRangeList) {
		this.pmPromotionRangeList = pmPromotionRangeList;
	}

	public List<PmPromotionDisDomain> getPmPromotionDisList() {
		return pmPromotionDisList;
	}

	public void setPmPromotionDisList(List<PmPromotionDisDomain> pmPromotionDisList) {
		this.pmPromotionDisList = pmPromotionDisList;
	}

	public List<PmPromotionMemDomain> getPmPromotionMemList() {
		return pmPromotionMemList;
	}

	public void setPmPromotionMemList(List<PmPromotionMemDomain> pmPromotionMemList) {
		this.pmPromotionMemList = pmPromotionMemList;
	}

	public List<PmPromotionTargetlistDomain> getPmPromotionTargetList() {
		return pmPromotionTargetList;
	}

	public void setPmPromotionTargetList(List<PmPromotionTargetlistDomain> pmPromotionTargetList) {
		this.pmPromotionTargetList = pmPromotionTargetList;
	}
}
