/*
 * Holds one range entry of a promotion: promotion and range codes, goods and SKU identifiers, four
 * pprl-prefixed strings, BigDecimal quantities, discount amounts and Integer coupon counts. Each
 * field is independent and nullable, and the class neither computes nor checks any of them.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;

public class PmPromotionRangelistDomain {

	/**
	 * This promotionCode is separate from any parent PmPromotionDomain's code; the code that
	 * builds the entry has to fill it.
	 */
	private String promotionCode;
	private String rangeCode;
	private String goodsCode;
	private String skuCode;
	private String skuNo;
	private String skuShowno;
	private String pprlOpcode;
	private String pprlOpname;
	/**
	 * pprlOpurl and pprlOpurl3 are separate strings; neither is derived from the other.
	 */
	private String pprlOpurl;
	private String pprlOpurl3;
	/**
	 * goodsMinnum, goodsNum and goodsNum1 are BigDecimal, so fractional quantities such as 1.5
	 * fit; nothing here keeps goodsMinnum at or below goodsNum.
	 */
	private BigDecimal goodsMinnum;
	private BigDecimal goodsNum;
	private BigDecimal goodsNum1;
	/**
	 * discountAmount is an Integer while discountAmount1 and discountAmount4 are BigDecimal, so a
	 * value with a fraction such as 9.90 fits only the BigDecimal fields.
	 */
	private Integer discountAmount;
	private BigDecimal discountAmount1;
	private BigDecimal discountAmount4;
	/**
	 * Three Integer coupon counts, each null until set; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer couponOnceNums;
	private Integer couponOnceAnums;
	private Integer couponOnceUnum;
	private String tenantCode;

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getRangeCode() {
		return rangeCode;
	}

	public void setRangeCode(String rangeCode) {
		this.rangeCode = rangeCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getSkuShowno() {
		return skuShowno;
	}

	public void setSkuShowno(String skuShowno) {
		this.skuShowno = skuShowno;
	}

	public String getPprlOpcode() {
		return pprlOpcode;
	}

	public void setPprlOpcode(String pprlOpcode) {
		this.pprlOpcode = pprlOpcode;
	}

	public String getPprlOpname() {
		return pprlOpname;
	}

	public void setPprlOpname(String pprlOpname) {
		this.pprlOpname = pprlOpname;
	}

	public String getPprlOpurl() {
		return pprlOpurl;
	}

	public void setPprlOpurl(String pprlOpurl) {
		this.pprlOpurl = pprlOpurl;
	}

	public String getPprlOpurl3() {
		return pprlOpurl3;
	}

	public void setPprlOpurl3(String pprlOpurl3) {
		this.pprlOpurl3 = pprlOpurl3;
	}

	public BigDecimal getGoodsMinnum() {
		return goodsMinnum;
	}

	public void setGoodsMinnum(BigDecimal goodsMinnum) {
		this.goodsMinnum = goodsMinnum;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsNum1() {
		return goodsNum1;
	}

	public void setGoodsNum1(BigDecimal goodsNum1) {
		this.goodsNum1 = goodsNum1;
	}

	public Integer getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Integer discountAmount) {
		this.discountAmount = discountAmount;
	}

	public BigDecimal getDiscountAmount1() {
		return discountAmount1;
	}

	public void setDiscountAmount1(BigDecimal discountAmount1) {
		this.discountAmount1 = discountAmount1;
	}

	public BigDecimal getDiscountAmount4() {
		return discountAmount4;
	}

	public void setDiscountAmount4(BigDecimal discountAmount4) {
		this.discountAmount4 = discountAmount4;
	}

	public Integer getCouponOnceNums() {
		return couponOnceNums;
	}

	public void setCouponOnceNums(Integer couponOnceNums) {
		this.couponOnceNums = couponOnceNums;
	}

	public Integer getCouponOnceAnums() {
		return couponOnceAnums;
	}

	public void setCouponOnceAnums(Integer couponOnceAnums) {
		this.couponOnceAnums = couponOnceAnums;
	}

	public Integer getCouponOnceUnum() {
		return couponOnceUnum;
	}

	public void setCouponOnceUnum(Integer couponOnceUnum) {
		this.couponOnceUnum = couponOnceUnum;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
