/*
 * Holds one member entry as three strings, ppmemMemcode plus a memberCode and memberName pair,
 * with plain accessors; nothing links ppmemMemcode to memberCode.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionMemDomain {

	private String ppmemMemcode;
	private String memberCode;
	private String memberName;

	public String getPpmemMemcode() {
		return ppmemMemcode;
	}

	public void setPpmemMemcode(String ppmemMemcode) {
		this.ppmemMemcode = ppmemMemcode;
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
