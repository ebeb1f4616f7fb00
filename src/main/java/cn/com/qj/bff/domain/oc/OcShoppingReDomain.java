/*
 * Extends OcShoppingDomain with a channel code and an Integer data state, both null until set.
 */
package cn.com.qj.bff.domain.oc;

public class OcShoppingReDomain extends OcShoppingDomain {
	/**
	 * OcShoppingDomain has no channel code of its own, so this field exists only on this subclass.
	 */
	private String channelCode;
	private Integer dataState;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
