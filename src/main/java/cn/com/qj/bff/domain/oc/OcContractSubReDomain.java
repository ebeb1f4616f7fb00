/*
 * Holds four string fields behind plain getters and setters with no logic, so each is null until
 * set; all four names, appmanageIcode, contractSubCode, memberCode and memberName, also appear as
 * String fields of OcContractSublistDomain.
 */
package cn.com.qj.bff.domain.oc;

public class OcContractSubReDomain {
	private String appmanageIcode;
	private String contractSubCode;
	private String memberCode;
	private String memberName;

	public String getAppmanageIcode() {
		return appmanageIcode;
	}

	public void setAppmanageIcode(String appmanageIcode) {
		this.appmanageIcode = appmanageIcode;
	}

	public String getContractSubCode() {
		return contractSubCode;
	}

	public void setContractSubCode(String contractSubCode) {
		this.contractSubCode = contractSubCode;
	}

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
}
