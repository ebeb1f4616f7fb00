/*
 * Holds one promotion's settings as flat values: coupon quantities and frequency, activation and
 * send types, a single target, a single member code, a single range and a PmBean reference. Unlike
 * PmPromotionDomain, which keeps lists of range, member and target entries, it stores one
 * rangeType and rangeCode pair and one targetCode, and it validates nothing.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionInDomain {

	private String promotionCode;
	private String pbCode;
	private String couponBatchCode;
	private Integer promotionFrequency;
	/**
	 * couponOnceNums and couponOnceNumd have namesakes in PmPromotionDomain, but nothing here
	 * copies values between the two classes.
	 */
	private Integer couponOnceNums;
	private Integer couponOnceNumd;
	private Integer activationMode;
	/**
	 * availabledate is an Integer, not a Date, and this class gives it no unit.
	 */
	private Integer availabledate;
	private Integer sendtype;
	/**
	 * targetType and targetCode are independent fields; nothing here checks that the code fits the
	 * type.
	 */
	private Integer targetType;
	private String targetCode;
	/**
	 * promotionTer and promotionTerstr are an Integer and a String kept separately; setting one
	 * does not update the other.
	 */
	private Integer promotionTer;
	private String promotionTerstr;
	private Integer promotionMem;
	private String ppmemMemcode;
	/**
	 * PromotionConstants defines Integer values RANGE_TYPE_0 to RANGE_TYPE_5 under the same name;
	 * this field accepts any value, including null.
	 */
	private Integer rangeType;
	private String rangeCode;
	/**
	 * The PmBean is held by reference and may be null; none of its fields are read here.
	 */
	private PmBean pmBean;
	private String tenantCode;

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPbCode() {
		return pbCode;
	}

	public void setPbCode(String pbCode) {
		this.pbCode = pbCode;
	}

	public String getCouponBatchCode() {
		return couponBatchCode;
	}

	public void setCouponBatchCode(String couponBatchCode) {
		this.couponBatchCode = couponBatchCode;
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

	public Integer getActivationMode() {
		return activationMode;
	}

	public void setActivationMode(Integer activationMode) {
		this.activationMode = activationMode;
	}

	public Integer getAvailabledate() {
		return availabledate;
	}

	public void setAvailabledate(Integer availabledate) {
		this.availabledate = availabledate;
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

	public String getTargetCode() {
		return targetCode;
	}

	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}

	public Integer getPromotionTer() {
		return promotionTer;
	}

	public void setPromotionTer(Integer promotionTer) {
		this.promotionTer = promotionTer;
	}

	public String getPromotionTerstr() {
		return promotionTerstr;
	}

	public void setPromotionTerstr(String promotionTerstr) {
		this.promotionTerstr = promotionTerstr;
	}

	public Integer getPromotionMem() {
		return promotionMem;
	}

	public void setPromotionMem(Integer promotionMem) {
		this.promotionMem = promotionMem;
	}

	public String getPpmemMemcode() {
		return ppmemMemcode;
	}

	public void setPpmemMemcode(String ppmemMemcode) {
		this.ppmemMemcode = ppmemMemcode;
	}

	public Integer getRangeType() {
		return rangeType;
	}

	public void setRangeType(Integer rangeType) {
		this.rangeType = rangeType;
	}

	public String getRangeCode() {
		return rangeCode;
	}

	public void setRangeCode(String rangeCode) {
		this.rangeCode = rangeCode;
	}

	public PmBean getPmBean() {
		return pmBean;
	}

	public void setPmBean(PmBean pmBean) {
		this.pmBean = pmBean;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
