/*
 * Links a department code to an employee code under a tenant code, one pair per instance. The
 * three strings are stored as given and start null.
 */
package cn.com.qj.bff.domain.org;

public class OrgDepartempReDomain {

	private String departCode;
	private String employeeCode;
	private String tenantCode;

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
