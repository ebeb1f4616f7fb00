/*
 * Extends RsGoodsShopDomain with a goodsCode, so one object names both a shop and a goods code.
 */
package cn.com.qj.bff.domain.rs;

public class RsGoodsShopReDomain extends RsGoodsShopDomain {
	private String goodsCode;

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}
}
