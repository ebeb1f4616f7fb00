/*
 * Holds four strings: its own sendgoodsPackageCode, plus tenantCode, sendgoodsCode and
 * packageBillno, with plain accessors and no checks.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsPackageDomain {
	/**
	 * No constructor sets it, so a new instance starts with every field null.
	 */
	private String sendgoodsPackageCode;
	private String tenantCode;
	private String sendgoodsCode;
	private String packageBillno;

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

	public String getSendgoodsCode() {
		return sendgoodsCode;
	}

	public void setSendgoodsCode(String sendgoodsCode) {
		this.sendgoodsCode = sendgoodsCode;
	}

	public String getPackageBillno() {
		return packageBillno;
	}

	public void setPackageBillno(String packageBillno) {
		this.packageBillno = packageBillno;
	}
}
