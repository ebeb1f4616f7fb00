/*
 * Plain data holder of six strings, each behind a getter and setter that store and return it
 * unchanged, null included.
 */
package cn.com.qj.bff.domain.ct;

/**
 * Not related by type to CtCustrelEmpReDomain, though both have userinfoCode and tenantCode
 * fields.
 */
public class CtCustrelReDomain {

	private String custrelCode;
	private String custrelName;
	/**
	 * Stored as given; nothing here checks the email format.
	 */
	private String custrelEmail;
	private String employeeCode;
	private String userinfoCode;
	private String tenantCode;

	public String getCustrelCode() {
		return custrelCode;
	}

	public void setCustrelCode(String custrelCode) {
		this.custrelCode = custrelCode;
	}

	public String getCustrelName() {
		return custrelName;
	}

	public void setCustrelName(String custrelName) {
		this.custrelName = custrelName;
	}

	public String getCustrelEmail() {
		return custrelEmail;
	}

	public void setCustrelEmail(String custrelEmail) {
		this.custrelEmail = custrelEmail;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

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
