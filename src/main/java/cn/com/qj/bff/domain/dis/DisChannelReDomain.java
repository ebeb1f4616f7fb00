/*
 * Pairs a channel code with a member code; both are Strings that stay null until set and are
 * returned exactly as stored.
 */
package cn.com.qj.bff.domain.dis;

public class DisChannelReDomain {
	private String channelCode;
	private String memberCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
}
