/*
 * Describes one goods line inside a shopping package: goods and SKU identifiers and names, two
 * member code/name pairs, quantities, weights, several price figures, and channel and tenant
 * codes. Getters and setters only read and write their own field, so no total or price is computed
 * here and nothing keeps quantities, weights and prices consistent with each other. Instances are
 * collected in OcShoppingpackgeDomain.shoppingGoodsList, and OcShoppingGoodsReDomain extends this
 * class with a data state.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcShoppingGoodsDomain {
	private String channelCode;
	/**
	 * Quantities and amounts are BigDecimal, so fractional counts are representable; compare them
	 * with compareTo, since equals also checks scale and treats 2.0 and 2.00 as different.
	 */
	private BigDecimal goodsAhnum;
	private BigDecimal goodsCamount;
	private String goodsCode;
	private BigDecimal goodsCweight;
	private BigDecimal goodsMinnum;
	private String goodsName;
	private String goodsNo;
	private BigDecimal goodsNum;
	/**
	 * No setter rounds or rescales a price, so whatever scale the caller supplies is kept, and a
	 * null price stays null rather than becoming zero.
	 */
	private BigDecimal goodsOriginalPrice;
	private BigDecimal goodsSupplynum;
	private BigDecimal goodsTopnum;
	private BigDecimal goodsTopweight;
	private BigDecimal goodsWeight;
	/**
	 * Two member pairs are kept, memberBcode/memberBname and memberCode/memberName; they are set
	 * independently and nothing here ties one pair to the other.
	 */
	private String memberBcode;
	private String memberBname;
	private String memberCode;
	private String memberName;
	private String memo;
	/**
	 * pricesetNprice and pricesetNpriceNew are separate fields, so setting one leaves the other
	 * unchanged.
	 */
	private BigDecimal pricesetNprice;
	private BigDecimal pricesetNpriceNew;
	private BigDecimal pricesetRefrice;
	/**
	 * Boxed Integer, so it may be null; unboxing a null value into an int throws
	 * NullPointerException.
	 */
	private Integer shoppingGoodsCheck;
	private Integer shoppingGoodsId;
	/**
	 * Held as a String, unlike the numeric fields around it, and stored as given with no parsing.
	 */
	private String shoppingGoodsPm;
	private String skuCode;
	/**
	 * skuId, skuCode, skuNo and skuName are each set on their own; nothing here derives one from
	 * another.
	 */
	private Integer skuId;
	private String skuName;
	private String skuNo;
	private String tenantCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public BigDecimal getGoodsAhnum() {
		return goodsAhnum;
	}

	public void setGoodsAhnum(BigDecimal goodsAhnum) {
		this.goodsAhnum = goodsAhnum;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public BigDecimal getGoodsCweight() {
		return goodsCweight;
	}

	public void setGoodsCweight(BigDecimal goodsCweight) {
		this.goodsCweight = goodsCweight;
	}

	public BigDecimal getGoodsMinnum() {
		return goodsMinnum;
	}

	public void setGoodsMinnum(BigDecimal goodsMinnum) {
		this.goodsMinnum = goodsMinnum;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsOriginalPrice() {
		return goodsOriginalPrice;
	}

	public void setGoodsOriginalPrice(BigDecimal goodsOriginalPrice) {
		this.goodsOriginalPrice = goodsOriginalPrice;
	}

	public BigDecimal getGoodsSupplynum() {
		return goodsSupplynum;
	}

	public void setGoodsSupplynum(BigDecimal goodsSupplynum) {
		this.goodsSupplynum = goodsSupplynum;
	}

	public BigDecimal getGoodsTopnum() {
		return goodsTopnum;
	}

	public void setGoodsTopnum(BigDecimal goodsTopnum) {
		this.goodsTopnum = goodsTopnum;
	}

	public BigDecimal getGoodsTopweight() {
		return goodsTopweight;
	}

	public void setGoodsTopweight(BigDecimal goodsTopweight) {
		this.goodsTopweight = goodsTopweight;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public BigDecimal getPricesetNpriceNew() {
		return pricesetNpriceNew;
	}

	public void setPricesetNpriceNew(BigDecimal pricesetNpriceNew) {
		this.pricesetNpriceNew = pricesetNpriceNew;
	}

	public BigDecimal getPricesetRefrice() {
		return pricesetRefrice;
	}

	public void setPricesetRefrice(BigDecimal pricesetRefrice) {
		this.pricesetRefrice = pricesetRefrice;
	}

	public Integer getShoppingGoodsCheck() {
		return shoppingGoodsCheck;
	}

	public void setShoppingGoodsCheck(Integer shoppingGoodsCheck) {
		this.shoppingGoodsCheck = shoppingGoodsCheck;
	}

	public Integer getShoppingGoodsId() {
		return shoppingGoodsId;
	}

	public void setShoppingGoodsId(Integer shoppingGoodsId) {
		this.shoppingGoodsId = shoppingGoodsId;
	}

	public String getShoppingGoodsPm() {
		return shoppingGoodsPm;
	}

	public void setShoppingGoodsPm(String shoppingGoodsPm) {
		this.shoppingGoodsPm = shoppingGoodsPm;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getSkuId() {
		return skuId;
	}

	public void setSkuId(Integer skuId) {
		this.skuId = skuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
