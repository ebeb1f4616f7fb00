/*
 * Pairs a SKU code string with an Integer goods count. The count is boxed and may be null, so
 * unboxing it without a check throws NullPointerException.
 */
package cn.com.qj.bff.domain.oc;

public class WhGoodsBean {
	private Integer goodsNum;
	private String skuEocode;

	public Integer getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getSkuEocode() {
		return skuEocode;
	}

	public void setSkuEocode(String skuEocode) {
		this.skuEocode = skuEocode;
	}
}
