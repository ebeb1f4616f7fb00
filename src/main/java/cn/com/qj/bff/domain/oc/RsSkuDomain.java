/*
 * Holds a goods code and a goods name as two independent strings, each null until its setter is
 * called; RsSkuReDomain extends it.
 */
package cn.com.qj.bff.domain.oc;

public class RsSkuDomain {
	private String goodsCode;
	private String goodsName;

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
