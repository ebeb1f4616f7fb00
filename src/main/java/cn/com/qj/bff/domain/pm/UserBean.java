/*
 * Carries one user's identity as mutable properties: a member code and name, a proappCode, a user
 * code and name, a map of extra values and a tenant code. Each getter returns its field as stored,
 * so a field that was never set reads as null. setUserMap keeps the caller's map reference rather
 * than a copy.
 */
package cn.com.qj.bff.domain.pm;

import java.util.Map;

public class UserBean {

	private String memberCode;
	private String memberName;
	private String proappCode;
	private String userCode;
	private String userName;
	/**
	 * Keys are strings and values are untyped Objects, so a reader must cast each value to the
	 * type it expects.
	 */
	private Map<String, Object> userMap;
	private String tenantCode;

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Map<String, Object> getUserMap() {
		return userMap;
	}

	public void setUserMap(Map<String, Object> userMap) {
		this.userMap = userMap;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
