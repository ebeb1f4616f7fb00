/*
 * Holds an employee's code and name together with a user code, a userinfo code and a tenant code,
 * all as plain strings with no validation.
 */
package cn.com.qj.bff.domain.org;

public class OrgEmployeeReDomain {

	private String employeeCode;
	private String employeeName;
	/**
	 * userCode and userinfoCode are separate fields with their own accessors; setting one leaves
	 * the other unchanged, so code that needs both must fill both.
	 */
	private String userCode;
	private String userinfoCode;
	private String tenantCode;

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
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
