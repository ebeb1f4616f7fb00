/*
 * Holds two strings, userinfoCode and tenantCode, behind plain getters and setters with no checks;
 * both are null until set.
 */
package cn.com.qj.bff.domain.ct;

public class CtCustrelEmpReDomain {

	private String userinfoCode;
	private String tenantCode;

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
