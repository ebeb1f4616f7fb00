/*
 * Has the same shape as SgSendgoodsDataDomain, with sendgoodsDatabakId in place of
 * sendgoodsDataId, but neither class extends the other.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsDatabakDomain {
	/**
	 * Values move to or from SgSendgoodsDataDomain only by copying each field, since the two types
	 * are unrelated.
	 */
	private Integer sendgoodsDatabakId;
	private String tenantCode;
	private String sendgoodsCode;
	private Integer dataState;

	public Integer getSendgoodsDatabakId() {
		return sendgoodsDatabakId;
	}

	public void setSendgoodsDatabakId(Integer sendgoodsDatabakId) {
		this.sendgoodsDatabakId = sendgoodsDatabakId;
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
