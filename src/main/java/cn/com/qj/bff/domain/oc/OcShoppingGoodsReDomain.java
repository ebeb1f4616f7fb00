/*
 * Adds an Integer data-state field to OcShoppingGoodsDomain, null until set.
 */
package cn.com.qj.bff.domain.oc;

public class OcShoppingGoodsReDomain extends OcShoppingGoodsDomain {
	private Integer dataState;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
