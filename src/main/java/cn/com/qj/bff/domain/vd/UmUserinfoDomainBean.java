/*
 * Holds a user's code, company name, Ocode, phone and tenant code as plain strings. userinfoCode,
 * userinfoCompname, userinfoOcode and tenantCode share their names with fields of
 * UmUserinfoReDomainBean, so those values can be copied by name.
 */
package cn.com.qj.bff.domain.vd;

/**
 * 流水所属用户
 */
public class UmUserinfoDomainBean {
	private String userinfoCode;
	private String userinfoCompname;
	private String userinfoOcode;
	/**
	 * userinfoPhone is kept as a free string with no format check.
	 */
	private String userinfoPhone;
	private String tenantCode;

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoCompname() {
		return userinfoCompname;
	}

	public void setUserinfoCompname(String userinfoCompname) {
		this.userinfoCompname = userinfoCompname;
	}

	public String getUserinfoOcode() {
		return userinfoOcode;
	}

	public void setUserinfoOcode(String userinfoOcode) {
		this.userinfoOcode = userinfoOcode;
	}

	public String getUserinfoPhone() {
		return userinfoPhone;
	}

	public void setUserinfoPhone(String userinfoPhone) {
		this.userinfoPhone = userinfoPhone;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
