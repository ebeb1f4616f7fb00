package cn.com.qj.bff.domain.sg;

public class SgSendgoodsDataDomain {
	private Integer sendgoodsDataId;
	private String tenantCode;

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
}
