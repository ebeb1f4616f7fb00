package cn.com.qj.bff.domain.oc;

public class GoodsSendNumBean {
	private String tenantCode;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
