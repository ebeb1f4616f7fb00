/*
 * Holds a goodsWhCode string and a boxed Integer goodsWhId, the same shape as RsGoodsShopDomain;
 * both read null until set.
 */
package cn.com.qj.bff.domain.rs;

public class RsGoodsWhDomain {
	private String goodsWhCode;
	private Integer goodsWhId;

	public String getGoodsWhCode() {
		return goodsWhCode;
	}

	public void setGoodsWhCode(String goodsWhCode) {
		this.goodsWhCode = goodsWhCode;
	}

	public Integer getGoodsWhId() {
		return goodsWhId;
	}

	public void setGoodsWhId(Integer goodsWhId) {
		this.goodsWhId = goodsWhId;
	}
}
