/*
 * Extends the SKU bean with a data state, goods class, origin, type and pro codes, a goodsSenum
 * quantity, sale channel, SKU show number and skuEocode, all stored and returned as given with no
 * checks.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;

public class RsSkuReDomain extends RsSkuDomain {
	/**
	 * dataState is separate from the inherited dataOpbillstate and null until set.
	 */
	private Integer dataState;
	private String ginfoCode;
	private String goodsClass;
	/**
	 * goodsOrigin, goodsPro and goodsType also appear on RsResourceGoodsDomain; as this class does
	 * not inherit from it, the values are not shared and have to be copied across.
	 */
	private String goodsOrigin;
	private String goodsPro;
	private BigDecimal goodsSenum;
	private String goodsType;
	private String saleChannel;
	private String skuEocode;
	private String skuShowno;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getGinfoCode() {
		return ginfoCode;
	}

	public void setGinfoCode(String ginfoCode) {
		this.ginfoCode = ginfoCode;
	}

	public String getGoodsClass() {
		return goodsClass;
	}

	public void setGoodsClass(String goodsClass) {
		this.goodsClass = goodsClass;
	}

	public String getGoodsOrigin() {
		return goodsOrigin;
	}

	public void setGoodsOrigin(String goodsOrigin) {
		this.goodsOrigin = goodsOrigin;
	}

	public String getGoodsPro() {
		return goodsPro;
	}

	public void setGoodsPro(String goodsPro) {
		this.goodsPro = goodsPro;
	}

	public BigDecimal getGoodsSenum() {
		return goodsSenum;
	}

	public void setGoodsSenum(BigDecimal goodsSenum) {
		this.goodsSenum = goodsSenum;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getSaleChannel() {
		return saleChannel;
	}

	public void setSaleChannel(String saleChannel) {
		this.saleChannel = saleChannel;
	}

	public String getSkuEocode() {
		return skuEocode;
	}

	public void setSkuEocode(String skuEocode) {
		this.skuEocode = skuEocode;
	}

	public String getSkuShowno() {
		return skuShowno;
	}

	public void setSkuShowno(String skuShowno) {
		this.skuShowno = skuShowno;
	}
}
