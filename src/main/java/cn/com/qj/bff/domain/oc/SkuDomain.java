/*
 * Carries one SKU's id, code, quantity, price and weight, with numeric amounts as BigDecimal and
 * the id as a boxed Integer. Fields are only stored and returned, with no computation between
 * them.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class SkuDomain {
	private BigDecimal goodsNum;
	private BigDecimal goodsPinprice;
	private BigDecimal goodsWeght;
	private String skuCode;
	/**
	 * Boxed Integer, null until set; unboxing a null one into an int throws NullPointerException.
	 */
	private Integer skuId;

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsPinprice() {
		return goodsPinprice;
	}

	public void setGoodsPinprice(BigDecimal goodsPinprice) {
		this.goodsPinprice = goodsPinprice;
	}

	public BigDecimal getGoodsWeght() {
		return goodsWeght;
	}

	public void setGoodsWeght(BigDecimal goodsWeght) {
		this.goodsWeght = goodsWeght;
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
