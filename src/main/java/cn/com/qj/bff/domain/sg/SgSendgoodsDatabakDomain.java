package cn.com.qj.bff.domain.sg;

public class SgSendgoodsDatabakDomain {
	private Integer sendgoodsDatabakId;
	private String tenantCode;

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
}
