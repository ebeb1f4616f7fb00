/*
 * Holds a shsettlCode, shsettlType and tenantCode as nullable strings with pass-through accessors;
 * no constructor or validation is declared.
 */
package cn.com.qj.bff.domain.sh;

public class ShShsettlReDomain {

	private String shsettlCode;
	/**
	 * Free-form string; no set of allowed types is checked.
	 */
	private String shsettlType;
	private String tenantCode;

	public String getShsettlCode() {
		return shsettlCode;
	}

	public void setShsettlCode(String shsettlCode) {
		this.shsettlCode = shsettlCode;
	}

	public String getShsettlType() {
		return shsettlType;
	}

	public void setShsettlType(String shsettlType) {
		this.shsettlType = shsettlType;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
