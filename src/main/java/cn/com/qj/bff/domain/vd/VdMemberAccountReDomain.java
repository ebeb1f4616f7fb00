/*
 * Plain mutable holder that links a memberCode to an accountId within a tenantCode, with a numeric
 * memberAccountId and a dataState. It has only getters and setters, and every field is null until
 * set.
 */
package cn.com.qj.bff.domain.vd;

public class VdMemberAccountReDomain {
	/**
	 * A boxed Integer, so a record that has not been stored yet can carry null here instead of 0.
	 */
	private Integer memberAccountId;
	private String accountId;
	private String memberCode;
	private String tenantCode;
	private Integer dataState;

	public Integer getMemberAccountId() {
		return memberAccountId;
	}

	public void setMemberAccountId(Integer memberAccountId) {
		this.memberAccountId = memberAccountId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
