/*
 * Records six strings for one sendgoods entry: sendgoodsCode, expressCode, expressName,
 * packageBillno, packageMode and tenantCode. All accessors pass values through unchanged, so each
 * field may be null or empty. SgSendgoodsReDomain holds a list of these.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsLogDomain {
	private String sendgoodsCode;
	private String expressCode;
	private String expressName;
	/**
	 * packageBillno also appears on SgSendgoodsPackageDomain; nothing here links the two records
	 * by that value.
	 */
	private String packageBillno;
	private String packageMode;
	private String tenantCode;

	public String getSendgoodsCode() {
		return sendgoodsCode;
	}

	public void setSendgoodsCode(String sendgoodsCode) {
		this.sendgoodsCode = sendgoodsCode;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getPackageBillno() {
		return packageBillno;
	}

	public void setPackageBillno(String packageBillno) {
		this.packageBillno = packageBillno;
	}

	public String getPackageMode() {
		return packageMode;
	}

	public void setPackageMode(String packageMode) {
		this.packageMode = packageMode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
