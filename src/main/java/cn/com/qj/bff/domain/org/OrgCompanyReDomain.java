/*
 * Holds a company code, its short code and a tenant code as independent strings. Nothing here
 * derives the short code from the full code, so the caller must set both.
 */
package cn.com.qj.bff.domain.org;

public class OrgCompanyReDomain {

	private String companyCode;
	private String companyShortcode;
	private String tenantCode;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyShortcode() {
		return companyShortcode;
	}

	public void setCompanyShortcode(String companyShortcode) {
		this.companyShortcode = companyShortcode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
