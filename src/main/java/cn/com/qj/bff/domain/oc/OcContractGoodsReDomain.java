/*
 * Extends the goods-line holder with an Integer state and a text currency field, both as plain
 * accessor pairs.
 */
package cn.com.qj.bff.domain.oc;

public class OcContractGoodsReDomain extends OcContractGoodsDomain {
	/**
	 * Separate from the inherited goodsState; neither field is set from the other.
	 */
	private Integer dataState;
	private String pricesetCurrency;

	public String getPricesetCurrency() {
		return pricesetCurrency;
	}

	public void setPricesetCurrency(String pricesetCurrency) {
		this.pricesetCurrency = pricesetCurrency;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
