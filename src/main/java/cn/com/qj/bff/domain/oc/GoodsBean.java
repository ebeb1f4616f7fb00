/*
 * Mutable holder of twelve fields for one goods entry, with a plain getter and setter per field
 * and no logic, checks or defaults of its own. Every field starts as null until its setter runs,
 * and a value passes unchanged from setter to getter.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class GoodsBean {
	private String channelCode;
	/**
	 * Held as text, even though goodsNum below is numeric; nothing here parses this value or
	 * compares the two.
	 */
	private String checkGoodsNum;
	private String contractNbillcode;
	/**
	 * Exact decimal quantity; compare values with compareTo, because BigDecimal.equals also checks
	 * scale, so 2.0 and 2.00 are unequal under equals.
	 */
	private BigDecimal goodsNum;
	/**
	 * Handled the same way as goodsNum; null means the value was never set.
	 */
	private BigDecimal goodsWeght;
	private String pricesetType;
	private String proappCode;
	private String shoppingGoodsPm;
	private String shoppingType;
	private String skuBarcode;
	private String skuCode;
	/**
	 * Boxed, so an unset id stays null; unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer skuId;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getCheckGoodsNum() {
		return checkGoodsNum;
	}

	public void setCheckGoodsNum(String checkGoodsNum) {
		this.checkGoodsNum = checkGoodsNum;
	}

	public String getContractNbillcode() {
		return contractNbillcode;
	}

	public void setContractNbillcode(String contractNbillcode) {
		this.contractNbillcode = contractNbillcode;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsWeght() {
		return goodsWeght;
	}

	public void setGoodsWeght(BigDecimal goodsWeght) {
		this.goodsWeght = goodsWeght;
	}

	public String getPricesetType() {
		return pricesetType;
	}

	public void setPricesetType(String pricesetType) {
		this.pricesetType = pricesetType;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getShoppingGoodsPm() {
		return shoppingGoodsPm;
	}

	public void setShoppingGoodsPm(String shoppingGoodsPm) {
		this.shoppingGoodsPm = shoppingGoodsPm;
	}

	public String getShoppingType() {
		return shoppingType;
	}

	public void setShoppingType(String shoppingType) {
		this.shoppingType = shoppingType;
	}

	public String getSkuBarcode() {
		return skuBarcode;
	}

	public void setSkuBarcode(String skuBarcode) {
		this.skuBarcode = skuBarcode;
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
}
