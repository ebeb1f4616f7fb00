/*
 * Holds a shop code and a boxed Integer id that is null until set; RsGoodsShopReDomain extends it
 * with a goods code.
 */
package cn.com.qj.bff.domain.rs;

public class RsGoodsShopDomain {
	private String goodsShopCode;
	private Integer goodsShopId;

	public String getGoodsShopCode() {
		return goodsShopCode;
	}

	public void setGoodsShopCode(String goodsShopCode) {
		this.goodsShopCode = goodsShopCode;
	}

	public Integer getGoodsShopId() {
		return goodsShopId;
	}

	public void setGoodsShopId(Integer goodsShopId) {
		this.goodsShopId = goodsShopId;
	}
}
