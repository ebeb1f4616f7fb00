/*
 * Flat record of a sendgoodsDataId, tenantCode, sendgoodsCode and dataState, each held in a
 * nullable wrapper or String with plain accessors.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsDataDomain {
	private Integer sendgoodsDataId;
	private String tenantCode;
	private String sendgoodsCode;
	/**
	 * Integer rather than int, so unboxing an unset value into an int throws NullPointerException.
	 */
	private Integer dataState;

	public Integer getSendgoodsDataId() {
		return sendgoodsDataId;
	}

	public void setSendgoodsDataId(Integer sendgoodsDataId) {
		this.sendgoodsDataId = sendgoodsDataId;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getSendgoodsCode() {
		return sendgoodsCode;
	}

	public void setSendgoodsCode(String sendgoodsCode) {
		this.sendgoodsCode = sendgoodsCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
