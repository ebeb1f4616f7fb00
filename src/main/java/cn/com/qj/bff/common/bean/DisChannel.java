/*
 * Serializable holder for a distribution channel: its code and name, plus the member code and
 * tenant code it belongs to. Every field is a plain property with a getter and setter and no
 * checks, so any of them may be null.
 */
package cn.com.qj.bff.common.bean;

import java.io.Serializable;

/**
 * 分销渠道(缓存 DisChannel-memberCode 中的渠道)
 */
public class DisChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channelCode;
	private String channelName;
	private String memberCode;
	private String tenantCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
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
}
