/*
 * Gathers the codes a user is tied to across the organization in one object: a member code and
 * name, a custrel code, and company, department and employee codes plus the employee name. Its
 * fields overlap with OrgCompanyReDomain, OrgDepartempReDomain and OrgEmployeeReDomain, but
 * nothing here copies from them, so each value must be set on its own.
 */
package cn.com.qj.bff.domain.org;

public class OrgUserBean {

	private String memberBcode;
	private String memberBname;
	private String custrelCode;
	private String companyCode;
	private String departCode;
	private String employeeCode;
	private String employeeName;

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
	}

	public String getCustrelCode() {
		return custrelCode;
	}

	public void setCustrelCode(String custrelCode) {
		this.custrelCode = custrelCode;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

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

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
}
