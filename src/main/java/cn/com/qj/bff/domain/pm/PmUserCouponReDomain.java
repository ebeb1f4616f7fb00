/*
 * Holds one user coupon: a coupon code and numeric id, a validity window of two Dates, the source
 * promotion's code and name, a BigDecimal amount, member codes and names, a data state and the
 * tenant.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;
import java.util.Date;

public class PmUserCouponReDomain {

	/**
	 * couponStart and couponEnd are mutable Dates kept by reference; nothing keeps the start
	 * before the end, and either may be null.
	 */
	private Date couponStart;
	private Date couponEnd;
	private String userCouponCode;
	private String pbCode;
	private String memberBcode;
	/**
	 * dataState and userCouponId are boxed Integers and may be null.
	 */
	private Integer dataState;
	private Integer userCouponId;
	private String promotionCode;
	private String promotionName;
	/**
	 * Compare coupon amounts with compareTo, since equals treats 5.0 and 5.00 as different.
	 */
	private BigDecimal couponAmount;
	/**
	 * memberCode has no matching name field, whereas memberBcode pairs with memberBname.
	 */
	private String memberCode;
	private String memberBname;
	private String tenantCode;

	public Date getCouponStart() {
		return couponStart;
	}

	public void setCouponStart(Date couponStart) {
		this.couponStart = couponStart;
	}

	public Date getCouponEnd() {
		return couponEnd;
	}

	public void setCouponEnd(Date couponEnd) {
		this.couponEnd = couponEnd;
	}

	public String getUserCouponCode() {
		return userCouponCode;
	}

	public void setUserCouponCode(String userCouponCode) {
		this.userCouponCode = userCouponCode;
	}

	public String getPbCode() {
		return pbCode;
	}

	public void setPbCode(String pbCode) {
		this.pbCode = pbCode;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public Integer getUserCouponId() {
		return userCouponId;
	}

	public void setUserCouponId(Integer userCouponId) {
		this.userCouponId = userCouponId;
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

	public BigDecimal getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(BigDecimal couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
