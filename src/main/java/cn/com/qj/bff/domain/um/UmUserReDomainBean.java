/*
 * Carries four string identifiers for a user: userCode, userPcode, userOpenid and tenantCode. Each
 * stays null until its own setter runs.
 */
package cn.com.qj.bff.domain.um;

public class UmUserReDomainBean {
	private String userCode;
	/**
	 * userPcode and userOpenid are independent of userCode, and no value is derived from another.
	 */
	private String userPcode;
	private String userOpenid;
	private String tenantCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserPcode() {
		return userPcode;
	}

	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
	}

	public String getUserOpenid() {
		return userOpenid;
	}

	public void setUserOpenid(String userOpenid) {
		this.userOpenid = userOpenid;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
