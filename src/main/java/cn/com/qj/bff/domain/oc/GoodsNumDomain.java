/*
 * Mutable holder pairing an integer id with a quantity and a weight, each read and written through
 * its own accessor pair with no computation; all three start as null.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class GoodsNumDomain {
	/**
	 * Boxed Integer, so a caller has to check for null before unboxing it.
	 */
	private Integer shoppingGoodsId;
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;

	public Integer getShoppingGoodsId() {
		return shoppingGoodsId;
	}

	public void setShoppingGoodsId(Integer shoppingGoodsId) {
		this.shoppingGoodsId = shoppingGoodsId;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}
}
