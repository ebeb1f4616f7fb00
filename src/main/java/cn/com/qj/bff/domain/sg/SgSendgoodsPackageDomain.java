package cn.com.qj.bff.domain.sg;

public class SgSendgoodsPackageDomain {
	private String sendgoodsPackageCode;
	private String tenantCode;

	public String getSendgoodsPackageCode() {
		return sendgoodsPackageCode;
	}

	public void setSendgoodsPackageCode(String sendgoodsPackageCode) {
		this.sendgoodsPackageCode = sendgoodsPackageCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
